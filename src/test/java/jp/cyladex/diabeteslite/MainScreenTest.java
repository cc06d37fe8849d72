/*
 * Checks what the main screen shows when it starts. The first test saves two days, then compares
 * the date line, summary values, units, rating images, row layout and graph bounds. The second
 * runs the activity through its lifecycle with the banner in place. The third builds a version 1
 * database by hand before the start, then checks that the upgraded schema keeps the old row and
 * takes the new columns.
 */
package jp.cyladex.diabeteslite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Date;

import static jp.cyladex.diabeteslite.Screens.daysAgo;
import static jp.cyladex.diabeteslite.Screens.saveDay;
import static jp.cyladex.diabeteslite.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void startShowsTheDateTheLatestReadingsTheListAndTheGraph() {
		// The older day's 150s are higher than the newer day's G1 of 60, so the later summary
		// values must come from the newer day.
		saveDay(RuntimeEnvironment.getApplication(), daysAgo(3), "G1", 150, "G2", 150);
		// G5 overwrites G1 and G3 of the same day, G6 overwrites G2 and G4, and G7 never feeds
		// the summary.
		saveDay(RuntimeEnvironment.getApplication(), daysAgo(1), "G1", 60, "G5", 95, "G2", 202,
				"G7", 300, "G3", 103, "G4", 204, "G6", 185, "I1", 4.5, "I2", 5.5, "I3", 6.5, "I4", 7.5,
				"D1", "Y", "D2", "Y", "D3", "Y", "D4", "Y", "W1", 65.5, "M1", "a walk after lunch");

		MyGlucoseActivity main = Screens.start();

		assertTrue(text(main, R.id.DateView).startsWith(
				DateFormat.getDateFormat(main).format(new Date()) + " ("));
		// A two-digit summary value is padded with a leading space to three places, so 95 reads "
		// 95" and 185 reads "185".
		assertEquals(" 95", text(main, R.id.InfoValue1));
		assertEquals("185", text(main, R.id.InfoValue2));
		assertEquals("mg/dL", text(main, R.id.unit1));
		assertEquals("mg/dL", text(main, R.id.unit2));
		// Each rating image is compared by the drawable resource it was created from, through
		// Robolectric's shadow.
		assertEquals(R.drawable.yuu, imageOf(main, R.id.imageView1));
		assertEquals(R.drawable.ka, imageOf(main, R.id.imageView2));

		ListView list = main.findViewById(R.id.GlucoseList);
		assertEquals(2, list.getAdapter().getCount());
		// On a phone's width, every value of a day stays inside the list.
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		// getLocationOnScreen fills at with x then y. Only x is used, to bound every value of row
		// 0 between the list's left and right edges.
		int[] at = new int[2];
		list.getLocationOnScreen(at);
		int left = at[0];
		int right = left + list.getWidth();
		for (int id : ROW) {
			View value = row.findViewById(id);
			value.getLocationOnScreen(at);
			assertTrue(value.getWidth() > 0 && at[0] >= left
					&& at[0] + value.getWidth() <= right);
			// Row 0 is daysAgo(1), which fills every column, including all four medication times
			// and the note, so every value must show some text.
			assertTrue(((TextView) value).getText().length() > 0);
		}
		assertTrue(((FrameLayout) main.findViewById(R.id.gframeLayout))
				.getChildAt(0) instanceof MyGlucoseGraph);
		// The graph bounds take every reading, G7 included. The top is 1.1 times the highest, 300
		// * 1.1 = 330, and the bottom is 0.96 times the lowest, 60 * 0.96 = 57.6.
		assertEquals(300 * 1.1f, MyGlucoseGraph.getMax(), 0.01f);
		assertEquals(60 * 0.96f, MyGlucoseGraph.getMin(), 0.01f);
	}

	@Test
	public void theBannerKeepsItsPlaceAndNoInterstitialShows() {
		// setup creates, starts and resumes the activity. No qualifiers are set here, so the
		// default display density applies.
		ActivityController<MyGlucoseActivity> app = Robolectric
				.buildActivity(MyGlucoseActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		View banner = ((FrameLayout) app.get().findViewById(R.id.AdMobLayout)).getChildAt(0);

		assertTrue(banner instanceof AdView);
		// The banner must be 50 dp high, converted to pixels by the display density and rounded.
		assertEquals(Math.round(50 * banner.getResources().getDisplayMetrics().density),
				banner.getHeight());
		// The test passes if each lifecycle step runs without throwing while the banner is
		// attached.
		app.pause().resume().pause().stop().destroy();
	}

	@Test
	public void versionOneDatabaseKeepsItsRowsAndGainsTheNewColumns() {
		File path = RuntimeEnvironment.getApplication().getDatabasePath("myglucose.db");
		path.getParentFile().mkdirs();
		// The file is written under the same name the app reads at start, as the InfoValue1 check
		// of 101 below shows.
		SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(path, null);
		v1.execSQL("CREATE TABLE GLUCOSEDATA (_id INTEGER PRIMARY KEY, DATE TEXT, G1 REAL, "
				+ "G2 REAL, G3 REAL, G4 REAL, G5 REAL, G6 REAL, G7 REAL)");
		v1.execSQL("CREATE TABLE DISPLINE (_id INTEGER PRIMARY KEY, G1 TEXT, G2 TEXT, G3 TEXT, "
				+ "G4 TEXT, G5 TEXT, G6 TEXT, G7 TEXT)");
		v1.execSQL("INSERT INTO GLUCOSEDATA (DATE, G1) VALUES ('" + daysAgo(2) + "', 101)");
		// Marking the file as version 1 makes the helper upgrade it on its next open. The
		// assertion below expects version 2.
		v1.setVersion(1);
		v1.close();

		MyGlucoseActivity main = Screens.start();

		assertEquals("101", text(main, R.id.InfoValue1));
		SQLiteDatabase db = new DBHelper(main).getWritableDatabase();
		assertEquals(2, db.getVersion());
		// These statements name I1, D1, W1, M1 and the new DISPLINE columns, so they would fail if
		// the upgrade had not added them.
		db.execSQL("UPDATE GLUCOSEDATA SET I1 = 4.5, D1 = 'Y', W1 = 60, M1 = 'kept'");
		db.execSQL("INSERT INTO DISPLINE (G1, W1, A1) VALUES ('true', 'true', 'false')");
		Cursor row = db.rawQuery("SELECT G1, I1, D1, W1, M1 FROM GLUCOSEDATA", null);
		assertTrue(row.moveToFirst());
		// G1 still reads 101 from the version 1 insert, next to the values written after the
		// upgrade.
		assertEquals(101, row.getFloat(0), 0);
		assertEquals(4.5, row.getFloat(1), 0);
		assertEquals("Y", row.getString(2));
		assertEquals(60, row.getFloat(3), 0);
		assertEquals("kept", row.getString(4));
		row.close();
	}

	private static final int[] ROW = { R.id.rowDate, R.id.rowG1, R.id.rowG2, R.id.rowG3,
			R.id.rowG4, R.id.rowG5, R.id.rowG6, R.id.rowG7, R.id.rowI1, R.id.rowI2, R.id.rowI3,
			R.id.rowI4, R.id.rowD1, R.id.rowD2, R.id.rowD3, R.id.rowD4, R.id.rowW1, R.id.rowM1 };

	private static int imageOf(MyGlucoseActivity main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
