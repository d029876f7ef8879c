package app.functions;

/** A piece of work without argument or result. */
public interface Action {
    void run();
}
