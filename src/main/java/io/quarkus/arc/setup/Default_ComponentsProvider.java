/*
 * Builds the bean list that the ArC container asks for through getComponents. Six beans come from
 * the synthetic helper, whose supplier reads ArcRecorder.supplierMap each time the bean is
 * created, not when the list is built, so the map only needs filling before first use. The seventh
 * makes its ThreadContext from a new SmallRyeContextPropagationProvider. SingletonBean holds the
 * identifier, type and supplier; its get goes through the Singleton context, which calls create.
 */
package io.quarkus.arc.setup;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.Arc;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.vertx.core.Vertx;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.eclipse.microprofile.context.ThreadContext;

/**
 * Gives the ArC container its beans: the synthetic beans that the synthetic beans task maps, each
 * under the identifier that task uses, with its value from ArcRecorder.supplierMap, and the
 * ThreadContext that the managed executor looks up. Registered in META-INF/services.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        // Of these seven beans, the first six take their instance from the supplier map and the
        // last from getAllThreadContext, called only when that bean is first created.
        List<InjectableBean<?>> beans = List.of(
            synthetic("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", EventLoopGroup.class),
            synthetic("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", Vertx.class),
            synthetic("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c",
                BasicAuthenticationMechanism.class),
            synthetic("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", EventLoopGroup.class),
            synthetic("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", TenantConfigBean.class),
            synthetic("org_eclipse_microprofile_context_ManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", ManagedExecutor.class),
            new SingletonBean("org_eclipse_microprofile_context_ThreadContext", ThreadContext.class,
                () -> new SmallRyeContextPropagationProvider().getAllThreadContext()));
        // Only the beans list is filled; the three other arguments are passed empty.
        return new Components(beans, List.of(), List.of(), Map.of());
    }

    private static SingletonBean synthetic(String identifier, Class<?> type) {
        // The map is read inside the supplier, at create time; if no supplier is mapped under the
        // identifier by then, get yields null and the call fails with a NullPointerException.
        return new SingletonBean(identifier, type, () -> ArcRecorder.supplierMap.get(identifier).get());
    }

    /** A bean of one type, made once by its supplier and kept in the singleton context. */
    static final class SingletonBean implements InjectableBean<Object> {

        private final String identifier;
        private final Class<?> type;
        private final Supplier<?> supplier;

        SingletonBean(String identifier, Class<?> type, Supplier<?> supplier) {
            this.identifier = identifier;
            this.type = type;
            this.supplier = supplier;
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public Set<Type> getTypes() {
            // Set.of rejects duplicates, so type must not be Object.class or this throws
            // IllegalArgumentException.
            return Set.of(type, Object.class);
        }

        @Override
        public Class<?> getBeanClass() {
            return type;
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return Singleton.class;
        }

        @Override
        public Object create(CreationalContext<Object> creationalContext) {
            // Runs the supplier on every call; callers that want the one shared instance use get.
            return supplier.get();
        }

        @Override
        public Object get(CreationalContext<Object> creationalContext) {
            // The Singleton context calls create only while it holds no instance for this bean, so
            // later calls share the first instance.
            return Arc.container().getActiveContext(Singleton.class).get(this, creationalContext);
        }
    }
}
