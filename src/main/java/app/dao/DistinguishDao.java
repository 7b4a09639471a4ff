/*
 * Reads one page of t_distinguish rows ordered by id and turns them into DistinguishItem beans.
 * Each row becomes a map of column names to values, and the list goes through a Gson round trip.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaria.chengyudict.bean.DistinguishItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class DistinguishDao {
    /**
     * offset is the number of rows to skip and pageSize caps the number returned. Example: offset
     * 20 and pageSize 10 give the 21st to 30th rows by id.
     */
    public List<DistinguishItem> getDistinguishItems(Context context, int offset, int pageSize) {
        final List<Map<String, Object>> maps = new ArrayList<>();
        final SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        final Cursor cursor = db.rawQuery(
                "SELECT id,idioms,distinguish FROM t_distinguish order by id limit ? offset ?",
                new String[]{ String.valueOf(pageSize), String.valueOf(offset) });
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<>();
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                String columnName = columnNames[i];
                // Every value is read as a string. Because this Gson uses the default naming
                // policy, map keys must match DistinguishItem field names exactly.
                map.put(columnName, cursor.getString(cursor.getColumnIndexOrThrow(columnName)));
            }
            maps.add(map);
        }
        cursor.close();
        db.close();
        final Gson gson = new Gson();
        final Type listType = new TypeToken<List<DistinguishItem>>(){}.getType();
        return gson.fromJson(gson.toJson(maps), listType);
    }
}
