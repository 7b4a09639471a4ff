/*
 * Reads and writes study books kept in an encrypted SQLCipher database opened through
 * CipherDbOpener. Each public method opens its own database handle and closes it before returning,
 * so calls share no connection or cursor. getAllBooks and getCurrentStudyBook both join t_book
 * with t_book_item and fold the joined rows into Book objects, each holding a list of BookItem.
 * The current book is the one whose id t_profile stores under the cur_study_bookid key, which
 * setCurrentStudyBook writes. saveStudyPlan stores the daily count and study order that
 * getCurrentStudyBook later uses to sort or shuffle the items.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import app.util.Logger;

import com.telsaria.chengyudict.bean.Book;
import com.telsaria.chengyudict.bean.BookItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class BookDao {
    /**
     * Returns each book that has at least one item, with all of its items attached. The inner JOIN
     * leaves out books with no rows in t_book_item. Nothing here catches exceptions, so database
     * errors reach the caller.
     */
    public List<Book> getAllBooks(Context context) {
        final SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        // Columns with the same name in both tables get aliases (aid/bid and the a_/b_ time
        // prefixes) so getColumnIndexOrThrow can tell them apart. Ordering by aid keeps each
        // book's rows together.
        final String sql = "SELECT a.id AS aid, a.name, a.short_name, a.vip_owned, a.has_category,a.daily_study_count,a.study_order,a.created_time a_created_time, a.modified_time a_modified_time,b.id AS bid, b.category_name, b.item_id, b.item_name, b.master_status,b.created_time b_created_time, b.modified_time b_modified_time FROM t_book a JOIN t_book_item b ON a.id = b.book_id order by aid,bid,category_name";
        final Cursor cursor = db.rawQuery(sql, null);

        // bookMap finds the Book already built for a row's aid. bookList keeps books in first-seen
        // order, which with the ORDER BY means ascending id.
        final Map<Integer, Book> bookMap = new HashMap<>();
        final List<Book> bookList = new ArrayList<>();

        while (cursor.moveToNext()) {
            final int bookId = cursor.getInt(cursor.getColumnIndexOrThrow("aid"));
            // Book columns repeat on every joined row, so they are read only from the first row of
            // each book. Example: rows (aid 1, bid 5), (1, 6), (2, 7) give two books, the first
            // with two items.
            if (!bookMap.containsKey(bookId)) {
                final Book book = new Book();
                book.setId(bookId);
                book.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                book.setShortName(cursor.getString(cursor.getColumnIndexOrThrow("short_name")));
                book.setVipOwned(cursor.getInt(cursor.getColumnIndexOrThrow("vip_owned")));
                book.setHasCategory(cursor.getInt(cursor.getColumnIndexOrThrow("has_category")));
                book.setDailyStudyCount(cursor.getInt(cursor.getColumnIndexOrThrow("daily_study_count")));
                book.setStudyOrder(cursor.getInt(cursor.getColumnIndexOrThrow("study_order")));
                book.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("a_created_time")));
                book.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("a_modified_time")));
                book.setBookItems(new ArrayList<>());

                bookMap.put(bookId, book);
                bookList.add(book);
            }

            final BookItem item = new BookItem();
            item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("bid")));
            item.setBookId(bookId);
            item.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
            item.setItemId(cursor.getInt(cursor.getColumnIndexOrThrow("item_id")));
            item.setItemName(cursor.getString(cursor.getColumnIndexOrThrow("item_name")));
            item.setMasterStatus(cursor.getInt(cursor.getColumnIndexOrThrow("master_status")));
            item.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("b_created_time")));
            item.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("b_modified_time")));
            // Every row adds one item, including the row that created the book.
            bookMap.get(bookId).getBookItems().add(item);
        }

        cursor.close();
        db.close();
        return bookList;
    }

    /**
     * Returns the book whose id is stored under cur_study_bookid, with its items ordered by that
     * book's study_order. Returns null when no row matches or any exception occurs.
     */
    public Book getCurrentStudyBook(Context context) {
        // There is no ORDER BY, so item rows arrive in whatever order SQLite returns them, and
        // study_order then decides the final order.
        final String sql = "SELECT a.id AS aid, a.name, a.short_name, a.vip_owned, a.has_category,a.daily_study_count,a.study_order,a.created_time a_created_time, a.modified_time a_modified_time, b.id AS bid,b.book_id, b.category_name, b.item_id, b.item_name, b.master_status,b.created_time b_created_time, b.modified_time b_modified_time FROM t_book a JOIN t_book_item b ON a.id = b.book_id WHERE a.id = (SELECT value FROM t_profile WHERE key = 'cur_study_bookid')";
        Logger.warn(sql);

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = CipherDbOpener.openDatabase(context);
            cursor = db.rawQuery(sql, null);

            // moveToFirst is false when the profile key is missing, names no book, or names a book
            // with no items. In that case control falls through to return null.
            if (cursor.moveToFirst()) {
                final Book book = new Book();
                book.setId(cursor.getInt(cursor.getColumnIndexOrThrow("aid")));
                book.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                book.setShortName(cursor.getString(cursor.getColumnIndexOrThrow("short_name")));
                book.setVipOwned(cursor.getInt(cursor.getColumnIndexOrThrow("vip_owned")));
                book.setHasCategory(cursor.getInt(cursor.getColumnIndexOrThrow("has_category")));
                book.setDailyStudyCount(cursor.getInt(cursor.getColumnIndexOrThrow("daily_study_count")));
                // studyOrder is kept in a local variable so the item ordering below can branch on
                // it.
                final int studyOrder = cursor.getInt(cursor.getColumnIndexOrThrow("study_order"));
                book.setStudyOrder(cursor.getInt(cursor.getColumnIndexOrThrow("study_order")));
                book.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("a_created_time")));
                book.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("a_modified_time")));

                // Collect item rows while they still belong to the same book
                List<BookItem> bookItems = new ArrayList<>();
                // A do-while is used so the row already positioned by moveToFirst becomes the
                // first item.
                do {
                    final BookItem item = new BookItem();
                    item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("bid")));
                    item.setBookId(cursor.getInt(cursor.getColumnIndexOrThrow("book_id")));
                    item.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
                    item.setItemId(cursor.getInt(cursor.getColumnIndexOrThrow("item_id")));
                    item.setItemName(cursor.getString(cursor.getColumnIndexOrThrow("item_name")));
                    item.setMasterStatus(cursor.getInt(cursor.getColumnIndexOrThrow("master_status")));
                    item.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("b_created_time")));
                    item.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("b_modified_time")));

                    bookItems.add(item);
                } while (cursor.moveToNext() && cursor.getInt(cursor.getColumnIndexOrThrow("aid")) == book.getId());

                // Study order: 1 = ascending by first character, 2 = descending, 3 = random
                if (studyOrder == 1) {
                    Collections.sort(bookItems, (o1, o2) -> BookDao.compareNameAscending(o1, o2));
                }
                if (studyOrder == 2) {
                    Collections.sort(bookItems, (o1, o2) -> BookDao.compareNameDescending(o1, o2));
                }
                if (studyOrder == 3) {
                    // Collections.shuffle is called without a Random argument, so each call can
                    // give a different order.
                    Collections.shuffle(bookItems);
                }
                // A study_order other than 1, 2 or 3 skips all three branches and keeps the cursor
                // order.
                book.setBookItems(bookItems);
                Logger.warn(book.toString());

                return book;
            }
        } catch (Exception e) {
            // Errors are printed, not rethrown. The finally block still closes whatever was
            // opened, and the method returns null.
            e.printStackTrace();
        } finally {
            // cursor or db stays null if opening or querying threw, hence the null checks.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return null;
    }

    /**
     * Compares only the first char of each item name, using a China-locale Collator fetched on
     * every call. Items with the same first character compare as 0 and keep their relative order,
     * because Collections.sort is stable. An empty name makes substring(0, 1) throw.
     */
    private static int compareNameAscending(BookItem item1, BookItem item2) {
        final Collator collator = Collator.getInstance(Locale.CHINA);
        final String name1 = item1.getItemName().substring(0, 1);
        final String name2 = item2.getItemName().substring(0, 1);
        return collator.compare(name1, name2);
    }

    /**
     * Same comparison with the operands swapped, which gives the reverse order. Equal first
     * characters still compare as 0.
     */
    private static int compareNameDescending(BookItem item1, BookItem item2) {
        final Collator collator = Collator.getInstance(Locale.CHINA);
        final String name1 = item1.getItemName().substring(0, 1);
        final String name2 = item2.getItemName().substring(0, 1);
        return collator.compare(name2, name1);
    }

    /**
     * Updates daily_study_count, study_order and modified_time for the given book. An id that
     * matches no row changes nothing, and errors are printed rather than thrown.
     */
    public void saveStudyPlan(Context context, int bookId, int dailyStudyCount, int studyOrder) {
        Logger.warn("saveStudyPlan==========" + bookId + ":" + dailyStudyCount + ":" + studyOrder);
        SQLiteDatabase db = null;
        try {
            db = CipherDbOpener.openDatabase(context);
            // Values are bound as parameters, and the current time in milliseconds is stored as
            // the modification time.
            db.execSQL("UPDATE t_book SET daily_study_count = ?, study_order = ?,modified_time=? WHERE id = ?",
                    new Object[]{dailyStudyCount, studyOrder, System.currentTimeMillis(), bookId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Writes the book id into the existing cur_study_bookid row of t_profile. If that row is
     * absent the UPDATE changes nothing, and getCurrentStudyBook then finds no book. There is no
     * catch, so database errors reach the caller.
     */
    public void setCurrentStudyBook(Context context, int bookId) {
        final SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        final String sql = "update t_profile set value=?,modified_time=? where key='cur_study_bookid'";
        db.execSQL(sql, new Object[]{bookId, System.currentTimeMillis()});
        db.close();
    }
}
