package com.telsaria.chengyudict.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.google.android.material.chip.Chip;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.Screens;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

/** The home tab hosted as MainActivity hosts it: sub-screens are added on container_root. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private AppCompatActivity activity;

    private void startHomeTab() {
        activity = Screens.withContainerRoot(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.container_root, HomeMainTabFragment.newInstance()).commitNow();
        Screens.idle();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        Screens.idle();
    }

    /** Every text shown under the view, joined. */
    private static String shown(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.isShown()) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static ListView list(View view) {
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
    public void dailyCardCachesFiveCommonIdiomsAndCycles() {
        startHomeTab();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, PrefsUtil.get(activity, "cached_date", ""));
        String cached = (String) PrefsUtil.get(activity, "cached_idioms", "");
        assertEquals(5, cached.split("\"name\"").length - 1);
        TextView exp = activity.findViewById(R.id.tv_exp);
        String first = exp.getText().toString();
        assertTrue(cached.contains(first));
        click(activity.findViewById(android.R.id.content), R.id.tv_exchange);
        assertFalse(first.equals(exp.getText().toString()));
    }

    @Test
    public void indexListsTheIdiomsOfTheFirstPinyin() {
        startHomeTab();
        click(Screens.top(activity).getView(), R.id.cardview_index);
        String text = shown(Screens.top(activity).getView());
        assertTrue(text, text.contains("A|a|ai|B|") && text.contains("ā|1|阿鼻地狱|ā bí dì yù|"));
    }

    @Test
    public void indexGroupsARadicalByRemainingStrokes() {
        startHomeTab();
        click(Screens.top(activity).getView(), R.id.cardview_index);
        click(Screens.top(activity).getView(), R.id.rb_bushou);
        String text = shown(Screens.top(activity).getView());
        assertTrue(text, text.contains("剩0至3画|2|丰衣足食|fēng yī zú shí|中流砥柱|"));
    }

    @Test
    public void classifyShowsStructureCategoriesWithTheirIdioms() {
        startHomeTab();
        click(Screens.top(activity).getView(), R.id.cardview_classify);
        String text = shown(Screens.top(activity).getView());
        assertTrue(text.contains("构词") && text.contains("ABAC式") && text.contains("一心一意"));
    }

    private ClassicGridFragment openFirstClassic() {
        startHomeTab();
        click(Screens.top(activity).getView(), R.id.cardview_classic);
        View classics = Screens.top(activity).getView();
        assertTrue(shown(classics).contains("史书|史记|二条|战国策|二条|"));
        ((ViewGroup) classics.findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        Screens.idle();
        return (ClassicGridFragment) Screens.top(activity);
    }

    @Test
    public void classicsShowCountsInChineseAndOpenTheIdiomsOfOne() {
        assertTrue(shown(openFirstClassic().getView()).contains("一鸣惊人|四海为家|"));
    }

    @Test
    public void exportWritesAHeaderForEveryColumnOfTheLoadedIdioms() throws Exception {
        ClassicGridFragment grid = openFirstClassic();
        becomeVip();
        grid.getView().findViewById(R.id.menu_item_export_excel).performClick();
        ((Chip) popup().findViewById(R.id.chip_similar)).setChecked(true);
        ((Chip) popup().findViewById(R.id.chip_english)).setChecked(true);
        popup().findViewById(R.id.tv_export).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("成语数据.xls", picker.getStringExtra(Intent.EXTRA_TITLE));
        Uri uri = Uri.parse("content://files/out.xls");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, out);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        Screens.idle();
        try (HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray()))) {
            Sheet sheet = book.getSheet("成语数据");
            assertEquals("[成语, 拼音, 近义词, 英文对照]", cells(sheet.getRow(0)));
            assertEquals(cells(sheet.getRow(0)).split(",").length, cells(sheet.getRow(1)).split(",").length);
            assertEquals(2, sheet.getLastRowNum());
        }
    }

    private static String cells(Row row) {
        List<String> values = new java.util.ArrayList<>();
        row.forEach(cell -> values.add(cell.getStringCellValue()));
        return values.toString();
    }

    @Test
    public void randomShowsTheStoredCountAndTheSettingChangesIt() {
        startHomeTab();
        click(Screens.top(activity).getView(), R.id.cardview_random);
        RandomVisitFragment random = (RandomVisitFragment) Screens.top(activity);
        androidx.recyclerview.widget.RecyclerView list = random.getView().findViewById(R.id.recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        click(random.getView(), R.id.fab_add);
        click(random.getView(), R.id.fab_setttings);
        ((Spinner) popup().findViewById(R.id.spinner_random_count)).setSelection(1);
        Screens.idle();
        assertEquals(20, new ProfileDao().getRandomVisitCount(activity));
    }

    @Test
    public void favouritesListTheLogAndCancelAFavourite() {
        new FavoriteDao().setFavorite(RuntimeEnvironment.getApplication(), 2, 1, new Long[]{1L});
        startHomeTab();
        click(Screens.top(activity).getView(), R.id.ll_favorite);
        View favour = Screens.top(activity).getView();
        assertTrue(shown(favour), shown(favour).contains("爱不释手|"));
        click(favour, R.id.iv_more);
        ListView menu = list(popup());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Screens.idle();
        assertFalse(shown(favour).contains("爱不释手|"));
        assertEquals(0, new FavoriteDao().isFavorite(activity, 2));
    }

    @Test
    public void aFolderListsItsIdiomsAndTheHeartRemovesOne() {
        new FavoriteDao().setFavorite(RuntimeEnvironment.getApplication(), 3, 1, new Long[]{1L});
        startHomeTab();
        click(Screens.top(activity).getView(), R.id.ll_favorite);
        click(Screens.top(activity).getView(), R.id.rb_favor_folder);
        ((ViewGroup) Screens.top(activity).getView().findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Screens.idle();
        View folder = Screens.top(activity).getView();
        assertTrue(shown(folder).contains("哀鸿遍野|"));
        click(folder, R.id.iv_favor);
        assertFalse(shown(folder).contains("哀鸿遍野|"));
        assertEquals(0, new FavoriteDao().isFavorite(activity, 3));
    }

    @Test
    public void folderNeedsANameWithoutSpacesAndIsSavedForVip() {
        startHomeTab();
        becomeVip();
        click(Screens.top(activity).getView(), R.id.ll_favorite);
        click(Screens.top(activity).getView(), R.id.rb_favor_folder);
        click(Screens.top(activity).getView(), R.id.fab_create_folder);
        ((EditText) popup().findViewById(R.id.et_folder_name)).setText("古 文");
        popup().findViewById(R.id.tv_save).performClick();
        Screens.idle();
        assertFalse(folderExists("古 文"));
        ((EditText) popup().findViewById(R.id.et_folder_name)).setText("古文");
        popup().findViewById(R.id.tv_save).performClick();
        Screens.idle();
        assertTrue(folderExists("古文"));
        assertTrue(shown(Screens.top(activity).getView()), shown(Screens.top(activity).getView()).contains("古文"));
    }

    private boolean folderExists(String name) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(activity);
        try (android.database.Cursor c = db.rawQuery("select 1 from t_folder where name=? and is_deleted=0", new String[]{name})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void historyListsVisitsAndClearsThemAll() {
        new HistoryDao().addHistory(4, RuntimeEnvironment.getApplication());
        startHomeTab();
        click(Screens.top(activity).getView(), R.id.ll_history);
        View history = Screens.top(activity).getView();
        assertTrue(shown(history).contains("一心一意"));
        click(history, R.id.fab_delete_history);
        popup().findViewById(R.id.tv_dialog_confirm).performClick();
        Screens.idle();
        assertTrue(new HistoryDao().listHistory(activity, 0, 20).isEmpty());
    }
}
