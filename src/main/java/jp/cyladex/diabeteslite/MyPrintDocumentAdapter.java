/*
 * Renders a per-day blood glucose table between two yyyyMMdd dates as PDF pages of 31 day rows
 * each. Pages go either to the Android print framework through onLayout and onWrite, or to a file
 * on external storage through createPDF. Each rendering pass must start with init, which resets
 * the row index, the two day calendars and the page label counter. For each page, printFrame draws
 * the fixed grid, headings and page label, and printData fills the next 31 day slots, advancing
 * that shared state so the next page continues where this one ended. All positions are fixed point
 * coordinates sized for a 595 by 842 page.
 */
package jp.cyladex.diabeteslite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyPrintDocumentAdapter extends PrintDocumentAdapter {

    private Context mContext;
    private PrintedPdfDocument mPdfDocument;
    private PrintAttributes mAttributes;
    private Paint mPaint;
    /**
     * One row per recorded day: index 0 is the yyyyMMdd date, 1 to 7 are the large values, 8 to 11
     * are small values, 12 to 15 are medication, 16 is weight and 17 is notes, so each row needs
     * at least 18 entries. Rows are expected in ascending date order with at most one per day,
     * because printData moves to the next row only when the current row's date equals the day slot
     * being drawn.
     */
    private ArrayList<ArrayList<String>> printData;
    /**
     * Index of the next printData row to draw; it carries over from page to page within one pass
     * and is reset only by init.
     */
    private int lineNumber;
    /**
     * Number printed in the label of the next page drawn by printFrame, not the total; onLayout
     * and onWrite hide it with a local total.
     */
    private int pageCount;
    /**
     * Captured once at construction, so every page and every later re-layout shows the same print
     * time.
     */
    private Date printDate;
    private String startDate;
    private String endDate;
    /**
     * Inclusive number of days from startDate to endDate, which is also the number of table rows
     * over all pages.
     */
    private int lines;
    private static String dirName = "/DIABETESLITE";
    /**
     * Index 0 is unused because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
     */
    private static String [] youbi = {"", "(Su)", "(Mo)", "(Tu)", "(We)", "(Th)", "(Fr)", "(Sa)"};
    /**
     * Day slot reached by the data loop in printData; the date-label loop advances titleCalendar
     * on its own, so init must start both on the same day.
     */
    private Calendar printCalendar;
    private Calendar titleCalendar;

    /**
     * sD and eD must be yyyyMMdd strings, because init, lineCount and printFrame read fixed
     * substrings from them.
     */
    public MyPrintDocumentAdapter (Context c, ArrayList<ArrayList<String>> data, String sD, String eD){
        mContext = c;
        mPaint = new Paint();
        printData = data;
        startDate = sD;
        endDate = eD;
        printDate = new Date();
    }

    /**
     * Must run before each rendering pass, since drawing pages uses up the calendars and counters;
     * without it a second pass would start after the last day already printed. The month is
     * reduced by one because Calendar months are zero based.
     */
    private void init() {
        lines = lineCount();
        int year = Integer.valueOf(startDate.substring(0,4)).intValue();
        int month = Integer.valueOf(startDate.substring(4,6)).intValue() - 1;
        int day = Integer.valueOf(startDate.substring(6,8)).intValue();
        printCalendar = Calendar.getInstance();
        printCalendar.set(year, month, day, 0, 0, 0);
        titleCalendar = Calendar.getInstance();
        titleCalendar.set(year, month, day, 0, 0, 0);
        lineNumber = 0;
        pageCount = 1;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle metadata) {

        // Each layout replaces the document, so its pages use the newly chosen attributes.
        if (mPdfDocument != null)
            mPdfDocument.close();
        mAttributes = newAttributes;
        mPdfDocument = new PrintedPdfDocument(mContext, newAttributes);

        if (cancellationSignal.isCanceled() ) {
            callback.onLayoutCancelled();
            return;
        }
        init();
        // Total number of pages; this local hides the pageCount field, which init has just set to
        // 1 as the first page label.
        int pageCount = pageCount();
        PrintDocumentInfo info = new PrintDocumentInfo
                .Builder("pdf_android.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pageCount)
                .build();
        // The content is reported as changed on every layout.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(final PageRange[] pages,
                        final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {

        // The document is closed and nulled after every write or cancel, so a further write after
        // the same layout starts a new one with that layout's attributes.
        if (mPdfDocument == null)
            mPdfDocument = new PrintedPdfDocument(mContext, mAttributes);
        int i;
        // Resets the state that an earlier write advanced, so each write draws again from the
        // first day.
        init();
        int pageCount=pageCount();
        // Pages are drawn in order from the first, because each printData call continues from the
        // previous page's row and day; startPage here takes a zero-based index.
        for (i = 0; i < pageCount; i++) {
            PdfDocument.Page page = mPdfDocument.startPage(i);

            // A page that was already started is dropped by closing the whole document, and
            // setting it to null makes the next write build a fresh one.
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
                mPdfDocument.close();
                mPdfDocument = null;
                return;
            }
            if (page != null) {
                printFrame(page);
                printData(page);
            }
            mPdfDocument.finishPage(page);
        }

        try {
            mPdfDocument.writeTo(new FileOutputStream(
                    destination.getFileDescriptor()));
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            mPdfDocument.close();
            mPdfDocument = null;
        }

        callback.onWriteFinished(pages);
    }

    private int pageCount() {
        // Ceiling of lines divided by 31 rows per page: 31 days gives 1 page, 32 gives 2 and 62
        // gives 2.
        return (lines % 31 == 0)?(lines/31):(lines/31+1);
    }

    private int lineCount() {
        Calendar sC = Calendar.getInstance();
        sC.set(Integer.valueOf(startDate.substring(0,4)).intValue(),
                Integer.valueOf(startDate.substring(4,6)).intValue() - 1,
                Integer.valueOf(startDate.substring(6,8)).intValue(),
                0, 0, 0);
        Calendar eC = Calendar.getInstance();
        eC.set(Integer.valueOf(endDate.substring(0,4)).intValue(),
                Integer.valueOf(endDate.substring(4,6)).intValue() - 1,
                Integer.valueOf(endDate.substring(6,8)).intValue(),
                0, 0, 0);
        // Inclusive day count: the same start and end day gives 1, and a span of 30 days gives 31.
        // Rounded, so a day shortened by a clock change or the calendars' leftover milliseconds
        // still counts.
        return 1 + (int)Math.round((eC.getTimeInMillis() - sC.getTimeInMillis())/(24*60*60*1000.0));
    }

    public void createPDF(MyGlucoseActivity c) {
        int i;
        // Resets the shared counters so this export starts at the first day even after a print
        // pass.
        init();
        // A4縦
        PrintAttributes printAttributes = new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("glucose", "print", 595, 842))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        try {
            // The file is saved under a DIABETESLITE folder at the root of external storage.
            File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dirName);
            if(!directory.exists()) {
                directory.mkdirs();
            }
            Calendar cl = Calendar.getInstance();
            // The file is named after the current time to the minute, so two exports within the
            // same minute get the same file name.
            String fN = String.format(Locale.getDefault(), "%04d%02d%02d%02d%02d", cl.get(Calendar.YEAR),
                    cl.get(Calendar.MONTH)+1, cl.get(Calendar.DAY_OF_MONTH), cl.get(Calendar.HOUR_OF_DAY),
                    cl.get(Calendar.MINUTE));
            File file = new File(directory, fN + ".pdf");
            PdfDocument document = new PrintedPdfDocument(c, printAttributes);

            int pageCount=pageCount();
            // Page numbers here start at 1, and each page is 595 by 842 points to match the
            // coordinates used by printFrame and printData.
            for (i = 1; i <= pageCount; i++) {
                PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(595, 842, i).create();
                PdfDocument.Page page = document.startPage(newPage);
                if (page != null) {
                    printFrame(page);
                    printData(page);
                }
                document.finishPage(page);
            }

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                document.writeTo(outputStream);
            } finally {
                document.close();
                if (outputStream != null)
                    outputStream.close();
            }
            // The saved file's path goes to the activity for sharing only after the write
            // succeeds.
            c.shareCSV(directory + "/" + fN + ".pdf");
        } catch (IOException e) {
            // Write failures reach the caller as an unchecked exception.
            throw new RuntimeException("Error generating file", e);
        }
    }

    /**
     * Draws everything that does not depend on the data rows: the title, print time, grid, column
     * headings and page label. It also uses up one page number, so it must be called exactly once
     * per page.
     */
    public void printFrame(PdfDocument.Page page) {
        final int LEFT = 5;
        final int RIGHT = 590;
        final int TOP = 35;
        final int BOTTOM = 792;
        Paint paint = new Paint();
        Canvas canvas = page.getCanvas();
        //Title
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(17);
        // Only the month and day of each end of the range are shown, so the title includes no
        // year.
        canvas.drawText(String.format(Locale.getDefault(),"Blood Glucose Data　%s/%s - %s/%s",
                startDate.substring(4,6),
                startDate.substring(6,8),
                endDate.substring(4, 6),
                endDate.substring(6, 8)),
                145, 22, paint);

        // 印刷日時
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        paint.setTextSize(10);
        canvas.drawText(df.format(printDate), 490, 25, paint);

        // 罫線
        // 外枠
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.3f);
        canvas.drawRect(LEFT, TOP, RIGHT, BOTTOM, paint);

        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1.3f);
        // 01. Date Separater
        canvas.drawLine(50, TOP, 50, BOTTOM, paint);

        // 02. Separate 7 items
        paint.setStrokeWidth(0.4f);
        for (int i=2;i< 8;i++) {
            // Separators sit 36 points apart, from x 86 (i = 2) to 266 (i = 7), which gives seven
            // value columns between the date separator at 50 and the thick line at 302.
            int separator = LEFT + (i*36) + 9;
            canvas.drawLine(separator, 58, separator, BOTTOM, paint);
        }
        paint.setStrokeWidth(1.3f);
        canvas.drawLine(302, TOP, 302, BOTTOM, paint);

        // 03. Separate Medication
        paint.setStrokeWidth(0.4f);
        for (int i=9;i< 12;i++) {
            // i = 9 to 11 gives x 338, 374 and 410, which splits 302 to 446 into four medication
            // columns.
            int separator = LEFT + (i*36) + 9;
            canvas.drawLine(separator, 58, separator, BOTTOM, paint);
        }
        paint.setStrokeWidth(1.3f);
        canvas.drawLine(446, TOP, 446, BOTTOM, paint);

        // 04. Set Separater
        paint.setStrokeWidth(1.3f);
        canvas.drawLine(482, TOP, 482, BOTTOM, paint);

        // 05. Horizontal Title Separater;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(0.4f);
        canvas.drawLine(50, 58, RIGHT, 58, paint);

        // 06. Horizontal Item Separater;
        for (int i=2;i< 33;i++) {
            // Rows are 23 points tall: i = 2 gives y 81, the bottom of the heading band, and i =
            // 32 gives 771, which leaves 31 rows down to the frame at 792.
            int separator = TOP + (i*23);
            canvas.drawLine(LEFT, separator, RIGHT, separator, paint);
        }

        //Title
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(10);
        canvas.drawText("Glucose / Insulin", 133, 51, paint);
        canvas.drawText("Medication", 355, 51, paint);
        canvas.drawText("Weight", 448, 51, paint);
        canvas.drawText("Notes", 521, 51, paint);

        // sub title
        paint.setTextSize(8);
        canvas.drawText("Before", 51, 68, paint);
        canvas.drawText("Breakfast", 51, 76, paint);
        canvas.drawText("After", 87, 68, paint);
        canvas.drawText("Breakfast", 87, 76, paint);
        canvas.drawText("Before", 127, 68, paint);
        canvas.drawText("Lunch", 127, 76, paint);
        canvas.drawText("After", 164, 68, paint);
        canvas.drawText("Lunch", 164, 76, paint);
        canvas.drawText("Before", 199, 68, paint);
        canvas.drawText("Dinner", 199, 76, paint);
        canvas.drawText("After", 235, 68, paint);
        canvas.drawText("Dinner", 235, 76, paint);
        canvas.drawText("Bedtime", 269, 73, paint);
        canvas.drawText("Breakfast", 303, 73, paint);
        canvas.drawText("Lunch", 345, 73, paint);
        canvas.drawText("Dinner", 380, 73, paint);
        canvas.drawText("Bedtime", 413, 73, paint);

        // Page
        String page_text = String.format(Locale.getDefault(),"- %d -", pageCount++);
        paint.setTextSize(10);
        canvas.drawText(page_text, 282, 820, paint);
        paint.setTextSize(14);
        canvas.drawText("- Diabetes Diary Lite -", 460, 820, paint);
    }

    private void printData(PdfDocument.Page page) {
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        // Offset of the current day row below the first row; each row adds 23 to match the grid.
        int nY = 0;

        // y/m/d
        for (int i = 0 ;i < 31; i++) {
            int yy = titleCalendar.get(Calendar.YEAR);
            int mm = titleCalendar.get(Calendar.MONTH)+1;
            int dd = titleCalendar.get(Calendar.DAY_OF_MONTH);
            int yb = titleCalendar.get(Calendar.DAY_OF_WEEK);
            String tmp = String.format(Locale.getDefault() ,"%04d%02d%02d",yy, mm, dd);
            // Zero-padded yyyyMMdd strings compare in date order, so the labels stop after endDate
            // and the rest of the last page stays blank.
            if (endDate.compareTo(tmp) < 0 ) break;
            // For example, day 7 falling on a Tuesday (DAY_OF_WEEK 3) gives "7 (Tu)".
            tmp = String.format(Locale.getDefault(), "%d %s", dd, youbi[yb]);
            paint.setTextSize(11);
            canvas.drawText(tmp, 10, 90 + nY + 6, paint);
            nY += 23;
            titleCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Items
        nY = 0;
        // There is one slot per day and 31 slots per page, and the loop also stops once every row
        // has been drawn. The day advances with every slot but the row index moves only when the
        // row's date matches, so days without a row stay empty.
        for (int i = 0; lineNumber< printData.size() && i<31 ; i++) {
            ArrayList<String> tmpA = printData.get(lineNumber);
            int yy = printCalendar.get(Calendar.YEAR);
            int mm = printCalendar.get(Calendar.MONTH) + 1;
            int dd = printCalendar.get(Calendar.DAY_OF_MONTH);
            String tmp = String.format(Locale.getDefault(),"%04d%02d%02d",yy,mm,dd);
            if (tmpA.get(0).compareTo(tmp) == 0) {
                for (int j = 1;j <= 7 ; j++) {
                    paint.setTextSize(11);
                    // Value j goes to x = 36j + 23, for example 59 for j = 1, which falls inside
                    // the column that starts at 50.
                    canvas.drawText(tmpA.get(j), 20+(36*j)+3, 90 + nY + 1, paint);
                }
                // Entries 8 to 11 go under columns 1, 3, 5 and 7, since k steps by two, at x 60,
                // 132, 204 and 276, in smaller text 9 points lower.
                for (int j=8, k=1 ; k <= 7 ; j++,k += 2) {
                    paint.setTextSize(7);
                    canvas.drawText(tmpA.get(j),20+(36*k)+4, 90 + nY + 10, paint);
                }
                // Entries 12 to 15 land at x 317, 353, 389 and 425, one in each medication column.
                for (int j=12, k=8 ; k <= 11 ; j++, k++) {
                    paint.setTextSize(10);
                    canvas.drawText(tmpA.get(j),20+(36*k)+9, 90 + nY + 6, paint);
                }
                paint.setTextSize(10);
                tmp = tmpA.get(16);
                canvas.drawText(tmp, 452, 90+nY+6, paint);

                tmp = tmpA.get(17);
                paint.setTextSize(8);
                if (tmp.length() > 25) {
                    String tmp1 = tmp.substring(0,25);
                    String tmp2 = tmp.substring(25);
                    canvas.drawText(tmp1, 484, 90+nY, paint);
                    canvas.drawText(tmp2, 484, 98+nY, paint);
                } else {
                    canvas.drawText(tmp, 484, 94+nY, paint);
                }
                lineNumber++;
            }
            nY += 23;
            printCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
