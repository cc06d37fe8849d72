/*
 * Collects one insulin entry, a time slot and a dose, through two child activities and returns
 * both. Each button starts InputTime2 or InputNumber for a result. onActivityResult stores the
 * answer and relabels the button, and OK finishes only once both values have been set.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class InputInsulin extends Activity implements View.OnClickListener{

	private final static int REQUEST_TIME=0;
	private final static int REQUEST_VALUE=1;

	Button inputOK, inputTime, inputValue;
	/**
	 * -1 means not yet chosen for either field; OK checks that both are at least 0.
	 */
	private int time = -1;
	private float insulin = -1;
	private String UNIT ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setResult(RESULT_CANCELED);
		setContentView(R.layout.inputinsulin);

		inputTime = (Button)findViewById(R.id.InsulinTimeBtn);
		inputValue = (Button)findViewById(R.id.InsulinValueBtn);
		inputOK = (Button)findViewById(R.id.InsulinOKBtn);

		inputTime.setOnClickListener(this);
		inputValue.setOnClickListener(this);
		inputOK.setOnClickListener(this);

		UNIT = getResources().getString(R.string.iunit);
	}

	public void onClick(View v) {
		if( v == inputTime ) {
			Intent intent = new Intent(this,InputTime2.class);
			startActivityForResult(intent,REQUEST_TIME);
			// Disabled while the child is open so a second tap cannot launch it twice;
			// onActivityResult re-enables both buttons whatever the result.
			inputTime.setClickable(false);
		}
		else if( v == inputValue ) {
			Intent intent = new Intent(this,InputNumber.class);
			// Caps the number entry at 99 and passes the insulin unit for display.
			intent.putExtra("max",99);
			intent.putExtra("unit",getResources().getString(R.string.iunit));
			startActivityForResult(intent,REQUEST_VALUE);
			inputValue.setClickable(false);
		}
		else if( v == inputOK ) {
			if( time >= 0 && insulin >= 0 ){
				Intent intent = new Intent();
				intent.putExtra("time",time);
				intent.putExtra("insulin",insulin);
				setResult(RESULT_OK,intent);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if( resultCode == RESULT_OK ){
			Bundle bundle = data.getExtras();
			if( requestCode == REQUEST_TIME ){
				if( bundle != null ){
					time = bundle.getInt("time");
				}
				String[] items = getResources().getStringArray(R.array.time2string);
				// time is an index into the time2string array, whose text becomes the button
				// label.
				inputTime.setText(items[time]);
			}
			else if( requestCode == REQUEST_VALUE ){
				if( bundle != null ){
					float value = bundle.getFloat("value");
					// A negative value is ignored, keeping the previous dose and label.
					if( value >= 0 ){
						insulin = value;
						inputValue.setText(Util.floatFormat2(insulin) + " "+this.UNIT);
					}
				}
			}
		}

		inputTime.setClickable(true);
		inputValue.setClickable(true);
	}

}
