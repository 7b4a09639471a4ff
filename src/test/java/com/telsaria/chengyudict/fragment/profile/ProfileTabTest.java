/*
 * Robolectric tests for the profile tab, run against a DictServer started in setUp, whose base URL
 * is written to prefs under server_base_url so that ApiClient calls reach it; the server is
 * stopped after each test. setUp also resets login and pay state on the WeixinLiveData singleton,
 * which lives for the whole process. signIn logs in through UserApi with a WeChat code and stores
 * the user JSON under spWxUser; openTab launches the app and selects the profile tab, so tests
 * seed prefs or server state before calling it. Tests cover the account card, expired grants,
 * login through WXEntryActivity, the VIP centre and its orders, sync, logout, closing the account,
 * links, feedback, and folder ids kept through sync.
 */
package com.telsaria.chengyudict.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.fragment.WeixinLoginFragment;
import com.telsaria.chengyudict.viewmodel.WeixinLiveData;
import com.telsaria.chengyudict.vo.PaymentVO;
import com.telsaria.chengyudict.Screens;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import api.ApiClient;
import api.PaymentApi;
import api.UserApi;
import app.dao.BookDao;
import app.dao.CipherDbOpener;
import app.util.PrefsUtil;
import app.util.VipChecker;
import server.DictServer;

/** The profile tab as the app opens it in MainActivity, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
    @Rule
    public final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private DictServer server;
    private AppCompatActivity activity;
    /**
     * Set by openTab, or again when a test returns to the profile tab; tests read its binding
     * views and its syncing flag directly.
     */
    private ProfileMainTabFragment tab;

    @Before
    public void setUp() throws Exception {
        server = new DictServer(0).start();
        // The URL has to be in prefs before the first ApiClient call, including the one in signIn.
        PrefsUtil.put(app, "server_base_url", server.baseUrl());
        WeixinLiveData.getInstance().setLogoutSuccess();
        WeixinLiveData.getInstance().setWeixinPaySuccess(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A user the server signed in for a WeChat code, stored as WXEntryActivity stores it. */
    private WxUser signIn() throws Exception {
        // execute() calls the server synchronously, so the user exists on the server and in prefs
        // before the app starts.
        WxUser user = ApiClient.getRetrofit().create(UserApi.class).wxLogin("c1").execute().body();
        PrefsUtil.put(app, "spWxUser", new Gson().toJson(user));
        return user;
    }

    private void openTab() throws Exception {
        activity = screens.launch();
        tab = screens.tab(R.id.tab_menu_item_profile);
    }

    /** The screen over the tab, or the tab. */
    private Fragment top() {
        // Screens.top is null while no screen covers the tab.
        return screens.top() == null ? tab : screens.top();
    }

    private String snackbar() {
        // Returns an empty string while no snackbar is shown, so waitFor can poll it.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Precondition: the clipboard holds a primary clip with at least one item.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Waits until the adapter holds more than position items, then lays the list out at 1000
        // by 2000 so that the holder exists.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ProfileVipCenterFragment openVipCenter() {
        return screens.open(tab.binding.vipCenter);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void accountCardShowsUserAndVipStatus() throws Exception {
        WxUser user = signIn();
        // The server gets an end date for this openid; on opening, the tab fetches it and writes
        // SP_VIP_END_DATE, which the wait watches.
        server.setVipEndDate(user.getOpenid(), "2099-12-31");
        openTab();
        Screens.waitFor(() -> !"".equals(PrefsUtil.get(app, "SP_VIP_END_DATE", "")));

        assertEquals(user.getNickname(), tab.binding.nickname.getText().toString());
        assertEquals("ID:" + user.getUserId(), tab.binding.userId.getText().toString());
        // An end date of 2099-12-31 is shown as text_vip_forever.
        assertEquals(app.getString(R.string.text_vip_forever), tab.binding.expiration.getText().toString());
        assertEquals(View.VISIBLE, tab.binding.vip.getVisibility());
        assertEquals(View.VISIBLE, tab.binding.logout.getVisibility());
    }

    /** Rule: a refresh token WeChat no longer accepts ends the login. */
    @Test
    public void expiredWeChatGrantLogsOut() throws Exception {
        WxUser user = signIn();
        // The stored refresh token is replaced with one the server does not accept, so opening the
        // tab clears spWxUser and shows the login tips.
        user.setRefreshToken("stale");
        PrefsUtil.put(app, "spWxUser", new Gson().toJson(user));
        openTab();
        Screens.waitFor(() -> "".equals(PrefsUtil.get(app, "spWxUser", "")));

        assertEquals("", PrefsUtil.get(app, "spWxUser", ""));
        assertEquals(app.getString(R.string.text_login_tips), tab.binding.nickname.getText().toString());
        assertEquals(View.GONE, tab.binding.logout.getVisibility());
    }

    /** The same rule when WeChat's answer comes after the app has closed. */
    @Test
    public void expiredGrantAnsweredAfterTheAppClosedStillLogsOut() throws Exception {
        WxUser user = signIn();
        openTab();
        user.setRefreshToken("stale");
        // A login success with the stale token is posted while the tab is open, then the app is
        // closed; the refresh answer arrives after that and must still clear the stored user.
        WeixinLiveData.getInstance().setLoginSuccess(user);
        screens.close();
        Screens.waitFor(() -> "".equals(PrefsUtil.get(app, "spWxUser", "")));

        assertEquals("", PrefsUtil.get(app, "spWxUser", ""));
    }

    @Test
    public void weChatLoginFromAvatarShowsTheUser() throws Exception {
        openTab();
        WeixinLoginFragment login = screens.open(tab.binding.icon);
        login.getView().findViewById(R.id.cb_login_agreement).performClick();
        login.getView().findViewById(R.id.tv_login_weixin).performClick();

        // WeChat's part: it answers the auth request with a code, delivered to WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c2";
        resp.state = "wx_getAuthorization";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle and the content string form the response as the WeChat SDK delivers it;
        // MMessageActV2.send starts an activity that Robolectric records, so the test takes that
        // intent and starts it through Screens.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.wx_app_id);
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent delivered = shadowOf(app).getNextStartedActivity();
        screens.start(delivered);
        // Ends once the login screen has returned to the tab and logout is visible, which happens
        // only after the user has been stored.
        Screens.waitFor(() -> top() == tab && tab.binding.logout.getVisibility() == View.VISIBLE);

        WxUser stored = new Gson().fromJson((String) PrefsUtil.get(app, "spWxUser", ""), WxUser.class);
        // The server derives the openid from the code, so c2 gives wx_c2, and it hands out user
        // ids above 80000.
        assertEquals("wx_c2", stored.getOpenid());
        assertTrue(stored.getUserId() > 80000);
        assertEquals(stored.getNickname(), tab.binding.nickname.getText().toString());
        assertTrue(top() == tab);
    }

    @Test
    public void vipCentreListsProductsAndPerksAndPaymentStaysUnpaid() throws Exception {
        signIn();
        openTab();
        ProfileVipCenterFragment centre = openVipCenter();
        View product = row(centre.getView().findViewById(R.id.rec_product), 0);
        RecyclerView perks = centre.getView().findViewById(R.id.rec_vip_interest);
        RecyclerView services = centre.getView().findViewById(R.id.rec_vip_service);
        // The first product row is 月度会员; the centre lists five perks and three service rows.
        assertEquals("月度会员", text(product, R.id.tv_product_name));
        assertEquals(5, perks.getAdapter().getItemCount());
        assertEquals(3, services.getAdapter().getItemCount());

        product.performClick();
        centre.getView().findViewById(R.id.rb_wx_payment_option).performClick();
        centre.getView().findViewById(R.id.cb_pay_agreement).performClick();
        centre.getView().findViewById(R.id.tv_confirm_pay).performClick();
        // Choosing the product, WeChat pay and the agreement, then confirming, ends in a 未支付
        // snackbar because no payment completes.
        Screens.waitFor(() -> snackbar().contains("未支付"));

        // The total reads ￥6.0 for that product, and VIP stays off.
        assertEquals("￥6.0", ((TextView) centre.getView().findViewById(R.id.tv_total_amount)).getText().toString());
        assertTrue(snackbar().contains("未支付"));
        assertFalse(VipChecker.isVip(app));
    }

    @Test
    public void orderHistoryShowsTheUnpaidOrder() throws Exception {
        WxUser user = signIn();
        PaymentVO payment = new PaymentVO();
        payment.setUserId(user.getUserId());
        payment.setProductId(2);
        payment.setActualAmount(38.0);
        // An unpaid pre-pay order for product 2 is created straight through PaymentApi before the
        // app starts.
        ApiClient.getRetrofit().create(PaymentApi.class).createPrePay(payment).execute();
        openTab();
        ProfileVipCenterFragment centre = openVipCenter();
        // Service row 1 opens the order history.
        screens.open(row(centre.getView().findViewById(R.id.rec_vip_service), 1));
        View order = row(top().getView().findViewById(R.id.recyclerview), 0);

        assertEquals(app.getString(R.string.text_vip_product_name, "年度会员"), text(order, R.id.tv_product_name));
        // The order shows product 2 as 年度会员 and its status with an empty value.
        assertEquals(app.getString(R.string.text_order_status, ""), text(order, R.id.tv_order_status));
    }

    @Test
    public void onlineServiceCopiesTheServiceQq() throws Exception {
        signIn();
        openTab();
        ProfileVipCenterFragment centre = openVipCenter();
        // Service row 2 opens the online service screen, whose tv_copy puts text_service_qq on the
        // clipboard.
        screens.open(row(centre.getView().findViewById(R.id.rec_vip_service), 2));
        top().getView().findViewById(R.id.tv_copy).performClick();
        // Idling the main looper runs the posted snackbar before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.text_service_qq), clip());
        assertEquals(app.getString(R.string.msg_copy_qq_success), snackbar());
    }

    @Test
    public void syncRunsOnlyForVip() throws Exception {
        signIn();
        openTab();
        tab.binding.sync.performClick();
        ShadowLooper.idleMainLooper();
        // Without a VIP end date the sync tap does not start a run: after idling, syncing is
        // false.
        assertFalse(tab.syncing);

        PrefsUtil.put(app, "SP_VIP_END_DATE", "2099-12-31");
        new BookDao().saveStudyPlan(app, 1, 20, 3);
        tab.binding.sync.performClick();
        // With VIP and a saved study plan, the sync runs until syncing clears.
        Screens.waitFor(() -> !tab.syncing);

        String time = (String) PrefsUtil.get(app, "SP_LAST_SYNC_TIME", "");
        assertFalse(time.isEmpty());
        // The stored SP_LAST_SYNC_TIME is shown through text_last_sync_time.
        assertEquals(app.getString(R.string.text_last_sync_time, time), tab.binding.lastSyncTime.getText().toString());
    }

    @Test
    public void logoutClearsTheAccount() throws Exception {
        signIn();
        openTab();
        tab.binding.logout.performClick();
        // Logout ends with the 已退出登录！ snackbar, clears spWxUser and hides the logout button.
        Screens.waitFor(() -> snackbar().equals("已退出登录！"));

        assertEquals("已退出登录！", snackbar());
        assertEquals("", PrefsUtil.get(app, "spWxUser", ""));
        assertEquals(app.getString(R.string.text_login_tips), tab.binding.nickname.getText().toString());
        assertEquals(View.GONE, tab.binding.logout.getVisibility());
    }

    /** Also the rule: closing the account resets the study progress of every book. */
    @Test
    public void closeAccountAfterTypedConfirmationResetsStudyProgress() throws Exception {
        signIn();
        new BookDao().saveStudyPlan(app, 1, 20, 3);
        openTab();
        tab.binding.closeAccount.performClick();
        ShadowLooper.idleMainLooper();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_confirm_retell)).setText(app.getString(R.string.msg_profile_main_agree_input));
        // The close-account popup is confirmed only after the phrase msg_profile_main_agree_input
        // has been typed.
        popup.findViewById(R.id.tv_dialog_confirm).performClick();
        // Closing the account clears spWxUser as well.
        Screens.waitFor(() -> snackbar().startsWith("已注销"));

        assertEquals("", PrefsUtil.get(app, "spWxUser", ""));
        try (Cursor c = CipherDbOpener.getDatabase(app).rawQuery(
                "select count(*) from t_book where study_order<>0 or daily_study_count<>10", new String[0])) {
            // No book row may keep study_order other than 0 or daily_study_count other than 10, so
            // the plan saved for book 1 before launch has to be reset.
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void linksOpenQqGroupAndFilingPagesAndCopyTheGroup() throws Exception {
        openTab();
        tab.binding.joinQqGroup.performClick();
        // Each link starts an activity whose data URI has the expected host; the QQ group row
        // copies text_qq_group.
        assertEquals("qm.qq.com", shadowOf(app).getNextStartedActivity().getData().getHost());
        tab.binding.filings.performClick();
        assertEquals("beian.miit.gov.cn", shadowOf(app).getNextStartedActivity().getData().getHost());
        tab.binding.qqGroup.performClick();
        assertEquals(app.getString(R.string.text_qq_group), clip());
    }

    @Test
    public void feedbackOpensTheFormWithTheUsersId() throws Exception {
        WxUser user = signIn();
        openTab();
        tab.binding.feedback.performClick();
        Intent form = shadowOf(app).getNextStartedActivity();
        assertEquals("com.telsaria.mylib.activity.FeedbackActivity", form.getComponent().getClassName());
        // The feedback form receives the user id as a string extra.
        assertEquals(String.valueOf(user.getUserId()), form.getStringExtra("userId"));
    }

    /** A folder is keyed by its creation time in milliseconds, past an int: the key stays whole through sync. */
    @Test
    public void aFolderMadeInTheAppKeepsItsIdOnTheServerAndAfterASyncDown() throws Exception {
        WxUser user = signIn();
        PrefsUtil.put(app, "SP_VIP_END_DATE", "2099-12-31");
        activity = screens.launch();
        Fragment home = screens.tab(R.id.tab_menu_item_home);
        View favour = screens.open(home.requireView().findViewById(R.id.ll_favorite)).requireView();
        Screens.tap(favour.findViewById(R.id.rb_favor_folder));
        Screens.tap(favour.findViewById(R.id.fab_create_folder));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_folder_name)).setText("古文");
        Screens.tap(popup.findViewById(R.id.tv_save));
        // The folder is created in the home tab's favourites with VIP set, and its id is read from
        // t_folder and used to favourite idiom 4 into it.
        long id = folderIdOf("古文");
        new app.dao.FavoriteDao().setFavorite(app, 4, 1, new Long[]{id});
        activity.onBackPressed();
        tab = screens.tab(R.id.tab_menu_item_profile);
        tab.binding.sync.performClick();
        // Back returns to the tabs, and the sync is run from the profile tab.
        Screens.waitFor(() -> !tab.syncing);

        com.telsaria.chengyudict.vo.ChangesVO onServer = ApiClient.getRetrofit().create(app.api.SyncApi.class)
                .getChanges(user.getOpenid(), 0).execute().body();
        // The server's changes since time 0 must hold the folder and the favourite under the same
        // long id.
        assertEquals(id, onServer.getFolders().stream().filter(f -> "古文".equals(f.getName())).findFirst().get().getFolderId());
        assertEquals(id, onServer.getFavs().stream().filter(f -> f.getItemId() == 4).findFirst().get().getFolderId());

        // a second device: neither row, never synced
        net.sqlcipher.database.SQLiteDatabase db = CipherDbOpener.openDatabase(app);
        db.execSQL("delete from t_folder where folder_id=?", new Object[]{id});
        db.execSQL("delete from t_fav where folder_id=?", new Object[]{id});
        db.execSQL("update t_sync set last_sync_time=?", new Object[]{0});
        // Deleting both local rows and resetting last_sync_time to 0 makes the next sync pull
        // everything down again.
        db.close();
        tab.binding.sync.performClick();
        Screens.waitFor(() -> !tab.syncing);
        // After the sync down, the folder comes back under the same id and the favourite of idiom
        // 4 sits in it.
        assertEquals(id, folderIdOf("古文"));
        try (Cursor c = CipherDbOpener.openDatabase(app).rawQuery("select 1 from t_fav where item_id=4 and folder_id=?", new String[]{String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
        }
    }

    private long folderIdOf(String name) {
        try (Cursor c = CipherDbOpener.openDatabase(app).rawQuery("select folder_id from t_folder where name=?", new String[]{name})) {
            assertTrue(c.moveToFirst());
            // getLong keeps the whole millisecond id, which is past int range.
            return c.getLong(0);
        }
    }
}
