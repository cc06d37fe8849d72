/*
 * Asks the yes/no question given in the "msg" extra and reports the choice. Both buttons finish
 * with RESULT_OK and differ only in the boolean "ans" extra. The "value" extra received at start
 * is echoed back unchanged with either answer.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class InputAnswer extends Activity implements View.OnClickListener{

	Button okbutton,cancelbutton;
	private String value = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only leaving by Back keeps this cancel result, since both buttons overwrite it.
		this.setResult(RESULT_CANCELED);
		setContentView(R.layout.inputanswer);
		
		okbutton = (Button)findViewById(R.id.ansok);
		cancelbutton = (Button)findViewById(R.id.anscancel);
		TextView tv = (TextView)findViewById(R.id.ansmessage);
		
        Bundle bundle = this.getIntent().getExtras();
        String str = "";
        if( bundle != null ){
        	str = bundle.getString("msg");
        	value = bundle.getString("value");
        }
        tv.setText(str);

        okbutton.setOnClickListener(this);
        cancelbutton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if( v == okbutton ){
			Intent intent = new Intent();
		    intent.putExtra("ans", true);
		    intent.putExtra("value", value);
		    setResult(RESULT_OK,intent);
			finish();	
		}
		else if( v == cancelbutton ){
			Intent intent = new Intent();
		    intent.putExtra("ans", false);
		    intent.putExtra("value", value);
		    setResult(RESULT_OK,intent);
			finish();
		}
	}
}
