// Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves: the request
// interceptor. launchPermissionRequest, unless overridden, runs the request at once.
package com.hjq.permissions;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionInterceptor {
    default void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions,
                                         OnPermissionCallback callback) {
        XXPermissions.deliver(activity, allPermissions, callback);
    }
}
