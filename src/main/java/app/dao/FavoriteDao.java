/*
 * Reads and writes favorites and folders in an encrypted SQLite database from CipherDbOpener; each
 * public method opens its own connection and closes it. Folders in t_folder are soft-deleted
 * through is_deleted, favorites in t_fav count as active when fav_status is 1, and the default
 * folder id is the t_profile value keyed default_folder_id. Query rows come back as maps of column
 * name to string. listFoldersForItem passes them through the static helpers, which group, merge
 * and sort rows that SQL split per folder.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.util.Logger;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class FavoriteDao {
    /**
     * Groups the rows of one folder by every folder column except count and is_owner, so rows that
     * differ only in those two share a key. Arrays.asList compares element by element and allows
     * null entries.
     */
    private static List folderGroupKey(Map map) {
        return Arrays.asList(map.get("folder_id"), map.get("name"), map.get("desc"), map.get("created_time"), map.get("is_default"));
    }

    /**
     * String concatenation turns the value into text first, so parsing works both for the cursor's
     * strings and for merged integers.
     */
    private static int parseCount(Map map) {
        return Integer.valueOf("" + map.get("count"));
    }

    private static boolean isOwner(Map map) {
        return Integer.parseInt("" + map.get("is_owner")) == 1;
    }

    /**
     * Keeps the folder columns of the first row, sums count, and sets is_owner to 1 if any row has
     * it. Example: a row with count 1, is_owner 1 and a row with count 2, is_owner 0 merge to
     * count 3, is_owner 1.
     */
    private static Map mergeFolderGroup(List list) {
        Map map = new HashMap<>();
        map.put("folder_id", ((Map) list.get(0)).get("folder_id"));
        map.put("name", ((Map) list.get(0)).get("name"));
        map.put("desc", ((Map) list.get(0)).get("desc"));
        map.put("created_time", ((Map) list.get(0)).get("created_time"));
        map.put("is_default", ((Map) list.get(0)).get("is_default"));
        map.put("count", list.stream()
                .mapToInt(l -> parseCount((Map) l))
                .sum());
        map.put("is_owner", list.stream()
                .filter(l -> isOwner((Map) l)).count() > 0 ? 1 : 0);
        return map;
    }

    /**
     * created_time must hold digits: a null becomes the text "null" and Long.valueOf throws
     * NumberFormatException.
     */
    private static Long getCreatedTime(Map map) {
        return Long.valueOf(map.get("created_time") + "");
    }

    /**
     * Soft-deletes a folder: its active favorites drop to fav_status 0 and the folder gets
     * is_deleted 1, both with the same timestamp. With selectedSwitch set, the default folder id
     * also becomes 1. On an exception, endTransaction rolls both updates back and the exception
     * propagates.
     */
    public void deleteFolder(Context context, boolean selectedSwitch, long folderId) {
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        database.beginTransaction();
        try {
            long updatedTime = System.currentTimeMillis();

            database.execSQL("UPDATE t_fav SET fav_status = 0, modified_time = ? WHERE folder_id = ?",
                    new Object[]{Long.toString(updatedTime), folderId});

            database.execSQL("UPDATE t_folder SET is_deleted = 1,modified_time = ? WHERE folder_id = ?",
                    new Object[]{Long.toString(updatedTime), folderId});

            if (selectedSwitch) {
                // set default folder
                database.execSQL("UPDATE t_profile SET value = 1,modified_time = ? WHERE key = 'default_folder_id'",
                        new String[]{Long.toString(updatedTime)});
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        database.close();
    }

    /**
     * Returns 1 if the item is an active favorite in any folder, else 0; count(*) always yields
     * one row.
     */
    public int isFavorite(Context context, int word) {
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        Cursor c = database.rawQuery("select count(*) from t_fav where fav_status=1 and item_id=" + word, null);
        int result = 0;
        while (c.moveToNext()) {
            result = c.getInt(0);
        }
        c.close();
        database.close();
        return result > 0 ? 1 : 0;
    }

    public List<Map<String, Object>> listFoldersForItem(Context context, int itemId) {
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        List<Map<String, Object>> result = new ArrayList<>();
        // Because is_owner is grouped on, a folder that holds this item and others returns two
        // rows with partial counts, one per is_owner value. An empty folder returns one row with
        // count 0, since the left join leaves item_id null. The merge below rejoins the split
        // rows.
        String sql = "select " +
                "       a.folder_id, " +
                "               a.name, " +
                "               a.desc, " +
                "               a.created_time, " +
                "       case " +
                "               when p.value is null then 0 " +
                "              else 1 " +
                "       end as is_default, " +

                "       count(b.item_id) as count, " +
                "       case " +
                "               when b.item_id=" + itemId + " then 1 " +
                "              else 0 " +
                "       end as is_owner " +

                "       from " +
                "       t_folder a " +
                "       left join t_fav b on a.folder_id=b.folder_id and b.fav_status=1 " +
                "       left join t_profile as p on a.folder_id=p.value and p.key = 'default_folder_id' " +
                "       where a.is_deleted = 0 " +
                "       group by a.folder_id,a.name,a.desc,is_default,is_owner " +
                "       order by a.created_time";

        Logger.warn(sql);

        Cursor c = database.rawQuery(sql, null);

        while (c.moveToNext()) {
            Map<String, Object> map = new HashMap<>();
            String[] columns = c.getColumnNames();
            for (int i = 0; i < columns.length; i++) {
                String column = columns[i];
                map.put(column, c.getString(c.getColumnIndexOrThrow(column)));
            }
            result.add(map);
        }
        c.close();
        database.close();
        Logger.warn(result.toString());

        // new folder with multiple items has multiple result in sql,then merge them.
        List<Map<String, Object>> mergedData = (List) result.stream()
                .collect(Collectors.groupingBy(FavoriteDao::folderGroupKey))
                .values()
                .stream()
                .map(FavoriteDao::mergeFolderGroup)
                .sorted(Comparator.comparing(FavoriteDao::getCreatedTime))
                .collect(Collectors.toList());
        // groupingBy collects into a HashMap, which drops the SQL order, so the merged folders are
        // sorted again by created_time.
        Logger.warn("mergedData==" + mergedData.toString());
        return mergedData;
    }

    /**
     * Unlike listFoldersForItem, no per-item column is grouped, so each undeleted folder yields
     * one row. There is no order by, and all values, count included, are strings.
     */
    public List<Map<String, Object>> listFolders(Context context) {
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        List<Map<String, Object>> result = new ArrayList<>();
        Cursor c = database.rawQuery("select " +
                "  a.folder_id," +
                "   a.name," +
                "   a.desc," +

                "   case " +
                "      when p.value is null then 0 " +
                "      else 1 " +
                "  end as is_default," +

                "   count(b.item_id) as count" +
                " from " +
                "    t_folder a" +
                "  left join t_fav b on a.folder_id=b.folder_id and b.fav_status=1" +
                " left join t_profile as p on a.folder_id=p.value and p.key = 'default_folder_id'" +
                " where a.is_deleted = 0" +
                " group by a.folder_id,a.name,a.desc", null);
        while (c.moveToNext()) {
            Map<String, Object> map = new HashMap<>();
            String[] columns = c.getColumnNames();
            for (int i = 0; i < columns.length; i++) {
                String column = columns[i];
                map.put(column, c.getString(c.getColumnIndexOrThrow(column)));
            }
            result.add(map);
        }
        c.close();
        database.close();
        return result;
    }

    /**
     * With a null or empty folderList, it updates the item's rows in every folder and inserts
     * nothing. Otherwise it updates each listed folder's row and inserts one when none matched, so
     * the call both creates and toggles favorites. Exceptions are printed and swallowed; the
     * transaction then rolls back, leaving no folder half changed.
     */
    public void setFavorite(Context context, int itemId, int favStatus, Long[] folderList) {
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        database.beginTransaction();

        try {
            // favtime is stored as formatted local text, while modified_time and created_time hold
            // epoch milliseconds.
            String favtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            long updatedTime = System.currentTimeMillis();

            // The folder_id condition and its fifth placeholder appear only when folders are
            // given, matching the bindings below.
            String updateSql = "UPDATE t_fav SET fav_status = ?, favtime = ?, modified_time = ? "
                    + "WHERE item_id = ?"
                    + ((folderList == null || folderList.length == 0) ? "" : " AND folder_id = ?");

            Logger.warn(updateSql);
            SQLiteStatement updateStmt = database.compileStatement(updateSql);

            SQLiteStatement insertStmt = database.compileStatement("INSERT INTO t_fav("
                    + "item_id, folder_id, fav_status, favtime, created_time) VALUES(?, ?, ?, ?, ?)");

            if (folderList == null || folderList.length == 0) {
                updateStmt.bindLong(1, favStatus);
                updateStmt.bindString(2, favtime);
                updateStmt.bindLong(3, updatedTime);
                updateStmt.bindLong(4, itemId);
                updateStmt.executeUpdateDelete();

                Logger.warn("" + updateStmt.executeUpdateDelete());
            } else {
                for (long folderId : folderList) {
                    updateStmt.bindLong(1, favStatus);
                    updateStmt.bindString(2, favtime);
                    updateStmt.bindLong(3, updatedTime);
                    updateStmt.bindLong(4, itemId);
                    updateStmt.bindLong(5, folderId);

                    int row = updateStmt.executeUpdateDelete();
                    if (row == 0) { // no row updated,insert new fav
                        insertStmt.bindLong(1, itemId);
                        insertStmt.bindLong(2, folderId);
                        insertStmt.bindLong(3, favStatus);
                        insertStmt.bindString(4, favtime);
                        insertStmt.bindLong(5, updatedTime);
                        insertStmt.executeInsert();
                    }
                }
            }
            updateStmt.close();
            insertStmt.close();

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
    }
}
