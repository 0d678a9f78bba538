/*
 * Checks that text given to DefaultContentHandlerImpl reaches the parent's content handler whole,
 * however many characters calls it takes.
 */
package com.ibm.mm.atom;

import static org.junit.Assert.*;

import org.junit.Test;
import org.xml.sax.helpers.DefaultHandler;

import com.ibm.mashups.xml.helper.LeafContentHandler;

public class DefaultContentHandlerImplTest {

	@Test
	public void textLongerThanTheBufferIsWrittenWhole() throws Exception {
		final StringBuilder written = new StringBuilder();
		LeafContentHandler parent = new LeafContentHandler();
		parent.setContentHandler(new DefaultHandler() {
			public void characters(char[] ch, int start, int length) {
				written.append(ch, start, length);
			}
		});
		StringBuffer text = new StringBuffer();
		// Twenty pieces give 150 characters: ten of 7 for 0 to 9, ten of 8 for 10 to 19.
		for (int i = 0; i < 20; i++)
			text.append("line ").append(i).append(' ');
		new DefaultContentHandlerImpl(parent).text(text);
		assertEquals(text.toString(), written.toString());
	}
}
