/*
 * Runs ResourceMgr's self-test main with System.out captured, then checks the printed lines and
 * the key it fails on. A second test checks that each key of the other-resources bundle resolves
 * to an image that ImageIO can read, and that an unknown key throws MissingResourceException.
 */
package com.ibm.mm.capp;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ResourceMgrTest {

	/** The self-test prints formatted messages and ends on a key that no bundle holds. */
	@Test
	public void mainFormatsMessagesAndStopsOnUnknownKey() throws Exception {
		// The output stream and locale are saved so that the finally block restores them even when
		// main throws.
		Locale locale = Locale.getDefault();
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			ResourceMgr.main(new String[0]);
			fail("FAF$FOLDS is in no bundle");
		} catch (MissingResourceException e) {
			assertEquals("FAF$FOLDS", e.getKey());
		} finally {
			System.setOut(out);
			Locale.setDefault(locale);
		}
		// Splits on both CRLF and LF, so the line count does not depend on the platform.
		String[] lines = buf.toString("UTF-8").split("\\r?\\n");
		assertEquals(4, lines.length);
		assertTrue(lines[0], lines[0].startsWith("RESOURCE_ID_NOT_FOUND:  "));
		// The second line must show the number formatted with "." grouping, and the third with ","
		// grouping and no unreplaced placeholder.
		assertTrue(lines[1], lines[1].startsWith("RESOURCE_ID_NOT_FOUND:  ") && lines[1].contains("50.000"));
		assertTrue(lines[2], lines[2].contains("5,000") && !lines[2].contains("{0}"));
	}

	/** Every image key names a GIF on the classpath; an unknown key is an error. */
	@Test
	public void everyImageKeyLoads() throws Exception {
		ResourceBundle other = ResourceBundle.getBundle("com.ibm.mm.capp.CMBCAOtherResources");
		// The bundle has exactly nine keys, and the loop loads each of them.
		assertEquals(9, other.keySet().size());
		for (String key : other.keySet()) {
			URL url = ResourceMgr.getImageURL(key);
			assertNotNull(key, url);
			assertNotNull(key, ImageIO.read(url));
		}
		try {
			ResourceMgr.getImageURL("NO_SUCH_IMAGE");
			fail();
		} catch (MissingResourceException e) {
			assertEquals("NO_SUCH_IMAGE", e.getKey());
		}
	}
}
