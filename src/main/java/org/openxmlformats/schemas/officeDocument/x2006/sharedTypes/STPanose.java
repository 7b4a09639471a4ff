/*
 * Declares a hexBinary XML simple type, bound by name to a schema type in
 * TypeSystemHolder.typeSystem through Factory, with the result kept in the type constant. One
 * stored value is exposed two ways: as hex text through getStringValue and setStringValue, and as
 * bytes through getByteArrayValue and setByteArrayValue. The other methods restate the XmlObject
 * operations for comparison, copying, queries, validation and serialization.
 */
package org.openxmlformats.schemas.officeDocument.x2006.sharedTypes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.XmlDocumentProperties;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlHexBinary;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.schema.SimpleTypeFactory;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

public interface STPanose extends XmlHexBinary
{
    /**
     * Must be declared before type, since interface fields initialize in source order and type
     * reads from Factory.
     */
    SimpleTypeFactory<STPanose> Factory = new SimpleTypeFactory<>(TypeSystemHolder.typeSystem, "stpanosedb3etype");
    SchemaType type = STPanose.Factory.getType();

    XmlObject changeType(SchemaType newType);

    @Override
    int compareTo(Object obj);

    int compareValue(XmlObject obj);

    @Override
    XmlObject copy();

    XmlObject copy(XmlOptions options);

    @Override
    XmlDocumentProperties documentProperties();

    @Override
    void dump();

    XmlObject[] execQuery(String query);

    XmlObject[] execQuery(String query, XmlOptions options);

    /**
     * Returns the bytes decoded from the hex text, one byte per two digits; twenty hex digits give
     * a ten-element array.
     */
    @Override
    byte[] getByteArrayValue();

    @Override
    Node getDomNode();

    @Override
    String getStringValue();

    @Override
    boolean isImmutable();

    @Override
    boolean isNil();

    @Override
    Object monitor();

    @Override
    XmlCursor newCursor();

    @Override
    Node newDomNode();

    @Override
    Node newDomNode(XmlOptions options);

    /**
     * The no-argument stream, reader and save forms serialize with default options; use the
     * XmlOptions overloads to change the output.
     */
    InputStream newInputStream();

    @Override
    InputStream newInputStream(XmlOptions options);

    Reader newReader();

    @Override
    Reader newReader(XmlOptions options);

    @Override
    XMLStreamReader newXMLStreamReader();

    @Override
    XMLStreamReader newXMLStreamReader(XmlOptions options);

    void save(File file) throws IOException;

    @Override
    void save(File file, XmlOptions options) throws IOException;

    void save(OutputStream os) throws IOException;

    @Override
    void save(OutputStream os, XmlOptions options) throws IOException;

    void save(Writer w) throws IOException;

    @Override
    void save(Writer w, XmlOptions options) throws IOException;

    void save(ContentHandler ch, LexicalHandler lh) throws SAXException;

    @Override
    void save(ContentHandler ch, LexicalHandler lh, XmlOptions options) throws SAXException;

    @Override
    SchemaType schemaType();

    XmlObject selectAttribute(String attributeUri, String attributeLocalName);

    XmlObject selectAttribute(QName attributeName);

    XmlObject[] selectAttributes(QNameSet attributeNameSet);

    XmlObject[] selectChildren(String elementUri, String elementLocalName);

    XmlObject[] selectChildren(QName elementName);

    XmlObject[] selectChildren(QNameSet elementNameSet);

    @Override
    XmlObject[] selectPath(String path);

    XmlObject[] selectPath(String path, XmlOptions options);

    @Override
    XmlObject set(XmlObject srcObj);

    /**
     * Replaces the value with these bytes, so getStringValue afterwards returns their hex
     * encoding, two digits per byte.
     */
    void setByteArrayValue(byte[] value);

    void setNil();

    void setStringValue(String value);

    XmlObject substitute(QName newName, SchemaType newType);

    /**
     * Returns whether the stored value satisfies this type's schema rules, reporting false instead
     * of throwing.
     */
    boolean validate();

    boolean validate(XmlOptions options);

    /**
     * Compares decoded bytes rather than text, so hex strings differing only in letter case are
     * equal values.
     */
    @Override
    boolean valueEquals(XmlObject obj);

    @Override
    int valueHashCode();

    String xmlText();

    @Override
    String xmlText(XmlOptions options);
}
