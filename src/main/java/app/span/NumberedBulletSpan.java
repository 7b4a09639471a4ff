/*
 * Leading-margin span that draws a marker before the first line of its paragraph: "N." for a given
 * number, or a bullet when number is -1, which the no-argument constructor sets. The margin is 12
 * pixels for numbered items and 8 for bullets, so a number 7 item draws "7." inside a 12-pixel
 * indent.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class NumberedBulletSpan implements LeadingMarginSpan {
    private final int number;

    public NumberedBulletSpan() {
        number = -1;
    }
    public NumberedBulletSpan(int number) {
        this.number = number;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return number != -1 ? 12 : 8;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top,
                                  int baseline, int bottom, CharSequence text, int st, int en,
                                  boolean first, Layout layout) {
        // Draws only on the line where the span starts, so wrapped continuation lines keep the
        // indent but get no marker.
        if (((Spanned)text).getSpanStart(this) == st)
        {
            // The paint is shared with text drawing, so its style is saved here and restored
            // afterwards.
            Paint.Style style = p.getStyle();
            p.setStyle(Paint.Style.FILL);

            if (number != -1)
                c.drawText(number + ".", x + dir, baseline, p);
            else
                c.drawText("•", x + dir, baseline, p);

            p.setStyle(style);
        }
    }
}
