// Stand-in for Forge's net.minecraftforge.common.capabilities.ICapabilitySerializable.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.util.LazyOptional;

public interface ICapabilitySerializable<T extends Tag> {

    <C> LazyOptional<C> getCapability(Capability<C> cap, Direction side);

    T serializeNBT();

    void deserializeNBT(T tag);
}
