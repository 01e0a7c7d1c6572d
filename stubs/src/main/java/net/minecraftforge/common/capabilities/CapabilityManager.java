// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager: one Capability per type.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {

    static final Map<String, Capability<?>> capabilities = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        ParameterizedType tokenType = (ParameterizedType) token.getClass().getGenericSuperclass();
        return (Capability<T>) capabilities.computeIfAbsent(
                tokenType.getActualTypeArguments()[0].getTypeName(), name -> new Capability<>());
    }
}
