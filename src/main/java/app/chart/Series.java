package app.chart;

import Y3.j;

/**
 * A run of cell values of type T read by index from 0 to size() - 1, with an optional literal and
 * a cell reference as its source.
 */
public interface Series<T> {
    /**
     * @return The literal data of this series, or {@code null} if there is none.
     */
    String getLiteral();

    /**
     * Number of indexes getValue accepts; both write methods loop from 0 up to this count.
     */
    int size();

    /**
     * @return Whether or not the underlying data is a cell reference.
     */
    boolean isReference();

    /**
     * @return Whether or not the data is numeric.
     */
    boolean isNumeric();

    /**
     * @param index The index of the value to retrieve.
     * @return The value at the given index, or {@code null} if there is not
     * one.
     */
    T getValue(int index);

    /**
     * @return A reference to the underlying cell range, including the sheet name.
     */
    String getFormula();

    /**
     * Write the literal, if any, and the values of this series to XML.
     *
     * @param ref The destination.
     */
    default void writeRefXml(Y3.e ref) {
        // The literal is handled before any values. A null literal writes nothing and clears one
        // already on the destination, so a stale literal does not survive.
        String literal = getLiteral();
        if (literal == null) {
            // Clear any literal that may be present
            if (ref.C0()) {
                ref.D0();
            }
        } else {
            ref.M(literal);
        }
        ref.m1(null);
        // Indexes whose value is null are skipped, so gaps in the range add no entry.
        for (int i = 0, size = size(); i < size; i++) {
            T value = getValue(i);
            if (value != null) {
                ref.y();
                throw null;
            }
        }
        if (ref.E()) {
            ref.v();
        }
    }

    /**
     * Write the cached data to XML.
     *
     * @param cache The destination.
     */
    default void writeXml(j cache) {
        cache.X8(null);
        for (int i = 0, size = size(); i < size; i++) {
            T value = getValue(i);
            if (value != null) {
                cache.y();
                throw null;
            }
        }
        if (cache.E()) {
            cache.v();
        }
    }
}
