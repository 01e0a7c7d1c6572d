// Stand-in for Forge's net.minecraftforge.fml.DistExecutor: the host is a client.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {

    private static final Dist current = Dist.CLIENT;

    private DistExecutor() {}

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == current) toRun.get().run();
    }
}
