package manager;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * An ad the splash shows when one is ready; the finish callback runs when it closes. Nothing loads
 * one ahead of the splash, so it is not ready.
 */
public class AdLoader {
    private final Activity activity;
    private TTFullScreenVideoAd ad;
    private Runnable finishCallback;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    public void setFinishCallback(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override public void onAdShow() { }
            @Override public void onAdVideoBarClick() { }
            @Override public void onAdClose() { finishCallback.run(); }
            @Override public void onVideoComplete() { }
            @Override public void onSkippedVideo() { }
        });
        ad.showFullScreenVideoAd(activity);
    }
}
