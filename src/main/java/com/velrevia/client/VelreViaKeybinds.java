/*
 * Holds one key mapping, defaulting to B in the IN_GAME conflict context, under the velrevia key
 * category. The private constructor means the class is never instantiated.
 */
package com.velrevia.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public final class VelreViaKeybinds {

    public static final KeyMapping OPEN_BED_MENU = new KeyMapping(
            "key.velrevia.open_bed_menu",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            "key.categories.velrevia"
    );

    private VelreViaKeybinds() {}
}
