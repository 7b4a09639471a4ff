// Stand-in for SQLCipher for Android (net.sqlcipher): its native library cannot load on the JVM.
package net.sqlcipher.database;

public class SQLiteException extends RuntimeException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
