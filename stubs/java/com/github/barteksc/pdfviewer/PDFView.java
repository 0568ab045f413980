package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for the PDF viewer library (com.github.barteksc.pdfviewer), which can't be had
 * here: it renders nothing, it counts the file's pages and shows the file name and page count as text.
 * The configurator's one-letter options (the library's obfuscated names) are accepted and ignored.
 */
public class PDFView extends RelativeLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    private final TextView textView;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File file;

        private OnPageChangeListener listener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator a(boolean enable) {
            return this;
        }

        public Configurator d(boolean enable) {
            return this;
        }

        public Configurator e(boolean enable) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /** Shows "name: N pages" (N counted from the file's page objects) and reports page 1. */
        public void load() {
            int pages = 0;
            try {
                Matcher m = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
                while (m.find()) {
                    pages++;
                }
            } catch (IOException e) {
                textView.setText(e.toString());
                return;
            }
            textView.setText(file.getName() + ": " + pages + " pages");
            if (listener != null) {
                listener.onPageChanged(1, pages);
            }
        }
    }
}
