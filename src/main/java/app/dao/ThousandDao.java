/*
 * Looks up entries in t_thousand: either one full row by its title, converted to a Thousand, or a
 * page of titles alone. Both methods open and close their own connection. getThousandByTitle binds
 * title as a query parameter, reads only the first matching row and returns null when nothing
 * matches.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telsaria.chengyudict.bean.Thousand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.Logger;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * 千字数据库访问类
 */
public class ThousandDao {

    /**
     * 根据汉字名获取千字信息
     */
    public Thousand getThousandByTitle(Context context, String title) {
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        Map<String, String> map = new HashMap<>();
        String sql = "select * from t_thousand where title=?";
        Logger.warn("getThousandByName sql=====" + sql);
        Cursor cursor = db.rawQuery(sql, new String[]{title});
        // Only the first row is used when several share a title.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                String columnName = columnNames[i];
                String value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
                map.put(columnName, value);
            }
            // Closed here because this branch returns before the shared cleanup below.
            cursor.close();
            db.close();
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();
            String json = gson.toJson(map);
            Thousand idiom = gson.fromJson(json, Thousand.class);
            Logger.warn("idiom===" + idiom);
            return idiom;
        }
        // No-match path: the method returns null instead of an empty Thousand.
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return null;
    }

    /**
     * 获取分页的千字汉字名称列表
     */
    public List<String> getThousandTitles(Context context, int page, int pageSize) {
        List<String> results = new ArrayList<>();
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        String sql = "select title from t_thousand limit ? offset ?";
        // page goes straight into OFFSET without multiplying by pageSize, so it counts rows: page
        // 30 with pageSize 10 returns rows 31 to 40.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(pageSize), String.valueOf(page)});
        while (cursor.moveToNext()) {
            // Index 0 is title, the only selected column.
            results.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return results;
    }
}
