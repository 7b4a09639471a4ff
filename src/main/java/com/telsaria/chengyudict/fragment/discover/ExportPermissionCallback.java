/*
 * Receives the storage permission result for the annotation export. When every requested
 * permission is granted, it opens the system create-document screen, whose result lands in the
 * fragment's exportLauncher callback.
 */
package com.telsaria.chengyudict.fragment.discover;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import app.util.Logger;

class ExportPermissionCallback implements OnPermissionCallback {
    final DiscoverAnnotationFragment fragment;

    ExportPermissionCallback(DiscoverAnnotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean all) {
        // A partial grant stops the export without opening the picker.
        if (!all) {
            Logger.warn("获取部分权限成功，但部分权限未正常授予");
            return;
        }

        Logger.warn("获取权限成功");
        // The MIME type and the .xls name match the HSSF format that writeExcel produces.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.ms-excel");
        intent.putExtra(Intent.EXTRA_TITLE, "成语数据.xls");
        fragment.exportLauncher.launch(intent);
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean never) {
        // Only a permanent denial sends the user to the app's permission settings.
        if (never) {
            Logger.warn("被永久拒绝授权，请手动授予权限");
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(fragment.requireContext(), permissions);
        } else {
            Logger.warn("获取权限失败");
        }
    }
}
