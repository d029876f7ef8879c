/*
 * Lazily builds one process-wide hub that holds three ServiceProviders. Each provider comes from
 * the registry's DefaultServices, or from the matching DefaultServices factory when the registry
 * returns null. getInstance uses compare-and-set instead of a lock, and a thread that loses the
 * race releases the providers of its own hub. getProvider returns the primary provider wrapped by
 * ServiceGuard.guard.
 */
package app.service;

import app.ServiceProvider;
import app.internal.lifecycle.Releasable;
import app.plugins.DefaultServices;
import app.plugins.ServiceGuard;
import app.plugins.ServiceRegistry;

import java.util.concurrent.atomic.AtomicReference;

public final class ServiceHub {

  private static final AtomicReference<ServiceHub> instance = new AtomicReference<>();

  private static ServiceHub getInstance() {
    // Retries after a lost race. Because the reference is never cleared, the next pass returns the
    // winner's hub.
    for (; ; ) {
      ServiceHub serviceHub = instance.get();
      if (null != serviceHub) {
        return serviceHub;
      }

      serviceHub = new ServiceHub();
      if (instance.compareAndSet(null, serviceHub)) {
        return serviceHub;
      } else {
        // another thread installed its instance first; release this one
        serviceHub.disposeAll();
      }
    }
  }

  public static ServiceProvider getProvider() {
    // Only the primary provider is ever handed out here. The secondary and tertiary providers are
    // held only so that disposeAll can release them.
    ServiceProvider provider = getInstance().primaryProvider;
    return ServiceGuard.guard(provider);
  }

  private final ServiceProvider primaryProvider;
  private final ServiceProvider secondaryProvider;
  private final ServiceProvider tertiaryProvider;

  /**
   * Prefers registry-supplied providers, falling back to a factory for each one that is null, so
   * no field is left null.
   */
  private ServiceHub() {
    DefaultServices defaultServices = ServiceRegistry.getInstance().getDefaultServices();

    ServiceProvider serviceProvider = defaultServices.getPrimary();
    if (null != serviceProvider) {
      primaryProvider = serviceProvider;
    } else {
      primaryProvider = DefaultServices.createPrimary();
    }

    serviceProvider = defaultServices.getSecondary();
    if (null != serviceProvider) {
      secondaryProvider = serviceProvider;
    } else {
      secondaryProvider = DefaultServices.createSecondary();
    }

    serviceProvider = defaultServices.getTertiary();
    if (null != serviceProvider) {
      tertiaryProvider = serviceProvider;
    } else {
      tertiaryProvider = DefaultServices.createTertiary();
    }
  }

  /**
   * Releases only the providers that implement Releasable, and leaves any others untouched.
   */
  synchronized void disposeAll() {
    if (primaryProvider instanceof Releasable) {
      ((Releasable) primaryProvider).release();
    }
    if (secondaryProvider instanceof Releasable) {
      ((Releasable) secondaryProvider).release();
    }
    if (tertiaryProvider instanceof Releasable) {
      ((Releasable) tertiaryProvider).release();
    }
  }
}
