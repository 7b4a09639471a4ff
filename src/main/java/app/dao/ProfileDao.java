/*
 * Reads and writes two integer settings stored as key/value rows in t_profile, random_visit_count
 * and main_viewpager_start_page. Each call opens and closes its own database connection. The
 * getters fall back to 10 and 0 when the key row is missing. The setters only run UPDATE, so if
 * the row is absent nothing is written and no row is created.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public class ProfileDao {

    public int getRandomVisitCount(Context context) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        Cursor cursor = db.rawQuery("SELECT value FROM t_profile WHERE key ='random_visit_count'", null);
        // Returned unchanged when no random_visit_count row exists.
        int randomVisitCount = 10;
        if (cursor.moveToFirst()) {
            randomVisitCount = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        }
        cursor.close();
        db.close();
        return randomVisitCount;
    }

    public int getMainViewpagerStartPage(Context context) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        Cursor cursor = db.rawQuery("SELECT value FROM t_profile WHERE key = 'main_viewpager_start_page'", null);
        // Returned unchanged when no main_viewpager_start_page row exists.
        int mainViewpagerStartPage = 0;
        if (cursor.moveToFirst()) {
            mainViewpagerStartPage = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        }
        cursor.close();
        db.close();
        return mainViewpagerStartPage;
    }

    public void setRandomVisitCount(Context context, int count) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        String sql = "UPDATE t_profile SET value =?,modified_time=? WHERE key ='random_visit_count'";
        // The value and modified_time, in epoch milliseconds, are written together in one
        // statement.
        db.execSQL(sql, new Object[]{count, System.currentTimeMillis()});
        db.close();
    }

    public void setMainViewpagerStartPage(Context context, int mainViewpagerStartPage) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        String sql = "UPDATE t_profile SET value = ?,modified_time=? WHERE key = 'main_viewpager_start_page'";
        db.execSQL(sql, new Object[]{mainViewpagerStartPage, System.currentTimeMillis()});
        db.close();
    }
}
