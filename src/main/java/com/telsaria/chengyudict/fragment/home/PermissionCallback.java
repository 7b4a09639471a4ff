/*
 * Continues the export after the storage permission request. A full grant opens the system
 * create-document picker for an Excel file; its result comes back through the fragment's launcher
 * to onExportResult. A partial grant is only logged. A permanent denial sends the user to the
 * system permission settings, and an ordinary denial is only logged.
 */
package com.telsaria.chengyudict.fragment.home;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import app.util.Logger;

/**
 * 权限请求回调
 */
class PermissionCallback implements OnPermissionCallback {

    final FavorFolderIdiomsFragment fragment;
    PermissionCallback(final FavorFolderIdiomsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean all) {
        if (all) {
            Logger.warn("获取权限成功");

            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT); // 创建Intent对象，用于创建文档
            intent.addCategory(Intent.CATEGORY_OPENABLE); // 添加类别，用于打开文档
            intent.setType("application/vnd.ms-excel"); // 设置文档类型
            intent.putExtra(Intent.EXTRA_TITLE, "成语数据.xls"); // 设置文档标题
            this.fragment.createDocumentLauncher.launch(intent); // 启动Intent，等待结果返回
        } else {
            Logger.warn("获取部分权限成功，但部分权限未正常授予");
        }
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean never) {
        if (never) {
            Logger.warn("被永久拒绝授权，请手动授予权限");
            // A permanent denial means the request dialog cannot appear again, so the user can
            // only grant the permission from the settings page.
            XXPermissions.startPermissionActivity(fragment.requireContext(), permissions);
        } else {
            Logger.warn("获取权限失败");
        }
    }
}
