// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget; layout is not kept, as nothing is drawn.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    public final Component message;
    public boolean f_93623_ = true;

    protected AbstractWidget(Component message) {
        this.message = message;
    }
}
