package com.github.barteksc.pdfviewer.listener;

/**
 * Plain stand-in for the PDF viewer library (com.github.barteksc.pdfviewer), which can't be had
 * here: told the page shown and the page count.
 */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
