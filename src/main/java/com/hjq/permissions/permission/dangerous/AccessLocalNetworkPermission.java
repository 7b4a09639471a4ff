/*
 * Models the dangerous runtime permission for reaching devices on the local network as a
 * parcelable object that reports its name, group and starting Android API level. Its manifest
 * check first runs the inherited registration check. It then also checks INTERNET against the
 * denied-permission list, but only when the app's minimum SDK is below the level this permission
 * starts at.
 */
package com.hjq.permissions.permission.dangerous;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.manifest.AndroidManifestInfo;
import com.hjq.permissions.manifest.node.PermissionManifestInfo;
import com.hjq.permissions.permission.base.BasePermission;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.common.DangerousPermission;

import java.util.List;

/**
 *    desc   : 发现并连接到附近的 L2 局域网络设备
 */
public final class AccessLocalNetworkPermission extends DangerousPermission {

    /**
     * Recreates instances from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<AccessLocalNetworkPermission> CREATOR = new Parcelable.Creator<AccessLocalNetworkPermission>() {

        @Override
        public AccessLocalNetworkPermission createFromParcel(Parcel source) {
            return new AccessLocalNetworkPermission(source);
        }

        @Override
        public AccessLocalNetworkPermission[] newArray(int size) {
            return new AccessLocalNetworkPermission[size];
        }
    };

    public static final String PERMISSION_NAME = "android.permission.ACCESS_LOCAL_NETWORK";

    public AccessLocalNetworkPermission() {}

    /**
     * Hands all restoring to the superclass, since this class holds no fields of its own.
     */
    private AccessLocalNetworkPermission(Parcel in) {
        super(in);
    }

    @Override
    public void checkSelfByManifestFile(@NonNull Activity activity, @NonNull List<IPermission> permissionList,
            @NonNull AndroidManifestInfo androidManifestInfo,
            @NonNull List<PermissionManifestInfo> deniedPermissionList,
            @Nullable PermissionManifestInfo currentPermissionInfo) {
        super.checkSelfByManifestFile(activity, permissionList, androidManifestInfo, deniedPermissionList, currentPermissionInfo);
        // Strict comparison: with minSdk 24, 37 > 24 runs the INTERNET check; with minSdk 37 or
        // higher it is skipped.
        if (getFromAndroidVersion(activity) > BasePermission.getMinSdkVersion(activity, androidManifestInfo)) {
            // 同时检查 INTERNET 权限是否已在清单文件中注册
            BasePermission.checkPermissionRegistrationStatus(deniedPermissionList,
                    "android.permission.INTERNET"
            );
        }
    }

    @Override
    @NonNull
    public String getPermissionName() {
        return PERMISSION_NAME;
    }

    /**
     * Returns a fixed group key whatever the context.
     */
    @Override
    public String getPermissionGroup(@NonNull Context context) {
        return "nearby_devices_group";
    }

    @Override
    public int getFromAndroidVersion(@NonNull Context context) {
        // Fixed API level, also used by the manifest check above.
        return 37;
    }
}
