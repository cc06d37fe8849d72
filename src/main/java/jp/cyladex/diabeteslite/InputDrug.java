/*
 * Edits a set of four drug flags stored as a bit mask in one int. The mask arrives in the "drug"
 * extra and sets the checkboxes. It is updated bit by bit as each box is tapped and is returned in
 * "drug" when OK is pressed; it is also saved across recreation.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class InputDrug extends Activity implements View.OnClickListener{

	Button inputOK;
	CheckBox checkBox1,checkBox2,checkBox3,checkBox4;
	/**
	 * Bit 1 is checkBox1, 2 is checkBox2, 4 is checkBox3 and 8 is checkBox4.
	 */
	private int checkValue = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setResult(RESULT_CANCELED);
		setContentView(R.layout.inputdrug);
		
		inputOK = (Button)findViewById(R.id.DrugOkBtn);
		inputOK.setOnClickListener(this);

		checkBox1 = (CheckBox)findViewById(R.id.DrugcheckBox1);
		checkBox2 = (CheckBox)findViewById(R.id.DrugcheckBox2);
		checkBox3 = (CheckBox)findViewById(R.id.DrugcheckBox3);
		checkBox4 = (CheckBox)findViewById(R.id.DrugcheckBox4);

		checkBox1.setOnClickListener(this);
		checkBox2.setOnClickListener(this);
		checkBox3.setOnClickListener(this);
		checkBox4.setOnClickListener(this);

        // After a rotation the mask comes back from the saved state, as the checkboxes do.
        Bundle bundle = (savedInstanceState != null) ? savedInstanceState : this.getIntent().getExtras();
        if( bundle != null ){
        	checkValue = bundle.getInt("drug");
        }
        
        // setChecked does not call onClick, so the mask read above stays the starting state rather
        // than being rebuilt from the boxes.
        if( (checkValue&1) == 1)
			checkBox1.setChecked(true);
        if( (checkValue&2) == 2)
			checkBox2.setChecked(true);
        if( (checkValue&4) == 4)
			checkBox3.setChecked(true);
        if( (checkValue&8) == 8)
			checkBox4.setChecked(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("drug", checkValue);
	}

	public void onClick(View v) {
		if( v == checkBox1 ){
			if( ((CheckBox)v).isChecked() ){
				checkValue = checkValue|1;
			}
			else{
				// Each clear mask keeps the other three of the low four bits; e.g. mask 5 (boxes 1
				// and 3) with box 3 unchecked becomes 5&0xb = 1.
				checkValue = checkValue&0xe;
			}
		}
		else if( v == checkBox2 ){
			if( ((CheckBox)v).isChecked() ){
				checkValue = checkValue|2;
			}
			else{
				checkValue = checkValue&0xd;
			}
		}
		else if( v == checkBox3 ){
			if( ((CheckBox)v).isChecked() ){
				checkValue = checkValue|4;
			}
			else{
				checkValue = checkValue&0xb;
			}
		}
		else if( v == checkBox4 ){
			if( ((CheckBox)v).isChecked() ){
				checkValue = checkValue|8;
			}
			else{
				checkValue = checkValue&7;
			}
		}
		else if( v == inputOK ) {
			Intent intent = new Intent();
		    intent.putExtra("drug",checkValue);
		    this.setResult(RESULT_OK,intent);
			finish();
		}

	}


}
