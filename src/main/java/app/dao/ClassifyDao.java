/*
 * Builds the category list for one of two classification kinds from t_classify, with each category
 * holding its idiom names. The returned ClassifyItem list marks the first category as selected.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.ClassifyItem;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class ClassifyDao {
    public List<ClassifyItem> getClassifyItems(Context context, String classifyType) {
        final List<ClassifyItem> classifyItems = new ArrayList<>();
        final SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        // A classifyType equal to the text_classify_structure string selects parent numbers that
        // start with 01.; any other value selects 02.
        final String parentNo = classifyType.equals(context.getString(R.string.text_classify_structure)) ? "01." : "02.";
        // parentNo is always one of two fixed literals, and LIKE with % matches every parent_no
        // with that prefix. Ordering by no is meant to keep each category's rows adjacent, which
        // the grouping loop below depends on.
        final String sql = "select category_name,idiom_name from t_classify where is_detail=1 and parent_no like '" + parentNo + "%' group by category_name,idiom_name order by no";

        Cursor cursor = null;
        ClassifyItem parentItem = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    final String categoryName = cursor.getString(cursor.getColumnIndexOrThrow("category_name"));
                    final String idiom = cursor.getString(cursor.getColumnIndexOrThrow("idiom_name"));
                    // Rows are grouped by category; start a new item when the category changes
                    if (parentItem == null || !parentItem.getCategoryName().equals(categoryName)) {
                        parentItem = new ClassifyItem(categoryName);
                        // Only the category built from the first cursor row is marked as selected.
                        if (cursor.isFirst()) {
                            parentItem.setSelected(true);
                        }
                        classifyItems.add(parentItem);
                    }
                    parentItem.addIdiom(idiom);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are printed, and the categories read before the error are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        db.close();
        return classifyItems;
    }
}
