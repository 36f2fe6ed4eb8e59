// Stand-in for Umeng share (com.umeng.socialize.media.BaseMediaObject): written for this project, not the library.
package com.umeng.socialize.media;

/** What every shared medium carries: a title, a thumbnail and a description. */
public abstract class BaseMediaObject {

    private String title;
    private String description;
    private UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** The link or image this medium points to. */
    public abstract String toUrl();
}
