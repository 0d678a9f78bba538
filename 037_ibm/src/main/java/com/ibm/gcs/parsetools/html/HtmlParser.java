/*
 * Turns HTML bytes into an HtmlParseTree: the file and reader entry points reduce their input to a
 * byte array plus a charset name, and the private parse runs HtmlFilter, drops the XML
 * declaration, builds a non-validating DOM and fills the tree's fields by tag-name lookups. File
 * input is read as ISO-8859-1 unless a supported page charset is requested and found; reader input
 * is re-encoded as UTF-8.
 */
package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.FileParsable;
import com.ibm.gcs.parsetools.FileParserModel;
import com.ibm.gcs.parsetools.Parsable;
import com.ibm.gcs.parsetools.ParseTreeModel;
import com.ibm.gcs.parsetools.ParsingException;
import com.ibm.gcs.parsetools.ReaderParsable;
import com.ibm.gcs.parsetools.ReaderParserModel;
import com.ibm.gcs.parsetools.trlxml.Flattener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parses an HTML page into an HtmlParseTree: HtmlFilter turns the page into well-formed XML, which
 * is read into a DOM document, and the title, links, images, frames, meta data and text are taken
 * from it.
 */
public class HtmlParser implements FileParserModel, ReaderParserModel
{
	/**
	 * Used when no charset is requested or the page's declared one is missing or unsupported.
	 */
	private static final String DEFAULT_ENCODING = "ISO-8859-1";

	public ParseTreeModel Parse(Parsable what) throws ParsingException
	{
		return what.parseMe(this);
	}

	public ParseTreeModel Parse(FileParsable what) throws ParsingException
	{
		return Parse(what, false);
	}

	/**
	 * @param useMetaCharset take the encoding from the page's own charset declaration, if any
	 */
	public ParseTreeModel Parse(FileParsable what, boolean useMetaCharset) throws ParsingException
	{
		byte[] page = read(what.getFileName());
		String charset = null;
		// The lookup runs on the raw bytes before any decoding, so it can only see a charset name
		// written in ASCII-compatible text.
		if (useMetaCharset)
			charset = findMetaCharset(page);
		return parse(page, charset == null ? DEFAULT_ENCODING : charset);
	}

	public ParseTreeModel Parse(FileParsable what, String charset) throws ParsingException
	{
		return parse(read(what.getFileName()), charset);
	}

	public ParseTreeModel Parse(ReaderParsable what) throws ParsingException
	{
		try
		{
			Reader r = what.getReader();
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			int n;
			while ((n = r.read(buf)) > 0)
				sb.append(buf, 0, n);
			// The same name is passed down as was used to encode, so the bytes decode back to the
			// reader's characters.
			return parse(sb.toString().getBytes("UTF-8"), "UTF-8");
		}
		catch (IOException e)
		{
			throw new ParsingException(e.getMessage());
		}
	}

	private static byte[] read(String fileName) throws ParsingException
	{
		try (InputStream in = new FileInputStream(new File(fileName)))
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		}
		catch (IOException e)
		{
			throw new ParsingException("File not found:  " + e.getMessage());
		}
	}

	/** The charset named in the first 2048 bytes ("charset=..."), or null. */
	private static String findMetaCharset(byte[] page)
	{
		// ISO-8859-1 maps each byte to one char, so indexes line up with the bytes; lowercasing
		// makes the search case-insensitive, and only the first 2048 bytes are scanned.
		String head = new String(page, 0, Math.min(page.length, 2048), java.nio.charset.StandardCharsets.ISO_8859_1).toLowerCase();
		int i = head.indexOf("charset=");
		if (i < 0)
			return null;
		i += 8;
		int j = i;
		// The name ends at a space, quote, semicolon, '>', '/', tab or line break, e.g.
		// content="text/html; charset=UTF-8" yields "utf-8".
		while (j < head.length() && " \"';>/\t\r\n".indexOf(head.charAt(j)) < 0)
			j++;
		String cs = head.substring(i, j);
		try
		{
			// isSupported throws for an illegal name; that is caught below, so the default
			// encoding is used instead.
			return java.nio.charset.Charset.isSupported(cs) ? cs : null;
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	private HtmlParseTree parse(byte[] page, String charset) throws ParsingException
	{
		Document doc;
		try
		{
			String xml = new HtmlFilter(charset).filter(new ByteArrayInputStream(page), page.length);
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setValidating(false);
			f.setNamespaceAware(false);
			DocumentBuilder b = f.newDocumentBuilder();
			b.setErrorHandler(null);
			// Text up to and including the first "?>" is dropped before the DOM builder reads the
			// string.
			doc = b.parse(new InputSource(new StringReader(xml.substring(xml.indexOf("?>") + 2))));
		}
		catch (Exception e)
		{
			throw new ParsingException(e.getMessage());
		}
		HtmlParseTree tree = new HtmlParseTree(doc, charset);
		Element title = first(doc, "title");
		if (title != null)
			tree.titleString = Flattener.cleanupMarkupTags(title).trim();
		tree.address = first(doc, "address");
		Element base = first(doc, "base");
		// getAttribute returns "" for a missing attribute, so an empty or absent href leaves
		// baseURL null.
		if (base != null && base.getAttribute("href").length() > 0)
			tree.baseURL = base.getAttribute("href");
		tree.anchors = doc.getElementsByTagName("a");
		tree.areas = doc.getElementsByTagName("area");
		tree.images = doc.getElementsByTagName("img");
		tree.iframes = doc.getElementsByTagName("iframe");
		tree.applets = doc.getElementsByTagName("applet");
		tree.scripts = doc.getElementsByTagName("script");
		tree.serverSideScripts = doc.getElementsByTagName("server");
		tree.forms = doc.getElementsByTagName("form");
		// The DOM has no by-tag lookup for comments, so they are gathered by a depth-first walk in
		// document order and wrapped to fit the NodeList field.
		tree.comments = new ListNodeList(collectComments(doc, new ArrayList()));
		NodeList frames = doc.getElementsByTagName("frame");
		tree.frames = new HtmlParseTree.Pair[frames.getLength()];
		for (int i = 0; i < frames.getLength(); i++)
		{
			Element fr = (Element) frames.item(i);
			// The name is "" when absent, but src is null rather than "" when absent.
			tree.frames[i] = new HtmlParseTree.Pair(fr.getAttribute("name"),
				fr.hasAttribute("src") ? fr.getAttribute("src") : null);
		}
		tree.noFrames = first(doc, "noframes");
		NodeList metas = doc.getElementsByTagName("meta");
		for (int i = 0; i < metas.getLength(); i++)
		{
			Element meta = (Element) metas.item(i);
			String name = meta.getAttribute("name").toLowerCase();
			String equiv = meta.getAttribute("http-equiv").toLowerCase();
			String content = meta.getAttribute("content");
			// Name is matched first; http-equiv counts only when the name is none of the four, and
			// a later matching meta overwrites an earlier one.
			if (name.equals("robots"))
				tree.robotInfo = content;
			else if (name.equals("author"))
				tree.authors = content;
			else if (name.equals("keywords"))
				tree.keywords = content;
			else if (name.equals("description"))
				tree.pageDescription = content;
			else if (equiv.equals("pics-label"))
				tree.picsRatings = parsePics(content);
		}
		NodeList links = doc.getElementsByTagName("link");
		// relatedTo is the first link with a non-empty href; the loop stops once it is set.
		for (int i = 0; i < links.getLength() && tree.relatedTo == null; i++)
		{
			Element link = (Element) links.item(i);
			if (link.getAttribute("href").length() > 0)
				tree.relatedTo = link;
		}
		Element body = first(doc, "body");
		// A frameset page has no body, so its frameset supplies the presentation text; with
		// neither the text is empty.
		if (body == null)
			body = first(doc, "frameset");
		tree.presentationText = (body == null) ? "" : Flattener.cleanupMarkupTags(body).trim();
		return tree;
	}

	private static Element first(Document doc, String tag)
	{
		NodeList l = doc.getElementsByTagName(tag);
		return l.getLength() > 0 ? (Element) l.item(0) : null;
	}

	private static List collectComments(Node node, List list)
	{
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.COMMENT_NODE)
				list.add(n);
			else
				collectComments(n, list);
		}
		return list;
	}

	/**
	 * A PICS label: each quoted rating service with the words of its "r (...)" ratings, e.g.
	 * (PICS-1.1 "http://service" l r (n 0 s 0)) gives "http://service" -> [n 0, s 0].
	 */
	private static Hashtable parsePics(String label)
	{
		Hashtable table = new Hashtable();
		// Quotes and parentheses come back as tokens of their own, so the label splits into
		// delimiters and the text between them.
		StringTokenizer st = new StringTokenizer(label, "\"()", true);
		String service = null;
		boolean inRatings = false;
		String last = "";
		// A '(' opens a ratings list only after a service has been seen and when the text before
		// it ends in " r", " r " or "ratings "; the next ')' closes it.
		while (st.hasMoreTokens())
		{
			String t = st.nextToken();
			if (t.equals("\"") && st.hasMoreTokens())
			{
				// The token after an opening quote is the service name and the closing quote is
				// skipped; a repeated service starts again with an empty list.
				service = st.nextToken();
				if (st.hasMoreTokens())
					st.nextToken();
				table.put(service, new Vector());
			}
			else if (t.equals("(") && service != null && (last.endsWith(" r ") || last.endsWith(" r") || last.endsWith("ratings ")))
				inRatings = true;
			else if (t.equals(")"))
				inRatings = false;
			else if (inRatings)
			{
				StringTokenizer words = new StringTokenizer(t);
				Vector v = (Vector) table.get(service);
				while (words.hasMoreTokens())
				{
					String w = words.nextToken();
					// Words are paired as name and value, e.g. "n 0 s 0" gives "n 0" and "s 0"; an
					// odd last word is added alone.
					v.addElement(words.hasMoreTokens() ? w + " " + words.nextToken() : w);
				}
			}
			last = t;
		}
		// null rather than an empty table when no quoted service was found.
		return table.isEmpty() ? null : table;
	}

	private static class ListNodeList implements NodeList
	{
		private List nodes;

		ListNodeList(List nodes)
		{
			this.nodes = nodes;
		}

		public Node item(int index)
		{
			// An index at or past the end gives null, as NodeList.item does.
			return index < nodes.size() ? (Node) nodes.get(index) : null;
		}

		public int getLength()
		{
			return nodes.size();
		}
	}
}
