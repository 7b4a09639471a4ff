/*
 * Reads and saves folder rows in t_folder, along with the default folder id stored in t_profile
 * under default_folder_id. Both read methods run the same query and map its first row into a
 * Folder through Gson. getDefaultFolder opens and closes its own connection, while
 * loadDefaultFolder uses the caller's database and leaves it open for the caller to close.
 * saveFolder upserts a folder and moves the default marker inside one transaction.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telsaria.chengyudict.bean.Folder;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class FolderDao {
    public Folder getDefaultFolder(Context context) {
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        Map<String, Object> map = new HashMap<>();
        String sql = "select * from t_folder where folder_id=(select value from t_profile where key='default_folder_id')";
        Cursor c = database.rawQuery(sql, null);

        // Only the first row is read, so the query is expected to match one folder; every column
        // is copied as a string.
        c.moveToFirst();
        String[] columnNames = c.getColumnNames();
        for (int i = 0; i < columnNames.length; i++) {
            String column = columnNames[i];
            map.put(column, c.getString(c.getColumnIndexOrThrow(column)));
        }
        c.close();
        database.close();
        Logger.warn("map===" + map);
        // The row map is serialised to JSON and read back as a Folder. The naming policy maps a
        // Java field such as folderId to the JSON key folder_id, matching the column names.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        Folder folder = gson.fromJson(gson.toJson(map), Folder.class);
        Logger.warn("folder===" + folder);
        return folder;
    }

    public Folder loadDefaultFolder(SQLiteDatabase database) {
        Map<String, Object> map = new HashMap<>();
        String sql = "select * from t_folder where folder_id=(select value from t_profile where key='default_folder_id')";
        Cursor c = database.rawQuery(sql, null);

        c.moveToFirst();
        String[] columnNames = c.getColumnNames();
        for (int i = 0; i < columnNames.length; i++) {
            String column = columnNames[i];
            map.put(column, c.getString(c.getColumnIndexOrThrow(column)));
        }
        c.close();
        Logger.warn("map===" + map);
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        Folder folder = gson.fromJson(gson.toJson(map), Folder.class);
        Logger.warn("folder===" + folder);
        return folder;
    }

    /**
     * Updates the folder's name and desc, or inserts the folder with a created time when no row
     * has that folder_id. wasDefault is the default state before editing and is_default in the map
     * is the new one; the profile row is touched only when they differ. Exceptions are printed and
     * swallowed, and the transaction then rolls back.
     */
    public void saveFolder(Context context, boolean wasDefault, Map<String, Object> map) {
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        long folderId = Long.parseLong(String.valueOf(map.get("folder_id")));
        Logger.warn("folderId==" + folderId);
        String name = (String) map.get("name");
        String desc = (String) map.get("desc");
        boolean isDefault = Integer.parseInt(String.valueOf(map.get("is_default"))) == 1;

        database.beginTransaction();
        try {
            String updateSql = "UPDATE t_folder SET name = ?, desc = ?, modified_time = ? WHERE folder_id = ?";
            String insertSql = "INSERT INTO t_folder (folder_id, name, desc, created_time) VALUES (?, ?, ?, ?)";

            SQLiteStatement updateStmt = database.compileStatement(updateSql);
            SQLiteStatement insertStmt = database.compileStatement(insertSql);

            long updateAt = System.currentTimeMillis();
            long insertAt = System.currentTimeMillis();

            updateStmt.bindString(1, name);
            updateStmt.bindString(2, desc);
            updateStmt.bindLong(3, updateAt);
            updateStmt.bindLong(4, folderId);

            int rowsUpdated = updateStmt.executeUpdateDelete();
            if (rowsUpdated == 0) {
                insertStmt.bindLong(1, folderId);
                insertStmt.bindString(2, name);
                insertStmt.bindString(3, desc);
                insertStmt.bindLong(4, insertAt);
                insertStmt.executeInsert();
            }
            updateStmt.close();
            insertStmt.close();

            if (isDefault != wasDefault) { // if set default be modified
                String updateDefaultFolderSql = "UPDATE t_profile SET value = ?,created_time=? WHERE key = 'default_folder_id'";
                SQLiteStatement updateDefaultFolder = database.compileStatement(updateDefaultFolderSql);

                // Turning default on stores this folder's id, and turning it off stores 1.
                // Example: for folder 7, wasDefault false with is_default 1 sets the value to 7,
                // while wasDefault true with is_default 0 sets it to 1.
                updateDefaultFolder.bindLong(1, wasDefault ? 1 : folderId);
                updateDefaultFolder.bindLong(2, System.currentTimeMillis());
                updateDefaultFolder.executeUpdateDelete();
                updateDefaultFolder.close();
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
    }
}
