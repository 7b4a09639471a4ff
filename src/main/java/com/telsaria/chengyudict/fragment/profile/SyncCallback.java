/*
 * Relays DataSyncer results back to a ProfileMainTabFragment. Each result is posted to the UI
 * thread, where a toast shows, the sync icon stops spinning and the syncing flag is cleared so
 * another sync can start. Success also saves and shows the sync time and reloads the current study
 * book into the shared model.
 */
package com.telsaria.chengyudict.fragment.profile;

import com.hjq.toast.Toaster;
import com.telsaria.chengyudict.R;

import app.sync.DataSyncer;
import app.util.Logger;
import app.util.PrefsUtil;

class SyncCallback implements DataSyncer.SyncListener {
    /**
     * Reaches into the fragment's package-private binding, syncing, bookHelper and sharedBookModel
     * fields.
     */
    final ProfileMainTabFragment fragment;

    SyncCallback(ProfileMainTabFragment fragment) {
        this.fragment = fragment;
    }

    private void showSyncError(String msg) {
        // 显示错误消息
        Toaster.setGravity(android.view.Gravity.BOTTOM, 0, 150);
        Toaster.setView(R.layout.toast_error);
        Toaster.show(msg);

        fragment.binding.sync.clearAnimation();
        fragment.syncing = false;
    }

    private void showSyncSuccess(String currentTime) {
        Toaster.setGravity(android.view.Gravity.BOTTOM, 0, 150);
        Toaster.setView(R.layout.toast_success);
        Toaster.show(fragment.getString(R.string.text_sync_success));

        // 保存同步成功的当前时间
        PrefsUtil.put(fragment.context, "SP_LAST_SYNC_TIME", currentTime);

        // 显示上次同步时间
        fragment.binding.lastSyncTime.setText(String.format(fragment.getString(R.string.text_last_sync_time), currentTime));

        fragment.binding.sync.clearAnimation();

        // 更新当前默认词书：
        fragment.sharedBookModel.setCurStudyBook(fragment.bookHelper.getCurrentStudyBook(fragment.activity));
        fragment.syncing = false;
    }

    @Override
    public void onFailure2(String msg) {
        Logger.warn("同步失败！" + msg);
        fragment.activity.runOnUiThread(() -> showSyncError(msg));
    }

    @Override
    public void onSuccess(String currentTime) {
        Logger.warn("同步成功！");
        fragment.activity.runOnUiThread(() -> showSyncSuccess(currentTime));
    }
}
