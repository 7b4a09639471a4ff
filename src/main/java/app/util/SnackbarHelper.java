package app.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A short message at the bottom of the screen that holds the given view. */
public class SnackbarHelper {
    public static void show(View anchor, String text) {
        Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT).show();
    }
}
