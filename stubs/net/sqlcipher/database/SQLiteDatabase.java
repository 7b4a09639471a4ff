// Stand-in for SQLCipher for Android (net.sqlcipher): its native library cannot load on the JVM.
// Hands the work to android.database.sqlite; the password is accepted as given and not used.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.CursorWrapper;

import java.io.File;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Does nothing here; SQLCipher loads its native libraries in this call.
     */
    public static void loadLibs(android.content.Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, Object factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] args) {
        try {
            return new CipherCursor(db.rawQuery(sql, args));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /**
     * Each argument is turned to text with String.valueOf, so a null becomes the text null;
     * SQLCipher binds each argument by its type.
     */
    public net.sqlcipher.Cursor rawQuery(String sql, Object[] args) {
        String[] texts = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            texts[i] = String.valueOf(args[i]);
        }
        return rawQuery(sql, texts);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void close() {
        db.close();
    }

    private static class CipherCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        CipherCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
