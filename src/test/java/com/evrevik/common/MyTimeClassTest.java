/*
 * Checks MyTimeClass: HHmmss strings added, divided and subtracted, the current time in several
 * forms, and conversions between dates, strings, ints and epoch milliseconds.
 */
package com.evrevik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class MyTimeClassTest {
	/**
	 * Read when JUnit creates the instance for each test, before that test changes the default
	 * zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void timeArithmeticIsTheSameInEveryZone() {
		for (String id : new String[] {"UTC", "Asia/Shanghai"}) {
			TimeZone.setDefault(TimeZone.getTimeZone(id));
			assertEquals(id, "113000", MyTimeClass.stringtimeAdd("100000", "013000"));
			// Sums wrap at midnight: 23:00:00 plus 02:00:00 gives 01:00:00, and the subtraction
			// below wraps back to 23:00:00.
			assertEquals(id, "010000", MyTimeClass.stringtimeAdd("230000", "020000"));
			assertEquals(id, "060000", MyTimeClass.stringtimeDivide("120000", 2));
			assertEquals(id, "230000", MyTimeClass.stringtimeDeduce("010000", "020000"));
		}
	}

	@Test
	public void currentTimeInEachForm() {
		// Truncated to the whole second because the string forms carry only seconds, so they parse
		// back to the start of that second.
		Date before = new Date(System.currentTimeMillis() / 1000 * 1000);
		String[] texts = {MyTimeClass.getCurrentTime(), MyTimeClass.stringCurrentDateTime()};
		Date now = MyTimeClass.datetype_CurrentDateTime();
		int date = MyTimeClass.intCurrentDate();
		int time = MyTimeClass.intCurrentTime();
		Date after = new Date();
		for (String text : texts) {
			Date d = MyTimeClass.stringdatetime2Date(text);
			assertFalse(text, d.before(before) || d.after(after));
		}
		assertFalse(now.before(before) || now.after(after));
		assertEquals(MyTimeClass.intDate(after), date);
		assertTrue(MyTimeClass.intTime(before) <= time && time <= MyTimeClass.intTime(after));
	}

	@Test
	public void convertsDatesAndTimestamps() {
		// In UTC, 1367917505000 ms is 2013-05-07 09:05:05, which every expectation below relies
		// on.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		Date d = MyTimeClass.timestamp2Date(1367917505000L);
		assertEquals("2013-05-07 09:05:05", MyTimeClass.stringDate(d));
		assertEquals("090505", MyTimeClass.stringTime(d));
		assertEquals(90505, MyTimeClass.intTime(d));
		assertEquals(20130507, MyTimeClass.intDate(d));
		assertEquals(20130507, MyTimeClass.intDate("on 2013-05-07 at noon"));
		// This form puts the day before the month: 07/05/2013.
		assertEquals("07/05/2013 09:05:05", MyTimeClass.timestamp2StringDate(1367917505000L));
		assertEquals("1367917505000", MyTimeClass.date2StringTimeStamp(d));
		assertEquals(1367917505000L, MyTimeClass.date2LongTimeStamp(d));
	}

	@Test
	public void parsersReadTheDateInTheString() {
		assertEquals(20130507, MyTimeClass.intDate(MyTimeClass.stringdate2Date("day 20130507")));
		// A date-only string parses to midnight of that day.
		assertEquals("2013-05-07 00:00:00", MyTimeClass.stringDate(MyTimeClass.stringdate2Date("20130507")));
		assertEquals("2013-05-07 10:20:30",
				MyTimeClass.stringDate(MyTimeClass.stringdatetime2Date("at 2013-05-07 10:20:30.")));
	}
}
