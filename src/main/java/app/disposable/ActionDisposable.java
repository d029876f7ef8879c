/*
 * Wraps an Action so that it runs at most once, on the first dispose. The atomic reference holds
 * the pending action and is swapped to the EMPTY sentinel, which also serves as the disposed
 * marker.
 */
package app.disposable;

import app.Disposable;
import app.functions.Action;

import java.util.concurrent.atomic.AtomicReference;

public final class ActionDisposable implements Disposable {

  // marks the disposed state
  static final Action EMPTY = new Action() {
    @Override public void run() {
    }
  };

  final AtomicReference<Action> action;

  /**
   * Starts holding null, so dispose only marks this as disposed and runs nothing.
   */
  public ActionDisposable() {
    action = new AtomicReference<>();
  }

  private ActionDisposable(Action action) {
    this.action = new AtomicReference<>(action);
  }

  public static ActionDisposable create(Action action) {
    return new ActionDisposable(action);
  }

  @Override public boolean isDisposed() {
    return action.get() == EMPTY;
  }

  @Override public void dispose() {
    if (action.get() == EMPTY) {
      return;
    }

    // getAndSet hands the real action to just one of any racing callers, so it cannot run twice.
    Action action = this.action.getAndSet(EMPTY);
    if (null != action && action != EMPTY) {
      action.run();
    }
  }
}
