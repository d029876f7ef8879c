package com.ralveza.caiwoapp.home.base;

import android.support.v7.app.AppCompatActivity;

import com.ralveza.caiwoapp.utils.EventMessage;

import org.greenrobot.eventbus.Subscribe;

/**
 * The base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Screens register with EventBus whether or not they subscribe to anything themselves;
     * EventBus refuses a subscriber class without one, so the base subscribes here and ignores it.
     */
    @Subscribe
    public void onBaseEvent(EventMessage event) {
    }
}
