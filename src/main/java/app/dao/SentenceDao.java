/*
 * Reads and writes per-item sentence text in t_sentence, keyed by item_id, following the same
 * pattern as the note table. Every method opens a connection from CipherDbOpener and closes it
 * itself. getSentence reads all columns as strings into a map and lets Gson build a Sentence from
 * it, so a missing row still yields an object with default fields. saveSentence tries an UPDATE
 * and falls back to an INSERT when nothing matched, and clearSentence blanks sentence_content
 * while keeping the row.
 */
package app.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telsaria.chengyudict.bean.Sentence;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class SentenceDao {

    /**
     * Blanks the text and bumps modified_time; the row stays, so saveSentence later takes its
     * update path. Does nothing if idiomId has no row.
     */
    public void clearSentence(Context context, int idiomId) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        String sql = "update t_sentence set sentence_content=?,modified_time=? WHERE item_id=?";
        db.execSQL(sql, new Object[]{"", System.currentTimeMillis(), idiomId});
        db.close();
    }

    @SuppressLint("Range")
    public Sentence getSentence(Context context, int idiomId) {
        // Column name to string value, including numeric columns such as modified_time.
        Map<String, String> map = new HashMap<>();
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);

        Cursor cursor = db.rawQuery("SELECT * FROM " + "t_sentence WHERE item_id=" + idiomId, null);

        // Rows with the same item_id overwrite each other's keys, so the last one read is what is
        // returned.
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
        // Underscore naming maps sentence_content-style column keys onto camelCase Sentence
        // fields.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        String json = gson.toJson(map);
        Sentence sentence = gson.fromJson(json, Sentence.class);
        Logger.warn("sentence===" + sentence);
        return sentence;
    }

    public void saveSentence(Context context, int idiomId, String note) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        long currentTime = System.currentTimeMillis();
        // 更新或新增 句段表
        String update_sql = "UPDATE t_sentence SET sentence_content = ?, modified_time = ? WHERE item_id = ?";
        SQLiteStatement update_statement = db.compileStatement(update_sql);
        update_statement.bindString(1, note);
        update_statement.bindLong(2, currentTime);
        update_statement.bindLong(3, idiomId);
        // Rows changed by the update; 0 means idiomId has no row yet.
        int rowsUpdated = update_statement.executeUpdateDelete();
        update_statement.close();
        // The insert sets created_time but not modified_time, both from the same currentTime.
        if (rowsUpdated == 0) {
            String insert_sql = "INSERT INTO t_sentence (item_id, sentence_content, created_time) VALUES (?, ?, ?)";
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
