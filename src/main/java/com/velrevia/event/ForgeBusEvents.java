/*
 * Wires a per-player bed history into Forge server events. Every player entity gets the history
 * attached, and the history is copied over when the player entity is replaced. Sleep attempts are
 * queued and written into the history only at the end of a server tick. On respawn, the player is
 * sent a picker when more than one valid bed is stored. The sleep and tick handlers share the
 * pendingBeds map, and the next END tick that finds a running server empties it.
 */
package com.velrevia.event;

import com.velrevia.capability.BedEntry;
import com.velrevia.capability.BedHistory;
import com.velrevia.capability.BedHistoryProvider;
import com.velrevia.network.ModNetwork;
import com.velrevia.network.OpenBedPickerPacket;
import com.velrevia.network.SelectBedPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "velrevia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeBusEvents {

    /**
     * Attachment key under which the bed history provider is added to each player.
     */
    private static final ResourceLocation CAP_ID = new ResourceLocation("velrevia", "bed_history");

    // Beds players tried to sleep in; stored at the end of the server tick
    // only if the player is then actually asleep.
    private static final Map<UUID, PendingBed> pendingBeds = new HashMap<>();

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only Player entities receive a provider; every other entity is left untouched.
        if (event.getObject() instanceof Player) {
            event.addCapability(CAP_ID, new BedHistoryProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The old entity's capabilities are revived so its history can be read, and the finally
        // block invalidates them again even if copying throws.
        event.getOriginal().reviveCaps();
        try {
            // Copying happens only when both the old and the new entity expose the capability;
            // otherwise the new player keeps whatever its provider started with.
            event.getOriginal().getCapability(BedHistory.CAPABILITY).ifPresent(oldCap ->
                event.getEntity().getCapability(BedHistory.CAPABILITY).ifPresent(newCap ->
                    newCap.copyFrom(oldCap)));
        } finally {
            event.getOriginal().invalidateCaps();
        }
    }

    // Remember the bed; it is added to the history on the server tick end.
    @SubscribeEvent
    public static void onPlayerSleep(PlayerSleepInBedEvent event) {
        // Client-side sleep events are ignored, so the history is only ever kept on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // A non-null status means the sleep outcome has already been overridden.
        if (event.getResultStatus() != null) return;
        // The map holds one pending bed per UUID, so a second attempt by the same player before
        // the tick ends replaces the first.
        pendingBeds.put(player.m_20148_(),
            new PendingBed(event.getPos(), player.m_9236_().m_46472_()));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase does work, and an empty map returns at once, so most ticks cost
        // nothing.
        if (event.phase != TickEvent.Phase.END || pendingBeds.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Without a running server the pending beds stay queued for a later tick.
        if (server == null) return;

        var iter = pendingBeds.entrySet().iterator();
        while (iter.hasNext()) {
            var entry = iter.next();
            // Each entry is removed before the player is checked, so a bed that is not confirmed
            // at this tick end is discarded rather than retried.
            iter.remove();
            // A player no longer found by UUID, or failing the m_5803_ check, gets no history
            // entry.
            ServerPlayer p = server.m_6846_().m_11259_(entry.getKey());
            if (p == null || !p.m_5803_()) continue;
            PendingBed pending = entry.getValue();
            p.getCapability(BedHistory.CAPABILITY).ifPresent(cap ->
                cap.addBed(new BedEntry(pending.pos(), pending.dimension())));
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Respawns reported as End-conquered are skipped, so that case never opens the picker.
        if (event.isEndConquered()) return;

        player.getCapability(BedHistory.CAPABILITY).ifPresent(cap -> {
            List<BedEntry> validBeds = cap.getValidBeds(player.m_20194_());
            // With zero or one valid bed no choice is needed and nothing is sent. With two or
            // more, the player is marked first so that SelectBedPacket will accept the reply to
            // the picker that follows.
            if (validBeds.size() > 1) {
                SelectBedPacket.awaitChoice(player);
                ModNetwork.sendToPlayer(new OpenBedPickerPacket(validBeds), player);
            }
        });
    }

    /**
     * Bed position and dimension captured at sleep time, held only until the next processed tick
     * end.
     */
    private record PendingBed(BlockPos pos, ResourceKey<Level> dimension) {}
}
