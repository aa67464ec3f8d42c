/*
 * Sizes itself around its label and paints it as a pill. onMeasure asks for the text width plus
 * one text size of padding per side, and for the font height plus one text size. onDraw fills the
 * view with a rectangle rounded by half its height and centres the text in it. setText requests a
 * layout as well as a redraw because the size depends on the text, while setColorBG only redraws.
 */
package cn.galvalix.sm.report.dayun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A clickable label of the fortune histograms: white text on a rounded background of the given colour.
 */
public class HomeButtonView extends View {

    private String text = "";
    private int colorBG = Color.GRAY;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public HomeButtonView(Context context) {
        this(context, null);
    }

    public HomeButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp in pixels for this display; onMeasure also uses this size as the padding.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        setClickable(true);
    }

    public void setText(String text) {
        // Null becomes an empty string, so measuring and drawing never get null.
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setColorBG(Integer color) {
        colorBG = color == null ? Color.GRAY : color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int padding = (int) textPaint.getTextSize();
        // With a 24px text size, a 50px-wide label asks for 50 + 2 × 24 = 98px.
        int w = (int) textPaint.measureText(text) + padding * 2;
        int h = (int) (fm.descent - fm.ascent) + padding;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        bgPaint.setColor(colorBG);
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent + descent lowers the baseline until
        // the glyphs' middle sits at the view's centre.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
