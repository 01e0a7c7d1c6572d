package com.velrevia.capability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

/**
 * Capability holding up to 5 recent bed locations.
 * Locked beds are never auto-removed.
 */
public class BedHistory {

    public static final Capability<BedHistory> CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    private static final int MAX_BEDS = 5;

    private final List<BedEntry> beds = new ArrayList<>();

    /**
     * Adds a bed entry. If an entry with the same position and dimension already exists,
     * it is moved to the top. If the list is full, the non-locked slot furthest from the
     * front is removed.
     */
    public void addBed(BedEntry entry) {
        // Check for duplicate — move to front
        for (int i = 0; i < beds.size(); i++) {
            BedEntry existing = beds.get(i);
            if (existing.matches(entry.pos(), entry.dimension())) {
                beds.remove(i);
                beds.add(0, existing);
                return;
            }
        }

        // Not a duplicate — add to front
        if (beds.size() < MAX_BEDS) {
            beds.add(0, entry);
            return;
        }

        // At capacity — walk from the end backward to find the last non-locked slot to replace
        for (int i = beds.size() - 1; i >= 0; i--) {
            if (!beds.get(i).locked()) {
                beds.remove(i);
                beds.add(0, entry);
                return;
            }
        }
        // All locked — can't add, silently ignore
    }

    public void removeBed(BlockPos pos, ResourceKey<Level> dimension) {
        beds.removeIf(e -> e.matches(pos, dimension));
    }

    public void renameBed(BlockPos pos, ResourceKey<Level> dimension, String name) {
        for (BedEntry e : beds) {
            if (e.matches(pos, dimension)) {
                e.setName(name);
                return;
            }
        }
    }

    public void toggleLock(BlockPos pos, ResourceKey<Level> dimension) {
        for (BedEntry e : beds) {
            if (e.matches(pos, dimension)) {
                e.setLocked(!e.locked());
                return;
            }
        }
    }

    public List<BedEntry> getBeds() {
        return Collections.unmodifiableList(beds);
    }

    /**
     * Returns only beds that still exist in their dimension (bed block present).
     */
    public List<BedEntry> getValidBeds(MinecraftServer server) {
        List<BedEntry> valid = new ArrayList<>();
        Iterator<BedEntry> iter = beds.iterator();
        while (iter.hasNext()) {
            BedEntry entry = iter.next();
            ServerLevel level = server.m_129880_(entry.dimension());
            if (level != null) {
                BlockState state = level.m_8055_(entry.pos());
                if (state.m_60734_() instanceof BedBlock) {
                    valid.add(entry);
                } else {
                    // Bed no longer exists — auto-remove
                    iter.remove();
                }
            }
        }
        return valid;
    }

    /**
     * Copies all entries from another BedHistory.
     */
    public void copyFrom(BedHistory other) {
        this.beds.clear();
        this.beds.addAll(other.beds);
    }

    // ---- NBT Serialization ----

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (BedEntry entry : beds) {
            list.add(entry.toNbt());
        }
        tag.m_128365_("beds", list);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        beds.clear();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("beds", 10);
        for (int i = 0; i < list.size(); i++) {
            beds.add(BedEntry.fromNbt(list.m_128728_(i)));
        }
    }
}
