// Stand-in for the PDF viewer (com.github.barteksc.pdfviewer.PDFView): written for this project, not the library.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in: renders no pages. It accepts a file, checks that it is a PDF, counts its page
 * objects, shows the file name and page count, and reports load complete and the first page (or
 * the error) to its listeners on the main thread.
 */
public class PDFView extends TextView {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnErrorListener onError;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public void load() {
            // Loading runs on the main thread, reading and scanning the whole file there, whereas
            // the library decodes the document on a background task.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final int pages;
                    try {
                        // The count comes from matching page-object markers in the raw bytes
                        // rather than from parsing the document, so it can differ from the page
                        // count the library reports.
                        pages = countPages(file);
                    } catch (IOException e) {
                        if (onError != null) onError.onError(e);
                        return;
                    }
                    int page = Math.min(Math.max(defaultPage, 0), pages - 1);
                    setText(file.getName() + "\n" + (page + 1) + " / " + pages);
                    if (onLoad != null) onLoad.loadComplete(pages);
                    if (onPageChange != null) onPageChange.onPageChanged(page, pages);
                }
            });
        }
    }

    private static int countPages(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF file: " + file);
        int pages = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) pages++;
        if (pages == 0) throw new IOException("no pages in " + file);
        return pages;
    }
}
