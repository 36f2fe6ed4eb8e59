// Stand-in for the PDF viewer (com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener): written for this project, not the library.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
