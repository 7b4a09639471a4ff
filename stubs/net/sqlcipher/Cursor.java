// Stand-in for SQLCipher for Android (net.sqlcipher): its native library cannot load on the JVM.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
