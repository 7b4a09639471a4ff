/*
 * Model element returning the Numbering content, with a static d instance and the B element type
 * taken from its getType.
 */
package app.document.model;

import J3.B;
import J3.x0_2;

import M3.d;

/**
 * Document content numbering settings
 */
public interface NumberingPart extends x0_2 {
    public static final d<NumberingPart> NUMBERING_TYPE = new d<>(f3.a_2.J, "numbering1c4ddoctype");
    public static final B NUMBERING_ELEMENT_TYPE = NUMBERING_TYPE.getType();

    Numbering getNumberingPart();
}
