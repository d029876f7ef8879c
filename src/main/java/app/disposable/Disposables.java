/*
 * Supplies one shared no-op Disposable that is always disposed, and action-backed ones through
 * ActionDisposable.create.
 */
package app.disposable;

import app.Disposable;
import app.functions.Action;

public final class Disposables {

  private static final EmptyDisposable EMPTY = new EmptyDisposable();

  public static Disposable empty() {
    return EMPTY;
  }

  public static Disposable fromAction(Action action) {
    return ActionDisposable.create(action);
  }

  /**
   * Reports disposed from the start, so CompositeDisposable.add ignores it.
   */
  static final class EmptyDisposable implements Disposable {

    @Override public boolean isDisposed() {
      return true;
    }

    @Override public void dispose() {
    }
  }
}
