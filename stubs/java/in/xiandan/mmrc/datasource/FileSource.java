// Stand-in for MediaMetadataRetrieverCompat (in.xiandan.mmrc.datasource.FileSource): written for this project, not the library.
package in.xiandan.mmrc.datasource;

import java.io.File;

/** A media file to read metadata and frames from. */
public class FileSource {

    private final File file;

    public FileSource(String path) {
        file = new File(path);
    }

    public FileSource(File file) {
        this.file = file;
    }

    public File getSource() {
        return file;
    }
}
