/*
 * Shows the menustring resource array as a list and returns the tapped item's zero-based position
 * under the "menu" extra. Backing out leaves the result cancelled, so the caller gets a choice
 * only when a row is tapped.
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

public class Menu extends Activity implements AdapterView.OnItemClickListener {
	
	/** 
	 * メニュー文字列配列
	 */
	String[] listItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so leaving with Back reports a cancellation.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.menu);
        
        ArrayList<HashMap<String, String>> aList= new ArrayList<HashMap<String, String>>();
        listItem = getResources().getStringArray(R.array.menustring);
        for(int i=0; i<listItem.length; i++){
        	HashMap<String, String> hash = new HashMap<String, String>();
             // Each row is a one-entry map whose "menu" key SimpleAdapter binds to menuRowText.
             hash.put("menu", listItem[i]);
             aList.add(hash);
        }   
        
        SimpleAdapter sAdapter;
        sAdapter = new SimpleAdapter(this, aList, R.layout.menurow, new String[] {"menu"}, new int[] {R.id.menuRowText});
        
        ListView lView = (ListView)findViewById(R.id.menuList);
        lView.setAdapter(sAdapter);
        lView.setOnItemClickListener(this);
        
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The position follows the order of menustring, so reordering that array changes what each
		// result means.
		intent.putExtra("menu", position);
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
