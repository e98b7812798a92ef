package io.quarkus.runtime.generated;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

/**
 * The config roots that the startup reads, one field each, named after its class. Each is filled
 * once, as this class loads, from application.properties, system properties and environment
 * variables, with the defaults the root declares.
 */
public final class Config {

    static {
        // The config is registered before the field initializers below, since static code runs in
        // text order and each fill reads from it.
        ConfigProviderResolver.instance().registerConfig(ConfigUtils.configBuilder(true).build(),
            Config.class.getClassLoader());
    }

    /**
     * These are static finals, so each root is filled once per class loader.
     */
    public static final ShutdownConfig ShutdownConfig = fill(new ShutdownConfig());
    public static final VertxConfiguration VertxConfiguration = fill(new VertxConfiguration());
    public static final ThreadPoolConfig ThreadPoolConfig = fill(new ThreadPoolConfig());
    public static final HttpBuildTimeConfig HttpBuildTimeConfig = fill(new HttpBuildTimeConfig());
    public static final HttpConfiguration HttpConfiguration = fill(new HttpConfiguration());
    public static final OidcConfig OidcConfig = fill(new OidcConfig());
    public static final TlsConfig TlsConfig = fill(new TlsConfig());

    private Config() {
    }

    private static <T> T fill(T root) {
        // The root's fields are filled in place, and the same object is returned.
        ConfigInstantiator.handleObject(root);
        return root;
    }
}
