// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry: keeps the channels by name.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {

    public static final Map<ResourceLocation, SimpleChannel> channels = new HashMap<>();

    public static class ChannelBuilder {

        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            serverAccepted = accepted;
            return this;
        }

        // The host's client and integrated server both speak this channel's own version.
        public SimpleChannel simpleChannel() {
            String protocol = version.get();
            // Forge does not test the predicates when the channel is built; it applies them to the
            // remote side's version during the connection handshake.
            if (!clientAccepted.test(protocol) || !serverAccepted.test(protocol)) {
                throw new IllegalStateException("channel " + name + " refuses its own version " + protocol);
            }
            SimpleChannel channel = new SimpleChannel(protocol);
            channels.put(name, channel);
            return channel;
        }
    }
}
