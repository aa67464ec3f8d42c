package cn.galvalix.sm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text written in vertical columns, read top to bottom and right to left, as in the yearly summary.
 * The view is as wide as its columns; after each layout it sends message 1 to the handler so that
 * a surrounding HorizontalScrollView can scroll to the first (rightmost) column.
 */
public class TextViewVertical extends View {

    private static final int MSG_LAYOUT_DONE = 1;

    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler handler;
    private int textWidth;

    public TextViewVertical(Context context) {
        this(context, null);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    /** Size of one character in pixels. */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Width of all columns, in pixels. */
    public int getTextWidth() {
        return textWidth;
    }

    private float lineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float columnWidth() {
        return paint.getTextSize() * 1.5f;
    }

    private int charsPerColumn(int height) {
        int usable = height - getPaddingTop() - getPaddingBottom();
        return Math.max(1, (int) (usable / lineHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            height = getResources().getDisplayMetrics().heightPixels / 2;
        }
        int perColumn = charsPerColumn(height);
        int columns = text.length() == 0 ? 0 : (text.length() + perColumn - 1) / perColumn;
        textWidth = (int) Math.ceil(columns * columnWidth());
        setMeasuredDimension(textWidth + getPaddingLeft() + getPaddingRight(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (handler != null) {
            handler.sendEmptyMessage(MSG_LAYOUT_DONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int perColumn = charsPerColumn(getHeight());
        float colWidth = columnWidth();
        float lineHeight = lineHeight();
        float ascent = -paint.getFontMetrics().ascent;
        float right = getWidth() - getPaddingRight();
        for (int i = 0; i < text.length(); i++) {
            int column = i / perColumn;
            int row = i % perColumn;
            float x = right - colWidth * column - colWidth / 2;
            float y = getPaddingTop() + row * lineHeight + ascent;
            canvas.drawText(text, i, i + 1, x, y, paint);
        }
    }
}
