// Stand-in for Minecraft's net.minecraft.world.level.Level: a dimension and the blocks put in it.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Level {

    private static final Block AIR = new Block();

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, Block> blocks = new HashMap<>();

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public BlockState m_8055_(BlockPos pos) {
        return new BlockState(blocks.getOrDefault(pos, AIR));
    }

    public void setBlock(BlockPos pos, Block block) {
        blocks.put(pos, block);
    }
}
