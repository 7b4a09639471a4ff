/*
 * Robolectric tests for the discover tab's six entries, each reached by launching the app through
 * the Screens rule and tapping a row of rec_discover_items at the position openEntry is given. The
 * helpers wait for list rows to bind, read texts and the latest popup's message, make the
 * text-to-speech engine that MainActivity's player bound report ready, and make the user a VIP by
 * storing a user JSON and a far-off end date in prefs. Tests cover free and VIP limits, links into
 * IdiomDetailFragment, reading aloud, saved sentences, the Excel export through the document
 * picker, and leaving a list while its database read is blocked.
 */
package com.telsaria.chengyudict.fragment.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.Screens;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dao.CipherDbOpener;
import app.dao.NoteDao;
import app.dao.SentenceDao;
import app.util.DateUtils;
import app.util.PrefsUtil;

/** The discover tab as the app opens it in MainActivity; its pages open on container_root. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {
    @Rule
    public final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;

    /** Opens the tab, then its entry at position (thousand, xhy, riddle, story, sentences, notes). */
    private View openEntry(int position) throws Exception {
        // The activity is kept because the export test reads the activities it starts and feeds it
        // the picker result.
        activity = screens.launch();
        return open(row(screens.tab(R.id.tab_menu_item_discover).requireView(), R.id.rec_discover_items, position));
    }

    /**
     * Taps the view through Screens.open and returns the view of the fragment that opened;
     * requireView throws if that fragment has no view.
     */
    private View open(View view) {
        return screens.open(view).requireView();
    }

    /** The row once the list has it. */
    private static View row(View page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        // Adapters fill after a background read, so this polls until the holder exists; for a
        // position that is not laid out, the caller has to scroll first, as the riddle test does.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String popupText() {
        // Reads tv_dialog_msg from the latest popup window Robolectric recorded for the
        // application, so it sees only the most recent dialog.
        return text(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.tv_dialog_msg);
    }

    /** The engine that MainActivity's player bound, reporting ready. */
    private ShadowTextToSpeech engine() {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Sends SUCCESS to the init listener the player registered, so the fab_tts taps that
        // follow find the engine ready.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    private void becomeVip() {
        PrefsUtil.put(app, "spWxUser", "{\"nickname\":\"t\"}");
        // Both keys are written, a stored WeChat user and an end date far ahead, before any test
        // expects VIP content.
        PrefsUtil.put(app, "SP_VIP_END_DATE", "2099-12-31");
    }

    @Test
    public void thousandReadingShowsLinkedTextReadsAloudAndOpensAnIdiom() throws Exception {
        View grid = openEntry(0);
        ShadowTextToSpeech engine = engine();
        View pager = open(row(grid, R.id.recyclerview, 0));
        // The title loads asynchronously; waiting for it keeps the indicator and content checks
        // from reading an empty page.
        Screens.waitFor(() -> text(pager, R.id.tv_title).equals("坚持"));
        assertEquals("1/4", text(pager, R.id.tv_page_indicator));
        assertEquals("坚持", text(pager, R.id.tv_title));
        TextView content = pager.findViewById(R.id.tv_content);
        // The shown content keeps a line break inside 水滴石穿, while the spoken text asserted below
        // has the phrase joined.
        assertTrue(content.getText().toString().startsWith("学习贵在坚持。水滴石\n穿的道理"));

        Screens.tap(pager.findViewById(R.id.fab_tts));
        // The title is spoken as the first utterance and the content as the second.
        assertEquals("坚持", engine.getSpokenTextList().get(0));
        assertTrue(engine.getSpokenTextList().get(1).startsWith("学习贵在坚持。水滴石穿的道理"));

        Spanned shown = (Spanned) content.getText();
        // at is the index of 守株待兔 in the shown text; getSpans(at, at) returns the spans covering
        // that point, and clicking the first one must open IdiomDetailFragment.
        int at = shown.toString().indexOf("守株待兔");
        assertTrue(screens.openBy(() -> shown.getSpans(at, at, ClickableSpan.class)[0].onClick(content)) instanceof IdiomDetailFragment);
    }

    /** Rule: the first two titles are free; a guest gets the VIP prompt for the rest. */
    @Test
    public void onlyTheFirstTwoReadingsAreFree() throws Exception {
        View grid = openEntry(0);
        // Position 2 is the third title: for a guest the tap leaves the grid on top and shows the
        // VIP prompt instead of a pager.
        Screens.tap(row(grid, R.id.recyclerview, 2));
        assertTrue(screens.top() instanceof ThousandGridFragment);
        assertEquals(app.getString(R.string.msg_dialog_more_content_vip_prompt), popupText());

        View pager = open(row(grid, R.id.recyclerview, 1));
        // The second title opens at 2/4; jumping the pager to index 2, the third title, is then
        // undone, leaving index 1 and the same indicator.
        Screens.waitFor(() -> text(pager, R.id.tv_page_indicator).equals("2/4"));
        ((ViewPager2) pager.findViewById(R.id.viewPager2)).setCurrentItem(2, false);
        // Runs the posted work, so any reset of the page has happened before the assertions.
        Screens.idle();
        assertEquals(1, ((ViewPager2) pager.findViewById(R.id.viewPager2)).getCurrentItem());
        assertEquals("2/4", text(pager, R.id.tv_page_indicator));
    }

    @Test
    public void sayingRevealsAFreeAnswerThatOpensItsDetail() throws Exception {
        View list = openEntry(1);
        View first = row(list, R.id.recyclerview, 0);
        // A saying row shows its numbered text ending in a dash and keeps the answer hidden until
        // tv_show_answer is tapped.
        assertEquals("1.楚人过江丢了剑——", text(first, R.id.tv_content));
        assertEquals(View.GONE, first.findViewById(R.id.tv_idiom_name).getVisibility());

        Screens.tap(first.findViewById(R.id.tv_show_answer));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_idiom_name).getVisibility());
        assertEquals("刻舟求剑", text(first, R.id.tv_idiom_name));
        // The revealed answer is itself a link to that idiom's detail.
        assertTrue(screens.open(first.findViewById(R.id.tv_idiom_name)) instanceof IdiomDetailFragment);
    }

    /** Rule: answers past the first two rows, and all answers at once, are for VIP. */
    @Test
    public void laterAnswersAndShowAllNeedVip() throws Exception {
        View list = openEntry(2);
        // Waits for the first row so that the adapter is filled before scrolling; scrolling to
        // position 3 then makes sure position 2 is bound.
        row(list, R.id.recyclerview, 0);
        ((RecyclerView) list.findViewById(R.id.recyclerview)).scrollToPosition(3);
        View third = row(list, R.id.recyclerview, 2);
        Screens.tap(third.findViewById(R.id.tv_show_answer));
        // Row 2 is past the first two free rows, so for a guest its answer stays hidden.
        assertEquals(View.GONE, third.findViewById(R.id.tv_idiom_name).getVisibility());
        CheckBox all = list.findViewById(R.id.cb_show_puzzle_idioms);
        Screens.tap(all);
        // The show-all box unchecks itself for a guest and raises the VIP prompt.
        assertFalse(all.isChecked());
        assertEquals(app.getString(R.string.msg_dialog_more_content_vip_prompt), popupText());

        becomeVip();
        Screens.tap(all);
        // The row is looked up again rather than reusing the earlier view, since revealing all
        // answers can rebind the list.
        third = row(list, R.id.recyclerview, 2);
        assertEquals(View.VISIBLE, third.findViewById(R.id.tv_idiom_name).getVisibility());
        assertEquals("人山人海", text(third, R.id.tv_idiom_name));
    }

    /** Leaving a list while its page is still being read: the read ends for a screen that is gone. */
    @Test
    public void leavingAListBeforeItsPageIsReadKeepsTheAppUp() throws Exception {
        activity = screens.launch();
        View tab = screens.tab(R.id.tab_menu_item_discover).requireView();
        for (int entry : new int[]{0, 2, 3}) { // thousand, riddle, story
            View entryRow = row(tab, R.id.rec_discover_items, entry);
            RecyclerView list;
            // Holding the class lock keeps the page's background read from finishing, so the
            // screen is opened, its list taken and back pressed while no rows have arrived.
            synchronized (CipherDbOpener.class) { // the page's read waits for the database
                Fragment screen = screens.open(entryRow);
                list = screen.requireView().findViewById(R.id.recyclerview);
                activity.onBackPressed();
                // The lock is held until the fragment has left its activity, so the read only
                // completes against a fragment with no activity.
                Screens.waitFor(() -> screen.getActivity() == null);
            }
            // After the lock is released, either screens.crash records an uncaught exception or
            // the detached list still receives rows; the test passes only without a crash.
            Screens.waitFor(() -> screens.crash != null || list.getAdapter().getItemCount() > 0);
            assertNull(screens.crash);
        }
    }

    @Test
    public void storyIsReadAloudForVipOnlyAndOpensItsDetail() throws Exception {
        View grid = openEntry(3);
        ShadowTextToSpeech engine = engine();
        View pager = open(row(grid, R.id.recyclerview, 0));
        Screens.waitFor(() -> text(pager, R.id.tv_name).equals("一鸣惊人"));
        assertEquals("一鸣惊人", text(pager, R.id.tv_name));
        assertFalse(text(pager, R.id.tv_story).isEmpty());

        Screens.tap(pager.findViewById(R.id.fab_tts));
        // For a guest the story's read-aloud shows the TTS VIP prompt and nothing reaches the
        // engine.
        assertEquals(app.getString(R.string.msg_dialog_tts_vip_prompt), popupText());
        assertTrue(engine.getSpokenTextList().isEmpty());
        becomeVip();
        Screens.tap(pager.findViewById(R.id.fab_tts));
        // Once VIP, the story's name is the first utterance.
        assertEquals("一鸣惊人", engine.getSpokenTextList().get(0));

        // tv_idiom_detail opens the story's idiom as an IdiomDetailFragment.
        assertTrue(screens.open(pager.findViewById(R.id.tv_idiom_detail)) instanceof IdiomDetailFragment);
    }

    @Test
    public void mySentencesListTheIdiomWithItsTimeAndOpenIt() throws Exception {
        new SentenceDao().saveSentence(app, 4, "他一心一意地读书。");
        // The time is taken right after saving and formatted with the same DateUtils call the
        // row's time text is compared against.
        long saved = System.currentTimeMillis();
        View row = row(openEntry(4), R.id.recyclerview, 0);
        assertEquals("一心一意", text(row, R.id.tv_name));
        assertEquals(DateUtils.formatRelativeTime(saved), text(row, R.id.tv_update_time));
        assertEquals("他一心一意地读书。", text(row, R.id.tv_annotation));

        assertTrue(screens.open(row) instanceof IdiomDetailFragment);
    }

    /** Rule: the sheet holds name and spell, then the chosen fields in the fixed order. */
    @Test
    public void exportWritesTheChosenColumnsInFixedOrder() throws Exception {
        new NoteDao().saveNote(app, 4, "专心");
        new SentenceDao().saveSentence(app, 4, "他一心一意地读书。");
        // Entry 5 is the notes list; VIP is set after opening it but before the export tap.
        View notes = openEntry(5);
        becomeVip();
        // Waiting for row 0 makes sure the notes have loaded before exporting.
        row(notes, R.id.recyclerview, 0);
        Screens.tap(notes.findViewById(R.id.menu_item_export_excel));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // The chips are checked in the order sentence, sample, explanation, yet the header below
        // reads 释义, 示例, 我的造句, so the column order comes from the export and not from the order of
        // checking.
        for (int chip : new int[]{R.id.chip_sentence_content, R.id.chip_sample, R.id.chip_exp}) {
            ((Chip) popup.findViewById(chip)).setChecked(true);
        }
        Screens.tap(popup.findViewById(R.id.tv_export));
        // Export starts a document-create request with 成语数据.xls as its suggested title; the test
        // answers it with a content Uri whose output stream is the byte buffer below.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("成语数据.xls", picker.getStringExtra(Intent.EXTRA_TITLE));
        Uri uri = Uri.parse("content://files/out.xls");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, out);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // Writing happens off the main thread, so the workbook is read only once bytes have
        // arrived.
        Screens.waitFor(() -> out.size() > 0);

        try (HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray()))) {
            assertEquals(Arrays.asList("成语", "拼音", "释义", "示例", "我的造句"), cells(book.getSheet("成语数据").getRow(0)));
            List<String> data = cells(book.getSheet("成语数据").getRow(1));
            // Row 1 is idiom 4: its name and spelling come first, and data.get(4) is the 我的造句
            // column holding the saved sentence.
            assertEquals(Arrays.asList("一心一意", "yī xīn yī yì"), data.subList(0, 2));
            assertEquals("他一心一意地读书。", data.get(4));
        }
    }

    /**
     * Precondition: every cell before getLastCellNum exists and holds a string; getLastCellNum is
     * one past the last index, so a header of five cells gives indexes 0 to 4.
     */
    private static List<String> cells(Row row) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < row.getLastCellNum(); i++) cells.add(row.getCell(i).getStringCellValue());
        return cells;
    }
}
