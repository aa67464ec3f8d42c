/*
 * Splits its height into equal cells, one per letter, and uses them both to draw and to hit-test.
 * chosen links the two: a touch sets it when the finger enters another cell, and lift or cancel
 * resets it to -1. Each change redraws, so the chosen letter shows in blue. The listener and the
 * TextView are optional and are called only when the cell changes.
 */
package cn.galvalix.sm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside the contact list: draws the given letters top to bottom; touching one
 * reports it to the listener and shows it in the given TextView until the finger lifts.
 */
public class SideBar extends View {
    private List<String> letters = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no letter is touched, so it matches no drawn index.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexText(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / letters.size();
        // Text is 80% of the smaller of cell height and bar width. A bar 520px high and 30px wide
        // with 26 letters has 20px cells and gets 16px text.
        paint.setTextSize(Math.min(cell, getWidth()) * 0.8f);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.GRAY);
            String s = letters.get(i);
            canvas.drawText(s, (getWidth() - paint.measureText(s)) / 2, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With no letters the touch is not consumed.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        }
        // With 26 letters on 520px, y = 105 gives 5.25, which is cell 5. A y at or below the
        // bottom edge gives 26 or more, and the check below ignores it.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (index != chosen && index >= 0 && index < letters.size()) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters.get(index));
            }
            if (textView != null) {
                textView.setText(letters.get(index));
                textView.setVisibility(VISIBLE);
            }
            invalidate();
        }
        // Consuming every event keeps the rest of the gesture, including the lift, coming to this
        // view.
        return true;
    }
}
