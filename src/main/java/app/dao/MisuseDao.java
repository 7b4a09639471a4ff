/*
 * Reads misuse entries from the t_misuse table of the encrypted database. It returns the distinct
 * categories, the entries of one category grouped into expandable sections, or the entries of one
 * category and sub-category. Each method opens its own handle and closes the cursor and database
 * before returning. Entries are built by position from the first six columns of SELECT *, so the
 * column order in t_misuse decides which MisuseItem argument each value fills.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.telsaria.chengyudict.bean.MisuseItem;
import com.telsaria.chengyudict.section.GroupItemSectionEntity;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class MisuseDao {

    public List<String> getMisuseCategories(Context context) {
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
        // Categories come back in whatever order SQLite returns distinct values, and an empty
        // table yields an empty list.
        Cursor c = db.rawQuery("SELECT DISTINCT category FROM t_misuse", null);
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    public List<GroupItemSectionEntity<String, MisuseItem>> getMisuseGroupsByCategory(Context context, String category) {
        List<GroupItemSectionEntity<String, MisuseItem>> list = new ArrayList<GroupItemSectionEntity<String, MisuseItem>>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
        // temTitle and temList hold the section being filled. A section is added only when the
        // title changes or the rows run out.
        String temTitle = null;
        List<MisuseItem> temList = null;
        Cursor c = db.rawQuery("SELECT * FROM t_misuse WHERE category = ? ORDER BY sub_category,id", new String[]{category});
        if (c.moveToFirst()) {
            do {
                // Sections are formed from consecutive rows that share the value in column 2, and
                // TextUtils.equals treats two nulls as equal. Titles A, A, B give section A with
                // two items and section B with one, and a title that reappears later starts a
                // second section.
                String title = c.getString(2);
                if (!TextUtils.equals(title, temTitle)) {
                    if (temTitle != null && temList != null) {
                        GroupItemSectionEntity<String, MisuseItem> entity = new GroupItemSectionEntity<String, MisuseItem>();
                        entity.setParent(temTitle);
                        entity.setChildList(temList);
                        entity.setExpand(true);
                        list.add(entity);
                    }
                    temList = new ArrayList<MisuseItem>();
                    temTitle = title;
                }
                temList.add(new MisuseItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
            } while (c.moveToNext());
            // The last run is never added inside the loop, so it is added here.
            if (temTitle != null) {
                GroupItemSectionEntity<String, MisuseItem> entity = new GroupItemSectionEntity<String, MisuseItem>();
                entity.setParent(temTitle);
                entity.setChildList(temList);
                entity.setExpand(true);
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    public List<MisuseItem> getMisuseItems(Context context, String category, String sub_category) {
        List<MisuseItem> list = new ArrayList<MisuseItem>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
        // Both filters are bound parameters, and results follow id order.
        Cursor c = db.rawQuery("SELECT * FROM t_misuse WHERE category = ? AND sub_category =? ORDER BY id", new String[]{category, sub_category});
        if (c.moveToFirst()) {
            do {
                list.add(new MisuseItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

}
