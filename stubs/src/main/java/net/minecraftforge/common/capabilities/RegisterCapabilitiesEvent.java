// Stand-in for Forge's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

public class RegisterCapabilitiesEvent {

    public <T> void register(Class<T> type) {
        CapabilityManager.capabilities.computeIfAbsent(type.getName(), name -> new Capability<>()).registered = true;
    }
}
