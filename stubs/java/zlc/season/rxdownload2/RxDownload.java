// Stand-in for RxDownload2 (zlc.season.rxdownload2.RxDownload): written for this project, not the library.
package zlc.season.rxdownload2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * Downloads a URL over HTTP into the save path, reporting progress as DownloadStatus items and
 * completing when the file is whole. Finished downloads are recorded (url to file) so that
 * getRealFiles finds them again later; it gives null for a URL never finished or whose file is
 * gone. Failed attempts are retried up to maxRetryCount times.
 */
public class RxDownload {

    private static RxDownload instance;
    private static final OkHttpClient client = new OkHttpClient();

    private final SharedPreferences records;
    private final File defaultDir;
    private String savePath;
    private int maxRetryCount = 3;

    private RxDownload(Context context) {
        records = context.getApplicationContext().getSharedPreferences("rxdownload_records", Context.MODE_PRIVATE);
        File dir = context.getExternalFilesDir(null);
        defaultDir = new File(dir != null ? dir : context.getFilesDir(), "Download");
    }

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) instance = new RxDownload(context);
        return instance;
    }

    public RxDownload defaultSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** One download at a time runs per subscription here, so this is only kept for the callers. */
    public RxDownload maxDownloadNumber(int max) {
        return this;
    }

    public RxDownload maxRetryCount(int count) {
        maxRetryCount = count;
        return this;
    }

    /** Each download is fetched in one stream, so this is only kept for the callers. */
    public RxDownload maxThread(int max) {
        return this;
    }

    /** The downloaded file of url, or null when it was never finished or is gone. */
    public File[] getRealFiles(String url) {
        String path = records.getString(url, null);
        if (path == null || !new File(path).isFile()) return null;
        return new File[]{new File(path)};
    }

    public Observable<DownloadStatus> download(final String url) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                File dir = savePath != null ? new File(savePath) : defaultDir;
                String name = Uri.parse(url).getLastPathSegment();
                File file = new File(dir, name == null || name.isEmpty() ? String.valueOf(url.hashCode()) : name);
                IOException last = null;
                for (int attempt = 0; attempt <= maxRetryCount && !emitter.isDisposed(); attempt++) {
                    try {
                        fetch(url, file, emitter);
                        records.edit().putString(url, file.getAbsolutePath()).apply();
                        emitter.onComplete();
                        return;
                    } catch (IOException e) {
                        last = e;
                    }
                }
                if (last != null) emitter.tryOnError(last);
            }
        });
    }

    private static void fetch(String url, File file, ObservableEmitter<DownloadStatus> emitter) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (emitter.isDisposed()) throw new IOException("cancelled");
                    out.write(buffer, 0, n);
                    done += n;
                    emitter.onNext(new DownloadStatus(done, total));
                }
            }
            if (total >= 0 && done != total) throw new IOException("incomplete download of " + url);
        }
        if (file.exists() && !file.delete() || !part.renameTo(file)) throw new IOException("cannot write " + file);
    }
}
