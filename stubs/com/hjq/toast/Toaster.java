// Stand-in for Toaster (com.hjq.toast), which no registry here serves: shows an android.widget.Toast.
// Only the members the app calls; setView's layout shows the text in its android:id/message view.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class Toaster {
    private static Application application;
    private static int layoutId;
    private static boolean hasGravity;
    private static int gravity, xOffset, yOffset;

    public static void init(Application app) {
        application = app;
    }

    public static void setGravity(int g, int x, int y) {
        hasGravity = true;
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void setView(int id) {
        layoutId = id;
    }

    public static void show(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast;
            if (layoutId != 0) {
                View view = LayoutInflater.from(application).inflate(layoutId, null);
                ((TextView) view.findViewById(android.R.id.message)).setText(text);
                toast = new Toast(application);
                toast.setView(view);
                // Fixed at short here; the library picks short or long from the text's length.
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            }
            if (hasGravity) toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        });
    }
}
