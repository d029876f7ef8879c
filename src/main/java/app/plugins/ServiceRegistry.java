/*
 * Holds one DefaultServices for the process: INSTANCE is built when the class loads, and
 * getDefaultServices always returns that same object.
 */
package app.plugins;

/** Where the app's services come from. */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final DefaultServices defaultServices = new DefaultServices();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public DefaultServices getDefaultServices() {
        return defaultServices;
    }
}
