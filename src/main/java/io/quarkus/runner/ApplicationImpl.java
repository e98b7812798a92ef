/*
 * Starts and stops the application through doStart and doStop, which share the context field.
 * doStart runs static init first: it configures context propagation with the thread context
 * providers found on the class path and starts the ArC container. It then deploys the startup
 * tasks in order, putting recorder results into the context under fixed keys between them. Last,
 * serve binds an HTTP server whose requests pass the graceful shutdown filter before a router
 * holding the static resources. doStop runs the shutdown tasks and then closes the context.
 */
package io.quarkus.runner;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.deployment.steps.SecurityProcessor$gatherSecurityChecks_364299317;
import io.quarkus.deployment.steps.ShutdownListenerBuildStep$setupShutdown24485890;
import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build1986214403;
import io.quarkus.deployment.steps.StaticResourcesProcessor$staticInit_1777814589;
import io.quarkus.deployment.steps.SyntheticBeansProcessor$initRuntime_975230615;
import io.quarkus.deployment.steps.VertxCoreProcessor$build_956362597;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.quarkus.vertx.http.runtime.filters.QuarkusRequestWrapper;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import org.eclipse.microprofile.context.spi.ThreadContextProvider;
import org.jboss.logging.Logger;

/**
 * The start, loaded by Quarkus.run: deploys the six startup tasks into one StartupContext, each
 * after the values it reads, puts the values that no task puts from the runtime's recorders, and
 * serves the static resources over HTTP behind the graceful shutdown filter.
 */
public class ApplicationImpl extends Application {

    private static final Logger LOG = Logger.getLogger(ApplicationImpl.class);

    /**
     * Set in doStart and closed in doStop, so doStop needs a prior doStart.
     */
    private StartupContext context;

    public static void main(String... args) {
        Quarkus.run(args);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void doStart(String[] args) {
        context = new StartupContext();
        context.setCommandLineArguments(args);
        // Read once; the same instance goes to the container and to the executor setup.
        ShutdownContext shutdown = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
        // Static init: what the runtime needs before its recorders run.
        List<ThreadContextProvider> providers = new ArrayList<>();
        ServiceLoader.load(ThreadContextProvider.class).forEach(providers::add);
        new SmallRyeContextPropagationRecorder().configureStaticInit(providers, List.of());
        // An empty map: no static supplier beans are registered.
        new ArcRecorder().initStaticSupplierBeans(new HashMap<>());
        try {
            new ArcRecorder().getContainer(shutdown);
        } catch (Exception e) {
            // Any failure here ends startup before any task deploys, keeping the cause.
            throw new IllegalStateException("The ArC container did not start", e);
        }
        new StaticResourcesProcessor$staticInit_1777814589().deploy(context);
        new SecurityProcessor$gatherSecurityChecks_364299317().deploy(context);
        new VertxCoreProcessor$build_956362597().deploy(context);
        // Only readable after the Vert.x task has deployed; the unchecked cast is what the
        // suppressed warning covers, and the supplier feeds the OIDC setup and serve.
        Supplier<Vertx> vertx = (Supplier<Vertx>) context.getValue("proxykey22");
        // The four values are put before the last three tasks deploy, so those tasks can read them
        // from the context.
        context.putValue("proxykey28",
            new ExecutorRecorder().setupRunTime(shutdown, Config.ThreadPoolConfig, LaunchMode.NORMAL));
        context.putValue("proxykey39", new HttpSecurityRecorder().setupBasicAuth(Config.HttpBuildTimeConfig));
        context.putValue("proxykey41", new OidcRecorder().setup(Config.OidcConfig, vertx, Config.TlsConfig));
        context.putValue("proxykey85", new VertxHttpRecorder().createGracefulShutdownHandler());
        new SmallRyeContextPropagationProcessor$build1986214403().deploy(context);
        // Deploys after the container started; the synthetic beans still find their suppliers
        // because they read the map only when first created.
        new SyntheticBeansProcessor$initRuntime_975230615().deploy(context);
        new ShutdownListenerBuildStep$setupShutdown24485890().deploy(context);
        // Serving comes last, so no request arrives before every task has deployed; the handler
        // put above is read back as the filter.
        serve(vertx.get(), (GracefulShutdownFilter) context.getValue("proxykey85"));
    }

    /** Listens on quarkus.http.host and port; returns once the server listens, and throws when it can't. */
    private static void serve(Vertx vertx, GracefulShutdownFilter filter) {
        String host = Config.HttpConfiguration.host == null ? "0.0.0.0" : Config.HttpConfiguration.host;
        int port = Config.HttpConfiguration.port;
        Router router = Router.router(vertx);
        new StaticResourcesRecorder().start().accept(router.route());
        // The filter passes requests on to the router, so every request reaches it first.
        filter.next(router);
        CompletableFuture<Void> listening = new CompletableFuture<>();
        vertx.createHttpServer()
            .requestHandler(request -> filter.handle(new QuarkusRequestWrapper(request, null)))
            .listen(port, host, result -> {
                if (result.succeeded()) {
                    listening.complete(null);
                } else {
                    listening.completeExceptionally(result.cause());
                }
            });
        // Blocks until listen reports; a failed bind is rethrown from join as a
        // CompletionException with its cause.
        listening.join();
        LOG.infof("Listening on http://%s:%d", host, port);
    }

    @Override
    protected void doStop() {
        // Shutdown tasks run before the context closes.
        ShutdownRecorder.runShutdown();
        context.close();
    }

    @Override
    public String getName() {
        return "web-service";
    }
}
