// Stand-in for com.umeng.socialize.media.UMWeb (Umeng share SDK, not served): a web page to share.
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle, mDescription;
    private UMImage mThumb;

    public UMWeb(String url) { mUrl = url; }

    public void setTitle(String title) { mTitle = title; }

    public void setDescription(String description) { mDescription = description; }

    public void setThumb(UMImage thumb) { mThumb = thumb; }
}
