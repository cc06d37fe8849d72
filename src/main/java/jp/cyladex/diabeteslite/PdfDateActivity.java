/*
 * Lets the user pick a start and end date for the PDF report and returns them to the calling
 * activity as yyyyMMdd strings under startdate and enddate. A mode flag goes with them, true only
 * when the print button was pressed. The end picker starts at the Calendar passed as the date
 * extra, or at today, and the start picker starts 30 days earlier. A start date later than the end
 * date opens an error screen and keeps this activity open.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PdfDateActivity extends Activity implements View.OnClickListener, DatePicker.OnDateChangedListener {

    DatePicker startDate;
    DatePicker endDate;
    Button printBtn;
    Button shareBtn;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfinputdate);
        // Leaving without a valid click, for example with the back button, reports a cancelled
        // result.
        setResult(RESULT_CANCELED);
        printBtn = (Button) findViewById(R.id.printPdfButton);
        printBtn.setOnClickListener(this);
        shareBtn = (Button) findViewById(R.id.createPDFButton);
        shareBtn.setOnClickListener(this);
        startDate = (DatePicker) findViewById(R.id.startDate);
        endDate = (DatePicker) findViewById(R.id.endDate);
        Bundle extras = getIntent().getExtras();
        Calendar cS;
        Calendar cE;
        if (extras != null) {
            cS = (Calendar) extras.get("date");
            // separate copy so that moving the start date back leaves the end date alone
            cE = (Calendar) cS.clone();
        } else {
            // default date
            cS = new GregorianCalendar();
            cE = new GregorianCalendar();
        }
        // Going back 30 days makes the default range 31 days inclusive, exactly one page of the
        // report.
        cS.add(Calendar.DAY_OF_MONTH, -30);
        startDate.init(cS.get(Calendar.YEAR), cS.get(Calendar.MONTH), cS.get(Calendar.DAY_OF_MONTH), this);
        endDate.init(cE.get(Calendar.YEAR), cE.get(Calendar.MONTH), cE.get(Calendar.DAY_OF_MONTH), this);
    }

    /**
     * Changes are not tracked here; both pickers are read when a button is clicked.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
    }

    @Override
    public void onClick(View view) {
        int y = startDate.getYear();
        int m = startDate.getMonth() + 1;
        int d = startDate.getDayOfMonth();
        StringBuffer s = new StringBuffer();
        s.append(y);
        // Month and day are zero padded to two digits so that numeric order matches date order;
        // for example, month 3 and day 7 become 0307.
        if (m < 10)
            s.append("0" + m);
        else
            s.append(m);
        if (d < 10)
            s.append("0" + d);
        else
            s.append(d);

        y = endDate.getYear();
        m = endDate.getMonth() + 1;
        d = endDate.getDayOfMonth();
        StringBuffer e = new StringBuffer();
        e.append(y);
        if (m < 10)
            e.append("0" + m);
        else
            e.append(m);
        if (d < 10)
            e.append("0" + d);
        else
            e.append(d);
        // Equal dates pass this check and give a one-day range.
        if (Integer.parseInt(new String(s)) > Integer.parseInt(new String(e))) {
            Intent errorIntent = new Intent(this, ErrorAndConf.class);
            errorIntent.putExtra("msg", getString(R.string.errorpdfdate));
            startActivity(errorIntent);
        } else {
            Intent result = new Intent();
            result.putExtra("startdate", new String(s));
            result.putExtra("enddate", new String(e));
            if (view == printBtn)
                result.putExtra("mode", true);
            else
                result.putExtra("mode", false);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
