/*
 * Loads and updates the per-book item rows of t_book_item, joining each item to its dict entry for
 * name, spell and exp. getBookItems builds one map per row and converts the list to BookItem beans
 * through Gson. The two update methods write master_status and modified_time.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telsaria.chengyudict.bean.BookItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class BookItemDao {
    /**
     * Returns the items of bookId joined with dict on item_id. The implicit inner join leaves out
     * items whose item_id has no dict row, and the order is unspecified because the query has no
     * ORDER BY.
     */
    public List<BookItem> getBookItems(Context context, int bookId) {
        final List<Map<String, Object>> maps = new ArrayList<>();
        final SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        final Cursor cursor = db.rawQuery(
                "select a.id aid,b.id bid,b.name,b.spell,b.exp,a.master_status from t_book_item a,dict b where a.item_id=b.id and a.book_id=?",
                new String[]{String.valueOf(bookId)});
        while (cursor.moveToNext()) {
            final Map<String, Object> map = new HashMap<>();
            // book_id comes from the argument, not the cursor, because the query does not select
            // it.
            map.put("book_id", bookId);
            map.put("id", cursor.getInt(cursor.getColumnIndexOrThrow("aid")));
            map.put("item_id", cursor.getInt(cursor.getColumnIndexOrThrow("bid")));
            map.put("item_name", cursor.getString(cursor.getColumnIndexOrThrow("name")));
            map.put("spell", cursor.getString(cursor.getColumnIndexOrThrow("spell")));
            map.put("exp", cursor.getString(cursor.getColumnIndexOrThrow("exp")));
            map.put("master_status", cursor.getInt(cursor.getColumnIndexOrThrow("master_status")));
            maps.add(map);
        }
        cursor.close();
        db.close();
        // Convert the row maps to beans through JSON, mapping snake_case keys to field names
        final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        final Type listType = new TypeToken<List<BookItem>>(){}.getType();
        // Serializing the maps and parsing them back gives one BookItem per row. Gson skips any
        // key that has no matching field.
        return gson.fromJson(gson.toJson(maps), listType);
    }

    /**
     * Sets one item's status using the caller's timestamp. The match is on both book_id and
     * item_id, so an item id shared by several books is updated only within bookId.
     */
    public void updateItemStatus(Context context, int bookId, int itemId, int status, long timestamp) {
        final SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        final String sql = "update t_book_item set master_status=?,modified_time=? where book_id=? and item_id=?";
        db.execSQL(sql, new Object[]{status, timestamp, bookId, itemId});
        db.close();
    }

    /**
     * Sets master_status to -1 for every item of the book and stamps each with the current time.
     */
    public void resetItemStatus(Context context, int bookId) {
        final SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        final String sql = "update t_book_item set master_status=-1,modified_time=? where book_id=?";
        db.execSQL(sql, new Object[]{System.currentTimeMillis(), bookId});
        db.close();
    }
}
