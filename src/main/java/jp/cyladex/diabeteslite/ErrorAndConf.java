/*
 * Displays the message passed in the "msg" extra and closes when the OK button is pressed,
 * returning no result to the caller.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ErrorAndConf extends Activity implements View.OnClickListener {
	
	Button okbutton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.errorandconf);
		
		okbutton = (Button)findViewById(R.id.errandconfButton);        
        okbutton.setOnClickListener(this);
        
        TextView tv = (TextView)findViewById(R.id.errandconfText);
        Bundle bundle = this.getIntent().getExtras();
        // Stays empty when the activity is started without extras, so the text view is cleared.
        String str = "";
        if( bundle != null ){
        	str = bundle.getString("msg");
        }
        tv.setText(str);
        
	}

	public void onClick(View view) {
		if( view == okbutton ){
			finish();
		}
		
		
	}
}
