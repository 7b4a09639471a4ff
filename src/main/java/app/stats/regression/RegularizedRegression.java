/*
 * Regression that, once data is set, pairs the design with lambda in an m instance and builds its
 * solver from that and the stored responses. lambda defaults to 0 and is fixed at construction.
 */
package app.stats.regression;

import Y1.c;

import a2.m;
import a2.r;

public class RegularizedRegression extends AbstractRegression {
    private final double lambda;
    /**
     * Stays null until setData runs, so coefficients can only be read after newSampleData.
     */
    private m ridge = null;

    public RegularizedRegression() {
        this(0);
    }

    public RegularizedRegression(double lambda) {
        this.lambda = lambda;
    }

    @Override
    protected r newSolver() {
        return ridge.b().b(getDecomposition());
    }

    @Override
    protected void setData(double[][] data) {
        super.setData(data);
        // Rebuilt on each setData, so it always reflects the latest design.
        ridge = new m(getDesign(), lambda);
    }

    /**
     * Validates the sample data, then stores the y values and the predictor rows x.
     */
    public void newSampleData(double[] y, double[][] x) throws c {
        // Validation runs before anything is stored, so input it rejects leaves the earlier data
        // in place.
        validateSampleData(x, y);
        setY(y);
        setData(x);
    }
}
