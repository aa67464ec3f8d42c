package cn.galvalix.sm.activity.home;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.galvalix.sdk.networks.business.ServerRoot;

/**
 * Helpers for the WeChat mini-program share: fetch the thumbnail (through the server-root setting)
 * and encode it.
 */
public class Util {

    /** The bytes at url (an empty array when it cannot be read). */
    public static byte[] getHtmlByteArray(String url) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerRoot.rewrite(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            out.reset();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return out.toByteArray();
    }

    /** The bitmap as PNG bytes; the bitmap is recycled afterwards when needRecycle is set. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
