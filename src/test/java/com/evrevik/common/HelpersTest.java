/*
 * Checks the small helpers: printing through p.prt and MyTimeClass.main, splitting comma-separated
 * URLs, and the two Xu comparators.
 */
package com.evrevik.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;

public class HelpersTest {
	@Test
	public void prtPrintsValuesAndMainPrintsTheDemoSubtraction() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			MyTimeClass.main(new String[0]);
			p.prt(null);
		} finally {
			// Restored in finally so later tests keep the console even if main throws.
			System.setOut(out);
		}
		String nl = System.lineSeparator();
		assertEquals("133840" + nl + "null" + nl, printed.toString());
	}

	@Test
	public void splitsCommaSeparatedUrls() {
		assertArrayEquals(new String[] {"http://a/", "http://b/"},
				handleSocketExceptionUrl.handlExceptionUrl("http://a/,http://b/"));
		// An empty string gives null, not an empty array.
		assertNull(handleSocketExceptionUrl.handlExceptionUrl(""));
	}

	@Test
	public void floatComparatorSortsDescendingAndKeepsEqualKeys() {
		TreeMap<Float, String> map = new TreeMap<>(new Comparator_Float_Xu());
		map.put(1f, "a");
		map.put(3f, "b");
		map.put(1f, "c");
		// Both 1f keys stay as separate entries, so Comparator_Float_Xu does not report equal
		// floats as equal; the keys run in descending order.
		assertEquals(Arrays.asList(3f, 1f, 1f), new ArrayList<>(map.keySet()));
	}

	@Test
	public void stringComparatorSortsAscendingAndKeepsEqualKeys() {
		TreeSet<String> set = new TreeSet<>(new Comparator_String_Xu());
		set.addAll(Arrays.asList("b", "a", "b"));
		// Likewise the duplicate "b" is kept, here in ascending order.
		assertEquals(Arrays.asList("a", "b", "b"), new ArrayList<>(set));
	}
}
