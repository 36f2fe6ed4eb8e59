// Stand-in for RxDownload2 (zlc.season.rxdownload2.entity.DownloadStatus): written for this project, not the library.
package zlc.season.rxdownload2.entity;

/** How far a download has got. */
public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /** -1 when the server gave no length. */
    public long getTotalSize() {
        return totalSize;
    }

    /** Per cent done, 0 to 100 (0 while the length is unknown). */
    public long getPercentNumber() {
        return totalSize > 0 ? downloadSize * 100 / totalSize : 0;
    }
}
