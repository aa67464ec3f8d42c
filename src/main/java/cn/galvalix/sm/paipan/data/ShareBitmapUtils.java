package cn.galvalix.sm.paipan.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands a chart picture from one screen to the next (kept as a PNG in the cache directory under a
 * key) and marks palace pictures with a label.
 */
public class ShareBitmapUtils {

    private static File file(Context context, String key) {
        return new File(context.getCacheDir(), "share_" + key + ".png");
    }

    public static void putBitmap(Context context, String key, Bitmap bitmap) {
        File file = file(context, key);
        if (bitmap == null) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The picture kept under key, or defaultBitmap when there is none. */
    public static Bitmap getBitmap(Context context, String key, Bitmap defaultBitmap) {
        File file = file(context, key);
        if (!file.exists()) {
            return defaultBitmap;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap != null ? bitmap : defaultBitmap;
    }

    /** A copy of src with mark written in its top left corner in the given text size. */
    public static Bitmap createWatermark(Bitmap src, String mark, float textSize) {
        if (src == null) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (mark == null || mark.trim().length() == 0) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(textSize);
        canvas.drawText(mark, textSize / 2, textSize * 1.5f, paint);
        return result;
    }
}
