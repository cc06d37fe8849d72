package jp.cyladex.diabeteslite;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens under Robolectric the way a user does. */
final class Screens {

	private Screens() {
	}

	/** Starts the app with storage allowed, as a user answers its permission request. */
	static MyGlucoseActivity start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return Robolectric.buildActivity(MyGlucoseActivity.class).setup().get();
	}

	/** The screen that from has just started, created and shown with the intent it was given. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands the result of a finished screen back to the one that started it. */
	static void back(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		ShadowActivity shadow = shadowOf(child);
		shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(),
				shadow.getResultIntent());
	}

	/** Types a number on the pad that parent has just opened, and gives it back with OK. */
	static InputNumber enter(Activity parent, String keys) {
		InputNumber pad = next(parent, InputNumber.class);
		type(pad, keys);
		click(pad, R.id.inputnumber_okbutton);
		back(pad, parent);
		return pad;
	}

	/** Types on InputNumber's pad: digits, '.' for the point and '<' for delete. */
	static void type(InputNumber pad, String keys) {
		for (char key : keys.toCharArray()) {
			int id = key == '.' ? R.id.b11 : key == '<' ? R.id.b12 : key == '0' ? R.id.b10
					: PAD[key - '1'];
			pad.findViewById(id).performClick();
		}
	}

	private static final int[] PAD = { R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6,
			R.id.b7, R.id.b8, R.id.b9 };

	/** Taps a row of a list, as a finger does. */
	static void pick(Activity screen, int listId, int position) {
		ListView list = screen.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
	}

	/** Presses a row of a list long, as a finger does. */
	static void longPick(Activity screen, int listId, int position) {
		ListView list = screen.findViewById(listId);
		list.getOnItemLongClickListener().onItemLongClick(list,
				list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
	}

	/** Chooses an entry of the main screen's menu. */
	static void menu(MyGlucoseActivity main, int position) {
		click(main, R.id.menuButton);
		Menu menu = next(main, Menu.class);
		pick(menu, R.id.menuList, position);
		back(menu, main);
	}

	/** Answers the InputAnswer screen that parent has just opened. */
	static void answer(Activity parent, boolean yes) {
		InputAnswer answer = next(parent, InputAnswer.class);
		click(answer, yes ? R.id.ansok : R.id.anscancel);
		back(answer, parent);
	}

	/** The message of the ErrorAndConf screen that parent has just opened. */
	static String message(Activity parent) {
		return text(next(parent, ErrorAndConf.class), R.id.errandconfText);
	}

	/** The text that a view of a list's row shows. */
	static String rowText(Activity screen, int listId, int position, int id) {
		ListView list = screen.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** One column of a saved day, or null when the day or the value is missing. */
	static String column(Context context, String date, String column) {
		DBHelper helper = new DBHelper(context);
		Cursor cursor = helper.getReadableDatabase().query("GLUCOSEDATA",
				new String[] { column }, "DATE = ?", new String[] { date }, null, null, null);
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		helper.close();
		return value;
	}

	static float number(Context context, String date, String column) {
		return Float.parseFloat(column(context, date, column));
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** yyyyMMdd of the day that lies the given number of days before today. */
	static String daysAgo(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -days);
		return String.format(Locale.US, "%04d%02d%02d", cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
	}

	/** Saves one day's row as the app keeps it, given as column and value pairs. */
	static void saveDay(Context context, String date, Object... columnsAndValues) {
		ContentValues values = new ContentValues();
		values.put("DATE", date);
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
		}
		DBHelper helper = new DBHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert("GLUCOSEDATA", null, values);
		helper.close();
	}
}
