/*
 * Carries one edit to a stored bed from the client to the server as an action, the bed's position
 * and dimension, and a name. On arrival the edit is applied to the sender's BedHistory, which
 * identifies the bed by position plus dimension.
 */
package com.velrevia.network;

import com.velrevia.capability.BedHistory;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

// Client → Server: rename, remove, or toggle-lock an entry from the saved beds list.
public class ModifyBedPacket {

    public enum Action { REMOVE, RENAME, TOGGLE_LOCK }

    private final Action action;
    private final BlockPos pos;
    private final ResourceKey<Level> dimension;
    private final String name; // only meaningful for RENAME; empty string otherwise

    public ModifyBedPacket(Action action, BlockPos pos, ResourceKey<Level> dimension) {
        // Actions without a name use this constructor, but a name string is still written on the
        // wire.
        this(action, pos, dimension, "");
    }

    public ModifyBedPacket(Action action, BlockPos pos, ResourceKey<Level> dimension, String name) {
        this.action = action;
        this.pos = pos;
        this.dimension = dimension;
        this.name = name;
    }

    public static void encode(ModifyBedPacket msg, FriendlyByteBuf buf) {
        // The action travels as its ordinal in one byte: REMOVE is 0, RENAME 1 and TOGGLE_LOCK 2.
        // Reordering the enum changes what each byte means.
        buf.writeByte(msg.action.ordinal());
        buf.m_130064_(msg.pos);
        // Only the dimension's location is written; decode rebuilds the key from that location.
        buf.m_130085_(msg.dimension.m_135782_());
        buf.m_130070_(msg.name);
    }

    public static ModifyBedPacket decode(FriendlyByteBuf buf) {
        // Fields are read in exactly the order encode writes them: action, position, dimension,
        // then name.
        Action action = Action.values()[buf.readByte()];
        BlockPos pos = buf.m_130135_();
        ResourceLocation dim = buf.m_130281_();
        String name = buf.m_130277_();
        return new ModifyBedPacket(action, pos, ResourceKey.m_135785_(Registries.f_256858_, dim), name);
    }

    public static void handle(ModifyBedPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // Packets without a sending player are dropped.
        if (player == null) return;

        // If the sender lacks the capability, nothing changes, but the packet is still marked
        // handled.
        player.getCapability(BedHistory.CAPABILITY).ifPresent(cap -> {
            switch (msg.action) {
                case REMOVE      -> cap.removeBed(msg.pos, msg.dimension);
                case RENAME      -> cap.renameBed(msg.pos, msg.dimension, msg.name);
                case TOGGLE_LOCK -> cap.toggleLock(msg.pos, msg.dimension);
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
