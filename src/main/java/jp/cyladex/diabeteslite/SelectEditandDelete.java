/*
 * Shows two buttons for one record and acts as a relay between the caller and two child screens.
 * Edit opens InputStart with the "value" extra, and delete opens InputAnswer with "value" and
 * "msg". When a child returns RESULT_OK with extras, its data is copied into a new result Intent
 * with a boolean "command" added (true for edit, false for delete), and this screen finishes. In
 * every other case the caller sees the RESULT_CANCELED set in onCreate.
 */
package jp.cyladex.diabeteslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

//詳細画面
public class SelectEditandDelete extends Activity implements View.OnClickListener {
    /**
     * Request codes tell onActivityResult which child screen has returned.
     */
    private static final int REQUEST_EDIT = 0;       	//編集が押された場合
    private static final int REQUEST_DELETE = 1;     	//削除が押された場合
    Button editButton;									//ボタン用
    Button deleteButton;								//ボタン用
	/**
	 * Both strings stay empty when the launching Intent has no extras, and they are passed as they
	 * are to the child screens.
	 */
	String  message = "";								//削除確認画面用
    String value = ""; 									//表示データ用
	
	/*
	 * Activityの生成
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);										//生成
        // Setting the cancelled result first means Back, or a child that returns without OK, gives
        // the caller RESULT_CANCELED.
        setResult(RESULT_CANCELED);												//返値設定
        setContentView(R.layout.selecteditanddelete); 							//レイアウト設定

        editButton = (Button) findViewById(R.id.editRowBtn); 					//ボタン設定
        deleteButton = (Button) findViewById(R.id.deleteRowBtn);				//ボタン設定

        Bundle extras = getIntent().getExtras();
        if (extras != null) {													//インテントがヌルでない場合
        	message = extras.getString("msg");									//削除文言設定
        	value = extras.getString("value");									//表示データ設定
        }
        
        editButton.setOnClickListener(this);									//編集ボタンイベント設定
        deleteButton.setOnClickListener(this);									//削除ボタンイベント設定
       
    }
    
	@Override
	public void onClick(View view) {
		
		// The view is compared by reference with the two button fields, so clicks from any other
		// view do nothing.
		if (view == editButton) {												//編集ボタン
            Intent intent = new Intent(this, InputStart.class);					//編集画面生成
            intent.putExtra("value", value);									//表示値設定
            startActivityForResult(intent, REQUEST_EDIT);						//画面表示
		}else if(view == deleteButton){											//削除ボタン
            Intent intent = new Intent(this, InputAnswer.class);				//削除確認画面生成、削除内容を表示させるため
            intent.putExtra("value", value);									//表示値設定
            intent.putExtra("msg", message);									//表示メッセージ
            startActivityForResult(intent, REQUEST_DELETE);						//画面表示
		}
		
	}
	
    /*
     * 編集画面、削除画面から戻った場合
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A result that is not OK leaves this screen open, and its result stays cancelled.
        if (resultCode == RESULT_OK) {											//正常指定
            Bundle extras = intent.getExtras();

            if(requestCode == REQUEST_EDIT) { 									//編集画面
                // Bundle getters return 0, false or null for keys that are missing, so the caller
                // gets default values for any field the edit screen left out.
                if (extras != null) {
                	//データ設定
                    Intent intent1 = new Intent();
                    intent1.putExtra("date",extras.getString("date"));
                    intent1.putExtra("gtime",extras.getInt("gtime"));
                    intent1.putExtra("glucose",extras.getFloat("glucose"));
                    intent1.putExtra("itime",extras.getInt("itime"));
                    intent1.putExtra("insulin",extras.getFloat("insulin"));
                    intent1.putExtra("drug",extras.getInt("drug"));
                    intent1.putExtra("weight",extras.getFloat("weight"));
                    intent1.putExtra("memo",extras.getString("memo"));
                    intent1.putExtra("update",extras.getBoolean("update"));
                    
                    // A true "command" tells the caller this is edit data and not a delete answer.
                    intent1.putExtra("command", true);							//コマンド
                    setResult(RESULT_OK, intent1);								//結果設定
                    finish();													//画面終了
                }
            }else if(requestCode == REQUEST_DELETE){ 							//削除画面
            	if(extras != null)
            	{
            		// "ans" and "value" pass through unchanged, with "command" false to mark the
            		// delete path.
            		Boolean ansbool = extras.getBoolean("ans");					//回答
            		String retStr = extras.getString("value");					//返値
            		Intent intent1 = new Intent();
            		intent1.putExtra("ans", ansbool);							//回答設定
            		intent1.putExtra("value", retStr);							//返値設定
            		intent1.putExtra("command", false);							//コマンド設定
                    setResult(RESULT_OK, intent1);								//返値設定
                    finish();													//画面終了
            	}
            }
        }
    }

}
