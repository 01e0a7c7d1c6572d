// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {

    public boolean sleeping;

    public Player(MinecraftServer server, UUID uuid) {
        super(server, uuid);
    }

    public boolean m_5803_() {
        return sleeping;
    }

    public static Optional<Vec3> m_36130_(ServerLevel level, BlockPos pos, float angle, boolean forced, boolean alive) {
        // Unlike Minecraft, respawn anchors and the forced flag are ignored, and no free standing
        // spot beside the bed is sought.
        if (!(level.m_8055_(pos).m_60734_() instanceof BedBlock)) return Optional.empty();
        return Optional.of(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5625, pos.m_123343_() + 0.5));
    }
}
