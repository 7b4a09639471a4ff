/*
 * Bottom popup for creating or editing a favourites folder described by a map of folder fields;
 * mode 2 fills the form from the map for editing. Saving checks the name and description, writes
 * the fields into that same map, checks membership against stored preferences, dismisses and
 * reports both results to the FolderActionListener. For a non-member, checkVip also shows a
 * ConfirmPopup whose confirm opens either the login page or the VIP page, depending on whether a
 * user profile is stored.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.databinding.DialogFavorFolderActionBinding;
import com.telsaria.chengyudict.fragment.WeixinLoginFragment;
import com.telsaria.chengyudict.fragment.profile.ProfileVipCenterFragment;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import app.util.PrefsUtil;
import app.util.SnackbarHelper;

public class FavorFolderActionPopup extends BasePopupWindow {

    private Context context;
    /**
     * The constructor casts the context, which is needed for the screen size and the fragment
     * manager.
     */
    private AppCompatActivity activity;
    private DialogFavorFolderActionBinding binding;
    /**
     * Edited in place, so the caller's own map gets the new name, description and flags.
     */
    private Map<String, Object> folderData;
    /**
     * Only 2 fills the form for editing; any other value leaves it blank for creating.
     */
    private int mode;
    FolderActionListener listener;
    private ConfirmPopup confirmPopup;

    public FavorFolderActionPopup(Context context, int mode, @NonNull Map<String, Object> folderData) {
        super(context);
        this.context = context;
        this.activity = (AppCompatActivity) context;
        this.mode = mode;
        this.folderData = folderData;
        setContentView(createPopupById(R.layout.dialog_favor_folder_action));
        setKeyboardAdaptive(true);
        setOutSideTouchable(false);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        setOverlayMask(true);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;
        // For example, a screen height of 2400 px gives a popup 1440 px tall.
        setHeight((int) (screenHeight * 0.6));
    }

    public interface FolderActionListener {
        void onAction(boolean isVip, Map<String, Object> data);
    }

    /**
     * A member needs a stored WxUser that parses and an end date not earlier than today. Both are
     * "yyyy-MM-dd" strings of fixed width with zero padding, so string comparison matches date
     * order.
     */
    private boolean checkVip(String promptMsg) {
        String wxProfileStr = (String) PrefsUtil.get(context, "spWxUser", "");
        WxUser wxUser = new Gson().fromJson(wxProfileStr, WxUser.class);
        String vipEndDate = (String) PrefsUtil.get(context, "SP_VIP_END_DATE", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        // 先检查是否是会员
        if (wxUser != null && vipEndDate.compareTo(today) >= 0) {
            // user is vip now
            return true;
        } else {
            // 非会员提示信息
            confirmPopup = new ConfirmPopup(new WeakReference<>(activity), promptMsg);
            // The values checked here are captured in the lambda, so the page opened on confirm
            // depends on state at check time, not on confirm time.
            confirmPopup.setConfirmListener(() -> openVipOrLogin(wxUser, vipEndDate, today));
            confirmPopup.showPopupWindow();
            return false;
        }
    }

    /**
     * No stored user opens login; a user whose end date is before today opens the VIP centre; a
     * user still within the date opens nothing. Both pages are added over container_root with a
     * back-stack entry, so Back returns here.
     */
    private void openVipOrLogin(WxUser wxUser, String vipEndDate, String today) {
        if (wxUser == null) {
            // 打开登录界面
            WeixinLoginFragment weixinLoginFragment = WeixinLoginFragment.newInstance();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            fragmentTransaction.add(R.id.container_root, weixinLoginFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            if (vipEndDate.compareTo(today) < 0) {
                // 打开会员页面
                ProfileVipCenterFragment profileVipCenterFragment = ProfileVipCenterFragment.newInstance();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragTransaction = fragmentManager.beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                fragTransaction.add(R.id.container_root, profileVipCenterFragment);
                fragTransaction.addToBackStack(null);
                fragTransaction.commit();
            }
        }
    }

    /**
     * The checks run in this order, and the first failure shows its message and keeps the popup
     * open: whitespace in the name, whitespace in the description, empty name, name over 12
     * characters, description over 24. So "my list" fails on whitespace before any length check,
     * and an empty description passes.
     */
    private void submitFolder(View button) {
        final String folderName = binding.folderNameInput.getText().toString(),
                folderDesc = binding.folderDescInput.getText().toString();
        if (folderName.matches(".*\\s.*")) {
            SnackbarHelper.show(binding.getRoot(), button.getContext().getString(R.string.msg_folder_name_blank_invalid));
        } else if (folderDesc.matches(".*\\s.*")) {
            SnackbarHelper.show(binding.getRoot(), button.getContext().getString(R.string.msg_desc_blank_invalid));
        } else if (folderName.length() < 1) {
            SnackbarHelper.show(binding.getRoot(), button.getContext().getString(R.string.msg_folder_name_empty_disallowed));
        } else if (folderName.length() > 12) {
            SnackbarHelper.show(binding.getRoot(), button.getContext().getString(R.string.msg_folder_name_too_long));
        } else if (folderDesc.length() > 24) {
            SnackbarHelper.show(binding.getRoot(), button.getContext().getString(R.string.msg_desc_too_long));
        } else {
            // Valid input is silently ignored when no listener is set.
            if (listener != null) {
                // An empty map marks a new folder: it gets a time-based folder_id and a count of 0
                // before the shared fields are written.
                if (folderData == null || folderData.isEmpty()) {
                    folderData.put("folder_id", System.currentTimeMillis());
                    folderData.put("count", 0);
                }
                folderData.put("name", folderName);
                folderData.put("desc", folderDesc);
                folderData.put("is_default", binding.defaultFolderSwitch.isChecked() ? 1 : 0);
                // checkVip may show the member prompt, but dismiss and onAction still run, passing
                // isVip false for non-members so the listener decides what to do.
                boolean isVip = checkVip(context.getString(R.string.msg_dialog_favfolder_vip_prompt));
                dismiss();
                listener.onAction(isVip, folderData);
                return;
            }
        }
    }

    public void setActionListener(FolderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        if (confirmPopup != null) {
            // As in AnnotationPopupNew, the confirm listener is detached before dismissal so its
            // captured action cannot run during teardown.
            confirmPopup.setConfirmListener(null);
            if (confirmPopup.isShowing()) {
                confirmPopup.dismiss();
            }
            confirmPopup.onDestroy();
            confirmPopup = null;
        }
        listener = null;
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = DialogFavorFolderActionBinding.bind(contentView);
        // 编辑模式
        if (mode == 2) {
            binding.titleText.setText(contentView.getContext().getString(R.string.text_edit_folder));
            binding.folderNameInput.setText((String) folderData.get("name"));
            binding.folderDescInput.setText((String) folderData.get("desc"));
            // Concatenating with "" lets is_default be stored as an Integer or a String: 1 and "1"
            // both become "1" and check the switch.
            binding.defaultFolderSwitch.setChecked(Integer.parseInt("" + folderData.get("is_default")) == 1);
            binding.itemCountText.setText("" + folderData.get("count"));
        }
        binding.saveText.setOnClickListener(this::submitFolder);
    }
}
