/*
 * Model element returning header content as HeaderFooter, the same type FooterPart returns, with
 * matching constants.
 */
package app.document.model;

import J3.B;
import J3.x0_2;

import M3.d;

public interface HeaderPart extends x0_2 {
    public static final d<HeaderPart> HEADER_TYPE = new d<>(f3.a_2.J, "hdra530doctype");
    public static final B HEADER_ELEMENT_TYPE = HEADER_TYPE.getType();

    HeaderFooter getHeaderPart();
}
