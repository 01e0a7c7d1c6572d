/*
 * Handles the client's bed choice after a respawn. ForgeBusEvents marks a player through
 * awaitChoice before sending the picker, and handle accepts one reply per mark. The index is
 * resolved against a freshly computed valid-bed list. If it is in range, the dimension's level
 * exists and m_36130_ returns a position, the player is passed to m_8999_ at that spot and the bed
 * to m_9158_.
 */
package com.velrevia.network;

import com.velrevia.capability.BedEntry;
import com.velrevia.capability.BedHistory;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

// Client → Server: the player chose a bed by its index in the valid bed list.
public class SelectBedPacket {

    // Players who were shown the picker on respawn and have not chosen yet.
    private static final Set<UUID> awaitingChoice = ConcurrentHashMap.newKeySet();

    private final int index;

    public static void awaitChoice(ServerPlayer player) {
        awaitingChoice.add(player.m_20148_());
    }

    public SelectBedPacket(int index) {
        this.index = index;
    }

    public static void encode(SelectBedPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.index);
    }

    public static SelectBedPacket decode(FriendlyByteBuf buf) {
        return new SelectBedPacket(buf.readInt());
    }

    public static void handle(SelectBedPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        if (player == null) return;
        // remove returns false for unmarked players, so a stray or repeated selection is
        // acknowledged and dropped. A marked player's mark is used up even if the index later
        // proves invalid.
        if (!awaitingChoice.remove(player.m_20148_())) {
            ctx.get().setPacketHandled(true);
            return;
        }

        player.getCapability(BedHistory.CAPABILITY).ifPresent(cap -> {
            List<BedEntry> validBeds = cap.getValidBeds(player.m_20194_());

            // The index refers to the list as computed now; for example, 3 when only two beds
            // remain valid does nothing.
            if (msg.index < 0 || msg.index >= validBeds.size()) return;

            BedEntry bed = validBeds.get(msg.index);
            ServerLevel level = player.m_20194_().m_129880_(bed.dimension());
            // A null level for the bed's dimension ends the selection without moving the player.
            if (level == null) return;

            Optional<Vec3> safePos = Player.m_36130_(
                level, bed.pos(), 0.0f, false, true);

            if (safePos.isPresent()) {
                Vec3 pos = safePos.get();
                // The found coordinates are passed along with the player's own m_146908_ and
                // m_146909_ values.
                player.m_8999_(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, player.m_146908_(), player.m_146909_());
                player.m_9158_(bed.dimension(), bed.pos(), 0.0f, false, false);
            }
            // No safe spot at the bed: nothing happens
        });

        ctx.get().setPacketHandled(true);
    }
}
