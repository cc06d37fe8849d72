/*
 * Runs a numeric keypad that builds one non-negative value, with at most one digit after the
 * decimal point, and returns it to the caller. The caller passes an upper limit and a unit label
 * as extras. onClick sends each key to calc, del or the decimal flag, then redraws the display
 * from the shared result, conma and float_cnt fields. OK hands result back under the "value"
 * extra.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 整数/小数点の入力
 *
 */
public class InputNumber extends Activity implements View.OnClickListener  {
	Button b1;
	Button b2;
	Button b3;
	Button b4;
	Button b5;
	Button b6;
	Button b7;
	Button b8;
	Button b9;
	Button b10;
	Button b11;
	Button b12;
	Button okbutton;
	TextView value;
	
	/**
	 * Value being built; every displayed string is derived from Float.toString of this.
	 */
	private float result = (float) 0;
	/**
	 * True once the decimal key has been pressed, so later digits go after the point.
	 */
	private boolean conma = false;
	/**
	 * Digits entered after the point; calc stops accepting digits at one.
	 */
	private int float_cnt = 0;
	/**
	 * Upper limit from the "max" extra; it stays 0 when no extras are passed, so then any digit
	 * other than 0 is refused.
	 */
	private int MAX = 0;
	private String UNIT = "";
	
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Set first so leaving with Back reports a cancellation to the caller.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.inputnumber);
        
        b1 = (Button)findViewById(R.id.b1);
        b2 = (Button)findViewById(R.id.b2);
        b3 = (Button)findViewById(R.id.b3);
        b4 = (Button)findViewById(R.id.b4);
        b5 = (Button)findViewById(R.id.b5);
        b6 = (Button)findViewById(R.id.b6);
        b7 = (Button)findViewById(R.id.b7);
        b8 = (Button)findViewById(R.id.b8);
        b9 = (Button)findViewById(R.id.b9);
        b10 = (Button)findViewById(R.id.b10);
        b11 = (Button)findViewById(R.id.b11);
        b12 = (Button)findViewById(R.id.b12);
        okbutton = (Button)findViewById(R.id.inputnumber_okbutton);
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);
        b3.setOnClickListener(this);
        b4.setOnClickListener(this);
        b5.setOnClickListener(this);
        b6.setOnClickListener(this);
        b7.setOnClickListener(this);
        b8.setOnClickListener(this);
        b9.setOnClickListener(this);
        b10.setOnClickListener(this);
        b11.setOnClickListener(this);
        b12.setOnClickListener(this);
        okbutton.setOnClickListener(this);
        value = (TextView) findViewById(R.id.value);

        // パラメータの取得
        Bundle bun = getIntent().getExtras();
        if(bun != null) {
        	MAX = bun.getInt("max");
        	UNIT = bun.getString("unit");
        }
        
        TextView textview = (TextView)findViewById(R.id.inputnumber_unit);
        textview.setText(UNIT);
        // The decimal key b11 is enabled here only for these four units; for any other unit it
        // keeps its state from the layout.
        if(UNIT.equals(getString(R.string.unit_kg)) || UNIT.equals(getString(R.string.unit_lb)) ||
           UNIT.equals(getString(R.string.unit_mmol)) || UNIT.equals(getString(R.string.iunit))){
        	Button b = (Button)findViewById(R.id.b11);
        	b.setEnabled(true);
        }
        init();
        
    }
    
    private void init() {
    	result = (float) 0;
    	conma = false;
    }

	@Override
	public void onClick(View v) {
		if (v == b1) {
			 calc(1);
		}
		else if (v == b2) {
			calc(2);
		}
		else if (v == b3) {
			calc(3);
		}
		else  if (v == b4) {
			calc(4);
		}
		else if (v == b5) {
			calc(5);
		}
		else if (v == b6) {
			calc(6);
		}
		else if (v == b7) {
			calc(7);
		}
		else if (v == b8) {
			calc(8);
		}
		else if (v == b9) {
			calc(9);
		}
		else if (v == b10) {
			calc(0);
		}
		else if (v == b11) {
			// 小数点を選択する
			conma = true;
		}
		else if (v==b12) {
			del();
		}
		else if (v == okbutton) {
			// OKボタン
			Intent intent = new Intent();
			intent.putExtra("value", result);
			setResult(RESULT_OK, intent);
			finish();
		}
		
		// Example: after keys 1 and 2, result is 12.0 and Float.toString gives "12.0". Without the
		// decimal key two characters are cut to show "12"; with it one is cut to show "12."; after
		// a further 5, result is 12.5 and is shown as is.
		if(float_cnt >= 1) {
			value.setText(new Float(result).toString());
		} else {
			String work = new Float(result).toString();
			if(conma) {
				// 小数点以下はまだ入力されていない
				work = work.substring(0, work.length()-1);
			} else {
				work = work.substring(0, work.length()-2);
			}
			value.setText(work);
		}
	}
	
	/**
	 * １文字削除する
	 */
	private void del() {
		// Deletion works on the text form of result, so the cut lengths below assume the
		// "digits.digit" form Float.toString gives for values in this range.
		String num = new Float(result).toString();
		
		// "12.5" loses two characters to "12.", which parses back to 12.0; conma stays set, so the
		// display keeps the point.
		if(float_cnt >= 1) {
			// 小数点以下が入力されている
			num = num.substring(0, num.length()-2);
			float_cnt = 0;
			result = new Float(num);
		} else {
			if(conma && (float_cnt == 0)) {
				// 小数点を取り消す
				conma = false;
				return;
			}
			// A single whole digit clears to zero and drops the point; otherwise "123.0" loses
			// three characters to "12", removing the last whole digit.
			if (result < 10) {
				result = 0;
				conma = false;
			} else {
				num = num.substring(0, num.length()-3);
				result = (new Float(num)).floatValue();
			}
		}
	}
	
	/**
	 * 値を計算する
	 * @param num
	 */
	private void calc (float num) {
		float work = result;
		
		if (float_cnt >= 1) {
			return;  // 小数点以下は１桁のみ
		}
		
		// After the point a key adds tenths, so 12 then 5 gives 12.5; before it the value shifts
		// left, so 12 then 3 gives 123.
		if( conma ) {
			work = work + (num/(float)10.0);
			float_cnt++;
		} else {
			work = (work*10) + num;
		}
		// A digit that would pass the limit is dropped and result is unchanged: with max 900, 90
		// then 1 would give 901 and is refused. Resetting float_cnt undoes the increment from a
		// refused decimal digit.
		if(work <= MAX) {
			result = work;
		} else {
			float_cnt = 0;
		}
	}

}
