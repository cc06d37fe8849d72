/*
 * Runs the main screen of a daily glucose log. It keeps one GLUCOSEDATA row per date, with seven
 * glucose slots G1–G7, four insulin slots I1–I4, four medication flags D1–D4, weight W1 and memo
 * M1. It lists those rows newest first and draws the last year of readings in a horizontally
 * scrolling graph between two side views. Sub-screens are started with startActivityForResult
 * under the REQUEST_ codes, and onActivityResult sends their results on to save, delete, reset,
 * import, export, PDF or settings work, then reloads through refreshDisp or init. init must set
 * UNIT and writeLine before refreshDisp runs, because the list, the info panel and the graph all
 * read writeLine and the glucose_unit preference.
 */
package jp.cyladex.diabeteslite;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.print.PrintManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class MyGlucoseActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them, so each value
	 * must stay distinct within this group.
	 */
	private static final int REQUEST_START = 0;
	private static final int REQUEST_GRAPHLINE = 1;
	private static final int REQUEST_DELETE = 2;
	private static final int REQUEST_RESET = 3;
	private static final int REQUEST_EXPORT = 4;
	private static final int REQUEST_IMPORT = 5;
	private static final int REQUEST_IMPORTFILE = 6;
	private static final int REQUEST_EDITANDDELETE = 7;
	private static final int REQUEST_CONFIG = 8;
	private static final int REQUEST_PDF = 9;
	private static final int REQUEST_MENU = 10;

	/**
	 * Pixels kept for the info area; onCreate halves the rest of the display height for the graph,
	 * e.g. a 1280 px display gives (1280 - 300) / 2 = 490.
	 */
	private static final int INFO_TATE_SIZE = 300;
	/**
	 * Width of each side view; the scrolling viewport gets the display width minus two of these,
	 * e.g. 720 - 100 = 620.
	 */
	private static final int SIDE_SIZE = 50;

	/**
	 * Opened in onCreate through helper and used by every query, insert, update and delete below.
	 */
	private static SQLiteDatabase db;
	private DBHelper helper = new DBHelper(this);

	private String UNIT;

	/**
	 * Rows behind the list adapter in the same order as the list, so a click position indexes
	 * straight into it to recover the row's "id".
	 */
	private ArrayList<HashMap<String, String>> lData;

	ListView listView;

	private MyGlucoseGraph mgg;

	private GraphLeft gl;
	private GraphRight gr;

	private HorizontalScrollView hsv;

	private SharedPreferences pref;

	/**
	 * Latest positive before-meal and after-meal readings for the info panel; refreshDisp zeroes
	 * them so that LoadAndSetData can pick them again.
	 */
	private float lastBeforeValue = 0;
	private float lastAfterValue = 0;

	/**
	 * Graph rows, oldest first, filled by loadGraphData; refreshGraph seeds the max to 0 and the
	 * min to 999 before each load so the bounds are rebuilt from scratch.
	 */
	private ArrayList<HashMap<String, String>> gData;
	private float maxValue, minValue;
	private float maxValueW, minValueW;

	/**
	 * Days from the oldest graph row to today; refreshGraph multiplies it into the graph width.
	 */
	private static int afterCount;

	private static int graph_height;
	private static int graph_width;

	/**
	 * Static, so onCreate sets it to true again; onWindowFocusChanged uses it to scroll to the
	 * newest end only once.
	 */
	private static boolean initialView = true;

	private FrameLayout flGraph;

	/**
	 * Nine display flags: indexes 0–6 are G1–G7, index 7 is weight and index 8 (stored as A1)
	 * turns on hiding unchecked columns in the list. They are loaded from and saved to the
	 * DISPLINE table and passed to the graph and to InputGraphLine.
	 */
	private boolean writeLine[] = { false, false, false, false, false, false,
			false, false, false };

	ImageButton infoButton;
	ImageButton graphButton;
	ImageButton menuButton;

	TextView beforeValue;
	TextView afterValue;
	ImageView beforeImg;
	ImageView afterImg;

	TextView unit1;
	TextView unit2;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot 0
	 * is never read.
	 */
	private String youbi2[] = { "", "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa" };
	private String youbi1[] = { "", "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa" };

	/**
	 * Month lengths indexed by the zero-based Calendar month, used by CountDay; February is fixed
	 * at 29.
	 */
	private static final int[] dayCount = { 31, 29, 31, 30, 31, 30, 31, 31, 30,
			31, 30, 31 };

	private AdView adView;
	private MyInterStitial myIS;

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * Requested in onCreate when write access to external storage is not yet granted; export and
	 * import work under that storage path.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };


	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The static flag outlives a recreated activity, so it is set again here to get the first
		// scroll to the right.
		initialView = true;

		// The window feature must be requested before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		infoButton = (ImageButton) findViewById(R.id.InfoButton);
		infoButton.setOnClickListener(this);

		graphButton = (ImageButton) findViewById(R.id.graphButton);
		graphButton.setOnClickListener(this);
		graphButton.bringToFront();

		menuButton = (ImageButton) findViewById(R.id.menuButton);
		menuButton.setOnClickListener(this);

		beforeValue = (TextView) findViewById(R.id.InfoValue1);
		afterValue = (TextView) findViewById(R.id.InfoValue2);
		beforeImg = (ImageView) findViewById(R.id.imageView1);
		afterImg = (ImageView) findViewById(R.id.imageView2);

		unit1 = (TextView) findViewById(R.id.unit1);
		unit2 = (TextView) findViewById(R.id.unit2);

		// Must happen before init, which queries DISPLINE and GLUCOSEDATA.
		db = helper.getWritableDatabase();

		Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();

		// Both graph sizes are static and computed once from the display; refreshGraph later
		// widens only the inner frame, not the viewport.
		graph_height = (disp.getHeight() - INFO_TATE_SIZE) / 2;
		graph_width = disp.getWidth() - SIDE_SIZE * 2;

		// Layout関係の処理
		// 左 Graphsの設定
		gl = new GraphLeft(this);
		// Each side view is a fixed SIDE_SIZE wide and as tall as the graph area.
		FrameLayout fl = (FrameLayout) findViewById(R.id.graphLeft);
		fl.addView(gl);
		fl.setLayoutParams(new LinearLayout.LayoutParams(SIDE_SIZE,
				graph_height));

		// 右 Graphsの設定
		gr = new GraphRight(this);
		FrameLayout fr = (FrameLayout) findViewById(R.id.graphRight);
		fr.addView(gr);
		fr.setLayoutParams(new LinearLayout.LayoutParams(SIDE_SIZE,
				graph_height));

		// 中央グラフの設定
		mgg = new MyGlucoseGraph(this);

		// The graph view sits inside flGraph, whose width refreshGraph sets from the data range,
		// while hsv stays graph_width wide and scrolls over it.
		flGraph = (FrameLayout) findViewById(R.id.gframeLayout);
		flGraph.addView(mgg);

		hsv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				graph_width, graph_height);
		hsv.setLayoutParams(params);

		pref = PreferenceManager.getDefaultSharedPreferences(this);

		// requestPermissions is asynchronous and no result callback is handled here, so init runs
		// at once either way.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					PERMISSIONS_STORAGE,
					REQUEST_EXTERNAL_STORAGE);
		}

		// pref must be assigned first, because init reads the glucose_unit preference.
		init();

		// AdMob
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		adView.setAdSize(AdSize.BANNER);
		// FrameLayout 宣言
		FrameLayout layout = (FrameLayout) findViewById(R.id.AdMobLayout);
		// Admob 取得
		layout.addView(adView);

		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// A shared interstitial instance is set up with this activity; onResume asks it to show an
		// ad on each resume.
		myIS = MyInterStitial.getInstance();
		myIS.adInitial(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume resumes the banner and asks for an interstitial.
		adView.resume();

		// Show Interstitial
		myIS.displayInterstitial();
	}

	@Override
	protected void onPause() {
		adView.pause();

		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Closes the database that onCreate opened through the helper.
		helper.close();

		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Layout has been measured once the window gains focus, so fullScroll can move to the
		// right end, where the newest dates are drawn.
		if (initialView) {
			hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			initialView = false;
		}

	}

	/**
	 * 初期化、再表示処理
	 */
	private void init() {

		// Any stored value other than "mg" is treated as mmol, and a missing preference defaults
		// to mg.
		if (pref.getString("glucose_unit", "mg").equals("mg")) {
			UNIT = getString(R.string.unit_mg);
		} else {
			UNIT = getString(R.string.unit_mmol);
		}

		// writeLine has to be read from DISPLINE before refreshDisp, because list filtering and
		// the graph both depend on it.
		getDispLine();
		refreshDisp();

	}

	@Override
	public void onClick(final View v) {

		// Each button starts a sub-screen and then disables itself; onActivityResult enables all
		// three again at its end, whatever the result.
		if (v == infoButton) {
			startActivityForResult(new Intent(this, InputStart.class),
					REQUEST_START);

			infoButton.setClickable(false);
		} else if (v == graphButton) {
			final Intent i = new Intent(this, InputGraphLine.class);
			// The current flags go out so the picker shows them; its result replaces writeLine
			// completely.
			i.putExtra("graphcheck", writeLine);
			startActivityForResult(i, REQUEST_GRAPHLINE);

			graphButton.setClickable(false);
		} else if (v == menuButton) {
			Intent i = new Intent(MyGlucoseActivity.this, Menu.class);
			startActivityForResult(i, REQUEST_MENU);

			menuButton.setClickable(false);
		}

		// Every click, even one outside the three buttons, clears the list and graph day
		// highlight.
		clearSelected();
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Every branch except settings needs RESULT_OK; Config is handled in the outer else, so
		// settings reload when it returns without RESULT_OK.
		if (resultCode == RESULT_OK) {

			Bundle extras = intent.getExtras();

			// The entry form returns slot indexes and values; saveData treats negative values as
			// not given, and nothing is saved unless "update" is true.
			if (requestCode == REQUEST_START) {

				if (extras != null) {

					final String date = extras.getString("date");

					final int gnumber = extras.getInt("gtime");
					final float glucose = extras.getFloat("glucose");

					final int number = extras.getInt("itime");
					final float insulin = extras.getFloat("insulin");

					final int drug = extras.getInt("drug");

					final float weight = extras.getFloat("weight");

					final String memo = extras.getString("memo");

					if (extras.getBoolean("update")) {
						saveData(date, gnumber, glucose, number, insulin, drug,
								weight, memo);
						refreshDisp();
					}
				}

			} else if (requestCode == REQUEST_EDITANDDELETE) {

				if (extras != null) {

					// "command" true means the edit path, which saves like a new entry; false
					// means a delete confirmation carrying the row _id in "value".
					if (extras.getBoolean("command")) {

						final String date = extras.getString("date");

						final int gnumber = extras.getInt("gtime");
						final float glucose = extras.getFloat("glucose");

						final int number = extras.getInt("itime");
						final float insulin = extras.getFloat("insulin");

						final int drug = extras.getInt("drug");

						final float weight = extras.getFloat("weight");

						final String memo = extras.getString("memo");

						if (extras.getBoolean("update")) {
							saveData(date, gnumber, glucose, number, insulin,
									drug, weight, memo);
							refreshDisp();
						}
					} else {

						final Boolean ans = extras.getBoolean("ans");
						final String value = extras.getString("value");
						if (ans) {
							// After a delete, init runs instead of refreshDisp, so the unit and
							// DISPLINE flags are read again as well.
							deleteRow(value);
							init();
						}
					}

				}

			} else if (requestCode == REQUEST_GRAPHLINE) {
				if (extras != null) {
					// The returned flags are saved to DISPLINE at once, so they persist across
					// launches.
					writeLine = extras.getBooleanArray("graphcheck");
					saveDispLine();

					refreshDisp();
				}
			} else if (requestCode == REQUEST_DELETE) {
				if (extras != null) {

					final Boolean ans = extras.getBoolean("ans");
					final String value = extras.getString("value");
					if (ans) {
						deleteRow(value);
						init();
					}
				}
			} else if (requestCode == REQUEST_RESET) {
				if (extras != null) {

					final Boolean ans = extras.getBoolean("ans");
					if (ans) {
						resetDB();
						init();
					}
				}
			} else if (requestCode == REQUEST_EXPORT) {
				if (extras != null) {

					final Boolean ans = extras.getBoolean("ans");
					if (ans) {
						exportDB();
					}
				}
			} else if (requestCode == REQUEST_IMPORT) {
				if (extras != null) {

					final Boolean ans = extras.getBoolean("ans");
					if (ans) {
						// The import confirmation leads to a file picker, whose choice comes back
						// under REQUEST_IMPORTFILE.
						listImportFiles();
					}
				}
			} else if (requestCode == REQUEST_IMPORTFILE) {
				if (extras != null) {
					String file = extras.getString("file");

					// importDB shows its own success or error screen; refreshDisp then reloads
					// whatever rows were written.
					importDB(file);
					refreshDisp();

				}
			} else if (requestCode == REQUEST_PDF) {

				if (extras != null) {
					String startDate = extras.getString("startdate");
					String endDate = extras.getString("enddate");

					// Rows come from getPDFData for the inclusive date range; "mode" true sends
					// them to the system print dialog, false hands them to the adapter's own
					// createPDF.
					ArrayList<ArrayList<String>> d = getPDFData(startDate,
							endDate);

					MyPrintDocumentAdapter p = new MyPrintDocumentAdapter(this,
							d, startDate, endDate);

					if (extras.getBoolean("mode")) {
						printPDF(p);
					} else {
						createPDF(p);
					}
				}
			} else if (requestCode == REQUEST_MENU) {
				if (extras != null) {
					Intent i;

					// Menu indexes: 0 import confirmation, 1 export confirmation, 2 export
					// straight to sharing with no confirmation, 3 reset confirmation, 4 settings,
					// 5 PDF date range; any other value does nothing.
					switch (extras.getInt("menu")) {
						case 0:
							i = new Intent(MyGlucoseActivity.this,
									InputAnswer.class);
							i.putExtra("msg",
									getString(R.string.importmessage));
							startActivityForResult(i, REQUEST_IMPORT);
							break;
						case 1:
							i = new Intent(MyGlucoseActivity.this,
									InputAnswer.class);
							i.putExtra("msg",
									getString(R.string.exportmessage));
							startActivityForResult(i, REQUEST_EXPORT);
							break;
						case 2:
							exportDB(true);
							break;
						case 3:
							i = new Intent(MyGlucoseActivity.this,
									InputAnswer.class);
							i.putExtra("msg", getString(R.string.resetmessage));
							startActivityForResult(i, REQUEST_RESET);
							break;
						case 4:
							i = new Intent(MyGlucoseActivity.this,
									Config.class);
							startActivityForResult(i, REQUEST_CONFIG);
							break;
						case 5:
							i = new Intent(MyGlucoseActivity.this,
									PdfDateActivity.class);
							startActivityForResult(i, REQUEST_PDF);
							break;
						default:
							break;
					}
				}
			}

		} else if (requestCode == REQUEST_CONFIG) {
			// Settings may change the unit, so init reloads the unit, the flags and every view.
			this.init();
		}

		// Enables again the buttons that onClick disabled, for every request code and result.
		infoButton.setClickable(true);
		graphButton.setClickable(true);
		menuButton.setClickable(true);
	}

	/**
	 * PrintManager.print opens the system print UI for the adapter's document under this job name;
	 * null attributes leave the defaults.
	 */
	private void printPDF(MyPrintDocumentAdapter pda) {
		// Get a PrintManager instance
		PrintManager printManager = (PrintManager) this
				.getSystemService(Context.PRINT_SERVICE);

		// Create a print job with name and adapter instance
		printManager.print("Diabetes Lite PDF", pda, null);
	}

	private void createPDF(MyPrintDocumentAdapter pda) {
		pda.createPDF(this);
	}

	// 血糖値データ等の保存処理
	private void saveData(final String date, final int gnumber,
			final float glucose, final int number, final float insulin,
			final int drug, final float weight, final String memo) {
		// Upserts one row keyed by date. Slot indexes are zero-based, so gnumber 2 becomes column
		// "G3" and number 0 becomes "I1". Negative glucose, insulin, drug or weight, and a null
		// memo, leave their columns out, so an update changes only the fields given.
		final String dateString[] = { date };
		final String gNumber = "G" + (gnumber + 1);
		final String number_i = "I" + (number + 1);

		final ContentValues values = new ContentValues();
		if (glucose >= 0) {
			values.put(gNumber, glucose);
		}
		if (insulin >= 0) {
			values.put(number_i, insulin);
		}
		// drug is a bitmask with bit 1 for D1, 2 for D2, 4 for D3 and 8 for D4; e.g. drug 5 stores
		// "Y" in D1 and D3 and "" in D2 and D4. All four columns are written whenever drug is not
		// negative.
		if (drug >= 0) {
			// 服薬チェックはビットごとに朝・昼・夕・就寝前
			if ((drug & 1) == 1) {
				values.put("D1", "Y");
			} else {
				values.put("D1", "");
			}
			if ((drug & 2) == 2) {
				values.put("D2", "Y");
			} else {
				values.put("D2", "");
			}
			if ((drug & 4) == 4) {
				values.put("D3", "Y");
			} else {
				values.put("D3", "");
			}
			if ((drug & 8) == 8) {
				values.put("D4", "Y");
			} else {
				values.put("D4", "");
			}

		}
		if (weight >= 0) {

			values.put("W1", weight);
		}
		if (memo != null) {
			values.put("M1", memo);
		}

		// When no row matches the date, update returns 0 and the row is inserted with DATE added;
		// writing through this path keeps at most one row per date.
		if (db.update("GLUCOSEDATA", values, "DATE = ?", dateString) == 0) {
			values.put("DATE", date);
			db.insert("GLUCOSEDATA", null, values);
		}

		return;
	}

	/**
	 * Builds the list rows newest first and, in the same pass, sets lastBeforeValue and
	 * lastAfterValue for the info panel; it returns the row count, which refreshDisp ignores.
	 */
	private int LoadAndSetData() {
		// DB読み込み
		final String column[] = { "_id", "DATE",
				"G1", "G2", "G3", "G4", "G5",
				"G6", "G7", "I1", "I2",
				"I3", "I4", "D1", "D2", "D3",
				"D4", "W1", "M1" };

		final Cursor cursor = db.query("GLUCOSEDATA", column, null, null, null,
				null, "DATE desc");
		startManagingCursor(cursor);

		final int cursorCount = cursor.getCount();

		lData = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> map;

		boolean glucose1 = false;
		boolean glucose2 = false;

		while (cursor.moveToNext()) {

			map = new HashMap<String, String>();
			map.put("id",
					cursor.getString(cursor
							.getColumnIndex("_id")));

			final String date = cursor.getString(cursor
					.getColumnIndex("DATE"));

			final Calendar cal = Calendar.getInstance();
			// DATE is a yyyyMMdd string; characters 0–4 give the year, 4–6 the month (made
			// zero-based for Calendar) and 6–8 the day.
			cal.set(Integer.parseInt(date.substring(0, 4)),
					Integer.parseInt(date.substring(4, 6)) - 1,
					Integer.parseInt(date.substring(6, 8)));

			// Locale date format plus the weekday abbreviation, e.g. "(Mo)".
			map.put("date", DateFormat.getDateFormat(MyGlucoseActivity.this)
					.format(cal.getTime())
					+ " ("
					+ youbi1[cal.get(Calendar.DAY_OF_WEEK)] + ")");

			// Rows run newest first, so these flags become true at the start of the first row
			// after one that had a reading, and older rows can no longer replace it.
			if (lastBeforeValue > 0) {
				glucose1 = true;
			}
			if (lastAfterValue > 0) {
				glucose2 = true;
			}

			for (int cNumber = 1; cNumber <= 7; ++cNumber) {
				final String a = "G" + cNumber;
				final String b = "g" + cNumber;

				final float ag = cursor.getFloat(cursor.getColumnIndex(a));

				// With writeLine[8] set, only slots whose flag is true show values; with it clear,
				// every slot shows.
				if (writeLine[8] == true) {
					// 表示対象の列のみ表示する
					if (writeLine[cNumber - 1] == true) {
						if (ag > 0) {
							// mg readings and mmol readings go through different Util formatters;
							// zero or missing readings show blank.
							if (pref.getString("glucose_unit", "mg").equals(
									"mg")) {
								map.put(b, Util.floatFormat(ag));
							}else{
								map.put(b, Util.floatFormat2(ag));
							}
						} else {
							map.put(b, "");
						}
					} else {
						map.put(b, "");
					}
				} else {
					if (ag > 0) {
						if (pref.getString("glucose_unit", "mg").equals("mg")) {
							map.put(b, Util.floatFormat(ag));
						}else{
							map.put(b, Util.floatFormat2(ag));
						}
					} else
						map.put(b, "");
				}

				// Odd slots 1, 3 and 5 feed lastBeforeValue and even slots 2, 4 and 6 feed
				// lastAfterValue; slot 7 feeds neither. Within the deciding row the highest slot
				// wins: G1 = 110, G3 = 0, G5 = 130 gives 130.
				if (!(glucose1) && (cNumber == 1 || cNumber == 3 || cNumber == 5)) {
					if (ag > 0) {
						lastBeforeValue = ag;
					}
				} else if(!(glucose2) && (cNumber == 2 || cNumber == 4 || cNumber == 6)){
					if (ag > 0) {
						lastAfterValue = ag;
					}
				}
			}

			for (int iNumber = 1; iNumber <= 4; ++iNumber) {
				final String c = "I" + iNumber;
				final String d = "i" + iNumber;

				final float ai = cursor.getFloat(cursor.getColumnIndex(c));

				// Insulin is always shown, whatever the writeLine flags.
				if (ai > 0) {
					map.put(d, Util.floatFormat2(ai));
				} else
					map.put(d, "");
			}

			for (int dNumber = 1; dNumber <= 4; ++dNumber) {
				final String e = "D" + dNumber;
				final String f = "d" + dNumber;

				final String ad = cursor.getString(cursor.getColumnIndex(e));
				// Any non-empty medication value, not only "Y", shows as a filled dot.
				if (ad != null && ad.length() > 0)
					map.put(f, "●");
				else
					map.put(f, "");

			}

			// 体重の場合
			final float aw = cursor.getFloat(cursor
					.getColumnIndex("W1"));
			// Weight follows writeLine[7] under the same filtering rule as the glucose slots.
			if (writeLine[8] == true) {
				if (writeLine[7] == true) {
					if (aw > 0) {
						map.put("w1",
								Util.floatFormat2(aw));
					} else
						map.put("w1", "");
				} else {
					map.put("w1", "");
				}
			} else {
				if (aw > 0) {
					map.put("w1",
							Util.floatFormat2(aw));
				} else
					map.put("w1", "");
			}

			// memo
			String a = cursor.getString(cursor.getColumnIndex("M1"));
			if (a != null && a.length() > 0) {
				map.put("m1", a);
			} else {
				map.put("m1", "");
			}

			lData.add(map);

		}

		stopManagingCursor(cursor);

		cursor.close();

		// fromColumn and tolist are parallel: the key at each position fills the view id at the
		// same position, so a new column needs an entry in both.
		String fromColumn[] = { "date", "g1", "g2", "g3", "g4",
				"g5", "g6", "g7", "i1", "i2", "i3", "i4",
				"d1", "d2", "d3", "d4", "w1", "m1" };

		int tolist[] = { R.id.rowDate,
				R.id.rowG1, R.id.rowG2, R.id.rowG3, R.id.rowG4,
				R.id.rowG5, R.id.rowG6, R.id.rowG7, R.id.rowI1,
				R.id.rowI2, R.id.rowI3, R.id.rowI4, R.id.rowD1,
				R.id.rowD2, R.id.rowD3, R.id.rowD4, R.id.rowW1,
				R.id.rowM1 };

		SimpleAdapter adapter = new SimpleAdapter(this, lData,
				R.layout.listrow, fromColumn, tolist);

		// The adapter, selector and listeners are set again on every refresh, so the list always
		// shows the lData built just above.
		listView = (ListView) findViewById(R.id.GlucoseList);

		listView.setAdapter(adapter);
		listView.setSelector(new PaintDrawable(getResources().getColor(
				R.color.selectrow)));

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		return cursorCount;
	}

	/**
	 * Collects the graph rows of the last year, oldest first, and records the value bounds that
	 * the graph is scaled by.
	 */
	private void loadGraphData() {

		final String column[] = { "_id", "DATE",
				"G1", "G2", "G3", "G4", "G5",
				"G6", "G7", "W1" };

		// 1年前の日付以降を対象とする
		final Calendar cal = Calendar.getInstance();
		// Moves the year back by one, keeping month and day. Fixed-width yyyyMMdd strings sort in
		// date order, so the string comparison in the query works as a date comparison.
		cal.set(cal.get(Calendar.YEAR) - 1, cal.get(Calendar.MONTH),
				cal.get(Calendar.DATE));

		final String dateString[] = { String.format(Locale.getDefault(),
				"%04d%02d%02d", cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE))};

		final Cursor cursor = db.query("GLUCOSEDATA", column, "DATE >= ?",
				dateString, null, null, "DATE asc");
		startManagingCursor(cursor);

		gData = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> map;

		boolean first = true;

		while (cursor.moveToNext()) {

			map = new HashMap<String, String>();

			// Rows are ascending, so the first row is the oldest; its distance to today sets
			// afterCount. With no rows, afterCount keeps the value it held before.
			if (first) {
				String date = cursor.getString(cursor
						.getColumnIndex("DATE"));

				MyGlucoseActivity.afterCount = CountDay(date);

				first = false;
			}

			map.put("id",
					cursor.getString(cursor
							.getColumnIndex("_id")));

			map.put("date", cursor.getString(cursor
					.getColumnIndex("DATE")));

			// column.length - 3 is 7, which leaves out _id, DATE and W1 and covers G1–G7.
			for (int cNumber = 1; cNumber <= (column.length - 3); ++cNumber) {
				final String a = "G" + cNumber;
				final String b = "g" + cNumber;

				final float ag = cursor.getFloat(cursor.getColumnIndex(a));

				// Zeros cannot raise the max, which starts at 0, and are kept out of the min so
				// empty slots do not pull it to 0; with no positive reading the min stays at its
				// 999 seed.
				if (maxValue < ag) {
					maxValue = ag;
				}
				if (minValue > ag && ag > 0) {
					minValue = ag;
				}

				if (ag > 0) {

					if (pref.getString("glucose_unit", "mg").equals("mg")) {
						map.put(b,
								Util.floatFormat(ag));
					} else{
						map.put(b, Util.floatFormat3(ag));
					}
				} else {
					// Missing graph values are stored as "0", not the blank the list uses.
					map.put(b, "0");
				}
			}

			final float aw = cursor.getFloat(cursor
					.getColumnIndex("W1"));
			if (maxValueW < aw) {
				maxValueW = aw;
			}
			if (minValueW > aw && aw > 0) {
				minValueW = aw;
			}

			if (aw > 0) {
				map.put("w1",
						Util.floatFormat3(aw));
			} else {
				map.put("w1", "0");
			}

			gData.add(map);
		}

		stopManagingCursor(cursor);
		cursor.close();

		return;
	}

	/**
	 * DISPLINE holds the flags as "true"/"false" strings in a single row; only the first row is
	 * read.
	 */
	private void getDispLine() {

		final String column[] = { "G1", "G2",
				"G3", "G4", "G5", "G6",
				"G7", "W1", "A1" };

		final Cursor cursor = db.query("DISPLINE", column,
				null, null, null, null, null);
		startManagingCursor(cursor);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			// column.length - 2 is 7, so this covers G1–G7; W1 and A1 are read separately below.
			for (int i = 0; i < column.length - 2; ++i) {
				final String a = "G" + (i + 1);
				if (cursor.getString(cursor.getColumnIndex(a)).equals("true"))
					writeLine[i] = true;
				else
					writeLine[i] = false;
			}

			final String w1 = cursor.getString(cursor
					.getColumnIndex("W1"));
			// W1 and A1 are null-checked, so a row where they were never written reads as false.
			if (w1 != null && w1.equals("true"))
				writeLine[7] = true;
			else
				writeLine[7] = false;

			final String a1 = cursor.getString(cursor
					.getColumnIndex("A1"));
			if (a1 != null && a1.equals("true"))
				writeLine[8] = true;
			else
				writeLine[8] = false;
		} else {
			// With no saved row, all nine flags default to true, which shows every line and turns
			// on column filtering.
			for (int i = 0; i < column.length; ++i) {
				writeLine[i] = true;
			}
		}

		stopManagingCursor(cursor);
		cursor.close();

		return;

	}

	/**
	 * Writes all nine flags as strings, updating the row with _id 1 or inserting one if none
	 * matched; getDispLine reads whichever row comes first.
	 */
	private void saveDispLine() {

		final String idString[] = { "1" };
		final ContentValues values = new ContentValues();

		// writeLine.length - 2 is 7, covering G1–G7.
		for (int i = 0; i < writeLine.length - 2; ++i) {
			final String a = "G" + (i + 1);
			if (writeLine[i] == true)
				values.put(a, "true");
			else
				values.put(a, "false");
		}

		if (writeLine[7] == true)
			values.put("W1", "true");
		else
			values.put("W1", "false");

		if (writeLine[8] == true)
			values.put("A1", "true");
		else
			values.put("A1", "false");

		if (db.update("DISPLINE", values,
				"_id = ?", idString) == 0) {
			db.insert("DISPLINE", null, values);
		}

		return;

	}

	private void SetInfoData() {

		// mg values and mmol values use different formatters, then each value picks an image
		// resource through its own Util method, with mg and mmol variants.
		if (pref.getString("glucose_unit", "mg").equals("mg")) {
			beforeValue.setText(Util.floatFormat(lastBeforeValue));
			afterValue.setText(Util.floatFormat(lastAfterValue));
		} else {
			beforeValue.setText(Util.floatFormat2(lastBeforeValue));
			afterValue.setText(Util.floatFormat2(lastAfterValue));
		}

		unit1.setText(this.UNIT);
		unit2.setText(this.UNIT);

		if (pref.getString("glucose_unit", "mg").equals("mg")) {
			beforeImg.setImageResource(Util.HanteiMae(lastBeforeValue));
			afterImg.setImageResource(Util.HanteiAto(lastAfterValue));
		} else {
			beforeImg.setImageResource(Util.HanteiMaeMmol(lastBeforeValue));
			afterImg.setImageResource(Util.HanteiAtoMmol(lastAfterValue));
		}

	}

	private void refreshDisp() {
		// LoadAndSetData only assigns these when they are still unset, so they must start at 0
		// here. The order matters: date, then list (which sets the values), then info panel, then
		// graph.
		lastBeforeValue = 0;
		lastAfterValue = 0;

		MyGlucoseActivity.this.refreshDate();
		LoadAndSetData();
		SetInfoData();
		refreshGraph();

	}

	private void refreshGraph() {
		// Seeds for the bounds that loadGraphData narrows; min starts high so the first positive
		// reading replaces it.
		maxValue = 0;
		minValue = 999;
		maxValueW = 0;
		minValueW = 999;

		loadGraphData();

		mgg.setLine(writeLine);
		mgg.setData(gData, maxValue, minValue, maxValueW, minValueW);

		// The graph width grows with the data span: 40 days times a getKankaku of 20 is 800, plus
		// 70 gives 870. A short span such as 10 days gives 270, which is raised to graph_width so
		// the frame always fills the viewport.
		int w = afterCount * mgg.getKankaku();

		w += 70;
		if (w < graph_width) {
			w = graph_width;
		}

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				w, graph_height);
		flGraph.setLayoutParams(params);

		gl.invalidate();
		gr.invalidate();
		mgg.invalidate();

		// Keeps the newest days in view after every refresh.
		hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);

	}

	private void refreshDate() {
		final Calendar cal = Calendar.getInstance();

		// Today's date in the locale format with the weekday abbreviation, for the header.
		final String date = DateFormat
				.getDateFormat(MyGlucoseActivity.this).format(cal.getTime())
				+ " (" + youbi2[cal.get(Calendar.DAY_OF_WEEK)] + ")";

		final TextView tv = ((TextView) findViewById(R.id.DateView));

		tv.setText(date);

	}

	private void clearSelected() {

		this.listView.invalidate();
		// Passing null clears the graph's highlighted day.
		mgg.PaintClickDay(null);
		mgg.invalidate();

	}

	private void resetDB() {
		// Deletes every data row; the DISPLINE flags stay.
		db.delete("GLUCOSEDATA", null, null);

		return;
	}

	private void deleteRow(final String value) {

		final String a[] = { value };

		// value is the "_id" string taken from the list row map.
		db.delete("GLUCOSEDATA", "_id = ?", a);

		return;
	}

	private void exportDB() {
		exportDB(false);
	}

	/** PDF用のデータ取得 **/
	private ArrayList<ArrayList<String>> getPDFData(String startDate,
			String endDate) {
		// Both ends are inclusive yyyyMMdd strings. Each returned row has 18 strings in column
		// order: date, seven glucose, four insulin, four medication, weight, memo, with blanks for
		// missing values; medication values pass through raw.
		final String dateString[] = { startDate, endDate };

		final String column[] = { "DATE", "G1",
				"G2", "G3", "G4", "G5", "G6",
				"G7", "I1", "I2", "I3",
				"I4", "D1", "D2", "D3",
				"D4", "W1", "M1" };

		final Cursor cursor = db.query("GLUCOSEDATA", column,
				"DATE >= ? AND DATE <= ?", dateString, null,
				null, "DATE asc");

		ArrayList<ArrayList<String>> d = new ArrayList<ArrayList<String>>();

		startManagingCursor(cursor);

		while (cursor.moveToNext()) {

			ArrayList<String> s = new ArrayList<String>();

			s.add(cursor
					.getString(cursor.getColumnIndex("DATE")));

			for (int cNumber = 1; cNumber <= 7; ++cNumber) {
				final String a = "G" + cNumber;

				final float ag = cursor.getFloat(cursor.getColumnIndex(a));

				if (ag > 0) {

					if (pref.getString("glucose_unit", "mg").equals("mg")) {
						s.add(Util.floatFormat(ag));
					} else{
						s.add(Util.floatFormat3(ag));
					}

				} else {
					s.add("");
				}
			}

			for (int iNumber = 1; iNumber <= 4; ++iNumber) {
				final String c = "I" + iNumber;

				final float ai = cursor.getFloat(cursor.getColumnIndex(c));

				if (ai > 0) {
					s.add(Util.floatFormat3(ai));
				} else
					s.add("");
			}

			for (int dNumber = 1; dNumber <= 4; ++dNumber) {
				final String e = "D" + dNumber;

				final String ad = cursor.getString(cursor.getColumnIndex(e));
				if (ad != null) {
					s.add(ad);
				} else {
					s.add("");
				}
			}

			final float aw = cursor.getFloat(cursor
					.getColumnIndex("W1"));
			if (aw > 0) {
				s.add(Util.floatFormat3(aw));
			} else {
				s.add("");
			}

			String a = cursor.getString(cursor.getColumnIndex("M1"));
			if (a != null) {
				s.add(a);
			} else {
				s.add("");
			}

			d.add(s);

		}
		stopManagingCursor(cursor);
		cursor.close();

		return d;
	}

	private void exportDB(boolean forShare) {

		final Calendar cal = Calendar.getInstance();

		// The file name is stamped to the minute as yyyyMMddHHmm, so two exports in the same
		// minute write to the same path.
		final String date = String.format(Locale.getDefault(),
				"%04d%02d%02d%02d%02d", cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE),
				cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

		String filename = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DIABETESLITE/P" + date + ".csv";

		// importDB skips any line that starts with "Date,", so this header is never imported as
		// data.
		String data = "Date,Before Breakfast,After Breakfast,Before Lunch,After Lunch,Before Dinner,After Dinner,Bedtime,Insulin Breakfast,Insulin Lunch,Insulin Dinner,Insulin Bedtime,Medication Breakfast,Medication Lunch,Medication Dinner,Medication Bedtime,Weight,Notes\n";

		final String column[] = { "DATE", "G1",
				"G2", "G3", "G4", "G5", "G6",
				"G7", "I1", "I2", "I3",
				"I4", "D1", "D2", "D3",
				"D4", "W1", "M1" };

		final Cursor cursor = db.query("GLUCOSEDATA", column, null, null,
				null, null, "DATE asc");

		startManagingCursor(cursor);

		// Each line has 18 comma-separated fields in header order. Memo is last, so importDB takes
		// the rest of the line as the memo and commas inside it survive.
		while (cursor.moveToNext()) {
			data += cursor.getString(cursor.getColumnIndex("DATE"));

			for (int cNumber = 1; cNumber <= 7; ++cNumber) {
				final String a = "G" + cNumber;

				data += ",";

				final float ag = cursor.getFloat(cursor.getColumnIndex(a));

				if (ag > 0) {
					if (pref.getString("glucose_unit", "mg").equals("mg")) {
						data += Util.floatFormat(ag);
					} else{
						data += Util.floatFormat3(ag);
					}
				} else
					data += "";
			}

			for (int iNumber = 1; iNumber <= 4; ++iNumber) {
				final String c = "I" + iNumber;

				data += ",";

				final float ai = cursor.getFloat(cursor.getColumnIndex(c));

				if (ai > 0) {
					data += Util.floatFormat3(ai);
				} else
					data += "";
			}

			for (int dNumber = 1; dNumber <= 4; ++dNumber) {
				final String e = "D" + dNumber;

				data += ",";

				final String ad = cursor.getString(cursor.getColumnIndex(e));
				if (ad != null) {
					data += ad;
				} else {
					data += "";
				}
			}

			data += ",";

			final float aw = cursor.getFloat(cursor
					.getColumnIndex("W1"));
			if (aw > 0) {
				data += Util.floatFormat3(aw);
			} else {
				data += "";
			}

			data += ",";
			String a = cursor.getString(cursor.getColumnIndex("M1"));
			if (a != null) {
				data += a;
			} else {
				data += "";
			}

			data = data + "\n";

		}

		stopManagingCursor(cursor);

		cursor.close();

		try {
			// Only the DIABETESLITE folder is created, under the external storage root.
			File path = new File(Environment.getExternalStorageDirectory()
					+ "/DIABETESLITE");
			if (!path.exists()) {
				path.mkdir();
			}

			// SJIS matches the encoding importDB reads with.
			PrintWriter pw = new PrintWriter(new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(filename),
							"SJIS")));

			pw.write(data);
			pw.close();

			// forShare chooses between a confirmation screen and the share chooser; on any
			// exception the message depends on the same flag.
			if (!forShare) {
				final Intent i = new Intent(this, ErrorAndConf.class);
				i.putExtra("msg", getString(R.string.exportokmsg));
				startActivity(i);
			} else {
				shareCSV(filename);
			}

		} catch (Exception e) {
			if (!forShare) {
				final Intent i = new Intent(this, ErrorAndConf.class);
				i.putExtra("msg", getString(R.string.exporterrormsg));
				startActivity(i);
			} else {
				final Intent i = new Intent(this, ErrorAndConf.class);
				i.putExtra("msg", getString(R.string.shareerrormsg));
				startActivity(i);
			}
		}
	}

	/**
	 * Sends the CSV as a file Uri stream through a chooser; when no app can take it, the error
	 * screen is shown.
	 */
	public void shareCSV(String csv) {
		File fp = new File(csv);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/comma-separated-values");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fp));
		try {
			startActivity(Intent.createChooser(intent, getString(R.string.share)));
		} catch (ActivityNotFoundException e) {
			final Intent i = new Intent(this, ErrorAndConf.class);
			i.putExtra("msg", getString(R.string.shareerrormsg));
			startActivity(i);
		}
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> listview,
			final View line, final int position, final long id) {

		// position indexes lData, which matches the adapter order, and only the row _id goes to
		// the edit/delete screen.
		HashMap<String, String> map = lData.get(position);

		Intent i = new Intent(MyGlucoseActivity.this, SelectEditandDelete.class);

		i.putExtra("value", map.get("id"));
		i.putExtra("msg", getString(R.string.deletemessage));

		startActivityForResult(i, REQUEST_EDITANDDELETE);
		clearSelected();

		// Returning true consumes the long press, so onItemClick does not fire as well.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> listview, View line, int position,
			long id) {

		// The list map holds only the formatted date, so the raw yyyyMMdd DATE is queried again by
		// _id for the graph highlight.
		final HashMap<String, String> map = lData.get(position);

		final String column[] = { "DATE" };
		final String a[] = { map.get("id") };

		final Cursor cursor = db.query("GLUCOSEDATA", column, "_id = ?",
				a, null, null, null);
		startManagingCursor(cursor);

		cursor.moveToFirst();
		String date = cursor.getString(cursor
				.getColumnIndex("DATE"));

		stopManagingCursor(cursor);
		cursor.close();

		mgg.PaintClickDay(date);
		mgg.invalidate();

	}

	// 指定日（yyyyMMdd）から今日までの日数
	private int CountDay(final String dateStr) {
		// Counts days from a yyyyMMdd date to today using dayCount. In the same year and month it
		// is day2 - day. Otherwise it adds the rest of the start month, the whole months between
		// and today's day: from day 28 of month index 2 to day 2 of month index 4 gives 3 + 30 + 2
		// = 35. Across a year end, e.g. from day 20 of November to day 5 of January, it gives 10 +
		// 31 + 0 + 5 = 46; no whole years are added, matching loadGraphData's one-year window.
		int count = 0;

		int year = Integer.parseInt(dateStr.substring(0, 4));
		int month = Integer.parseInt(dateStr.substring(4, 6)) - 1;
		int day = Integer.parseInt(dateStr.substring(6, 8));

		final Calendar cal = Calendar.getInstance();

		int year2 = cal.get(Calendar.YEAR);
		int month2 = cal.get(Calendar.MONTH);
		int day2 = cal.get(Calendar.DATE);

		if (year2 == year) {

			if (month2 == month) {
				count += (day2 - day);
			} else {
				count += (dayCount[month] - day);
				for (int i = month + 1; i < month2; ++i) {
					count += dayCount[i];
				}
				count += day2;
			}
		} else {

			count += (dayCount[month] - day);

			for (int i = month + 1; i < 12; ++i) {
				count += dayCount[i];
			}
			for (int i = 0; i < month2; ++i) {
				count += dayCount[i];
			}
			count += day2;
		}

		return count;
	}

	private void importDB(String file) {
		final String filename = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DIABETESLITE/" + file;

		// Parses each CSV line by comma positions and upserts by DATE as saveData does, but every
		// parsed column is written, so an imported row overwrites the stored values for that date.
		final String dateString[] = { "" };
		final ContentValues values = new ContentValues();

		String buffer = "";
		String date = "";

		int pos1 = 0;
		int pos2 = 0;

		String tmp = "";
		BufferedReader br = null;

		try {
			br = new BufferedReader(
					new InputStreamReader(new FileInputStream(filename), "SJIS"));

			while ((buffer = br.readLine()) != null) {

				if (buffer.startsWith("Date,"))
					continue;
				// values is reused across lines, so clearing it keeps a short line from carrying
				// over columns from the line before.
				values.clear();

				// 日付
				pos1 = 0;
				pos2 = 0;
				pos2 = buffer.indexOf(",");
				date = buffer.substring(pos1, pos2);

				values.put("DATE", date);

				// Fields 2–7 are G1–G6; an empty field is stored as 0, which every reader here
				// treats as no reading.
				for (int i = 1; i <= 6; ++i) {
					pos1 = pos2 + 1;
					pos2 = 0;
					pos2 = buffer.indexOf(",", pos1);

					tmp = buffer.substring(pos1, pos2);
					if (tmp == null | tmp.length() == 0) {
						tmp = "0";
					}
					String g = "G" + i;
					values.put(g, Float.valueOf(tmp).floatValue());
				}

				pos1 = pos2 + 1;
				pos2 = 0;
				pos2 = buffer.indexOf(",", pos1);

				// When no comma follows G7, the line holds only date and glucose fields, and
				// everything after the last comma is taken as G7.
				if (pos2 > 0) {
					tmp = buffer.substring(pos1, pos2);
					if (tmp == null | tmp.length() == 0) {
						tmp = "0";
					}
					values.put("G7", Float.valueOf(tmp).floatValue());
				} else {
					// 血糖値の列しかない行
					tmp = buffer.substring(pos1);
					if (tmp == null | tmp.length() == 0) {
						tmp = "0";
					}
					values.put("G7", Float.valueOf(tmp).floatValue());
				}

				// Full lines continue with I1–I4 (empty is 0), D1–D4 (empty stays ""), W1, and the
				// rest of the line as memo.
				if (pos2 > 0) {
					// インスリン
					for (int i = 1; i <= 4; ++i) {
						pos1 = pos2 + 1;
						pos2 = 0;
						pos2 = buffer.indexOf(",", pos1);

						tmp = buffer.substring(pos1, pos2);
						if (tmp == null | tmp.length() == 0) {
							tmp = "0";
						}
						String g = "I" + i;
						values.put(g, Float.valueOf(tmp).floatValue());
					}

					// 薬物
					for (int i = 1; i <= 4; ++i) {
						pos1 = pos2 + 1;
						pos2 = 0;
						pos2 = buffer.indexOf(",", pos1);

						tmp = buffer.substring(pos1, pos2);
						if (tmp == null | tmp.length() == 0) {
							tmp = "";
						}
						String g = "D" + i;
						values.put(g, tmp);
					}

					pos1 = pos2 + 1;
					pos2 = 0;
					pos2 = buffer.indexOf(",", pos1);

					tmp = buffer.substring(pos1, pos2);
					if (tmp == null | tmp.length() == 0) {
						tmp = "0";
					}
					values.put("W1", Float.valueOf(tmp).floatValue());

					tmp = buffer.substring(pos2 + 1);
					if (tmp == null | tmp.length() == 0) {
						tmp = "";
					}
					values.put("M1", tmp);
				}

				dateString[0] = date;

				if (db.update("GLUCOSEDATA", values, "DATE = ?", dateString) == 0) {
					db.insert("GLUCOSEDATA", null, values);
				}

			}

			// Reaching here means every line parsed; an exception on any line stops the loop,
			// keeps the rows already written and shows the error screen.
			br.close();

			final Intent i = new Intent(this, ErrorAndConf.class);
			i.putExtra("msg", getString(R.string.importokmsg));
			startActivity(i);

		} catch (Exception e) {
			if (br != null) {
				try {
					br.close();
				} catch (IOException ignored) {
				}
			}

			final Intent i = new Intent(this, ErrorAndConf.class);
			i.putExtra("msg", getString(R.string.importerrormsg));
			startActivity(i);

		}
	}

	/**
	 * Lists the names of every entry in DIABETESLITE for ImportFile to choose from; the chosen
	 * name comes back under REQUEST_IMPORTFILE.
	 */
	private void listImportFiles() {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DIABETESLITE";

		File file = new File(path);

		File[] listFiles = file.listFiles();
		// listFiles returns null when the folder is missing or cannot be read, and an empty folder
		// is handled the same way.
		if (listFiles == null || listFiles.length == 0) {
			final Intent i = new Intent(this, ErrorAndConf.class);
			i.putExtra("msg", getString(R.string.importerrormsgnotfound));
			startActivity(i);
			return;
		}
		String[] fl = new String[listFiles.length];

		for (int i = 0; i < listFiles.length; ++i) {
			fl[i] = "" + listFiles[i].getName();
		}

		final Intent i = new Intent(this, ImportFile.class);
		i.putExtra("files", fl);
		startActivityForResult(i, REQUEST_IMPORTFILE);

	}

}
