/*
 * Robolectric tests that reach one idiom's detail the way a user does. A favourite for idiom 4 is
 * stored, the app is launched through the Screens rule, the home tab's favourites list is opened
 * and its first row is tapped. Set-up then waits until the detail fragment is added and its child
 * body fragment has a view. body() looks that child up again on every call, so clickWord and the
 * assertions read the body view that exists at that moment. The tests check the header cells, the
 * body sections, the history row written on opening, word links, and that reading aloud needs a
 * stored VIP end date.
 */
package com.telsaria.chengyudict.fragment;

import static com.telsaria.chengyudict.fragment.IdiomDetailPagerTest.field;
import static com.telsaria.chengyudict.fragment.IdiomDetailPagerTest.snack;
import static com.telsaria.chengyudict.fragment.IdiomDetailPagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.dao.FavoriteDao;
import app.dao.HistoryDao;
import app.util.PrefsUtil;
import razerdp.basepopup.BasePopupWindow;

/** The single detail as the home tab's favourites open it (一心一意, id 4), and read aloud behind the VIP check. */
@RunWith(RobolectricTestRunner.class)
public class IdiomDetailTest {
    @Rule
    public final Screens screens = new Screens();
    AppCompatActivity activity;
    IdiomDetailFragment detail;

    /**
     * Returns null until the child fragment in idiom_detail_body_container exists and has created
     * its view; the wait in open() keeps polling on that null.
     */
    View body() {
        Fragment body = detail.getChildFragmentManager().findFragmentById(R.id.idiom_detail_body_container);
        return body == null ? null : body.getView();
    }

    @Before
    public void open() throws Exception {
        // The favourite is stored before launch so that the favourites list, read when it opens,
        // has idiom 4 as its row at position 0.
        new FavoriteDao().setFavorite(RuntimeEnvironment.getApplication(), 4, 1, new Long[]{1L});
        activity = screens.launch();
        View favourites = screens.open(screens.tab(R.id.tab_menu_item_home).requireView().findViewById(R.id.ll_favorite)).requireView();
        RecyclerView log = favourites.findViewById(R.id.recyclerview);
        // Rows are bound asynchronously, so this polls until position 0 has a view holder before
        // its item view is tapped.
        waitFor(() -> log.findViewHolderForAdapterPosition(0) != null);
        detail = screens.open(log.findViewHolderForAdapterPosition(0).itemView);
        waitFor(() -> detail.isAdded() && body() != null);
    }

    /**
     * Precondition: the child at index is a TextView whose text is Spanned and holds at least one
     * ClickableSpan; only the first span is fired. Idling the main looper afterwards runs whatever
     * the click posted, such as a snackbar or a fragment transaction, before the caller asserts.
     */
    void clickWord(int container, int index) {
        TextView word = (TextView) ((ViewGroup) body().findViewById(container)).getChildAt(index);
        Spanned text = (Spanned) word.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(word);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsHeaderTagsAndFilledSectionsWritesHistoryAndFollowsLinks() {
        RecyclerView header = detail.requireView().findViewById(R.id.rec_idiom_detail_header);
        // 一心一意 has four characters, so the header has four cells and position 1 is 心.
        assertEquals(4, header.getAdapter().getItemCount());
        // The header is measured and laid out by hand to 1000 by 300; without a layout pass
        // findViewHolderForAdapterPosition would return null.
        header.measure(0, 0);
        header.layout(0, 0, 1000, 300);
        View cell = header.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("心", ((TextView) cell.findViewById(R.id.tv_name_character)).getText().toString());
        assertEquals("xīn", ((TextView) cell.findViewById(R.id.tv_spell_character)).getText().toString());
        TextView usage = body().findViewById(R.id.tv_usage_frequency);
        assertEquals("常用", usage.getText().toString());
        usage.performClick();
        assertEquals(activity.getString(R.string.msg_usage_frequency), snack(usage));
        assertEquals("心思意念专一，没有别的打算。", ((TextView) body().findViewById(R.id.tv_exp)).getText().toString());
        // A section with no content is hidden: this idiom has no note, so tv_note is GONE, while
        // its misspelling section is shown.
        assertEquals(View.GONE, body().findViewById(R.id.tv_note).getVisibility());
        assertEquals(View.VISIBLE, body().findViewById(R.id.tv_misspell).getVisibility());
        // listHistory(activity, 0, 1) reads one row from the start, and it must already be idiom 4
        // because opening the detail recorded it.
        assertEquals(4, new HistoryDao().listHistory(activity, 0, 1).get(0).getItemId());

        clickWord(R.id.similar_container, 0); // 全心全意 is not gathered
        assertEquals(activity.getString(R.string.idiom_not_gathered), snack(body()));
        Fragment linked = screens.openBy(() -> clickWord(R.id.opposite_container, 0)); // 三心二意 is
        assertEquals("三心二意", linked.requireArguments().getString("ARG_IDIOM_NAME"));
    }

    @Test
    public void readAloudIsForVipOnly() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance(); // MainActivity's player bound it
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        View speak = detail.requireView().findViewById(R.id.fab_tts);
        speak.performClick();
        // Without a VIP end date the tap shows the popup held in the private field confirmPopup,
        // and the engine has spoken nothing.
        assertTrue(((BasePopupWindow) field(detail, "confirmPopup")).isShowing());
        assertEquals(null, shadowOf(tts).getLastSpokenText());

        // An end date far ahead passes the VIP check; the next tap speaks the name first, with the
        // explanation among the later utterances.
        PrefsUtil.put(activity, "SP_VIP_END_DATE", "2999-12-31");
        speak.performClick();
        assertEquals("一心一意", shadowOf(tts).getSpokenTextList().get(0));
        assertTrue(shadowOf(tts).getSpokenTextList().contains("心思意念专一，没有别的打算。"));
    }
}
