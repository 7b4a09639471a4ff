/*
 * Runs the launch screen. On start it reads whether it was reopened from the background, adds a
 * launcher shortcut after a version change, and then either shows the privacy consent dialog or
 * calls init straight away. init opens the database on a worker thread. Based on the open count
 * and VIP status, it then either loads a full-screen splash ad or waits out a minimum display time
 * before moving to MainActivity. The ad path has a 5000 ms fallback timer plus load, render and
 * close callbacks that lead to goToMainActivity. The shared awakened flag stops every exit path
 * from starting MainActivity a second time.
 */
package com.telsaria.chengyudict.activity;

import app.handler.DelayHandler;

import app.init.AppInitHelper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.telsaria.chengyudict.MyApplication;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.ActivitySplashBinding;

import app.ads.DisplayUtil;
import app.ads.OpenCountTracker;

import app.dao.CipherDbOpener;

import app.util.AppVersion;
import app.util.Logger;
import app.util.PrefsUtil;

import app.dialog.PrivacyDialog;

public class SplashActivity1 extends BaseActivity {

    /**
     * View binding inflated in onCreate; its splashContainer hosts the ad view and is emptied
     * before leaving.
     */
    private ActivitySplashBinding binding;
    /**
     * Both listeners are built by initListeners, which loadSplashAd calls before requesting the
     * ad, so they are non-null whenever the ad SDK calls back.
     */
    private TTAdNative.CSJSplashAdListener splashLoadListener;
    private CSJSplashAd.SplashAdListener splashAdListener;
    /**
     * Compared with lastVersionCode (stored in prefs, default 0) so the shortcut is created on
     * first run and after each upgrade.
     */
    private long currentVersionCode;
    private long lastVersionCode;
    private boolean privacyAccepted = false;
    /**
     * Set by a successful ad load; skipAdIfNotLoaded reads it when the 5000 ms fallback fires.
     */
    private boolean adLoaded = false;
    /**
     * Held only after a successful render, so onDestroy can release its mediation manager; it
     * stays null if rendering never succeeds.
     */
    private CSJSplashAd splashAd;
    /**
     * Runs delayed navigation tasks and receives database errors from worker threads;
     * handleErrorMessage shows them as a toast.
     */
    private DelayHandler handler = new DelayHandler(SplashActivity1::handleErrorMessage);
    /**
     * True when the launching intent carries isAwaken, meaning MainActivity already exists and the
     * splash only needs to finish.
     */
    private boolean awakened = false;

    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.getWindow().setGravity(Gravity.CENTER);

        TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);

        dialog.show();
        String tips = getResources().getString(R.string.privacy_tips);
        String tips1 = getResources().getString(R.string.privacy_tips_key1);
        String tips2 = getResources().getString(R.string.privacy_tips_key2);
        // Both key phrases must occur in privacy_tips. Otherwise indexOf returns -1 and setSpan
        // rejects the negative start index.
        int tips1StartIndex = tips.indexOf(tips1);
        int tips2StartIndex = tips.indexOf(tips2);
        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                tips1StartIndex, tips1StartIndex + tips1.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                tips2StartIndex, tips2StartIndex + tips2.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // The first key phrase opens PrivacyNewActivity with webName contract_detail; the second
        // span below uses privacy_detail.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("webName", "contract_detail");
                intent.setClass(SplashActivity1.this, PrivacyNewActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the link text free of underlines; the blue colour comes from the
                // ForegroundColorSpan set above.
                ds.setUnderlineText(false);
            }
        }, tips1StartIndex, tips1StartIndex + tips1.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("webName", "privacy_detail");
                intent.setClass(SplashActivity1.this, PrivacyNewActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, tips2StartIndex, tips2StartIndex + tips2.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        // Without LinkMovementMethod the ClickableSpans draw but never receive taps.
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spannableString);

        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog takes 85% of the display width, e.g. 1080 px gives (int)(1080 * 0.85) = 918
        // px.
        p.width = (int) (d.getWidth() * 0.85);
        dialog.getWindow().setAttributes(p); //设置生效

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                // Exits the whole process after declining, so nothing else in the app runs without
                // consent.
                System.exit(0);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stores consent so checkLaunchState skips the dialog next time, and counts this
                // as an open before init reads the count.
                PrefsUtil.put(SplashActivity1.this, "sp_privacy", true);
                OpenCountTracker.recordOpen(MyApplication.getAppContext());
                init();
            }
        });
    }

    private void init() {
        // Ad path only from the third recorded open onward and only for users without an active
        // VIP; earlier opens and VIP users take the plain timed path in the else branch.
        if (OpenCountTracker.getOpenCount(this) >= 3 && !isVipActive()) {
            //3次内打开不显示开屏广告
            handler.postDelayed(this::skipAdIfNotLoaded, 5000);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On this path a database error only produces a toast; the ad flow and the
                        // fallback still go on to MainActivity.
                        CipherDbOpener.openDatabase(SplashActivity1.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = -1;
                        Bundle bundle = new Bundle();
                        bundle.putString("errorInfo", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }).start();

            // When resumed from the background the ad is requested at once; on a cold start it is
            // delayed by 1000 ms.
            if (awakened) {
                loadSplashAd();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.warn("Delayed======================");
                        loadSplashAd();
                    }
                }, 1000);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Measures how long opening the database takes, so the splash stays visible
                    // for at least 2000 ms in total.
                    long startTime = System.currentTimeMillis();
                    try {
                        CipherDbOpener.openDatabase(SplashActivity1.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = -1;
                        Bundle bundle = new Bundle();
                        bundle.putString("errorInfo", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        // After a failure the thread stops before scheduling any navigation, so
                        // the splash stays on screen with the error toast.
                        return;
                    }

                    //这里设置最小showTime
                    long minShowTime = 2000;
                    // Remaining wait. A 700 ms open leaves 2000 - 700 = 1300 ms; a 2500 ms open
                    // gives -500, which is clamped to 0 below.
                    long showTime = minShowTime - (System.currentTimeMillis() - startTime);
                    if (showTime <= 0) {
                        showTime = 0;
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //从后台唤醒时不重复创建MainActivity
                            if (!awakened) {
                                startActivity(new Intent(SplashActivity1.this, MainActivity.class));
                            }
                            finish();
                            // Passes null to clearPending after finishing, so pending tasks such
                            // as the fallback timer are not left queued.
                            handler.clearPending(null);
                        }
                    }, showTime);
                }
            }).start();
        }
    }

    private void checkLaunchState() {
        currentVersionCode = AppVersion.getAppVersionCode(this);
        lastVersionCode = (long) PrefsUtil.get(this, "sp_version_code", 0L);
        privacyAccepted = (boolean) PrefsUtil.get(this, "sp_privacy", false);
        // Runs after the version code is read and before consent is handled, so a first install
        // (stored default 0) also gets the shortcut.
        if (lastVersionCode < currentVersionCode) {
            createDesktopShortcut();
            PrefsUtil.put(this, "sp_version_code", currentVersionCode);
        }
        // Without stored consent the flow waits in the dialog; init runs only from its enter
        // button.
        if (!privacyAccepted) {
            showPrivacyDialog();
        } else {
            init();
        }
    }

    private void createDesktopShortcut() {
        // Asks the launcher to add a home-screen icon through the legacy INSTALL_SHORTCUT
        // broadcast. The icon starts this activity again, and duplicate=false asks the launcher
        // not to add it twice.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher));
        Intent shortcutIntent = new Intent(getApplicationContext(), SplashActivity1.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        sendBroadcast(shortcut);
    }

    /**
     * Common exit for ad load failure, render failure and ad close: it empties the ad container,
     * starts MainActivity unless awakened, finishes, and clears pending handler tasks.
     */
    private void goToMainActivity() {
        Logger.warn("goToMainActivity=============");
        binding.splashContainer.removeAllViews();
        //从后台唤醒时不重复创建MainActivity
        if (!awakened) {
            startActivity(new Intent(SplashActivity1.this, MainActivity.class));
        }
        finish();
        handler.clearPending(null);
    }

    private void initListeners() {
        splashLoadListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // A successful load, or leaving for the main screen, cancels the 5000 ms
                // fallback. A later render failure still leads to goToMainActivity.
                adLoaded = true;
                Logger.debug("splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Logger.debug("splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Logger.debug("splash render success");
                // The ad view is shown only at render success, and the listener that handles close
                // events is attached at the same moment.
                splashAd = csjSplashAd;
                csjSplashAd.setSplashAdListener(splashAdListener);
                View view = csjSplashAd.getSplashView();
                // An Android View that already has a parent cannot be added to another container,
                // so it is detached first.
                DisplayUtil.removeFromParent(view);
                binding.splashContainer.removeAllViews();
                binding.splashContainer.addView(view);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Logger.debug("splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                goToMainActivity();
            }
        };

        splashAdListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Logger.debug("splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Logger.debug("splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int type) {
                // Per the logs, 1 means skip, 2 means the countdown ended and 3 means a click
                // jump. Type 3 also moves on to MainActivity.
                if (type == 1) {
                    Logger.debug("开屏广告点击跳过");
                    goToMainActivity();
                } else if (type == 2) {
                    Logger.debug("开屏广告点击倒计时结束");
                    goToMainActivity();
                } else if (type == 3) {
                    Logger.debug("点击跳转");
                    goToMainActivity();
                }

                // Runs for every close type, including values outside 1 to 3 that skip
                // goToMainActivity, so closing the ad always finishes the splash.
                finish();
            }
        };
    }

    private void skipAdIfNotLoaded() {
        // When the ad has loaded, this does nothing and leaves navigation to the ad callbacks.
        if (!adLoaded) {
            Logger.warn("广告加载失败，强制跳转到主页");
            // 强制进入主页
            if (!awakened) {
                startActivity(new Intent(SplashActivity1.this, MainActivity.class));
            }
            finish();
        }
    }

    /**
     * Static so the handler needs no reference to the activity; it uses the application context
     * for the toast. Messages with what == -1 carry the exception text under errorInfo.
     */
    private static boolean handleErrorMessage(Message msg) {
        if (msg.what == -1) {
            String errorInfo = msg.getData().getString("errorInfo");
            Toast.makeText(MyApplication.getAppContext(), "词典数据初始化失败:\n" + errorInfo + "\n请尝试重启应用！", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    private void loadSplashAd() {
        // Mediation request naming pangle with a separate fallback code unit and the app id; it is
        // used when the primary mediated unit is not available.
        MediationSplashRequestInfo splashRequestInfo = new MediationSplashRequestInfo("pangle", getString(R.string.gm_kp_bottom_code_unit), getString(R.string.gm_app_id), "") {
        };
        //创建广告位
        AdSlot adSlot = new AdSlot
                .Builder()
                .setCodeId(getString(R.string.gm_kp_ad_unit))
                .setImageAcceptedSize(DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationSplashRequestInfo(splashRequestInfo)
                        .build())
                .build();

        TTAdNative adNativeLoader = AppInitHelper.getInstance().createAdNative(this);
        Logger.warn("loadAndShowSplashAd  adNativeLoader============");

        //初始化广告回调函数
        initListeners();
        Logger.warn("loadAndShowSplashAd  initListeners===========");

        //加载开屏广告
        adNativeLoader.loadSplashAd(adSlot, splashLoadListener, 3500);
        Logger.warn("loadAndShowSplashAd  loadSplashAd===========");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Logger.warn("activity oncreate完毕 ");

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        binding.tvTitleLoading.startAnimation(anim);

        // Read before checkLaunchState, because init and each exit path check it.
        awakened = this.getIntent().getBooleanExtra("isAwaken", false);

        checkLaunchState();
    }

    @Override
    protected void onDestroy() {
        Logger.warn("onDestroy=================================");
        super.onDestroy();
        // Only a rendered ad was stored in splashAd, so there is nothing to release when loading
        // or rendering failed.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot leave the splash while it is waiting or
        // showing an ad.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
