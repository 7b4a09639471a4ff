/*
 * Handles the grid's toolbar menu. When checkVipAccess passes, tapping the export item opens an
 * ExportFolderIdiomsPopup, which is stored on the fragment so onDestroyView can release it. The
 * fields chosen in the popup are saved on the fragment, and a storage permission request follows
 * whose outcome ExportPermissionCallback handles.
 */
package com.telsaria.chengyudict.fragment.home;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.hjq.permissions.XXPermissions;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.fragment.ui.ExportFolderIdiomsPopup;

import java.util.List;

import permission.PermissionRationaleInterceptor;

// 菜单选择后相应的处理方法
class ExportMenuClickListener implements Toolbar.OnMenuItemClickListener {
    final ClassicGridFragment fragment;

    ExportMenuClickListener(ClassicGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_export_excel) {
            if (fragment.checkVipAccess(fragment.getString(R.string.msg_dialog_export_vip_prompt))) {
                fragment.exportPopup = new ExportFolderIdiomsPopup(fragment.requireContext());
                fragment.exportPopup.setExportListener(this::requestExportPermission);
                fragment.exportPopup.showPopupWindow();
            }
        }
        // Returns true for every item, so all menu clicks count as handled.
        return true;
    }

    //处理导出过程中的申请导出权限，并提示申请权限的弹出窗
    private void requestExportPermission(List<String> optionList) {
        //统计选中导出哪些字段
        fragment.exportFields = optionList;

        XXPermissions.with(fragment.activity)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .interceptor(new PermissionRationaleInterceptor(fragment.getString(R.string.msg_storage_permission_desc)))
                .request(new ExportPermissionCallback(this));
    }

}
