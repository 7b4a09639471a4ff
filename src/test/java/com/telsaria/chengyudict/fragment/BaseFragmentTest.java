/*
 * Through the Screens rule, checks that a user with no login who taps sync on the profile tab gets
 * the VIP prompt popup, and that its confirm opens WeixinLoginFragment on container_root.
 */
package com.telsaria.chengyudict.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    /**
     * The rule destroys what it started after the test. It also fails the test if a screen it
     * opened leaves the tab underneath visible or tappable.
     */
    @Rule
    public final Screens screens = new Screens();

    /** A guest taps the profile tab's sync, which is for VIP: the prompt's confirm opens the login. */
    @Test
    public void vipPromptConfirmOpensLoginForAGuest() throws Exception {
        screens.launch();
        // Screens.tap runs what the click posts, so the popup is up before it is read.
        Screens.tap(screens.tab(R.id.tab_menu_item_profile).requireView().findViewById(R.id.iv_sync));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals(screens.main.getString(R.string.msg_dialog_sync_vip_prompt), ((TextView) content.findViewById(R.id.tv_dialog_msg)).getText().toString());
        assertTrue(screens.open(content.findViewById(R.id.tv_dialog_confirm)) instanceof WeixinLoginFragment);
    }
}
