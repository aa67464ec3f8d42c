/*
 * Draws a speech-bubble background behind the TextView's text: a rounded rectangle filling the
 * view except for a bottom strip of arrowHeight, plus a triangle centred below it pointing down.
 * Size and color come from the ArrowTextView styleable attributes or the setters, and any size
 * left at zero is replaced with a pixel default when drawing.
 */
package cn.galvalix.sm.report.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cn.galvalix.sm.R;

@SuppressLint("AppCompatCustomView")
public class ArrowTextView extends TextView {

    private  int color;
    private  float radius;
    private float arrowWidth;
    private float arrowHeight;




    public ArrowTextView(Context context,AttributeSet attrs){
        super(context,attrs);

        ini(context,attrs);
    }

    /**
     * The typed array is recycled once the attributes are read.
     */
    private void ini(Context context,AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowTextView);

        // styleable 下标：0 箭头高度，1 箭头宽度，2 背景色，3 圆角
         radius = typedArray.getDimension(3, 0);
        arrowWidth = typedArray.getDimension(1, 0);
        arrowHeight= typedArray.getDimension(0, 0);
        color = typedArray.getColor(2, Color.RED );
        typedArray.recycle();
    }



    public ArrowTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context ,attrs,defStyleAttr);

        ini( context,attrs);
    }

    /**
     * Reads no attributes, so every field stays zero until a setter runs, and onDraw falls back to
     * its default sizes and red.
     */
    public ArrowTextView(Context context){
        super(context);
    }


    public void   setArrowWidth(float arrowWidth){
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setArrowHeight(float arrowHeight){
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setRadius(float radius){
        this.radius = radius;
        invalidate();
    }

    public void  setBgColor(int color){
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint=new Paint();
        // Zero, the value of an unset field, is treated as red, so passing 0 to setBgColor also
        // draws red.
        paint.setColor(color == 0 ? Color.RED : color);
        paint.setAntiAlias(true);

        // The defaults are written back into the fields, so later draws keep them; COMPLEX_UNIT_PX
        // returns the value unchanged, giving 5, 20 and 15 pixels.
        if(radius==0){
            radius= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,5,getResources().getDisplayMetrics());
        }

        if(arrowWidth==0){
            arrowWidth= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,20,getResources().getDisplayMetrics());
        }

        if(arrowHeight==0){
            arrowHeight= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,15,getResources().getDisplayMetrics());
        }

        int xmid=getWidth()/2;
        Float h=getHeight()-arrowHeight;

        canvas.drawRoundRect(new RectF(0, 0, getWidth(), h), radius, radius, paint);
        Path path=new Path();
        path.setFillType(Path.FillType.EVEN_ODD);

        float x1=xmid-arrowWidth/2;
        float x2=xmid+arrowWidth/2;
        float x3=xmid;

        // The arrow base sits one pixel above the rectangle's bottom edge so the two shapes
        // overlap. Example: a 200 by 100 view with default sizes draws the rectangle down to y 85
        // and the triangle from x 90 to 110 at y 84 down to its tip at (100, 100).
        float y1=h-1;
        float y2=h-1;
        float y3=h+arrowHeight;
        path.moveTo(x3,y3);
        path.lineTo(x1,y1);
        path.lineTo(x2,y2);
        path.lineTo(x3,y3);
        path.close();
        canvas.drawPath(path,paint);
        // Called last so the text is painted over the bubble.
        super.onDraw(canvas);


    }
}
