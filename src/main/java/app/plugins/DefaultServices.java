package app.plugins;

import app.ServiceProvider;
import app.internal.lifecycle.Releasable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The three providers: primary for computation (a pool of one thread per processor), secondary
 * for waiting work (a growing pool), tertiary a new thread per task. The getters name a
 * replacement; there is none, so they give null and the create methods are used.
 */
public class DefaultServices {

    public ServiceProvider getPrimary() {
        return null;
    }

    public ServiceProvider getSecondary() {
        return null;
    }

    public ServiceProvider getTertiary() {
        return null;
    }

    public static ServiceProvider createPrimary() {
        return new PoolProvider(Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()));
    }

    public static ServiceProvider createSecondary() {
        return new PoolProvider(Executors.newCachedThreadPool());
    }

    public static ServiceProvider createTertiary() {
        return new ServiceProvider() {
            @Override
            public void execute(Runnable command) {
                new Thread(command).start();
            }
        };
    }

    private static final class PoolProvider implements ServiceProvider, Releasable {
        private final ExecutorService pool;

        PoolProvider(ExecutorService pool) {
            this.pool = pool;
        }

        @Override
        public void execute(Runnable command) {
            pool.execute(command);
        }

        @Override
        public void release() {
            pool.shutdown();
        }
    }
}
