/*
 * Permission interceptor for the com.hjq.permissions library that puts a rationale dialog in front
 * of each request it handles. The system request starts only from the confirm button, which calls
 * the interface's default implementation.
 */
package permission;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.telsaria.chengyudict.R;

import java.util.List;

/**
 * Tells the user why a permission is needed before it is requested: confirm goes on with the
 * request, cancel reports the permissions as denied.
 */
public class PermissionRationaleInterceptor implements OnPermissionInterceptor {

    /**
     * Used as the dialog message; the title and button labels come from shared string resources.
     */
    private final String rationale;

    public PermissionRationaleInterceptor(String rationale) {
        this.rationale = rationale;
    }

    /**
     * All requested permissions arrive together, so one dialog covers the whole request.
     */
    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions,
                                        OnPermissionCallback callback) {
        // Confirm calls OnPermissionInterceptor.super.launchPermissionRequest, the default
        // behaviour this override replaces. Cancel reports every requested permission as denied
        // with false as the second argument, so the callback gets the denial without the system
        // being asked.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_prompt)
                .setMessage(rationale)
                .setPositiveButton(R.string.common_confirm, (dialog, which) ->
                        OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback))
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> callback.onDenied(allPermissions, false))
                .show();
    }
}
