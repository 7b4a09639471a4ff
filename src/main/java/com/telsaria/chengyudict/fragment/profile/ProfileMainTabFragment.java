/*
 * Shows the profile tab: the signed-in Weixin user's avatar, nickname, ID and VIP end date, with
 * buttons for sync, settings, feedback, the QQ group, the privacy pages, logout and account
 * closure. onViewCreated creates the sync executor, then reads the saved user from preferences,
 * subscribes to the shared WeixinLiveData and wires the buttons; onDestroyView undoes this and
 * nulls binding. Login state is held in the wxUser field and checked through isLoggedIn. Server
 * replies arrive in Retrofit callbacks that update both the views and the stored preferences.
 * Syncs run through DataSyncer on the executor and report back through SyncCallback, which reads
 * this fragment's package-private fields.
 */
package com.telsaria.chengyudict.fragment.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.telsaria.chengyudict.MyApplication;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.PrivacyNewActivity;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.databinding.FragmentMainTabProfileBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.WeixinLoginFragment;
import com.telsaria.chengyudict.fragment.ui.RepeatConfirmPopup;
import com.telsaria.chengyudict.fragment.ui.SystemConfigPopup;
import com.telsaria.chengyudict.viewmodel.SharedBookModel;
import com.telsaria.chengyudict.viewmodel.WeixinLiveData;
import com.telsaria.mylib.activity.FeedbackActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.dao.BookDao;
import app.dao.CipherDbOpener;
import app.sync.DataSyncer;
import util.AccountStore;
import app.util.Logger;
import app.util.PrefsUtil;
import app.util.SnackbarHelper;

import net.sqlcipher.database.SQLiteDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import api.UserApi;
import api.VipApi;

public class ProfileMainTabFragment extends BaseFragment {
    // 静态格式化器
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Read by SyncCallback after a successful sync to load the current study book.
     */
    final BookDao bookHelper = new BookDao();
    /**
     * Set in onCreateView and nulled in onDestroyView; the VIP fetch callbacks and clearLoginState
     * check it so they skip view work once the view is gone.
     */
    FragmentMainTabProfileBinding binding;
    /**
     * True from the moment a sync is submitted until SyncCallback reports success or failure;
     * while it is true, a tap on the sync button only shows a message.
     */
    boolean syncing = false;
    /**
     * Current user, or null when logged out; isLoggedIn reads it, and the server calls here take
     * their openid from it.
     */
    private WxUser wxUser;
    /**
     * Kept so onDestroyView can dismiss it if it is still showing.
     */
    private SystemConfigPopup systemConfigPopup;
    /**
     * Kept so onDestroyView can dismiss it if it is still showing.
     */
    private RepeatConfirmPopup repeatConfirmPopup;
    /**
     * A single worker thread, so a sync submitted from this fragment never runs beside another
     * one. Each view gets its own, made in onViewCreated and shut down in onDestroyView.
     */
    private ExecutorService executor;

    /**
     * Handle of the running sync, used by onDestroyView to interrupt it.
     */
    private Future<?> syncFuture;

    /**
     * Obtained with the activity as owner, so the study book that SyncCallback sets here is shared
     * with other fragments of the same activity.
     */
    SharedBookModel sharedBookModel;

    /**
     * Resets every row of t_book to a daily count of 10 and sets its order and both timestamps to
     * zero, inside one transaction; endTransaction in finally runs even if execSQL throws, and
     * without setTransactionSuccessful the update is rolled back.
     */
    private void resetStudyProgress() {
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
        try {
            db.beginTransaction();
            db.execSQL("update t_book set daily_study_count=10,study_order=0,created_time=0,modified_time=0");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Fills the views from wxUser, which must be non-null, then starts two server calls: the VIP
     * date fetch and a token refresh.
     */
    private void showLoggedInUser() {
        binding.userId.setText("ID:" + wxUser.getUserId());
        Glide.with(context)
                .load(wxUser.getHeadimgurl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_profile)
                .into(binding.icon);
        binding.nickname.setText(wxUser.getNickname());

        // 从服务器获取VIP信息
        fetchVipEndDate(wxUser.getOpenid());

        // 显示上次同步时间
        String lastSyncTime = (String) PrefsUtil.get(context.getApplicationContext(), "SP_LAST_SYNC_TIME", "");
        // An empty stored time leaves the label at its layout text.
        if (!TextUtils.isEmpty(lastSyncTime)) {
            binding.lastSyncTime.setText(String.format(getString(R.string.text_last_sync_time), lastSyncTime));
        }
        binding.closeAccount.setVisibility(View.VISIBLE);
        binding.logout.setVisibility(View.VISIBLE);

        // Runs last because it may call clearLoginState, which resets the views just filled.
        refreshAccessToken(wxUser.getOpenid(), wxUser.getRefreshToken());
    }

    /**
     * Used when no valid saved user exists; it only hides the two account buttons and leaves the
     * other views at their layout defaults.
     */
    private void hideUserInfo() {
        binding.closeAccount.setVisibility(View.GONE);
        binding.logout.setVisibility(View.GONE);
    }

    private void showCloseAccountDialog() {
        // The popup is built from the confirm message and an input prompt; confirmCloseAccount
        // runs only when the popup fires its confirm listener.
        repeatConfirmPopup = new RepeatConfirmPopup(
                activity,
                getString(R.string.msg_confirm_close_account),
                getString(R.string.msg_profile_main_agree_input)
        );
        repeatConfirmPopup.setConfirmListener(this::confirmCloseAccount);
        repeatConfirmPopup.showPopupWindow();
    }

    /**
     * Toaster settings are global, so gravity and layout are set again before each show;
     * SyncCallback does the same with its own layouts.
     */
    private void showErrorToast(String message) {
        Toaster.setGravity(android.view.Gravity.BOTTOM, 0, 150);
        Toaster.setView(R.layout.toast_error);
        Toaster.show(message);
    }

    /**
     * Picks the label by comparing yyyy-MM-dd strings. For example, 2024-05-01 is after 2019-03-06
     * and before 2099-12-31, so the middle branch runs, and if today's string is greater the text
     * turns red as expired. A date at or before 2019-03-06 hides the VIP badge, exactly 2099-12-31
     * shows the forever text, and a later date matches no branch, so the views stay unchanged.
     */
    private void updateVipInfo(String vipEndDate) {
        // 确保Fragment处于可操作状态
        if (binding == null || getActivity() == null || isDetached()) {
            Logger.warn("Fragment视图未就绪，跳过VIP信息更新");
            return;
        }

        Logger.warn("vipEndDate = " + vipEndDate);
        Logger.warn("mSpWxUser = " + wxUser);

        if (vipEndDate.compareTo("2019-03-06") <= 0) {
            // 未开通VIP
            binding.expiration.setText(getString(R.string.text_vip_never_bought));
            binding.vip.setVisibility(View.GONE);
        } else if (vipEndDate.compareTo("2019-03-06") > 0 && vipEndDate.compareTo("2099-12-31") < 0) {
            // 开通过VIP
            if (dateFormat.format(new Date()).compareTo(vipEndDate) > 0) {
                binding.expiration.setTextColor(Color.RED);
                binding.expiration.setText(String.format(getString(R.string.text_vip_expired), vipEndDate));
            } else {
                binding.expiration.setText(String.format(getString(R.string.text_vip_will_expire), vipEndDate));
            }

            binding.vip.setVisibility(View.VISIBLE);
        } else if (vipEndDate.equals("2099-12-31")) {
            // 永久VIP
            binding.expiration.setText(getString(R.string.text_vip_forever));
            binding.vip.setVisibility(View.VISIBLE);
        }

    }

    private void copyQqGroup() {
        // If the system returns no clipboard service, nothing is copied and no message shows.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("QQ Group Number", getString(R.string.text_qq_group));
            clipboard.setPrimaryClip(clip);
            SnackbarHelper.show(binding.getRoot(), "QQ群号已复制到剪贴板");
        }
    }

    /**
     * Asks the server to delete the account for openId. Only a successful response whose body is
     * true clears study progress, the stored login and wxUser, and tells observers through
     * WeixinLiveData. A false body or an HTTP error shows a retry message, and a null body shows
     * nothing. hideLoading runs after every reply and every failure, undoing the spinner and touch
     * block set in confirmCloseAccount.
     */
    private void requestCloseAccount(String openId) {
        UserApi userApi = ApiClient.getRetrofit().create(UserApi.class);
        userApi.deleteAccount(openId).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                Logger.warn("onResponse: " + response);
                if (response.isSuccessful()) {
                    Boolean result = response.body();
                    if (result != null) {
                        if (result) {
                            SnackbarHelper.show(binding.getRoot(), "已注销您微信授权登录的账户！");

                            // 清除本地的login信息
                            resetStudyProgress();
                            clearLoginState();
                            wxUser = null;
                            WeixinLiveData.getInstance().setLogoutSuccess();
                        } else {
                            SnackbarHelper.show(binding.getRoot(), "账号注销失败，请重试！\n" + response.errorBody());
                        }
                    }
                } else {
                    SnackbarHelper.show(binding.getRoot(), "账号注销未成功，请重试！\n" + response.errorBody());
                }
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
                SnackbarHelper.show(binding.getRoot(), "账号注销失败，请重试:\n" + t.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * Fetches the VIP end date and shows it. A successful date is also cached under
     * SP_VIP_END_DATE. On a network failure the cached value is shown instead, defaulting to
     * 2019-03-06, which updateVipInfo treats as never bought. A non-successful HTTP reply is only
     * logged. Both callbacks return at once if the fragment was detached or its view destroyed in
     * the meantime.
     */
    private void fetchVipEndDate(String openId) {
        VipApi vipApi = ApiClient.getRetrofit().create(VipApi.class);
        vipApi.getVipEndDate(openId).enqueue(new Callback<java.sql.Date>() {
            @Override
            public void onResponse(@NonNull Call<java.sql.Date> call, @NonNull Response<java.sql.Date> response) {
                if (!isAdded() || binding == null) return;
                if (response.isSuccessful()) {
                    java.sql.Date result = response.body();
                    if (result != null) {
                        Logger.warn("onResponse: " + result);
                        // java.sql.Date.toString gives the yyyy-mm-dd form that updateVipInfo
                        // compares against.
                        updateVipInfo(result.toString());
                        PrefsUtil.put(context, "SP_VIP_END_DATE", result.toString());
                    }
                } else {
                    Logger.warn("onResponse: " + response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<java.sql.Date> call, @NonNull Throwable t) {
                if (!isAdded() || binding == null) return;

                Logger.warn("onFailure: " + t.getMessage());
                String vipEndDate = (String) PrefsUtil.get(context, "SP_VIP_END_DATE", "2019-03-06");
                updateVipInfo(vipEndDate);
                Logger.warn("vipEndDate=============" + vipEndDate);
            }
        });
    }

    /**
     * Adds the login fragment over container_root instead of replacing this one, and puts it on
     * the back stack so Back removes it and returns here.
     */
    private void showWeixinLogin() {
        WeixinLoginFragment loginFragment = WeixinLoginFragment.newInstance();
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.add(R.id.container_root, loginFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Follows the same flow as requestCloseAccount without the study progress reset: only a true
     * body clears the login, and hideLoading runs after every reply or failure.
     */
    private void requestLogout(String openId) {
        UserApi userApi = ApiClient.getRetrofit().create(UserApi.class);
        userApi.logout(openId).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                Logger.warn("onResponse: " + response);
                if (response.isSuccessful()) {
                    Boolean result = response.body();
                    if (result != null) {
                        if (result) {
                            SnackbarHelper.show(binding.getRoot(), "已退出登录！");
                            clearLoginState();
                            wxUser = null;
                            WeixinLiveData.getInstance().setLogoutSuccess();
                        } else {
                            SnackbarHelper.show(binding.getRoot(), "退出登录失败，请重试！\n" + response.errorBody());
                        }
                    }
                } else {
                    SnackbarHelper.show(binding.getRoot(), "退出登录未成功，请重试！\n" + response.errorBody());
                }
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
                SnackbarHelper.show(binding.getRoot(), "退出登录失败，请重试:\n" + t.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * With no refresh token, logs the user out locally at once and makes no server call.
     * Otherwise, only a successful reply whose body contains errcode is taken as an expired login
     * and cleared; any other reply, and a network failure, keep the user logged in.
     */
    private void refreshAccessToken(String openid, String refreshToken) {
        if (refreshToken == null || refreshToken.isEmpty()) {
            showErrorToast("微信授权登录已过期，请重新登录！");
            clearLoginState();
            wxUser = null;
            return;
        }

        UserApi userApi = ApiClient.getRetrofit().create(UserApi.class);
        userApi.refreshToken(openid, refreshToken).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    String refreshAccessTokenResult = response.body();
                    Logger.warn("doRefreshAccessToken onResponse: " + refreshAccessTokenResult);
                    if (refreshAccessTokenResult != null && refreshAccessTokenResult.contains("errcode")) {
                        showErrorToast("微信授权登录已过期，请重新登录！");
                        clearLoginState();
                        wxUser = null;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Logger.warn("onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Counterpart of the show-and-block step in confirmCloseAccount and logout; clearing
     * FLAG_NOT_TOUCHABLE lets the window accept touches again.
     */
    private void hideLoading() {
        binding.loadingProgress.hide();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void bindClickListeners() {
        binding.icon.setOnClickListener(this::onAvatarClick);
        binding.systemConfig.setOnClickListener(this::onSettingsClick);
        binding.vipCenter.setOnClickListener(this::onVipClick);
        binding.sync.setOnClickListener(this::onSyncClick);

        binding.feedback.setOnClickListener(this::onFeedbackClick);
        binding.joinQqGroup.setOnClickListener(this::onQqGroupClick);
        binding.qqGroup.setOnClickListener(this::onCopyQqClick);

        binding.privacy.setOnClickListener(this::openPrivacyDetail);
        binding.contract.setOnClickListener(this::openContractDetail);
        binding.closeAccount.setOnClickListener(this::onCloseAccountClick);
        binding.logout.setOnClickListener(this::onLogoutClick);
        binding.filings.setOnClickListener(this::openBeianSite);

        binding.appVersion.setText(String.format(getString(R.string.text_app_version), "4.8.23"));
    }

    private void observeLiveData() {
        // Observers are tied to the view lifecycle, so they stop at onDestroyView and are added
        // again for each new view; a LiveData that already holds a value delivers it once the view
        // becomes active.
        WeixinLiveData.getInstance().getWxUserLiveData().observe(getViewLifecycleOwner(), this::onUserChanged);
        WeixinLiveData.getInstance().getLoginErrorMsgLiveData().observe(getViewLifecycleOwner(), ProfileMainTabFragment::onLoginError);
        WeixinLiveData.getInstance().getWeixinPaySuccessLiveData().observe(getViewLifecycleOwner(), this::onWeixinPaySuccess);
    }

    /**
     * Sets the first screen state: a user that passes isLoggedIn gets the full display and the
     * server checks, and anything else only has the account buttons hidden.
     */
    private void loadSavedUser() {
        String userJson = (String) PrefsUtil.get(context, "spWxUser", "");
        Gson gson = new Gson();
        wxUser = gson.fromJson(userJson, WxUser.class);
        Logger.warn("spWxUser=============" + wxUser);

        if (isLoggedIn()) {
            showLoggedInUser();
        } else {
            hideUserInfo();
        }
    }

    private void initViewModel() {
        // Must run before any sync can finish, because SyncCallback writes the current book into
        // this model.
        sharedBookModel = new ViewModelProvider(requireActivity()).get(SharedBookModel.class);
    }

    /**
     * Clears both the persisted login (user, cached VIP date, account store) and the displayed
     * one. Callers must also null wxUser, because isLoggedIn reads that field. A reply that comes
     * after the view is gone clears only the stored state.
     */
    private void clearLoginState() {
        MyApplication.wxApi.unregisterApp();
        PrefsUtil.remove(context, "spWxUser");
        PrefsUtil.remove(context, "SP_VIP_END_DATE");
        AccountStore.getInstance().clear(context);
        if (binding == null) return;

        binding.icon.setImageResource(R.drawable.ic_profile);
        binding.vip.setVisibility(View.GONE);
        binding.nickname.setText(getString(R.string.text_login_tips));
        binding.userId.setText("");
        binding.expiration.setText(getString(R.string.text_vip_never_bought));
        binding.lastSyncTime.setText(String.format(getString(R.string.text_last_sync_time), ""));
        binding.closeAccount.setVisibility(View.GONE);
        binding.logout.setVisibility(View.GONE);
    }

    /**
     * Needs both a user object and an ID above 80000; an ID of exactly 80000 counts as logged out.
     */
    private boolean isLoggedIn() {
        return wxUser != null && wxUser.getUserId() > 80000;
    }

    private void openPrivacyDetail(View it) {
        openPrivacyPage("privacy_detail");
    }

    private void openContractDetail(View it) {
        openPrivacyPage("contract_detail");
    }

    private void onCloseAccountClick(View it) {
        showCloseAccountDialog();
    }

    private void onLogoutClick(View it) {
        logout();
    }

    private void openBeianSite(View it) {
        openUrl("https://beian.miit.gov.cn");
    }

    /**
     * Tapping the avatar does nothing once the user is logged in.
     */
    private void onAvatarClick(View it) {
        if (!isLoggedIn()) {
            showWeixinLogin();
        }
    }

    private void onSettingsClick(View it) {
        systemConfigPopup = new SystemConfigPopup(activity);
        systemConfigPopup.showPopupWindow();
    }

    /**
     * Logged-out users get a hint and the login screen instead of the VIP center.
     */
    private void onVipClick(View view) {
        if (!isLoggedIn()) {
            SnackbarHelper.show(binding.getRoot(), getString(R.string.text_need_login));
            showWeixinLogin();
            return;
        }
        openVipCenter();
    }

    /**
     * Allows one sync at a time: the syncing flag rejects taps while one runs, and the inherited
     * checkVipAccess, given the prompt text, can stop it before it starts. The icon keeps spinning
     * until SyncCallback clears the animation. The DataSyncer runs on the single-thread executor,
     * and its future is kept so onDestroyView can cancel it.
     */
    private void onSyncClick(View it) {
        if (syncing) {
            SnackbarHelper.show(binding.getRoot(), getString(R.string.msg_sync_in_progress));
            return;
        }
        if (!checkVipAccess(getString(R.string.msg_dialog_sync_vip_prompt))) {
            return;
        }
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        binding.sync.startAnimation(rotateAnimation);
        syncing = true;
        String openId = wxUser.getOpenid();
        DataSyncer syncer = new DataSyncer(context, openId, new SyncCallback(this));
        syncFuture = executor.submit(syncer::sync);
    }

    private void onFeedbackClick(View it) {
        openFeedback();
    }

    private void onQqGroupClick(View it) {
        joinQqGroup();
    }

    private void onCopyQqClick(View it) {
        copyQqGroup();
    }

    /**
     * Null values are ignored; only a non-null user replaces wxUser and triggers the display and
     * the VIP and token calls.
     */
    private void onUserChanged(WxUser user) {
        if (user != null) {
            wxUser = user;
            showLoggedInUser();
        }
    }

    /**
     * Static because it touches no fragment state; it only logs, and only when a message is
     * present.
     */
    private static void onLoginError(String msg) {
        if (msg != null) {
            Logger.warn("微信登录失败222=============");
        }
    }

    /**
     * After a payment reported as successful, fetches the VIP date again so the new end date
     * shows; this is skipped when no user is held.
     */
    private void onWeixinPaySuccess(Boolean weixinPaySuccess) {
        if (weixinPaySuccess != null && weixinPaySuccess) {
            if (wxUser != null) {
                fetchVipEndDate(wxUser.getOpenid());
            }
        }
    }

    /**
     * Shows the spinner and makes the window ignore touches until hideLoading runs in the reply
     * callback, so no other button can fire meanwhile.
     */
    private void confirmCloseAccount() {
        binding.loadingProgress.show();
        requireActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
        requestCloseAccount(wxUser.getOpenid());
    }

    /**
     * Passes the channel, the package name and, when a user is held, the user's ID as a string to
     * the feedback screen.
     */
    private void openFeedback() {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("channel", "qq");
        intent.putExtra("namespace", activity.getPackageName());
        if (wxUser != null) {
            intent.putExtra("userId", String.valueOf(wxUser.getUserId()));
        }
        startActivity(intent);
    }

    private void openVipCenter() {
        ProfileVipCenterFragment profileVipCenterFragment = ProfileVipCenterFragment.newInstance();

        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        // 设置Fragment切换的动画效果
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.add(R.id.container_root, profileVipCenterFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Takes no arguments; all state is loaded in onViewCreated.
     */
    public static ProfileMainTabFragment newInstance() {
        return new ProfileMainTabFragment();
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The webName extra selects the page that PrivacyNewActivity shows; the two callers pass
     * privacy_detail or contract_detail.
     */
    private void openPrivacyPage(String webName) {
        Intent intent = new Intent();
        intent.putExtra("webName", webName);
        intent.setClass(context, PrivacyNewActivity.class);
        startActivity(intent);
    }

    private void joinQqGroup() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://qm.qq.com/cgi-bin/qm/qr?k=QQ_GROUP_KEY&jump_from=webapi&authKey=QQ_GROUP_AUTH_KEY"));
        startActivity(intent);
    }

    /**
     * Uses the same blocking step as confirmCloseAccount, then starts the server logout; wxUser
     * must be non-null, and the logout button is made visible only by showLoggedInUser.
     */
    private void logout() {
        binding.loadingProgress.show();
        requireActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
        requestLogout(wxUser.getOpenid());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the rest of the setup waits for
        // onViewCreated.
        binding = FragmentMainTabProfileBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (systemConfigPopup != null && systemConfigPopup.isShowing()) {
            systemConfigPopup.dismiss();
            systemConfigPopup.onDestroy();
        }
        if (repeatConfirmPopup != null && repeatConfirmPopup.isShowing()) {
            repeatConfirmPopup.dismiss();
            repeatConfirmPopup.onDestroy();
        }
        if (syncFuture != null && !syncFuture.isDone()) {
            syncFuture.cancel(true);
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        executor = Executors.newSingleThreadExecutor();
        initViewModel();
        loadSavedUser();
        observeLiveData();
        bindClickListeners();
    }

}
