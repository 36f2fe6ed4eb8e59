// Stand-in for the PDF viewer (com.github.barteksc.pdfviewer.listener.OnPageChangeListener): written for this project, not the library.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
