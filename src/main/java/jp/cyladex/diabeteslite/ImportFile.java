/*
 * Lets the user pick one name from the "files" string array passed in the extras and returns it to
 * the caller in the "file" extra with RESULT_OK. Each name becomes a one-entry map under key
 * "file", which the SimpleAdapter binds to the row's text view.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ImportFile extends Activity implements AdapterView.OnItemClickListener {
	String[] listItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that leaving with Back, or the early return below, reports a cancel.
		this.setResult(RESULT_CANCELED);
		setContentView(R.layout.importfile);
		
		ArrayList<HashMap<String, Object>> aList = new ArrayList<HashMap<String, Object>>();
		
		Bundle bundle = this.getIntent().getExtras();
		if( bundle != null ){
			listItem = bundle.getStringArray("files");
			for( int i=0;i<listItem.length;i++){
		        HashMap<String, Object> hashMap = new HashMap<String, Object>();
		        hashMap.put("file", listItem[i]);
		        aList.add(hashMap);
			}
		}
		else
			return;
		
		SimpleAdapter adapter = new SimpleAdapter(
	            this,
	            aList,
	            R.layout.importrow,
	            new String[] { "file" },
	            new int[] {R.id.importRowtext});

	    ListView lv = (ListView)findViewById(R.id.ImportlistView);
	    lv.setAdapter(adapter);
	    lv.setOnItemClickListener(this);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
	    // position indexes listItem directly because the adapter rows follow the array's order.
	    intent.putExtra("file",listItem[position]);
	    setResult(RESULT_OK,intent);
		finish();
	}
	
}
