/*
 * Reads idioms from the encrypted table dict, writes its fav, favtime and note columns, and builds
 * grouped lists for browsing by pinyin, radical, stroke order or classification. The Idiom queries
 * share one pattern: every column of a row is read as a string into a map keyed by column name,
 * and MapBeanConverter turns that map into an Idiom. The grouping methods instead return
 * GroupItemSectionEntity objects whose parent is a heading string and whose children are maps
 * holding only name and spell. Apart from constants no fields exist, so the methods keep no state
 * and may be called in any order.
 */
package com.telsaria.chengyudict.db;

import android.content.Context;

import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.section.GroupItemSectionEntity;
import com.telsaria.chengyudict.util.MapBeanConverter;
import com.telsaria.chengyudict.util.SqlUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.CipherDbOpener;
import app.util.Logger;
import app.util.NumberUtils;
import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * Each method opens its own database through CipherDbOpener and closes it and its cursors before
 * returning.
 */
public class IdiomDao {
    /**
     * Values for the mode argument of getSectionGroupItemList; any other value yields an empty
     * list.
     */
    private static final int MODE_PINYIN = 0;
    private static final int MODE_BUSHOU = 1;
    private static final int MODE_BIHUA = 2;

    /**
     * SQLite's RANDOM() orders the whole table and LIMIT keeps the first ten, so fewer come back
     * only if the table holds fewer rows. Every value is read with getString, so numeric columns
     * reach the map as text.
     */
    public List<Idiom> queryTenRandomRecords(Context context) {
        List<Idiom> idiomList = new ArrayList();
        SQLiteDatabase sqLiteDatabase = CipherDbOpener.openDatabase(context);
        Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT * FROM dict ORDER BY RANDOM() limit 10", null);
        while (rawQuery.moveToNext()) {
            HashMap hashMap = new HashMap();
            String[] columnNames = rawQuery.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                hashMap.put(columnNames[i], rawQuery.getString(rawQuery.getColumnIndex(columnNames[i])));
            }
            idiomList.add( MapBeanConverter.map2Bean(hashMap) );
        }
        rawQuery.close();
        sqLiteDatabase.close();
        return idiomList;
    }

    /**
     * The IN clause is built from List.toString: [3, 7, 12] becomes "[3,7,12]" once spaces are
     * removed, then "(3,7,12)". Results come back in id order, not in the order of the list, and
     * ids with no row are simply absent.
     */
    public List<Idiom> queryRecordsByIds(Context context, List<Integer> list) {
        List<Idiom> idiomList = new ArrayList();
        SQLiteDatabase sqLiteDatabase = CipherDbOpener.openDatabase(context);
        Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT * FROM dict WHERE id IN " + list.toString().replace(" ", "").replace("[", "(").replace("]", ")") + " ORDER BY ID", null);
        while (rawQuery.moveToNext()) {
            HashMap hashMap = new HashMap();
            String[] columnNames = rawQuery.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                hashMap.put(columnNames[i], rawQuery.getString(rawQuery.getColumnIndex(columnNames[i])));
            }
            idiomList.add( MapBeanConverter.map2Bean(hashMap) );
        }
        rawQuery.close();
        sqLiteDatabase.close();
        return idiomList;
    }

    /**
     * Only rows with fav=1, most recent favtime first; both columns are written by updateDictFav.
     */
    public List<Idiom> queryFavorIdioms(Context context) {
        List<Idiom> idiomList = new ArrayList();
        SQLiteDatabase sqLiteDatabase = CipherDbOpener.openDatabase(context);
        Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT * FROM dict WHERE fav=1 ORDER BY favtime desc", null);
        while (rawQuery.moveToNext()) {
            HashMap hashMap = new HashMap();
            String[] columnNames = rawQuery.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                hashMap.put(columnNames[i], rawQuery.getString(rawQuery.getColumnIndex(columnNames[i])));
            }
            idiomList.add( MapBeanConverter.map2Bean(hashMap) );
        }
        rawQuery.close();
        sqLiteDatabase.close();
        return idiomList;
    }


    /**
     * Replaces only the last occurrence, so replaceLast("a#b#", "#", "") gives "a#b"; when
     * substring is absent, str is returned unchanged.
     */
    private String replaceLast(String str, String substring, String replacement) {
        int last = str.lastIndexOf(substring);
        if (last > -1) {
            return str.substring(0, last) + replacement + str.substring(last + substring.length(), str.length());
        }
        return str;
    }

    /**
     * Turns the user's text into a LIKE pattern: '?' stands for one character, a leading '#'
     * anchors the match at the start and a trailing '#' at the end, and each unanchored side gets
     * '%'. Trace "#一?": '?' becomes '_' giving "#一_", the leading '#' is dropped giving "一_", and
     * the missing trailing '#' adds '%' giving "一_%", which matches names beginning with 一
     * followed by at least one character. The same pattern is tried on name and, uppercased, on
     * simple_spell.
     */
    public List<Idiom> querySearchedIdioms(Context context, String searchStr) throws SQLiteException, SQLException {
        List<Idiom> idiomList = new ArrayList();
        SQLiteDatabase sqLiteDatabase = CipherDbOpener.openDatabase(context.getApplicationContext());
        // replaceAll takes a regular expression, where a bare '?' is a quantifier, hence the
        // escape.
        searchStr = searchStr.replaceAll("\\?", "_");
        if (searchStr.startsWith("#")) {
            searchStr = searchStr.replaceFirst("#", "");
        } else {
            searchStr = "%" + searchStr;
        }
        // replaceLast is used so that only the final '#' is taken as the end anchor.
        if (searchStr.endsWith("#")) {
            searchStr = replaceLast(searchStr, "#", "");
        } else {
            searchStr = searchStr + "%";
        }
        // Any '#' left inside the text is removed, so "a#b" ends as "%ab%".
        searchStr = searchStr.replaceAll("#", "");
        Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT * FROM dict WHERE name LIKE ? OR simple_spell LIKE ? ORDER BY id", new String[]{searchStr, searchStr.toUpperCase()});
        while (rawQuery.moveToNext()) {
            HashMap hashMap = new HashMap();
            String[] columnNames = rawQuery.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                hashMap.put(columnNames[i], rawQuery.getString(rawQuery.getColumnIndex(columnNames[i])));
            }
            idiomList.add( MapBeanConverter.map2Bean(hashMap) );
        }
        rawQuery.close();
        sqLiteDatabase.close();
        return idiomList;
    }

    /**
     * If several rows share the name, each row overwrites the same map, so the last row returned
     * wins. No matching row leaves the map empty and gives null; a null name is turned into the
     * text "null" by String.valueOf.
     */
    public Idiom queryRecordByIdiomName(Context context, String name) {
        Map<String,Object> idiomMap = new HashMap();
        SQLiteDatabase sqLiteDatabase = CipherDbOpener.openDatabase(context);
        Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT * FROM dict WHERE name=?", new String[]{String.valueOf(name)});
        while (rawQuery.moveToNext()) {
            String[] columnNames = rawQuery.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                idiomMap.put(columnNames[i], rawQuery.getString(rawQuery.getColumnIndex(columnNames[i])));
            }
        }
        rawQuery.close();
        sqLiteDatabase.close();
        return idiomMap.isEmpty() ? null : MapBeanConverter.map2Bean(idiomMap);
    }

    /**
     * Same single-row lookup keyed on id; returns null when no row has that id.
     */
    public Idiom queryRecordByIdiomId(Context context, int id) {
        Map<String,Object> idiomMap = new HashMap();
        SQLiteDatabase sqLiteDatabase = CipherDbOpener.openDatabase(context);
        Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT * FROM dict WHERE id=" + id, null);
        while (rawQuery.moveToNext()) {
            String[] columnNames = rawQuery.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                idiomMap.put(columnNames[i], rawQuery.getString(rawQuery.getColumnIndex(columnNames[i])));
            }
        }
        rawQuery.close();
        sqLiteDatabase.close();
        return idiomMap.isEmpty() ? null : MapBeanConverter.map2Bean(idiomMap);
    }

    /**
     * intExtra is written into fav as given. When it is 1, favtime is set by SQLite to the current
     * local time; for any other value the null String concatenates as the text null, so favtime
     * becomes SQL NULL.
     */
    public void updateDictFav(Context context, int intExtra, int id) {
        SQLiteDatabase sqLiteDatabase = CipherDbOpener.openDatabase(context);
        sqLiteDatabase.execSQL("update dict set fav=" + intExtra + ",favtime=" + (intExtra == 1 ? "datetime('now', 'localtime')" : null) + " where id='" + id + "'");
        sqLiteDatabase.close();
    }

    /**
     * The note text goes through SqlUtils.getEscapeSqlString before being placed between single
     * quotes.
     */
    public void updateDictNote(Context context, String noteStr, int id) {
        SQLiteDatabase sqLiteDatabase = CipherDbOpener.openDatabase(context);
        sqLiteDatabase.execSQL("update dict set note='" + SqlUtils.getEscapeSqlString(noteStr) + "' where id='" + id + "'");
        sqLiteDatabase.close();
    }

    /**
     * selectedStr means something different per mode: it is matched against pinyinqushengdiao in
     * pinyin mode, against bushou in radical mode, and in stroke mode it is parsed into a total
     * stroke count and a first stroke. Groups with no children are never added in radical or
     * stroke mode.
     */
    public List<GroupItemSectionEntity<String, Map<String, Object>>> getSectionGroupItemList(Context context, int mode, String selectedStr) {
        GroupItemSectionEntity sectionGroupItemEntity;
        List<GroupItemSectionEntity<String, Map<String, Object>>> sectionGroupItemEntityList = new ArrayList<>();
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);

        if (mode == MODE_PINYIN) {
            List<Map<String, Object>> list2 = new ArrayList<>();
            Set<String> pinyiSet = new HashSet<>();
            // All matching rows are read first and the database closed; grouping is then done in
            // memory by the first syllable of spell.
            Cursor cursor = database.rawQuery("select name,spell from dict where pinyinqushengdiao=? ", new String[]{String.valueOf(selectedStr)});
            while (cursor.moveToNext()) {
                String spell = cursor.getString(cursor.getColumnIndex("spell"));
                // The first syllable is the text before the first space, so "yi ma dang xian"
                // gives "yi". Each spell must contain a space, since indexOf would return -1 and
                // substring(0, -1) throws.
                String firstSpell = spell.substring(0, spell.indexOf(" "));

                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put("name", cursor.getString(cursor.getColumnIndex("name")));
                itemMap.put("spell", spell);
                list2.add(itemMap);

                pinyiSet.add(firstSpell);
            }
            cursor.close();
            database.close();

            // Each distinct first syllable becomes one group; every group scans the full row list,
            // so children keep the query's row order within their group.
            for (String pinyinStr : pinyiSet) {
                sectionGroupItemEntity = new GroupItemSectionEntity();
                sectionGroupItemEntity.setParent(pinyinStr);
                sectionGroupItemEntity.setExpand(true);
                sectionGroupItemEntity.setChildList(new ArrayList<Map<String, Object>>());
                for (int i = 0; i < list2.size(); i++) {
                    String tmpSpell = (String) ("" + list2.get(i).get("spell"));
                    if (pinyinStr.equals(tmpSpell.substring(0, tmpSpell.indexOf(" ")))) {
                        sectionGroupItemEntity.getChildList().add(list2.get(i));
                    }
                }
                sectionGroupItemEntityList.add(sectionGroupItemEntity);
            }

            // Needed because HashSet iteration has no defined order; this relies on
            // GroupItemSectionEntity being Comparable.
            Collections.sort(sectionGroupItemEntityList); // sort parent
        }
        if (mode == MODE_BUSHOU) {
            List<Map<String, Object>> items2 = new ArrayList<Map<String, Object>>();
            // Four queries split the radical's idioms by buwaibihua into the ranges 0 to 3, 4 to
            // 6, 7 to 10 and 11 upward, each sorted ascending; rows with a negative value fall in
            // no range.
            String[] sqls = {"select name,spell from dict where bushou=? and buwaibihua>=0 and buwaibihua<=3 order by buwaibihua", "select name,spell from dict where bushou=? and buwaibihua>=4 and buwaibihua<=6 order by buwaibihua", "select name,spell from dict where bushou=? and buwaibihua>=7 and buwaibihua<=10 order by buwaibihua", "select name,spell from dict where bushou=? and buwaibihua>=11 order by buwaibihua"};
            String sClass = "";
            // Index i picks both the query and the heading suffix, so sqls and the switch cases
            // must stay in step; with selectedStr "木", range 0 is headed "木 剩0至3画".
            for (int i = 0; i < sqls.length; i++) {
                switch (i) {
                    case 0:
                        sClass = "剩0至3画";
                        break;
                    case 1:
                        sClass = "剩4至6画";
                        break;
                    case 2:
                        sClass = "剩7至10画";
                        break;
                    case 3:
                        sClass = "剩11画及以上";
                        break;
                }
                // items2 is reused for every range, so it is cleared here, and its contents are
                // copied into a fresh child list so that clearing it later leaves earlier groups
                // intact.
                items2.clear();
                sectionGroupItemEntity = new GroupItemSectionEntity();
                sectionGroupItemEntity.setParent(selectedStr + " " + sClass);
                Cursor cursor = database.rawQuery(sqls[i], new String[]{String.valueOf(selectedStr)});
                while (cursor.moveToNext()) {
                    Map<String, Object> sectionChildItemEntity = new HashMap<>();
                    sectionChildItemEntity.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    sectionChildItemEntity.put("spell", cursor.getString(cursor.getColumnIndex("spell")));
                    items2.add(sectionChildItemEntity);
                }
                cursor.close();
                sectionGroupItemEntity.setChildList(new ArrayList<Map<String, Object>>());
                for (int j = 0; j < items2.size(); j++) sectionGroupItemEntity.getChildList().add(items2.get(j));
                sectionGroupItemEntity.setExpand(true);
                // Empty ranges add no group, so the result can hold anywhere from zero to four
                // groups.
                if (sectionGroupItemEntity.getChildList().size() > 0) {
                    sectionGroupItemEntityList.add(sectionGroupItemEntity);
                }
            }
            database.close();
        }
        // selectedStr holds a stroke count before "画" and the first stroke after "起笔 ", e.g. "5画起笔
        // 丿".
        if (mode == MODE_BIHUA) {
            List<Map<String, Object>> items2 = new ArrayList<Map<String, Object>>();
            int bihua = 1;
            try {
                // The count is the text before "画", passed through NumberUtils.convert. If "画" is
                // missing or parsing fails, the exception is swallowed and bihua stays 1.
                bihua = Integer.parseInt(NumberUtils.convert(selectedStr.substring(0, selectedStr.indexOf("画"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Skips the three characters of "起笔 "; for "5画起笔 丿" this gives "丿". Without that
            // marker indexOf is -1 and the text from index 2 onward is taken.
            String bishun = selectedStr.substring(selectedStr.indexOf("起笔 ") + 3);
            String sClass = "";
            // stroke code of the first stroke: 1 一, 2 丨, 3 丿, 4 丶, 5 乛
            char firstStroke = '1';
            // Any text other than the five stroke characters leaves firstStroke at '1'.
            if ("一".equals(bishun)) {
                firstStroke = '1';
            }
            if ("丨".equals(bishun)) {
                firstStroke = '2';
            }
            if ("丿".equals(bishun)) {
                firstStroke = '3';
            }
            if ("丶".equals(bishun)) {
                firstStroke = '4';
            }
            if ("乛".equals(bishun)) {
                firstStroke = '5';
            }
            // The first query takes idioms whose bishun is exactly the one-stroke code; the other
            // five take codes that begin with the first stroke followed by second stroke 1 to 5.
            // With bihua 5 and 丿 they read zongbihua=5 with bishun '3', then LIKE '31%', '32%' and
            // so on up to '35%'.
            String[] sqls = {
                    "select name,spell from dict where zongbihua=" + bihua + " and bishun='" + firstStroke + "'",
                    "select name,spell from dict where zongbihua=" + bihua + " and bishun like '" + firstStroke + "1%'",
                    "select name,spell from dict where zongbihua=" + bihua + " and  bishun like '" + firstStroke + "2%'",
                    "select name,spell from dict where zongbihua=" + bihua + " and bishun like '" + firstStroke + "3%'",
                    "select name,spell from dict where zongbihua=" + bihua + " and bishun like '" + firstStroke + "4%'",
                    "select name,spell from dict where zongbihua=" + bihua + " and bishun like '" + firstStroke + "5%'"
            };
            // Headings mirror the queries: the first stroke alone, then the first stroke and the
            // second stroke's character, e.g. "丿 一" for '31%'.
            for (int i = 0; i < sqls.length; i++) {
                switch (i) {
                    case 0:
                        sClass = bishun;
                        break;
                    case 1:
                        sClass = bishun + " 一";
                        break;
                    case 2:
                        sClass = bishun + " 丨";
                        break;
                    case 3:
                        sClass = bishun + " 丿";
                        break;
                    case 4:
                        sClass = bishun + " " + "丶";
                        break;
                    case 5:
                        sClass = bishun + " " + "乛";
                        break;
                }
                // As in radical mode, the shared buffer is cleared and copied per group, and empty
                // groups are dropped below.
                items2.clear();
                sectionGroupItemEntity = new GroupItemSectionEntity();
                sectionGroupItemEntity.setParent(sClass);
                Cursor cursor = database.rawQuery(sqls[i], null);
                while (cursor.moveToNext()) {
                    Map<String, Object> sectionChildItemEntity = new HashMap<>();
                    sectionChildItemEntity.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    sectionChildItemEntity.put("spell", cursor.getString(cursor.getColumnIndex("spell")));
                    items2.add(sectionChildItemEntity);
                }
                cursor.close();
                sectionGroupItemEntity.setChildList(new ArrayList<Map<String, Object>>());
                for (int j = 0; j < items2.size(); j++) sectionGroupItemEntity.getChildList().add(items2.get(j));
                sectionGroupItemEntity.setExpand(true);
                if (sectionGroupItemEntity.getChildList().size() > 0) {
                    sectionGroupItemEntityList.add(sectionGroupItemEntity);
                }
            }
            database.close();
        }
        // For an unknown mode nothing was queried, so only the database is closed and the empty
        // list returned.
        if (mode != MODE_PINYIN && mode != MODE_BUSHOU && mode != MODE_BIHUA) database.close();
        return sectionGroupItemEntityList;
    }


    /**
     * Returns at most one group, headed by selectedStr. Normally classify is joined to dict on
     * FName equal to name, listing the idioms filed under that parent sorted by spell; classify
     * entries with no dict row drop out of the join. For "成语之最" only FName is read from classify.
     */
    public List<GroupItemSectionEntity<String, Map<String, Object>>> getClassifySectionGroupItemList(Context context, String selectedStr) {
        GroupItemSectionEntity sectionGroupItemEntity;
        List<GroupItemSectionEntity<String, Map<String, Object>>> sectionGroupItemEntityList = new ArrayList<GroupItemSectionEntity<String, Map<String, Object>>>();
        SQLiteDatabase database = CipherDbOpener.openDatabase(context);
        List<Map<String, Object>> items2 = new ArrayList<Map<String, Object>>();
        String sqls = "";
        if (!"成语之最".equals(selectedStr)) {
            sqls = "select b.name,b.spell from classify a,dict b where a.FName=b.name and a.FParentName=? order by b.spell";
        } else {
            // These FName values carry two parts joined by "——", split apart below.
            sqls = "select FName from classify where FParentName=?";
        }
        sectionGroupItemEntity = new GroupItemSectionEntity();
        sectionGroupItemEntity.setParent(selectedStr);
        Cursor cursor = database.rawQuery(sqls, new String[]{String.valueOf(selectedStr)});
        while (cursor.moveToNext()) {
            Map<String, Object> sectionChildItemEntity = new HashMap<String, Object>();
            if (!"成语之最".equals(selectedStr)) {
                sectionChildItemEntity.put("name", cursor.getString(cursor.getColumnIndex("name")));
                sectionChildItemEntity.put("spell", cursor.getString(cursor.getColumnIndex("spell")));
            } else {
                String fName = cursor.getString(cursor.getColumnIndex("FName"));
                // The text after "——" goes into name and the text before it into spell, so "A——B"
                // gives name "B" and spell "A". Each FName must contain "——", since otherwise
                // indexOf returns -1 and substring(0, -1) throws.
                sectionChildItemEntity.put("name", fName.substring(fName.indexOf("——") + 2));
                sectionChildItemEntity.put("spell", fName.substring(0, fName.indexOf("——")));
            }
            items2.add(sectionChildItemEntity);
        }
        cursor.close();
        sectionGroupItemEntity.setChildList(new ArrayList<Map<String, Object>>());
        for (int j = 0; j < items2.size(); j++) sectionGroupItemEntity.getChildList().add(items2.get(j));
        sectionGroupItemEntity.setExpand(true);
        // No matching rows give an empty list rather than a group without children.
        if (sectionGroupItemEntity.getChildList().size() > 0) {
            sectionGroupItemEntityList.add(sectionGroupItemEntity);
        }
        database.close();
        Logger.warn("=======" + sectionGroupItemEntityList.toString());
        return sectionGroupItemEntityList;
    }

}
