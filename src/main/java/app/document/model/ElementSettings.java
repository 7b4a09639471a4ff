/*
 * Read access to an element's tag and mark style, and to its deleted and locked flags.
 */
package app.document.model;

import J3.x0_2;

public interface ElementSettings extends x0_2 {
    TagValue getTag();
    TagValue getMarkStyle();
    boolean isDeleted();
    boolean isLocked();
}
