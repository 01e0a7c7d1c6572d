/*
 * Sends a list of beds from the server and opens the bed picker on the client, either as the
 * respawn choice or, with editOnly set, as a list to manage. The wire format is the flag, a count,
 * then each entry in list order, so the client sees the same indices the server built.
 */
package com.velrevia.network;

import com.velrevia.capability.BedEntry;
import com.velrevia.client.ClientPacketHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenBedPickerPacket {

    private final List<BedEntry> beds;
    private final boolean editOnly; // true = sent on request rather than on respawn

    public OpenBedPickerPacket(List<BedEntry> beds) {
        this(beds, false);
    }

    public OpenBedPickerPacket(List<BedEntry> beds, boolean editOnly) {
        this.beds = beds;
        this.editOnly = editOnly;
    }

    public static void encode(OpenBedPickerPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.editOnly);
        // The count precedes the entries so decode knows how many BedEntry records to read; an
        // empty list encodes as the flag followed by 0.
        buf.writeInt(msg.beds.size());
        for (BedEntry entry : msg.beds) {
            entry.encode(buf);
        }
    }

    public static OpenBedPickerPacket decode(FriendlyByteBuf buf) {
        boolean editOnly = buf.readBoolean();
        int size = buf.readInt();
        List<BedEntry> beds = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            beds.add(BedEntry.decode(buf));
        }
        return new OpenBedPickerPacket(beds, editOnly);
    }

    public static void handle(OpenBedPickerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The client-only call sits behind DistExecutor, so ClientPacketHandler is only touched on
        // the client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
            ClientPacketHandler.openBedPicker(msg.beds, msg.editOnly));
        ctx.get().setPacketHandled(true);
    }
}
