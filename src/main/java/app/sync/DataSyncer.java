/*
 * Pulls server changes with a blocking call, writes them to the local encrypted database in one
 * transaction, then reads local rows changed since the stored sync time and pushes them back. The
 * push sends each table's rows as separate asynchronous requests, and a CountDownLatch makes the
 * calling thread wait until every request has answered. Two fields, remoteSyncTime and
 * batchFailed, are shared between the Retrofit callbacks and the waiting thread and decide whether
 * t_sync is advanced. Results reach the caller only through SyncListener, which may be called
 * several times in one sync.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telsaria.chengyudict.vo.BookItemVO;
import com.telsaria.chengyudict.vo.BookVO;
import com.telsaria.chengyudict.vo.ChangesVO;
import com.telsaria.chengyudict.vo.FavVO;
import com.telsaria.chengyudict.vo.FolderVO;
import com.telsaria.chengyudict.vo.NoteVO;
import com.telsaria.chengyudict.vo.ProfileVO;
import com.telsaria.chengyudict.vo.SentenceVO;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BiConsumer;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import app.api.SyncApi;

import app.dao.CipherDbOpener;
import app.util.Logger;

/**
 * Two-way sync. It pulls server changes newer than t_sync.last_sync_time and applies them locally.
 * It then pushes local rows changed since that time in batches of up to 200 per table. Finally it
 * stores the time returned by the server as the new last_sync_time, when every batch succeeded.
 */
public class DataSyncer {

    /**
     * Maximum rows per upload request; for example 450 changed favs are sent as three requests of
     * 200, 200 and 50.
     */
    private final int SYNC_BATCH_SIZE = 200;
    private Context context;
    /**
     * Passed as the first argument of every getChanges and postChanges call.
     */
    private String token;
    private SyncListener listener;
    /**
     * Written by upload callbacks on Retrofit's callback thread and read after latch.await; it
     * keeps its value across sync calls on the same instance, since nothing here resets it.
     */
    private Long remoteSyncTime = 0L;
    /**
     * Volatile because callbacks set it on another thread while uploadChanges reads it after
     * waiting; uploadChanges resets it to false before enqueuing any batch.
     */
    private volatile boolean batchFailed = false;

    /**
     * Only stores its arguments; no database or network work happens until sync is called.
     */
    public DataSyncer(Context context, String token, SyncListener listener) {
        this.context = context;
        this.token = token;
        this.listener = listener;
    }

    /**
     * Runs one query per table and keeps rows whose created_time or modified_time is strictly
     * greater than lastSyncTime; with lastSyncTime 1000, a row created at 900 and modified at 1000
     * is skipped, while one modified at 1001 is included. Any missing column makes
     * getColumnIndexOrThrow throw, which aborts the whole read.
     */
    private ChangesVO readLocalChanges(SQLiteDatabase db, long lastSyncTime) {
        ChangesVO localChanges = new ChangesVO();

        // 读取 t_book 表的变更
        Cursor bookCursor = db.rawQuery("SELECT * FROM t_book WHERE created_time > ? OR modified_time > ?",
                new Long[]{lastSyncTime, lastSyncTime});
        // Only id, daily_study_count, study_order and the two timestamps are copied; other t_book
        // columns are not uploaded.
        List<BookVO> books = new ArrayList<>();
        while (bookCursor.moveToNext()) {
            BookVO book = new BookVO();
            book.setBookId(bookCursor.getInt(bookCursor.getColumnIndexOrThrow("id")));
            book.setDailyStudyCount(bookCursor.getInt(bookCursor.getColumnIndexOrThrow("daily_study_count")));
            book.setStudyOrder(bookCursor.getInt(bookCursor.getColumnIndexOrThrow("study_order")));
            book.setCreatedTime(bookCursor.getLong(bookCursor.getColumnIndexOrThrow("created_time")));
            book.setModifiedTime(bookCursor.getLong(bookCursor.getColumnIndexOrThrow("modified_time")));
            books.add(book);
        }
        bookCursor.close();
        localChanges.setBooks(books);

        // 读取 t_book_item 表的变更
        Cursor bookItemCursor = db.rawQuery("SELECT * FROM t_book_item WHERE created_time > ? OR modified_time > ?",
                new Long[]{lastSyncTime, lastSyncTime});
        List<BookItemVO> bookItems = new ArrayList<>();
        while (bookItemCursor.moveToNext()) {
            BookItemVO bookItem = new BookItemVO();
            bookItem.setBookItemId(bookItemCursor.getInt(bookItemCursor.getColumnIndexOrThrow("id")));
            bookItem.setMasterStatus(bookItemCursor.getInt(bookItemCursor.getColumnIndexOrThrow("master_status")));
            bookItem.setCreatedTime(bookItemCursor.getLong(bookItemCursor.getColumnIndexOrThrow("created_time")));
            bookItem.setModifiedTime(bookItemCursor.getLong(bookItemCursor.getColumnIndexOrThrow("modified_time")));
            bookItems.add(bookItem);
        }
        bookItemCursor.close();
        localChanges.setBookItems(bookItems);
        Logger.warn("bookItems===========" + bookItems);
        // 读取 t_folder 表的变更
        Cursor folderCursor = db.rawQuery("SELECT * FROM t_folder WHERE created_time > ? OR modified_time > ?",
                new Long[]{lastSyncTime, lastSyncTime});
        List<FolderVO> folders = new ArrayList<>();
        while (folderCursor.moveToNext()) {
            FolderVO folder = new FolderVO();
            // Folders are identified by folder_id, not id, and is_deleted is copied, so a deletion
            // travels as a changed flag rather than as a missing row.
            folder.setFolderId(folderCursor.getLong(folderCursor.getColumnIndexOrThrow("folder_id")));
            folder.setName(folderCursor.getString(folderCursor.getColumnIndexOrThrow("name")));
            folder.setDesc(folderCursor.getString(folderCursor.getColumnIndexOrThrow("desc")));
            folder.setCreatedTime(folderCursor.getLong(folderCursor.getColumnIndexOrThrow("created_time")));
            folder.setModifiedTime(folderCursor.getLong(folderCursor.getColumnIndexOrThrow("modified_time")));
            folder.setIsDeleted(folderCursor.getInt(folderCursor.getColumnIndexOrThrow("is_deleted")));
            folders.add(folder);
        }
        folderCursor.close();
        localChanges.setFolders(folders);

        // 读取 t_fav 表的变更
        Logger.warn("lastSyncTime==" + lastSyncTime);
        // A fav row is identified by item_id together with folder_id, the same pair
        // applyRemoteChanges uses to find the row to update.
        Cursor favorCursor = db.rawQuery("SELECT * FROM t_fav WHERE created_time > ? OR modified_time > ?",
                new Long[]{lastSyncTime, lastSyncTime});
        List<FavVO> favs = new ArrayList<>();
        while (favorCursor.moveToNext()) {
            FavVO favor = new FavVO();
            favor.setItemId(favorCursor.getInt(favorCursor.getColumnIndexOrThrow("item_id")));
            favor.setFolderId(favorCursor.getLong(favorCursor.getColumnIndexOrThrow("folder_id")));
            favor.setFavStatus(favorCursor.getInt(favorCursor.getColumnIndexOrThrow("fav_status")));
            // favtime is read as text, unlike the numeric created_time and modified_time.
            favor.setFavtime(favorCursor.getString(favorCursor.getColumnIndexOrThrow("favtime")));
            favor.setCreatedTime(favorCursor.getLong(favorCursor.getColumnIndexOrThrow("created_time")));
            favor.setModifiedTime(favorCursor.getLong(favorCursor.getColumnIndexOrThrow("modified_time")));
            favs.add(favor);
        }
        favorCursor.close();
        Logger.warn("favs==" + favs);
        localChanges.setFavs(favs);

        // 读取 t_sentence 表的变更
        Cursor sentenceCursor = db.rawQuery("SELECT * FROM t_sentence WHERE created_time > ? OR modified_time > ?",
                new Long[]{lastSyncTime, lastSyncTime});
        List<SentenceVO> sentences = new ArrayList<>();
        while (sentenceCursor.moveToNext()) {
            SentenceVO sentence = new SentenceVO();
            sentence.setItemId(sentenceCursor.getInt(sentenceCursor.getColumnIndexOrThrow("item_id")));
            sentence.setSentenceContent(sentenceCursor.getString(sentenceCursor.getColumnIndexOrThrow("sentence_content")));
            sentence.setCreatedTime(sentenceCursor.getLong(sentenceCursor.getColumnIndexOrThrow("created_time")));
            sentence.setModifiedTime(sentenceCursor.getLong(sentenceCursor.getColumnIndexOrThrow("modified_time")));
            sentences.add(sentence);
        }
        sentenceCursor.close();
        localChanges.setSentences(sentences);

        // 读取 t_note 表的变更
        Cursor noteCursor = db.rawQuery("SELECT * FROM t_note WHERE created_time > ? OR modified_time > ?",
                new Long[]{lastSyncTime, lastSyncTime});
        List<NoteVO> notes = new ArrayList<>();
        while (noteCursor.moveToNext()) {
            NoteVO note = new NoteVO();
            // Notes are keyed by item_id alone, matching the WHERE clause of the note update in
            // applyRemoteChanges.
            note.setItemId(noteCursor.getInt(noteCursor.getColumnIndexOrThrow("item_id")));
            note.setNoteContent(noteCursor.getString(noteCursor.getColumnIndexOrThrow("note_content")));
            note.setCreatedTime(noteCursor.getLong(noteCursor.getColumnIndexOrThrow("created_time")));
            note.setModifiedTime(noteCursor.getLong(noteCursor.getColumnIndexOrThrow("modified_time")));
            notes.add(note);
        }
        noteCursor.close();
        localChanges.setNotes(notes);

        // 读取 t_profile 表的变更
        Cursor profileCursor = db.rawQuery("SELECT * FROM t_profile WHERE created_time > ? OR modified_time > ?",
                new Long[]{lastSyncTime, lastSyncTime});
        List<ProfileVO> profiles = new ArrayList<>();
        while (profileCursor.moveToNext()) {
            ProfileVO profile = new ProfileVO();
            // Profiles are keyed by id and carry a single text value.
            profile.setProfileId(profileCursor.getInt(profileCursor.getColumnIndexOrThrow("id")));
            profile.setValue(profileCursor.getString(profileCursor.getColumnIndexOrThrow("value")));
            profile.setCreatedTime(profileCursor.getLong(profileCursor.getColumnIndexOrThrow("created_time")));
            profile.setModifiedTime(profileCursor.getLong(profileCursor.getColumnIndexOrThrow("modified_time")));
            profiles.add(profile);
        }
        profileCursor.close();
        localChanges.setProfiles(profiles);      

        // Every list is set to a freshly built, possibly empty, list, which uploadChanges relies
        // on when it reads each size.
        return localChanges;
    }

    /**
     * Reads last_sync_time from the first row of t_sync; if the table has no row the read fails
     * and sync reports the exception through its catch block.
     */
    private long readLastSyncTime(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT last_sync_time FROM t_sync", null);
        cursor.moveToFirst();
        long lastSyncTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_sync_time"));
        cursor.close();
        return lastSyncTime;
    }

    /**
     * Wraps one batch in a ChangesVO where only this table's list is set; enqueue returns at once
     * and the callback runs later when the request ends. The six other send methods follow the
     * same shape for their own table.
     */
    private void sendBooks(SyncApi api, List<BookVO> books, Callback<Long> callback) {
        ChangesVO changes = new ChangesVO();
        changes.setBooks(books);
        api.postChanges(token, changes).enqueue(callback);
    }

    private void sendBookItems(SyncApi api, List<BookItemVO> bookItems, Callback<Long> callback) {
        ChangesVO changes = new ChangesVO();
        changes.setBookItems(bookItems);
        api.postChanges(token, changes).enqueue(callback);
    }

    private void sendFolders(SyncApi api, List<FolderVO> folders, Callback<Long> callback) {
        ChangesVO changes = new ChangesVO();
        changes.setFolders(folders);
        api.postChanges(token, changes).enqueue(callback);
    }

    private void sendFavs(SyncApi api, List<FavVO> favs, Callback<Long> callback) {
        ChangesVO changes = new ChangesVO();
        changes.setFavs(favs);
        api.postChanges(token, changes).enqueue(callback);
    }

    private void sendSentences(SyncApi api, List<SentenceVO> sentences, Callback<Long> callback) {
        ChangesVO changes = new ChangesVO();
        changes.setSentences(sentences);
        api.postChanges(token, changes).enqueue(callback);
    }

    private void sendNotes(SyncApi api, List<NoteVO> notes, Callback<Long> callback) {
        ChangesVO changes = new ChangesVO();
        changes.setNotes(notes);
        api.postChanges(token, changes).enqueue(callback);
    }

    private void sendProfiles(SyncApi api, List<ProfileVO> profiles, Callback<Long> callback) {
        ChangesVO changes = new ChangesVO();
        changes.setProfiles(profiles);
        api.postChanges(token, changes).enqueue(callback);
    }


    /**
     * Cuts data into consecutive subList views of at most batchSize items and enqueues one request
     * per view; 401 items give starts 0, 200 and 400, so three requests, the last holding one
     * item. An empty list sends nothing, matching the zero it adds to the latch count. Each
     * callback counts the latch down exactly once on every path.
     */
    private <T> void sendInBatches(List<T> data, int batchSize, SyncListener listener, CountDownLatch latch, BiConsumer<List<T>, Callback<Long>> sendFunction) {
        for (int i = 0; i < data.size(); i += batchSize) {
            int end = Math.min(i + batchSize, data.size());
            List<T> batch = data.subList(i, end);
            sendFunction.accept(batch, new Callback<Long>() {
                @Override
                public void onResponse(Call<Long> call, Response<Long> response) {
                    if (response.isSuccessful()) {
                        // A successful response with no body is only logged; it neither sets
                        // batchFailed nor changes remoteSyncTime.
                        Long latestSyncTime = response.body();
                        if (latestSyncTime != null) {
                            // Each successful response overwrites the value, so after all batches
                            // it holds the time from whichever response arrived last, not
                            // necessarily the largest.
                            remoteSyncTime = latestSyncTime;
                            Logger.warn("lastSyncTimeFromBackend=======" + remoteSyncTime);
                        } else {
                            Logger.error("lastSyncTimeFromBackend is null");
                        }
                    } else {
                    	// Marks the round as failed so uploadChanges will not advance
                    	// last_sync_time.
                    	batchFailed = true;
                    	try {
                    		// Reading the error body can throw IOException; in that case the
                    		// exception message is reported instead.
                    		listener.onFailure2("sendChangesInBatches==== " + response.errorBody().string());
                    	} catch (IOException e) {
                    		listener.onFailure2("sendChangesInBatches==== " + e.getMessage());
                    	}
                    }
                    // Counted down after the response is handled in both branches; skipping it
                    // would leave latch.await blocked forever.
                    latch.countDown();
                }
                @Override
                public void onFailure(Call<Long> call, Throwable t) {
                    // Network or conversion failures are treated like an unsuccessful response:
                    // flag set, listener told, latch counted down.
                    batchFailed = true;
                    listener.onFailure2("sendChangesInBatches==== " + t.getMessage());
                    latch.countDown();
                }
            });
        }
    }

	private void uploadChanges(SyncApi api, ChangesVO localChanges, SQLiteDatabase db, long lastSyncTime, SyncListener listener) throws InterruptedException {
		List<BookVO> books = localChanges.getBooks();
		// Each table adds the ceiling of size over batch size: 0 rows add 0, 200 add 1, 201 add 2.
		// This must equal the number of requests sendInBatches enqueues, or the latch never
		// reaches zero.
		int totalBatches = (int) Math.ceil(books.size() / (double) SYNC_BATCH_SIZE);

		List<BookItemVO> bookItems = localChanges.getBookItems();
		totalBatches += (int) Math.ceil(bookItems.size() / (double) SYNC_BATCH_SIZE);

		List<FolderVO> folders = localChanges.getFolders();
		totalBatches += (int) Math.ceil(folders.size() / (double) SYNC_BATCH_SIZE);

		List<FavVO> favs = localChanges.getFavs();
		totalBatches += (int) Math.ceil(favs.size() / (double) SYNC_BATCH_SIZE);

		List<SentenceVO> sentences = localChanges.getSentences();
		totalBatches += (int) Math.ceil(sentences.size() / (double) SYNC_BATCH_SIZE);

		List<NoteVO> notes = localChanges.getNotes();
		totalBatches += (int) Math.ceil(notes.size() / (double) SYNC_BATCH_SIZE);

		List<ProfileVO> profiles = localChanges.getProfiles();
		totalBatches += (int) Math.ceil(profiles.size() / (double) SYNC_BATCH_SIZE);

		// With no local changes the count is zero and await returns immediately.
		final CountDownLatch latch = new CountDownLatch(totalBatches);
		// Reset before the first request is enqueued so only this round's callbacks can set it.
		batchFailed = false;

		// All seven tables' batches are in flight together; neither tables nor batches are
		// answered in any guaranteed order.
		sendInBatches(books, SYNC_BATCH_SIZE, listener, latch, (batch, callback) -> sendBooks(api, batch, callback));
		sendInBatches(bookItems, SYNC_BATCH_SIZE, listener, latch, (batch, callback) -> sendBookItems(api, batch, callback));
		sendInBatches(folders, SYNC_BATCH_SIZE, listener, latch, (batch, callback) -> sendFolders(api, batch, callback));
		sendInBatches(favs, SYNC_BATCH_SIZE, listener, latch, (batch, callback) -> sendFavs(api, batch, callback));
		sendInBatches(sentences, SYNC_BATCH_SIZE, listener, latch, (batch, callback) -> sendSentences(api, batch, callback));
		sendInBatches(notes, SYNC_BATCH_SIZE, listener, latch, (batch, callback) -> sendNotes(api, batch, callback));
		sendInBatches(profiles, SYNC_BATCH_SIZE, listener, latch, (batch, callback) -> sendProfiles(api, batch, callback));

		// Blocks the calling thread until every batch has answered, so the callbacks must be
		// delivered on a different thread from the one running sync.
		latch.await();

		// Saves only when no batch failed and the server time moved forward; with lastSyncTime
		// 1000 and remoteSyncTime 1500 it stores 1500, while a single failed batch keeps 1000 so
		// the next sync reads and resends the same rows.
		if (!batchFailed && remoteSyncTime != null && remoteSyncTime > lastSyncTime) {
			saveLastSyncTime(db, remoteSyncTime);
		}
		// This check does not look at batchFailed, so a listener can receive onFailure2 for a
		// batch and then onSuccess. When no batch returned a newer time, for example a fresh
		// instance with no local changes leaves remoteSyncTime at 0, the no-update message is sent
		// even though remote changes were already applied.
		if (remoteSyncTime > lastSyncTime) {
			// SimpleDateFormat formats a Number as milliseconds since the epoch, in the device's
			// default time zone.
			String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(remoteSyncTime);
			Logger.debug("数据同步完成，最新时间：" + timeString);
			listener.onSuccess(timeString);
		} else {
			listener.onFailure2("本次没有数据更新！");
		}

	}

    /**
     * The update has no WHERE clause, so it writes the value into every row of t_sync.
     */
    private void saveLastSyncTime(SQLiteDatabase db, Long latestSyncTime) {
        ContentValues values = new ContentValues();
        values.put("last_sync_time", latestSyncTime);
        db.update("t_sync", values, null, null);
    }

    /**
     * Writes all tables inside one transaction, so an exception anywhere rolls back everything
     * written so far. Books, book items and profiles are update-only: an id with no local row
     * changes nothing. Folders, favs, notes and sentences are upserts: update first, and insert
     * when no row matched.
     */
    private void applyRemoteChanges(SQLiteDatabase db, ChangesVO remoteChanges) {
        // 更新 t_book 表的记录
        try {
            db.beginTransaction();
            List<BookVO> books = remoteChanges.getBooks();
            // Each statement is compiled once and reused; binding new values at every index before
            // each execution replaces the previous row's values.
            SQLiteStatement updateBookStmt = db.compileStatement("UPDATE t_book SET daily_study_count=?, study_order=?,created_time=?, modified_time=? WHERE id=?");
            for (BookVO book : books) {
                updateBookStmt.bindLong(1, book.getDailyStudyCount());
                updateBookStmt.bindLong(2, book.getStudyOrder());
                updateBookStmt.bindLong(3, book.getCreatedTime());
                updateBookStmt.bindLong(4, book.getModifiedTime());
                updateBookStmt.bindLong(5, book.getBookId());

                updateBookStmt.executeUpdateDelete();
            }

            // 更新 t_book_item 表的记录
            List<BookItemVO> bookItems = remoteChanges.getBookItems();
            SQLiteStatement updateBookItemStmt = db.compileStatement("UPDATE t_book_item SET master_status=?, created_time=?, modified_time=? WHERE id=?");
            for (BookItemVO bookItem : bookItems) {
                updateBookItemStmt.bindLong(1, bookItem.getMasterStatus());
                updateBookItemStmt.bindLong(2, bookItem.getCreatedTime());
                updateBookItemStmt.bindLong(3, bookItem.getModifiedTime());
                updateBookItemStmt.bindLong(4, bookItem.getBookItemId());
                updateBookItemStmt.executeUpdateDelete();
            }

            List<FolderVO> folders = remoteChanges.getFolders();
            // The update and insert bind the same folder values in different column orders, so
            // changing one statement means changing its bind indexes too.
            SQLiteStatement updateFolderStmt = db.compileStatement("UPDATE t_folder SET name=?,desc=?, created_time=?, modified_time=?, is_deleted=? WHERE folder_id=?");
            SQLiteStatement insertFolderStmt = db.compileStatement("INSERT INTO t_folder(folder_id, name, desc, created_time, modified_time, is_deleted) VALUES(?, ?, ?, ?, ?, ?)");
            for (FolderVO folder : folders) {
                updateFolderStmt.bindString(1, folder.getName());
                updateFolderStmt.bindString(2, folder.getDesc());
                updateFolderStmt.bindLong(3, folder.getCreatedTime());
                updateFolderStmt.bindLong(4, folder.getModifiedTime());
                updateFolderStmt.bindLong(5, folder.getIsDeleted());
                updateFolderStmt.bindLong(6, folder.getFolderId());

                // Zero affected rows means no local folder has this folder_id, so the same values
                // are inserted as a new row.
                int rowsAffected = updateFolderStmt.executeUpdateDelete();
                if (rowsAffected == 0) {
                    insertFolderStmt.bindLong(1, folder.getFolderId());
                    insertFolderStmt.bindString(2, folder.getName());
                    insertFolderStmt.bindString(3, folder.getDesc());
                    insertFolderStmt.bindLong(4, folder.getCreatedTime());
                    insertFolderStmt.bindLong(5, folder.getModifiedTime());
                    insertFolderStmt.bindLong(6, folder.getIsDeleted());
                    insertFolderStmt.executeInsert();
                }
            }

            // 更新 t_fav 表的记录
            List<FavVO> favs = remoteChanges.getFavs();
            // Matches on the item_id and folder_id pair, so the same item in two folders is two
            // separate rows.
            SQLiteStatement updateFavoriteStmt = db.compileStatement("UPDATE t_fav SET fav_status=?,favtime=?,created_time=?, modified_time=? WHERE item_id=? and folder_id=?");
            SQLiteStatement insertFavoriteStmt = db.compileStatement("INSERT INTO t_fav(item_id, folder_id, fav_status, favtime, created_time, modified_time) VALUES(?, ?, ?, ?, ?, ?)");

            for (FavVO favor : favs) {
                updateFavoriteStmt.bindLong(1, favor.getFavStatus());
                updateFavoriteStmt.bindString(2, favor.getFavtime());
                updateFavoriteStmt.bindLong(3, favor.getCreatedTime());
                updateFavoriteStmt.bindLong(4, favor.getModifiedTime());
                updateFavoriteStmt.bindLong(5, favor.getItemId());
                updateFavoriteStmt.bindLong(6, favor.getFolderId());

                int rowsAffected = updateFavoriteStmt.executeUpdateDelete();
                // When no row matches the pair, a new fav row is inserted with the server's
                // values.
                if (rowsAffected == 0) {
                    insertFavoriteStmt.bindLong(1, favor.getItemId());
                    insertFavoriteStmt.bindLong(2, favor.getFolderId());
                    insertFavoriteStmt.bindLong(3, favor.getFavStatus());
                    insertFavoriteStmt.bindString(4, favor.getFavtime());
                    insertFavoriteStmt.bindLong(5, favor.getCreatedTime());
                    insertFavoriteStmt.bindLong(6, favor.getModifiedTime());
                    insertFavoriteStmt.executeInsert();
                }
            }

            // 更新 t_note 表的记录
            List<NoteVO> notes = remoteChanges.getNotes();
            // Notes match on item_id only, so there is at most one note per item as far as this
            // update is concerned.
            SQLiteStatement updateNoteStmt = db.compileStatement("UPDATE t_note SET note_content=?,created_time=?, modified_time=? WHERE item_id=?");
            SQLiteStatement insertNoteStmt = db.compileStatement("INSERT INTO t_note(item_id, note_content, created_time, modified_time) VALUES(?, ?, ?, ?)");
            for (NoteVO note : notes) {

                updateNoteStmt.bindString(1, note.getNoteContent());
                updateNoteStmt.bindLong(2, note.getCreatedTime());
                updateNoteStmt.bindLong(3, note.getModifiedTime());
                updateNoteStmt.bindLong(4, note.getItemId());

                int rowsAffected = updateNoteStmt.executeUpdateDelete();
                if (rowsAffected == 0) {
                    insertNoteStmt.bindLong(1, note.getItemId());
                    insertNoteStmt.bindString(2, note.getNoteContent());
                    insertNoteStmt.bindLong(3, note.getCreatedTime());
                    insertNoteStmt.bindLong(4, note.getModifiedTime());
                    insertNoteStmt.executeInsert();
                }
            }

            // 更新 t_sentence 表的记录
            List<SentenceVO> sentences = remoteChanges.getSentences();
            // Sentences use the same item_id-keyed upsert as notes.
            SQLiteStatement updateSentenceStmt = db.compileStatement("UPDATE t_sentence SET sentence_content=?,created_time=?, modified_time=? WHERE item_id=?");
            SQLiteStatement insertSentenceStmt = db.compileStatement("INSERT INTO t_sentence(item_id, sentence_content, created_time, modified_time) VALUES(?, ?, ?, ?)");
            for (SentenceVO sentence : sentences) {

                updateSentenceStmt.bindString(1, sentence.getSentenceContent());
                updateSentenceStmt.bindLong(2, sentence.getCreatedTime());
                updateSentenceStmt.bindLong(3, sentence.getModifiedTime());
                updateSentenceStmt.bindLong(4, sentence.getItemId());

                int rowsAffected = updateSentenceStmt.executeUpdateDelete();
                if (rowsAffected == 0) {
                    insertSentenceStmt.bindLong(1, sentence.getItemId());
                    insertSentenceStmt.bindString(2, sentence.getSentenceContent());
                    insertSentenceStmt.bindLong(3, sentence.getCreatedTime());
                    insertSentenceStmt.bindLong(4, sentence.getModifiedTime());
                    insertSentenceStmt.executeInsert();
                }
            }

            // 更新 t_profile 表的记录
            List<ProfileVO> profiles = remoteChanges.getProfiles();
            // Profiles have no insert statement, so a profile id missing locally is ignored.
            SQLiteStatement profileUpdateStmt = db.compileStatement("UPDATE t_profile SET value=?,created_time=?, modified_time=? WHERE id=?");

            for (ProfileVO profile : profiles) {
                profileUpdateStmt.bindString(1, profile.getValue());
                profileUpdateStmt.bindLong(2, profile.getCreatedTime());
                profileUpdateStmt.bindLong(3, profile.getModifiedTime());
                profileUpdateStmt.bindLong(4, profile.getProfileId());

                profileUpdateStmt.executeUpdateDelete();
            }
            // The statements are closed before the transaction is marked successful.
            updateBookStmt.close();
            updateBookItemStmt.close();
            updateFolderStmt.close();
            insertFolderStmt.close();
            updateFavoriteStmt.close();
            insertFavoriteStmt.close();
            updateNoteStmt.close();
            insertNoteStmt.close();
            updateSentenceStmt.close();
            insertSentenceStmt.close();
            profileUpdateStmt.close();
            // Without this call endTransaction would roll back every write above.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Rethrows so sync's catch block reports the error; finally still ends the
            // transaction, which then rolls back.
            throw e;
        } finally {
            // Runs on success and failure alike, committing only when setTransactionSuccessful was
            // reached.
            db.endTransaction();
        }
    }

	/**
	 * Performs pull, apply, local read and upload in that order on the calling thread, which
	 * blocks on both the network fetch and the upload latch. readLocalChanges runs after
	 * applyRemoteChanges with the same lastSyncTime, so any applied row whose stored created_time
	 * or modified_time exceeds it is included in the upload.
	 */
	public void sync(){
		// The database opened here is closed in finally on every path, including failures.
		SQLiteDatabase db = CipherDbOpener.openDatabase(context);
		try{
			long lastSyncTime =readLastSyncTime(db);
	        Logger.warn("lastSyncTime===" + lastSyncTime);
	        // Read remote changes
	        SyncApi api = ApiClient.getRetrofit().create(SyncApi.class);
			// execute is synchronous, so the remote changes are fully received before anything is
			// written locally.
			retrofit2.Response<ChangesVO> remoteChangesResponse = api.getChanges(token, lastSyncTime).execute();
	        if (remoteChangesResponse.isSuccessful()) {
	        	ChangesVO remoteChanges = remoteChangesResponse.body();
	        	applyRemoteChanges(db, remoteChanges);
				ChangesVO localChanges = readLocalChanges(db, lastSyncTime);
				uploadChanges(api, localChanges, db, lastSyncTime, listener);
	        } else {
	        	// On an unsuccessful fetch nothing is applied or uploaded and last_sync_time stays
	        	// as it was.
	        	listener.onFailure2("数据同步未成功：\n" + remoteChangesResponse.errorBody().string());
	        }
		}catch(Exception e){
			// Catches IOException from the fetch, InterruptedException from the upload wait and
			// database exceptions alike; any local writes already committed stay, and
			// last_sync_time is advanced only if uploadChanges had already saved it.
			listener.onFailure2("数据同步时发生异常：\n" + e.getMessage() + "\n" + e.getCause());
			e.printStackTrace();
		}finally{
			db.close();
		}	
	}

    /**
     * onSuccess receives the new sync time formatted as text; onFailure2 receives a message and
     * can be called once per failed batch plus once for the final outcome.
     */
    public interface SyncListener {
        void onSuccess(String message);
        void onFailure2(String message);
    }
}
