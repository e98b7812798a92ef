/*
 * Collects six values that other startup tasks stored in the StartupContext into one map and hands
 * it to ArcRecorder.initRuntimeSupplierBeans. Each key is a type name with dots turned into
 * underscores, followed by a suffix. The values come from proxykey22, 25 and 26, published by the
 * Vert.x core task, from proxykey34, published by the context propagation task, and from
 * proxykey39 and proxykey41. The tasks that store these keys must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime_975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        Map<String, Object> beans = new HashMap<>();
        objects[1] = beans;
        // The two EventLoopGroup entries differ only in suffix: this one takes the boss supplier
        // (proxykey26), and the later one takes the main supplier (proxykey25).
        beans.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", context.getValue("proxykey26"));
        beans.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey22"));
        beans.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey39"));
        beans.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", context.getValue("proxykey25"));
        beans.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey41"));
        beans.put("org_eclipse_microprofile_context_ManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey34"));
        objects[2] = beans;
        ArcRecorder recorder = new ArcRecorder();
        objects[0] = recorder;
        recorder.initRuntimeSupplierBeans((Map) objects[2]);
    }

}
