// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: a message crosses at once.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {

    public final String protocol;
    public final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(String protocol) {
        this.protocol = protocol;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        // The id is ignored and messages are looked up by class; Forge sends the id ahead of each
        // message to choose its decoder.
        return new MessageBuilder<>(type, direction);
    }

    public void sendToServer(Object msg) {
        deliver(msg);
    }

    // The host has one client: the target player's.
    public void send(PacketDistributor.PacketTarget target, Object msg) {
        deliver(msg);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(Object msg) {
        Message<M> message = (Message<M>) messages.get(msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        message.encoder.accept((M) msg, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(message.direction == NetworkDirection.PLAY_TO_SERVER
                ? ServerLifecycleHooks.getCurrentServer().m_6846_().players.get(0) : null);
        // Decoding and handling run at once on the sender's thread; Forge runs them on the
        // receiving side and queues the handler on that side's main thread.
        message.consumer.accept(message.decoder.apply(buf), () -> context);
    }

    public record Message<M>(NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public class MessageBuilder<M> {

        private final Class<M> type;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, NetworkDirection direction) {
            this.type = type;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.put(type, new Message<>(direction, encoder, decoder, consumer));
        }
    }
}
