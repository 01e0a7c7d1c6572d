/*
 * Constructing the velrevia mod class calls ModNetwork.register, and its mod-bus handler registers
 * BedHistory as a capability type when Forge posts RegisterCapabilitiesEvent.
 */
package com.velrevia;

import com.velrevia.capability.BedHistory;
import com.velrevia.network.ModNetwork;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("velrevia")
@Mod.EventBusSubscriber(modid = "velrevia", bus = Mod.EventBusSubscriber.Bus.MOD)
public class VelreVia {

    public VelreVia() {
        ModNetwork.register();
    }

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(BedHistory.class);
    }
}
