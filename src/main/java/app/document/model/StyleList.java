/*
 * Holds the document's styles, returned as an array rather than a List.
 */
package app.document.model;

import J3.x0_2;

public interface StyleList extends x0_2 {
    Style[] getStyles();
}
