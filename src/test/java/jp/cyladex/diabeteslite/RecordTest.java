/*
 * Tests recording a day through InputStart, opened from the main screen's Info button, then checks
 * the database columns, list row, summary, rating and graph. enterGlucose picks a time slot and
 * keys a value, chooseDate sets the day, and ok confirms InputStart and returns to the main
 * screen. Before each test InputStart is already open over a freshly started main screen. The last
 * tests start the InputNumber pad alone with a maximum and a unit to check its key rules.
 */
package jp.cyladex.diabeteslite;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static jp.cyladex.diabeteslite.Screens.back;
import static jp.cyladex.diabeteslite.Screens.click;
import static jp.cyladex.diabeteslite.Screens.column;
import static jp.cyladex.diabeteslite.Screens.daysAgo;
import static jp.cyladex.diabeteslite.Screens.enter;
import static jp.cyladex.diabeteslite.Screens.next;
import static jp.cyladex.diabeteslite.Screens.number;
import static jp.cyladex.diabeteslite.Screens.pick;
import static jp.cyladex.diabeteslite.Screens.rowText;
import static jp.cyladex.diabeteslite.Screens.saveDay;
import static jp.cyladex.diabeteslite.Screens.text;
import static jp.cyladex.diabeteslite.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 7: recording a day from the main screen's Info button. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	private MyGlucoseActivity main;
	private InputStart start;

	@Before
	public void openRecord() {
		main = Screens.start();
		click(main, R.id.InfoButton);
		start = next(main, InputStart.class);
	}

	private void ok() {
		click(start, R.id.StartOkBtn);
		back(start, main);
	}

	/**
	 * slot is the TimelistView row. In these tests slot 0 stores G1, slot 2 stores G3 and slot 6
	 * stores G7.
	 */
	private void enterGlucose(int slot, String keys) {
		click(start, R.id.StartGlucoseBtn);
		InputValue value = next(start, InputValue.class);
		click(value, R.id.InputValueTime);
		InputTime time = next(value, InputTime.class);
		pick(time, R.id.TimelistView, slot);
		back(time, value);
		click(value, R.id.InputValueValue);
		enter(value, keys);
		click(value, R.id.InputValueOKButton);
		back(value, start);
	}

	private void chooseDate(Calendar day) {
		click(start, R.id.StartDateBtn);
		InputDate date = next(start, InputDate.class);
		((DatePicker) date.findViewById(R.id.datePicker1)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DATE));
		click(date, R.id.inputdate_okbutton);
		back(date, start);
	}

	@Test
	public void glucoseLandsInItsSlotAndRefreshesListSummaryRatingAndGraph() {
		enterGlucose(2, "123");
		// Before saving, the glucose button shows the value with its unit.
		assertEquals("123 mg/dL", text(start, R.id.StartGlucoseBtn));
		ok();

		assertEquals(123, number(main, daysAgo(0), "G3"), 0);
		assertEquals("123", rowText(main, R.id.GlucoseList, 0, R.id.rowG3));
		assertEquals("123", text(main, R.id.InfoValue1));
		assertEquals(R.drawable.ryou, shadowOf(((ImageView) main.findViewById(R.id.imageView1))
				.getDrawable()).getCreatedFromResId());
		// 123 is the only reading, so the graph's top is 123 * 1.1 = 135.3.
		assertEquals(123 * 1.1f, MyGlucoseGraph.getMax(), 0.01f);
	}

	@Test
	public void insulinWithADecimalLandsInItsSlot() {
		click(start, R.id.StartInsulinBtn);
		InputInsulin insulin = next(start, InputInsulin.class);
		click(insulin, R.id.InsulinTimeBtn);
		InputTime2 time = next(insulin, InputTime2.class);
		pick(time, R.id.TimelistView, 2);
		back(time, insulin);
		// Slot 2 of the insulin times reads "Dinner" and stores into I3.
		assertEquals("Dinner", text(insulin, R.id.InsulinTimeBtn));
		click(insulin, R.id.InsulinValueBtn);
		enter(insulin, "4.5");
		click(insulin, R.id.InsulinOKBtn);
		back(insulin, start);
		ok();

		assertEquals(4.5f, number(main, daysAgo(0), "I3"), 0);
		assertEquals("4.5", rowText(main, R.id.GlucoseList, 0, R.id.rowI3));
	}

	@Test
	public void medicationMarksTheCheckedTimes() {
		click(start, R.id.StartDrugBtn);
		InputDrug drug = next(start, InputDrug.class);
		click(drug, R.id.DrugcheckBox1);
		click(drug, R.id.DrugcheckBox3);
		click(drug, R.id.DrugOkBtn);
		back(drug, start);
		ok();

		assertEquals("Y", column(main, daysAgo(0), "D1"));
		assertEquals("", column(main, daysAgo(0), "D2"));
		assertEquals("Y", column(main, daysAgo(0), "D3"));
		assertEquals("", column(main, daysAgo(0), "D4"));
		// The list marks a checked time with "●" and leaves an unchecked one empty.
		assertEquals("●", rowText(main, R.id.GlucoseList, 0, R.id.rowD3));
		assertEquals("", rowText(main, R.id.GlucoseList, 0, R.id.rowD4));
	}

	@Test
	public void medicationCheckedBeforeARotationIsReturned() {
		click(start, R.id.StartDrugBtn);
		// The drug screen is built from the intent InputStart started, so its controller can
		// recreate it. The checkbox state must survive the recreation.
		ActivityController<InputDrug> screen = Robolectric.buildActivity(InputDrug.class,
				shadowOf(start).getNextStartedActivity()).setup();
		click(screen.get(), R.id.DrugcheckBox2);
		InputDrug drug = screen.recreate().get();
		assertTrue(((CheckBox) drug.findViewById(R.id.DrugcheckBox2)).isChecked());
		click(drug, R.id.DrugOkBtn);
		back(drug, start);
		ok();

		assertEquals("Y", column(main, daysAgo(0), "D2"));
	}

	@Test
	public void weightIsTypedInKilograms() {
		click(start, R.id.StartWeightBtn);
		// enter returns the pad it typed into, so its unit label can be checked, here kg.
		assertEquals("kg", text(enter(start, "65.5"), R.id.inputnumber_unit));
		ok();

		assertEquals(65.5f, number(main, daysAgo(0), "W1"), 0);
		assertEquals("65.5", rowText(main, R.id.GlucoseList, 0, R.id.rowW1));
	}

	@Test
	public void noteIsSavedAndListed() {
		click(start, R.id.StartMemoBtn);
		InputMemo memo = next(start, InputMemo.class);
		((EditText) memo.findViewById(R.id.MemoEditText)).setText("after a walk");
		click(memo, R.id.MemoOKBtn);
		back(memo, start);
		ok();

		assertEquals("after a walk", column(main, daysAgo(0), "M1"));
		assertEquals("after a walk", rowText(main, R.id.GlucoseList, 0, R.id.rowM1));
	}

	@Test
	public void aChosenPastDayLoadsItsMedicationAndNoteAndTakesTheEntry() {
		// A past day already holding D2 and a note is chosen. The drug and memo screens must load
		// them, and saving a glucose must keep them.
		saveDay(main, daysAgo(10), "D2", "Y", "M1", "old note");
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -10);
		chooseDate(day);

		click(start, R.id.StartDrugBtn);
		InputDrug drug = next(start, InputDrug.class);
		assertTrue(((CheckBox) drug.findViewById(R.id.DrugcheckBox2)).isChecked());
		assertFalse(((CheckBox) drug.findViewById(R.id.DrugcheckBox1)).isChecked());
		click(start, R.id.StartMemoBtn);
		InputMemo memo = next(start, InputMemo.class);
		assertEquals("old note", text(memo, R.id.MemoEditText));

		enterGlucose(0, "98");
		ok();
		assertEquals(98, number(main, daysAgo(10), "G1"), 0);
		assertEquals("Y", column(main, daysAgo(10), "D2"));
		assertEquals("old note", column(main, daysAgo(10), "M1"));
	}

	@Test
	public void aFutureDayBecomesToday() {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 3);
		chooseDate(day);
		enterGlucose(6, "140");
		ok();

		// A date three days ahead is saved under today, daysAgo(0).
		assertEquals(140, number(main, daysAgo(0), "G7"), 0);
	}

	@Test
	public void valueAndInsulinScreensStayOpenUntilBothPartsAreGiven() {
		click(start, R.id.StartGlucoseBtn);
		InputValue value = next(start, InputValue.class);
		// OK with neither part, then with only the time, leaves the value screen open. OK with
		// only the amount leaves the insulin screen open.
		click(value, R.id.InputValueOKButton);
		assertFalse(value.isFinishing());
		click(value, R.id.InputValueTime);
		InputTime time = next(value, InputTime.class);
		pick(time, R.id.TimelistView, 1);
		back(time, value);
		click(value, R.id.InputValueOKButton);
		assertFalse(value.isFinishing());

		click(start, R.id.StartInsulinBtn);
		InputInsulin insulin = next(start, InputInsulin.class);
		click(insulin, R.id.InsulinValueBtn);
		enter(insulin, "3");
		click(insulin, R.id.InsulinOKBtn);
		assertFalse(insulin.isFinishing());
	}

	/**
	 * Starts the pad alone with the two extras the other screens pass to it, max and unit.
	 */
	private static InputNumber pad(int max, String unit) {
		return Robolectric.buildActivity(InputNumber.class,
				new Intent().putExtra("max", max).putExtra("unit", unit)).setup().get();
	}

	private static float result(InputNumber pad) {
		click(pad, R.id.inputnumber_okbutton);
		// The -1 default shows up only if the result has no "value" extra.
		return shadowOf(pad).getResultIntent().getFloatExtra("value", -1);
	}

	@Test
	public void padDropsADigitThatWouldPassTheMaximum() {
		InputNumber pad = pad(900, "mg/dL");
		// 9 gives 9 and 0 gives 90. The 1 would make 901 and the last 9 would make 909, both over
		// 900, so both are dropped.
		type(pad, "9019");
		assertEquals("90", text(pad, R.id.value));
		assertEquals(90, result(pad), 0);
	}

	@Test
	public void padTakesOneDecimalWhereThePointIsEnabled() {
		assertFalse(pad(900, "mg/dL").findViewById(R.id.b11).isEnabled());
		InputNumber pad = pad(900, "kg");
		assertTrue(pad.findViewById(R.id.b11).isEnabled());
		// After 65.5 the pad takes no second decimal, so the final 7 is dropped.
		type(pad, "65.57");
		assertEquals("65.5", text(pad, R.id.value));
		assertEquals(65.5f, result(pad), 0);
	}

	@Test
	public void padDeletesTheDecimalThenThePointThenADigit() {
		InputNumber pad = pad(99, "U");
		// "<" deletes the last key, so the decimal, the point and then a digit go in turn.
		type(pad, "12.5<");
		assertEquals("12.", text(pad, R.id.value));
		type(pad, "<");
		assertEquals("12", text(pad, R.id.value));
		type(pad, "<");
		assertEquals("1", text(pad, R.id.value));
		assertEquals(1, result(pad), 0);
	}
}
