/*
 * Maps a text size level to a dimension resource, and applies a size to a TextView in pixels.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.telsaria.chengyudict.R;

public class TextSizeUtils {

    private static final int[] TEXT_SIZES = {
            R.dimen.text_size_body_tiny,
            R.dimen.text_size_body_small,
            R.dimen.text_size_body_normal,
            R.dimen.text_size_body_medium,
            R.dimen.text_size_body_big,
            R.dimen.text_size_body_large,
            R.dimen.text_size_body_huge,
    };

    public static float getTextSize(Context context, int level) {
        int index = level;
        // Levels outside 0 to 6 fall back to index 2, the normal body size; e.g. level 9 or -1
        // gives the normal size.
        if (level < 0 || level >= TEXT_SIZES.length) {
            index = 2;
        }
        int resId = TEXT_SIZES[index];
        return context.getResources().getDimension(resId);
    }

    public static void setTextSize(TextView textView, float size) {
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled
        // again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
