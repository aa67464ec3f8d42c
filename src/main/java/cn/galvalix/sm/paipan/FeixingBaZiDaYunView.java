/*
 * Draws a one-row dayun table: the width is split into nine equal columns and the height into six
 * units, with border lines, a divider two units down, and a left label column showing 大 over 运.
 * Columns 1 to 8 each show one year string above one bazi string. setYears and setBaZi store the
 * arrays and redraw; nothing is drawn until both are set.
 */
package cn.galvalix.sm.paipan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.sm.R;

public class FeixingBaZiDaYunView extends View
{
    private String[] years = null;
    private String[] baZis = null;
    private Paint paint = new Paint();
    TextPaint textPaint = new TextPaint();

    public FeixingBaZiDaYunView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (years == null || baZis == null)
        {
            super.onDraw(canvas);
            return;
        }
        float width = getWidth();
        float height = getHeight();
        // Example: a 900 by 120 view gives columns 100 wide and units 20 high, so the divider sits
        // at y 40 and starts at x 100, leaving the label column undivided.
        float eachWidth = width / 9;
        float eacHeight = height / 6;
        paint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setColor(getResources().getColor(R.color.feixingbazi));
        canvas.drawLine(0, 2, width, 2, paint);
        canvas.drawLine(0, height - 2, width, height - 2, paint);
        canvas.drawLine(eachWidth, 2 * eacHeight, width, eacHeight * 2, paint);
        paint.setColor(getResources().getColor(R.color.feixingbazi));
        textPaint.setColor(paint.getColor());
        textPaint.setTextSize(getResources().getDimension(R.dimen.fexing_bazi_dayun_size));
        textPaint.measureText("一");
        for (int i = 0; i < 10; i++)
        {
            // Ten lines bound nine columns; the first moves right by 1 and the last left by 1 so
            // both stay inside the view, e.g. 0 becomes 1 and 900 becomes 899.
            float x = i * eachWidth + (i == 0 ? 1 : 0) + (i == 9 ? -1 : 0);
            canvas.drawLine(x, 1, x, height - 1, paint);
            if ((i > 0 && i < 9))
            {
                // Column i shows entry i - 1, so each array needs at least eight entries;
                // StaticLayout wraps the text to the column width.
                StaticLayout yearLayout = new StaticLayout(years[i - 1], textPaint, (int)eachWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                canvas.save();
                canvas.translate(eachWidth / 8 + x, eacHeight / 3);
                yearLayout.draw(canvas);
                canvas.restore();
                StaticLayout bazilayout = new StaticLayout(baZis[i - 1], textPaint, (int)eachWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                canvas.save();
                canvas.translate(eachWidth / 3 + x, 5 * eacHeight / 2);
                bazilayout.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawText("大", eachWidth / 3, 5 * eacHeight / 2, textPaint);
        canvas.drawText("运", eachWidth / 3, 5 * eacHeight, textPaint);
        super.onDraw(canvas);
    }

    public void setYears(String[] years)
    {
        this.years = years;
        invalidate();
    }

    public void setBaZi(String[] baZis)
    {
        this.baZis = baZis;
        invalidate();
    }
}
