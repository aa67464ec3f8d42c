// Stand-in for com.youth.banner.loader.ImageLoader (youth Banner 1.x, not served): the app's
// hook that puts one banner image into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
