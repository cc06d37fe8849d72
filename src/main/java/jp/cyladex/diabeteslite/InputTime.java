/*
 * Shows the timestring resource array as a list and returns the tapped item's position under the
 * "time" extra, or a cancellation if the user backs out. InputValue turns that position back into
 * a label through the same array.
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

/**
 * 時間のリスト
 *
 */
public class InputTime extends Activity implements AdapterView.OnItemClickListener  {

	String[] listItem = null;
	
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Set first so leaving with Back reports a cancellation.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.inputtime);
        
        ArrayList<HashMap<String, String>> aList= new ArrayList<HashMap<String, String>>();
        listItem = getResources().getStringArray(R.array.timestring);
        for(int i=0; i<listItem.length; i++){
        	HashMap<String, String> hash = new HashMap<String, String>();
             // Each row is a one-entry map whose "time" key SimpleAdapter binds to timeRowtext.
             hash.put("time", listItem[i]);
             aList.add(hash);
        }   
        
        SimpleAdapter sAdapter;
        sAdapter = new SimpleAdapter(this, aList, R.layout.timerow, new String[] {"time"}, new int[] {R.id.timeRowtext});
        
        ListView lView = (ListView)findViewById(R.id.TimelistView);
        lView.setAdapter(sAdapter);
        lView.setOnItemClickListener(this);        
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The zero-based position is the whole result; it indexes the timestring array that filled
		// the list.
		intent.putExtra("time", position);
		setResult(RESULT_OK, intent);
		finish();
	}
    
}
