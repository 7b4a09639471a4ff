/*
 * Declares a schema simple type that narrows STPercentage, resolved by name from
 * TypeSystemHolder.typeSystem through its own Factory and kept in the type constant. Every method
 * below carries @Override and adds no behaviour of its own; each restates an inherited XmlObject
 * operation so it can be called directly on this interface. An instance reports this narrower type
 * from schemaType(), so validate() checks it against this type's rules and not only those of
 * STPercentage.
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
import org.apache.xmlbeans.impl.schema.SimpleTypeFactory;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

public interface STFixedPercentage extends STPercentage
{
    /**
     * Must stay declared above type, since interface fields initialize in source order and type
     * reads from Factory during that step.
     */
    SimpleTypeFactory<STFixedPercentage> Factory = new SimpleTypeFactory<>(TypeSystemHolder.typeSystem, "stfixedpercentage67detype");
    SchemaType type = STFixedPercentage.Factory.getType();

    /**
     * Returns an object viewing the same XML under newType; keep working through the returned
     * reference rather than this one.
     */
    @Override
    XmlObject changeType(SchemaType newType);

    @Override
    int compareTo(Object obj);

    @Override
    int compareValue(XmlObject obj);

    /**
     * Both copy forms return XmlObject, so a caller wanting the narrower type casts the result
     * back to STFixedPercentage.
     */
    @Override
    XmlObject copy();

    @Override
    XmlObject copy(XmlOptions options);

    @Override
    XmlDocumentProperties documentProperties();

    @Override
    void dump();

    @Override
    XmlObject[] execQuery(String query);

    @Override
    XmlObject[] execQuery(String query, XmlOptions options);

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

    @Override
    InputStream newInputStream();

    @Override
    InputStream newInputStream(XmlOptions options);

    @Override
    Reader newReader();

    @Override
    Reader newReader(XmlOptions options);

    @Override
    XMLStreamReader newXMLStreamReader();

    @Override
    XMLStreamReader newXMLStreamReader(XmlOptions options);

    @Override
    void save(File file) throws IOException;

    @Override
    void save(File file, XmlOptions options) throws IOException;

    @Override
    void save(OutputStream os) throws IOException;

    @Override
    void save(OutputStream os, XmlOptions options) throws IOException;

    @Override
    void save(Writer w) throws IOException;

    @Override
    void save(Writer w, XmlOptions options) throws IOException;

    @Override
    void save(ContentHandler ch, LexicalHandler lh) throws SAXException;

    @Override
    void save(ContentHandler ch, LexicalHandler lh, XmlOptions options) throws SAXException;

    /**
     * Reports the instance's actual schema type, which can be narrower than the type constant, so
     * equality with type is a strict test.
     */
    @Override
    SchemaType schemaType();

    @Override
    XmlObject selectAttribute(String attributeUri, String attributeLocalName);

    @Override
    XmlObject selectAttribute(QName attributeName);

    @Override
    XmlObject[] selectAttributes(QNameSet attributeNameSet);

    @Override
    XmlObject[] selectChildren(String elementUri, String elementLocalName);

    @Override
    XmlObject[] selectChildren(QName elementName);

    @Override
    XmlObject[] selectChildren(QNameSet elementNameSet);

    @Override
    XmlObject[] selectPath(String path);

    @Override
    XmlObject[] selectPath(String path, XmlOptions options);

    @Override
    XmlObject set(XmlObject srcObj);

    @Override
    void setNil();

    @Override
    void setStringValue(String value);

    @Override
    XmlObject substitute(QName newName, SchemaType newType);

    /**
     * Returns false instead of throwing when the value breaks this type's constraints; the options
     * form can carry an error listener to collect the reasons.
     */
    @Override
    boolean validate();

    @Override
    boolean validate(XmlOptions options);

    @Override
    boolean valueEquals(XmlObject obj);

    @Override
    int valueHashCode();

    @Override
    String xmlText();

    @Override
    String xmlText(XmlOptions options);
}
