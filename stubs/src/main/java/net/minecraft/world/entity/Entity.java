// Stand-in for Minecraft's net.minecraft.world.entity.Entity, with Forge's capabilities.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class Entity {

    private final MinecraftServer server;
    private final UUID uuid;
    public final Map<ResourceLocation, ICapabilitySerializable<?>> capabilities = new LinkedHashMap<>();
    private boolean capsValid = true;
    public Level level;
    public double x;
    public double y;
    public double z;
    public float yRot;
    public float xRot;

    public Entity(MinecraftServer server, UUID uuid) {
        this.server = server;
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    public Level m_9236_() {
        return level;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        if (capsValid) {
            for (ICapabilitySerializable<?> provider : capabilities.values()) {
                LazyOptional<T> found = provider.getCapability(cap, null);
                if (found.isPresent()) return found;
            }
        }
        return LazyOptional.empty();
    }

    public void reviveCaps() {
        capsValid = true;
    }

    public void invalidateCaps() {
        capsValid = false;
    }

    public CompoundTag save() {
        // Saves only capabilities, each under its id at top level; Minecraft also saves position
        // and rotation, and Forge nests capabilities under ForgeCaps.
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((id, provider) -> tag.m_128365_(id.toString(), provider.serializeNBT()));
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        // A provider with no saved entry still gets an empty tag here; Forge skips it.
        capabilities.forEach((id, provider) ->
                ((ICapabilitySerializable<Tag>) provider).deserializeNBT(tag.m_128469_(id.toString())));
    }
}
