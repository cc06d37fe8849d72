/*
 * Draws the right vertical axis for body weight in the same way as the glucose axis. It takes the
 * weight range from MyGlucoseGraph and picks a tick step from the span. It converts tick values to
 * y pixels and keeps the drawn positions in a static list returned by getYzahyo.
 */
package jp.cyladex.diabeteslite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

public class GraphRight extends View {

	static ArrayList<Float> yzahyo = new ArrayList<Float>();

	public GraphRight(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		yzahyo.clear();
		float MaxWeightValue=MyGlucoseGraph.getMaxW();
		float MinWeightValue=MyGlucoseGraph.getMinW();
		float diffWeightValue=MyGlucoseGraph.getDiffW();

		int pixelH = getHeight();
		float height;
		float baseheight= pixelH-20;
		// The top tick rounds down to tens and adds 10, the bottom rounds down to tens. For
		// example, 72.4 and 58.1 give 80 and 50, a span of 30 and so a step of 5.
		int MaxWeightValue2 = ((int)MaxWeightValue/10)*10+10;
		int MinWeightValue2 = ((int)MinWeightValue/10)*10;
		int interval = 20;
						
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setColor(0xFFFF00FF);

		//縦軸の線を描画
		canvas.drawLine(0,10,0,getHeight()-20,paint);
		
		//目盛り描画
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTextSize(25);
		paint.setColor(getResources().getColor(R.color.row_weight));

		//単位ごとの目盛り決定
		if (MaxWeightValue2-MinWeightValue2<30)
			interval=2;
		else if (MaxWeightValue2-MinWeightValue2<50)
			interval=5;
		else if (MaxWeightValue2-MinWeightValue2<100)
			interval= 10;
		else if (MaxWeightValue2-MinWeightValue2<200 ){
			//何もしない
		}
		else if (MaxWeightValue2-MinWeightValue2<250)
			interval= 30;
		else if (MaxWeightValue2-MinWeightValue2<300)
			interval= 40;
		else
			interval=50;
		
		
		for(int i=MinWeightValue2;i<=MaxWeightValue2;i=i+interval){
			height = baseheight-((float)i-MinWeightValue)*( baseheight/diffWeightValue );
			//画面に収まらない場合は目盛りを描画しない
			if( height<10 || height>baseheight){
			}
			else{
				yzahyo.add(new Float(height) );
				canvas.drawText(new Integer(i).toString(),2,height+3,paint);
			}
		}

	}
	
	public static ArrayList<Float> getYzahyo() {
		return yzahyo;
	}

}
