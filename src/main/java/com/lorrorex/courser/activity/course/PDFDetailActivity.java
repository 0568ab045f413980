/*
 * Screen that shows the PDF named by the "filePath" intent extra and lets the user share it.
 * onCreate wires the back and share buttons and loads the file into the PDFView. It registers the
 * activity as the page-change listener, so currentPage follows the displayed page. shareFile reads
 * the same extra to attach the file to a send intent.
 */
package com.lorrorex.courser.activity.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lorrorex.ra.R;

import java.io.File;

public class PDFDetailActivity extends Activity implements OnPageChangeListener {

    PDFView pdfView;
    /**
     * Starts at 1 and is overwritten with each page number the viewer reports.
     */
    int currentPage = 1;
    Button backButton;
    Button shareButton;
    Dialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdfdetail);

        backButton = (Button) findViewById(R.id.btback);
        backButton.setOnClickListener(new BackClickListener(this));

        shareButton = (Button) findViewById(R.id.btshare);
        shareButton.setOnClickListener(new ShareClickListener(this));

        pdfView = (PDFView) findViewById(R.id.pdfview);
        // Without the extra, or when the file does not exist, the viewer stays empty and no
        // message is shown.
        if (getIntent().hasExtra("filePath")) {
            String path = getIntent().getExtras().getString("filePath");
            File pdfFile = new File(path);
            if (pdfFile.exists()) {
                pdfView.fromFile(pdfFile)
                        .d(true)
                        .e(false)
                        .a(true)
                        .onPageChange(PDFDetailActivity.this)
                        .load();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the destroyed
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    public void shareFile() {
        Uri pdfUri = Uri.parse("mailto:");
        Intent intent = new Intent(Intent.ACTION_SEND, pdfUri);

        String path = getIntent().getExtras().getString("filePath");
        File pdfFile = new File(path);

        // A generic binary type lets any app that accepts streams appear in the chooser, not only
        // PDF viewers.
        intent.setType("application/octet-stream");

        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));

        startActivity(Intent.createChooser(intent, ""));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }
}
