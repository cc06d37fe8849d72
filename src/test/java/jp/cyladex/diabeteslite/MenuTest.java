/*
 * Tests the options menu, whose items are chosen by index: 0 imports, 1 exports, 2 shares, 3
 * resets and 4 opens the settings. Before each test, one day two days back is saved with mixed
 * readings, an empty medication cell and a Japanese note, then the main screen starts. CSV files
 * live in the DIABETESLITE folder of external storage and are read and written as Shift_JIS here.
 * The tests check the export's name, header and cells exactly, and check how import treats the
 * header, short rows, empty cells and a broken line.
 */
package jp.cyladex.diabeteslite;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.ListPreference;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import static jp.cyladex.diabeteslite.Screens.answer;
import static jp.cyladex.diabeteslite.Screens.back;
import static jp.cyladex.diabeteslite.Screens.click;
import static jp.cyladex.diabeteslite.Screens.column;
import static jp.cyladex.diabeteslite.Screens.daysAgo;
import static jp.cyladex.diabeteslite.Screens.menu;
import static jp.cyladex.diabeteslite.Screens.message;
import static jp.cyladex.diabeteslite.Screens.next;
import static jp.cyladex.diabeteslite.Screens.number;
import static jp.cyladex.diabeteslite.Screens.pick;
import static jp.cyladex.diabeteslite.Screens.rowText;
import static jp.cyladex.diabeteslite.Screens.saveDay;
import static jp.cyladex.diabeteslite.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 to 16, and the rules of the CSV files behind them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Shift_JIS can encode the Japanese note, so files are written and read back in the same
	 * encoding the app's files use.
	 */
	private static final Charset SJIS = Charset.forName("SJIS");
	/**
	 * Eighteen column names, one for each value of a day: date, seven glucose, four insulin, four
	 * medication, weight and note.
	 */
	private static final String HEADER = "Date,Before Breakfast,After Breakfast,Before Lunch,"
			+ "After Lunch,Before Dinner,After Dinner,Bedtime,Insulin Breakfast,Insulin Lunch,"
			+ "Insulin Dinner,Insulin Bedtime,Medication Breakfast,Medication Lunch,"
			+ "Medication Dinner,Medication Bedtime,Weight,Notes";

	private MyGlucoseActivity main;
	/**
	 * Exports land in this folder, and the import screen lists its files.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(),
			"DIABETESLITE");

	@Before
	public void saveADayAndStart() {
		saveDay(RuntimeEnvironment.getApplication(), daysAgo(2),
				"G1", 98, "G4", 141, "I2", 4.5, "D1", "Y", "D2", "", "W1", 62.5, "M1", "朝食後に散歩");
		main = Screens.start();
	}

	private File exported() {
		// listFiles returns null when the folder does not exist, so these assertions expect an
		// export to have made it with exactly one file inside. The file is named P, twelve digits
		// and .csv.
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("P\\d{12}\\.csv"));
		return files[0];
	}

	private void importFile(String name) {
		// Import asks a question first, answered yes, before the file list opens. If no row's text
		// equals name, nothing is picked and back still runs.
		menu(main, 0);
		answer(main, true);
		ImportFile list = next(main, ImportFile.class);
		ListView files = list.findViewById(R.id.ImportlistView);
		for (int i = 0; i < files.getCount(); i++) {
			if (rowText(list, R.id.ImportlistView, i, R.id.importRowtext).equals(name)) {
				pick(list, R.id.ImportlistView, i);
			}
		}
		back(list, main);
	}

	private int days() {
		return ((ListView) main.findViewById(R.id.GlucoseList)).getAdapter().getCount();
	}

	@Test
	public void exportWritesEveryDayUnderItsHeaderInSjis() throws Exception {
		menu(main, 1);
		answer(main, true);

		assertEquals(main.getString(R.string.exportokmsg), message(main));
		// G1 is written padded to " 98" and the empty D2 as an empty cell. 4.5 and 62.5 keep their
		// decimal, while 141 has none.
		assertEquals(HEADER + "\n" + daysAgo(2) + ", 98,,,141,,,,,4.5,,,Y,,,,62.5,朝食後に散歩\n",
				new String(Files.readAllBytes(exported().toPath()), SJIS));
	}

	@Test
	public void resetDeletesEveryDayAndImportBringsTheExportBack() {
		menu(main, 1);
		answer(main, true);
		// The export's message is read here before the reset item is used.
		message(main);
		menu(main, 3);
		answer(main, true);
		assertEquals(0, days());

		// Importing the export after the reset gives back every value, including the empty D2 cell
		// and the Japanese note.
		importFile(exported().getName());
		assertEquals(main.getString(R.string.importokmsg), message(main));
		assertEquals(1, days());
		assertEquals(141, number(main, daysAgo(2), "G4"), 0);
		assertEquals(4.5f, number(main, daysAgo(2), "I2"), 0);
		assertEquals("Y", column(main, daysAgo(2), "D1"));
		assertEquals("", column(main, daysAgo(2), "D2"));
		assertEquals(62.5f, number(main, daysAgo(2), "W1"), 0);
		assertEquals("朝食後に散歩", column(main, daysAgo(2), "M1"));
	}

	@Test
	public void importSkipsTheHeaderAndReadsShortRowsAndEmptyCells() throws Exception {
		folder.mkdirs();
		// The file holds the header, one full row, one row that stops after the seventh glucose,
		// and a short row for the day that is already saved.
		Files.write(new File(folder, "days.csv").toPath(), (HEADER + "\n"
				+ "20261101,90,,,,,,,1.5,,,,Y,,,,70,note\n"
				+ "20261102,95,180,,,,,120\n"
				+ daysAgo(2) + ",,,,,,,101\n").getBytes(SJIS));
		importFile("days.csv");

		assertEquals(3, days());
		// An empty glucose cell is stored as 0, an empty medication cell as "". A row that stops
		// early leaves the later columns of a new day null.
		assertEquals(0, number(main, "20261101", "G2"), 0);
		assertEquals("", column(main, "20261101", "D2"));
		assertEquals(180, number(main, "20261102", "G2"), 0);
		assertEquals(120, number(main, "20261102", "G7"), 0);
		assertNull(column(main, "20261102", "I1"));
		assertNull(column(main, "20261102", "M1"));
		// A short row updates the glucose of a saved day and leaves the rest as it was.
		assertEquals(101, number(main, daysAgo(2), "G7"), 0);
		// The short row's empty G1 cell replaces the saved 98 with 0.
		assertEquals(0, number(main, daysAgo(2), "G1"), 0);
		assertEquals("朝食後に散歩", column(main, daysAgo(2), "M1"));
	}

	@Test
	public void importWithoutFilesOrWithABrokenLineTellsSo() throws Exception {
		menu(main, 0);
		answer(main, true);
		// With no folder or files, import reports not found instead of opening the list.
		assertEquals(main.getString(R.string.importerrormsgnotfound), message(main));

		folder.mkdirs();
		// The second line has only a date and one value. The first line is still stored, the
		// second is not, and the error message shows.
		Files.write(new File(folder, "broken.csv").toPath(),
				"20261101,90,,,,,,\n20261102,95\n".getBytes(SJIS));
		importFile("broken.csv");
		assertEquals(main.getString(R.string.importerrormsg), message(main));
		assertEquals(90, number(main, "20261101", "G1"), 0);
		assertNull(column(main, "20261102", "G1"));
	}

	@Test
	public void shareExportsAndOffersTheFile() {
		// Sharing writes an export first, then starts a chooser that wraps an ACTION_SEND whose
		// stream is that file's URI.
		menu(main, 2);

		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(exported()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void settingsSwitchTheUnitsOfListSummaryRatingsAndPad() {
		// These values are saved as they are and shown unchanged once the unit is mmol. Row 0 and
		// the summary come from this newer day.
		saveDay(main, daysAgo(1), "G1", 6.5, "G2", 7.8);
		menu(main, 4);
		Config config = next(main, Config.class);
		assertArrayEquals(new CharSequence[] { "mg", "mmol" },
				((ListPreference) config.findPreference("glucose_unit")).getEntryValues());
		((ListPreference) config.findPreference("glucose_unit")).setValue("mmol");
		((ListPreference) config.findPreference("weight_unit")).setValue("lb");
		// The settings screen is finished by hand so that back can return to the main screen,
		// which then reads the new units.
		config.finish();
		back(config, main);

		assertEquals("mmol/L", text(main, R.id.unit1));
		assertEquals("6.5", text(main, R.id.InfoValue1));
		assertEquals("6.5", rowText(main, R.id.GlucoseList, 0, R.id.rowG1));
		// The second rating image is checked after the switch, when the second summary value is
		// 7.8 mmol/L.
		assertEquals(R.drawable.ryou, shadowOf(((ImageView) main.findViewById(R.id.imageView2))
				.getDrawable()).getCreatedFromResId());
		click(main, R.id.InfoButton);
		InputStart start = next(main, InputStart.class);
		click(start, R.id.StartWeightBtn);
		InputNumber pad = next(start, InputNumber.class);
		assertEquals("lb", text(pad, R.id.inputnumber_unit));
		// The weight pad shows lb and enables its point key b11, as it does for kg.
		assertTrue(pad.findViewById(R.id.b11).isEnabled());
	}
}
