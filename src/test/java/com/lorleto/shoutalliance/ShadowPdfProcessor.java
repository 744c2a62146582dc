/*
 * Stands in for the platform's native PDF processor so that PdfRenderer works on the host. create
 * reads the whole descriptor as ISO-8859-1 text and rejects anything that does not start with
 * %PDF. It counts page objects with a regex and takes the width and height from the first
 * MediaBox. The page queries then answer from those fields. Retaining, releasing, rendering and
 * destroying do nothing, so rendered bitmaps stay unchanged.
 */
package com.lorleto.shoutalliance;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host side: the device's PDF engine (pdfium behind android.graphics.pdf.PdfProcessor, a native
 * library the host lacks) for PdfRenderer. It reads the page objects and their MediaBox from the
 * file; rendering leaves the bitmap as given. Use with @Config(shadows = ShadowPdfProcessor.class).
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false, minSdk = 35)
public class ShadowPdfProcessor {
    /**
     * The negative lookahead skips the /Type /Pages tree node. "/Type/Page" counts as a page, and
     * "/Type /Pages" does not.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    /**
     * Matches only a box with origin 0 0 and integer sizes. A box such as [0 0 595.28 841.89] does
     * not match, and the 612 by 792 defaults remain.
     */
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*0\\s+0\\s+(\\d+)\\s+(\\d+)\\s*\\]");

    /**
     * Counted in create and never reset, so each processor instance reads one file.
     */
    private int pages;
    private int width = 612;
    private int height = 792;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(input.getFileDescriptor());
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop. With a non-empty buffer
        // it never returns 0.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // ISO-8859-1 maps each byte to exactly one char, so binary streams decode without errors
        // and text offsets equal byte offsets.
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        Matcher box = MEDIA_BOX.matcher(text);
        if (box.find()) {
            width = Integer.parseInt(box.group(1));
            height = Integer.parseInt(box.group(2));
        }
    }

    @Implementation
    protected int getNumPages() {
        return pages;
    }

    @Implementation
    protected int getPageWidth(int page) {
        return width;
    }

    @Implementation
    protected int getPageHeight(int page) {
        return height;
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    /**
     * Leaves the bitmap as it was given.
     */
    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params,
            boolean forPrinting) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }
}
