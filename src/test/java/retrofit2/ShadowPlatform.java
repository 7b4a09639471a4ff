package retrofit2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test set-up (robolectric.properties): Retrofit takes its Android platform when the VM is named
 * "Dalvik", as on a device, and the host's JVM is not. Here it takes that platform all the same, so a
 * Retrofit the app builds calls back on the main thread as on a device.
 */
@Implements(value = Platform.class, isInAndroidSdk = false)
public class ShadowPlatform {
    @Implementation
    protected static Platform findPlatform() {
        return new Platform.Android();
    }
}
