/*
 * Rewrites an HTML byte stream into indented XML-style text that begins with an XML declaration,
 * inserting any missing html, head, body or frameset wrappers and writing end tags wherever a tag
 * may not sit inside the element that is open. filter(InputStream,long) pulls tokens from
 * HtmlTokenizer and keeps a Stack of open element names plus sawHTML, sawHead and sawBody flags.
 * Every open-or-close decision goes through isNestable and isEmptyTag, which read the shared
 * static table built once in the static block. Text has its '&' sequences repaired, comments keep
 * '--' only at their ends, and '!' tags are dropped. The file-name, stream and main entry points
 * all lead into that one method.
 */
package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.MyStringBuffer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * This class filters out some common errors occurring in HTML and
 *  returns a well-formed document.
 * The following types of errors are filtered out:
 * <ol>
 * <li>Adds any missing &lt;html&gt; &lt;head&gt; and &lt;body&gt;
 *    tags to the document
 * <li>Closes tags that are not allowed to contain the following tag
 * <li>Replaces &amp; as starts of HTML escape sequences with <BR>
 *    '&amp#38;', for example, &amp;amp; becomes &amp#38;amp; and a-&amp;b becomes
 *    a-&amp#38;b.  Finds and corrects the following html escape sequences:<BR>
 *    #nnn or nbsp or lt or gt or quot.
 * </ol>
 */

public class HtmlFilter
{
	/**
	 * Shared by every instance and filled once by the static block; keys are lowercase tag names
	 * and values are Tag entries.
	 */
	private static Hashtable table = new Hashtable (90);
	/**
	 * Null means the platform default is used for decoding and for streamFilter's output bytes,
	 * and the XML header then carries no encoding attribute.
	 */
	private String encoding;
	/**
	 * Every instance points at the one static table; isNestable and isEmptyTag read through this
	 * protected field rather than the static one.
	 */
	protected Hashtable tags = getTagTable();

	/**
	 * Constructor for HtmlFilter.
	 */
	public HtmlFilter()
	{
		// A null encoding selects the platform default charset.
		this(null);
	}
	
	/**
	 * Constructor for HtmlFilter, allows encoding to be specified.
	 */
	public HtmlFilter(String encoding)
	{
		super();
		this.encoding = encoding;
	}
    	
	/**
	 * Growable array stack of open element names, with the outermost element at index 0; filter
	 * pushes only lowercase names.
	 */
	public static class Stack
	{
		protected int size;
		protected int maxSize;
		protected String[] list;

		public Stack (){
			size = 0;
			// Starts with 20 slots; push doubles the capacity when it is full.
			maxSize = 20;
			list = null;
			list = new String[maxSize];
		}

		public boolean isEmpty(){
			return size == 0;
		}

		public void push(String s){
			if (size < maxSize)
				list[size] = s;
			else {
				// Capacity doubles, 20 to 40 to 80, and the first size entries are copied before
				// the new name is stored.
				maxSize <<= 1;
				String[] oldList = list;
				list = new String[maxSize];
				System.arraycopy (oldList, 0, list, 0, size);
				list[size] = s;
			}
			size++;
		}

		/**
		 * Returns null on an empty stack rather than throwing; filter tests for null to notice
		 * that the stack has run out.
		 */
		public String pop(){
			if (size == 0)
				return null;
			else
				return list[--size];
		}

		public String getTop(){
			if (size == 0)
				return null;
			else
				return list[size - 1];
		}

		public int getSize(){
			return size;
		}

		/**
		 * Linear scan with case-sensitive equals, so the caller must pass a lowercase name to
		 * match what filter pushes.
		 */
		public boolean contains(String s){
			if (s == null)
				return false;
			for (int i = 0; i < size; i++) {
				if (s.equals(list[i]))
					return true;
			}
			return false;
		}

		/**
		 * Lists the names bottom to top, separated by spaces.
		 */
		public String toString(){
			if (size == 0)
				return "Empty Stack";
			MyStringBuffer sb = new MyStringBuffer();
			sb.append (list[0]);
			for (int i = 1; i < size; i++) {
				sb.append (' ');
				sb.append (list[i]);
			}
			return sb.toString();
		}
	}
	
	static final char INDENT_SPACES = ' ';

	/**
	 * One table entry: whether the element is empty, which means it is written self-closing and
	 * never pushed, and the set of child names it may contain directly.
	 */
	public static class Tag
	{
		protected String name;
		protected boolean empty;
		protected Hashtable nestTags;

		public Tag (String name){
			this.name = name;
			empty = false;
			nestTags = null;
		}

		public void setEmpty (boolean empty){
			this.empty = empty;
		}

		public boolean isEmpty (){
			return empty;
		}

		/**
		 * The name is stored as given, while isNestable lowercases its query, so nest names must
		 * be added in lowercase, as every call in this file does.
		 */
		public void addNestTag (String s){
			if (s == null)
				return;
			if (nestTags == null)
				nestTags = new Hashtable(10);
			nestTags.put(s, "");
		}

		/**
		 * A tag with no nest set allows no children, so any start tag that follows it forces it
		 * closed.
		 */
		public boolean isNestable (String s){
			if (s == null)
				return false;
			if (nestTags == null)
				return false;
			else
				return nestTags.containsKey(s.toLowerCase());
		}

		public String toString (){
			MyStringBuffer sb = new MyStringBuffer();
			sb.append ("name = " + name + '\n');
			sb.append ("empty = " + empty + '\n');
			sb.append ("nest tags = [");
			if (nestTags != null){
				boolean first = true;
				for (Enumeration e = nestTags.elements(); e.hasMoreElements(); )	{
					String s = (String)e.nextElement();
					if (first)
						first = false;
					else
						sb.append (',');
					sb.append (s);
				}
			}
			sb.append ("]\n");
			return sb.toString();
		}
	}

	/**
	 * Returns the whole filtered document as one string. vectorSize is only a capacity hint and is
	 * doubled, so a 10,000-byte file starts with a 20,000-char buffer; zero or a negative value
	 * keeps the default capacity.
	 */
	public String filter (InputStream inputStream, long vectorSize) throws Exception{
		if (inputStream == null)
			throw new Exception ("null inputStream");
		HtmlTokenizer tokenizer = (encoding == null) ?
			new HtmlTokenizer(inputStream) :
			new HtmlTokenizer(inputStream, encoding);
		MyStringBuffer outbuf = new MyStringBuffer((vectorSize > 0) ? (int)(2L * vectorSize) : 0);
		if (encoding == null)
			outbuf.append ("<?xml version=\"1.0\"?>\n");
		else
			outbuf.append ("<?xml version=\"1.0\" encoding=\"").append (encoding).append ("\"?>\n");
		// Holds the lowercase names of the elements open in the output; its size sets the
		// indentation depth.
		Stack stack = new Stack();
		boolean sawHead = false;
		boolean sawBody = false;
		boolean sawHTML = false;
		HtmlToken token;
		// Carries the name of the latest tag across text tokens, so text that follows an empty tag
		// can be indented one level deeper.
		String lastTagName = null;
		while ((token = tokenizer.nextToken()) != null){
			// Tokens the tokenizer flags as in error are dropped without any output.
			if (token.inError()) {
				continue;
			}
			if (token instanceof HtmlCDATAToken) {
				// CDATA that comes before any tag opens only html, not body.
				if (!sawHTML){
					sawHTML = true;
					stack.push ("html");
					outbuf.append ("<html>\n");
				}	
				outbuf = token.toStringBuf(outbuf);
				outbuf.append ('\n');
			} else if (token instanceof HtmlTextToken) {
				// Text that comes before any tag opens both html and body, so a later <body> start
				// tag and any head-only tags are skipped.
				if (!sawHTML){
					sawHTML = sawBody = true;
					stack.push ("html");
					outbuf.append ("<html>\n");
					stack.push ("body");
					outbuf.append ("<body>\n");
				}
				// An empty tag such as br is never pushed, so text after it gets the extra level
				// that the missing stack entry would have given.
				if (isEmptyTag (lastTagName))
				    indent (stack.getSize() + 2, outbuf);
				else
				    indent (stack.getSize() + 1, outbuf);
				String s = token.toString();
				int index = s.indexOf ("&");
				// Each '&' in text is rewritten so the output parses as XML. Numeric references
				// get a missing ';', nbsp becomes #160, and lt, gt and quot get a missing ';'. Any
				// other '&' becomes &#38;. For example "a&b &lt c &nbspd" becomes "a&#38;b &lt; c
				// &#160;d".
				while (index >= 0 && index < s.length()){
					// Moves index past the '&' so that it points at the first character of the
					// reference name.
					index++;
					if (index >= s.length()) {
					    // A lone '&' ending the text becomes "&#38;".
					    s += "#38;";
					    break;
					}

					if (s.charAt(index) == '#') {// char refs, ie &#nnn;
					    index++;
					    while (index < s.length() &&
						   s.charAt(index) >= '0' &&
						   s.charAt(index) <= '9')
						index++;

					    if (index >= s.length()) {// hit end of text
						s += ";";
						break;
					    }

					    // For example "&#65x" becomes "&#65;x".
					    if (s.charAt(index) != ';')// missing ';' after the digits
						s = s.substring(0, index) + ";" + s.substring(index);
					}
					else {
					    // If a ';' already follows, as in "&nbsp;", that ';' is kept and no second
					    // one is added; a bare "&nbsp" at the end becomes "&#160;".
					    if (s.substring(index).startsWith("nbsp")) {// check for HTML escape sequence '&nbsp'
						if (index+4 >= s.length()) {// nbsp at the very end of the text
						    s = s.substring(0, index) + "#160;";
						    break;
						}

						String semi = "";
						if (s.charAt(index +4) != ';' )
						    semi = ";";

						s = s.substring(0, index)+"#160"+semi+s.substring(index+4);
					    } else if (s.substring(index).startsWith("lt") || s.substring(index).startsWith("gt")) {
						// "&lt" ending the text gets ";" appended; in "&lte" a ';' goes after the
						// two letters, giving "&lt;e".
						if (index+2 >= s.length()) {// lt or gt at the very end of the text
						    s += ";";
						    break;
						}

						if (s.charAt(index +2) != ';')
						    s = s.substring(0, index+2)+";"+s.substring(index+2);
					    } else if (s.substring(index).startsWith("quot")) {
						if (index+4 >= s.length()) {// quot at the very end of the text
						    s += ";";
						    break;
						}

						if (s.charAt(index +4) != ';')
						    s = s.substring(0, index+4)+";"+s.substring(index+4);
					    }
					    else {// need to quote '&' then as not a known escape sequence
						// "#38;" is inserted after the '&', so "&b" becomes "&#38;b" and the
						// original '&' starts the new reference.
						s = s.substring(0, index) + "#38;" + s.substring(index);
					    }
					}
					// The search starts at index, never at 0, so the '&' that began a repaired
					// reference is not processed again; the inserted text holds no '&'.
					int next = s.substring(index).indexOf ("&");
					if (next < 0)
						break;
					index += next;
				}
				outbuf.append (s);
				outbuf.append ('\n');
			} else if (token instanceof HtmlCommentToken) {
				// A comment that comes before any tag opens only html.
				if (!sawHTML){
					sawHTML = true;
					stack.push ("html");
					outbuf.append ("<html>\n");
				}

				String s = token.toString();
				s = correctComment(s);
				outbuf.append (s);
				outbuf.append ('\n');
			} else {
				HtmlTagToken tagToken = (HtmlTagToken)token;
				// The name keeps its input case here, and the "!DOCTYPE" test is case-sensitive:
				// "!doctype" falls into the generic '!' branch and is dropped too, while
				// "!DOCTYPE" leaves an empty line in the output.
				lastTagName = tagToken.getElementName();

				// Replace <!DOCTYPE ...> with its processed form.
				if (lastTagName.startsWith("!DOCTYPE")) {
					outbuf.append(processDocType(tagToken.toString())).append('\n');
					continue;
				}
				// Ignore the rest of the strange tags which start with an !
				else if (lastTagName.startsWith("!")) {
					if (logger.debug)
						logger.debug("HtmlFilter: Ignoring " + lastTagName);
					continue;
				}

				// Lowercasing lets stack and table comparisons match no matter what case the input
				// uses.
				lastTagName = lastTagName.toLowerCase();
				// An end tag is ignored if it is body (body is closed only at end of input), if it
				// names a head tag once body has begun, or if no element of that name is open.
				// Otherwise every element above the match is closed. With html body p b open,
				// "</p>" writes "</b>" then "</p>".
				if (lastTagName.startsWith ("/")) {
					lastTagName = lastTagName.substring (1);
					if (lastTagName.equals ("body") || (sawBody && isAHeadTag (lastTagName)) || !stack.contains (lastTagName))
						continue;
					String top;
					while (true){
						top = stack.pop();
						// The contains check above ensures a match is popped before the stack
						// empties.
						if (top == null){
							if (logger.debug) logger.debug ("ran out of stack, shouldn't happen");
							System.exit (1);
						}
						if (top.equals (lastTagName)){
							// After the pop, the stack size plus one puts the end tag at the same
							// depth as its start tag.
							indent (stack.getSize() + 1, outbuf);
							outbuf = tagToken.toStringBuf(outbuf);
							outbuf.append ('\n');
							break;
						} else {
							indent (stack.getSize() + 1, outbuf);
							outbuf.append ("</").append (top.toLowerCase()).append (">\n");
						}
					}
					continue;
				}

				// The innermost open element, read before the duplicate checks below.
				String top = stack.getTop();
				// A second head, body or html start tag is skipped along with its attributes;
				// frameset only marks that body content has begun.
				if (lastTagName.equals ("head")){
					if (sawHead)
						continue;
					else
						sawHead = true;
				} else if (lastTagName.equals ("body")){
					if (sawBody)
						continue;
					else
						sawBody = true;
				} else if (lastTagName.equals ("frameset")){
					if (!sawBody)
						sawBody = true;
				} else if (lastTagName.equals ("html")){
					if (sawHTML)
						continue;
					else
						sawHTML = true;
				}
				// Once body has begun, every name in headTags is dropped, which includes script,
				// meta, base and isindex.
				if (sawBody && isAHeadTag(lastTagName))
					continue;
				// An explicit <html> as the first tag is only pushed here; the token itself is
				// written below.
				if (top == null && !isEmptyTag (lastTagName) && lastTagName.equals ("html")){
					stack.push (lastTagName);
					sawHTML = true;
				} else {
					// Any other first tag gets a synthesized <html>.
					if (top == null){
						stack.push ("html");
						outbuf.append ("<html>\n");
						top = "html";
						sawHTML = true;
					}

					// If the open element allows the new tag, the tag is pushed unless it is
					// empty; otherwise the loop below unwinds the stack.
					if (isNestable (top, lastTagName))
						if (isEmptyTag (lastTagName))
							;
						else
							stack.push (lastTagName);
					else {
						// Pops until an element that may hold the new tag, or a structural one
						// (head, body, frameset, html), takes it in; any other popped element gets
						// an end tag. With html body p open, a new div writes "</p>", then body
						// accepts div and is pushed back with div above it.
						while (true){
							String t = stack.pop();
							if (t == null){
								if (isEmptyTag (lastTagName))
									;
								else
									stack.push (lastTagName);
								return outbuf.toString();
							}
								
							if (isNestable (t, lastTagName)){
								stack.push (t);
								if (isEmptyTag (lastTagName))
									;
								else
									stack.push (lastTagName);
								break;
							} else if (t.equals ("head")){
								if (isAHeadTag (lastTagName)) {
									stack.push (t);
									if (isEmptyTag (lastTagName))
										;
									else
										stack.push (lastTagName);
									break;
								} else	{
									outbuf.append ("</head>\n");
									if (lastTagName.equals ("body")) {
										sawBody = true;
										stack.push ("body");
										break;
									}

									if (lastTagName.equals ("frameset")){
										sawBody = true;
										stack.push ("frameset");
										break;
									}
									// For example, a frame right after the head opens a
									// synthesized <frameset>.
									if (isNestable ("frameset", lastTagName) && !sawBody){
										stack.push ("frameset");
										sawBody = true;
										outbuf.append ("<frameset>\n");
									} else if (isABodyTag (lastTagName) && !sawBody) {
										if (logger.debug)
											logger.debug("HtmlFilter: " + lastTagName + " is a body tag but body tag not seen so pushing one!");
										stack.push ("body");
										sawBody = true;
										outbuf.append ("<body>\n");
									}
									if (isEmptyTag (lastTagName))
										;
									else
										stack.push (lastTagName);
									break;
								}
							} else if (t.equals ("body") && isABodyTag (lastTagName)) {
								stack.push (t);
									if (isEmptyTag (lastTagName))
										;
									else
										stack.push (lastTagName);
								break;
							} else if (t.equals ("frameset") && isNestable ("frameset", lastTagName)){
								stack.push (t);
								if (isEmptyTag (lastTagName))
									;
								else
									stack.push (lastTagName);
								break;
							} else if (t.equals ("html")){
								stack.push (t);
								if (isAHeadTag (lastTagName) && !sawHead) {
									stack.push ("head");
									sawHead = true;
									outbuf.append ("<head>\n");
								} else if (isABodyTag (lastTagName) && !sawBody){
									stack.push ("body");
									sawBody = true;
									outbuf.append ("<body>\n");
								} else if (isNestable ("frameset", lastTagName) && !sawBody){
									stack.push ("frameset");
									sawBody = true;
									outbuf.append ("<frameset>\n");
								}
								if (isEmptyTag (lastTagName))
									;
								else
									stack.push (lastTagName);
								break;
							} else {
								// Closes the popped element. When it has the new tag's name, as
								// with a p inside an open p, the old one is closed and the new one
								// pushed in its place.
								indent (stack.getSize() + 1, outbuf);
								outbuf.append ("</").append (t).append (">\n");
								if (t.equals (lastTagName)) {
									stack.push (lastTagName);
									break;
								}
								// Keeps popping until some enclosing element accepts the tag.
								continue;
							}
						}
					}
				}
				// Write this startTag immediately after dumping all of
				// the previous bad end Tags ...
				if (isEmptyTag (lastTagName)){
					indent (stack.getSize() + 1, outbuf);
					outbuf = tagToken.toStringBuf(outbuf);
					outbuf.setCharAt(outbuf.length()-1, '/');
					outbuf.append ('>');
					outbuf.append ('\n');
				} else {
					// A non-empty tag is already on the stack, so the stack size is its own depth.
					indent (stack.getSize(), outbuf);
					outbuf = tagToken.toStringBuf(outbuf);
					outbuf.append ('\n');
				}
			}
		}
		// At end of input, every element still open is closed innermost first; n+1 spaces for a
		// remaining depth of n matches indent without its cap of 32.
		String top;
		while (!stack.isEmpty()){
			top = stack.pop();
			for (int i = 0; i <= stack.getSize(); i++)
				outbuf.append (' ');
			outbuf.append ("</").append (top.toLowerCase()).append (">\n");
		}
		tokenizer = null;
		return outbuf.toString();
	}

	/**
	 * The file length is passed as the capacity hint for the output buffer.
	 */
	public String filter (String fileName) throws Exception{
		if (fileName == null)
			throw new Exception ("file name empty");
		File f = new File (fileName);
		InputStream is = new FileInputStream (f);
		return filter (is, f.length());
	}

	/**
	 * filter a stream and return a filtered stream.  This method is synchronous
	 * and is here as a convenience for stream-based usage.
	 */
	public InputStream streamFilter(InputStream inputStream)
		throws Exception 
	{
		// The whole input is filtered in memory, and the result is encoded with the same charset
		// named in its XML header.
		String filtered = filter(inputStream, 0);
		byte[] filtBytes = (encoding == null) ?
			filtered.getBytes () :
			filtered.getBytes (encoding);
		ByteArrayInputStream reader = new ByteArrayInputStream(filtBytes);
		return reader;
	}

	/**
	 * Inline content group, used as the nest set of inline elements and as part of the body and
	 * flow sets.
	 */
	protected static void addETextTags (Tag tag){
		if (tag == null)
			return;
		tag.addNestTag ("tt");
		tag.addNestTag ("i");
		tag.addNestTag ("b");
		tag.addNestTag ("u");
		tag.addNestTag ("strike");
		tag.addNestTag ("big");
		tag.addNestTag ("small");
		tag.addNestTag ("sub");
		tag.addNestTag ("sup");
		tag.addNestTag ("em");
		tag.addNestTag ("strong");
		tag.addNestTag ("dfn");
		tag.addNestTag ("code");
		tag.addNestTag ("samp");
		tag.addNestTag ("kbd");
		tag.addNestTag ("var");
		tag.addNestTag ("cite");
		tag.addNestTag ("a");
		tag.addNestTag ("img");
		tag.addNestTag ("applet");
		tag.addNestTag ("font");
		tag.addNestTag ("basefont");
		tag.addNestTag ("br");
		tag.addNestTag ("script");
		tag.addNestTag ("map");
		tag.addNestTag ("input");
		tag.addNestTag ("select");
		tag.addNestTag ("textarea");
		tag.addNestTag ("address");
		tag.addNestTag ("span");
		tag.addNestTag ("hr");
		tag.addNestTag ("noscript");
		tag.addNestTag ("nobr");
	}

	protected static void addFramesetContentTags (Tag tag){
		if (tag == null)
			return;
		tag.addNestTag ("frameset");
		tag.addNestTag ("noframes");
		tag.addNestTag ("frame");
		tag.addNestTag ("comment");
	}
		
	/**
	 * Body content is text, heading and block tags plus comment and base.
	 */
	protected static void addEBodyContentTags (Tag tag){
		if (tag == null)
			return;
		addETextTags (tag);
		addEHeadingTags (tag);
		addEBlockTags (tag);
		tag.addNestTag ("comment");
		tag.addNestTag ("base");
	}

	protected static void addEHeadingTags (Tag tag){
		if (tag == null)
			return;
		tag.addNestTag ("h1");
		tag.addNestTag ("h2");
		tag.addNestTag ("h3");
		tag.addNestTag ("h4");
		tag.addNestTag ("h5");
		tag.addNestTag ("h6");
	}

	protected static void addEBlockTags (Tag tag){
		if (tag == null)
			return;
		tag.addNestTag ("p");
		tag.addNestTag ("dl");
		tag.addNestTag ("div");
		tag.addNestTag ("center");
		tag.addNestTag ("blockquote");
		tag.addNestTag ("form");
		tag.addNestTag ("isindex");
		tag.addNestTag ("hr");
		tag.addNestTag ("table");
		tag.addNestTag ("nolayer");
		tag.addNestTag ("ilayer");
		addEListTags (tag);
		tag.addNestTag ("pre");
	}

	protected static void addEListTags (Tag tag){	
		if (tag == null)
			return;
		tag.addNestTag ("ul");
		tag.addNestTag ("ol");
		tag.addNestTag ("dir");
		tag.addNestTag ("menu");
	}

	/**
	 * Flow content, text plus block tags, is used by li and dd.
	 */
	protected static void addEFlowTags (Tag tag){
		if (tag == null)
			return;
		addETextTags (tag);
		addEBlockTags (tag);
	}

	/**
	 * Used both as head's nest set and to class tags as head-only; isABodyTag also counts script,
	 * meta, comment and base as body tags.
	 */
	static String[] headTags = {"title", "isindex", "base", "style", "meta", "link", "script", "comment"};

	// Builds the table of known tags and the tags each one may contain.
	static {
		// Names missing from the table are neither nestable parents nor empty, so an unknown tag
		// is pushed and then closed by the next start tag not allowed inside it. Entries with no
		// nest set, such as script, style, title and textarea, are closed by any start tag.
		Tag tag = new Tag ("!doctype");
		tag.addNestTag ("html");
		table.put ("!doctype", tag);
		tag = new Tag ("a");
		addETextTags (tag);
		table.put ("a", tag);
		tag = new Tag ("address");
		addETextTags (tag);
		tag.addNestTag ("p");
		table.put ("address", tag);
		tag = new Tag ("align");
		tag.setEmpty (true);
		table.put ("align", tag);
		tag = new Tag ("alt");
		tag.setEmpty (true);
		table.put ("alt", tag);
		tag = new Tag ("applet");
		addETextTags (tag);
		tag.addNestTag ("param");
		tag.addNestTag ("codebase");
		tag.addNestTag ("code");
		tag.addNestTag ("object");
		tag.addNestTag ("archive");
		tag.addNestTag ("alt");
		tag.addNestTag ("name");
		tag.addNestTag ("width");
		tag.addNestTag ("height");
		tag.addNestTag ("align");
		tag.addNestTag ("vspace");
		tag.addNestTag ("hspace");
		table.put ("applet", tag);
		tag = new Tag ("archive");
		tag.setEmpty (true);
		table.put ("archive", tag);
		tag = new Tag ("area");
		tag.setEmpty (true);
		table.put ("area", tag);
		tag = new Tag ("b");
		addETextTags (tag);
		table.put ("b", tag);
		tag = new Tag ("base");
		tag.setEmpty (true);
		table.put ("base", tag);
		tag = new Tag ("basefont");
		tag.setEmpty (true);
		table.put ("basefont", tag);
		tag = new Tag ("big");
		addETextTags (tag);
		table.put ("big", tag);
		tag = new Tag ("blockquote");
		addEBodyContentTags (tag);
		table.put ("blockquote", tag);
		tag = new Tag ("body");
		addEBodyContentTags (tag);
		table.put ("body", tag);
		tag = new Tag ("br");
		tag.setEmpty (true);
		table.put ("br", tag);
		tag = new Tag ("caption");
		addETextTags (tag);
		table.put ("caption", tag);
		tag = new Tag ("center");
		addEBodyContentTags (tag);
		table.put ("center", tag);
		tag = new Tag ("cite");
		addETextTags (tag);
		table.put ("cite", tag);
		tag = new Tag ("code");
		addETextTags (tag);
		table.put ("code", tag);
		tag = new Tag ("codebase");
		tag.setEmpty (true);
		table.put ("codebase", tag);
		tag = new Tag ("dd");
		addEFlowTags (tag);
		table.put ("dd", tag);
		tag = new Tag ("dfn");
		addETextTags (tag);
		table.put ("dfn", tag);
		tag = new Tag ("dir");
		tag.addNestTag ("li");
		table.put ("dir", tag);
		tag = new Tag ("div");
		addEBodyContentTags (tag);
		table.put ("div", tag);
		tag = new Tag ("dl");
		tag.addNestTag ("dt");
		tag.addNestTag ("dd");
		table.put ("dl", tag);
		tag = new Tag ("dt");
		addETextTags (tag);
		table.put ("dt", tag);
		tag = new Tag ("em");
		addETextTags (tag);
		table.put ("em", tag);
		tag = new Tag ("font");
		addETextTags (tag);
		table.put ("font", tag);
		tag = new Tag ("form");
		addEBodyContentTags (tag);
		tag.addNestTag ("tr");
		tag.addNestTag ("td");
		table.put ("form", tag);
		tag = new Tag ("frame");
		tag.setEmpty (true);
		table.put ("frame", tag);
		tag = new Tag ("frameset");
		addFramesetContentTags (tag);
		table.put ("frameset", tag);
		tag = new Tag ("h1");
		addETextTags (tag);
		table.put ("h1", tag);
		tag = new Tag ("h2");
		addETextTags (tag);
		table.put ("h2", tag);
		tag = new Tag ("h3");
		addETextTags (tag);
		table.put ("h3", tag);
		tag = new Tag ("h4");
		addETextTags (tag);
		table.put ("h4", tag);
		tag = new Tag ("h5");
		addETextTags (tag);
		table.put ("h5", tag);
		tag = new Tag ("h6");
		addETextTags (tag);
		table.put ("h6", tag);
		tag = new Tag ("head");
		addEHeadTags (tag);
		table.put ("head", tag);
		tag = new Tag ("height");
		tag.setEmpty (true);
		table.put ("height", tag);
		tag = new Tag ("hr");
		tag.setEmpty (true);
		table.put ("hr", tag);
		// Html takes head, body and frameset directly, plus meta, base and comment.
		tag = new Tag ("html");
		tag.addNestTag ("head");
		tag.addNestTag ("meta");
		tag.addNestTag ("base");
		tag.addNestTag ("body");
		tag.addNestTag ("frameset");
		tag.addNestTag ("comment");
		table.put ("html", tag);
		tag = new Tag ("hspace");
		tag.setEmpty (true);
		table.put ("hspace", tag);
		tag = new Tag ("i");
		addETextTags (tag);
		table.put ("i", tag);
		tag = new Tag ("iframe");
		table.put ("iframe", tag);
		tag = new Tag ("ilayer");
		table.put ("ilayer", tag);
		tag = new Tag ("img");
		tag.setEmpty (true);
		table.put ("img", tag);
		tag = new Tag ("input");
		tag.setEmpty (true);
		table.put ("input", tag);
		tag = new Tag ("isindex");
		tag.setEmpty (true);
		table.put ("isindex", tag);
		tag = new Tag ("kbd");
		addETextTags (tag);
		table.put ("kbd", tag);
		tag = new Tag ("li");
		addEFlowTags (tag);
		table.put ("li", tag);
		tag = new Tag ("link");
		tag.setEmpty (true);
		table.put ("link", tag);
		tag = new Tag ("map");
		tag.addNestTag ("area");
		table.put ("map", tag);
		tag = new Tag ("menu");
		tag.addNestTag ("li");
		table.put ("menu", tag);
		tag = new Tag ("meta");
		tag.setEmpty (true);
		table.put ("meta", tag);
		tag = new Tag ("name");
		tag.setEmpty (true);
		table.put ("name", tag);
		tag = new Tag ("nolayer");
		tag.addNestTag ("iframe");
		table.put ("nolayer", tag);
		tag = new Tag ("noframes");
		addEBodyContentTags (tag);
		table.put ("noframes", tag);
		tag = new Tag ("object");
		tag.setEmpty (true);
		table.put ("object", tag);
		tag = new Tag ("ol");
		tag.addNestTag ("li");
		table.put ("ol", tag);
		tag = new Tag ("option");
		table.put ("option", tag);
		tag = new Tag ("p");
		addETextTags (tag);
		table.put ("p", tag);
		tag = new Tag ("param");
		tag.setEmpty (true);
		table.put ("param", tag);
		tag = new Tag ("pre");
		addETextTags (tag);
		table.put ("pre", tag);
		tag = new Tag ("prompt");
		tag.setEmpty (true);
		table.put ("prompt", tag);
		tag = new Tag ("samp");
		addETextTags (tag);
		table.put ("samp", tag);
		tag = new Tag ("script");
		table.put ("script", tag);
		tag = new Tag ("span");
		tag.setEmpty (true);
		table.put ("span", tag);
		tag = new Tag ("select");
		tag.addNestTag ("option");
		table.put ("select", tag);
		tag = new Tag ("small");
		addETextTags (tag);
		table.put ("small", tag);
		tag = new Tag ("strike");
		addETextTags (tag);
		table.put ("strike", tag);
		tag = new Tag ("strong");
		addETextTags (tag);
		table.put ("strong", tag);
		tag = new Tag ("style");
		table.put ("style", tag);
		tag = new Tag ("sub");
		addETextTags (tag);
		table.put ("sub", tag);
		tag = new Tag ("sup");
		addETextTags (tag);
		table.put ("sup", tag);
		tag = new Tag ("table");
		tag.addNestTag ("caption");
		tag.addNestTag ("tr");
		tag.addNestTag ("td");
		tag.addNestTag ("input");
		tag.addNestTag ("script");
		tag.addNestTag ("noscript");
		table.put ("table", tag);
		tag = new Tag ("td");
		addEBodyContentTags (tag);
		tag.addNestTag ("input");
		table.put ("td", tag);
		tag = new Tag ("textarea");
		table.put ("textarea", tag);
		tag = new Tag ("th");
		addEBodyContentTags (tag);
		tag.addNestTag ("input");
		table.put ("th", tag);
		tag = new Tag ("title");
		table.put ("title", tag);
		tag = new Tag ("tr");
		tag.addNestTag ("td");
		tag.addNestTag ("th");
		tag.addNestTag ("form");
		table.put ("tr", tag);
		tag = new Tag ("tt");
		addETextTags (tag);
		table.put ("tt", tag);
		tag = new Tag ("u");
		addETextTags (tag);
		table.put ("u", tag);
		tag = new Tag ("ul");
		tag.addNestTag ("li");
		table.put ("ul", tag);
		tag = new Tag ("var");
		addETextTags (tag);
		table.put ("var", tag);
		tag = new Tag ("vspace");
		tag.setEmpty (true);
		table.put ("vspace", tag);
		tag = new Tag ("width");
		tag.setEmpty (true);
		table.put ("width", tag);
	}

	/**
	 * True only for names in headTags; null, "" and html give false.
	 */
	private static boolean isAHeadTag (String str){
		if (str == null || str.equals (""))
			return false;
		else if (str.equals ("html"))
			return false;
		else {
			for (int i = 0; i < headTags.length; i++)
				if (headTags[i].equals (str))
					return true;
			return false;
		}
	}

	/**
	 * Every name outside headTags counts, unknown ones included, and script, meta, comment and
	 * base count as both head and body tags. For example title gives false, while div and script
	 * give true.
	 */
	private static boolean isABodyTag (String str){
		if (str == null || str.equals (""))
			return false;
		else if (str.equals ("html"))
			return false;
		else if (str.equals ("script") || str.equals ("meta") || str.equals ("comment") || str.equals ("base"))
			return true;
		else {
			for (int i = 0; i < headTags.length; i++)
				if (headTags[i].equals (str))
					return false;
			return true;
		}
	}

	protected static void addEHeadTags (Tag tag){
		if (tag == null)
			return;
		for (int i = 0; i < headTags.length; i++)
			tag.addNestTag (headTags[i]);
	}

	protected static Hashtable getTagTable (){
		return table;
	}

	/**
	 * Both names are lowercased; an unknown parent or a null argument gives false, which makes the
	 * caller close the parent.
	 */
	public boolean isNestable (String parent, String child){
		if (parent != null && child != null){
			Tag tag = (Tag)tags.get (parent.toLowerCase());
			if (tag == null)
				return false;
			else
				return tag.isNestable (child.toLowerCase());
		} else
			return false;
	}

	/**
	 * Null or unknown names give false, so such a tag is pushed like a container.
	 */
	public boolean isEmptyTag (String tag){
		if (tag == null)
			return false;
		else {
			Tag t = (Tag)tags.get (tag.toLowerCase());
			if (t == null)
				return false;
			else
				return t.isEmpty();
		}
	}

	/**
	 * Writes level spaces capped at 32, so deeper nesting is no longer reflected in the output
	 * indentation.
	 */
	public static void indent (int level, MyStringBuffer sb)
	{
		// Cap the maximum indentation at 32 characters.
		if (level > 32) {
			if (logger.debug) logger.debug("HtmlFilter: filter, This page has too many levels of nesting, something goofy!");
			level = 32;
		}

		for (int i = 0; i < level; i++) {
			sb.append (INDENT_SPACES);
		}
	}

	/**
	 * Replaces the first match and searches again from the start each time, so replacement output
	 * can be matched again: replacing "aa" with "a" in "aaaa" gives "aaa", then "aa", then "a".
	 */
	public static String replaceString (String str, String tag, String val)
	{
		int pos = str.indexOf(tag);
		while(pos >= 0 && pos <str.length()) {
			str = str.substring(0,pos)+val+
				str.substring(pos+tag.length());
			pos = str.indexOf(tag);
		}
		return str;
	}
	
	/**
	 * A comment is kept unchanged when it starts with "<!--", ends with "-->" and has no "---".
	 * Otherwise the leading "<!" and trailing ">" are stripped, every '-' (the old markers
	 * included) becomes '.', and fresh markers wrap the result: "<!-- a--b --->" becomes "<!--..
	 * a..b ...-->".
	 */
	private static String correctComment (String comment){
		int i;
		MyStringBuffer newComment = null;

		String origComment = comment;
		/*
		 * Check for SGML limitations on the comment data, only allow '--' as the
		 * initial comment marker and the final marker, nothing else.
		 */
		if (origComment.indexOf("---") == -1 &&
			 origComment.startsWith("<!--") &&
			 origComment.endsWith ("-->"))
			return comment;
		if (comment.startsWith ("<!"))
			comment = comment.substring (2);
		if (comment.endsWith (">"))
			comment = comment.substring (0, comment.length() -1);
		newComment = new MyStringBuffer(comment);
		comment = null;
		int len = newComment.length();
		for (i = 0; i < len; i++){
			if (newComment.charAt (i) == '-'){
				newComment.setCharAt (i, '.');
			}
		}
		String str = newComment.toString();
		newComment = null;
		return "<!--"+str+"-->";
	} // correctComment

	/**
	 * The argument is ignored; filter writes the empty result followed by a newline.
	 */
	private static String processDocType (String docTypeStr)
	{
		// DOCTYPE declarations are dropped from the output
		return "";
	}
	
	/**
	 * Takes effect on the next filter call, for both the tokenizer's decoding and the XML header.
	 */
	public void setEncoding(String s) {
		encoding = s;
	}
	
	public String getEncoding() {
		return encoding;
	}
	
	private static final Logger logger = LoggerTree.getLogger("gcs.parsetools.html");

	/**
	 * Filters the first file and writes the result to the second. If filtering throws, the
	 * exception is only logged at debug level and s stays null, so println writes the text "null".
	 */
	public static void main (String[] args){
		if (args.length != 2){
			System.out.println ("Usage: java HTMLFilter <in-file> <out-file>");
			System.exit (1);
		}
		HtmlFilter filter = new HtmlFilter();
		String s = null;
		try {
			Date start = new Date();
			s = filter.filter (args[0]);
			Date end = new Date();
			if (logger.debug)
				logger.debug ("Time taken = " + (end.getTime() - start.getTime()) + " msec");
		} catch (Exception e){
			if (logger.debug)
				logger.debug ("Exception "+e.getMessage());
			if (logger.debug) logger.debug(e);
		}
		try {
			PrintWriter pw = new PrintWriter (new FileWriter (args[1]));
			pw.println (s);
			pw.flush();
			pw.close();
		} catch (IOException e){
			if (logger.debug)
				logger.debug ("IOException: "+e.getMessage());
		}
	}
	
	private static final String copyright =
"Licensed Materials - Property of Acme Corp\n" +
"Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Acme Corporation";
}
