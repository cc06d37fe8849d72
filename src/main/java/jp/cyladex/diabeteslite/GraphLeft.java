/*
 * Draws the left vertical axis of the glucose graph with labelled ticks. It reads the value range
 * from MyGlucoseGraph's static getters and picks a tick step from the stored glucose unit. It maps
 * each tick value to a y pixel and records the drawn positions in a static list that getYzahyo
 * hands out.
 */
package jp.cyladex.diabeteslite;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;

public class GraphLeft extends View {

	/**
	 * Shared by all instances and cleared on every draw, so it holds only the tick positions of
	 * the most recent onDraw.
	 */
	static ArrayList<Float> yzahyo = new ArrayList<Float>();
	Paint paint = new Paint();
	SharedPreferences pref;
	float height;
	
	public GraphLeft(Context context) {
		super(context);
		pref = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		yzahyo.clear();
		float MaxGluValue=MyGlucoseGraph.getMax();
		float MinGluValue=MyGlucoseGraph.getMin();
		float diffGluValue=MyGlucoseGraph.getDiff();

		int pixelH = getHeight();
		// Leaves 20 pixels at the bottom; ticks are kept between y 10 and this value.
		float baseheight= pixelH-20;
		int MaxGluValue2 = (int)MaxGluValue;
		int MinGluValue2 = (int)MinGluValue;
		int interval = 20;
		//メインのグラフで単位mgの場合
		if( pref.getString("glucose_unit","mg").equals("mg")){
			// Rounds down to tens in mg mode, e.g. 187 becomes 180.
			MaxGluValue2 = MaxGluValue2/10*10;
			MinGluValue2 = MinGluValue2/10*10;
		}
		
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setColor(0xFFFF00FF);

		//縦軸の線を描画
		canvas.drawLine(getWidth(),10,getWidth(),getHeight()-20,paint);
		
		//目盛り描画
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTextSize(25);
		paint.setColor(0xFFFF00FF);

		//単位ごとの目盛りの間隔決定
		if( pref.getString("glucose_unit","mg").equals("mmol")){
			if (MaxGluValue2-MinGluValue2<10)
				interval=1;
			else if (MaxGluValue2-MinGluValue2<15)
				interval=2;
			else if (MaxGluValue2-MinGluValue2<25)
				interval=3;
			else
				interval=5;
		}
		else{
			// No branch is taken for spans 100 to 199, so the step stays at the initial 20; e.g.
			// 60 to 180 gives ticks 60, 80, ..., 180.
			if (MaxGluValue2-MinGluValue2<100)
				interval=10;
			else if (MaxGluValue2-MinGluValue2<200){
				//何もしない
			}
			else if (MaxGluValue2-MinGluValue2<300)
				interval= 30;
			else if (MaxGluValue2-MinGluValue2<400 )
				interval= 40;
			else
				interval=50;
		}

		for(int i=MinGluValue2;i<=MaxGluValue2;i=i+interval){
			// Linear map where MinGluValue lands on baseheight and each unit moves up
			// baseheight/diffGluValue pixels.
			height = baseheight-((float)i-MinGluValue)*( baseheight/diffGluValue );

			if( height<10 || height>baseheight){
				//画面に収まらない場合は目盛りを描画しない
			}
			else{
				yzahyo.add(new Float(height) );
				canvas.drawText(String.valueOf(i),0,height+3,paint);
			}
		}

	}
	
	public static ArrayList<Float> getYzahyo() {
		return yzahyo;
	}

}
