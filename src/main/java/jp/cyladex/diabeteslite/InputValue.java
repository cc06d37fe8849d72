/*
 * Collects one glucose reading: a time slot picked in InputTime and a value typed in InputNumber,
 * each fetched with startActivityForResult. The glucose_unit preference chooses both the unit
 * label and the keypad limit. OK returns "time" and "glucose" only once both are set; otherwise
 * the screen stays open.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

/**
 * 値の入力画面
 */
public class InputValue extends Activity implements View.OnClickListener  {

	Button inputValueTime;
	Button inputValueValue;
	Button inputValueOKButton;
	private SharedPreferences pref;
	private String UNIT = "";
	/**
	 * -1 marks an unset value; the OK check needs both to be non-negative.
	 */
	private float glucose = -1;
	private int time = -1;
	
	private final static int REQUEST_TIME = 0;
	private final static int REQUEST_VALUE = 1;

	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        setContentView(R.layout.inputvalue);
        
        inputValueTime = (Button)findViewById(R.id.InputValueTime);
        inputValueValue = (Button)findViewById(R.id.InputValueValue);
        inputValueOKButton = (Button)findViewById(R.id.InputValueOKButton);
        
        inputValueTime.setOnClickListener(this);
        inputValueValue.setOnClickListener(this);
        inputValueOKButton.setOnClickListener(this);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // 設定から血糖値の単位を決める
        if(pref.getString("glucose_unit", "mg").equals("mg")){
        	UNIT = getResources().getString(R.string.unit_mg);
        } else {
        	UNIT = getResources().getString(R.string.unit_mmol);
        }
	}
	
	@Override
	public void onClick(View v) {
		if(v == inputValueTime) {
			startActivityForResult(new Intent(this, InputTime.class), REQUEST_TIME);
			inputValueTime.setClickable(false);
		} else if (v == inputValueValue) {
			Intent intent = new Intent(this, InputNumber.class);
			if(pref.getString("glucose_unit", "mg").equals("mg")) {
				// Limit 900 for mg and 99 for mmol; the mmol label also enables the keypad's
				// decimal key.
				intent.putExtra("max", 900);
			} else {
				intent.putExtra("max", 99);
			}
			intent.putExtra("unit", UNIT);
			startActivityForResult(intent, REQUEST_VALUE);
			inputValueValue.setClickable(false);
			
		} else if (v == inputValueOKButton) {
			// With either value still -1 the click does nothing.
			if(time >= 0 && glucose >= 0) {
				// データを返す
				Intent intent = new Intent();
				intent.putExtra("time", time);
				intent.putExtra("glucose", glucose);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// データがそろわなかったので親画面には戻らない
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			if (requestCode == REQUEST_TIME) {
				// タイムの値を取り出す
				if(extras != null) {
					time = extras.getInt("time");
				}
				// 時間のラベル取り出す
				String timelabel[] = getResources().getStringArray(R.array.timestring);
				// The position from InputTime indexes the same timestring array, so it maps back
				// to the tapped label.
				inputValueTime.setText(timelabel[time]);
			}
			else if (requestCode == REQUEST_VALUE) {
				// 値を取り出す
				float tmp = (float)0;
				if(extras != null) {
					tmp = extras.getFloat("value");
				}
				// 異常値以外なら反映させる
				if( tmp >= 0) {
					glucose = tmp;
					// 反映させる
					if(UNIT.equals(getString(R.string.unit_mg))) {
						inputValueValue.setText(String.format("%3.0f", glucose) + " " + UNIT);
					} else {
						inputValueValue.setText(String.format("%3.1f", glucose) + " " + UNIT);
					}
				}
			}
		}
		
		// Re-enabled for every reply, cancellations included.
		inputValueTime.setClickable(true);
		inputValueValue.setClickable(true);
	}
}
