package app.dao;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Opens the idiom database, one file in the app's databases folder. The first open builds it from
 * the SQL script shipped in assets (statements end with ";" at the end of a line); every later
 * open reuses the file.
 */
public class CipherDbOpener {
    private static final String DB_NAME = "idiom.db";
    private static final String SCRIPT = "idiom.sql";
    private static final String PASSWORD = "";

    public static synchronized SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase.loadLibs(context);
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            create(context, file);
        }
        return SQLiteDatabase.openOrCreateDatabase(file, PASSWORD, null);
    }

    public static SQLiteDatabase getDatabase(Context context) {
        return openDatabase(context);
    }

    public static void open(Activity activity) {
        openDatabase(activity).close();
    }

    /**
     * Runs the script into a temporary file in one transaction and renames it only when it
     * succeeded, so a failed first open leaves no half-built database behind.
     */
    private static void create(Context context, File file) {
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        tmp.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tmp, PASSWORD, null);
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCRIPT), StandardCharsets.UTF_8))) {
            StringBuilder sql = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sql.append(line).append('\n');
                if (line.endsWith(";")) {
                    db.execSQL(sql.toString());
                    sql.setLength(0);
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        if (!tmp.renameTo(file)) {
            throw new RuntimeException("cannot create " + file);
        }
    }
}
