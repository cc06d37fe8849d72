/*
 * Checks Util's float formatters and its glucose ratings. Formatting rounds half up, either to an
 * integer padded to three characters or to one decimal, and of the three formatters only
 * floatFormat2 uses the default locale's decimal separator. Each rating method maps a reading to
 * one of four drawables, and each band starts at its own lower bound.
 */
package jp.cyladex.diabeteslite;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class UtilTest {

	/**
	 * This is captured when the test instance is created, before any test changes the default.
	 * restoreLocale puts it back, so the GERMANY default set by the formatting test does not carry
	 * over into later tests.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void formatsRoundAndKeepThePointInEveryLocale() {
		assertEquals("  6", Util.floatFormat(5.5f));
		assertEquals("120", Util.floatFormat(119.6f));
		assertEquals("7.3", Util.floatFormat2(7.25f));
		Locale.setDefault(Locale.GERMANY);
		assertEquals("12,5", Util.floatFormat2(12.5f));
		assertEquals("12.5", Util.floatFormat3(12.5f));
	}

	@Test
	public void beforeMealRatingsInMgHaveInclusiveLowerBounds() {
		// Before meals the bands run fuka below 70, yuu from 70, ryou from 110, ka from 130 and
		// fuka again from 160. Each bound falls into the band above it.
		assertEquals(R.drawable.fuka, Util.HanteiMae(69.9f));
		assertEquals(R.drawable.yuu, Util.HanteiMae(70));
		assertEquals(R.drawable.ryou, Util.HanteiMae(110));
		assertEquals(R.drawable.ka, Util.HanteiMae(130));
		assertEquals(R.drawable.ka, Util.HanteiMae(159.9f));
		assertEquals(R.drawable.fuka, Util.HanteiMae(160));
	}

	@Test
	public void afterMealRatingsInMgHaveInclusiveLowerBounds() {
		assertEquals(R.drawable.fuka, Util.HanteiAto(69.9f));
		assertEquals(R.drawable.yuu, Util.HanteiAto(70));
		assertEquals(R.drawable.ryou, Util.HanteiAto(140));
		assertEquals(R.drawable.ka, Util.HanteiAto(180));
		assertEquals(R.drawable.fuka, Util.HanteiAto(220));
	}

	@Test
	public void ratingsInMmolUseTheirOwnBoundsAsFloats() {
		assertEquals(R.drawable.fuka, Util.HanteiMaeMmol(3.7f));
		assertEquals(R.drawable.yuu, Util.HanteiMaeMmol(3.9f));
		// 6.1f is a little below 6.1, so it still rates yuu.
		assertEquals(R.drawable.yuu, Util.HanteiMaeMmol(6.1f));
		assertEquals(R.drawable.ryou, Util.HanteiMaeMmol(6.2f));
		assertEquals(R.drawable.ka, Util.HanteiMaeMmol(7.3f));
		assertEquals(R.drawable.fuka, Util.HanteiMaeMmol(8.8f));

		assertEquals(R.drawable.fuka, Util.HanteiAtoMmol(3.7f));
		assertEquals(R.drawable.yuu, Util.HanteiAtoMmol(7.6f));
		assertEquals(R.drawable.ryou, Util.HanteiAtoMmol(7.8f));
		assertEquals(R.drawable.ka, Util.HanteiAtoMmol(10.0f));
		assertEquals(R.drawable.fuka, Util.HanteiAtoMmol(12.3f));
	}
}
