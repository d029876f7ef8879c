package com.ralveza.caiwoapp.fapaifang.chanpin;

import android.app.Activity;
import android.content.Intent;

import com.ralveza.caiwoapp.wallet.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** For the court-auction tests: a logged-in UserSession whose screens are closed at stop(), so they leave EventBus. */
public class AuctionSession extends UserSession {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public AuctionSession(String mobile) throws Exception {
        super(mobile);
    }

    /** Starts the screen with the intent (null: none), as the app starts it. */
    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        screens.add(c);
        return c.setup().get();
    }

    @Override
    public void stop() {
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished itself
            }
        }
        super.stop();
    }
}
