/*
 * Runs the launch screen. It shows an ad that is already ready, goes straight to the main screen
 * for early launches and VIP users, or otherwise loads a splash ad under a five-second cut-off.
 * The database is opened through CipherDbOpener on a single-thread executor. The data flags are
 * volatile because they are written on that thread and read from delayed callbacks. When launched
 * with isAwaken set, the screen only finishes instead of starting MainActivity.
 */
package com.telsaria.chengyudict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.Toaster;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.ActivitySplashBinding;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.OpenCountTracker;
import app.ads.SplashAdLoader;
import manager.AdLoader;

import app.dao.CipherDbOpener;

import app.handler.DelayHandler;
import app.util.Logger;
import app.util.VipChecker;

public class SplashActivity extends AppCompatActivity {
    private ActivitySplashBinding binding;
    private SplashAdLoader homeLoader;
    private AdLoader adManager;
    private boolean fromAwaken;
    private DelayHandler handler;
    private boolean adLoaded = false;
    private volatile boolean dataLoaded;
    private volatile boolean dataFailed;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Used by goToMain; unlike initDataSync, it also sets dataFailed so the polling loop can end
     * after a failed open.
     */
    private void initDataAsync() {
        try {
            CipherDbOpener.open(this);
            dataLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            dataFailed = true;
            runOnUiThread(() -> showDataError(e));
        }
    }

    private static void showDataError(Exception e) {
        Toaster.show("数据初始化失败：" + e.getMessage());
    }

    private void onAdFinished() {
        goToMain();
    }

    /**
     * A ready ad is shown, and its finish callback leads to goToMain. Otherwise, fewer than three
     * app opens or an active VIP skips the ad.
     */
    private void checkAndStart() {
        if (adManager.isReady()) {
            adManager.showAd();
        } else {
            if (OpenCountTracker.getOpenCount(this) < 3 || VipChecker.isVip(this)) {
                goToMain();
            } else {
                startAdFlow();
            }
        }
    }

    private void startAdFlow() {
        // Unless both adLoaded and dataLoaded are true after 5000 ms, forceJumpMain leaves the
        // screen anyway.
        handler.postDelayed(this::forceJumpMain, 5000);

        // The single-thread executor runs these in order: the splash ad load first, then the
        // database open.
        executor.submit(this::initDatabase);
        executor.submit(this::initDataSync);
    }

    private void goToMain() {
        // The database opens in the background while the runnable below polls every 500 ms. If
        // opening fails, dataFailed is set and main opens all the same.
        executor.submit(this::initDataAsync);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checking dataFailed lets the loop stop after a failed open instead of polling
                // every 500 ms forever.
                if (dataLoaded || dataFailed) {
                    executor.submit(() -> launchMain());

                    return;
                }

                handler.postDelayed(this, 500);
            }

            private void launchMain() {
                // With isAwaken set, only finish runs, so no new MainActivity is started.
                if (!fromAwaken) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                finish();
            }
        }, 500);
    }

    private void forceJumpMain() {
        // The screen is left unless both flags are already true; initDataSync never sets
        // dataFailed, so a failed open still ends here at the cut-off.
        if (!adLoaded || !dataLoaded) {
            Logger.warn("广告加载失败，强制跳转到主页");
            if (!fromAwaken) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    private void initDatabase() {
        homeLoader.loadSplash();
    }

    private static void showDbInitError(Exception e) {
        Toaster.show("词典数据初始化失败：" + e.getMessage());
    }

    private void initDataSync() {
        try {
            CipherDbOpener.open(this);
            dataLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> showDbInitError(e));
        }
    }

    // 外部调用接口
    public void setAdLoaded(boolean loaded) {
        // The value is read by forceJumpMain at the five-second cut-off.
        this.adLoaded = loaded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Logger.warn("activity oncreate完毕 ");

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        binding.tvTitleLoading.startAnimation(animation);

        Intent intent = getIntent();
        // isAwaken defaults to false, in which case leaving the screen starts MainActivity.
        this.fromAwaken = intent.getBooleanExtra("isAwaken", false);

        // 初始化广告加载器
        homeLoader = new SplashAdLoader(this, binding.splashContainer);
        // adManager and handler must both exist before checkAndStart runs below, since the
        // ad-ready path uses adManager and the ad flow posts to handler.
        adManager = new AdLoader(this);
        adManager.setFinishCallback(this::onAdFinished);
        handler = new DelayHandler();

        //注意时机
        checkAndStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.warn("onDestroy=================================");

        homeLoader.release();

        handler.clearPending(null);

        adManager = null;

        if (executor != null) {
            // Does not wait: drops queued work and interrupts whatever is still running.
            executor.shutdownNow();
        }
    }
}
