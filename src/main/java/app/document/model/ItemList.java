/*
 * Indexed list of items with level settings, supporting a count, lookup by position and removal by
 * index.
 */
package app.document.model;

import J3.x0_2;

import java.util.List;

public interface ItemList extends x0_2 {
    List<Item> getItems();
    Item getFirst();
    Item getItemAt(int index);
    ItemSettings getLevelSettings();
    int getCount();

    void removeAt(int index);
}
