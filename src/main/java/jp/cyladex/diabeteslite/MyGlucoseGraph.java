/*
 * Draws a blood glucose and weight chart as a custom view, with days running left to right and
 * values mapped onto the view height. The caller supplies rows through setData, which also fixes
 * the vertical scale, and picks which series are shown through setLine. onDraw then layers the
 * guide lines, the data, the baseline and an optional selected-day marker in that order. The scale
 * values, the first day and the click flag are static, so every instance shares them, and the
 * static getters expose the scale to other classes.
 */
package jp.cyladex.diabeteslite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * グラフ表示用
 * 
 * onDraw、の引数のCanvasオブジェクトに横軸、縦軸、を描いて行く。
 * キーワードは座標系の原点(左下)。対して座標(0,0)は左上
 * 
 */
public class MyGlucoseGraph extends View {

	// Dataオブジェクト
	private ArrayList<HashMap<String, String>> data;
	// HashMap オブジェクト
	private HashMap<String, String> hm;

	// 各行（数値）の描画フラグ
	// 0:1列目 1:2列目 ... 6:7列目 7:体重
	private boolean[] m_writeLine = new boolean[8];
	// 最大・最小・間隔
	private static float min,  max,  diff;
	/**
	 * Filled by setData from the given extremes with a margin; for example Gmax 200 and Gmin 50
	 * give max 220, min 48, diff 172.
	 */
	private static float minW,  maxW,  diffW;
	// 1日に間隔px
	private final static int KANKAKU = 20;

	// 左端のポイント
	private static String firstDay = "";

	// コンストラクタ
	public MyGlucoseGraph(Context context) {
		// The view holds no data until setData and setLine are called, and printData draws nothing
		// while data is null.
		super(context);
	}

	// 描画
	protected void onDraw(Canvas canvas) {
		// Later steps paint over earlier ones, so the guide lines stay behind the points and the
		// click marker sits on top.
		super.onDraw(canvas);
		// 横線描画
		printYline(canvas);
		// データ描画
		printData(canvas);
		// 枠描画
		printFrame(canvas);
		// クリック日描画
		if (ClickDay == true){
			printClickDay(canvas);
		}
	}

	// 枠描画
	private void printFrame(Canvas canvas) {

		// 線オブジェクトの作成
		Paint paint;
		// The baseline sits KANKAKU pixels above the bottom, leaving that strip for the date
		// labels that paintDate draws at the full height.
		paint = new Paint();

		// アンチエイリアス指定
		//アンチエイリアスは画像をぼかして描画（目に優しい）
		paint.setAntiAlias(true);
		//線の加幅を指定
		paint.setStrokeWidth(2);
		//線の色を指定
		paint.setColor(Color.MAGENTA);

		//縦軸高さの設定
		float maxY = this.getHeight() - KANKAKU;

		//枠線描画(横軸)（右上には何もないから描かなくてもいい）
		canvas.drawLine(0, maxY, this.getWidth(), maxY, paint);
	}

	// データ描画
	private void printData(Canvas canvas) {

		// Rows are read as maps keyed "date" (YYYYMMDD), "g1" to "g7" and "w1", and are taken to
		// be in date order, since the first and last rows set the date range.
		if (data == null) {
			return;
		}

		Paint paint;
		paint = new Paint();
		paint.setAntiAlias(true);

		float x = 0, y = 0;
		// 前の点の座標
		float oldX, oldY;
		float maxY = this.getHeight() - KANKAKU;

		//先頭と最後の日付から横軸の日付を描画
		if (data.size() > 0) {
			hm = data.get(0);
			// firstDay is static and stays set after drawing, so PaintClickDay measures its
			// position from the first day of the last drawn data.
			firstDay = hm.get("date");
			//最近の日付先
			hm = data.get(data.size() - 1);
			String endDay = hm.get("date");
			paintDate(canvas, firstDay, endDay);
		}

		// 7本の折れ線を描画
		for (int i = 0; i < 7; i++) {

			if (m_writeLine[i] == true) { // 描画するとき

				//1番目～7番目の項目を順に描画
				oldX = 0;
				oldY = 0;
				//color 変数に現在のViewから色のリソースID取得
				int color = getResources().getColor(getColor(i));
			
				// A value of 0 or less is treated as missing: no point is drawn and the line joins
				// the next valid point to the last valid one, skipping the gap.
				for (int row = 0; row < data.size(); row++) {
					hm = data.get(row);

					paint.reset();
					paint.setAntiAlias(true);
					paint.setColor(color);

					String strDate = hm.get("date");

					// x is KANKAKU px per day, plus one KANKAKU of left margin, so the first day
					// lands at 20 and the fourth day at 80.
					float day = calcDay(firstDay, strDate);
					//横座標の計算
					x = (KANKAKU * day) + KANKAKU;
					String key = "g" + (i + 1);// 血糖値のkeyを取得
					float glucose = Float.valueOf(hm.get(key)).floatValue();

					//縦座標の計算
					y = maxY - (glucose - min) * (maxY / diff);
					//画面に点を表すようにする
					if (glucose > 0) {
						// oldX and oldY start at 0, so the first valid point of each series gets
						// only a circle and no line to it.
						if (oldY > 0 && oldX > 0) {
							paint.setStrokeWidth(1);
							canvas.drawLine(oldX, oldY, x, y, paint);
						}
						//描き込む（半径４ピクセル）
						canvas.drawCircle(x, y, 4, paint);

						oldX = x; oldY = y;
					}
				}

			}
		}

		//体重の処理
		oldX = 0; oldY = 0;
		// The weight series uses its own minW and diffW scale, so it can share the height with
		// glucose values of a very different range.
		for (int row = 0; m_writeLine[7] == true && row < data.size(); row++) {
			hm = data.get(row);

			//Paintオブジェクトのリセット
			paint.reset();
			paint.setAntiAlias(true);

			String sday = hm.get("date");
			float day = calcDay(firstDay, sday);
			//横軸表示
			x = (KANKAKU * day) + KANKAKU;
			//体重
			float weight = Float.parseFloat(hm.get("w1"));
			//縦軸表示
			y = maxY - (weight - minW) * (maxY / diffW);

			//欠損値でないとき
			if (weight > 0) {
				//色指定して
				paint.setColor(getResources().getColor(getColor(7)));
				//二点をつなぐ
				if (oldY > 0 && oldX > 0) {
					//線の幅指定
					paint.setStrokeWidth(1);
					canvas.drawLine(oldX, oldY, x, y, paint);
				}
				//点描く
				canvas.drawCircle(x, y, 4, paint);
				//次に備えてここを覚えておく。
				oldX = x; oldY = y;
			}
		}

	}

	//表示文字サイズ
	private final static int fontSize = 23;
	//月毎に1日・10日・20日に線を引き、その部分に日付を表示
	private void paintDate(Canvas canvas, String startDate, String endDate) {
		// Starting from the month of startDate, it steps month by month and marks days 1, 10 and
		// 20 with a vertical guide and a label.
		int day;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		String str;

		int lEndDate = Integer.parseInt(endDate);
		int lStartDate = Integer.parseInt(startDate);

		//横軸
		float x;

		//線を引く日
		final int[] iChangeDate = { 1, 10, 20 };

		int year =  Integer.parseInt(startDate.substring(0, 4));
		int month = Integer.parseInt(startDate.substring(4,6));
		// day is the start day of the month; on the first pass only marker days after it are
		// drawn, and it is reset to 0 so later months draw all three.
		day = Integer.parseInt(startDate.substring(6,8));
		
		//最初の月日を日付表示
		str = stripDate(startDate.substring(4, 6)) + "/" + stripDate(startDate.substring(6, 8));
		paint.setTextSize(fontSize);
		paint.setColor(Color.MAGENTA);
		// The start date label sits at x = KANKAKU, so "1/05" is shown for 20240105.
		canvas.drawText(str, KANKAKU, this.getHeight(), paint);

		//表示色
		Resources res = getResources();

		//計算用
		int date;
		// lStartDate is overwritten with each marker date, so the loop stops once the last marker
		// reached is on or after endDate.
		for (;lEndDate > lStartDate;month++) {
			//年の繰り上げ
			if (month > 12) {
				year++;
				month = 1;
			}
			
			//1日・10日・20日の部分だけ処理
			for (int i = 0; i < iChangeDate.length; i++) {
				date = Integer.parseInt(String.format("%4d%02d%02d",
						year, month, iChangeDate[i]));
				// For a start of 20240105, the first pass marks 10 January at day 5, x = 120, and
				// 20 January at day 15, x = 320.
				lStartDate = date;
				//開始日より後の日だけ描画
				if(day < iChangeDate[i]){
					str = new Integer(month).toString() + "/"
							+ new Integer(iChangeDate[i]).toString();
					// calcDay counts days from startDate, which in printData is the same first
					// day, so markers line up with the data points.
					x = calcDay(startDate, new Integer(date).toString());
					x = (KANKAKU * x) + KANKAKU;

					//前に書いてあった部分と重ならないようにするには幅を考慮
					if (x - KANKAKU > 30) {
						//Paint先頭化
						paint.reset();
						paint.setAntiAlias(true);
						//表示
						paint.setTextSize(fontSize);
						paint.setColor(Color.MAGENTA);
						// A label is skipped when x - KANKAKU is 30 px or less, which keeps it
						// from overlapping the start label drawn at x = KANKAKU.
						canvas.drawText(str, x, this.getHeight(), paint);
					}

					//縦軸線引き Resourcesオブジェクト内のColorクラスにアクセス
					paint.reset();
					paint.setAntiAlias(true);
					paint.setStrokeWidth(1);
					paint.setColor(res.getColor(R.color.bgcolor));
					//縦線
					canvas.drawLine(x, 10, x, this.getHeight() - KANKAKU, paint);
				}
			}
			day = 0;
		}	

	}

	/***************************************************************************
	 * 横線を引く領域を設定します。
	 * 
	 * @param canvas
	 *            描画エリア
	 */
	private void printYline(Canvas canvas) {
		//縦軸の横線位置を得る
		ArrayList<Float> ylines = GraphLeft.getYzahyo();
		//引く横線がないとき
		if (ylines.size() <= 0) {
			// The y positions come from GraphLeft's static list, so these lines line up with the
			// scale drawn by that class.
			return;
		}
		//描写の基本形 Paintは描画というよりは、ペイント筆を持つという意味
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		Resources res = getResources();

		//横軸描写
		float y;
		for (int row = 0; row < ylines.size(); row++) {
			y = ylines.get(row);
			paint.setStrokeWidth(1);
			//オブジェクトの持つ色を指定
			paint.setColor(res.getColor(R.color.bgcolor));
			//線引き
			canvas.drawLine(0, y, this.getWidth(), y, paint);
		}

	}

	/***************************************************************************
	 * 各線のデータを設定します。
	 * 
	 * @param data
	 *            各線のデータ（X軸、Y軸）
	 */
	public void setData(ArrayList<HashMap<String, String>> data, float Gmax, float Gmin, float Wmax, float Wmin) {
		this.data = data;
		//血糖値
		min = Gmin;
		max = Gmax;
		//最大は1割増し、最小は4%減
		max = max + max * 0.1f;
		// The 10% and 4% margins keep the highest and lowest points away from the top edge and the
		// baseline.
		min = min - min * 0.04f;
		diff = max - min;
		//体重
		minW = Wmin;
		maxW = Wmax;
		//一割増し
		maxW = maxW + 0.1f * maxW;
		minW = minW - 0.04f * minW;
		diffW = maxW - minW;
		//最小値間隔5
		if (diffW < 5){
			// The floor of 5 keeps a near-constant weight series from being stretched across the
			// full height.
			diffW = 5;
		}
	}

	/***************************************************************************
	 * 描画する線を設定します。 true=描画 false=描画しない
	 * 
	 * @param writeLine
	 *            描画する線
	 */
	public void setLine(boolean[] writeLine) {
		// The array is kept, not copied: indexes 0 to 6 switch series "g1" to "g7" and index 7
		// switches the weight series.
		m_writeLine = writeLine;
	}
	
	public static float getMin() {
		return min;
	}
	
	public static float getMax() {
		return max;
	}
	
	public static float getDiff() {
		return diff;
	}
	
	public static float getMinW(){
		return minW;
	}
	
	public static float getMaxW(){
		return maxW;
	}
	
	public static float getDiffW() {
		return diffW;
	}
	
	//計算で使う月毎の日数データ
	private final static int[] dayCount = {31,29,31,30,31,30,31,31,30,31,30,31};
	
	/***************************************************************************
	 * 開始年月日から終了年月日までの日数を返します。
	 * 
	 * @param startDate
	 *            開始年月日（YYYYMMDD）
	 * @param endDate
	 *            終了年月日（YYYYMMDD）
	 * @return 日数（エラー時-1）
	 */
	private float calcDay(String startDate, String endDate) {
		//開始日が終了日より後のときはエラー
		if (startDate.compareTo(endDate) > 0) {
			// A negative result makes x = 0 for callers, which PaintClickDay treats as no
			// selection.
			return -1;
		}

		int day = 0;

		int monthCount = 0;

		int startYear = Integer.parseInt(startDate.substring(0, 4));

		int startMonth = Integer.parseInt(startDate.substring(4, 6)) - 1;

		int startDay = Integer.parseInt(startDate.substring(6, 8));

		int endYear = Integer.parseInt(endDate.substring(0, 4));

		int endMonth = Integer.parseInt(endDate.substring(4, 6)) - 1;

		int endDay = Integer.parseInt(endDate.substring(6, 8));

		// ２月の日数を計算
		int[] iStartMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int[] iEndMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// Uses the Gregorian leap year rule, so February has 29 days in 2000 and 2024 but 28 in
		// 1900.
		if ((startYear % 4 == 0 && startYear % 100 != 0) || startYear % 400 == 0) {
			iStartMonth[1] = 29;
		}
		if ((endYear % 4 == 0 && endYear % 100 != 0)
				|| (endYear % 400 == 0)) {
			iEndMonth[1] = 29;
		}

		if (endYear == startYear) { // 開始=終了
			if (endMonth == startMonth) { // 開始月＝終了月
				// Same month gives a plain difference.
				day += endDay - startDay;
			} else { // 開始月＜終了月
				// 開始月の残日数を計算
				// From Jan 30 to Mar 2 in a non-leap year: 1 + 28 + 2 = 31.
				day += iStartMonth[startMonth] - startDay;

				for (monthCount = startMonth + 1; monthCount < endMonth; monthCount++) {
					day += iStartMonth[monthCount];
				}
				// 終了月の開始日以降を計算
				day += endDay;
			}
		} else { // 開始年＜終了年
			// 開始月の残日数を計算
			day += iStartMonth[startMonth] - startDay;
			// 確定月分の日数をカウント
			for (monthCount = startMonth + 1; monthCount < 12; monthCount++) {
				day += iStartMonth[monthCount];
			}
			// 間の年の日数を加算
			for (int year = startYear + 1; year < endYear; year++) {
				// From 20231230 to 20240102 there is no year between them, so the result is 31 -
				// 30 + 0 + 2 = 3.
				day += ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 366 : 365;
			}
			// 終了年の開始月までを計算
			for (monthCount = 0; monthCount < endMonth; monthCount++) {
				day += iEndMonth[monthCount];
			}
			// 終了月の開始日以降を計算
			day += endDay;
		}
		return day;
	}

	// 先頭の0を取り除いてリターン
	private String stripDate(String s) {
		
		//JavaはNumberFormatException
		return String.valueOf(Integer.parseInt(s));
	}
	
	//Activityでクリックイベントを発生させる。Graphの方は抽象的な縦線を描くのが得意なので
	//それだけに特化する。
	private static boolean ClickDay = false;
	//画面のX座標からどの日付を選択したか。行カウント数がわかれば描くことができる
	private float clickX = 0.0f;
	
	public void PaintClickDay(String date){
		if(date != null){
			// A date before firstDay gives -1, so clickX becomes 0 and the marker is turned off.
			clickX = calcDay(firstDay,date);
			clickX = (KANKAKU * clickX)+ KANKAKU ;
			if(clickX > 0) ClickDay = true;
			else ClickDay = false;
		}else{
			ClickDay = false;
		}
	}
	
	public void printClickDay(Canvas canvas){
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		paint.setStrokeWidth(1);
		paint.setColor(Color.WHITE);
		
		//縦線を引く
		float maxY = this.getHeight() - KANKAKU;
		// Uses the clickX set by PaintClickDay; onDraw calls it only while ClickDay is true.
		canvas.drawLine(clickX, 10, clickX, maxY, paint);
	}
	//色指定
	private int getColor(int kensaNo) {

		// 該当なしのときは黒
		int RCode = R.color.black;

		// Indexes 0 to 7 follow the m_writeLine order; any other index falls back to black.
		switch (kensaNo) {
		case 0:
			RCode = R.color.row1;
			break;
		case 1:
			RCode = R.color.row2;
			break;
		case 2:
			RCode = R.color.row3;
			break;
		case 3:
			RCode = R.color.row4;
			break;
		case 4:
			RCode = R.color.row5;
			break;
		case 5:
			RCode = R.color.row6;
			break;
		case 6:
			RCode = R.color.row7;
			break;
		case 7:
			RCode = R.color.row_weight;
			break;
		default:
			break;

		}
		return RCode;
	}
	
	public int getKankaku() {
		return KANKAKU;
	}
}
