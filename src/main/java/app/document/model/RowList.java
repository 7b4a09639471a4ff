/*
 * Row collection exposing all rows as a list, plus the first row.
 */
package app.document.model;

import J3.x0_2;

import java.util.List;

public interface RowList extends x0_2 {
    List<Row> getRows();

    Row getFirst();
}
