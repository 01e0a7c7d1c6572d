package com.velrevia.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

public final class VelreViaKeybinds {

    // 66 = B key
    public static final KeyMapping OPEN_BED_MENU = new KeyMapping(
            "key.velrevia.open_bed_menu",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            66,
            "key.categories.velrevia"
    );

    private VelreViaKeybinds() {}
}
