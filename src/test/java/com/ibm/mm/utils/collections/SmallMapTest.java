/*
 * Puts and removes a hundred keys one at a time, then checks that a key never stored is absent and
 * can still be stored and found. The timeout fails the test if a lookup never ends after the
 * removals.
 */
package com.ibm.mm.utils.collections;

import static org.junit.Assert.*;

import org.junit.Test;

public class SmallMapTest {

	@Test(timeout = 10000)
	public void putAndRemoveCyclesLeaveAbsentKeysFindable() {
		SmallMap map = new SmallMap();
		for (int i = 0; i < 100; i++) {
			map.put(Integer.valueOf(i), "v" + i);
			assertEquals("v" + i, map.remove(Integer.valueOf(i)));
		}
		assertNull(map.get(Integer.valueOf(1000)));
		assertFalse(map.containsKey(Integer.valueOf(1000)));
		map.put(Integer.valueOf(1000), "x");
		assertEquals("x", map.get(Integer.valueOf(1000)));
		assertEquals(1, map.size());
	}
}
