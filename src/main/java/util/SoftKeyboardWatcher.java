/*
 * Detects the soft keyboard opening and closing by watching global layouts of a view, and tells
 * registered listeners about each change. On every layout it compares the root view height with
 * the visible window frame and treats a gap above 100 dp as an open keyboard. Only changes of
 * state are reported, not every layout.
 */
package util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    /**
     * The gap from the most recent open event; it is not cleared on close.
     */
    private int keyboardHeight;
    private final List<SoftKeyboardListener> listeners = new LinkedList<SoftKeyboardListener>();
    private final View watchedView;
    private boolean keyboardOpen;

    /**
     * Assumes the keyboard starts closed.
     */
    public SoftKeyboardWatcher(View activityRootView) {
        this(activityRootView, false);
    }

    public SoftKeyboardWatcher(View watchedView, boolean initialState) {
        this.watchedView = watchedView;
        keyboardOpen = initialState;

        // Layouts are watched from construction on; any change that happens before addListener is
        // called reaches no listener.
        watchedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        watchedView.getWindowVisibleDisplayFrame(r);
        // Example: density 3 gives a 300 px threshold. A root of 2400 px with a visible frame of
        // 1500 px gives a diff of 900, which is reported as an opening with height 900.
        int heightDiff = watchedView.getRootView().getHeight() - (r.bottom - r.top);
        float threshold = 100 * watchedView.getResources().getDisplayMetrics().density;
        // A diff of exactly the threshold changes neither state.
        if (!keyboardOpen && heightDiff > threshold) {
            keyboardOpen = true;
            notifyOpened(heightDiff);
        } else if (keyboardOpen && heightDiff < threshold) {
            keyboardOpen = false;
            notifyClosed();
        }
    }

    public void addListener(SoftKeyboardListener listener) {
        listeners.add(listener);
    }

    private void notifyOpened(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        // Listeners run in the order they were added; null entries are skipped.
        for (SoftKeyboardListener hl : listeners) {
            if (hl != null)
                hl.onSoftKeyboardOpened(keyboardHeight);
        }

    }

    private void notifyClosed() {
        for (SoftKeyboardListener hl : listeners) {
            if (hl != null)
                hl.onSoftKeyboardClosed();
        }
    }

}
