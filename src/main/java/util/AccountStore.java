package util;

import android.content.Context;

import app.util.PrefsUtil;

/**
 * The signed-in account's local state besides the stored user: cleared on logout and account
 * deletion.
 */
public class AccountStore {
    private static final AccountStore INSTANCE = new AccountStore();

    public static AccountStore getInstance() {
        return INSTANCE;
    }

    public void clear(Context context) {
        PrefsUtil.remove(context, "SP_LAST_SYNC_TIME");
    }
}
