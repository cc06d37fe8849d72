// Stand-in for the native side of android.graphics.pdf.PdfDocument, which Robolectric lacks (a
// renderer is not rebuilt here). Each page's canvas draws into a bitmap of the page's size, and
// writeTo writes a PDF whose pages show those bitmaps as images.
package jp.cyladex.diabeteslite.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

	private final List<PageInfo> pages = new ArrayList<>();
	private final List<Bitmap> bitmaps = new ArrayList<>();
	private Page currentPage;
	private boolean closed;

	@Implementation
	protected Page startPage(PageInfo pageInfo) {
		if (closed) {
			throw new IllegalStateException("document is closed!");
		}
		if (currentPage != null) {
			throw new IllegalStateException("Previous page not finished!");
		}
		// Unlike the platform, which records drawing as PDF content, this draws each page into a
		// bitmap with one pixel per PDF point of the page size, so text and lines come out
		// rasterized at 72 dpi.
		Bitmap bitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(),
				Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		Canvas canvas = new Canvas(bitmap);
		Rect content = pageInfo.getContentRect();
		canvas.clipRect(content);
		canvas.translate(content.left, content.top);
		bitmaps.add(bitmap);
		currentPage = ReflectionHelpers.callConstructor(Page.class,
				ClassParameter.from(Canvas.class, canvas),
				ClassParameter.from(PageInfo.class, pageInfo));
		return currentPage;
	}

	@Implementation
	protected void finishPage(Page page) {
		if (page != currentPage) {
			throw new IllegalStateException("invalid page");
		}
		pages.add(page.getInfo());
		currentPage = null;
		ReflectionHelpers.callInstanceMethod(page, "finish");
	}

	@Implementation
	protected List<PageInfo> getPages() {
		return Collections.unmodifiableList(pages);
	}

	@Implementation
	protected void writeTo(OutputStream out) throws IOException {
		if (closed) {
			throw new IllegalStateException("document is closed!");
		}
		Pdf pdf = new Pdf();
		StringBuilder kids = new StringBuilder();
		// Objects are numbered catalog 1 and page tree 2, then three per page: the page at 3+3i,
		// its contents stream at 4+3i and its image at 5+3i. For the second page (i = 1) that
		// gives 6, 7 and 8.
		for (int i = 0; i < pages.size(); i++) {
			kids.append(3 + 3 * i).append(" 0 R ");
		}
		pdf.object("<< /Type /Catalog /Pages 2 0 R >>", null);
		pdf.object("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
		for (int i = 0; i < pages.size(); i++) {
			Bitmap bitmap = bitmaps.get(i);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int page = 3 + 3 * i;
			pdf.object("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height
					+ "] /Resources << /XObject << /Page " + (page + 2) + " 0 R >> >> /Contents "
					+ (page + 1) + " 0 R >>", null);
			pdf.object("", ("q " + width + " 0 0 " + height + " 0 0 cm /Page Do Q")
					.getBytes(StandardCharsets.US_ASCII));
			pdf.object("/Type /XObject /Subtype /Image /Width " + width + " /Height " + height
					+ " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode",
					deflate(rgb(bitmap)));
		}
		out.write(pdf.finish());
	}

	@Implementation
	protected void close() {
		closed = true;
		bitmaps.clear();
	}

	private static byte[] rgb(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		byte[] rgb = new byte[pixels.length * 3];
		for (int i = 0; i < pixels.length; i++) {
			rgb[3 * i] = (byte) Color.red(pixels[i]);
			rgb[3 * i + 1] = (byte) Color.green(pixels[i]);
			rgb[3 * i + 2] = (byte) Color.blue(pixels[i]);
		}
		return rgb;
	}

	private static byte[] deflate(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
			deflater.write(data);
		}
		return out.toByteArray();
	}

	/** The objects of a PDF file, numbered from 1, with their cross-reference table. */
	private static final class Pdf {

		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final List<Integer> offsets = new ArrayList<>();

		Pdf() {
			text("%PDF-1.4\n");
		}

		/** A dictionary, or the entries of a stream's dictionary when stream is not null. */
		void object(String dictionary, byte[] stream) {
			offsets.add(bytes.size());
			text(offsets.size() + " 0 obj\n");
			if (stream == null) {
				text(dictionary + "\nendobj\n");
				return;
			}
			text("<< " + dictionary + " /Length " + stream.length + " >>\nstream\n");
			bytes.write(stream, 0, stream.length);
			text("\nendstream\nendobj\n");
		}

		byte[] finish() {
			int xref = bytes.size();
			text("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
			for (int offset : offsets) {
				text(String.format("%010d 00000 n \n", offset));
			}
			text("trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n"
					+ xref + "\n%%EOF\n");
			return bytes.toByteArray();
		}

		private void text(String text) {
			byte[] ascii = text.getBytes(StandardCharsets.US_ASCII);
			bytes.write(ascii, 0, ascii.length);
		}
	}
}
