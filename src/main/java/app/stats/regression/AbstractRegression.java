/*
 * Base for linear regressions: setData builds the design from the predictor rows, setY stores the
 * responses, and each subclass turns them into a solver whose d() result getCoefficients returns.
 * Both setters throw on null or empty input, and validateSampleData checks that x and y fit
 * together before either is stored.
 */
package app.stats.regression;

import Y1.i;
import Y1.l;

import Z1.e;

import a2.c;
import a2.d;
import a2.o;
import a2.r;

public abstract class AbstractRegression {
    private o design;
    private r decomposition;
    /**
     * setData reads this only while building the design, so it must be set before the data.
     */
    private boolean noIntercept = false;

    protected abstract r newSolver();

    /**
     * Builds a new solver on every call rather than caching one.
     */
    public double[] getCoefficients() {
        return newSolver().d();
    }

    protected o getDesign() {
        return design;
    }

    protected r getDecomposition() {
        return decomposition;
    }

    protected void setData(double[][] data) {
        if (data == null) {
            throw new l();
        } else if (data.length == 0) {
            throw new i();
        } else {
            if (noIntercept) {
                design = new c(data, true);
            } else {
                // Prepend a column of ones for the intercept term
                int columns = data[0].length;
                double[][] augmentedData = new double[data.length][columns + 1];

                for (int i = 0; i < data.length; ++i) {
                    // Every row must match the first row's width; a ragged row throws Y1.b with
                    // its own length and the expected width.
                    if (data[i].length != columns) {
                        throw new Y1.b(data[i].length, columns);
                    }

                    System.arraycopy(data[i], 0, augmentedData[i], 1, columns);
                    augmentedData[i][0] = 1;
                }

                this.design = new c(augmentedData, false);
            }
        }
    }

    protected void setY(double[] y) {
        if (y == null) {
            throw new l();
        } else if (y.length == 0) {
            throw new i();
        } else {
            this.decomposition = new d(y);
        }
    }

    public void setNoIntercept(boolean noIntercept) {
        this.noIntercept = noIntercept;
    }

    /**
     * Checks run in this order: nulls, a length mismatch, emptiness, then too few rows, so x[0] is
     * read only once x is known to be non-empty.
     */
    protected void validateSampleData(double[][] x, double[] y) throws Y1.c {
        if (x == null || y == null) {
            throw new l();
        } else if (x.length != y.length) {
            throw new Y1.b(y.length, x.length);
        } else if (x.length == 0) {
            throw new i();
        } else if (x[0].length + 1 > x.length) {
            throw new Y1.c(e.NOT_ENOUGH_DATA_FOR_NUMBER_OF_PREDICTORS, x.length, x[0].length);
        }
    }
}
