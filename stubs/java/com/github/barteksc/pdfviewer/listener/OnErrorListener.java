// Stand-in for the PDF viewer (com.github.barteksc.pdfviewer.listener.OnErrorListener): written for this project, not the library.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
