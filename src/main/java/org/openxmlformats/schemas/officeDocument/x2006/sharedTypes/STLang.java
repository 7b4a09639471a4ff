/*
 * Declares a string-valued XML simple type whose schema type comes from
 * TypeSystemHolder.typeSystem, looked up by name through Factory and kept in the type constant.
 * Code creating or parsing values goes through Factory, and code checking a value's kind compares
 * its schemaType() with type. The methods restate the XmlString and XmlObject operations. Text
 * access, comparison, copying, XPath-style queries, validation and the several save targets can
 * all be called on this interface.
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
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.schema.SimpleTypeFactory;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

public interface STLang extends XmlString
{
    /**
     * Stays above type, because interface fields initialize in source order and type depends on
     * Factory being set.
     */
    SimpleTypeFactory<STLang> Factory = new SimpleTypeFactory<>(TypeSystemHolder.typeSystem, "stlang46a8type");
    SchemaType type = STLang.Factory.getType();

    /**
     * Returns an object for the same XML recast to newType; later work should go through the
     * returned reference.
     */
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

    /**
     * Runs an XQuery expression with this value as context and returns the matches; the selectPath
     * methods further down take path expressions instead.
     */
    XmlObject[] execQuery(String query);

    XmlObject[] execQuery(String query, XmlOptions options);

    @Override
    Node getDomNode();

    @Override
    String getStringValue();

    @Override
    boolean isImmutable();

    @Override
    boolean isNil();

    /**
     * Returns the lock shared by the XML store behind this value, for callers that synchronize
     * across threads.
     */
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

    void setNil();

    /**
     * Replaces the stored text; validate() afterwards reports whether it still meets this schema
     * type's rules.
     */
    void setStringValue(String value);

    XmlObject substitute(QName newName, SchemaType newType);

    boolean validate();

    boolean validate(XmlOptions options);

    @Override
    boolean valueEquals(XmlObject obj);

    @Override
    int valueHashCode();

    /**
     * Serializes the value as XML text; the options overload controls formatting such as pretty
     * printing.
     */
    String xmlText();

    @Override
    String xmlText(XmlOptions options);
}
