/*
 * Client-side wiring of the bed-menu key: the mod-bus handler registers
 * VelreViaKeybinds.OPEN_BED_MENU with the game, and the Forge-bus tick handler turns that key's
 * queued presses into RequestBedPickerPacket messages.
 */
package com.velrevia.client;

import com.velrevia.network.ModNetwork;
import com.velrevia.network.RequestBedPickerPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class ClientEvents {

    @Mod.EventBusSubscriber(modid = "velrevia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBus {

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(VelreViaKeybinds.OPEN_BED_MENU);
        }
    }

    // Each press of the bed-menu key asks the server for the stored beds.
    @Mod.EventBusSubscriber(modid = "velrevia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ForgeBus {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The client tick event is posted for both the START and END phases, so acting on END
            // alone runs the loop once per tick.
            if (event.phase != TickEvent.Phase.END) return;
            // Each m_90859_ call uses up one queued press, so the loop sends one packet per press:
            // two presses within a tick send two packets.
            while (VelreViaKeybinds.OPEN_BED_MENU.m_90859_()) {
                ModNetwork.sendToServer(RequestBedPickerPacket.INSTANCE);
            }
        }
    }
}
