// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: its levels, its players, and the console.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {

    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final PlayerList playerList = new PlayerList();
    public final PrintStream console;

    public MinecraftServer(PrintStream console, String... levelNames) {
        this.console = console;
        for (String name : levelNames) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name));
            levels.put(key, new ServerLevel(key));
        }
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return playerList;
    }
}
