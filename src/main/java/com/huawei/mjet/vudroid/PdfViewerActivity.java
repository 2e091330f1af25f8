package com.huawei.mjet.vudroid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Shows the pages of the PDF file that MPUtils.openPDFReader hands over ("fileUrl", the file's
 * path; "fileName", the title), drawn by the platform's PdfRenderer.
 */
public class PdfViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("fileName");
        if (name != null) {
            setTitle(name);
        }
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(pages);
        setContentView(scroll);
        String path = getIntent().getStringExtra("fileUrl");
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        PdfRenderer.Page page = null;
        try {
            fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                page = renderer.openPage(i);
                int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                page = null;
                ImageView image = new ImageView(this);
                image.setImageBitmap(bitmap);
                pages.addView(image);
            }
            renderer.close();
            renderer = null;
            setResult(RESULT_OK);
        } catch (IOException | RuntimeException e) {
            TextView error = new TextView(this);
            error.setText("The PDF file cannot be opened: " + path);
            pages.addView(error);
            setResult(RESULT_CANCELED);
        } finally {
            if (page != null) {
                page.close();
            }
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
