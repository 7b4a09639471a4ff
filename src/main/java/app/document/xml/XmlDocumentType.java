/*
 * XML document model element returning its body and styles as XmlTypeMarker values, with a static
 * d instance and its B.
 */
package app.document.xml;

import J3.B;
import J3.x0_2;

import M3.d;

public interface XmlDocumentType extends x0_2 {
    public static final d<XmlDocumentType> XML_DOC_TYPE
        = new d<>(f3.a_2.J, "xml2eb5doctype");
    B XML_DOC_ELEMENT_TYPE = XML_DOC_TYPE.getType();

    XmlTypeMarker getBody();

    XmlTypeMarker getStyles();
}
