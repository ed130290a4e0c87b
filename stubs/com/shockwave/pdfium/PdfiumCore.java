// Stand-in for PdfiumCore of pdfium-android (com.github.mhiew:pdfium-android, served; the rest of it stays): its
// native pdfium library can't load under Robolectric. It reads the page tree of a PDF file itself, the number of
// pages, each page's MediaBox (its own, else the first one in the file, else A4) and its links (the /Annots objects of
// /Subtype /Link, with their /Rect and /URI), and renders each page as a blank white page of that size: the page's
// content is not drawn.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX =
            Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final Pattern ANNOTS = Pattern.compile("/Annots\\s*\\[([^\\]]*)\\]");
    private static final Pattern REFERENCE = Pattern.compile("(\\d+)\\s+(\\d+)\\s+R");
    private static final Pattern LINK = Pattern.compile("/Subtype\\s*/Link(?![A-Za-z])");
    private static final Pattern RECT =
            Pattern.compile("/Rect\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final Pattern URI = Pattern.compile("/URI\\s*\\(((?:\\\\.|[^\\\\)])*)\\)");

    private final int dpi;
    private final Map<PdfDocument, List<Size>> pageSizes = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<PdfDocument, List<List<PdfDocument.Link>>> pageLinks = Collections.synchronizedMap(new WeakHashMap<>());

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        String pdf = new String(read(new FileInputStream(fd.getFileDescriptor())), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("Not a PDF file");
        }
        Matcher firstBox = MEDIA_BOX.matcher(pdf);
        float[] inherited = firstBox.find() ? box(firstBox) : new float[]{595, 842};
        List<Size> sizes = new ArrayList<>();
        List<List<PdfDocument.Link>> links = new ArrayList<>();
        Matcher page = PAGE.matcher(pdf);
        // Page objects are found by scanning the raw file text, unlike pdfium, which reads the
        // page tree. Pages stored in compressed object streams are not seen, so such a file can
        // give too few pages or fail with no pages. Pages are counted in the order they appear in
        // the file, not the order the page tree gives.
        while (page.find()) {
            int start = pdf.lastIndexOf(" obj", page.start());
            int end = pdf.indexOf("endobj", page.end());
            String object = pdf.substring(Math.max(start, 0), end < 0 ? pdf.length() : end);
            Matcher own = MEDIA_BOX.matcher(object);
            float[] points = own.find() ? box(own) : inherited;
            sizes.add(new Size(Math.round(points[0] * dpi / 72f), Math.round(points[1] * dpi / 72f)));
            links.add(links(pdf, object));
        }
        if (sizes.isEmpty()) {
            throw new IOException("No pages in the PDF file");
        }
        PdfDocument document = new PdfDocument();
        document.parcelFileDescriptor = fd;
        pageSizes.put(document, sizes);
        pageLinks.put(document, links);
        return document;
    }

    /** The links of the page object: its /Annots references to objects of /Subtype /Link, in page coordinates. */
    private static List<PdfDocument.Link> links(String pdf, String page) {
        List<PdfDocument.Link> links = new ArrayList<>();
        Matcher annots = ANNOTS.matcher(page);
        // Only an /Annots array written inline in the page is read. An /Annots given as a
        // reference to a separate array object yields no links here, though pdfium follows it.
        Matcher reference = REFERENCE.matcher(annots.find() ? annots.group(1) : "");
        while (reference.find()) {
            Matcher object = Pattern.compile("(?<!\\d)" + reference.group(1) + "\\s+" + reference.group(2) + "\\s+obj").matcher(pdf);
            if (!object.find()) {
                continue;
            }
            int end = pdf.indexOf("endobj", object.end());
            String annot = pdf.substring(object.end(), end < 0 ? pdf.length() : end);
            Matcher rect = RECT.matcher(annot);
            if (LINK.matcher(annot).find() && rect.find()) {
                float x1 = Float.parseFloat(rect.group(1)), y1 = Float.parseFloat(rect.group(2));
                float x2 = Float.parseFloat(rect.group(3)), y2 = Float.parseFloat(rect.group(4));
                Matcher uri = URI.matcher(annot);
                // The destination page is always null here, so a link to another page of the same
                // file comes back with neither page nor URI. The library fills in the target page
                // index for such links.
                links.add(new PdfDocument.Link(new RectF(Math.min(x1, x2), Math.max(y1, y2), Math.max(x1, x2), Math.min(y1, y2)),
                        null, uri.find() ? uri.group(1).replaceAll("\\\\(.)", "$1") : null));
            }
        }
        return links;
    }

    private static float[] box(Matcher box) {
        return new float[]{Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))};
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public int getPageCount(PdfDocument doc) {
        return pageSizes.get(doc).size();
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return pageSizes.get(doc).get(index);
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return pageLinks.get(doc).get(pageIndex);
    }

    /** Where the rectangle in page coordinates (y upwards) lies on the page drawn at startX, startY in sizeX by sizeY. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY, int rotate,
                                 RectF coords) {
        // The rotate argument is ignored here, so a page drawn turned is mapped as if upright. The
        // library's mapping takes the rotation into account.
        Size page = getPageSize(doc, pageIndex);
        float scaleX = sizeX * dpi / 72f / page.getWidth();
        float scaleY = sizeY * dpi / 72f / page.getHeight();
        return new RectF(startX + coords.left * scaleX, startY + sizeY - coords.top * scaleY,
                startX + coords.right * scaleX, startY + sizeY - coords.bottom * scaleY);
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.mNativePagesPtr.put(pageIndex, (long) pageIndex);
        return pageIndex;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX,
                                 int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
        pageSizes.remove(doc);
        pageLinks.remove(doc);
        doc.mNativePagesPtr.clear();
        try {
            doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
