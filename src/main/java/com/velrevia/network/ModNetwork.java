/*
 * Builds the mod's single network channel, registers its four message types, and offers helpers
 * for sending to one player or to the server. register must run before either send helper, because
 * CHANNEL is null until then.
 */
package com.velrevia.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    /**
     * Both sides accept only this exact version string, so peers with different values are refused
     * on this channel.
     */
    private static final String PROTOCOL = "4";

    private static SimpleChannel CHANNEL;
    /**
     * Discriminators follow registration order: OpenBedPickerPacket gets 0, SelectBedPacket 1,
     * ModifyBedPacket 2 and RequestBedPickerPacket 3, so both sides must register in the same
     * order.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("velrevia", "main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals)
            .simpleChannel();

        // consumerMainThread runs each handler on the main game thread, so handlers can work on
        // player and world state directly.
        CHANNEL.messageBuilder(OpenBedPickerPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(OpenBedPickerPacket::encode)
            .decoder(OpenBedPickerPacket::decode)
            .consumerMainThread(OpenBedPickerPacket::handle)
            .add();

        CHANNEL.messageBuilder(SelectBedPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
            .encoder(SelectBedPacket::encode)
            .decoder(SelectBedPacket::decode)
            .consumerMainThread(SelectBedPacket::handle)
            .add();

        CHANNEL.messageBuilder(ModifyBedPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
            .encoder(ModifyBedPacket::encode)
            .decoder(ModifyBedPacket::decode)
            .consumerMainThread(ModifyBedPacket::handle)
            .add();

        CHANNEL.messageBuilder(RequestBedPickerPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
            .encoder(RequestBedPickerPacket::encode)
            .decoder(RequestBedPickerPacket::decode)
            .consumerMainThread(RequestBedPickerPacket::handle)
            .add();
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // PacketDistributor.PLAYER targets only the given player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static void sendToServer(Object msg) {
        CHANNEL.sendToServer(msg);
    }
}
