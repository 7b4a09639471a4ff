/*
 * Each test starts from the same @Before: launch as a new user, open the home tab's classify
 * screen, open its first idiom in the detail pager, and wait until page 0's body is loaded. The
 * tests then work the pager's toolbar, the body and the popups these open. Private popup fields
 * are read by reflection and popup menus are found through the window list. Results are checked in
 * the DAOs, the prefs or DictServer, and the Screens rule tears the screens down after each test.
 */
package com.telsaria.chengyudict.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.dao.FavoriteDao;
import app.dao.HistoryDao;
import app.dao.NoteDao;
import app.util.PrefsUtil;
import razerdp.basepopup.BasePopupWindow;
import server.DictServer;

/**
 * The detail pager as the home tab's classify screen opens it (ABAC式: 一心一意, id 4, first of three),
 * with its toolbar: favourite (default folder, login prompt), note, error report; the show-more
 * daily limit.
 */
@RunWith(RobolectricTestRunner.class)
public class IdiomDetailPagerTest {
    @Rule
    public final Screens screens = new Screens();
    /**
     * Set in open(): the main activity, also used as the Context for the DAOs and prefs.
     */
    AppCompatActivity activity;
    IdiomDetailViewPagerFragment pager;

    /**
     * Unlike Screens.waitFor, this idles the looper and sleeps 10 ms between checks, up to 1500
     * times, about 15 seconds of sleep. That gives background threads wall-clock time; the final
     * assert reports the failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Body of page n, once loaded. */
    Fragment body(int n) {
        // ViewPager2's adapter tags page n's fragment "f" + n. Either the page or its body may not
        // exist yet, and then this returns null.
        Fragment page = pager.getChildFragmentManager().findFragmentByTag("f" + n);
        return page == null ? null : page.getChildFragmentManager().findFragmentById(R.id.idiom_detail_body_container);
    }

    @Before
    public void open() throws Exception {
        activity = screens.launch();
        View classify = screens.open(screens.tab(R.id.tab_menu_item_home).requireView().findViewById(R.id.cardview_classify)).requireView();
        RecyclerView idioms = classify.findViewById(R.id.layout_right_recv).findViewById(R.id.recyclerview);
        // The list binds its rows only after layout and data arrive, so the first row is awaited
        // before it is tapped.
        waitFor(() -> idioms.findViewHolderForAdapterPosition(0) != null);
        pager = screens.open(idioms.findViewHolderForAdapterPosition(0).itemView);
        // Screens.open waits only for the pager's own view; the first page's body loads later.
        waitFor(() -> body(0) != null && body(0).getView() != null);
    }

    /**
     * Reads a private field by name, walking up from the object's class to the first class that
     * declares it. If none does, getDeclaredField on the top class throws and the test fails with
     * an AssertionError.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Class<?> c = owner.getClass();
            while (c.getSuperclass() != null && java.util.Arrays.stream(c.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) c = c.getSuperclass();
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    TextView text(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void pagerShowsIndicatorBodyAndOpensLinkInDialog() throws InterruptedException {
        View root = pager.requireView();
        assertEquals("1/3", text(root, R.id.tv_page_indicator).getText().toString());
        assertEquals("心思意念专一，没有别的打算。", text(body(0).requireView(), R.id.tv_exp).getText().toString());
        assertTrue(new HistoryDao().listHistory(activity, 0, 10).stream().anyMatch(h -> h.getItemId() == 4));
        ((ViewPager2) root.findViewById(R.id.viewPager2)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", text(root, R.id.tv_page_indicator).getText().toString());

        // the opposite link 三心二意 opens the detail dialog; its button favourites it
        TextView link = (TextView) ((android.view.ViewGroup) body(0).requireView().findViewById(R.id.opposite_container)).getChildAt(0);
        Spanned s = (Spanned) link.getText();
        s.getSpans(0, s.length(), ClickableSpan.class)[0].onClick(link);
        // The dialog is the body's only child fragment. Wait until it is there with its view, then
        // until it has loaded the idiom's name.
        waitFor(() -> body(0).getChildFragmentManager().getFragments().size() == 1
                && body(0).getChildFragmentManager().getFragments().get(0).getView() != null);
        View dialog = body(0).getChildFragmentManager().getFragments().get(0).requireView();
        waitFor(() -> "三心二意".equals(text(dialog, R.id.tv_name).getText().toString()));
        dialog.findViewById(R.id.fab_favor).performClick();
        // The dialog's favourite button stores the opposite idiom, id 7.
        assertEquals(1, new FavoriteDao().isFavorite(activity, 7));
    }

    @Test
    public void favouriteGoesToTheDefaultFolder() {
        Toolbar toolbar = pager.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_favorite, 0);
        FavoriteDao dao = new FavoriteDao();
        // One toolbar tap favourites id 4, into a default folder that this user owns.
        assertEquals(1, dao.isFavorite(activity, 4));
        List<Map<String, Object>> folders = dao.listFoldersForItem(activity, 4);
        assertEquals("默认收藏夹", folders.get(0).get("name"));
        assertEquals("1", "" + folders.get(0).get("is_owner"));
        // no WeChat user stored: the login prompt leads to WeixinLoginFragment
        BasePopupWindow prompt = field(pager, "weChatPromptPopup");
        assertTrue(prompt.isShowing());
        assertTrue(screens.open(prompt.getContentView().findViewById(R.id.tv_dialog_confirm)) instanceof WeixinLoginFragment);
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_favorite, 0);
        assertEquals(0, dao.isFavorite(activity, 4));
        // added again within the tip's two seconds: the tip still up gives way to the new one
        BasePopupWindow tip = field(pager, "favAddedPopup");
        assertTrue(tip.isShowing());
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_favorite, 0);
        assertFalse(tip.isShowing());
    }

    @Test
    public void showMoreSamplesTwiceADayThenVipPrompt() {
        TextView more = body(0).requireView().findViewById(R.id.tv_show_more);
        // Two rounds of expand and collapse stay within the daily limit, and each expand shows 收起.
        for (int i = 0; i < 2; i++) {
            more.performClick();
            assertEquals("收起", more.getText().toString());
            more.performClick();
        }
        // The third expand of the day is refused and the label stays 显示更多. The click is still
        // counted, giving 3, and the body's confirm popup shows.
        more.performClick();
        assertEquals("显示更多", more.getText().toString());
        assertEquals(3, PrefsUtil.get(activity, "MORE_SAMPLE_CLICK_COUNT_TODAY", 0));
        assertTrue(((BasePopupWindow) field(body(0), "confirmPopup")).isShowing());
    }

    /** The window shown last (a popup menu's list, a popup). */
    static View lastWindow() {
        // WindowManagerGlobal keeps root views in the order they were added, so the last one is
        // the window shown most recently, here the popup menu.
        List<View> views = field(android.view.WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    /**
     * Depth-first search in pre-order: returns v itself, or else the first match among its
     * descendants, or null if there is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Toolbar annotate, then the popup menu's "笔记"; returns the annotation popup's view. */
    View openNotePopup() {
        Toolbar toolbar = pager.requireView().findViewById(R.id.toolbar);
        // The annotate action opens a popup menu in its own window; the idle lets it show before
        // its list is looked up.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_annotate, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = find(lastWindow(), ListView.class);
        // Position 1 is the menu's second entry, the note entry, and clicking it opens
        // annotationPopup.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((BasePopupWindow) field(pager, "annotationPopup")).getContentView();
    }

    @Test
    public void noteIsSavedRefusedWhenEmptyAndDeletedWithConfirm() {
        View popup = openNotePopup();
        assertEquals("笔记", text(popup, R.id.tv_annotation_title).getText().toString());
        // Saving with an empty field stores nothing, so the note content stays null.
        popup.findViewById(R.id.tv_save).performClick();
        assertEquals(null, new NoteDao().getNote(activity, 4).getNoteContent());
        text(popup, R.id.et_annotation).setText("专心做一件事");
        popup.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("专心做一件事", new NoteDao().getNote(activity, 4).getNoteContent());
        assertEquals("专心做一件事", text(body(0).requireView(), R.id.tv_note).getText().toString());

        popup = openNotePopup();
        popup.findViewById(R.id.tv_annotation_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Delete asks for confirmation through a popup held by the annotation popup, reached by
        // chaining two field lookups.
        BasePopupWindow confirm = field(field(pager, "annotationPopup"), "confirmPopup");
        confirm.getContentView().findViewById(R.id.tv_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", new NoteDao().getNote(activity, 4).getNoteContent());
        assertEquals(View.GONE, body(0).requireView().findViewById(R.id.tv_note).getVisibility());
    }

    static String snack(View inWindow) {
        // Idles first so that a snackbar posted by the click is attached, then searches the window
        // holding the view. Returns null if there is no snackbar.
        shadowOf(Looper.getMainLooper()).idle();
        SnackbarContentLayout bar = find(inWindow.getRootView(), SnackbarContentLayout.class);
        return bar == null ? null : bar.getMessageView().getText().toString();
    }

    @Test
    public void reportErrorNeedsTwentyCharsAUserAndTheCaptchaThenIsSent() throws Exception {
        DictServer server = new DictServer(0).start();
        // The server is stopped in finally even when an assert fails.
        try {
            // The base URL is set before the report popup opens, so its captcha request goes to
            // this server.
            PrefsUtil.put(activity, "server_base_url", server.baseUrl());
            Toolbar toolbar = pager.requireView().findViewById(R.id.toolbar);
            toolbar.getMenu().performIdentifierAction(R.id.menu_item_report_error, 0);
            View popup = ((BasePopupWindow) field(pager, "reportErrorPopup")).getContentView();
            ImageView captcha = popup.findViewById(R.id.iv_feedback_kaptcha);
            waitFor(() -> captcha.getDrawable() instanceof BitmapDrawable); // the image and its session have arrived
            ((Chip) popup.findViewById(R.id.chip_exp)).setChecked(true);
            // Checking chip_exp prefills the content with its label, so the text starts as 释义:.
            EditText content = popup.findViewById(R.id.et_report_error_content);
            assertEquals("释义:", content.getText().toString());
            // The content becomes 9 characters. The captcha field is then filled with what the
            // server last issued, which matches the image's session.
            content.append("解释过于简单");
            ((EditText) popup.findViewById(R.id.et_feedback_kaptcha)).setText(server.lastCaptcha());
            View submit = popup.findViewById(R.id.tv_dialog_confirm);
            submit.performClick();
            // At 9 characters the length message shows in a snackbar.
            assertEquals(activity.getString(R.string.msg_idiom_length_insufficient), snack(popup));
            content.append("，应补充杜恕传里推一心任一意的说法。");
            // At 27 characters the length passes, but no spWxUser is stored yet, so the login
            // prompt shows instead.
            submit.performClick();
            assertEquals(activity.getString(R.string.msg_wechat_login_prompt), snack(popup));
            // Storing a user with an openid lets the third submit go through.
            PrefsUtil.put(activity, "spWxUser", "{\"openid\":\"o-test\"}");
            submit.performClick();
            waitFor(() -> server.issues.size() == 1);
            // The server received one issue, carrying the idiom id 4 and the stored openid.
            assertEquals(4, server.issues.get(0).get("itemId").getAsInt());
            assertEquals("o-test", server.issues.get(0).get("openId").getAsString());
        } finally {
            server.stop();
        }
    }
}
