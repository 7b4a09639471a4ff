package app.chart;

/**
 * String-based version of a {@link Series}.
 */
public interface TextSeries extends Series<String>{
}
