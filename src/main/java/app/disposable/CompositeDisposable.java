/*
 * Collects disposables in a lazily created set guarded by the instance lock, and disposes them
 * together. Once the composite is disposed, anything added is disposed at once instead of being
 * stored. dispose sets the flag and detaches the set under the lock, then disposes the members
 * outside it. Their errors are gathered and passed to Exceptions.throwIfAny.
 */
package app.disposable;

import app.Disposable;
import app.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CompositeDisposable implements Disposable {

  /**
   * Volatile so that unlocked fast-path checks see the flag. Each check is repeated under the lock
   * before state changes.
   */
  private volatile boolean disposed;
  private Set<Disposable> disposables;

  @Override public boolean isDisposed() {
    return disposed;
  }

  /**
   * Inputs that are already disposed are dropped.
   */
  public void add(Disposable disposable) {
    if (disposable.isDisposed()) {
      return;
    }

    if (!disposed) {
      synchronized (this) {
        if (!disposed) {
          if (null == disposables) {
            disposables = new HashSet<>(4);
          }
          disposables.add(disposable);
          return;
        }
      }
    }
    // Reached only when the composite was already disposed, so late additions are released at
    // once.
    disposable.dispose();
  }

  public void remove(Disposable disposable) {
    if (disposed) {
      return;
    }
    boolean remove;
    synchronized (this) {
      if (disposed || null == disposables) {
        return;
      }

      remove = disposables.remove(disposable);
    }

    // Disposes the item only if it was actually in the set, and does so outside the lock.
    if (remove) {
      disposable.dispose();
    }
  }

  @Override public void dispose() {
    if (disposed) {
      return;
    }
    Set<Disposable> disposables;
    synchronized (this) {
      if (disposed) {
        return;
      }

      // Detaching the set under the lock means later add or remove calls see the flag and never
      // touch the old set.
      disposed = true;
      disposables = this.disposables;
      this.disposables = null;
    }

    disposeAll(disposables);
  }

  private static void disposeAll(Collection<Disposable> disposables) {
    if (null == disposables) {
      return;
    }

    // The error list is created only on the first failure. A throwing member does not stop the
    // rest from being disposed.
    List<Throwable> errors = null;
    for (Disposable disposable : disposables) {
      try {
        disposable.dispose();
      } catch (Throwable error) {
        if (null == errors) {
          errors = new ArrayList<>();
        }
        errors.add(error);
      }
    }
    Exceptions.throwIfAny(errors);
  }
}
