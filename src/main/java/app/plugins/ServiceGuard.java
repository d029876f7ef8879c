package app.plugins;

import app.ServiceProvider;

/** The provider handed to callers; the registered one as it is. */
public final class ServiceGuard {
    private ServiceGuard() {
    }

    public static ServiceProvider guard(ServiceProvider provider) {
        return provider;
    }
}
