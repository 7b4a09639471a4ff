/*
 * Input filter for a numeric text field that checks each edit against integer bounds fixed at
 * construction.
 */
package filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text is a whole number within [min, max].
 */
public class RangeInputFilter implements InputFilter {
    private final int min;
    private final int max;

    /**
     * Both bounds are parsed here, so a bound that is not an integer string throws
     * NumberFormatException when the filter is built.
     */
    public RangeInputFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: dest before dstart, the inserted source
        // span, then dest after dend. For example, dest "12" with "3" inserted at 2 gives "123".
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // Deleting everything is allowed, so the field can be emptied whatever min is.
        if (result.isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // Returning "" drops the edit. This covers text that is not a number, such as "-", and
        // numbers outside the range, such as "150" when max is 100.
        return "";
    }
}
