package app.handler;

import android.os.Handler;
import android.os.Looper;

/** A main-thread Handler for the splash screens' delayed jumps. */
public class DelayHandler extends Handler {

    public DelayHandler() {
        super(Looper.getMainLooper());
    }

    public DelayHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    /** Removes the pending callbacks and messages with this token; null removes all. */
    public void clearPending(Object token) {
        removeCallbacksAndMessages(token);
    }
}
