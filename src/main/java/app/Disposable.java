package app;

/** Something that can be released once, such as a subscription. */
public interface Disposable {
    boolean isDisposed();

    void dispose();
}
