// Stand-in for MediaMetadataRetrieverCompat (in.xiandan.mmrc.MediaMetadataRetrieverCompat): written for this project, not the library.
package in.xiandan.mmrc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import in.xiandan.mmrc.datasource.FileSource;

/** Reads a media file's metadata and frames through android.media.MediaMetadataRetriever. */
public class MediaMetadataRetrieverCompat {

    private MediaMetadataRetriever retriever;

    public void setDataSource(FileSource source) {
        release();
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(source.getSource().getAbsolutePath());
    }

    public MediaMetadataRetriever getRetriever() {
        return retriever;
    }

    /** Keys by name ("duration", "width", "height", "rotation") or by the platform's number. */
    public long extractMetadataLong(String key, long defaultValue) {
        if (retriever == null) return defaultValue;
        int code;
        switch (key) {
            case "duration": code = MediaMetadataRetriever.METADATA_KEY_DURATION; break;
            case "width": code = MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH; break;
            case "height": code = MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT; break;
            case "rotation": code = MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION; break;
            default:
                try {
                    code = Integer.parseInt(key);
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
        }
        try {
            String value = retriever.extractMetadata(code);
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The frame near timeUs (option as MediaMetadataRetriever's OPTION_*), scaled and cropped to width x height. */
    public Bitmap getCenterCropFrameAtTime(long timeUs, int option, int width, int height) {
        if (retriever == null) return null;
        Bitmap frame = retriever.getFrameAtTime(timeUs, option);
        if (frame == null) return null;
        return ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing left to free
            }
            retriever = null;
        }
    }
}
