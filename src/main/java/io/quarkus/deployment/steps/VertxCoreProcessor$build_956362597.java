/*
 * Configures Vert.x through VertxCoreRecorder and publishes three results for later tasks: the
 * configured Vert.x value under proxykey22, and the main and boss event-loop suppliers under
 * proxykey25 and proxykey26, which SyntheticBeansProcessor's initRuntime task reads.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;

public class VertxCoreProcessor$build_956362597 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[1] = Config.VertxConfiguration;
        objects[2] = new ArrayList<>();
        // Slot 3 aliases the empty list in slot 2, and configureVertx receives that list.
        objects[3] = objects[2];
        VertxCoreRecorder recorder = new VertxCoreRecorder();
        objects[0] = recorder;
        // The shutdown context is looked up with its class name as the key and must already be
        // stored when this runs.
        ShutdownContext shutdownContext = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
        context.putValue("proxykey22",
            recorder.configureVertx((VertxConfiguration) objects[1], LaunchMode.NORMAL, shutdownContext, (List) objects[3]));
        context.putValue("proxykey25", recorder.mainSupplier());
        context.putValue("proxykey26", recorder.bossSupplier());
    }

}
