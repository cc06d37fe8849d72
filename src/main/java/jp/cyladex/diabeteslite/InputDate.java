/*
 * Shows a date picker and, on OK, returns the selected date as an eight-digit year-month-day
 * string in the "date" extra.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

public class InputDate extends Activity implements View.OnClickListener, DatePicker.OnDateChangedListener {

 private DatePicker dp = null;
 private Button button = null;

public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setResult(RESULT_CANCELED);
	setContentView(R.layout.inputdate);
	
	button = (Button)findViewById(R.id.inputdate_okbutton);
	button.setOnClickListener(this);

	dp = (DatePicker)findViewById(R.id.datePicker1);

}

public void onClick(View view) {
	if( view == button ){
		// DatePicker months start at 0, hence the +1. The format pads the year to four digits and
		// the month and day to two, e.g. month index 2 and day 5 end in 0305.
		String date = String.format("%04d%02d%02d", dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
		Intent intent = new Intent();
		intent.putExtra("date", date);
		this.setResult(RESULT_OK, intent);
		finish();
	}
}

public void onDateChanged(DatePicker view, int year, int monthOfYear,
	int dayOfMonth) {
}

}
