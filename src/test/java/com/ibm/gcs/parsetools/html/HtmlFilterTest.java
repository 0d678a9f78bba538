/*
 * Checks two HTML parsers on malformed input. HtmlFilter.main takes an input path and an output
 * path, and the output it writes must then parse as XML with a standard DOM builder.
 * LinkTokenizer, built on a file, must hand out anchors one after another, even after an anchor
 * whose text runs long with no closing tag. Both tests write their input as ISO-8859-1 bytes into
 * a JUnit temporary folder, which is removed after each test.
 */
package com.ibm.gcs.parsetools.html;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class HtmlFilterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainTurnsTagSoupIntoWellFormedXml() throws Exception {
		File in = tmp.newFile("in.html");
		File out = tmp.newFile("out.xml");
		// The input packs the hard cases together: uppercase tag names, an unclosed P, a script
		// holding <, && and a quoted closing tag, a bare "3 < 4", the HTML-only &nbsp; entity,
		// void br and img tags, and a comment.
		Files.write(in.toPath(), ("<!DOCTYPE html><HTML><HEAD><TITLE>T &amp; x</TITLE>"
				+ "<script>if (a < b && c) { x = '</p>'; }</script></HEAD>"
				+ "<BODY><P>one<P>two <A HREF=\"a.html\">link</a> 3 < 4 &nbsp;<br/><img src=x.gif>"
				+ "<!-- note --></BODY>").getBytes("ISO-8859-1"));
		HtmlFilter.main(new String[] { in.getPath(), out.getPath() });
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out);
		assertEquals("html", doc.getDocumentElement().getTagName());
		// These lookups are by lowercase name, so the filter must have folded the uppercase tag
		// and attribute names.
		assertEquals(2, doc.getElementsByTagName("p").getLength());
		assertEquals("a.html", ((org.w3c.dom.Element) doc.getElementsByTagName("a").item(0)).getAttribute("href"));
		assertEquals(1, doc.getElementsByTagName("img").getLength());
		// The script's text must reach the DOM with its < and && read back as plain characters.
		assertTrue(doc.getElementsByTagName("script").item(0).getTextContent().contains("a < b && c"));
		assertTrue(doc.getDocumentElement().getTextContent().contains("3 < 4"));
	}

	@Test
	public void linkTokenizerGoesOnAfterLongUnclosedAnchor() throws Exception {
		File in = tmp.newFile("long.html");
		StringBuilder page = new StringBuilder("<a href=\"f.html\">open ");
		// The first anchor's text is 12000 characters long with no </a>, and the second anchor
		// must still be the next token.
		for (int i = 0; i < 12000; i++)
			page.append('x');
		Files.write(in.toPath(), page.append(" <a href=\"g.html\">g</a>").toString().getBytes("ISO-8859-1"));
		LinkTokenizer tokenizer = new LinkTokenizer(in);
		// The href values keep the quotes they have in the source.
		assertEquals("\"f.html\"", tokenizer.nextToken().getUrls().get("href"));
		assertEquals("\"g.html\"", tokenizer.nextToken().getUrls().get("href"));
	}
}
