// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: plain text and one style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {

    private final StringBuilder text;
    public ChatFormatting style;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = format;
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        // Only the sibling's text is kept here; Minecraft keeps the sibling as its own component,
        // style included.
        text.append(sibling.getString());
        return this;
    }

    public MutableComponent m_130946_(String sibling) {
        text.append(sibling);
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }
}
