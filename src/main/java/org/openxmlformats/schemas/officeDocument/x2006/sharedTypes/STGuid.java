/*
 * Declares an XML simple type derived from xs:token, bound to a schema type found by name in
 * TypeSystemHolder.typeSystem. Factory performs that lookup and the type constant holds its
 * result, so parsing and instance checks go through these two fields. The methods restate the
 * XmlToken and XmlObject operations for text access, comparison, copying, queries, validation and
 * serialization. Instances therefore carry the full XML object API under this name.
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
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlToken;
import org.apache.xmlbeans.impl.schema.SimpleTypeFactory;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

public interface STGuid extends XmlToken
{
    /**
     * Declared before type because interface fields initialize top to bottom, and type is computed
     * from Factory.
     */
    SimpleTypeFactory<STGuid> Factory = new SimpleTypeFactory<>(TypeSystemHolder.typeSystem, "stguid3883type");
    SchemaType type = STGuid.Factory.getType();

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

    @Override
    Node getDomNode();

    /**
     * Returns the token text; under xs:token rules whitespace is collapsed, so a value parsed from
     * "  ab  cd " reads back as "ab cd".
     */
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
     * Marks the value as nil, after which isNil() returns true.
     */
    void setNil();

    /**
     * Replaces the text held by this instance; call validate() afterwards to learn whether it
     * meets the schema type's rules.
     */
    void setStringValue(String value);

    XmlObject substitute(QName newName, SchemaType newType);

    boolean validate();

    boolean validate(XmlOptions options);

    /**
     * Compares typed values rather than identity, with valueHashCode kept consistent, so the two
     * fit together as keys in value-based lookups.
     */
    @Override
    boolean valueEquals(XmlObject obj);

    @Override
    int valueHashCode();

    String xmlText();

    @Override
    String xmlText(XmlOptions options);
}
