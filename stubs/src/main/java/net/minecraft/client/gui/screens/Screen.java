// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: keeps its widgets and the focused one.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    public final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_;
    public final List<AbstractWidget> widgets = new ArrayList<>();
    public AbstractWidget focused;

    protected Screen(Component title) {
        f_96539_ = title;
    }

    protected void m_7856_() {}

    public void m_232761_() {
        widgets.clear();
        focused = null;
        m_7856_();
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void m_264313_(AbstractWidget widget) {
        focused = widget;
    }

    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public void m_280273_(GuiGraphics graphics) {}

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only Escape is handled here; Minecraft also checks whether the screen closes on Escape
        // and passes other keys on to the focused widget.
        if (keyCode != 256) return false;
        m_7379_();
        return true;
    }

    public boolean m_7043_() {
        return true;
    }
}
