/*
 * Downloads the pictures at the given paths and counts each answer, so the listener is told
 * exactly once when the last one has come back. Loaded bitmaps go into a slot array parallel to
 * the paths. getCount and getImage then look only at the filled slots, so failed pictures leave no
 * gaps in the cover flow.
 */
package cn.galvalix.sm.report;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import cn.galvalix.sm.paipan.GongWei.CoverFlowView;

/**
 * The introduction pictures of a report package for the cover flow. loadAllImage() fetches every
 * picture; when all have answered, mLoadListener hears whether any could be loaded.
 */
public class IntroduceCoverFlowAdapter implements CoverFlowView.ImageAdapter {

    public interface LoadListener {
        void setLoadComplete(boolean isComplete);
    }

    public LoadListener mLoadListener;

    private final List<String> paths;
    private final Bitmap[] images;
    /**
     * Counts callbacks of every kind. It is reset at the start of each loadAllImage.
     */
    private int answered;

    public IntroduceCoverFlowAdapter(ArrayList<String> paths) {
        // The list is copied, and a null list becomes empty, so the array size made below stays
        // equal to the path count.
        this.paths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        this.images = new Bitmap[this.paths.size()];
    }

    public void loadAllImage() {
        answered = 0;
        // With nothing to load, or an image loader that is not initialised, the listener is told
        // at once from whatever images are already held.
        if (paths.isEmpty() || !ImageLoader.getInstance().isInited()) {
            if (mLoadListener != null) {
                mLoadListener.setLoadComplete(getCount() > 0);
            }
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            final int index = i;
            ImageLoader.getInstance().loadImage(paths.get(i), new SimpleImageLoadingListener() {
                // Success, failure and cancel each count as one answer, so the total reaches the
                // path count even when pictures fail.
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    images[index] = loadedImage;
                    onAnswer();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    onAnswer();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    onAnswer();
                }
            });
        }
    }

    private void onAnswer() {
        answered++;
        // The check is for equality, so the listener fires once, on the last answer.
        if (answered == paths.size() && mLoadListener != null) {
            mLoadListener.setLoadComplete(getCount() > 0);
        }
    }

    /** Number of pictures that could be loaded. */
    @Override
    public int getCount() {
        int count = 0;
        for (Bitmap image : images) {
            if (image != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Bitmap getImage(int position) {
        // Positions count only loaded pictures. With slots [a, null, b], position 1 returns b.
        int n = -1;
        for (Bitmap image : images) {
            if (image != null && ++n == position) {
                return image;
            }
        }
        return null;
    }
}
