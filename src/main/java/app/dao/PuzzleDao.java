/*
 * Loads one page of puzzle rows from either the xhy or the riddle table and converts them into
 * Puzzle objects. The table is chosen by comparing title with the string resource
 * R.string.title_xhy: a match selects xhy, anything else, including null, selects riddle. Each row
 * is copied column by column into a string map, and the whole list is turned into Puzzle objects
 * by Gson.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Puzzle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.Logger;
import net.sqlcipher.database.SQLiteDatabase;

public class PuzzleDao {

    public List<Puzzle> queryPuzzles(Context context, String title, int page, int pageNum) {
        List<Map<String, String>> maps = new ArrayList<>();
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        Cursor cursor = db.rawQuery(
                "SELECT * FROM " + (context.getString(R.string.title_xhy).equals(title) ? "xhy" : "riddle") + " LIMIT ? OFFSET ?",
                new String[]{String.valueOf(pageNum), String.valueOf(pageNum * page)}
        );

        while (cursor.moveToNext()) {
            Map<String, String> map = new HashMap<>();
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                String columnName = columnNames[i];

                String value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
                map.put(columnName, value);
            }
            maps.add(map);
        }
        cursor.close();
        db.close();

        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        // Serializing the maps and parsing them back through a TypeToken builds List<Puzzle> with
        // the underscore-to-camelCase field mapping; an empty page gives an empty list.
        String json = gson.toJson(maps);
        List<Puzzle> xhyList = gson.fromJson(json, new TypeToken<List<Puzzle>>() {
        }.getType());
        Logger.warn("xhyList===" + xhyList);
        return xhyList;
    }
}
