/*
 * Reads idiom data from the encrypted dictionary database for the list, detail, search, favorites,
 * notes and grouped-browse screens. Each public method opens its own handle through
 * CipherDbOpener.getDatabase, runs one or more raw queries against dict and its side tables, and
 * closes the cursor and then the database before returning. The class has no fields, so nothing is
 * kept between calls. Rows are copied column by column into string-valued maps, and several
 * methods then round-trip those maps through Gson JSON to build Idiom objects. getGroupedIdioms
 * builds expandable section entities for three browse modes, chosen by an int type.
 */
package app.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.section.GroupItemSectionEntity;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.Logger;
import app.util.NumberUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class IdiomDao {

    /**
     * Returns up to five idioms picked at random from rows whose usage_frequency equals the fixed
     * value in the query, or fewer when fewer rows match. The column is written as [from] because
     * from is an SQL keyword.
     */
    public List<Idiom> getRandomCommonIdioms(Context context) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
        Cursor c = db.rawQuery("select name,spell,exp,[from],sample from dict where usage_frequency='常用' ORDER BY RANDOM() limit 5", null);
        while (c.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            String[] colNameArray = c.getColumnNames();
            for (int i = 0; i < colNameArray.length; i++) {
                String colName = colNameArray[i];
                // Every column is read with getString, so map values are strings or null whatever
                // the stored type.
                String colValue = c.getString(c.getColumnIndexOrThrow(colName));
                map.put(colName, colValue);
            }
            list.add(map);
        }
        c.close();
        // The cursor is closed before the database handle it was read from.
        db.close();

        Gson gson = new Gson();
        Type type = new TypeToken<List<Idiom>>() {
        }.getType();
        // The maps are serialized to JSON and parsed back so that Gson fills the Idiom fields
        // whose names match the column keys under default naming. Keys with no matching field are
        // ignored.
        List<Idiom> idiomList = gson.fromJson(gson.toJson(list), type);
        return idiomList;
    }

    /**
     * Lists idioms currently favorited (fav_status=1) into the folder with the given name, newest
     * favtime first, with any note and sentence attached. Because t_note and t_sentence are left
     * joined, an idiom with several note or sentence rows yields one map per combination, and
     * missing ones give null values.
     */
    public List<Map<String, Object>> getFavoriteIdiomsByFolder(Context context, String folderName) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
        String sql = "select a.id,a.name,a.spell,a.exp,a.grammar,a.english,a.[from],a.sample,a.usage_frequency,a.emotion_color,a.structure,a.origin_era,a.misspell,d.note_content,e.sentence_content from dict a join t_fav b on a.id=b.item_id and b.fav_status=1 join t_folder c on b.folder_id=c.folder_id and c.name=? left join t_note d on a.id=d.item_id left join t_sentence e on a.id=e.item_id order by b.favtime desc";
        Cursor c = db.rawQuery(sql,new String[]{folderName});
        while (c.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            String[] colNameArray = c.getColumnNames();
            for (int i = 0; i < colNameArray.length; i++) {
                String colName = colNameArray[i];
                String colValue = c.getString(c.getColumnIndexOrThrow(colName));
                map.put(colName, colValue);
            }
            list.add(map);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Returns one page of favorited idioms with one row per idiom, even when the idiom is in
     * several folders. favtime is the latest of its favorites, and folder_name joins the folder
     * names with commas, so an idiom in folders A and B gives "A,B". The name column comes back as
     * idiom_name.
     */
    public List<Map<String, Object>> getFavoriteIdiomsPage(Context context, int offset, int pageSize) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
        String sql = "SELECT a.id,a.name AS idiom_name,a.spell,a.exp,MAX(b.favtime) AS favtime,GROUP_CONCAT(c.name, ',') AS folder_name FROM dict a JOIN t_fav b ON a.id = b.item_id JOIN t_folder c ON b.folder_id = c.folder_id WHERE b.fav_status = 1 GROUP BY a.id,a.name, a.spell, a.exp ORDER BY favtime DESC LIMIT ? OFFSET ?";
        // LIMIT comes first in the SQL, so pageSize is bound before offset. For example, offset 20
        // with pageSize 10 yields rows 21 through 30 of the favtime ordering.
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(pageSize), String.valueOf(offset)});
        while (c.moveToNext()) {
            Map<String, Object> map = new HashMap<>();
            String[] colNameArray = c.getColumnNames();
            for (int i = 0; i < colNameArray.length; i++) {
                String colName = colNameArray[i];
                String colValue = c.getString(c.getColumnIndexOrThrow(colName));
                map.put(colName, colValue);
            }
            list.add(map);
        }
        c.close();
        db.close();
        return list;
    }


    /**
     * Loads the full record for an exact name, with note, sentence and a computed fav_status that
     * is 1 when any active favorite exists and 0 otherwise. It returns null when nothing matches
     * or when any exception is thrown; the exception is printed, not rethrown. If the joins
     * produce several rows, only the first is used.
     */
    public Idiom getIdiomByName(Context context, String name) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = CipherDbOpener.getDatabase(context);
            Map<String, Object> map = new HashMap<String, Object>();
            String sql = "select a.id,a.name,a.spell,a.exp,a.[from],a.sample,a.similar,a.opposite,a.grammar,a.english,a.story,a.usage_frequency,a.emotion_color,a.structure,a.origin_era,a.misspell,b.note_content,c.sentence_content,(CASE WHEN EXISTS (SELECT 1 FROM t_fav WHERE t_fav.fav_status = 1 AND t_fav.item_id = a.id) THEN 1 ELSE 0 END) AS fav_status from  dict a left join t_note b on a.id=b.item_id left join t_sentence c on a.id=c.item_id where a.name=?";
            Logger.warn("getIdiomByNames sql=====" + sql + " name=" + name);
            c = db.rawQuery(sql, new String[]{name});
            if (c != null && c.getCount() > 0) {
                Logger.warn("c.getCount=====" + c.getCount());
                Logger.warn("getIdiomByName name=====" + name);
                c.moveToFirst();
                String[] colNameArray = c.getColumnNames();
                for (int i = 0; i < colNameArray.length; i++) {
                    String colName = colNameArray[i];
                    String colValue = c.getString(c.getColumnIndexOrThrow(colName));
                    map.put(colName, colValue);
                }

                // This Gson uses LOWER_CASE_WITH_UNDERSCORES, so a Java field such as
                // usageFrequency reads the usage_frequency key. The other methods here use default
                // naming and match keys literally.
                Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
                return gson.fromJson(gson.toJson(map), Idiom.class);
            } else {
                Logger.warn("c.getCount=====" + (c == null ? 0 : c.getCount()));
                Logger.warn("getIdiomByName name=====" + name);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close is wrapped on its own so that a failure while closing the cursor still
            // lets the database close. This finally block also runs after either return above.
            try {
                if (c != null) c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (db != null) db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the try block threw.
        return null;
    }

    /**
     * Pages through the names of idioms whose story is neither null nor empty, in id order.
     * pageSize is bound to LIMIT and offset to OFFSET.
     */
    public List<String> getStoryNames(Context context, int offset, int pageSize) {
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
        Cursor c = db.rawQuery("select name from dict where story is not null and story<>'' order by id limit ? offset ?", new String[]{String.valueOf(pageSize), String.valueOf(offset)});
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * The inner join on t_note keeps only idioms with a non-empty note. Each row also carries the
     * note's created_time and modified_time plus any left-joined sentence, so extra sentence rows
     * repeat the idiom.
     */
    public List<Map<String, Object>> getNotesWithIdioms(Context context) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);

        String sql = "select a.id,a.name,a.spell,a.exp,a.[from],a.sample,a.similar,a.opposite,a.grammar,a.english,a.usage_frequency,a.emotion_color,a.structure,a.origin_era,a.misspell,b.note_content,b.created_time,b.modified_time,c.sentence_content from  dict a join t_note b on a.id=b.item_id left join t_sentence c on a.id=c.item_id where b.note_content is not null and b.note_content<>''";

        Logger.warn(sql);

        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            String[] colNameArray = c.getColumnNames();
            for (int i = 0; i < colNameArray.length; i++) {
                String colName = colNameArray[i];
                String colValue = c.getString(c.getColumnIndexOrThrow(colName));
                map1.put(colName, colValue);
            }
            list.add(map1);
        }
        c.close();
        db.close();

        return list;
    }

    /**
     * Works like getNotesWithIdioms with the roles swapped. t_sentence is inner joined, filtered
     * to non-empty content and supplies created_time and modified_time, while t_note is left
     * joined.
     */
    public List<Map<String, Object>> getSentencesWithIdioms(Context context) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);

        String sql = "select a.id,a.name,a.spell,a.exp,a.[from],a.sample,a.similar,a.opposite,a.grammar,a.english,a.usage_frequency,a.emotion_color,a.structure,a.origin_era,a.misspell,b.sentence_content,b.created_time,b.modified_time,c.note_content from  dict a join t_sentence b on a.id=b.item_id left join t_note c on a.id=c.item_id where b.sentence_content is not null and b.sentence_content<>''";

        Logger.warn(sql);

        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            String[] colNameArray = c.getColumnNames();
            for (int i = 0; i < colNameArray.length; i++) {
                String colName = colNameArray[i];
                String colValue = c.getString(c.getColumnIndexOrThrow(colName));
                map1.put(colName, colValue);
            }
            list.add(map1);
        }
        c.close();
        db.close();

        return list;
    }

    /**
     * Pages through idioms with a non-empty misspell value in id order. Only name, spell and
     * misspell come from the query, so only those can be filled in the returned objects.
     */
    public List<Idiom> getMisspelledIdioms(Context context, int offset, int pageSize) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
        Cursor c = db.rawQuery("SELECT name,spell,misspell FROM dict WHERE misspell is not null and misspell<>'' order by id limit ? offset ?", new String[]{String.valueOf(pageSize), String.valueOf(offset)});
        while (c.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            String[] colNameArray = c.getColumnNames();
            for (int i = 0; i < colNameArray.length; i++) {
                String colName = colNameArray[i];
                String colValue = c.getString(c.getColumnIndexOrThrow(colName));
                map.put(colName, colValue);
            }
            list.add(map);
        }
        c.close();
        db.close();

        Gson gson = new Gson();
        Type type = new TypeToken<List<Idiom>>() {
        }.getType();
        List<Idiom> idiomList = gson.fromJson(gson.toJson(list), type);
        return idiomList;
    }

    /*
        type=2,按总笔画、起笔
        type=1,按部首、笔画
        type=0，按拼音
     */
    @SuppressLint("Range")
    public List<GroupItemSectionEntity<String, Map<String, Object>>> getGroupedIdioms(Context context, int type, String keyword) {
        // Any type other than 0, 1 or 2 returns an empty list. The database is opened here, each
        // branch closes it itself, and the check at the end closes it for every other type.
        List<GroupItemSectionEntity<String, Map<String, Object>>> listEntity = new ArrayList<GroupItemSectionEntity<String, Map<String, Object>>>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
    /*
       按拼音
     */
        if (type == 0) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            // The set keeps each distinct first syllable once, so one section is made per
            // syllable.
            Set<String> set = new HashSet<String>();
            // In pinyin mode the keyword is bound to pinyinqushengdiao. Each row's spell, up to
            // its first space, becomes its group key, so a spell of "xx yy zz" gives "xx".
            Cursor c = db.rawQuery("select name,spell from dict where pinyinqushengdiao=? ", new String[]{keyword});
            while (c.moveToNext()) {
//            取出成语的第一个拼音作为分组标题
                String first_py = c.getString(c.getColumnIndexOrThrow("spell"));
                first_py = first_py.substring(0, first_py.indexOf(" "));

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("name", c.getString(c.getColumnIndexOrThrow("name")));
                map.put("spell", c.getString(c.getColumnIndexOrThrow("spell")));
                list.add(map);
                set.add(first_py);
            }
            c.close();
            db.close();

            // For every key the whole row list is scanned again and matching rows are attached, so
            // each row lands in exactly one section. The cost grows with sections times rows.
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                GroupItemSectionEntity<String, Map<String, Object>> entity = new GroupItemSectionEntity<String, Map<String, Object>>();
                entity.setParent(iterator.next());
                entity.setExpand(true);
                List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
                entity.setChildList(itemList);
                for (int i = 0; i < list.size(); i++) {
                    String firstpy = list.get(i).get("spell") + "";
                    firstpy = firstpy.substring(0, firstpy.indexOf(" "));
                    if (entity.getParent().equals(firstpy)) {
                        entity.getChildList().add(list.get(i));
                    }
                }
                listEntity.add(entity);
            }
            // HashSet iteration order is arbitrary, so the sections are sorted afterwards using
            // GroupItemSectionEntity's own ordering.
            Collections.sort(listEntity);
        }
    /*
         按部首
     */
        if (type == 1) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            // In radical mode, four queries split the matches for the keyword by buwaibihua into
            // 0–3, 4–6, 7–10 and 11 or more, each ordered by that value. sqlTips holds the header
            // text for each range at the same index.
            String[] sqlArray = {"select name,spell from dict where bushou=? and buwaibihua>=0 and buwaibihua<=3 order by buwaibihua", "select name,spell from dict where bushou=? and buwaibihua>=4 and buwaibihua<=6 order by buwaibihua", "select name,spell from dict where bushou=? and buwaibihua>=7 and buwaibihua<=10 order by buwaibihua", "select name,spell from dict where bushou=? and buwaibihua>=11 order by buwaibihua"};
            String[] sqlTips = {"剩0至3画", "剩4至6画", "剩7至10画", "剩11画及以上"};
            for (int z = 0; z < sqlArray.length; z++) {
                // The shared row list is cleared for each range. Earlier sections are unaffected
                // because each one receives its own fresh copy of the rows below.
                list.clear();
                GroupItemSectionEntity<String, Map<String, Object>> entity = new GroupItemSectionEntity<String, Map<String, Object>>();
                entity.setParent(keyword + " " + sqlTips[z]);

                Cursor c = db.rawQuery(sqlArray[z], new String[]{keyword});
                while (c.moveToNext()) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("name", c.getString(c.getColumnIndexOrThrow("name")));
                    map.put("spell", c.getString(c.getColumnIndexOrThrow("spell")));
                    list.add(map);
                }
                c.close();
                entity.setChildList(new ArrayList<Map<String, Object>>());
                for (int i = 0; i < list.size(); i++) {
                    entity.getChildList().add(list.get(i));
                }
                entity.setExpand(true);
                // A range with no rows gets no section, so the result may hold fewer than four
                // sections, or none.
                if (entity.getChildList().size() > 0) {
                    listEntity.add(entity);
                }
            }
            db.close();
        }
    /*
            按总笔画、起笔
         */
        if (type == 2) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            int zonghuashu = 1;
            try {
                // In stroke mode the keyword is expected to hold a count before 画 and a stroke
                // after "起笔 ". The count text goes through NumberUtils.convert before parsing, and
                // on any failure zonghuashu stays 1.
                String zh = keyword.substring(0, keyword.indexOf("画"));
                zonghuashu = Integer.parseInt(NumberUtils.convert(zh));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String strokeName = keyword.substring(keyword.indexOf("起笔 ") + "起笔 ".length());
            // The starting stroke becomes a digit: 丨 gives 2, 丿 gives 3, 丶 gives 4, 乛 gives 5, and
            // anything else, including 一, gives 1.
            int bishun = 1;
            if ("丨".equals(strokeName)) {
                bishun = 2;
            }
            if ("丿".equals(strokeName)) {
                bishun = 3;
            }
            if ("丶".equals(strokeName)) {
                bishun = 4;
            }
            if ("乛".equals(strokeName)) {
                bishun = 5;
            }
            // There are six sections: one where bishun equals the digit alone, then one for each
            // second digit from 1 to 5 using LIKE prefixes. With 丿 and a count of 5, the queries
            // test zongbihua=5 with bishun '3', then '31%' through '35%'.
            String[] sqlArray = {
                    "select name,spell from dict where zongbihua=" + zonghuashu + " and bishun='" + bishun + "'",
                    "select name,spell from dict where zongbihua=" + zonghuashu + " and bishun like '" + bishun + "1%'",
                    "select name,spell from dict where zongbihua=" + zonghuashu + " and  bishun like '" + bishun + "2%'",
                    "select name,spell from dict where zongbihua=" + zonghuashu + " and bishun like '" + bishun + "3%'",
                    "select name,spell from dict where zongbihua=" + zonghuashu + " and bishun like '" + bishun + "4%'",
                    "select name,spell from dict where zongbihua=" + zonghuashu + " and bishun like '" + bishun + "5%'"};
            // The headers pair the starting stroke with each second stroke, in the same 1 to 5
            // order as the LIKE digits.
            String[] sqlTips = {strokeName, strokeName + " 一", strokeName + " 丨", strokeName + " 丿", strokeName + " 丶", strokeName + " 乛"};
            for (int z = 0; z < sqlArray.length; z++) {
                list.clear();
                GroupItemSectionEntity<String, Map<String, Object>> entity = new GroupItemSectionEntity<String, Map<String, Object>>();
                entity.setParent(sqlTips[z]);

                Cursor c = db.rawQuery(sqlArray[z], null);
                while (c.moveToNext()) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("name", c.getString(c.getColumnIndexOrThrow("name")));
                    map.put("spell", c.getString(c.getColumnIndexOrThrow("spell")));
                    list.add(map);
                }
                c.close();
                entity.setChildList(new ArrayList<Map<String, Object>>());
                for (int i = 0; i < list.size(); i++) {
                    entity.getChildList().add(list.get(i));
                }
                entity.setExpand(true);
                // Empty sections are dropped, as in radical mode.
                if (entity.getChildList().size() > 0) {
                    listEntity.add(entity);
                }
            }
            db.close();
        }
        // Closes the handle only for types that no branch handled, so it is closed exactly once on
        // every path.
        if (type != 0 && type != 1 && type != 2) db.close();
        return listEntity;
    }

    /**
     * Reports whether at least one row has exactly this name.
     */
    public boolean hasIdiom(Context context, String name) {
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);

        Cursor c = db.rawQuery("SELECT COUNT(*) FROM dict WHERE name = ?", new String[]{name});
        // COUNT(*) always returns one row. The moveToFirst check guards the read, and any count
        // above zero means a match.
        boolean exists = c.moveToFirst() && c.getInt(0) > 0;

        c.close();
        db.close();

        return exists;
    }

    @SuppressLint("Range")
    public List<Idiom> getRandomIdioms(Context context, int limit) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context);
        // Returns up to limit random idioms with only id, name, spell and exp set. The limit value
        // is appended directly to the SQL text.
        Cursor c = db.rawQuery("SELECT id,name,spell,exp FROM dict ORDER BY RANDOM() limit " + limit, null);
        while (c.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            String[] colNameArray = c.getColumnNames();
            for (int i = 0; i < colNameArray.length; i++) {
                String colName = colNameArray[i];
                String colValue = c.getString(c.getColumnIndexOrThrow(colName));
                map.put(colName, colValue);
            }
            list.add(map);
        }
        c.close();
        db.close();

        Gson gson = new Gson();
        Type type = new TypeToken<List<Idiom>>() {
        }.getType();
        List<Idiom> idiomList = gson.fromJson(gson.toJson(list), type);
        return idiomList;
    }

    /**
     * Replaces only the last occurrence of the second argument, which is matched as literal text,
     * not as a regex. For example, replaceLast("a#b#", "#", "") gives "a#b". Text that does not
     * contain it is returned unchanged.
     */
    private String replaceLast(String text, String regex, String replacement) {
        int index = text.lastIndexOf(regex);
        if (index > -1) {
            return text.substring(0, index) + replacement + text.substring(index + regex.length(), text.length());
        } else {
            return text;
        }
    }

    @SuppressLint("Range")
    public List<Idiom> searchIdioms(Context context, String keyword) throws SQLiteException, SQLException {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = CipherDbOpener.getDatabase(context.getApplicationContext());
        // Turns the user's pattern into a LIKE pattern. ? becomes the single-character wildcard _,
        // and each end of the pattern is left open with % unless that end is marked with #. For
        // example, "马" becomes "%马%", while "#a?#" becomes "a_" and must match the whole value.
        keyword = keyword.replaceAll("\\?", "_");
        if (keyword.startsWith("#")) {
            keyword = keyword.replaceFirst("#", "");
        } else {
            keyword = "%" + keyword;
        }
        if (keyword.endsWith("#")) {
            keyword = replaceLast(keyword, "#", "");
        } else {
            keyword = keyword + "%";
        }
        // Any # still inside the pattern is removed so it never reaches the query.
        keyword = keyword.replaceAll("#", "");

        // The same pattern is tried against name, and an upper-cased copy of it against
        // simple_spell; rows come back in id order.
        Cursor c = db.rawQuery("SELECT * FROM dict WHERE name LIKE ? OR simple_spell LIKE ? ORDER BY id", new String[]{keyword, keyword.toUpperCase()});
        try {
            while (c.moveToNext()) {
                Map<String, Object> map = new HashMap<String, Object>();
                String[] colNameArray = c.getColumnNames();
                for (int i = 0; i < colNameArray.length; i++) {
                    String colName = colNameArray[i];
                    String colValue = c.getString(c.getColumnIndexOrThrow(colName));
                    map.put(colName, colValue);
                }
                list.add(map);
            }
        } finally {
            // Runs even if reading a row throws, so the cursor and database are always released.
            c.close();
            db.close();
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<Idiom>>() {
        }.getType();
        List<Idiom> idiomList = gson.fromJson(gson.toJson(list), type);
        return idiomList;
    }

}
