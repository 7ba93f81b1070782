// Stand-in for the UMeng share SDK (com.umeng.socialize.media.BaseMediaObject), which no registry serves.
package com.umeng.socialize.media;

/**
 * Keeps the text given to the constructor, which toUrl returns, plus a title, description and
 * thumbnail.
 */
public abstract class BaseMediaObject {

    protected String mText;
    protected String title;
    protected String description;
    protected UMImage thumb;

    public BaseMediaObject() {
    }

    public BaseMediaObject(String text) {
        this.mText = text;
    }

    public String toUrl() {
        return mText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }
}
