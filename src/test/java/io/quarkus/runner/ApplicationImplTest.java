/*
 * Runs one shared ApplicationImpl for every test, started once on a free port before any test
 * runs. The tests read what startup left behind: the static security check storage, the ArC
 * container's beans and the HTTP server. The last test shuts the application down, so it must run
 * after all others.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.Arc;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.security.ForbiddenException;
import io.quarkus.security.UnauthorizedException;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.runtime.AnonymousIdentityProvider;
import io.quarkus.security.runtime.QuarkusPrincipal;
import io.quarkus.security.runtime.QuarkusSecurityIdentity;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor;
import io.quarkus.security.runtime.interceptor.DenyAllInterceptor;
import io.quarkus.security.runtime.interceptor.PermitAllInterceptor;
import io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.interceptor.InvocationContext;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Starts the real ApplicationImpl once, on a free port, and checks each startup task's job. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ApplicationImplTest {

    private static final ApplicationImpl APPLICATION = new ApplicationImpl();
    private static int port;

    @BeforeAll
    static void start() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Must be set before the Config class loads, since its fields read system properties only
        // once; the port comes from a socket bound to port 0 and closed again.
        System.setProperty("quarkus.http.port", String.valueOf(port));
        APPLICATION.start(new String[0]);
    }

    @Test
    void securityChecksActAsTheirKindOnTheListedMethodsOnly() throws Exception {
        // The anonymous identity comes from the provider, awaited synchronously; user has a
        // principal but no roles.
        SecurityIdentity anonymous = new AnonymousIdentityProvider().authenticate(null, null).await().indefinitely();
        SecurityIdentity user = QuarkusSecurityIdentity.builder().setPrincipal(new QuarkusPrincipal("user")).build();
        // DenyAll forbids even an authenticated identity, Authenticated turns anonymous away as
        // unauthorized, and RolesAllowed forbids user, who holds no role.
        assertThrows(ForbiddenException.class, () -> apply(DenyAllInterceptor.class, user));
        apply(PermitAllInterceptor.class, anonymous);
        apply(AuthenticatedInterceptor.class, user);
        assertThrows(UnauthorizedException.class, () -> apply(AuthenticatedInterceptor.class, anonymous));
        assertThrows(ForbiddenException.class, () -> apply(RolesAllowedInterceptor.class, user));
        // No check is stored for toString, so checks sit only on the intercept methods.
        assertNull(SecurityCheckRecorder.getStorage().getSecurityCheck(DenyAllInterceptor.class.getMethod("toString")));
    }

    /**
     * Finds the check by the interceptor's intercept method and applies it with a one-element
     * argument array to match its one parameter; apply returns on permit and throws on deny.
     */
    private static void apply(Class<?> interceptor, SecurityIdentity identity) throws Exception {
        Method intercept = interceptor.getMethod("intercept", InvocationContext.class);
        SecurityCheck check = SecurityCheckRecorder.getStorage().getSecurityCheck(intercept);
        check.apply(identity, intercept, new Object[1]);
    }

    @Test
    void containerServesVertxAndTheSyntheticBeans() {
        // Six entries, one per synthetic bean of the components provider; ThreadContext has none.
        assertEquals(6, ArcRecorder.supplierMap.size());
        // Resolving each identifier creates its bean, which runs that bean's supplier from the
        // map; the identifier is the failure message.
        ArcRecorder.supplierMap.keySet().forEach(identifier -> assertNotNull(bean(identifier), identifier));
        // The container hands out the very instance VertxCoreRecorder holds.
        assertSame(VertxCoreRecorder.getVertx().get(), bean("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c"));
        Object main = bean("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0");
        Object boss = bean("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d");
        assertTrue(main instanceof EventLoopGroup && boss instanceof EventLoopGroup);
        // The two EventLoopGroup beans are distinct instances.
        assertNotSame(main, boss);
    }

    @Test
    void managedExecutorRunsOnTheRuntimeExecutor() throws Exception {
        ManagedExecutor executor = (ManagedExecutor) bean(
            "org_eclipse_microprofile_context_ManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c");
        // Waits up to ten seconds, else get throws TimeoutException; the thread name shows which
        // pool ran the task.
        String thread = executor.supplyAsync(() -> Thread.currentThread().getName()).get(10, TimeUnit.SECONDS);
        assertTrue(thread.startsWith("executor-thread-"), thread);
    }

    private static Object bean(String identifier) {
        // Looks the bean up by identifier and asks the container for its instance, creating it on
        // first request.
        return Arc.container().instance(Arc.container().bean(identifier)).get();
    }

    @Test
    void servesTheRegisteredPageAnd404ElseWhere() throws Exception {
        // The expected body is the page on the class path, so the test needs that resource
        // present.
        String page = new String(ApplicationImplTest.class.getResourceAsStream("/META-INF/resources/index.html")
            .readAllBytes(), StandardCharsets.UTF_8);
        for (String path : new String[] { "/", "/index.html" }) {
            HttpResponse<String> response = get(path);
            assertEquals(200, response.statusCode(), path);
            assertEquals(page, response.body(), path);
        }
        assertEquals(404, get("/missing.html").statusCode());
    }

    /**
     * Order MAX_VALUE sorts this after the other tests, which have no Order, since it shuts down
     * the shared application.
     */
    @Test
    @Order(Integer.MAX_VALUE)
    void answers503AfterShutdownAndNothingListensAfterStop() throws Exception {
        // After the shutdown tasks the server still listens but answers 503; stop then closes it
        // and the connection is refused.
        ShutdownRecorder.runShutdown();
        assertEquals(503, get("/").statusCode());
        APPLICATION.stop();
        assertThrows(ConnectException.class, () -> get("/"));
    }

    private static HttpResponse<String> get(String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }
}
