/*
 * Rethrows a batch of collected errors as one unchecked throw.
 */
package app.exceptions;

import java.util.List;

public final class Exceptions {
    private Exceptions() {
    }

    /** Throws the one error, or one that carries them all; nothing when there is none. */
    public static void throwIfAny(List<? extends Throwable> errors) {
        if (errors == null || errors.isEmpty()) {
            return;
        }
        Throwable first = errors.get(0);
        // A single RuntimeException or Error is rethrown unchanged, and a checked one is wrapped
        // as the cause of a new RuntimeException.
        if (errors.size() == 1) {
            if (first instanceof RuntimeException) {
                throw (RuntimeException) first;
            }
            if (first instanceof Error) {
                throw (Error) first;
            }
            throw new RuntimeException(first);
        }
        // For three errors the message reads "3 errors" and each error is attached as suppressed
        // in list order; none of them becomes the cause.
        RuntimeException all = new RuntimeException(errors.size() + " errors");
        for (Throwable error : errors) {
            all.addSuppressed(error);
        }
        throw all;
    }
}
