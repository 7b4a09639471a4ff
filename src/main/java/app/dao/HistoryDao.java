/*
 * Keeps per-item visit history in t_history, joined with dict for display. Rows are never removed:
 * deletion sets is_deleted, and a new visit to an item revives its row with a fresh visit time.
 * Each item therefore keeps at most one row written through addHistory.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;

import com.telsaria.chengyudict.bean.History;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.Logger;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class HistoryDao {
    /**
     * An id of zero or below soft-deletes all rows, while a positive id marks only that item's
     * rows. Each branch is a single statement, so no transaction is used.
     */
    public void deleteHistory(Context context, int id) {
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        long updateAt = System.currentTimeMillis();
        if (id <= 0) { // clear all histories
            String updateSql = "UPDATE t_history SET is_deleted = 1, modified_time = ?";
            database.execSQL(updateSql, new String[]{Long.toString(updateAt)});
        } else {
            String updateSql = "UPDATE t_history SET is_deleted = 1, modified_time = ? WHERE item_id=?";
            database.execSQL(updateSql, new String[]{Long.toString(updateAt), Integer.toString(id)});
        }

        database.close();
    }

    public List<History> listHistory(Context context, int offset, int pageSize) {
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        List<History> result = new ArrayList<>();
        // Pages newest first, and offset counts rows, not pages: pageSize 20 with offset 40
        // returns rows 41 to 60. visit_time is fixed-width yyyy-MM-dd HH:mm:ss text, so sorting it
        // as text matches time order.
        String sql = "SELECT a.id,a.name, b.visit_time FROM dict a, t_history b WHERE a.id = b.item_id AND b.is_deleted=0 ORDER BY b.visit_time DESC LIMIT ? OFFSET ?";

        try (Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(pageSize), String.valueOf(offset)})) {
            while (cursor.moveToNext()) {
                History history = new History();
                history.setItemId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                history.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                history.setVisitTime(cursor.getString(cursor.getColumnIndexOrThrow("visit_time")));
                result.add(history);
            }
        }

        database.close();

        Logger.warn("result===" + result);
        return result;
    }

    /**
     * Runs the update first and inserts only when no row matched. Both happen inside one
     * transaction, so the check and the insert commit together; failures are printed and rolled
     * back.
     */
    public void addHistory(int word, Context context) {
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        database.beginTransaction();
        try {
            String visitTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
            long updateAt = System.currentTimeMillis();

            String updateSql = "UPDATE t_history SET is_deleted=0, visit_time = ?, modified_time = ? WHERE item_id = ?";
            SQLiteStatement updateStmt = database.compileStatement(updateSql);
            updateStmt.bindString(1, visitTime);
            updateStmt.bindLong(2, updateAt);
            updateStmt.bindLong(3, word);

            int rowsUpdated = updateStmt.executeUpdateDelete();
            updateStmt.close();

            if (rowsUpdated == 0) {
                String insertSql = "INSERT INTO t_history (item_id, visit_time, created_time) VALUES (?, ?, ?)";
                SQLiteStatement insertStmt = database.compileStatement(insertSql);
                insertStmt.bindLong(1, word);
                insertStmt.bindString(2, visitTime);
                insertStmt.bindLong(3, updateAt);
                insertStmt.executeInsert();
                insertStmt.close();
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        database.close();
    }
}
