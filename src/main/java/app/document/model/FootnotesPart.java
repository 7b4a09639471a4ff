/*
 * Model element returning Footnotes content, with a static d instance and the B its getType
 * returns.
 */
package app.document.model;

import J3.B;
import J3.x0_2;

import M3.d;

public interface FootnotesPart extends x0_2 {
    public static final d<FootnotesPart> FOOTNOTES_TYPE = new d<>(f3.a_2.J, "footnotes8773doctype");
    public static final B FOOTNOTES_ELEMENT_TYPE = FOOTNOTES_TYPE.getType();

    Footnotes getFootnotesPart();
}
