/*
 * Wraps Glide requests in one-call helpers that load a URL, resource id or other model into an
 * ImageView, each fixing its own crop mode, disk and memory cache policy and placeholder. The
 * loaders skip the request when the Context is null; the two getImageGlide builders instead return
 * an untargeted bitmap request for the caller to finish with into(). Some loaders catch and print
 * exceptions from building the request, while others let them propagate. getImagePath resolves a
 * document URI picked by the user to a file path through MediaStore.
 */
package cn.galvalix.sm.network;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;

public class ImageLoad {
    
    /**
     * errorImageId serves both as the placeholder while loading and as the image on failure.
     * RESULT caching stores only the center-cropped output, so the same model at another view size
     * is fetched and decoded again. dontAnimate drops the fade-in.
     */
    public static <T> void loadImage(final Context context, T t, ImageView target, final int errorImageId) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(t)
                        .centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(errorImageId)
                        .error(errorImageId)
                        .dontAnimate()
                        .into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same request as the four-argument loadImage but with no placeholder or error drawable, so
     * nothing is shown in place of a pending or failed image.
     */
    public static <T> void loadImage(final Context context, T url, ImageView target) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * asBitmap decodes a single still frame even for animated sources. SOURCE caching keeps the
     * original download, so any later size or crop is derived from disk without refetching. Unlike
     * loadImage, exceptions here are not caught.
     */
    public static <T> void loadBitmap(final Context context, T url, ImageView target, final int errorImageId) {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(errorImageId)
                    .error(errorImageId)
                    .dontAnimate()
                    .into(target);
        }
    }

    /**
     * fitCenter scales the whole image inside the view without cropping, unlike the centerCrop
     * used by most loaders in this class.
     */
    public static <T> void loadImageFit(final Context context, T url, ImageView target, final int errorImageId) {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .placeholder(errorImageId)
                    .error(errorImageId)
                    .into(target);
        }
    }

    /**
     * Going through Glide rather than setImageResource moves decoding of the resource off the main
     * thread.
     */
    public static void loadLocalImage(Context context, int resourceId, ImageView imageView) {
        if (context != null) {
            Glide.with(context)
                    .load(resourceId)
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * override makes Glide decode at the given width and height instead of waiting for the view to
     * be measured.
     */
    public static void loadLocalImage(Context context, int resourceId, ImageView imageView, int width,int height) {
        if (context != null) {
            Glide.with(context)
                    .load(resourceId)
                    .override(width,height)
                    .into(imageView);
        }
    }

    /**
     * 直接加载服务器的url
     */
    public static void loadImageDefaultRectangle(final Context context, String url, ImageView imageView, final int errorId) {
        // SOURCE caching means the same url shown in views of different sizes is downloaded only
        // once.
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(errorId)
                    .error(errorId)
                    .into(imageView);

        }
    }

    /**
     * RESULT caching combined with a fixed override means the cached file is the cropped
     * width-by-height result, so only a request with the same url and size reuses it.
     */
    public static void loadResizeImage(Context context, String url, ImageView imageView, int errorId, int width, int height) {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .override(width, height)
                    .placeholder(errorId)
                    .error(errorId)
                    .into(imageView);
        }
    }

    /**
     * The custom target replaces the default bitmap handling: each decoded bitmap is wrapped in a
     * circular RoundedBitmapDrawable to give a round image. skipMemoryCache(true) makes every call
     * decode again from the disk cache or the network.
     */
    private static <T> void getHeadGlide(final Context context, T url, final int errorId, final ImageView imageView) throws Exception {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(errorId)
                    .error(errorId)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // setCircular clips to a circle whose diameter is the bitmap's shorter
                            // side; centerCrop has already fitted the bitmap to the view.
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * context must be non-null, since it goes straight to Glide.with without a check.
     */
    private static <T> BitmapRequestBuilder<T, Bitmap> getImageGlide(final Context context, T url, final int errorId) {
        return Glide.with(context)
                .load(url)
                .asBitmap()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(errorId)
                .error(errorId);
    }

    /**
     * A String argument selects this overload over the private generic one. A url beginning with
     * "http" gets the original cached on disk and memory caching on. Any other string, such as
     * "/sdcard/a.png", uses DiskCacheStrategy.NONE and skips the memory cache, so a changed local
     * file is read fresh each time.
     */
    public static <T> BitmapRequestBuilder<String, Bitmap> getImageGlide(final Context context, String url, final int errorId) {
        return Glide.with(context)
                .load(url)
                .asBitmap()
                .fitCenter()
                .skipMemoryCache(!url.startsWith("http"))
                .diskCacheStrategy(url.startsWith("http") ? DiskCacheStrategy.SOURCE : DiskCacheStrategy.NONE)
                .placeholder(errorId)
                .error(errorId);
    }

    /**
     * thumbnail(0.1f) first shows a tenth-size version of the same image. The StringSignature
     * built from signatureUrl is mixed into the cache key, so changing signatureUrl forces a fresh
     * download even when url stays the same.
     */
    public static <T> void loadSplashImage(Context context, T url, ImageView imageView, String signatureUrl) {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .signature(new StringSignature(signatureUrl))
                    .into(imageView);
        }
    }

    /**
     * With skipMemoryCache(true), each call decodes again from the RESULT disk entry, which is
     * keyed to this width and height.
     */
    private static void loadPlaza(Context context, String url, ImageView imageView, int width, int height) throws Exception {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .thumbnail(1.0f)
                    .override(width, height)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Same as loadPlaza without the thumbnail request.
     */
    private static void loadBanner(Context context, String url, ImageView imageView, int width, int height) throws Exception {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .override(width, height)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Applies only the placeholder and error image, leaving scaling and caching at Glide's
     * defaults.
     */
    public static <T> void loadIcon(Context context, T url, ImageView imageView, int errorId) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .placeholder(errorId)
                        .error(errorId)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * File path of an image picked through the documents UI ("image:<id>" document ids); null for
     * other URIs.
     */
    public static String getImagePath(Activity activity, Uri uri) {
        if (!DocumentsContract.isDocumentUri(activity, uri)) {
            return null;
        }
        // A document id such as "image:42" splits into "image" and "42". Ids of any other kind, or
        // ids without a colon, return null.
        String[] parts = DocumentsContract.getDocumentId(uri).split(":");
        if (parts.length < 2 || !"image".equals(parts[0])) {
            return null;
        }
        String path = null;
        // Looks up the numeric id in the external images table and reads its DATA column, which
        // holds the on-disk path. The id is passed as a selection argument, not concatenated into
        // the query.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?",
                new String[]{parts[parts.length - 1]}, null);
        if (cursor != null) {
            // An empty cursor leaves path null. The cursor is closed whether or not a row was
            // found.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
