/*
 * Model element giving access to the document body, with a static d instance and the B its getType
 * returns.
 */
package app.document.model;

import J3.B;
import J3.x0_2;

import M3.d;

public interface DocumentPart extends x0_2 {
    public static final d<DocumentPart> DOCUMENT_TYPE
        = new d<>(f3.a_2.J, "document2bd9doctype");
    public static final B DOCUMENT_ELEMENT_TYPE = DOCUMENT_TYPE.getType();

    DocumentBody getDocumentBody();
}
