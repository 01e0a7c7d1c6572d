/*
 * Holds one remembered bed. Its block position and dimension never change, while its name and
 * locked flag can be edited. An entry can be saved to and rebuilt from a CompoundTag, written to
 * and read from a network buffer, and matched against a position and dimension. It can also give a
 * readable label for its dimension.
 */
package com.velrevia.capability;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Represents a single recorded bed location.
 */
public class BedEntry {

    private final BlockPos pos;
    private final ResourceKey<Level> dimension;
    /**
     * Never null, because both the full constructor and setName turn null into an empty string.
     */
    private String name;
    private boolean locked;

    public BedEntry(BlockPos pos, ResourceKey<Level> dimension) {
        // New entries start unnamed and unlocked.
        this(pos, dimension, "", false);
    }

    public BedEntry(BlockPos pos, ResourceKey<Level> dimension, String name, boolean locked) {
        this.pos = pos;
        this.dimension = dimension;
        this.name = name != null ? name : "";
        this.locked = locked;
    }

    public BlockPos pos() {
        return pos;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public String name() {
        return name;
    }

    public boolean locked() {
        return locked;
    }

    public void setName(String name) {
        this.name = name != null ? name : "";
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Whether this entry matches the given position and dimension.
     */
    public boolean matches(BlockPos otherPos, ResourceKey<Level> otherDim) {
        // Both parts must be equal, so the same coordinates in another dimension do not match.
        return pos.equals(otherPos) && dimension.equals(otherDim);
    }

    // ---- NBT ----

    public CompoundTag toNbt() {
        // Stores the coordinates as three separate keys and the dimension as its resource location
        // string, such as "minecraft:the_nether". fromNbt reads back exactly these keys, so
        // renaming one here breaks saved data.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("x", pos.m_123341_());
        tag.m_128405_("y", pos.m_123342_());
        tag.m_128405_("z", pos.m_123343_());
        tag.m_128359_("dim", dimension.m_135782_().toString());
        tag.m_128359_("name", name);
        tag.m_128379_("locked", locked);
        return tag;
    }

    public static BedEntry fromNbt(CompoundTag tag) {
        BlockPos pos = new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"));
        // Rebuilds the dimension key from the stored string, in the same registry that decode
        // uses.
        ResourceKey<Level> dim = ResourceKey.m_135785_(
                Registries.f_256858_,
                new ResourceLocation(tag.m_128461_("dim"))
        );
        String name = tag.m_128461_("name");
        boolean locked = tag.m_128471_("locked");
        return new BedEntry(pos, dim, name, locked);
    }

    // ---- Network ----

    public void encode(FriendlyByteBuf buf) {
        // The field order here must match decode exactly: position, dimension location, name, then
        // locked.
        buf.m_130064_(pos);
        buf.m_130085_(dimension.m_135782_());
        buf.m_130070_(name);
        buf.writeBoolean(locked);
    }

    public static BedEntry decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        ResourceLocation dim = buf.m_130281_();
        String name = buf.m_130277_();
        boolean locked = buf.readBoolean();
        // The location is wrapped back into a level key, the same way fromNbt does it.
        return new BedEntry(pos, ResourceKey.m_135785_(Registries.f_256858_, dim), name, locked);
    }

    /**
     * Returns a human-readable dimension name.
     */
    public String dimensionDisplayName() {
        // Simple mapping for vanilla dimensions
        return switch (dimension.m_135782_().m_135815_()) {
            // The switch looks only at the path, so the namespace is ignored for these three; a
            // path of "the_end" gives "The End".
            case "overworld" -> "Overworld";
            case "the_nether" -> "The Nether";
            case "the_end" -> "The End";
            // Any other dimension shows its full id, such as "mymod:sky".
            default -> dimension.m_135782_().toString();
        };
    }
}
