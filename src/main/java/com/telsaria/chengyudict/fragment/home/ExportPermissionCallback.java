/*
 * Receives the storage permission result for the export flow. On a full grant it opens the system
 * create-document picker, and the fragment's launcher passes that result to
 * onExportLocationPicked.
 */
package com.telsaria.chengyudict.fragment.home;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import app.util.Logger;

//回调处理类
class ExportPermissionCallback implements OnPermissionCallback {
    final ExportMenuClickListener listener;

    ExportPermissionCallback(ExportMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        // A partial grant is treated as failure: nothing is launched, and the user must start the
        // export again.
        if (!allGranted) {
            Logger.warn(("获取部分权限成功，但部分权限未正常授予"));
            return;
        }

        Logger.warn("获取权限成功");
        // ACTION_CREATE_DOCUMENT lets the user choose where to save and under what name. The .xls
        // MIME type matches the HSSF workbook written later.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.ms-excel"); // Excel 文件的 MIME 类型
        intent.putExtra(Intent.EXTRA_TITLE, "成语数据.xls"); // 默认文件名
        // 启动文件选择器
        listener.fragment.exportLauncher.launch(intent);
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean never) {
        // never means further prompts are blocked, so only the system settings page can grant the
        // permission now.
        if (never) {
            Logger.warn("被永久拒绝授权，请手动授予权限");
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(listener.fragment.requireContext(), permissions);
        } else {
            Logger.warn("获取权限失败");
        }

    }

}
