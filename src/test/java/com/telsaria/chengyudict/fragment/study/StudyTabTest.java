/*
 * Drives the study tab through Robolectric. Each test launches the main screen through the Screens
 * rule, opens the study tab, taps its views and checks both the text shown and the rows written to
 * the encrypted database. openTab stores the activity that find searches, so openTab must run
 * before any find call. click and confirmPopup run the main looper afterwards so posted work lands
 * before the assertions, and waitFor polls for lists that load in the background. query opens a
 * fresh database connection for each call and returns the first column of the first row as a
 * string.
 */
package com.telsaria.chengyudict.fragment.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.Screens;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.dao.BookDao;
import app.dao.BookItemDao;
import app.dao.CipherDbOpener;
import app.util.PrefsUtil;

/** The study tab as the app opens it in MainActivity, on the shipped data: book 1 (current, free, 8 idioms) and book 2 (VIP-only). */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {
    /**
     * The eight idioms of book 1, in the order the recite screen shows them when the study order
     * is 0; the recite test expects entries 0, 1 and 2 in turn.
     */
    private static final String[] BOOK1 = {"一心一意", "三心二意", "人山人海", "十全十美", "口是心非", "马到成功", "日新月异", "山清水秀"};
    @Rule
    public final Screens screens = new Screens();
    /**
     * The application context, used for DAO writes before launch and for every query.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set only by openTab; find reads it, so it stays null until a test opens the tab.
     */
    private AppCompatActivity activity;

    @Test
    public void todayPlanShowsProgressRemainingDaysAndCounts() throws Exception {
        // 8 items, daily 3, one mastered today, one unfamiliar since two days ago:
        // remaining = ceil((8 - 2 + 1) / 3) = 3 days, to study = 3 - 1 = 2, to review = 1.
        new BookDao().saveStudyPlan(ctx, 1, 3, 0);
        // Marks item 4 of book 1 with status 1, the mastered state, stamped with the current time.
        new BookItemDao().updateItemStatus(ctx, 1, 4, 1, System.currentTimeMillis());
        // 86400000 ms is one day, so this status 0 entry is stamped 48 hours back.
        new BookItemDao().updateItemStatus(ctx, 1, 7, 0, System.currentTimeMillis() - 2 * 86400000L);
        View tab = openTab().requireView();
        assertEquals("常用成语", text(tab, R.id.tv_book_name));
        // Book 1 is free, so its VIP badge stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.iv_vip).getVisibility());
        // Both touched items count toward progress, the unfamiliar one as well as the mastered
        // one.
        assertEquals("2/8", text(tab, R.id.tv_study_progress));
        assertEquals("每日3词，剩余3天", text(tab, R.id.tv_remain_plan));
        assertEquals("2词", text(tab, R.id.tv_to_study_count));
        assertEquals("1词", text(tab, R.id.tv_to_review_count));
    }

    @Test
    public void changePlanSavesDailyCountAndOrder() throws Exception {
        View tab = openTab().requireView();
        // Opens the plan editor from the tab, and the tab stays in place underneath it.
        screens.open(tab.findViewById(R.id.tv_update_plan));
        View plan = find(StudyChangePlanFragment.class).requireView();
        ((EditText) plan.findViewById(R.id.et_daily_plan_count)).setText("3");
        click(plan, R.id.rb_desc);
        click(plan, R.id.tv_save_plan);
        // Choosing the descending radio button is stored as study_order 2, next to the daily count
        // of 3.
        assertEquals("3,2", query("SELECT daily_study_count || ',' || study_order FROM t_book WHERE id = 1"));
        // The tab refreshes after the save: 8 untouched items at 3 a day gives ceil(8 / 3) = 3
        // days.
        assertEquals("每日3词，剩余3天", text(tab, R.id.tv_remain_plan));
    }

    @Test
    public void changeBookSwitchesVipBookOnlyForVipAndBrowsesByStatus() throws Exception {
        screens.open(openTab().requireView().findViewById(R.id.tv_update_plan));
        ((ViewPager2) find(StudyChangePlanViewPagerFragment.class).requireView().findViewById(R.id.viewPager2_planning)).setCurrentItem(1, false);
        idle();
        RecyclerView books = find(StudyChangePlanBookListFragment.class).requireView().findViewById(R.id.rec_book_list);
        // A long press on row 1 (book 2) made without VIP must leave the current book unchanged.
        row(books, 1).performLongClick();
        idle();
        assertEquals("1", query("SELECT value FROM t_profile WHERE key = 'cur_study_bookid'"));
        becomeVip();
        // Once VIP, the same long press brings up a confirm popup, and confirming it switches the
        // current book to 2.
        row(books, 1).performLongClick();
        confirmPopup(null);
        assertEquals("2", query("SELECT value FROM t_profile WHERE key = 'cur_study_bookid'"));

        // Tapping row 0 opens the item list of book 1.
        screens.open(row(books, 0));
        View list = find(StudyChildMasterListFragment.class).requireView();
        RecyclerView items = list.findViewById(R.id.recv_study_child_master_list);
        assertEquals(8, items.getAdapter().getItemCount());
        click(list, R.id.cb_spell);
        assertEquals(View.VISIBLE, row(items, 0).findViewById(R.id.tv_spell).getVisibility());
        click(list, R.id.iv_sort);
        // The sort menu is a popup window; its content view is walked down through first children
        // until the ListView is reached, and entry 1 is then chosen.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(menu instanceof ListView)) menu = ((ViewGroup) menu).getChildAt(0);
        ((ListView) menu).performItemClick(null, 1, 0);
        idle();
        // The first name after sorting is recorded before marking it, so the database check can
        // find that exact row.
        String last = text(row(items, 0), R.id.tv_name);
        click(row(items, 0), R.id.tv_mastered);
        assertEquals("1", query("SELECT master_status FROM t_book_item WHERE book_id = 1 AND item_name = ?", last));
        // The item marked as mastered leaves this list, so 8 rows become 7.
        assertEquals(7, items.getAdapter().getItemCount());
        screens.open(row(items, 0));
        assertNotNull(find(IdiomDetailFragment.class));
    }

    @Test
    public void reciteShowsCardsWritesStatusesWithSoundsAndOffersExtraStudy() throws Exception {
        // Two cards a day, in default order.
        new BookDao().saveStudyPlan(ctx, 1, 2, 0);
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Every MediaPlayer reports a 10 ms duration with no preparation delay, so sounds can
        // finish inside the looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10, 0));
        // Collects the shadow of each created player so that the sounds played can be counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        View tab = openTab().requireView();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS); // MainActivity's player
        screens.open(tab.findViewById(R.id.tv_start_recite));
        View card = find(StudyReciteFragment.class).requireView();
        // Players created while opening the screen are dropped, so only the two status taps are
        // counted.
        sounds.clear();
        assertEquals(BOOK1[0], text(card, R.id.tv_name));
        assertEquals("yī xīn yī yì", text(card, R.id.tv_spell));
        // Tapping the reveal area hides that area itself.
        click(card, R.id.ll_show_detail);
        assertEquals(View.GONE, card.findViewById(R.id.ll_show_detail).getVisibility());
        click(card, R.id.iv_play);
        assertEquals(BOOK1[0], shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        click(card, R.id.tv_mastered);
        assertEquals(BOOK1[1], text(card, R.id.tv_name));
        click(card, R.id.tv_unfamiliar);
        assertEquals("1", query("SELECT master_status FROM t_book_item WHERE item_name = ?", BOOK1[0]));
        assertEquals("0", query("SELECT master_status FROM t_book_item WHERE item_name = ?", BOOK1[1]));
        // Both status taps wrote a modified_time within the last minute.
        assertEquals("2", query("SELECT count(*) FROM t_book_item WHERE modified_time > ?", System.currentTimeMillis() - 60000));
        // One sound for each status tap.
        assertEquals(2, sounds.size());

        // Two cards done at two a day completes the day's plan.
        assertEquals("今日计划已完成", text(card, R.id.tv_finished));
        // Confirming the extra-study popup hides the finished panel and moves on to the third
        // idiom.
        confirmPopup(null);
        assertEquals(View.GONE, card.findViewById(R.id.layout_plan_finished).getVisibility());
        assertEquals(BOOK1[2], text(card, R.id.tv_name));
    }

    @Test
    public void studyOrderSortsCardsByFirstCharacter() throws Exception {
        // Daily count 10 with order 1, the order this test expects to sort by first character.
        new BookDao().saveStudyPlan(ctx, 1, 10, 1);
        screens.open(openTab().requireView().findViewById(R.id.tv_start_recite));
        List<String> names = new ArrayList<>(Arrays.asList(BOOK1));
        Collator collator = Collator.getInstance(Locale.CHINA);
        // Only the first character is compared, and List.sort is stable, so idioms that tie keep
        // their BOOK1 order; the expected first card is the head of this list.
        names.sort((a, b) -> collator.compare(a.substring(0, 1), b.substring(0, 1)));
        assertEquals(names.get(0), text(find(StudyReciteFragment.class).requireView(), R.id.tv_name));
    }

    @Test
    public void finishedBookResetsOnlyAfterTypedConfirmation() throws Exception {
        // The ids of all eight items in book 1 are each marked mastered with modified time 1 ms,
        // which finishes the book.
        for (int itemId : new int[]{4, 7, 10, 9, 16, 17, 35, 36}) {
            new BookItemDao().updateItemStatus(ctx, 1, itemId, 1, 1L);
        }
        screens.open(openTab().requireView().findViewById(R.id.tv_start_recite));
        assertEquals("恭喜！本书已全部学完", text(find(StudyReciteFragment.class).requireView(), R.id.tv_finished));
        // Typing only "重置" must leave every item as it was.
        confirmPopup("重置");
        assertEquals("0", query("SELECT count(*) FROM t_book_item WHERE book_id = 1 AND master_status = -1"));
        // The full phrase resets all eight items to status -1.
        confirmPopup("确认重置");
        assertEquals("8", query("SELECT count(*) FROM t_book_item WHERE book_id = 1 AND master_status = -1"));
    }

    @Test
    public void distinctionOpensPagerWithIdiomLinks() throws Exception {
        RecyclerView grid = openDistinctions();
        FragmentManager pages = screens.open(row(grid, 1)).getChildFragmentManager();
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which equals its
        // position by default, so "f1" is the page for the tapped cell 1.
        waitFor(() -> pages.findFragmentByTag("f1") != null && pages.findFragmentByTag("f1").getView() != null); // the page tapped
        TextView idioms = pages.findFragmentByTag("f1").requireView().findViewById(R.id.tv_idioms);
        assertTrue(idioms.getText().toString().contains("口是心非"));
        // The idiom names in the text carry clickable spans.
        assertTrue(((Spanned) idioms.getText()).getSpans(0, idioms.length(), ClickableSpan.class).length > 0);
    }

    @Test
    public void onlyTheFirstTwoDistinctionsAreFree() throws Exception {
        RecyclerView grid = openDistinctions();
        // Without VIP, tapping cell 2 opens no pager.
        row(grid, 2).performClick();
        idle();
        assertNull(find(StudyDistinguishViewPagerFragment.class));
        becomeVip();
        screens.open(row(grid, 2));
        assertNotNull(find(StudyDistinguishViewPagerFragment.class));
    }

    @Test
    public void misuseShowsGroupsAndOpensItem() throws Exception {
        screens.open(openTab().requireView().findViewById(R.id.ll_misspell));
        RecyclerView right = find(StudyMisuseFragment.class).requireView().findViewById(R.id.recv_right);
        // Waits for the background load to fill the list; row 0 is a group header.
        waitFor(() -> right.getAdapter().getItemCount() == 5);
        assertEquals("字形", text(row(right, 0), R.id.tv_header_title));
        // Row 1 is the first item under that header.
        screens.open(row(right, 1));
        waitFor(() -> find(StudyMisuseItemDetailFragment.class) != null);
        assertEquals("“亡羊补牢”中的“牢”指羊圈，不能写作“劳”。", text(find(StudyMisuseItemDetailFragment.class).requireView(), R.id.tv_content));
    }

    @Test
    public void tipsPageShowsItsText() throws Exception {
        screens.open(openTab().requireView().findViewById(R.id.ll_study_tips2));
        View tips = find(StudyTipsFragment.class).requireView();
        assertEquals(ctx.getString(R.string.tv_idiom_value_content), text(tips, R.id.tv_tips_content));
    }

    private StudyMainTabFragment openTab() throws Exception {
        // The launched activity is kept for find.
        activity = screens.launch();
        return screens.tab(R.id.tab_menu_item_study);
    }

    private RecyclerView openDistinctions() throws Exception {
        screens.open(openTab().requireView().findViewById(R.id.ll_distinguish));
        RecyclerView grid = find(StudyDistinguishGridFragment.class).requireView().findViewById(R.id.recyclerview);
        // Waits until all four cells are loaded and the last one is bound, so row() finds a view
        // holder for any of them.
        waitFor(() -> grid.getAdapter().getItemCount() == 4 && grid.findViewHolderForAdapterPosition(3) != null);
        return grid;
    }

    private void becomeVip() {
        PrefsUtil.put(ctx, "spWxUser", "{}");
        // Stores an empty user JSON and a VIP end date of tomorrow in yyyy-MM-dd form; the later
        // taps in these tests then act as for a VIP.
        PrefsUtil.put(ctx, "SP_VIP_END_DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
    }

    /** Types the text when given, then taps the confirm button of the latest popup. */
    private void confirmPopup(String typed) {
        // Runs the looper first so that the popup opened by the previous tap exists.
        idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (typed != null) {
            ((EditText) content.findViewById(R.id.et_confirm_retell)).setText(typed);
        }
        click(content, R.id.tv_dialog_confirm);
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return (T) f;
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static View row(RecyclerView rv, int position) {
        // Throws a NullPointerException when that position has no bound view holder, for example
        // when it is off screen or not yet loaded.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View root, int id) {
        // Runs the looper after the tap so that the work its handlers posted has run before the
        // next check.
        root.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Gives the screens' loader threads time to post their results. */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds of looper idle plus a 20 ms sleep, roughly ten seconds of real time,
        // then a final check that fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs every task due within it, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String query(String sql, Object... args) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(ctx);
        // Each argument is turned into a string with String.valueOf; for example, the long from
        // currentTimeMillis becomes its decimal digits.
        try (Cursor c = db.rawQuery(sql, Arrays.stream(args).map(String::valueOf).toArray(String[]::new))) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }
}
