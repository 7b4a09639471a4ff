package app.util;

import android.content.Context;
import android.util.TypedValue;

/** Colours of the current theme. */
public class ThemeUtils {

    /** The colour a theme attribute (e.g. android.R.attr.textColorPrimary) resolves to. */
    public static int resolveColor(Context context, int attrId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrId, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
