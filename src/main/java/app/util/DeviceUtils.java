/*
 * Builds a display label for the device model and a device identifier formed by hashing the
 * Android ID and serial to hex MD5.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

    public static String getDeviceModel() {
        // Brand is preferred over manufacturer as the prefix before a slash; when both are null or
        // empty, only the model is returned.
        if (Build.BRAND == null || "".equals(Build.BRAND)) {
            if (Build.MANUFACTURER == null || "".equals(Build.MANUFACTURER)) {
                return Build.MODEL;
            } else {
                return Build.MANUFACTURER + "/" + Build.MODEL;
            }
        } else {
            return Build.BRAND + "/" + Build.MODEL;
        }
    }

    public static String getDeviceId(Context context) {
        String id = "";
        // Nulls are read as empty before joining; if MD5 is unavailable, the joined raw string is
        // returned instead of a hash.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = Build.SERIAL;
        id = nullToEmpty(androidId) + nullToEmpty(serial);
        String result = id;
        try {
            result = md5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String md5(String string) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] bs = md5.digest(string.getBytes());
        StringBuilder hexString = new StringBuilder();
        for (byte b : bs) {
            // Masking with 0xff maps the signed byte to 0–255, and values below 16 get a leading
            // zero, e.g. 0x0a gives 0a, so each byte yields two digits and the result has 32
            // characters.
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() < 2) {
                hexString.append(0);
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    private static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }
}
