package com.telsaria.chengyudict.fragment.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.viewmodel.SharedBookModel;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.Collator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.dao.BookDao;
import app.dao.BookItemDao;
import app.dao.CipherDbOpener;
import tts.TtsPlayer;

/** The study pages that build so far, opened as the study tab opens them, on the shipped data (book 1: current, 8 idioms). */
@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {
    private static final String[] BOOK1 = {"一心一意", "三心二意", "人山人海", "十全十美", "口是心非", "马到成功", "日新月异", "山清水秀"};
    private final Context ctx = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.container_root);
        activity.setContentView(root);
    }

    @Test
    public void changePlanSavesDailyCountAndOrder() {
        View plan = open(StudyChangePlanFragment.newInstance());
        ((EditText) plan.findViewById(R.id.et_daily_plan_count)).setText("3");
        ((RadioGroup) plan.findViewById(R.id.radio_group)).check(R.id.rb_desc);
        click(plan, R.id.tv_save_plan);
        assertEquals("3,2", query("SELECT daily_study_count || ',' || study_order FROM t_book WHERE id = 1"));
        assertEquals("每日3词，剩余3天", text(plan, R.id.tv_remain_plan));
    }

    @Test
    public void reciteShowsCardsWritesStatusesWithSoundsAndOffersExtraStudy() {
        new BookDao().saveStudyPlan(ctx, 1, 2, 0);
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        TtsPlayer.getInstance().release();
        TtsPlayer.getInstance().init(ctx);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        View card = openRecite();
        sounds.clear();
        assertEquals(BOOK1[0], text(card, R.id.tv_name));
        assertEquals("yī xīn yī yì", text(card, R.id.tv_spell));
        click(card, R.id.ll_show_detail);
        assertEquals(View.GONE, card.findViewById(R.id.ll_show_detail).getVisibility());
        click(card, R.id.iv_play);
        assertEquals(BOOK1[0], shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        click(card, R.id.tv_mastered);
        assertEquals(BOOK1[1], text(card, R.id.tv_name));
        click(card, R.id.tv_unfamiliar);
        assertEquals("1", query("SELECT master_status FROM t_book_item WHERE item_name = ?", BOOK1[0]));
        assertEquals("0", query("SELECT master_status FROM t_book_item WHERE item_name = ?", BOOK1[1]));
        assertEquals("2", query("SELECT count(*) FROM t_book_item WHERE modified_time > ?", System.currentTimeMillis() - 60000));
        assertEquals(2, sounds.size());

        assertEquals("今日计划已完成", text(card, R.id.tv_finished));
        confirmPopup(null);
        assertEquals(View.GONE, card.findViewById(R.id.layout_plan_finished).getVisibility());
        assertEquals(BOOK1[2], text(card, R.id.tv_name));
    }

    @Test
    public void studyOrderSortsCardsByFirstCharacter() {
        new BookDao().saveStudyPlan(ctx, 1, 10, 1);
        View card = openRecite();
        List<String> names = new ArrayList<>(Arrays.asList(BOOK1));
        Collator collator = Collator.getInstance(Locale.CHINA);
        names.sort((a, b) -> collator.compare(a.substring(0, 1), b.substring(0, 1)));
        assertEquals(names.get(0), text(card, R.id.tv_name));
    }

    @Test
    public void finishedBookResetsOnlyAfterTypedConfirmation() {
        for (int itemId : new int[]{4, 7, 10, 9, 16, 17, 35, 36}) {
            new BookItemDao().updateItemStatus(ctx, 1, itemId, 1, 1L);
        }
        assertEquals("恭喜！本书已全部学完", text(openRecite(), R.id.tv_finished));
        confirmPopup("重置");
        assertEquals("0", query("SELECT count(*) FROM t_book_item WHERE book_id = 1 AND master_status = -1"));
        confirmPopup("确认重置");
        assertEquals("8", query("SELECT count(*) FROM t_book_item WHERE book_id = 1 AND master_status = -1"));
    }

    @Test
    public void tipsPageShowsItsText() {
        View tips = open(StudyTipsFragment.newInstance("tips2"));
        assertEquals(ctx.getString(R.string.tv_idiom_value_content), text(tips, R.id.tv_tips_content));
    }

    /** Adds the page over the tab as the tab does, with the current book published first. */
    private View open(Fragment page) {
        new ViewModelProvider(activity).get(SharedBookModel.class).setCurStudyBook(new BookDao().getCurrentStudyBook(ctx));
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container_root, page).addToBackStack(null).commit();
        idle();
        return page.requireView();
    }

    private View openRecite() {
        Bundle args = new Bundle();
        args.putSerializable("CUR_BOOK", new BookDao().getCurrentStudyBook(ctx));
        return open(StudyReciteFragment.newInstance(args));
    }

    /** Types the text when given, then taps the confirm button of the latest popup. */
    private void confirmPopup(String typed) {
        idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (typed != null) {
            ((EditText) content.findViewById(R.id.et_confirm_retell)).setText(typed);
        }
        click(content, R.id.tv_dialog_confirm);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String query(String sql, Object... args) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(ctx);
        try (Cursor c = db.rawQuery(sql, Arrays.stream(args).map(String::valueOf).toArray(String[]::new))) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }
}
