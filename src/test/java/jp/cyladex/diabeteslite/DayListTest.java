/*
 * Tests the main screen's day list and graph. Each test writes days straight to the database with
 * saveDay, starts the main screen, then drives taps, long presses and child screens through the
 * Screens helpers. It checks both the stored columns and the row text. Dates come from daysAgo, so
 * the saved days move with the current date. Child screens are opened with next and closed with
 * back, child first, in the reverse order of opening.
 */
package jp.cyladex.diabeteslite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static jp.cyladex.diabeteslite.Screens.answer;
import static jp.cyladex.diabeteslite.Screens.back;
import static jp.cyladex.diabeteslite.Screens.click;
import static jp.cyladex.diabeteslite.Screens.column;
import static jp.cyladex.diabeteslite.Screens.daysAgo;
import static jp.cyladex.diabeteslite.Screens.enter;
import static jp.cyladex.diabeteslite.Screens.longPick;
import static jp.cyladex.diabeteslite.Screens.next;
import static jp.cyladex.diabeteslite.Screens.number;
import static jp.cyladex.diabeteslite.Screens.pick;
import static jp.cyladex.diabeteslite.Screens.rowText;
import static jp.cyladex.diabeteslite.Screens.saveDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 to 11: the day list's long press and tap, and the graph lines. */
@RunWith(RobolectricTestRunner.class)
public class DayListTest {

	/**
	 * The two days are three days apart, and only the newer one has a weight, so a row's content
	 * shows which day it is.
	 */
	private static void saveTwoDays() {
		saveDay(RuntimeEnvironment.getApplication(), daysAgo(4), "G1", 100, "G2", 150);
		saveDay(RuntimeEnvironment.getApplication(), daysAgo(1), "G1", 110, "G2", 160, "W1", 60);
	}

	/**
	 * The adapter holds one entry per listed day, so this is the number of days the list shows.
	 */
	private static int count(MyGlucoseActivity main) {
		return ((ListView) main.findViewById(R.id.GlucoseList)).getAdapter().getCount();
	}

	@Test
	public void aLongPressEditsThatDay() {
		saveTwoDays();
		MyGlucoseActivity main = Screens.start();
		// Row 1 is the older day, daysAgo(4), because the list puts the newest day at row 0.
		longPick(main, R.id.GlucoseList, 1);
		SelectEditandDelete select = next(main, SelectEditandDelete.class);
		click(select, R.id.editRowBtn);
		InputStart start = next(select, InputStart.class);
		click(start, R.id.StartWeightBtn);
		enter(start, "70");
		click(start, R.id.StartOkBtn);
		back(start, select);
		back(select, main);

		// W1 becomes 70 while G1 keeps its 100, so editing updates the chosen day instead of
		// replacing it with a new one.
		assertEquals(70, number(main, daysAgo(4), "W1"), 0);
		assertEquals(100, number(main, daysAgo(4), "G1"), 0);
		// The list shows a weight with one decimal, so 70 reads "70.0".
		assertEquals("70.0", rowText(main, R.id.GlucoseList, 1, R.id.rowW1));
	}

	@Test
	public void deleteRemovesTheDayOnYesAndKeepsItOnNo() {
		saveTwoDays();
		MyGlucoseActivity main = Screens.start();
		longPick(main, R.id.GlucoseList, 0);
		SelectEditandDelete select = next(main, SelectEditandDelete.class);
		click(select, R.id.deleteRowBtn);
		// Answering yes confirms the delete. Row 0 was daysAgo(1), so that day's G1 is gone
		// afterwards.
		answer(select, true);
		back(select, main);
		assertEquals(1, count(main));
		assertNull(column(main, daysAgo(1), "G1"));

		longPick(main, R.id.GlucoseList, 0);
		select = next(main, SelectEditandDelete.class);
		click(select, R.id.deleteRowBtn);
		// A No answer leaves the remaining day, so the count stays at one.
		answer(select, false);
		back(select, main);
		assertEquals(1, count(main));
	}

	@Test
	public void aTapMarksItsDayOnTheGraph() {
		saveTwoDays();
		MyGlucoseActivity main = Screens.start();
		// Idling the main looper lets pending layout and drawing finish, so the graph has a width
		// and height before markedAt draws it.
		shadowOf(Looper.getMainLooper()).idle();
		View graph = ((FrameLayout) main.findViewById(R.id.gframeLayout)).getChildAt(0);
		// One day is 20 pixels after the first graphed day's 20, so the newer day is at 80.
		assertFalse(markedAt(graph, 80));

		// Row 0 is the newer day, daysAgo(1), drawn at x 80. The older day at x 20 stays unmarked,
		// and the Info button clears the marker.
		pick(main, R.id.GlucoseList, 0);
		assertTrue(markedAt(graph, 80));
		assertFalse(markedAt(graph, 20));

		click(main, R.id.InfoButton);
		assertFalse(markedAt(graph, 80));
	}

	/** Whether the graph draws the white marker line through x, away from the readings. */
	private static boolean markedAt(View graph, int x) {
		// The whole graph is drawn into a fresh bitmap and one pixel at height 30 is read. It
		// counts as marked only when it is not fully transparent and all its RGB bits are set:
		// 0xFFFFFFFF passes, 0x00FFFFFF and 0xFFFEFFFF fail.
		Bitmap bitmap = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(),
				Bitmap.Config.ARGB_8888);
		graph.draw(new Canvas(bitmap));
		int pixel = bitmap.getPixel(x, 30);
		return Color.alpha(pixel) > 0 && (pixel & 0xFFFFFF) == 0xFFFFFF;
	}

	@Test
	public void graphLinesFilterTheListOnlyWithTheSwitchAndSurviveARestart() {
		saveTwoDays();
		MyGlucoseActivity main = Screens.start();
		click(main, R.id.graphButton);
		InputGraphLine lines = next(main, InputGraphLine.class);
		// Unchecking boxes 2 and 8 blanks G2 and W1 in the list. G1 keeps showing 110, so only the
		// unchecked lines are hidden.
		click(lines, R.id.gcheckBox2);
		click(lines, R.id.gcheckBox8);
		click(lines, R.id.inputGraphLineOkButton);
		back(lines, main);
		assertEquals("", rowText(main, R.id.GlucoseList, 0, R.id.rowG2));
		assertEquals("", rowText(main, R.id.GlucoseList, 0, R.id.rowW1));
		assertEquals("110", rowText(main, R.id.GlucoseList, 0, R.id.rowG1));

		// The main screen is started again to show that the line choices were stored, not only
		// held by the first activity.
		main = Screens.start();
		assertEquals("", rowText(main, R.id.GlucoseList, 0, R.id.rowG2));
		click(main, R.id.graphButton);
		lines = next(main, InputGraphLine.class);
		assertFalse(((CheckBox) lines.findViewById(R.id.gcheckBox2)).isChecked());
		// With box 2 still unchecked after the restart, flipping box 9 brings back the newer day's
		// G2 160 and W1 60.
		click(lines, R.id.gcheckBox9);
		click(lines, R.id.inputGraphLineOkButton);
		back(lines, main);
		assertEquals("160", rowText(main, R.id.GlucoseList, 0, R.id.rowG2));
		assertEquals("60.0", rowText(main, R.id.GlucoseList, 0, R.id.rowW1));
	}
}
