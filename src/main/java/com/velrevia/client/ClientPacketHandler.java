package com.velrevia.client;

import com.velrevia.capability.BedEntry;

import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Client-side helpers to open screens from packet handlers.
 */
public class ClientPacketHandler {

    public static void openBedPicker(List<BedEntry> beds, boolean editOnly) {
        Minecraft.m_91087_().m_91152_(new BedPickerScreen(beds, editOnly));
    }
}
