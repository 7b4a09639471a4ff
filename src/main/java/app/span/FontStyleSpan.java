/*
 * Text span that applies a FontInfo's typefaces when text is both drawn and measured, choosing
 * among regular, bold, italic and bold-italic faces from its bold and italic flags. The flags
 * start false and are changed with setBold and setItalic. Because updateDrawState and
 * updateMeasureState both go through applyStyle, measured widths match the drawn glyphs.
 */
package app.span;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import font.FontInfo;

public class FontStyleSpan extends TypefaceSpan {
    private final FontInfo fontInfo;
    private boolean bold;
    private boolean italic;

    public FontStyleSpan(FontInfo fontInfo) {
        super(fontInfo.getFamilyName());
        this.fontInfo = fontInfo;
    }

    /**
     * Starts from the regular face and then overrides it flag by flag; each later setTypeface
     * replaces the earlier one, so the order of the steps decides the final face.
     */
    private void applyStyle(Paint paint, FontInfo fontInfo) {
        paint.setAntiAlias(true);
        paint.setTypeface(fontInfo.getRegularTypeface());
        if (bold) {
            // If fontInfo.isBold() is true, bold is synthesized with fake bold; otherwise the
            // separate bold face is selected.
            if (fontInfo.isBold()) {
                paint.setFakeBoldText(true);
            } else {
                paint.setTypeface(fontInfo.getBoldTypeface());
            }
        }
        if (italic) {
            if (fontInfo.isItalic()) {
                // A negative skew of a quarter slants the glyphs to the right, standing in for an
                // italic face.
                paint.setTextSkewX(-0.25f);
            } else {
                paint.setTypeface(fontInfo.getItalicTypeface());
                // Selecting the italic face discards any bold face chosen above, so fake bold
                // restores the weight when no bold-italic face exists.
                if (bold && !fontInfo.isBold() && fontInfo.getBoldItalicTypeface() == null) {
                    paint.setFakeBoldText(true);
                }
            }
        }
        // Last override: with both flags set and a bold-italic face present, that face wins over
        // every earlier choice.
        if (bold && italic && fontInfo.getBoldItalicTypeface() != null) {
            paint.setTypeface(fontInfo.getBoldItalicTypeface());
        }
    }

    public FontInfo getFontInfo() {
        return fontInfo;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    @Override
    public void updateDrawState(TextPaint state) {
        applyStyle(state, fontInfo);
    }

    @Override
    public void updateMeasureState(TextPaint state) {
        applyStyle(state, fontInfo);
    }
}
