package app;

import java.util.concurrent.Executor;

/** Runs work off the calling thread. */
public interface ServiceProvider extends Executor {
}
