package app.advert;

import android.os.Handler;

import com.tallevex.core.bridge.SDKBridge;

import java.util.TimerTask;

import kotlin.jvm.functions.Function0;

/** Runs a load-timeout action on the UI thread (directly when there is no UI handler). */
public final class TimeoutTask extends TimerTask {
    public final String key;
    public final Function0<?> action;

    public TimeoutTask(String key, Function0<?> action) {
        this.key = key;
        this.action = action;
    }

    @Override
    public void run() {
        SDKBridge host = AdvertManager.sdkHost;
        Handler handler = host != null ? host.getUIHandler() : null;
        if (handler != null) {
            handler.post(action::invoke);
        } else {
            action.invoke();
        }
    }
}
