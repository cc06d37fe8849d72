/*
 * Records one day's entry: the date, a glucose reading and an insulin dose each with a time slot,
 * four drug flags, a weight and a memo. Each button opens a sub-screen with startActivityForResult
 * and stays unclickable until onActivityResult stores the reply in a field and relabels the
 * button. The date comes from an existing GLUCOSEDATA row when the caller passes its _id,
 * otherwise from today. getDBdata then preloads that day's drug flags and memo, and OK returns
 * every field to the caller as extras.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;

/**
 * 入力（記録）画面
 */
public class InputStart extends Activity implements View.OnClickListener {

	/**
	 * 各処理のインテントリクエストコード
	 */
	private static final int REQUEST_DATE = 0;
	private static final int REQUEST_GLUCOSE = 1;
	private static final int REQUEST_INSULIN = 2;
	private static final int REQUEST_DRUG = 3;
	private static final int REQUEST_WEIGHT = 4;
	private static final int REQUEST_MEMO = 5;
	
	/**
	 * Button
	 */
	Button inputDate;
	Button inputGlucose;
	Button inputInsulin;
	Button inputDrug;
	Button inputWeight;
	Button inputMemo;
	Button inputOK;
	
	/**
	 * 時間/グルコースのデータを保持する変数
	 */
	private int gtime = -1;
	/**
	 * -1 in these numeric fields marks a value not yet entered; the caller receives -1 if the user
	 * never sets it.
	 */
	private float glucose = (float) -1;
	private int itime = -1;
	private float insulin = (float)-1;
    private int drug = -1;
    private float weight = (float)-1;
    private String memo = null;
    /**
     * Day being edited as an eight-digit yyyyMMdd string; the database queries and the future-date
     * check both depend on this form.
     */
    private String date;
    /**
     * Set when any value other than the date is accepted from a sub-screen, and returned to the
     * caller on OK.
     */
    private boolean update = false;
    /**
     * Mark the drug flags and memo as edited here, so getDBdata does not overwrite them with
     * stored values after a date change.
     */
    private boolean drug_update = false;
    private boolean memo_update = false;
    
    private DBHelper helpers = new DBHelper(this);
    /**
     * Static, so it is shared by every instance; onCreate opens it, and getDBdata and
     * getDateFromDB query it.
     */
    private static SQLiteDatabase dbs;
    private SharedPreferences pref;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        setContentView(R.layout.inputstart);
                
        inputOK  = (Button)findViewById(R.id.StartOkBtn);
        inputDate  = (Button)findViewById(R.id.StartDateBtn);
        inputGlucose  = (Button)findViewById(R.id.StartGlucoseBtn);
        inputInsulin  = (Button)findViewById(R.id.StartInsulinBtn);
        inputDrug  = (Button)findViewById(R.id.StartDrugBtn);
        inputWeight  = (Button)findViewById(R.id.StartWeightBtn);
        inputMemo  = (Button)findViewById(R.id.StartMemoBtn);
        
        inputOK.setOnClickListener(this);
        inputDate.setOnClickListener(this);
        inputGlucose.setOnClickListener(this);
        inputInsulin.setOnClickListener(this);
        inputDrug.setOnClickListener(this);
        inputWeight.setOnClickListener(this);
        inputMemo.setOnClickListener(this);
        
        // データベースのオープン
        Bundle bun = getIntent().getExtras();
        // Stays empty unless the caller passes a row _id under "value"; empty selects today's
        // date.
        String value = "";
        if(bun != null) {
        	value = bun.getString("value");
        }
        dbs = helpers.getReadableDatabase();
        
        if(value.length()>0){
        	date = getDateFromDB(value);
            // 日付文字列の表示
            Calendar cal = Calendar.getInstance();
            // Characters 4 and 5 hold the month, which Calendar counts from zero, hence the minus
            // one.
            cal.set(Integer.parseInt(date.substring(0, 4)),Integer.parseInt(date.substring(4, 6))-1, Integer.parseInt(date.substring(6,8)));
            java.text.DateFormat formatdate = DateFormat.getDateFormat(this);
            String cdate = formatdate.format(cal.getTime());
            inputDate.setText(cdate);
        } else {
            // 日付文字列の作成
            Calendar cal = Calendar.getInstance();
            // Zero-padding keeps the string at eight digits, e.g. month 3 becomes "03".
            String month = String.format("%02d", cal.get(Calendar.MONTH) + 1);
            String day = String.format("%02d", cal.get(Calendar.DATE));
            date = cal.get(Calendar.YEAR) + month + day;
            java.text.DateFormat formatdate = DateFormat.getDateFormat(this);
            String cdate = formatdate.format(cal.getTime());
            inputDate.setText(cdate);

        }

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Loads the stored drug flags and memo for date so the drug and memo sub-screens open with
        // them.
        getDBdata();
                
    }
    
    protected void onDestroy() {
    	super.onDestroy();
    	
    	helpers.close();
    }
    
	@Override
	public void onClick(View v) {
		if (v == inputDate) {
			startActivityForResult(new Intent(this, InputDate.class), REQUEST_DATE);
			inputDate.setClickable(false);  // 連続して入力画面が出てこないようにボタンを無効化する
		}
		else if (v == inputGlucose) {
			startActivityForResult(new Intent(this, InputValue.class), REQUEST_GLUCOSE);
			inputGlucose.setClickable(false); // 連続して入力画面が出てこないようにボタンを無効化する
		}
		else if  (v == inputInsulin) {
			startActivityForResult(new Intent(this, InputInsulin.class), REQUEST_INSULIN);
			inputInsulin.setClickable(false);
		}
		else if (v == inputDrug) {
			// The current flags are passed so InputDrug starts from them.
			Intent intent = new Intent(this, InputDrug.class);
			intent.putExtra("drug", drug);
			startActivityForResult(intent, REQUEST_DRUG);
			inputDrug.setClickable(false);
		}
		else if (v == inputWeight) {
			Intent intent = new Intent(this, InputNumber.class);
			// Weight uses the shared keypad with a limit of 900 and a unit label from the
			// weight_unit preference; the kg and lb labels also enable its decimal key.
			intent.putExtra("max", 900);
			if(pref.getString("weight_unit", "kg").equals("kg")) {
				intent.putExtra("unit", getString(R.string.unit_kg));
			} else {
				intent.putExtra("unit", getString(R.string.unit_lb));
			}
			startActivityForResult(intent, REQUEST_WEIGHT);
			inputWeight.setClickable(false);
		}
		else if (v == inputMemo) {
			Intent intent = new Intent(this, InputMemo.class);
			intent.putExtra("memo", memo);
			startActivityForResult(intent, REQUEST_MEMO);
			inputMemo.setClickable(false);
		}
		else if (v == inputOK) {
			// All fields go back as they stand, including -1 for anything not entered; update
			// tells the caller whether any value was set.
			Intent intent = new Intent();
			intent.putExtra("date", date);
			intent.putExtra("gtime", gtime);
			intent.putExtra("glucose", glucose);
			intent.putExtra("itime", itime);
			intent.putExtra("insulin", insulin);
			intent.putExtra("drug", drug);
			intent.putExtra("weight", weight);
			intent.putExtra("memo", memo);
			intent.putExtra("update", update);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		// Only accepted replies change fields; the clickable reset at the end runs for cancelled
		// replies too.
		if(resultCode == RESULT_OK) {
			
			Bundle extras = data.getExtras();

			if(requestCode == REQUEST_DATE) {
				// 日付が選択された場合
				if (extras != null) {
					
					// 選択された日付を取り出す
					Calendar cal = Calendar.getInstance();
				    // Both strings are eight-digit yyyyMMdd, so string order matches date order; a
				    // date later than today is replaced with today.
				    String today = String.format("%04d", cal.get(Calendar.YEAR)) + String.format("%02d", cal.get(Calendar.MONTH) + 1) + String.format("%02d", cal.get(Calendar.DATE));
					String rqdate = extras.getString("date");
					if(today.compareTo(rqdate) >= 0) {
						date = rqdate;
					} else {
						date = today;  // 未来の日付は入力させない
					}
				}
	            // 日付文字列の表示
				Calendar cal = Calendar.getInstance();
	            cal.set(Integer.parseInt(date.substring(0, 4)),Integer.parseInt(date.substring(4, 6))-1, Integer.parseInt(date.substring(6,8)));
	            java.text.DateFormat format = DateFormat.getDateFormat(this);
	            String cdate = format.format(cal.getTime());
				inputDate.setText(cdate);
				// Reloads drug flags and memo for the new date, except those already edited on
				// this screen.
				getDBdata();
		
			} else if (requestCode == REQUEST_GLUCOSE) {
				
				// 血糖値が選択された場合
				if(extras != null) {
					gtime = extras.getInt("time");
					glucose = extras.getFloat("glucose");
					update = true;
					
					// mg values are shown with no decimals, other units with one.
					if(pref.getString("glucose_unit", "mg").equals("mg")) {
						inputGlucose.setText(String.format("%3.0f", glucose) + " " + getResources().getString(R.string.unit_mg));
					} else {
						inputGlucose.setText(String.format("%3.1f", glucose) + " " + getString(R.string.unit_mmol));
					}
				}
				
			} else if (requestCode == REQUEST_INSULIN) {
				
				// インスリン値が帰ってきた場合
				if(extras != null) {
					itime = extras.getInt("time");
					insulin = extras.getFloat("insulin");
					update = true;
					inputInsulin.setText(String.format("%3.1f", insulin) + " " + getResources().getString(R.string.iunit));
				}
				
			} else if (requestCode == REQUEST_DRUG) {
				
				// 服薬が帰ってきた場合
				if(extras != null) {
					drug = extras.getInt("drug");
					update = true;
					drug_update = true;
					String drugString = "";
					// Each bit adds a fixed-width label or the same width of blanks so the labels
					// keep their columns; e.g. drug 5 (bits 0x01 and 0x04) shows "Br", a gap, then
					// "Di".
					if((drug & 0x01) == 1) {
						drugString += "Br ";
					} else {
						drugString += "   ";
					}
					if((drug & 0x02) == 2) {
						drugString += "Lu ";
					} else {
						drugString += "   ";
					}
					if((drug & 0x04) == 4) {
						drugString += "Di ";
					} else {
						drugString += "   ";
					}
					if((drug & 0x08) == 8) {
						drugString += "Be";
					} else {
						drugString += "  ";
					}
					
					inputDrug.setText(drugString);
				}
				
			} else if (requestCode == REQUEST_WEIGHT) {
				
				// 体重が帰ってきた場合
				if(extras != null) {
					// InputNumber returns its result under "value".
					weight = extras.getFloat("value");
					update = true;
					if(pref.getString("weight_unit", "kg").equals("kg")) {
						inputWeight.setText(String.format("%3.1f", weight) + " " + getString(R.string.unit_kg));
					} else {
						inputWeight.setText(String.format("%3.1f", weight) + " " + getString(R.string.unit_lb));
					}
				}
				
			} else if (requestCode == REQUEST_MEMO) {
				
				// メモが帰ってきた場合
				if(extras != null) {
					memo = extras.getString("memo");
					update = true;
					memo_update = true;
					inputMemo.setText(memo);
				}
			}
		}
		// Re-enable every button that onClick disabled, whatever the reply was.
		inputDate.setClickable(true);
	    inputGlucose.setClickable(true);
	    inputInsulin.setClickable(true);
	    inputDrug.setClickable(true);
	    inputWeight.setClickable(true);
	    inputMemo.setClickable(true);
		return;
	}
	
	/**
	 * 選択された日付のデータをDBから取得して表示させる
	 */
	private void getDBdata() {
		// D1 to D4 hold the four drug flags as "Y" text, and M1 holds the memo.
		String[] columns = {"D1", "D2", "D3", "D4", "M1"};
		String[] selectionArgs = new String[1];
		
		selectionArgs[0] = date;
		Cursor c = dbs.query("GLUCOSEDATA", columns, "DATE = ?", selectionArgs, null, null, null);
		startManagingCursor(c);
		
		// Only the first matching row is read; with no row for the date the flags become 0.
		if(!drug_update) {
			if(c.getCount() > 0) {
				c.moveToFirst();
				// Bits are rebuilt from zero so flags from a previously selected date do not carry
				// over.
				drug = 0;
				// Breakfast
				String brk = c.getString(c.getColumnIndex("D1"));
				if(brk != null && brk.equals("Y"))
				{
					drug |= 0x01;
				}

				// Lunch
				String lun = c.getString(c.getColumnIndex("D2"));
				if(lun != null && lun.equals("Y"))
				{
					drug |= 0x02;
				}

				// Dinner 
				String din = c.getString(c.getColumnIndex("D3"));
				if(din != null && din.equals("Y"))
				{
					drug |= 0x04;
				}

				// Bed Time
				String bet = c.getString(c.getColumnIndex("D4"));
				if(bet != null && bet.equals("Y"))
				{
					drug |= 0x08;
				}
			} else {
				drug = 0;
			}
		}
		
		if(!memo_update) {
			if (c.getCount() > 0) {
				c.moveToFirst();
				memo = c.getString(c.getColumnIndex("M1"));
			} else {
				// No row for the date gives an empty memo.
				memo = "";
			}
		}
		
		stopManagingCursor(c);
		c.close();
	}
	
	/**
	 * Looks up the DATE of the row whose _id is value; it expects such a row to exist, as it reads
	 * the first row of the result directly.
	 */
	private String getDateFromDB(String value) {
		String date;
		
		String[] columns = {"DATE"};
		String[] selectionArgs = new String[1];
		selectionArgs[0] = value;
		Cursor c = dbs.query("GLUCOSEDATA", columns, "_id = ?", selectionArgs, null, null, null);
		startManagingCursor(c);
		c.moveToFirst();
		date = c.getString(c.getColumnIndex("DATE"));
		stopManagingCursor(c);
		c.close();
		
		return date;
	}

}
