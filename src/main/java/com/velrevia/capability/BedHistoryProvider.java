/*
 * Attaches one BedHistory to whatever holds this provider and exposes it through Forge's
 * capability lookup. A single history instance lives as long as the provider does. Lookups hand
 * out a lazy wrapper around it, and saving and loading pass straight through to the history's own
 * NBT methods.
 */
package com.velrevia.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Capability provider for {@link BedHistory}.
 */
public class BedHistoryProvider implements ICapabilitySerializable<CompoundTag> {

    private final BedHistory bedHistory = new BedHistory();
    /**
     * Built once, so every lookup shares the same wrapper and invalidate reaches all holders.
     */
    private final LazyOptional<BedHistory> lazy = LazyOptional.of(() -> bedHistory);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The capability is compared by identity; any other capability gets an empty optional, and
        // side is ignored.
        return cap == BedHistory.CAPABILITY ? lazy.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return bedHistory.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        bedHistory.deserializeNBT(tag);
    }

    public void invalidate() {
        // After this call, existing holders of the wrapper resolve to nothing, but serializeNBT
        // still reads the history directly.
        lazy.invalidate();
    }
}
