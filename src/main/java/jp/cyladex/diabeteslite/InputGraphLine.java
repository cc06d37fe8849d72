/*
 * Edits which of nine graph lines are shown. A boolean array in the "graphcheck" extra sets the
 * nine checkboxes in order. On OK the current box states are written back into that array and
 * returned under the same key.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

public class InputGraphLine extends Activity implements View.OnClickListener{
	
	Button okbutton;
	ListView listView;
	CheckBox checkbox[] = new CheckBox[9];
	/**
	 * Default when started without extras: every box starts unchecked.
	 */
	boolean checkedTime[]={false,false,false,false,false,false,false,false,false};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setResult(RESULT_CANCELED);
		setContentView(R.layout.inputgraphline);
		
        Bundle bundle = this.getIntent().getExtras();
        if( bundle != null ){
        	// The passed array must hold at least nine entries, since the loop below reads one per
        	// checkbox.
        	checkedTime = bundle.getBooleanArray("graphcheck");
        }
		
		checkbox[0] = (CheckBox)findViewById(R.id.gcheckBox1);
		checkbox[1] = (CheckBox)findViewById(R.id.gcheckBox2);
		checkbox[2] = (CheckBox)findViewById(R.id.gcheckBox3);
		checkbox[3] = (CheckBox)findViewById(R.id.gcheckBox4);
		checkbox[4] = (CheckBox)findViewById(R.id.gcheckBox5);
		checkbox[5] = (CheckBox)findViewById(R.id.gcheckBox6);
		checkbox[6] = (CheckBox)findViewById(R.id.gcheckBox7);
		checkbox[7] = (CheckBox)findViewById(R.id.gcheckBox8);
		checkbox[8] = (CheckBox)findViewById(R.id.gcheckBox9);

		for(int i=0;i<checkbox.length;i++){
			checkbox[i].setChecked(checkedTime[i]);
		}
		
		okbutton = (Button)findViewById(R.id.inputGraphLineOkButton);        
		okbutton.setOnClickListener(this);

	}

	public void onClick(View v) {
		if( v == okbutton ){
			// Leaving by Back skips this copy, so the caller gets RESULT_CANCELED and no array.
			for(int i=0;i<checkbox.length;i++){
				checkedTime[i] = checkbox[i].isChecked();
			}
			Intent intent = new Intent();
			intent.putExtra("graphcheck",checkedTime);
			this.setResult(RESULT_OK,intent);
			finish();
		}
	}

}
