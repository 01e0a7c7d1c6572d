// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

public interface Component {

    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    /**
     * Copies plain text only, unlike Minecraft.
     */
    default MutableComponent m_6881_() {
        return new MutableComponent(getString());
    }
}
