/*
 * Carries no data, so one shared instance serves every decode. The server replies with a chat line
 * when no valid beds exist and with the bed list otherwise.
 */
package com.velrevia.network;

import com.velrevia.capability.BedEntry;
import com.velrevia.capability.BedHistory;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

// Client → Server: asks for the stored beds; the reply opens the picker in edit-only mode.
public final class RequestBedPickerPacket {

    public static final RequestBedPickerPacket INSTANCE = new RequestBedPickerPacket();

    private RequestBedPickerPacket() {}

    /**
     * Nothing is written; the message's registered id alone makes the request.
     */
    public static void encode(RequestBedPickerPacket msg, FriendlyByteBuf buf) {}

    public static RequestBedPickerPacket decode(FriendlyByteBuf buf) {
        return INSTANCE;
    }

    public static void handle(RequestBedPickerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        if (player == null) return;

        player.getCapability(BedHistory.CAPABILITY).ifPresent(cap -> {
            List<BedEntry> validBeds = cap.getValidBeds(player.m_20194_());
            if (validBeds.isEmpty()) {
                player.m_213846_(Component.m_237113_("Rusty Beds: no beds stored yet."));
            } else {
                // This reply never calls SelectBedPacket.awaitChoice, so a selection sent from
                // this picker is acknowledged but not acted on by the server.
                ModNetwork.sendToPlayer(new OpenBedPickerPacket(validBeds, true), player);
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
