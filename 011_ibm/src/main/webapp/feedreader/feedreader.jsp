<%@ page session="false" import="java.util.*,org.xml.sax.*,com.ibm.mashups.atom.AtomXMLReader,com.ibm.mashups.atom.helper.EmptyAtomContentHandler,com.ibm.mm.atom.AtomXMLReaderFactoryImpl,com.ibm.mm.servlet.FeedReaderServlet,org.apache.commons.lang.StringEscapeUtils" %><%!
/** Collects title and link of each entry of the feed. */
static class Entries extends EmptyAtomContentHandler {
	final List<String[]> list = new ArrayList<String[]>();
	private StringBuffer text;
	public void startEntry(Attributes atts) { list.add(new String[] { "", "" }); }
	public void startTitle(String type, Attributes atts) { if (!list.isEmpty()) text = new StringBuffer(); }
	public void endTitle() { if (text != null) list.get(list.size() - 1)[0] = text.toString(); text = null; }
	public void startLink(String href, String rel, String type, String hreflang, String title, String length, Attributes atts) {
		if (!list.isEmpty() && (rel == null || "alternate".equals(rel))) list.get(list.size() - 1)[1] = href;
	}
	public void characters(char[] ch, int start, int length) { if (text != null) text.append(ch, start, length); }
}
/** escapeHtml by code point: a character outside the BMP is one reference, not one for each of its two surrogates. */
static String escape(String s) {
	if (s == null) return null;
	StringBuffer b = new StringBuffer();
	for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1))
		b.append(s.codePointAt(i) > 0xFFFF ? "&#" + s.codePointAt(i) + ";" : StringEscapeUtils.escapeHtml(s.substring(i, i + 1)));
	return b.toString();
}
%><%
String url = (String) request.getAttribute(FeedReaderServlet.FEED_READER_URL_REQ_ATTR);
String subtitle = (String) request.getAttribute(FeedReaderServlet.FEED_READER_SUBTITLE_REQ_ATTR);
Entries feed = new Entries();
AtomXMLReader reader = AtomXMLReaderFactoryImpl.getInstance().createAtomXMLReader();
reader.setAtomContentHandler(feed);
reader.parse(new InputSource(url));
%><div id="<%= request.getAttribute(FeedReaderServlet.FEED_READER_NAMESPACE_REQ_ATTR) %>" class="feedreader"><h3><%= escape((String) request.getAttribute(FeedReaderServlet.FEED_READER_TITLE_REQ_ATTR)) %></h3><% if (subtitle != null) { %><p><%= escape(subtitle) %></p><% } %><ul><% for (String[] e : feed.list) { %><li><a href="<%= escape(e[1]) %>"><%= escape(e[0]) %></a></li><% } %></ul></div>
