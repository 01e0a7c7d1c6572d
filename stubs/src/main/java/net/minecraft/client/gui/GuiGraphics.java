// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: keeps the texts drawn, for the host to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {

    public final List<String> drawn = new ArrayList<>();

    /**
     * Only the text is kept; font, position and colour are ignored.
     */
    public void m_280653_(Font font, Component text, int x, int y, int colour) {
        drawn.add(text.getString());
    }
}
