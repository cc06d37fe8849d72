/*
 * Checks the PDF report of a range of days by reading back its pixels. Setup saves four days
 * spread over the last 30 days, starts the main screen and opens the date screen from menu item 5.
 * With the default range, row 0 holds daysAgo(30) and row 30 holds today. pages inflates each
 * page's image stream to RGB bytes, and ink scans one table cell for dark pixels, so each
 * assertion says which day row and column got text. Page counts and repeated writes are tested
 * directly on MyPrintDocumentAdapter.
 */
package jp.cyladex.diabeteslite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.widget.DatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

import static jp.cyladex.diabeteslite.Screens.back;
import static jp.cyladex.diabeteslite.Screens.click;
import static jp.cyladex.diabeteslite.Screens.daysAgo;
import static jp.cyladex.diabeteslite.Screens.menu;
import static jp.cyladex.diabeteslite.Screens.message;
import static jp.cyladex.diabeteslite.Screens.next;
import static jp.cyladex.diabeteslite.Screens.saveDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 and 18: the PDF report of a range of days, written to a file or printed. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {

	/** Left edges of the report's columns: G1 to G7, then medication D1, weight and notes. */
	private static final int G1 = 50;
	/**
	 * Cells are 36 points wide, so G2 = 50 + 36 and G7 = 50 + 6 * 36 = 266. D1 comes right after
	 * G7 at 302, and WEIGHT = 302 + 4 * 36 = 446 after the four medication columns.
	 */
	private static final int G2 = 86;
	private static final int G7 = 266;
	private static final int D1 = 302;
	private static final int WEIGHT = 446;
	private static final int NOTES = 482;

	private MyGlucoseActivity main;
	private PdfDateActivity dates;

	@Before
	public void saveAMonthAndOpenThePdfScreen() {
		// On the default page these days fall on rows 0, 10, 25 and 30.
		saveDay(RuntimeEnvironment.getApplication(), daysAgo(30), "G1", 90);
		saveDay(RuntimeEnvironment.getApplication(), daysAgo(20), "G2", 180, "W1", 60.5,
				"M1", "walk");
		saveDay(RuntimeEnvironment.getApplication(), daysAgo(5), "D1", "Y", "I1", 4.5);
		saveDay(RuntimeEnvironment.getApplication(), daysAgo(0), "G7", 120);
		main = Screens.start();
		menu(main, 5);
		dates = next(main, PdfDateActivity.class);
	}

	private void startDaysAgo(int days) {
		// Calendar months count from 0, the same as DatePicker.updateDate expects, so the fields
		// pass straight through.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -days);
		((DatePicker) dates.findViewById(R.id.startDate)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DATE));
	}

	/** Each page of a PDF that the document stand-in wrote, as its RGB pixels. */
	private static List<byte[]> pages(File pdf) throws Exception {
		byte[] bytes = Files.readAllBytes(pdf.toPath());
		// ISO_8859_1 maps each byte to exactly one char, so match offsets are byte offsets.
		// image.end() is where the compressed data starts, and group 1 gives its length for the
		// inflater.
		Matcher image = Pattern.compile("/Subtype /Image .*? /Length (\\d+) >>\nstream\n")
				.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
		List<byte[]> pages = new ArrayList<>();
		while (image.find()) {
			pages.add(new InflaterInputStream(new ByteArrayInputStream(bytes, image.end(),
					Integer.parseInt(image.group(1)))).readAllBytes());
		}
		return pages;
	}

	/** Whether a 36-point wide cell of the table's row (0 to 30) on a 595-point page has ink. */
	private static boolean ink(byte[] page, int row, int left) {
		// Row 10, for example, starts at 81 + 230 = 311. The scan stays 3 points inside the cell
		// on each side. A pixel counts as ink when its first byte, red, is below 128, and the
		// index assumes one pixel per point across a 595-wide row.
		int top = 81 + 23 * row;
		for (int y = top + 3; y < top + 20; y++) {
			for (int x = left + 3; x < left + 33; x++) {
				if ((page[(y * 595 + x) * 3] & 0xff) < 128) {
					return true;
				}
			}
		}
		return false;
	}

	private static void assertTheMonth(byte[] page) {
		assertTrue(ink(page, 0, G1));
		// Row 1 is daysAgo(29), which has no saved day, so it must stay blank.
		assertFalse(ink(page, 1, G1));
		assertTrue(ink(page, 10, G2));
		assertTrue(ink(page, 10, WEIGHT));
		assertTrue(ink(page, 10, NOTES));
		assertFalse(ink(page, 11, WEIGHT));
		assertTrue(ink(page, 25, D1));
		// Today's G7 is on row 30, and the empty row 29 shows that no day is shifted.
		assertTrue(ink(page, 30, G7));
		assertFalse(ink(page, 29, G7));
	}

	@Test
	public void createWritesTheMonthOnOnePageAndSharesIt() throws Exception {
		// Creating the PDF returns to the main screen, which starts a chooser. Its wrapped
		// intent's stream points at the file in DIABETESLITE.
		click(dates, R.id.createPDFButton);
		back(dates, main);

		Intent chooser = shadowOf(main).getNextStartedActivity();
		Uri pdf = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
				.getParcelableExtra(Intent.EXTRA_STREAM);
		File file = new File(pdf.getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "DIABETESLITE"),
				file.getParentFile());
		List<byte[]> pages = pages(file);
		assertEquals(1, pages.size());
		assertTheMonth(pages.get(0));
	}

	@Test
	public void printRunsTheAdapterToTheSameDocument() throws Exception {
		click(dates, R.id.printPdfButton);
		back(dates, main);

		// Printing writes the document to this cache path, named after the print job.
		List<byte[]> pages = pages(new File(main.getCacheDir(), "print/Diabetes Lite PDF.pdf"));
		assertEquals(1, pages.size());
		assertTheMonth(pages.get(0));
	}

	@Test
	public void moreThanThirtyOneDaysGoOnToASecondPage() throws Exception {
		// Forty days back to today is 41 days. Page 1 holds 31 of them: daysAgo(30) is row 10 and
		// daysAgo(20) is row 20. Page 2 starts at daysAgo(9): daysAgo(5) is row 4, today is row 9,
		// and row 10 stays empty.
		startDaysAgo(40);
		click(dates, R.id.createPDFButton);
		back(dates, main);

		File folder = new File(Environment.getExternalStorageDirectory(), "DIABETESLITE");
		List<byte[]> pages = pages(folder.listFiles()[0]);
		assertEquals(2, pages.size());
		assertTrue(ink(pages.get(0), 10, G1));
		assertTrue(ink(pages.get(0), 20, G2));
		assertTrue(ink(pages.get(1), 4, D1));
		assertTrue(ink(pages.get(1), 9, G7));
		assertFalse(ink(pages.get(1), 10, G7));
	}

	@Test
	public void aStartAfterTheEndShowsTheErrorAndWritesNothing() {
		// Minus one day is tomorrow, after today's end date, so the screen stays open with the
		// error.
		startDaysAgo(-1);
		click(dates, R.id.createPDFButton);

		assertFalse(dates.isFinishing());
		assertEquals(main.getString(R.string.errorpdfdate), message(dates));
		// list returns null because the folder was never created, so nothing was written.
		assertNull(new File(Environment.getExternalStorageDirectory(), "DIABETESLITE").list());
	}

	@Test
	public void pagesHoldThirtyOneDaysEach() {
		// 1 to 31 December is 31 days, so 1 page. Adding 1 January makes 32 days, so 2 pages. 1
		// November to 1 January is 62 days, so 2 pages, and one more day makes 63, so 3 pages.
		assertEquals(1, pageCount("20261201", "20261231"));
		assertEquals(2, pageCount("20261201", "20270101"));
		assertEquals(2, pageCount("20261101", "20270101"));
		assertEquals(3, pageCount("20261101", "20270102"));
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			// 8 March 2026 has 23 hours there.
			assertEquals(2, pageCount("20260301", "20260401"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void eachWriteAfterOneLayoutFinishesItsDocument() throws Exception {
		// One layout is followed by two writes to separate files. Each write must call
		// onWriteFinished and leave a one-page PDF.
		MyPrintDocumentAdapter adapter = adapter(daysAgo(30), daysAgo(0));
		layOut(adapter);
		for (String name : new String[] { "preview.pdf", "print.pdf" }) {
			File file = new File(main.getCacheDir(), name);
			boolean[] finished = { false };
			try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(file,
					ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
				adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, destination,
						new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
							@Override
							public void onWriteFinished(PageRange[] pages) {
								finished[0] = true;
							}
						});
			}
			assertTrue(name, finished[0]);
			assertEquals(1, pages(file).size());
		}
	}

	private MyPrintDocumentAdapter adapter(String start, String end) {
		// The adapter gets an empty list of rows, which is enough for layout and page counting.
		return new MyPrintDocumentAdapter(main, new ArrayList<ArrayList<String>>(), start, end);
	}

	private int pageCount(String start, String end) {
		return layOut(adapter(start, end));
	}

	private int layOut(MyPrintDocumentAdapter adapter) {
		// The count stays -1 if onLayoutFinished is never called. Layout uses A4 with no margins
		// and no earlier attributes.
		int[] count = { -1 };
		adapter.onLayout(null, new PrintAttributes.Builder()
				.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
				.setMinMargins(PrintAttributes.Margins.NO_MARGINS).build(),
				new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
					@Override
					public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
						count[0] = info.getPageCount();
					}
				}, new Bundle());
		return count[0];
	}
}
