// Console host: stands in for the Minecraft client with its integrated server, and for Forge's mod loader.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Host {

    private final PrintStream out;
    private final Map<Bus, List<Method>> buses = new EnumMap<>(Map.of(Bus.FORGE, new ArrayList<>(), Bus.MOD, new ArrayList<>()));
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    public final MinecraftServer server;
    public final Minecraft client = Minecraft.m_91087_();
    public ServerPlayer player;

    public Host(PrintStream out) throws Exception {
        this.out = out;
        server = new MinecraftServer(out, "overworld", "the_nether", "the_end");
        ServerLifecycleHooks.currentServer = server;
        client.m_91152_(null);
        loadMod();
        player = join(UUID.randomUUID());
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(System.out);
        System.out.println("Rusty Beds loaded. Commands: bed|break X Y Z [DIM], sleep X Y Z, die, relog, key CODE, click N, type TEXT, screen, where");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                host.run(line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    // As Forge does: find mods.toml, construct the @Mod class it names, register the subscribers.
    private void loadMod() throws Exception {
        URI uri = Host.class.getClassLoader().getResource("META-INF/mods.toml").toURI();
        Path toml;
        try {
            toml = Path.of(uri);
        } catch (FileSystemNotFoundException jar) {
            toml = FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
        String modId = Files.readAllLines(toml).stream().filter(l -> l.startsWith("modId="))
                .findFirst().orElseThrow().split("\"")[1];
        Path root = toml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString();
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.')));
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null) continue;
            // The subscriber's dist and modid are not checked here; Forge registers a class only
            // when both match the running game and the mod.
            for (Method m : c.getMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class)) buses.get(subscriber.bus()).add(m);
            }
        }
        post(Bus.MOD, new RegisterCapabilitiesEvent());
        post(Bus.MOD, new RegisterKeyMappingsEvent(keyMappings));
    }

    private void post(Bus bus, Object event) throws Exception {
        for (Method m : buses.get(bus)) {
            // Handlers run in the order they were found and are matched by parameter type only;
            // Forge orders them by priority.
            if (m.getParameterTypes()[0].isInstance(event)) m.invoke(null, event);
        }
    }

    private void tick(Function<TickEvent.Phase, TickEvent> event) throws Exception {
        // START and END are fired back to back, only after a command; Minecraft fires them around
        // every game tick, twenty times a second.
        for (TickEvent.Phase phase : TickEvent.Phase.values()) post(Bus.FORGE, event.apply(phase));
    }

    private ServerLevel level(String name) {
        return server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name)));
    }

    private ServerPlayer join(UUID uuid) throws Exception {
        ServerPlayer joined = new ServerPlayer(server, uuid);
        joined.m_8999_(level("overworld"), 0.5, 64, 0.5, 0, 0);
        AttachCapabilitiesEvent<Entity> attach = new AttachCapabilitiesEvent<>(joined);
        post(Bus.FORGE, attach);
        joined.capabilities.putAll(attach.capabilities);
        server.m_6846_().players.remove(player);
        server.m_6846_().players.add(joined);
        return joined;
    }

    public void run(String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        Screen before = client.screen;
        switch (a[0]) {
            case "bed", "break" -> {
                level(a.length > 4 ? a[4] : "overworld").setBlock(pos(a), a[0].equals("bed") ? new BedBlock() : new Block());
                out.println((a[0].equals("bed") ? "bed put at " : "air at ") + pos(a));
            }
            case "sleep" -> sleep(pos(a));
            case "die" -> die();
            case "relog" -> relog();
            case "key" -> key(Integer.parseInt(a[1]));
            case "click", "type", "screen" -> onScreen(a[0], line.replaceFirst("^\\s*\\w+ ?", ""));
            case "where" -> where();
            default -> out.println("unknown command: " + a[0]);
        }
        if (client.screen != before) {
            out.println(client.screen == null ? "screen closed" : "screen opened: " + client.screen.f_96539_.getString());
        }
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    // As in the game: asleep (and the respawn point set) only on a bed; the player wakes after one tick.
    private void sleep(BlockPos pos) throws Exception {
        // The event's result is never read, so a handler cannot stop the sleep as it can in Forge.
        post(Bus.FORGE, new PlayerSleepInBedEvent(player, pos));
        player.sleeping = player.m_9236_().m_8055_(pos).m_60734_() instanceof BedBlock;
        if (player.sleeping) player.m_9158_(player.m_9236_().m_46472_(), pos, 0, false, true);
        out.println(player.sleeping ? "asleep in the bed at " + pos : "no bed to sleep in at " + pos);
        tick(TickEvent.ServerTickEvent::new);
        player.sleeping = false;
    }

    private void die() throws Exception {
        ServerPlayer old = player;
        old.invalidateCaps();
        player = join(old.m_20148_());
        post(Bus.FORGE, new PlayerEvent.Clone(player, old));
        ServerLevel bedLevel = old.respawnPosition == null ? null : server.m_129880_(old.respawnDimension);
        Optional<Vec3> spot = bedLevel == null ? Optional.empty() : Player.m_36130_(bedLevel, old.respawnPosition, 0, false, false);
        if (spot.isPresent()) {
            player.m_8999_(bedLevel, spot.get().f_82479_, spot.get().f_82480_, spot.get().f_82481_, 0, 0);
            player.m_9158_(old.respawnDimension, old.respawnPosition, 0, false, false);
        }
        out.println("you died and respawned");
        post(Bus.FORGE, new PlayerEvent.PlayerRespawnEvent(player, false));
        where();
    }

    private void relog() throws Exception {
        ServerPlayer old = player;
        player = join(old.m_20148_());
        player.load(old.save());
        player.m_8999_((ServerLevel) old.level, old.x, old.y, old.z, old.yRot, old.xRot);
        player.m_9158_(old.respawnDimension, old.respawnPosition, 0, false, false);
        out.println("saved, left and joined again");
    }

    private void key(int code) throws Exception {
        if (client.screen != null) {
            client.screen.m_7933_(code, 0, 0);
        } else {
            keyMappings.stream().filter(k -> k.keyCode == code).forEach(KeyMapping::press);
        }
        tick(TickEvent.ClientTickEvent::new);
    }

    private void onScreen(String command, String argument) {
        Screen screen = client.screen;
        if (screen == null) {
            out.println("no screen is open");
        } else if (command.equals("click")) {
            AbstractWidget widget = screen.widgets.get(Integer.parseInt(argument));
            if (widget instanceof Button button) button.click();
            else screen.focused = widget;
        } else if (command.equals("type")) {
            if (screen.focused instanceof EditBox box) box.m_94144_(argument);
            else out.println("no edit box is focused");
        } else {
            GuiGraphics graphics = new GuiGraphics();
            screen.m_88315_(graphics, 0, 0, 0);
            graphics.drawn.forEach(out::println);
            for (int i = 0; i < screen.widgets.size(); i++) {
                AbstractWidget w = screen.widgets.get(i);
                String text = w instanceof EditBox box ? "[" + box.m_94155_() + "]" : w.message.getString()
                        + (w.message instanceof MutableComponent m && m.style != null ? " (" + m.style + ")" : "");
                out.println(i + ": " + text + (w.f_93623_ ? "" : " (inactive)"));
            }
        }
    }

    private void where() {
        out.println("in " + player.level.m_46472_().m_135782_() + " at " + player.x + " " + player.y + " " + player.z
                + ", respawn point: " + (player.respawnPosition == null ? "none"
                        : player.respawnDimension.m_135782_() + " " + player.respawnPosition));
    }
}
