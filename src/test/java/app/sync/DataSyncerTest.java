/*
 * Robolectric tests of DataSyncer against a local DictServer. Each test starts the server, stores
 * its address under server_base_url and stops it afterwards. sync() runs one sync on a worker
 * thread while the main looper is idled, so work posted to the main thread can run. The tests
 * check that an upload the server refused is sent again, and that a change made only on the server
 * reaches the local database.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.telsaria.chengyudict.vo.ChangesVO;
import com.telsaria.chengyudict.vo.FavVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import api.ApiClient;
import app.api.SyncApi;
import app.dao.CipherDbOpener;
import app.dao.NoteDao;
import app.util.PrefsUtil;
import net.sqlcipher.database.SQLiteDatabase;
import server.DictServer;

@RunWith(RobolectricTestRunner.class)
public class DataSyncerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DictServer server;

    @Before
    public void setUp() throws Exception {
        server = new DictServer(0).start();
        PrefsUtil.put(app, "server_base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * One favourite change: item 7 in folder 1, with the given status and modified time and fixed
     * values for the other fields.
     */
    private static ChangesVO favChange(int status, long modifiedTime) {
        FavVO fav = new FavVO();
        fav.setItemId(7);
        fav.setFolderId(1);
        fav.setFavStatus(status);
        fav.setFavtime("2026-12-01");
        fav.setCreatedTime(5);
        fav.setModifiedTime(modifiedTime);
        ChangesVO changes = new ChangesVO();
        changes.setFavs(List.of(fav));
        return changes;
    }

    /** Runs one sync as the profile tab does, off the main thread; answers what the listener heard. */
    private List<String> sync() throws InterruptedException {
        // Copy-on-write because the listener can add from another thread while the test thread
        // later reads the list.
        List<String> results = new CopyOnWriteArrayList<>();
        DataSyncer syncer = new DataSyncer(app, "user1", new DataSyncer.SyncListener() {
            @Override public void onSuccess(String message) { results.add("ok"); }
            @Override public void onFailure2(String message) { results.add(message); }
        });
        // The sync runs off the test thread; the test thread idles the main looper in the
        // meantime.
        Thread thread = new Thread(syncer::sync);
        thread.start();
        // Up to 1500 rounds, each waiting up to 20 ms on the thread and then idling the main
        // looper, which bounds the wait at roughly 30 s plus the looper work. The loop ends as
        // soon as the thread finishes.
        for (int i = 0; i < 1500 && thread.isAlive(); i++) {
            thread.join(20);
            ShadowLooper.idleMainLooper();
        }
        return results;
    }

    @Test
    public void rowsOfAFailedUploadAreSentAgainByTheNextSync() throws Exception {
        new NoteDao().saveNote(app, 7, "先学后用");
        // With the notes upload refused, the first sync must report a failure whose message
        // contains "unavailable".
        server.refuseSyncOf = "notes";
        assertTrue(sync().stream().anyMatch(message -> message.contains("unavailable")));
        server.refuseSyncOf = null;
        // The second sync runs with the server accepting uploads, so the note has to be uploaded
        // again; this shows the refused rows stayed pending.
        sync();
        // Reads what the server stored for user1 straight through SyncApi, without going through
        // the local database.
        ChangesVO stored = ApiClient.getRetrofit().create(SyncApi.class).getChanges("user1", 0).execute().body();
        assertEquals("先学后用", stored.getNotes().get(0).getNoteContent());
    }

    /** Another device's favourite on the server reaches the local database. */
    @Test
    public void anotherDevicesChangeReachesTheLocalDatabase() throws Exception {
        SyncApi api = ApiClient.getRetrofit().create(SyncApi.class);
        // The favourite is posted straight to the server, so only the sync's download can put it
        // in the local database.
        api.postChanges("user1", favChange(1, 200)).execute();

        assertEquals(List.of("ok"), sync());
        // Opens the local database with the same opener the app uses and expects fav_status 1 for
        // item 7 in folder 1.
        SQLiteDatabase db = CipherDbOpener.openDatabase(app);
        Cursor cursor = db.rawQuery("SELECT fav_status FROM t_fav WHERE item_id = ? AND folder_id = ?", new String[]{"7", "1"});
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(0));
        cursor.close();
        db.close();
    }
}
