package app.chart;

import E3.H_2;
import E3.I0_2;
import E3.M0_2;

import u3.g;
import u3.h;

/**
 * A factory to create different types of series.
 */
public class SeriesFactory {

    /**
     * Create a numeric series.
     *
     * @param workbook The source of the cells in {@code ref}.
     * @param ref A {@link w3.c}.
     * @return A {@link NumericSeries} which contains all numeric values
     * for the data cells in the given CellRange.
     */
    public static NumericSeries<Double> createNumericSeries(M0_2 workbook, w3.c ref) {
        // Cells that are not numeric read back as null, not zero.
        return new NumberSeriesImpl(workbook, ref);
    }

    /**
     * Create a text series.
     *
     * @param workbook The source of the cells in {@code ref}.
     * @param ref A {@link w3.c}.
     * @return A {@link TextSeries} which contains the String values
     * for any String cells in the given CellRange.
     */
    public static TextSeries createTextSeries(M0_2 workbook, w3.c ref) {
        // Cells that are not string cells read back as null.
        return new TextSeriesImpl(workbook, ref);
    }

    /**
     * The range and count are fixed at construction, so size() does not follow later changes to
     * the sheet.
     */
    private static abstract class AbstractSeries<T> implements Series<T> {
        private final M0_2 workbook;
        private final w3.c range;
        private final int count;
        private final H_2 formatter;

        protected AbstractSeries(M0_2 workbook, w3.c ref) {
            this.workbook = workbook;
            range = ref.q0();
            count = range.H();
            formatter = workbook.P().u().a();
        }

        @Override
        public int size() {
            return count;
        }

        @Override
        public boolean isReference() {
            return true;
        }

        @Override
        public String getFormula() {
            //noinspection ConstantConditions
            return range.u0(workbook.e(), true);
        }

        /**
         * Maps a flat index to a cell in row-major order. For example, with startRow 2, startCol 1
         * and a last column of 3, ncols is 3, so index 4 gives row 3, col 2. An index outside 0 to
         * count - 1 throws.
         */
        protected h getCell(int index) {
            if (index < 0 || index >= count) {
                throw new IndexOutOfBoundsException("Index must be between 0 and " +
                        (count - 1) + " (inclusive), given: " + index);
            }
            int startRow = range.c();
            int startCol = range.b();
            int ncols = (range.f() - startCol) + 1;
            int row = startRow + (index / ncols);
            int col = startCol + (index % ncols);
            I0_2 sheetRow = workbook.n(row);
            // A row absent from the workbook gives null, which getValue reports as no value.
            if (sheetRow == null) {
                return null;
            }
            return formatter.d(sheetRow.S0(col));
        }
    }

    private static class NumberSeriesImpl extends AbstractSeries<Double>
            implements NumericSeries<Double> {
        /**
         * Stays null until setLiteral is called.
         */
        private String literal;

        protected NumberSeriesImpl(M0_2 workbook, w3.c ref) {
            super(workbook, ref);
        }

        @Override
        public void setLiteral(String literal) {
            this.literal = literal;
        }

        @Override
        public String getLiteral() {
            return literal;
        }

        @Override
        public boolean isNumeric() {
            return true;
        }

        @Override
        public Double getValue(int index) {
            h cell = getCell(index);
            // Any cell type other than NUMERIC reads as null.
            if (cell != null && cell.c() == g.NUMERIC) {
                //noinspection ConstantConditions
                return cell.f();
            }
            return null;
        }
    }

    private static class TextSeriesImpl extends AbstractSeries<String>
            implements TextSeries {

        protected TextSeriesImpl(M0_2 workbook, w3.c ref) {
            super(workbook, ref);
        }

        @Override
        public String getLiteral() {
            // Text series never carry literal data.
            return null;
        }

        @Override
        public boolean isNumeric() {
            return false;
        }

        @Override
        public String getValue(int index) {
            h cell = getCell(index);
            if (cell != null && cell.c() == g.STRING) {
                //noinspection ConstantConditions
                return cell.g();
            }
            return null;
        }
    }
}
