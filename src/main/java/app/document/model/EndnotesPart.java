/*
 * Model element returning Endnotes content, with a static d instance and the B its getType
 * returns.
 */
package app.document.model;

import J3.B;
import J3.x0_2;

import M3.d;

public interface EndnotesPart extends x0_2 {
    public static final d<EndnotesPart> ENDNOTES_TYPE = new d<>(f3.a_2.J, "endnotes960edoctype");
    public static final B ENDNOTES_ELEMENT_TYPE = ENDNOTES_TYPE.getType();

    Endnotes getEndnotesPart();
}
