/*
 * Robolectric tests for the home tab and the screens its cards and links open, launched through
 * the Screens rule with data seeded through the DAOs before launch. shown() flattens a view tree
 * into the visible TextView texts, each followed by '|', so most assertions are substring checks
 * that waitFor polls until background loads have filled the lists. list() finds the ListView
 * inside a popup menu and popup() returns the latest popup's content. Tests cover the daily card
 * cache, the index and classify lists, classics and their export, random visits, favourites and
 * folders, history, and leaving a classic while its database read is blocked.
 */
package com.telsaria.chengyudict.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.Screens;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.dao.CipherDbOpener;
import app.dao.FavoriteDao;
import app.dao.HistoryDao;
import app.dao.ProfileDao;
import app.util.PrefsUtil;

/** The home tab as the app opens it in MainActivity; its menus open screens on container_root. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public final Screens screens = new Screens();
    private AppCompatActivity activity;
    private Fragment home;

    /**
     * Every test calls this first, directly or through openFirstClassic; becomeVip writes prefs
     * through activity, so it has to run afterwards.
     */
    private void startHomeTab() throws Exception {
        activity = screens.launch();
        home = screens.tab(R.id.tab_menu_item_home);
    }

    private Fragment open(View root, int id) {
        return screens.open(root.findViewById(id));
    }

    /** Every text shown under the view, joined. */
    private static String shown(View view) {
        // Walks the tree depth first, a view's own text before its children's, taking only
        // TextViews that are shown; a row with 阿鼻地狱 and its spelling yields "阿鼻地狱|ā bí dì yù|".
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.isShown()) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static ListView list(View view) {
        // Depth-first search returning the first ListView under the view, or null when there is
        // none.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void becomeVip() {
        PrefsUtil.put(activity, "spWxUser", "{\"nickname\":\"t\"}");
        PrefsUtil.put(activity, "SP_VIP_END_DATE", "2099-12-31");
    }

    @Test
    public void dailyCardCachesFiveCommonIdiomsAndCycles() throws Exception {
        startHomeTab();
        // SimpleDateFormat uses the default locale and time zone, matching the date the card
        // stores under cached_date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, PrefsUtil.get(activity, "cached_date", ""));
        String cached = (String) PrefsUtil.get(activity, "cached_idioms", "");
        // Counts occurrences of "name" in the cached JSON: a string holding it five times splits
        // into six parts, and six minus one is five.
        assertEquals(5, cached.split("\"name\"").length - 1);
        TextView exp = home.requireView().findViewById(R.id.tv_exp);
        String first = exp.getText().toString();
        assertTrue(cached.contains(first));
        Screens.tap(home.requireView().findViewById(R.id.tv_exchange));
        // tv_exchange moves to another cached idiom, so the explanation text changes.
        assertFalse(first.equals(exp.getText().toString()));
    }

    @Test
    public void indexListsTheIdiomsOfTheFirstPinyin() throws Exception {
        startHomeTab();
        View index = open(home.requireView(), R.id.cardview_index).requireView();
        // The pinyin index lists the letters and syllables, and the first syllable's section shows
        // 阿鼻地狱 with its spelling.
        Screens.waitFor(() -> shown(index).contains("A|a|ai|B|") && shown(index).contains("ā|1|阿鼻地狱|ā bí dì yù|"));
    }

    @Test
    public void indexGroupsARadicalByRemainingStrokes() throws Exception {
        startHomeTab();
        View index = open(home.requireView(), R.id.cardview_index).requireView();
        Screens.waitFor(() -> shown(index).contains("A|a|ai|B|"));
        // Switching to rb_bushou regroups the index by radical, and the group 剩0至3画 lists 丰衣足食 and
        // 中流砥柱.
        Screens.tap(index.findViewById(R.id.rb_bushou));
        Screens.waitFor(() -> shown(index).contains("剩0至3画|2|丰衣足食|fēng yī zú shí|中流砥柱|"));
    }

    @Test
    public void classifyShowsStructureCategoriesWithTheirIdioms() throws Exception {
        startHomeTab();
        View classify = open(home.requireView(), R.id.cardview_classify).requireView();
        Screens.waitFor(() -> shown(classify).contains("构词") && shown(classify).contains("ABAC式") && shown(classify).contains("一心一意"));
    }

    private ClassicGridFragment openFirstClassic() throws Exception {
        startHomeTab();
        View classics = open(home.requireView(), R.id.cardview_classic).requireView();
        // Waits until the classics list shows its texts; the second laid-out child of its recycler
        // view is then opened, and the callers expect that grid to list 一鸣惊人 and 四海为家.
        Screens.waitFor(() -> shown(classics).contains("史书|史记|二条|战国策|二条|"));
        return screens.open(((ViewGroup) classics.findViewById(R.id.recyclerview)).getChildAt(1));
    }

    @Test
    public void classicsShowCountsInChineseAndOpenTheIdiomsOfOne() throws Exception {
        ClassicGridFragment grid = openFirstClassic();
        Screens.waitFor(() -> shown(grid.requireView()).contains("一鸣惊人|四海为家|"));
    }

    /** Leaving a classic while its idioms are still being read: the read ends for a screen that is gone. */
    @Test
    public void leavingAClassicBeforeItsIdiomsAreReadKeepsTheAppUp() throws Exception {
        startHomeTab();
        View classics = open(home.requireView(), R.id.cardview_classic).requireView();
        Screens.waitFor(() -> shown(classics).contains("史记"));
        RecyclerView list;
        // Holding the class lock keeps the grid's read from finishing, so the grid is opened and
        // dismissed before any rows arrive.
        synchronized (CipherDbOpener.class) { // the grid's read waits for the database
            Fragment grid = screens.open(((ViewGroup) classics.findViewById(R.id.recyclerview)).getChildAt(1));
            list = grid.requireView().findViewById(R.id.recyclerview);
            activity.onBackPressed();
            Screens.waitFor(() -> grid.getActivity() == null);
        }
        // After the lock is released the read ends for a fragment with no activity; the test
        // passes only if no crash was recorded.
        Screens.waitFor(() -> screens.crash != null || list.getAdapter().getItemCount() > 0);
        assertNull(screens.crash);
    }

    @Test
    public void exportWritesAHeaderForEveryColumnOfTheLoadedIdioms() throws Exception {
        ClassicGridFragment grid = openFirstClassic();
        Screens.waitFor(() -> shown(grid.requireView()).contains("一鸣惊人|四海为家|"));
        // VIP is set after the grid has loaded but before the export menu is tapped.
        becomeVip();
        grid.getView().findViewById(R.id.menu_item_export_excel).performClick();
        ((Chip) popup().findViewById(R.id.chip_similar)).setChecked(true);
        ((Chip) popup().findViewById(R.id.chip_english)).setChecked(true);
        // The similar and English chips are checked before tv_export is tapped.
        popup().findViewById(R.id.tv_export).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("成语数据.xls", picker.getStringExtra(Intent.EXTRA_TITLE));
        Uri uri = Uri.parse("content://files/out.xls");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, out);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // The 导出成功 toast marks the end of the write, so the bytes are complete before they are
        // read.
        Screens.waitFor(() -> "导出成功".equals(ShadowToast.getTextOfLatestToast()));
        try (HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray()))) {
            Sheet sheet = book.getSheet("成语数据");
            // The header holds name and spelling, then the two checked columns 近义词 and 英文对照.
            assertEquals("[成语, 拼音, 近义词, 英文对照]", cells(sheet.getRow(0)));
            // Comparing the number of comma-separated parts checks that the first data row has as
            // many cells as the header, four here.
            assertEquals(cells(sheet.getRow(0)).split(",").length, cells(sheet.getRow(1)).split(",").length);
            // getLastRowNum is zero-based, so 2 means a header and two idiom rows, one for each of
            // the two idioms the grid shows.
            assertEquals(2, sheet.getLastRowNum());
        }
    }

    /**
     * Row iteration visits only the cells that exist, and List.toString gives the "[a, b]" form
     * compared above.
     */
    private static String cells(Row row) {
        List<String> values = new java.util.ArrayList<>();
        row.forEach(cell -> values.add(cell.getStringCellValue()));
        return values.toString();
    }

    @Test
    public void randomShowsTheStoredCountAndTheSettingChangesIt() throws Exception {
        startHomeTab();
        RandomVisitFragment random = (RandomVisitFragment) open(home.requireView(), R.id.cardview_random);
        androidx.recyclerview.widget.RecyclerView list = random.getView().findViewById(R.id.recyclerview);
        // The list fills after a read, so this waits for an adapter with items before checking the
        // stored count of 10.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        Screens.tap(random.getView().findViewById(R.id.fab_add));
        Screens.tap(random.getView().findViewById(R.id.fab_setttings));
        ((Spinner) popup().findViewById(R.id.spinner_random_count)).setSelection(1);
        // Choosing spinner entry 1 stores a new count, which this polls for until the stored value
        // leaves 10; it must then be 20.
        Screens.waitFor(() -> new ProfileDao().getRandomVisitCount(activity) != 10);
        assertEquals(20, new ProfileDao().getRandomVisitCount(activity));
    }

    @Test
    public void favouritesListTheLogAndCancelAFavourite() throws Exception {
        // Idiom 2 is favourited before launch and shows in the list as 爱不释手.
        new FavoriteDao().setFavorite(RuntimeEnvironment.getApplication(), 2, 1, new Long[]{1L});
        startHomeTab();
        View favour = open(home.requireView(), R.id.ll_favorite).requireView();
        Screens.waitFor(() -> shown(favour).contains("爱不释手|"));
        Screens.tap(favour.findViewById(R.id.iv_more));
        ListView menu = list(popup());
        // The first item of the row's more menu cancels the favourite, so the row leaves the list
        // and isFavorite returns 0.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Screens.waitFor(() -> !shown(favour).contains("爱不释手|"));
        assertEquals(0, new FavoriteDao().isFavorite(activity, 2));
    }

    @Test
    public void afterACancelTheNextPageGoesOnFromTheRowsLeft() throws Exception {
        // Eleven favourites, one more than the first page of ten rows.
        for (int id = 1; id <= 11; id++) new FavoriteDao().setFavorite(RuntimeEnvironment.getApplication(), id, 1, new Long[]{1L});
        startHomeTab();
        View favour = open(home.requireView(), R.id.ll_favorite).requireView();
        RecyclerView rows = favour.findViewById(R.id.recyclerview);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        Screens.tap(favour.findViewById(R.id.iv_more));
        ListView menu = list(popup());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Scrolling to position 8, the last of the nine rows left, loads the next page; an offset
        // of 10 would skip the eleventh favourite, which now sits at index 9, while an offset of 9
        // brings the count back to ten.
        rows.scrollToPosition(8);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 10); // the eleventh favourite follows the nine left
    }

    @Test
    public void aFolderListsItsIdiomsAndTheHeartRemovesOne() throws Exception {
        // Idiom 3 is favourited into the folder with id 1 and appears in that folder as 哀鸿遍野.
        new FavoriteDao().setFavorite(RuntimeEnvironment.getApplication(), 3, 1, new Long[]{1L});
        startHomeTab();
        View favour = open(home.requireView(), R.id.ll_favorite).requireView();
        Screens.tap(favour.findViewById(R.id.rb_favor_folder));
        ViewGroup folders = favour.findViewById(R.id.recyclerview);
        Screens.waitFor(() -> folders.getChildCount() > 0);
        View folder = screens.open(folders.getChildAt(0)).requireView();
        Screens.waitFor(() -> shown(folder).contains("哀鸿遍野|"));
        // In a folder's list the heart removes the favourite itself, not just the row: isFavorite
        // returns 0 afterwards.
        Screens.tap(folder.findViewById(R.id.iv_favor));
        Screens.waitFor(() -> !shown(folder).contains("哀鸿遍野|"));
        assertEquals(0, new FavoriteDao().isFavorite(activity, 3));
    }

    @Test
    public void folderNeedsANameWithoutSpacesAndIsSavedForVip() throws Exception {
        startHomeTab();
        becomeVip();
        View favour = open(home.requireView(), R.id.ll_favorite).requireView();
        Screens.tap(favour.findViewById(R.id.rb_favor_folder));
        Screens.tap(favour.findViewById(R.id.fab_create_folder));
        ((EditText) popup().findViewById(R.id.et_folder_name)).setText("古 文");
        // A name with a space is refused: nothing is stored for 古 文, and the same popup then
        // accepts 古文.
        Screens.tap(popup().findViewById(R.id.tv_save));
        assertFalse(folderExists("古 文"));
        ((EditText) popup().findViewById(R.id.et_folder_name)).setText("古文");
        Screens.tap(popup().findViewById(R.id.tv_save));
        assertTrue(folderExists("古文"));
        Screens.waitFor(() -> shown(favour).contains("古文"));
    }

    private boolean folderExists(String name) {
        // Queries t_folder directly and counts only rows with is_deleted=0, so a folder deleted
        // that way reads as absent.
        SQLiteDatabase db = CipherDbOpener.openDatabase(activity);
        try (android.database.Cursor c = db.rawQuery("select 1 from t_folder where name=? and is_deleted=0", new String[]{name})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void historyListsVisitsAndClearsThemAll() throws Exception {
        new HistoryDao().addHistory(4, RuntimeEnvironment.getApplication());
        startHomeTab();
        View history = open(home.requireView(), R.id.ll_history).requireView();
        Screens.waitFor(() -> shown(history).contains("一心一意"));
        Screens.tap(history.findViewById(R.id.fab_delete_history));
        popup().findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the dialog clears every visit; the wait ends when the first twenty rows read
        // back empty.
        Screens.waitFor(() -> new HistoryDao().listHistory(activity, 0, 20).isEmpty());
    }
}
