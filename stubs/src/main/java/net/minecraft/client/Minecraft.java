// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client keeps the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {

    private static final Minecraft instance = new Minecraft();

    private final Font font = new Font();
    public Screen screen;

    public static Minecraft m_91087_() {
        return instance;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Fixed 427 by 240 here; Minecraft uses the window's scaled size.
            screen.f_96543_ = 427;
            screen.f_96544_ = 240;
            screen.f_96547_ = font;
            screen.m_232761_();
        }
    }
}
