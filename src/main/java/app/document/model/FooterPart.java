/*
 * Model element returning footer content as a HeaderFooter, with a static d instance and the B
 * from its getType.
 */
package app.document.model;

import J3.B;
import J3.x0_2;

import M3.d;

public interface FooterPart extends x0_2 {
    public static final d<FooterPart> FOOTER_TYPE
            = new d<>(f3.a_2.J, "ftre182doctype");
    public static final B FOOTER_ELEMENT_TYPE = FOOTER_TYPE.getType();

    HeaderFooter getFooterPart();
}
