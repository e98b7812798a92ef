/*
 * Passes a one-element listener list and the shutdown configuration to a ShutdownRecorder, the
 * listener being whatever an earlier task stored under proxykey85.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown24485890 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        List<Object> listeners = new ArrayList<>();
        objects[1] = listeners;
        // proxykey85 must already be in the context when this runs; this task only reads it.
        listeners.add(context.getValue("proxykey85"));
        // Slots 1 and 2 hold the same list object, so setListeners sees the element added above.
        objects[2] = listeners;
        objects[3] = Config.ShutdownConfig;
        ShutdownRecorder recorder = new ShutdownRecorder();
        objects[0] = recorder;
        recorder.setListeners((List) objects[2], (ShutdownConfig) objects[3]);
    }

}
