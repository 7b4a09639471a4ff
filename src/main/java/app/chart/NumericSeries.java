package app.chart;

/**
 * A series whose literal can be set after creation, unlike the base Series interface.
 */
public interface NumericSeries<T extends Number> extends Series<T>{
    /**
     * @param literal The literal data to set for this series.
     */
    void setLiteral(String literal);
}
