// Stand-in for Forge's net.minecraftforge.event.AttachCapabilitiesEvent.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

public class AttachCapabilitiesEvent<T> {

    private final T object;
    public final Map<ResourceLocation, ICapabilitySerializable<?>> capabilities = new LinkedHashMap<>();

    public AttachCapabilitiesEvent(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void addCapability(ResourceLocation key, ICapabilitySerializable<?> provider) {
        // A repeated key replaces the provider here; Forge throws on a duplicate key.
        capabilities.put(key, provider);
    }
}
