/*
 * Reads and writes per-item notes in the t_note table of an SQLCipher database, keyed by item_id.
 * Each method opens its own connection through CipherDbOpener.openDatabase and closes it before
 * returning, so calls share no connection state and need no particular order. getNote turns the
 * stored row into a Note by copying its columns into a string map and passing that map through
 * Gson. saveNote updates first and inserts only when no row matched, and clearContent blanks the
 * text but keeps the row.
 */
package app.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telsaria.chengyudict.bean.Note;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class NoteDao {

    /**
     * Empties note_content instead of deleting the row, so a later saveNote finds the row and
     * updates it rather than inserting; if no row exists for idiomId nothing changes.
     */
    public void clearContent(Context context, int idiomId) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        String sql = "update t_note set note_content=?,modified_time=? WHERE item_id=?";
        db.execSQL(sql, new Object[]{"", System.currentTimeMillis(), idiomId});
        db.close();
    }

    @SuppressLint("Range")
    public Note getNote(Context context, int idiomId) {
        // Stays empty when no row matches; Gson then turns "{}" into a Note with default field
        // values, so the result is not null in that case.
        Map<String, String> map = new HashMap<>();
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);

        Cursor cursor = db.rawQuery("SELECT * FROM " + "t_note WHERE item_id=" + idiomId, null);

        // If several rows share item_id, each later row overwrites the same keys, so the last row
        // read wins.
        while (cursor.moveToNext()) {
            String[] columnNames = cursor.getColumnNames();

            for (int i = 0; i < columnNames.length; i++) {
                String columnName = columnNames[i];
                String value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
                map.put(columnName, value);
            }
        }
        cursor.close();
        db.close();
        // LOWER_CASE_WITH_UNDERSCORES lets a field named noteContent match the column key
        // note_content, so the map keys line up with Note field names.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        String json = gson.toJson(map);
        Note note = gson.fromJson(json, Note.class);
        Logger.warn("note===" + note);
        return note;
    }

    public void saveNote(Context context, int idiomId, String note) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        // One timestamp serves both branches: an update writes it to modified_time, an insert
        // writes it to created_time only.
        long currentTime = System.currentTimeMillis();
        // 更新或新增 笔记表
        String update_sql = "UPDATE t_note SET note_content = ?, modified_time = ? WHERE item_id = ?";
        SQLiteStatement update_statement = db.compileStatement(update_sql);
        update_statement.bindString(1, note);
        update_statement.bindLong(2, currentTime);
        update_statement.bindLong(3, idiomId);
        int rowsUpdated = update_statement.executeUpdateDelete();
        update_statement.close();
        // Zero rows changed means no row exists yet for idiomId, so one is created.
        if (rowsUpdated == 0) {
            String insert_sql = "INSERT INTO t_note (item_id, note_content, created_time) VALUES (?, ?, ?)";
            SQLiteStatement insert_statement = db.compileStatement(insert_sql);
            insert_statement.bindLong(1, idiomId);
            insert_statement.bindString(2, note);
            insert_statement.bindLong(3, currentTime);
            insert_statement.executeInsert();
            insert_statement.close();
        }

        db.close();
    }
}
