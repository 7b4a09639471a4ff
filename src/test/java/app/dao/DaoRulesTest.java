/*
 * Robolectric tests that run the DAOs against the shipped database and check the query rules other
 * code relies on. They cover search patterns, favourites across folders, notes and sentences,
 * history, the random count, study-book status and grouped indexes. Idioms are found by name
 * through id(), so no fixed row ids are assumed. Most tests write through one DAO and read back
 * through another, which checks that both use the same tables and columns.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telsaria.chengyudict.bean.Book;
import com.telsaria.chengyudict.bean.BookItem;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.section.GroupItemSectionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The DAO rules the jobs rest on, on the shipped database opened through CipherDbOpener. */
@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {
    /**
     * Robolectric's application context, passed to every DAO call.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final IdiomDao idiomDao = new IdiomDao();

    /**
     * The named idiom must exist in the shipped data, because getId is called directly on the
     * lookup result.
     */
    private int id(String name) {
        return idiomDao.getIdiomByName(context, name).getId();
    }

    /**
     * Reduces results to names so that List equality checks order as well as content.
     */
    private static List<String> names(List<Idiom> idioms) {
        List<String> names = new ArrayList<>();
        for (Idiom idiom : idioms) names.add(idiom.getName());
        return names;
    }

    /**
     * Collects each group's parent heading in list order.
     */
    private static List<Object> parents(List<? extends GroupItemSectionEntity<String, ?>> groups) {
        List<Object> parents = new ArrayList<>();
        for (GroupItemSectionEntity<String, ?> group : groups) parents.add(group.getParent());
        return parents;
    }

    @Test
    public void searchTakesQuestionMarkForOneCharAndHashAsAnchor() throws Exception {
        // In a pattern, ? stands for one character and # anchors an end. "#?心?意" matches from the
        // start with 心 second and 意 fourth, and "心#" matches names ending in 心. Letters alone
        // match initials, so szdt gives 守株待兔 (shǒu zhū dài tù).
        assertEquals(List.of("一心一意", "三心二意"), names(idiomDao.searchIdioms(context, "#?心?意")));
        assertEquals(List.of("万众一心"), names(idiomDao.searchIdioms(context, "心#")));
        assertEquals(List.of("守株待兔"), names(idiomDao.searchIdioms(context, "szdt")));
    }

    @Test
    public void favouriteSpansFoldersAndTheDefaultFolder() {
        // Folder 2 is saved first so that the favourite below can be placed in both folder 1 and
        // folder 2.
        Map<String, Object> folder = new HashMap<>();
        folder.put("folder_id", 2L);
        folder.put("name", "寓言");
        folder.put("desc", "");
        folder.put("is_default", 0);
        new FolderDao().saveFolder(context, false, folder);
        FavoriteDao dao = new FavoriteDao();
        int item = id("守株待兔");
        // Status 1 with two folder ids favourites the item in both folders in a single call.
        dao.setFavorite(context, item, 1, new Long[]{1L, 2L});

        // The favourite shows in the favourite table and also in the idiom's own favStatus.
        assertEquals(1, dao.isFavorite(context, item));
        assertEquals(1, idiomDao.getIdiomByName(context, "守株待兔").getFavStatus());
        // The default folder comes first. is_default comes back as the string "1" but is_owner as
        // the integer 1, so each value keeps the type its query gives it.
        Map<String, Object> first = dao.listFoldersForItem(context, item).get(0);
        assertEquals("默认收藏夹", first.get("name"));
        assertEquals("1", first.get("is_default"));
        assertEquals(1, first.get("is_owner"));
        // The page has one row per idiom, not one per folder, with the folder names joined by
        // commas: the default folder, then 寓言.
        List<Map<String, Object>> page = idiomDao.getFavoriteIdiomsPage(context, 0, 20);
        assertEquals(1, page.size());
        assertEquals("默认收藏夹,寓言", page.get(0).get("folder_name"));

        // Status 0 with a null folder list removes the favourite entirely.
        dao.setFavorite(context, item, 0, null);
        assertEquals(0, dao.isFavorite(context, item));
    }

    @Test
    public void notesAndSentencesAreSavedAndCleared() {
        // A note and a usage sentence for the same idiom are each listed with their idiom by
        // separate queries.
        int item = id("刻舟求剑");
        new NoteDao().saveNote(context, item, "情况变了，办法也要变。");
        new SentenceDao().saveSentence(context, item, "做事不能刻舟求剑。");
        assertEquals("情况变了，办法也要变。", new NoteDao().getNote(context, item).getNoteContent());
        assertEquals(1, idiomDao.getNotesWithIdioms(context).size());
        assertEquals("做事不能刻舟求剑。", idiomDao.getSentencesWithIdioms(context).get(0).get("sentence_content"));

        // After both are cleared, neither listing returns the idiom.
        new NoteDao().clearContent(context, item);
        new SentenceDao().clearSentence(context, item);
        assertTrue(idiomDao.getNotesWithIdioms(context).isEmpty());
        assertTrue(idiomDao.getSentencesWithIdioms(context).isEmpty());
    }

    @Test
    public void historyKeepsOneRowPerIdiomAndDeletesOneOrAll() {
        HistoryDao dao = new HistoryDao();
        // Adding 一心一意 a second time keeps it as one row, so two distinct idioms give exactly two
        // rows.
        dao.addHistory(id("一心一意"), context);
        dao.addHistory(id("三心二意"), context);
        dao.addHistory(id("一心一意"), context);
        assertEquals(2, dao.listHistory(context, 0, 20).size());

        // Deleting by idiom id removes only that idiom's row.
        dao.deleteHistory(context, id("一心一意"));
        assertEquals("三心二意", dao.listHistory(context, 0, 20).get(0).getName());
        // An id of 0 deletes all history.
        dao.deleteHistory(context, 0);
        assertTrue(dao.listHistory(context, 0, 20).isEmpty());
    }

    @Test
    public void randomCountIsStoredAndLimitsTheRandomList() {
        ProfileDao dao = new ProfileDao();
        // 10 is the count read before any count is stored.
        assertEquals(10, dao.getRandomVisitCount(context));
        dao.setRandomVisitCount(context, 20);
        assertEquals(20, dao.getRandomVisitCount(context));
        // The stored count is the limit for the random query, so the data must hold at least 20
        // idioms.
        assertEquals(20, idiomDao.getRandomIdioms(context, dao.getRandomVisitCount(context)).size());
    }

    @Test
    public void studyBookItemStatusIsSetAndReset() {
        BookDao bookDao = new BookDao();
        BookItemDao itemDao = new BookItemDao();
        Book book = bookDao.getCurrentStudyBook(context);
        BookItem first = book.getBookItems().get(0);
        // Sets masterStatus 1 on the book's first item, with the current time.
        itemDao.updateItemStatus(context, book.getId(), first.getItemId(), 1, System.currentTimeMillis());
        assertEquals(1, itemDao.getBookItems(context, book.getId()).get(0).getMasterStatus());

        // The reset sets every item of the book back to -1, not only the item changed above.
        itemDao.resetItemStatus(context, book.getId());
        for (BookItem item : itemDao.getBookItems(context, book.getId())) assertEquals(-1, item.getMasterStatus());
        // After the switch, getCurrentStudyBook returns book 2, which the shipped data marks with
        // vipOwned 1.
        bookDao.setCurrentStudyBook(context, 2);
        assertEquals(1, bookDao.getCurrentStudyBook(context).getVipOwned());
    }

    @Test
    public void indexIsGroupedPerMode() {
        // Mode 0 takes a pinyin syllable and groups by tone, with āi before ài.
        assertEquals(List.of("āi", "ài"), parents(idiomDao.getGroupedIdioms(context, 0, "ai")));
        // Mode 1 takes a radical and groups by ranges of remaining strokes.
        assertEquals(List.of("口 剩0至3画", "口 剩4至6画"), parents(idiomDao.getGroupedIdioms(context, 1, "口")));
        // Mode 2 takes a key in the form 二画&起笔 丿, and each heading pairs that first stroke with a
        // following stroke.
        assertEquals(List.of("丿 丶", "丿 乛"), parents(idiomDao.getGroupedIdioms(context, 2, "二画&起笔 丿")));
    }
}
