// Stand-in for com.youth.banner.Banner (youth Banner 1.x, not served): a ViewPager of the given
// images, each shown through the given ImageLoader, turning every delayTime ms.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager mPager;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private int mDelayTime = 2000;
    private final Runnable mTurn = new Runnable() {
        public void run() {
            // At the last image this stub jumps back to index 0; youth Banner 1.x pads the pager
            // with an extra page at each end and loops on seamlessly.
            if (mImages.size() > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) { this(context, null); }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Ignored here, so no indicator is drawn, unlike youth Banner 1.x, where the style picks one.
     */
    public Banner setBannerStyle(int style) { return this; }

    public Banner setIndicatorGravity(int gravity) { return this; }

    public Banner setDelayTime(int delayTime) { mDelayTime = delayTime; return this; }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) mImages.addAll(images);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) { mImageLoader = imageLoader; return this; }

    public Banner start() {
        mPager.setAdapter(new PagerAdapter() {
            public int getCount() { return mImages.size(); }

            public boolean isViewFromObject(View view, Object object) { return view == object; }

            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
                return imageView;
            }

            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        removeCallbacks(mTurn);
        postDelayed(mTurn, mDelayTime);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
