// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer). The served fork
// (com.github.mhiew:android-pdf-viewer) needs the native pdfium library, which cannot load
// under Robolectric or on a plain JVM, so this is a plain view instead: it renders the pages of
// the PDF with android.graphics.pdf.PdfRenderer, one image per page, the width of the screen,
// in a vertical scroll, when the platform can render it; otherwise it shows nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows a PDF document as a vertical list of page images.
 */
public class PDFView extends ScrollView {

    private static final String TAG = "PDFView";

    private final LinearLayout pages;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Starts configuring the document read from inputStream; load() shows it.
     */
    public Configurator fromStream(InputStream inputStream) {
        return new Configurator(inputStream);
    }

    /**
     * Renders the document's pages in place of those shown before. PdfRenderer needs a
     * seekable file, so the stream is copied to a file in the cache first.
     */
    private void show(InputStream inputStream) {
        pages.removeAllViews();
        File file = null;
        try {
            file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
            try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            int width = getResources().getDisplayMetrics().widthPixels;
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(descriptor)) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, width * page.getHeight() / page.getWidth());
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(getContext());
                        image.setAdjustViewBounds(true);
                        image.setImageBitmap(bitmap);
                        pages.addView(image, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // The platform cannot render this document here: nothing is shown.
            Log.w(TAG, "PDF not rendered: " + e);
            pages.removeAllViews();
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * The document to show and how; load() shows it.
     */
    public class Configurator {

        private final InputStream inputStream;

        private Configurator(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public void load() {
            show(inputStream);
        }
    }
}
