/*
 * Queries t_classic, which pairs classic names and category names with idiom names. One method
 * lists the idiom names of a classic. Another returns paged detail rows joined with dict and with
 * optional notes and sentences. The last counts idioms per category and classic pair, and each
 * method opens and closes its own database handle.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class ClassicDao {
    /**
     * Returns the idiom names for the classic in unspecified order. An unknown name gives an empty
     * list.
     */
    public List<String> getIdiomsByClassic(Context context, String classicName) {
        final SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        final List<String> idiomList = new ArrayList<>();
        final Cursor cursor = db.rawQuery("select idiom_name from t_classic where classic_name = ?",
                new String[]{ classicName });
        while (cursor.moveToNext()) {
            idiomList.add(cursor.getString(cursor.getColumnIndexOrThrow("idiom_name")));
        }
        cursor.close();
        db.close();
        return idiomList;
    }

    /**
     * Each row becomes a map from column name to string value. The left joins keep idioms that
     * have no note or sentence, with those values null, and an idiom with several notes or
     * sentences yields one row per combination. The inner join drops idioms that have no dict row.
     */
    public List<Map<String, Object>> getClassicDetails(Context context, String classicName, int page, int size) {
        final SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        final List<Map<String, Object>> classicList = new ArrayList<>();
        // from is bracketed because it is an SQL keyword.
        final String sql = "select b.id,b.name,b.spell,b.usage_frequency,b.emotion_color,b.structure,b.origin_era,b.exp,b.grammar,b.english,b.[from],b.sample,b.similar,b.opposite," +
                "c.note_content,d.sentence_content " +
                "from  t_classic a inner join dict b on a.idiom_name=b.name " +
                "left join t_note c on b.id=c.item_id left join t_sentence d on b.id=d.item_id " +
                "where a.classic_name=? limit ? offset ?";
        // page is bound directly as the OFFSET, so it counts rows skipped, not pages. Example:
        // size 20 and page 40 return the 41st to 60th matching rows.
        final Cursor cursor = db.rawQuery(sql, new String[]{ classicName, String.valueOf(size), String.valueOf(page) });
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<>();
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                String columnName = columnNames[i];
                // getString reads every column as text, so numeric columns such as id also come
                // back as strings.
                map.put(columnName, cursor.getString(cursor.getColumnIndexOrThrow(columnName)));
            }
            classicList.add(map);
        }
        cursor.close();
        db.close();
        return classicList;
    }

    public List<Map<String, Object>> getClassicCategories(Context context) {
        final SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        final List<Map<String, Object>> categoryList = new ArrayList<>();
        // Rows are grouped per category and classic pair but sorted by category name only, so the
        // order of classics within a category is left to SQLite.
        final String sql = "select   category_name,classic_name,count(*) as count from   t_classic group by category_name,classic_name order by category_name";
        final Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            final Map<String, Object> map = new HashMap<>();
            map.put("category_name", cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
            map.put("classic_name", cursor.getString(cursor.getColumnIndexOrThrow("classic_name")));
            // count is the number of t_classic rows for that category and classic pair.
            map.put("count", cursor.getInt(cursor.getColumnIndexOrThrow("count")));
            categoryList.add(map);
        }
        cursor.close();
        db.close();

        return categoryList;
    }
}
