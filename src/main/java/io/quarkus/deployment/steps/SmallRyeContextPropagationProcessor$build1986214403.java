/*
 * Sets up context propagation around the executor stored under proxykey28 and publishes a managed
 * executor under proxykey34, which SyntheticBeansProcessor's initRuntime task reads back.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1986214403 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        SmallRyeContextPropagationRecorder recorder = new SmallRyeContextPropagationRecorder();
        objects[0] = recorder;
        // configureRuntime runs before initializeManagedExecutor, and both calls receive the same
        // executor value from proxykey28.
        recorder.configureRuntime((ExecutorService) context.getValue("proxykey28"));
        context.putValue("proxykey34",
            recorder.initializeManagedExecutor((ExecutorService) context.getValue("proxykey28")));
    }

}
