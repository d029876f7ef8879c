package app.internal.lifecycle;

/** Holds threads that release stops. */
public interface Releasable {
    void release();
}
