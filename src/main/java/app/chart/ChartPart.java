/*
 * Base for a chart part. When built from an existing part, it parses its chart space XML from the
 * part's input stream, and it serializes that chart space back on commit. Before serializing,
 * commit writes any document passed to setDocument into a package part. writeDocument reuses the
 * target of an existing relationship of the package type, or otherwise creates a part from the
 * subclass's getPartName and getRelationType. applyCellReferences walks the series groups and
 * rebinds each referenced series to a range of a given workbook, built through SeriesFactory.
 */
package app.chart;

import E3.M0_2;
import E3.U0_2;

import J3.Z_2;
import J3.z0_2;

import K2.g;

import O2.h;

import Y3.i;
import Y3.m;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * A base class for document parts that hold a chart space.
 */
public abstract class ChartPart extends K2.b implements z3.a_2 {
    /**
     * Pending embedded document, set by setDocument; commit writes it only when it is non-null.
     */
    private U0_2 document;
    /**
     * Part number passed to createPart for a new package part; the shown code never changes it, so
     * createChartPart passes 0.
     */
    private int partIndex = 0;
    protected List<Object> extraParts = new ArrayList<>();
    private long timestamp = 0;
    protected final Y3.c chartSpace;

    protected ChartPart() {
        chartSpace = Y3.c.Z1.f();
        chartSpace.L6();
        throw null;
    }

    /**
     * The stream is closed on both success and failure; if closing fails during an error, that
     * failure is attached as suppressed so the parse error is the one thrown.
     */
    protected ChartPart(O2.c part) throws IOException, Z_2 {
        super(part);
        InputStream in = part.l();
        try {
            chartSpace = m.b2.b(in, g.a).s0();
        } catch (Throwable t) {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable t2) {
                    t.addSuppressed(t2);
                }
            }
            throw t;
        }
        if (in != null) {
            in.close();
        }
    }

    private O2.c createChartPart(K2.f name, K2.d rel) throws N2.a_2 {
        h ci = createPart(name, rel
                , partIndex);
        setPartName(ci.a());
        return V1(ci);
    }

    private Map<Long, Object> loadChartMap() {
        getTextBody();
        throw null;
    }

    private Map<Long, Object> loadExtraMap() {
        getTextBody();
        throw null;
    }

    /**
     * Returns the target of the first relationship whose type equals the package relationship
     * type, or null when none matches, which tells writeDocument to create a part.
     */
    private O2.c findPackageRelation() throws N2.a_2 {
        for (K2.b.a_2 rel : T1()) {
            if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package".equals(rel.b().b())) {
                return V1(rel.b());
            }
        }
        return null;
    }

    /**
     * Acts only on the first relationship of the package type and returns at once; with no such
     * relationship nothing happens.
     */
    private void markPackageRelation() {
        for (K2.b.a_2 rel : T1()) {
            if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package".equals(rel.b().b())) {
                rel.a().f2(true);
                return;
            }
        }
    }

    @Override
    protected void commit() throws IOException {
        g config = g.a;
        z0_2 writer = new z0_2(config);
        writer.u0(new QName(Y3.c.a2.getName().getNamespaceURI(), "chartSpace", "c"));
        U0_2 pendingDocument = this.document;
        if (pendingDocument != null) {
            try {
                writeDocument(pendingDocument);
            } catch (N2.a_2 e) {
                throw new K2.c(e);
            }
        }
        OutputStream out = M1().n();
        try {
            this.chartSpace.A1(out, writer);
        } catch (Throwable t) {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable t2) {
                    t.addSuppressed(t2);
                }
            }
            throw t;
        }
        if (out != null) {
            out.close();
        }
    }

    public h createPart(K2.f partName, K2.d relationType, int partNumber) {
        return F1(null, partName, H1(partName, relationType, partNumber, true).a()).b();
    }

    public Y3.b getChartData() {
        this.chartSpace.u5();
        return null;
    }

    public Y3.c getChartSpace() {
        return this.chartSpace;
    }

    protected i getTextBody() {
        getChartData();
        throw null;
    }

    protected abstract K2.d getRelationType();

    public List<SeriesGroup> getSeriesGroups() {
        new LinkedList<>();
        getTextBody();
        loadChartMap();
        loadExtraMap();
        throw null;
    }

    protected abstract K2.f getPartName();
    public void copyChartSpaceFrom(ChartPart other) {
        getChartSpace().s7(other.getChartSpace());
    }

    /**
     * Rebinds the references of every series to cells of the given workbook.
     *
     * @param workbook The workbook for the chart's data.
     */
    public void applyCellReferences(M0_2 workbook) {
        // Each entry starts from its current category and values; only series whose isReference is
        // true are replaced, so literal-only series reach replaceData unchanged.
        for (SeriesGroup group : getSeriesGroups()) {
            for (SeriesGroup.Entry entry : group.entries) {
                Series<?> key = entry.category;
                NumericSeries<?> value = entry.values;
                // If parsing a range throws IllegalArgumentException, the remaining rebinding for
                // this entry is skipped, but replaceData and refresh still run with whatever key
                // and value hold, e.g. a rebound category with the old values.
                try {
                    // Rebind the category data
                    if (key != null && key.isReference()) {
                        String ref = entry.category
                                .getFormula();
                        // The sheet name sits before '!', and only the text after it is parsed as
                        // a range, e.g. Sheet1!A1:A5 gives A1:A5; with no '!', indexOf returns -1
                        // and the whole formula is parsed.
                        int bang = ref.indexOf('!');
                        w3.c range = w3.c.B0(ref.substring(bang + 1));
                        // The category keeps its kind: numeric categories become numeric series
                        // and copy the old literal, while others become text series, which carry
                        // no literal.
                        key = entry.category.isNumeric()
                                ? SeriesFactory.createNumericSeries(workbook, range)
                                : SeriesFactory.createTextSeries(workbook, range);
                        // Numeric series may have literal data
                        if (key.isNumeric()) {
                            //noinspection unchecked
                            ((NumericSeries<Double>) key)
                                    .setLiteral(entry.category.getLiteral());
                        }
                    }
                    // Rebind the value data
                    Series<?> values = entry.values;
                    if (values != null && values.isReference()) {
                        String ref = entry.values
                                .getFormula();
                        int bang = ref.indexOf('!');
                        w3.c range = w3.c.B0(ref.substring(bang + 1));
                        // Values are always rebuilt as numeric series and keep their old literal.
                        value = SeriesFactory.createNumericSeries(workbook, range);
                        value.setLiteral(entry.values.getLiteral());
                    }
                } catch (IllegalArgumentException ignored) {
                    // Usually a bad range
                }
                // Apply the reference
                entry.replaceData(key, value);
                entry.refresh();
            }
        }
    }

    /**
     * Fails with N2.a_2 when no package part exists and either the name or the relation type is
     * null. The relation is marked before the document is written, and the stream is closed on
     * both paths.
     */
    public void writeDocument(U0_2 doc) throws IOException, N2.a_2 {
        //find or create package part of the chart part
        O2.c chartPart = findPackageRelation();
        if (chartPart == null) {
            K2.f partName = getPartName();
            K2.d type = getRelationType();
            if (partName == null || type == null) {
                throw new N2.a_2("unable to determine chart relations");
            }
            chartPart = createChartPart(partName, type);
        }
        OutputStream stream = chartPart.n();
        try {
            markPackageRelation();
            doc.write(stream);
        } catch (Throwable t) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable t2) {
                    t.addSuppressed(t2);
                }
            }
            throw t;
        }
        if (stream != null) {
            stream.close();
        }
    }

    public void setPartName(String contentType) {
        Y3.c cs = getChartSpace();
        if (cs.F1()) {
            cs.u2();
        } else {
            cs.W3();
        }
        throw null;
    }

    /**
     * Only stored here; nothing is written until commit.
     */
    public void setDocument(U0_2 document) {
        this.document = document;
    }
}
