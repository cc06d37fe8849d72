/*
 * Edits a free-text memo: the "memo" extra prefills the text field, and OK returns its current
 * contents in the same "memo" extra with RESULT_OK. Back leaves the result cancelled.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class InputMemo extends Activity implements View.OnClickListener {

	Button inputOK;
	EditText inputMemo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setResult(RESULT_CANCELED);
		setContentView(R.layout.inputmemo);

		inputOK = (Button) findViewById(R.id.MemoOKBtn);
		inputOK.setOnClickListener(this);

		inputMemo = (EditText) findViewById(R.id.MemoEditText);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			inputMemo.setText(bundle.getString("memo"));
		}

	}

	public void onClick(View v) {
		if (v == inputOK) {
			Intent intent = new Intent();
			intent.putExtra("memo", inputMemo.getText().toString());
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}
}
