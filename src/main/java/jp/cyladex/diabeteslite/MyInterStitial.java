/*
 * Keeps one shared interstitial ad, loads it and shows it at most once every 15 seconds. adInitial
 * must be called first, because the display methods use the ad object it creates.
 */
package jp.cyladex.diabeteslite;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

public final class MyInterStitial {
	// シングルトンインスタンス
	private static final MyInterStitial instance = new MyInterStitial();

	// 表示間隔（ミリ秒）
	private static final long showInterval = 15000L;
	private static long preShowTime = 0L;
	
	private InterstitialAd interstitial;
	private AdRequest adRequestI;

	// コンストラクタ
	private MyInterStitial(){}

	// インスタンスの取得
	public static MyInterStitial getInstance() {
		return instance;
	}
	
	public void adInitial(Context context){
		//起動時に初期化
		preShowTime = 0L;
		//インタースティシャル広告の生成
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		//広告要求
		adRequestI = new AdRequest.Builder().build();
		//広告の読み込み
		interstitial.loadAd(adRequestI);
	}
	
	public void displayInterstitial(){
	    showInterstitial(); 
	}
	
	//表示間隔に関係なく表示する
	public void forceDisplayInterstitial(){
		// Shows the ad without the interval check, but does not update preShowTime or start a
		// reload.
		if(interstitial.isLoaded()){
			interstitial.show();
		}
	}

	private synchronized void showInterstitial() {
		// 前回表示からの経過時間が所定値未満なら表示しない
		Date date = new Date();
		if (date.getTime() - preShowTime < showInterval) {
			return;
		}
	
		//読み込み済みのときだけ広告表示する
		if (interstitial.isLoaded()) {
			// 表示する
			preShowTime = date.getTime();
			interstitial.show();
		}
		// A reload is requested after every attempt that passed the interval check, whether or not
		// an ad was shown.
		resetInterstitial();
	}

	private void resetInterstitial() {
		// 次表示のリロード開始
		interstitial.loadAd(adRequestI);
	}
}
