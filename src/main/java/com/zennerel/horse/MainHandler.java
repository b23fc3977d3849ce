package com.zennerel.horse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler bound to the Looper it is given; handleMessage reads message.what but has no case for
 * any type, so every message is ignored.
 */
public final class MainHandler extends Handler {
    public MainHandler(Looper persistentLooper) {
        super(persistentLooper);
    }

    @Override
    public final void handleMessage(Message message) {
        final int nType = message.what;
        switch (nType) {
            default:
                break;
        }
    }

}
