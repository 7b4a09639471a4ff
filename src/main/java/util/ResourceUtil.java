package util;

import android.content.Context;

/**
 * Resource lookups by name, for icons named in asset files.
 */
public class ResourceUtil {
    public static int getDrawableIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
