// Stand-in for PictureSelector (com.luck.picture.lib.entity.LocalMedia): written for this project, not the library.
package com.luck.picture.lib.entity;

/** One picked media item. */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** A file path or content URI text. */
    public String getPath() {
        return path;
    }
}
