/*
 * Collects widget definitions and event wires from a mashup page's HTML, working as a Swing
 * HTMLEditorKit parser callback, and rewrites widget, icon, feed and event-name references through
 * three property maps loaded at construction. The parser calls handleStartTag, handleText and
 * handleEndTag in document order. Boolean flags record which widget, item set, item, preference or
 * wire span or link is open, so text reaches the right slot and each end tag closes the innermost
 * open state. Each widget's data builds up in one map that is stored under a sequential key when
 * its outer span closes, and each wire map is appended to a vector when its received-event span
 * closes. Nothing resets the collected widgets, wires or counter after construction, so results
 * are read afterwards through getWidgets and getWires.
 */
package com.ibm.mm.framework.rest.next.parser;

import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.rest.next.IIndexHtmlParser;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.layout.utils.LmImportUtil;
import com.ibm.mm.framework.services.IBlobConfigService;
import com.ibm.mm.framework.util.io.base64.Base64;
import com.ibm.mm.util.StringUtils;
import java.net.URLDecoder;
import java.net.URLEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

/**
 * 
 * This class parses the Mashup index.html
 */
public class IndexHtmlParser extends HTMLEditorKit.ParserCallback implements
		IIndexHtmlParser{
	private final static String LOG_CLASS = IndexHtmlParser.class.getName();
	private final static Level LOG_LEVEL = Level.FINER;
	private final static Logger LOGGER = Logger.getLogger(LOG_CLASS,
			"com.ibm.mm.framework.rest.resources.Messages");
	public static final String PARSE_LAYOUT_TEMPLATE = "parse.layout.template";
	public static final String GET_RUNTIME_CONTENT = "get.runtime.content";
	public static final String CREATE_LAYOUT_MODEL_FROM_TEMPLATE = "create.layout.model.from.template";
	public static final String SWITCH_LAYOUT = "switch.layout";
	private static final String FREEFORM = "freeform";
	private static final String COLUMNLAYOUT = "columnlayout";
	public final static String NON_BREAK_SPACE = "__non_break_space__";
	private StringBuilder content;
	/**
	 * Kept in step with content by setContent, which lower-cases the whole text each time content
	 * is set.
	 */
	private String lowercaseContent;
	private HttpServletRequest request;
	private HttpServletResponse response;
	private LayoutModel layoutModel;
	private LayoutNode root;
	private String event = "";
	private IBlobConfigService blobConfigService = null;
	/**
	 * stores the old-new mapping of the widget url
	 */
	protected Properties _widgetUrlMap = new Properties();

	/**
	 * stores the old-new mapping of the event name
	 */
	protected Properties _widgetEventNameUrlMap = new Properties();

	/**
	 * stores the old-new mapping of the feed url
	 */
	protected Properties _widgetFeedUrlMap = new Properties();

	/**
	 * Raw layoutdata attribute of the most recent widget span, set to "" when the attribute is
	 * absent or blank.
	 */
	private String layout;

	/**
	 * Text of the most recent icon link, captured by handleText and mapped when the link closes.
	 */
	private String iconLink;

	private String skin;

	private String id;

	private String locationStyle;

	private String isVisible;

	/**
	 * Class of the most recent span or link start tag; it is trimmed only for spans inside a
	 * widget.
	 */
	private String currentClass = null;

	/**
	 * Lang value of the latest item span, used as the key for title and description text.
	 */
	private String currentLocale = null;

	private String currentSpanTitle = null;

	private String currentPreferenceName = null;

	/**
	 * Accumulates the text chunks of the current preference link; it is reset to null only after a
	 * non-blank value has been stored.
	 */
	private String currentPreferenceValue = null;

	/**
	 * Wire under construction, holding sourcewidgetid, targetwidgetid, sourceeventname and
	 * targeteventname as they are found.
	 */
	private HashMap<String, String> currentWire = null;

	private String widgetRef;

	private HashMap<String, String> titles = null;

	private HashMap<String, String> descriptions = null;

	private Vector<HashMap<String, String>> wires = null;

	private HashMap<String, String> portletPreferences = null;

	/**
	 * Finished widget definitions keyed "widget1", "widget2" and so on, in the order their spans
	 * close.
	 */
	private HashMap<String, HashMap<String, Object>> widgets = null;

	private int widgetCount;

	private String currentWidgetKey = null;

	/**
	 * Created lazily by any start tag while null, and set back to null once the widget's span
	 * closes and the map has been stored. It collects layoutdata, column, locationstyle,
	 * widgetUrl, iconUrl, titles, descriptions, portletPreference and similar entries.
	 */
	private HashMap<String, Object> currentWidgetDefinition = null;

	/**
	 * True only while the latest start tag was a span; every span end clears it, and a link start
	 * also clears it.
	 */
	private boolean isSpanTag = false;

	private boolean isInWidget = false;

	private boolean isInItemSet = false;

	private boolean isInItem = false;

	private boolean isInDescriptor = false;

	private boolean isInPortletPreference = false;

	private boolean isATag = false;

	private boolean skipEndTag = false;

	private boolean isIcon = false;

	private boolean isTitle = false;

	private boolean isDescription = false;

	private boolean isSourceEvent = false;

	private boolean isTargetEvent = false;
	
	private boolean isInAWire = false;

	public IndexHtmlParser() throws TransformerConfigurationException,
			ModelException, URISyntaxException, IOException,
			TransformerException, TransformerFactoryConfigurationError,
			SAXException {
		initialize();
	}

	/**
	 * Creates empty widget and wire collections, then loads the three maps from XML property
	 * resources of the blob config service. A resource that comes back null leaves its map empty,
	 * so later lookups fall back to the unmapped values. Malformed XML raises an IOException from
	 * Properties.loadFromXML and aborts construction.
	 */
	private void initialize() throws TransformerConfigurationException,
			ModelException, URISyntaxException, IOException,
			TransformerException, TransformerFactoryConfigurationError,
			SAXException {
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "initialize()", new Object[0]);
		widgets = new HashMap<String, HashMap<String, Object>>();
		wires = new Vector<HashMap<String, String>>();
		widgetCount = 0;
		// load url mappings
		blobConfigService = (IBlobConfigService) Platform
				.getInstance().getPlatformService(
						"com.ibm.mashups.service.blobconfig");
		InputStream is = blobConfigService
				.getResourceAsStream("widgetUrlMap.xml");
		InputStream es = blobConfigService
				.getResourceAsStream("widgetEventNameMap.xml");
		InputStream fs = blobConfigService
				.getResourceAsStream("widgetFeedUrlMap.xml");
		// parse map file
		if (null != is) {
			_widgetUrlMap.loadFromXML(is);
			if (isLoggable) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "initialize()",
						"url mapping has " + _widgetUrlMap.size() + " entries");
			}
		}
		if (null != es) {
			_widgetEventNameUrlMap.loadFromXML(es);
			if (isLoggable) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "initialize()", "Event name mapping has "
						+ _widgetEventNameUrlMap.size() + " entries");
			}
		}
		if (null != fs) {
			_widgetFeedUrlMap.loadFromXML(fs);
			if (isLoggable) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "initialize()", "Feed URL mapping has "
						+ _widgetFeedUrlMap.size() + " entries");
			}
		}
	}

	
	/**
	 * * This method will be called by the parser when startTag is detected.
	 * 
	 * @param t
	 *            the <code>HTML.Tag</code> that was encountered
	 * @param a
	 *            the attributes for the tag encountered. This will be empty if
	 *            no attributes are defined
	 * @param pos
	 *            the position in the text
	 */
	@Override
	public void handleStartTag(javax.swing.text.html.HTML.Tag t,
			MutableAttributeSet a, int pos) {

		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

		// isSpanTag and isATag describe only the latest start tag, not a stack, so handleText sees
		// the type of whichever element opened last.
		boolean isSpan = (t == HTML.Tag.SPAN) ? true : false;
		this.setSpanTag(isSpan);
		boolean isA = (t == HTML.Tag.A) ? true : false;
		this.setATag(isA);
		this.setSkipEndTag(false);
		// The end handler nulls both maps after storing them, so the first start tag after a
		// widget or a preference section begins fresh ones.
		if ( null == currentWidgetDefinition ) {
			currentWidgetDefinition = new HashMap<String,Object>();
		}
		if ( null == portletPreferences ) {
			portletPreferences = new HashMap<String,String>();
		}
		// Inside a widget, spans are recognised by exact class: an item set opens a descriptor
		// section (title idescriptor) or a preference section (title attributes), a value span
		// opens a localized item, and event spans build a wire.
		if (isSpanTag && isInWidget) {
			currentClass = getCurrentClass(a);
			if ( null != currentClass ) {
				currentClass = currentClass.trim();
			}
			if ( isLoggable ) 
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "currentClass " + currentClass);
			if ( null != currentClass && currentClass.equals("mm_ItemSet") ) {
				isInItemSet = true;
				currentSpanTitle = getTitle(a).toString().trim();
				if ( null != currentSpanTitle && currentSpanTitle.equals("idescriptor") ) {
					isInDescriptor = true;
				}
				if ( null != currentSpanTitle && currentSpanTitle.equals("attributes") ) {
					isInPortletPreference = true;
				}
			}
			if ( null != currentClass && (currentClass.equals("mm_Value") || currentClass.equals("iw-Value")) ) {
				isInItem = true;
				currentLocale = getLocale(a).toString();
				if ( isLoggable )
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "locale is " + currentLocale);
			} else if ( null != currentClass && currentClass.equals("") ) {
				currentLocale = getLocale(a).toString();
				if ( isLoggable )
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "locale is " + currentLocale);
				if ( null != currentLocale ) {
					isInItem = true;
				}				
			} else if ( null != currentClass && currentClass.equals("mm_ReceivedEvent")) {
				isInAWire = true;
				currentWire = new HashMap<String,String>();
				currentWidgetDefinition.put("isTargetEvent", "true");
			} else if ( null != currentClass && currentClass.equals("mm_TargetEvent")) {
				isTargetEvent = true;
			}
		} else if (isSpanTag) {
			currentClass = getCurrentClass(a);
			if ( isLoggable )
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "currentClass " + currentClass);
			if (null != currentClass && (currentClass.equals("mm_iWidget iWidgetSkin") || currentClass.equals("iw_iWidget iWidgetSkin"))) {
				if (isLoggable)
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "begin of widget ");
				isInWidget = true;
				layout = (String) a.getAttribute("layoutdata");
				if (isLoggable)
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "layout is " + layout);
				String l = "";
				if (layout != null && layout.trim().length() > 0) {
					// Takes the text between the first ':' and the first ';', lower-cased and
					// trimmed: "layout: Freeform;" gives i0 6 and i1 16 and yields "freeform". If
					// ';' is missing or comes first, l stays empty and neither layout branch below
					// applies.
					int i0 = layout.indexOf(":");
					int i1 = layout.indexOf(";");
					if ( i1 > i0 ) {
						l = layout.substring(i0 + 1, i1).toLowerCase().trim();
					}
					if (isLoggable)
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "found layout " + l);
				} else {
					layout = "";
				}
				locationStyle = (String) a.getAttribute("locationstyle");
				if ( isLoggable ) 
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "location style is " + locationStyle);
				// Reads from the first "height" to its next ':' and ';': "top:0;height: 200px;"
				// gives "200px". With no ';' after it h becomes empty, and with no "height" h
				// stays null.
				int a0 = -1;
				if ( null != locationStyle && locationStyle.trim().length() > 0 ) 
					a0 = locationStyle.indexOf("height");
				String h = null;
				if ( a0 != -1 ) {
					String tmpLS = locationStyle.substring(a0);
					int a1 = tmpLS.indexOf(":");
					int a2 = tmpLS.indexOf(";");
					if ( a2 > a1 ) {
						h = tmpLS.substring(a1 + 1, a2).toLowerCase().trim();
						if (isLoggable)
							LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "found height " + h);
					} else {
						h = "";
					}
				}
				isVisible = (String) a.getAttribute("visible");
				if ( isLoggable ) 
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "visible is " + isVisible);
				skin = (String) a.getAttribute("skin");
				if ( isLoggable ) 
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "skin is " + skin);
				id = getID(a).toString();
				if ( isLoggable ) 
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "id is " + id);
				currentWidgetDefinition.put("layoutdata",l);
				// Freeform widgets keep the whole location style; column widgets keep only the
				// column value, plus the height rewritten as "height: <h>".
				if ( l.equals(FREEFORM) ) {
					currentWidgetDefinition.put("locationstyle",locationStyle);
				} else if ( l.equals(COLUMNLAYOUT) ) {					
					// The column value is read from a fixed character offset of the raw layoutdata
					// up to the next ';', so this branch depends on that fixed attribute prefix.
					String col = layout.substring(27,layout.length());
					int i = col.indexOf(";");
					if ( i > 0 ) {
						col = col.substring(0, i);
					}					
					currentWidgetDefinition.put("column", col);
					if ( null != h && h.trim().length() > 0 ) {
						String style = "height: " + h;
						currentWidgetDefinition.put("locationstyle", style);
						if ( isLoggable ) 
							LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "style set to " + currentWidgetDefinition.get("locationstyle"));
					}
				}
				// widget-body-height is recorded for every layout whenever a height entry was
				// found, even an empty one.
				if ( null != h ) {
					currentWidgetDefinition.put("widget-body-height", h);
				}
				// visible and skin are null when their attributes are absent, and HashMap stores
				// those nulls as values.
				currentWidgetDefinition.put("visible", isVisible);
				currentWidgetDefinition.put("skin", skin);
				currentWidgetDefinition.put("widgetid", id);
			}
		} else if (isA) {
			currentClass = getCurrentClass(a);
			if ( null != currentClass && currentClass.equals("mm_Definition")) {
				widgetRef = getHref(a).toString();
				// decode
				try{
					// URLDecoder throws IllegalArgumentException on a malformed % sequence; that
					// is only logged, and the raw href is looked up instead.
					widgetRef = URLDecoder.decode(widgetRef, "UTF-8");
				} catch (Exception e) {
					if ( isLoggable )
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "Error decoding widget URL");
				}
				String mappedWidgetUrl = _widgetUrlMap
						.getProperty(widgetRef);
				if (mappedWidgetUrl == null) {
					if (widgetRef.startsWith("http")) {
						int slash = widgetRef.indexOf("//");

						if (slash > 0) {
							String endurl = widgetRef.substring(slash + 2);

							slash = endurl.indexOf("/");
							if (slash > 0) {
								endurl = endurl.substring(slash);

								if (isLoggable) {
									LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()",
											"endurl is " + endurl);
								}

								mappedWidgetUrl = _widgetUrlMap
										.getProperty(endurl);
							}
						} else {
							mappedWidgetUrl = _widgetUrlMap
									.getProperty(widgetRef);
						}
					} else {
						mappedWidgetUrl = _widgetUrlMap
								.getProperty(widgetRef);
					}
				}
				if (isLoggable)
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "WidgetURL " + widgetRef + " is mapped to " + mappedWidgetUrl);
				// isWidgetURLMapped records, as a string, whether the map supplied the URL;
				// otherwise the decoded href is stored.
				if (mappedWidgetUrl != null) {
					currentWidgetDefinition.put("widgetUrl", mappedWidgetUrl);
					currentWidgetDefinition.put("isWidgetURLMapped", "true");
					if (isLoggable) {
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()",
								"WidgetURL set to " + mappedWidgetUrl);
					}
				} else {
					currentWidgetDefinition.put("widgetUrl", widgetRef);
					currentWidgetDefinition.put("isWidgetURLMapped", "false");
				}
			} else if ( null != currentClass && currentClass.equals("mm_SourceEvent")) {
				String s = getHref(a).toString();
				if ( isLoggable )
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "source widget id is " + s);
				if ( s != null ) {
					String swid;
					// "http:...#w2" keeps the text after '#', and any other href drops its first
					// character, so "#w2" gives "w2".
					if ( s.startsWith("http:") ) {
						swid = s.substring(s.indexOf("#") + 1);
					} else {
						swid = s.substring(1);
					}
					if ( isLoggable )
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "final source widget id is " + swid);
					// The target is the widget being parsed, so this relies on the source link
					// sitting inside a widget span whose start tag already set widgetid.
					String twid = currentWidgetDefinition.get("widgetid").toString();
					if ( isLoggable )
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "target widget id is " + twid);
					// A source link seen before any received-event span gets a wire map of its own
					// here.
					if ( currentWire == null ) {
						currentWire = new HashMap<String, String>();
					}
					currentWire.put("sourcewidgetid", swid);
					currentWire.put("targetwidgetid", twid);
					isSourceEvent = true;
				}
			}
			else {
				// Other links are classified by href. #icon counts anywhere, #title and
				// #description count only inside a descriptor, and any href inside a preference
				// section names that preference once its leading '#' is removed.
				Object href = getHref(a);
				if (href.equals("#icon")) {
					isIcon = true;
				} else if (isInDescriptor && href.equals("#title")) {
					isTitle = true;
					// A fresh map per title link, so titles hold only the locales found inside
					// that link; descriptions work the same way.
					titles = new HashMap<String, String>();
				} else if (isInDescriptor && href.equals("#description")) {
					isDescription = true;
					descriptions = new HashMap<String, String>();
				} else if ( isInPortletPreference ) {
					currentPreferenceName = href.toString();
					if ( null != currentPreferenceName && currentPreferenceName.startsWith("#") ) {
						currentPreferenceName = currentPreferenceName.substring(1);
					}
					if ( isLoggable )
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "preference name is " + currentPreferenceName);
				}
			}
		}
	}

	/***************************************************************************
	 * help method to find out the current class
	 */
	private String getCurrentClass(MutableAttributeSet a) {
		
		// Returns the class attribute's value. With no class attribute it returns the value of the
		// last enumerated attribute, or null for an empty set, so callers compare against exact
		// class strings.
		Enumeration e = a.getAttributeNames();
		Object nextElement;
		String current = null;
		while (e.hasMoreElements()) {
			nextElement = e.nextElement();
			current = a.getAttribute(nextElement).toString();
			if (nextElement instanceof HTML.Attribute) {
				HTML.Attribute att = (HTML.Attribute) nextElement;
				if (att == HTML.Attribute.CLASS ) {
					return current;
				}
			}
		}
		return current;		
	}

	/***************************************************************************
	 * help method to find out the href
	 */
	private Object getHref(MutableAttributeSet a) {
		// Same scan as getCurrentClass but for href, returning the raw value object with the same
		// last-attribute fallback.
		Enumeration e = a.getAttributeNames();
		Object nextElement;
		Object currentHref = null;
		while (e.hasMoreElements()) {
			nextElement = e.nextElement();
			currentHref = a.getAttribute(nextElement);
			if (nextElement instanceof HTML.Attribute) {
				HTML.Attribute att = (HTML.Attribute) nextElement;
				if (att == HTML.Attribute.HREF) {
					return currentHref;
				}
			}
		}
		return currentHref;
	}

	/***************************************************************************
	 * help method to find out the id
	 */
	private Object getID(MutableAttributeSet a) {
		// Same scan for the id attribute; the widget span's result is stored as widgetid.
		Enumeration e = a.getAttributeNames();
		Object nextElement;
		Object current = null;
		while (e.hasMoreElements()) {
			nextElement = e.nextElement();
			current = a.getAttribute(nextElement);
			if (nextElement instanceof HTML.Attribute) {
				HTML.Attribute att = (HTML.Attribute) nextElement;
				if (att == HTML.Attribute.ID ) {
					return current;
				}
			}
		}
		return current;
	}

	/***************************************************************************
	 * help method to find out the lang attribute
	 */
	private Object getLocale(MutableAttributeSet a) {
		// Same scan for lang; the result becomes the locale key for titles and descriptions.
		Enumeration e = a.getAttributeNames();
		Object nextElement;
		Object current = null;
		while (e.hasMoreElements()) {
			nextElement = e.nextElement();
			current = a.getAttribute(nextElement);
			if (nextElement instanceof HTML.Attribute) {
				HTML.Attribute att = (HTML.Attribute) nextElement;
				if (att == HTML.Attribute.LANG ) {
					return current;
				}
			}
		}
		return current;
	}
	
	/***************************************************************************
	 * Decodes JavaScript-encoded characters in the given string
	 */
	private String getNormalizedString( String str ) throws UnsupportedEncodingException {
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable){
			LOGGER.entering(LOG_CLASS, "getNormalizedString()", str);
		}

		String retVal = StringUtils.decodeJavascriptEncodedChars(str);

		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS, "getNormalizedString()", retVal);
		}
		return retVal;

	}
	
	/***************************************************************************
	 * help method to find out the title
	 */
	private Object getTitle(MutableAttributeSet a) {
		// Same scan for the title attribute, which decides whether an item set is a descriptor or
		// a preference section.
		Enumeration e = a.getAttributeNames();
		Object nextElement;
		Object currentHref = null;
		while (e.hasMoreElements()) {
			nextElement = e.nextElement();
			currentHref = a.getAttribute(nextElement);
			if (nextElement instanceof HTML.Attribute) {
				HTML.Attribute att = (HTML.Attribute) nextElement;
				if (att == HTML.Attribute.TITLE ) {
					return currentHref;
				}
			}
		}
		return currentHref;
	}
	
	/**
	 * This method will be called by the parser when endTag is detected.
	 * 
	 * @param t
	 *            the <code>HTML.Tag</code> that was encountered
	 * @param pos
	 *            the position in the text
	 */
	@Override
	public void handleEndTag(HTML.Tag t, int pos) {
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		this.setSkipEndTag(false);
		// Span ends are not matched to their start tags. Each closing span clears the first active
		// state in this order: item, item set, target event, wire, widget. That order matches how
		// these spans nest, and a closing span with none of them active only clears isSpanTag.
		if (HTML.Tag.SPAN == t) {
			this.setSpanTag(false);
			if ( isInItem ) {
				isInItem = false;
			} else if ( isInItemSet ) {
				isInItemSet = false;
				if ( isInDescriptor ) {
					isInDescriptor = false;
				} else if ( isInPortletPreference ) {
					isInPortletPreference = false;
					// The finished preference map is handed to the widget and the field is nulled,
					// so the next start tag creates a new map for any following section.
					currentWidgetDefinition.put("portletPreference", portletPreferences);
					portletPreferences = null;
				}
			} else if ( isInAWire && isTargetEvent ) {
				isTargetEvent = false;
			} else if ( isInAWire && !isTargetEvent ) {
				// Closing the received-event span ends the wire, and the wire map is appended
				// whether or not a source link filled it.
				if ( wires != null ) {
					wires.add(currentWire);
					currentWire = null;
					if ( isLoggable ) 
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "insert wire");
				}
				isInAWire = false;
			} else if ( isInWidget ) {
				if ( isLoggable )
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "end of widget");
				isInWidget = false;
				if ( widgets != null ) {
					// Keys run widget1, widget2, and so on. Storing the map and then nulling the
					// field keeps the next widget from writing into this one.
					widgetCount++;
					currentWidgetKey = "widget" + new Integer(widgetCount).toString();
					widgets.put(currentWidgetKey, currentWidgetDefinition);
					if ( isLoggable ) 
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "widget " + widgetCount + " found. # of widgets are " + widgets.size() + " key is " + currentWidgetKey);
				}
				currentWidgetDefinition = null;
			}
		}
		if (HTML.Tag.A == t) {
			this.setATag(false);
			if (isIcon) {
				isIcon = false;
				// Icon text is mapped through the widget URL map, the same map used for definition
				// links, and is kept as read when unmapped.
				String mappedUrl = _widgetUrlMap.getProperty(iconLink);
				if (mappedUrl != null) {
					currentWidgetDefinition.put("iconUrl",mappedUrl);
					if (isLoggable) {
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()",
								"set icon to " + mappedUrl);
					}
				} else {
					currentWidgetDefinition.put("iconUrl",iconLink);
					if (isLoggable) {
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()",
								"set icon to " + iconLink);
					}
				}
			} else if (isTitle) {
				isTitle = false;
				currentWidgetDefinition.put("titles", titles);
			} else if (isDescription) {
				isDescription = false;
				currentWidgetDefinition.put("descriptions", descriptions);
			} else if ( isInPortletPreference ) {
				String newVurl = null;
				// A blank value stores nothing and leaves currentPreferenceValue in place, so the
				// next chunk of text is appended to it.
				if ( currentPreferenceValue != null && !currentPreferenceValue.trim().equals("")) {
					// Feed URL preferences are rewritten through getNewFeedUrl, which keeps any
					// query string of the old value.
					if ( currentPreferenceName.trim().toLowerCase().equals("feedurl") ) {
						String newFeedUrl = getNewFeedUrl(
								_widgetFeedUrlMap, currentPreferenceValue);
						if (newFeedUrl != null) {
							portletPreferences.put(currentPreferenceName, newFeedUrl);
						} else {
							if(LmImportUtil.isURLEncoded(currentPreferenceValue)){
								String decodedPrefValue = LmImportUtil.getUrlDecodedString(currentPreferenceValue);
								String newfeedURl = getNewFeedUrl(_widgetFeedUrlMap, decodedPrefValue);
								if (newfeedURl != null) {
									try {
										newfeedURl=URLEncoder.encode(newfeedURl,"UTF-8");
										portletPreferences.put(currentPreferenceName, newfeedURl);
									} catch(Exception e){
										LOGGER.log(Level.SEVERE, "Fail to encode: "+newfeedURl, e);
									}
								} else {
									portletPreferences.put(currentPreferenceName, currentPreferenceValue);
								}
							}else if(LmImportUtil.isBase64Encoded(currentPreferenceValue)){
								String decodedPrefValue = LmImportUtil.getBase64DecodedString(currentPreferenceValue);
								String newfeedURl = getNewFeedUrl(_widgetFeedUrlMap, decodedPrefValue);
								if (newfeedURl != null) {
									try {
										newfeedURl=Base64.encode(newfeedURl);
										newfeedURl=LmImportUtil.removeLineBreaks(newfeedURl);
										portletPreferences.put(currentPreferenceName, newfeedURl);
									} catch(Exception e){
										LOGGER.log(Level.SEVERE, "Fail to encode: "+newfeedURl, e);
									}
								} else {
									portletPreferences.put(currentPreferenceName, currentPreferenceValue);
								}
							}
							portletPreferences.put(currentPreferenceName, currentPreferenceValue);
						}
					} else if (currentPreferenceName.trim().toLowerCase().equals("vurl")) {
						if (isLoggable) {
							LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()",
								"vurl is " + currentPreferenceValue);
						}
						/*
						 * Split the value to get the feed with parameter in the middle
						 */
						int i0 = -1;
						int i1 = -1;
						String vurl = null;
						i0 = currentPreferenceValue.indexOf("http");
						if ( i0 < 0 ) {
							i0 = currentPreferenceValue.indexOf("/mashuphub");
						}
						String s0;
						String s1;
						// i0 must be above zero, so a value that begins with the URL itself gets
						// no prefix and is stored unchanged.
						if ( i0 > 0 ) {
							i1 = currentPreferenceValue.indexOf(",");
							if ( i1 > i0 ) {
								vurl = currentPreferenceValue.substring(i0,i1-1);
							}
							if ( isLoggable )
								LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "vURL middle is " + vurl);
						}
						if ( null != vurl ) {
							newVurl = getNewFeedUrl(_widgetFeedUrlMap, vurl);
						}
						s0 = null;
						s1 = null;
						String newFeedUrl = null;
						if ( i0 > 0 ) {
							s0 = currentPreferenceValue.substring(0, i0);
							if ( isLoggable )
								LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "first is " + s0);
						}
						if ( i1 > 0 ) {
							s1 = currentPreferenceValue.substring(i1-1);
							if ( isLoggable )
								LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "last is " + s1);
						}

						// The value is rebuilt only when prefix, suffix and mapped middle all
						// exist; otherwise the original value is kept.
						if (s0 != null && s1 != null && newVurl != null) {
							newVurl = s0 + newVurl + s1;
						} else {
							newVurl = currentPreferenceValue;
						}
						if ( isLoggable )
							LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleStartTag()", "new vurl is " + newVurl);
						portletPreferences.put(currentPreferenceName, newVurl);
					} else if(currentPreferenceValue.contains("/mashuphub/client/plugin/generate/")){
						String newAttString = getMappedAttribute(_widgetFeedUrlMap, currentPreferenceValue);						
						if (newAttString != null) {
							portletPreferences.put(currentPreferenceName, newAttString);
						} else{
							portletPreferences.put(currentPreferenceName, currentPreferenceValue);
						}
					} else {
						// Otherwise the path may be hidden in URL-encoded or Base64 form. The
						// value is decoded, mapped and re-encoded the same way, and values without
						// the path are stored as read.
						if(LmImportUtil.isURLEncoded(currentPreferenceValue)==true){
							String decodedPrefValue = LmImportUtil.getUrlDecodedString(currentPreferenceValue);
							if(decodedPrefValue!=null && decodedPrefValue.contains("/mashuphub/client/plugin/generate/")){
								decodedPrefValue = getMappedAttribute(_widgetFeedUrlMap, decodedPrefValue);
								if (decodedPrefValue != null) {
									try {
										decodedPrefValue=URLEncoder.encode(decodedPrefValue,"UTF-8");
									} catch(Exception e){
										LOGGER.log(Level.SEVERE, "Fail to encode: "+decodedPrefValue, e);
									}
									portletPreferences.put(currentPreferenceName, decodedPrefValue);
								}else{
									portletPreferences.put(currentPreferenceName, currentPreferenceValue);
								}
							}else {
								portletPreferences.put(currentPreferenceName, currentPreferenceValue);
							}
						}else if(LmImportUtil.isBase64Encoded(currentPreferenceValue)==true){
							String decodedPrefValue = LmImportUtil.getBase64DecodedString(currentPreferenceValue);
							if(decodedPrefValue!=null && decodedPrefValue.contains("/mashuphub/client/plugin/generate/")){
								decodedPrefValue = getMappedAttribute(_widgetFeedUrlMap, decodedPrefValue);
								if (decodedPrefValue != null) {
									// Base64 output has its line breaks removed so the stored
									// preference stays on one line.
									decodedPrefValue=LmImportUtil.removeLineBreaks(Base64.encode(decodedPrefValue));
									portletPreferences.put(currentPreferenceName, decodedPrefValue);
								}else{
									portletPreferences.put(currentPreferenceName, currentPreferenceValue);
								}
							}else {
								portletPreferences.put(currentPreferenceName, currentPreferenceValue);
							}
						}else{
							portletPreferences.put(currentPreferenceName, currentPreferenceValue);
						}
					} 
					// Cleared only after a value is stored, so the next preference link starts
					// collecting from empty.
					currentPreferenceValue = null;
				}
			} else if ( isInAWire && isSourceEvent ) {
				// Closing the source link ends its event-name text; the wire stays open until its
				// span closes.
				isSourceEvent = false;
			}
		}
	}
	
	

	private static String getMappedAttribute(Properties _widgetFeedUrlMap, String attValue) {
		// Rewrites each occurrence of the generate path in attValue. A value with no double quote
		// is mapped as one URL; otherwise every quoted string holding the path has its URL
		// replaced in place. Callers pass only values that contain the path.
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		String temp = null;
		if(attValue ==null){
			return null;
		}
		
		// getNewFeedUrl returns non-null for any non-null URL, so a quote-free value always
		// returns here.
		if ( -1 == attValue.indexOf('"') ) {
			if ( isLoggable ) 
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "looks like just a url was past in: {0}",attValue);
			temp = getNewFeedUrl(_widgetFeedUrlMap, attValue);
			if ( isLoggable )
				LOGGER.exiting(LOG_CLASS, "getMappedAttribute()", temp);
			if ( null != temp ) {
				return temp;
			}
		}
		
		int movingIndex = attValue.indexOf("/mashuphub/client/plugin/generate/");
		int before = movingIndex;
		String s = attValue.substring(movingIndex);
		String newAttString = attValue;
		// Stops when no further match is found (-1) or a match sits at index 0; before holds the
		// previous match, so the search only moves forward.
		while( movingIndex > 0 && movingIndex >= before) {
			before = movingIndex;
			s = newAttString.substring(movingIndex);
			if ( isLoggable ) 
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "movingIndex is " + movingIndex + "-- s is " + s );
			// after becomes the absolute index of the quote closing the string that holds the
			// match, or the value's end when no quote follows.
			int after = s.indexOf("\"");
			if ( after < 0 ){
				after = s.length();
			}
			if ( after + movingIndex > newAttString.length() ) {
				after = newAttString.length();
			} else {
				after = after + movingIndex;
			}
			if ( isLoggable )
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "after is " + after);
			// Scans back to the opening quote; if none is found the scan stops at 0 and the string
			// is taken from the start.
			int i = movingIndex - 1;
			while ( i > 0 && newAttString.charAt(i) != '"') {
				i--;
			}
			movingIndex = i;
			if ( isLoggable ) 
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "movingIndex is " + movingIndex);
			if ( movingIndex ==0 && newAttString.charAt(i) != '"' ) {
				s = newAttString.substring(movingIndex,after);
			} else {
				s =newAttString.substring(movingIndex+1,after);
			}
			if ( isLoggable ) 
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "s is " + s);
			// The URL starts at the first "http" in the quoted string; without one it runs from
			// the path to the closing quote.
			i = s.indexOf("http");
			String newFeedUrl = null;
			String url = null;
			if ( i < 0 ) {
				url = newAttString.substring(before,after);
			} else {
				url = s.substring(i);
			}
			if ( isLoggable ) 
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "url is " + url);
			if ( url != null ) {
				newFeedUrl = getNewFeedUrl(_widgetFeedUrlMap, url);
			}
			if ( isLoggable ) 
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "mapped url is " + newFeedUrl);
			String head = newAttString.substring(0,movingIndex+1);
			String tail = newAttString.substring(after);
			if ( isLoggable ) 
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "head is " + head + " -- tail is " + tail);
			// Only a different, non-empty mapping is spliced in. The next search starts after the
			// inserted or kept URL, so that URL is not matched again.
			if ( null != newFeedUrl && !newFeedUrl.equals(url) && !newFeedUrl.equals("") ) {
				newAttString = head + newFeedUrl + tail;
				if ( isLoggable ) 
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "new attribute string is " + newAttString);
				movingIndex = newAttString.indexOf("/mashuphub/client/plugin/generate/",head.length() + newFeedUrl.length());
			} else {
				movingIndex = newAttString.indexOf("/mashuphub/client/plugin/generate/",head.length() + url.length());
			}
			if ( isLoggable ) 
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "movingIndex is " + movingIndex);		
			
		} 
		if ( isLoggable ) 
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "mapped attribute is " + newAttString);
		return newAttString;
	}

	private static String getNewFeedUrl(Properties _widgetFeedUrlMap,
			String oldFeedUrl) {
		// Maps a feed URL through the feed map, ignoring its query string during lookup and
		// re-attaching it afterwards. For any non-null input the result is non-null, falling back
		// to the original URL when nothing matches.
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if(oldFeedUrl==null){
			return null;
		}
		String parameters ="";
		if ( null!= oldFeedUrl ) {
			int i = oldFeedUrl.indexOf("?");
			if ( i > 0 ) {
				parameters = oldFeedUrl.substring(i);
				oldFeedUrl = oldFeedUrl.substring(0,i);
				if ( isLoggable ) {
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "oldFeedUrl is "
							+ oldFeedUrl);
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "parameters is "
							+ parameters);
				}
			}
		}

		String newFeedUrl = _widgetFeedUrlMap.getProperty(oldFeedUrl);
		if (isLoggable) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "feedUrl "
					+ oldFeedUrl + " is mapped to " + newFeedUrl);
		}
				
		if ( newFeedUrl == null ) {
			int off = -1;
			String protocal = null;
			String host = null;
			String feed = null;
			if ( oldFeedUrl.startsWith("http://") ) {
				off = 7;
			} else if ( oldFeedUrl.startsWith("https://") ) {
				off = 8;
			}
			if ( off > 0 ) {
				protocal = oldFeedUrl.substring(0, off);
				String tempUrl = oldFeedUrl.substring(off);
				int i = tempUrl.indexOf("/");
				// A URL with no '/' after the host leaves host null, so the whole URL falls back
				// unchanged.
				if ( i > 0 ) {
					host = tempUrl.substring(0, i);
					feed = tempUrl.substring(i);
					if ( isLoggable ) {
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "host = '" + host + "'");
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "feed = '" + feed + "'");
					}
				}
			}
			if ( host != null && feed != null) {
				String hostPort = _widgetFeedUrlMap.getProperty("host:" + host);
				String newFeed = _widgetFeedUrlMap.getProperty(feed);
				if ( isLoggable ) {
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "protocal = '" + protocal + "'");
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "newHostAndPort = '" + hostPort + "'");
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "new feed = '" + newFeed + "'");
				}
				if ( protocal == null ) {
					protocal = "";
				}
				if ( hostPort == null ) {
					hostPort = host;
					if ( hostPort == null ) {
						hostPort = "";
					}
				}
				if ( newFeed == null ) {
					newFeed = feed;
				}
				newFeedUrl = protocal + hostPort + newFeed;
			}
			if ( newFeedUrl == null ) {
				newFeedUrl = oldFeedUrl;
			}
		}
		
		String returnFeedUrl = newFeedUrl;
		
		// If the mapped URL has its own query and the original had one too, the mapped query is
		// replaced by the original and an INFO message is logged. Otherwise the original query,
		// possibly empty, is appended.
		if(newFeedUrl.indexOf("?")>=0 && parameters.length()!=0){
			LOGGER.log(Level.INFO, "The parameter in this mapping url is not supported: "+newFeedUrl);
			String tempStr= newFeedUrl.substring(0, newFeedUrl.indexOf("?"));
			returnFeedUrl= tempStr +parameters;
		}else{
			returnFeedUrl=returnFeedUrl + parameters;
		}

		if (isLoggable) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()",
					"new feedUrl is  " + returnFeedUrl);
		}

		return returnFeedUrl;
	}

	/**
	 * This method will be called by the parser when some inner data within a
	 * tag is detected.
	 * 
	 * @param data
	 *            the data, the length is guaranteed to be atleast 1.
	 * @param pos
	 *            the position in the text
	 */
	@Override
	public void handleText(char[] data, int pos) {
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		// Text goes to the first matching state: icon, preference, localized title or description,
		// source event name, then target event name. Text in any other state is ignored.
		String text = new String(data);
		if ( isIcon) {
			iconLink = text;
		} else if ( isInPortletPreference ) {
			// The first chunk is kept as is and later chunks are trimmed before being appended, so
			// whitespace around later chunks is dropped.
			if ( currentPreferenceValue != null ) {
				currentPreferenceValue += text.trim();
			} else {
				currentPreferenceValue = text;
			}
			// drop anything between the baseURL key and the following http URL
			if(currentPreferenceValue!=null && currentPreferenceValue.indexOf("{\"baseURL\":\"")>=0){
				// 12 is the length of the baseURL key text, so the value keeps the key and resumes
				// at the first "http".
				int tempIndex = currentPreferenceValue.indexOf("{\"baseURL\":\"");
				int tempURLPort = currentPreferenceValue.indexOf("http");
				if(tempURLPort != -1 && tempIndex+13 != tempURLPort){
					String valuePart1=currentPreferenceValue.substring(0, tempIndex+12);
					String valuePart2=currentPreferenceValue.substring(tempURLPort);
					currentPreferenceValue=valuePart1+valuePart2;					
				}
			}
			if(isLoggable) { 
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleText()", "currentPreferenceValue is " + text);
			}
		} else if (isSpanTag && isTitle ) {
			try {
				// Titles and descriptions need both the link flag and a span as the latest start
				// tag, and are keyed by that span's lang. A decode failure only prints a stack
				// trace and drops that text.
				titles.put(currentLocale, getNormalizedString(text));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if (isSpanTag && isDescription) {
			try {
				descriptions.put(currentLocale, getNormalizedString(text));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if ( isATag && isSourceEvent ) {
			// Event names go through the event-name map and are kept as read when unmapped; the
			// source name comes from link text, the target name from span text.
			String tmpText = _widgetEventNameUrlMap.getProperty(text);
			if ( tmpText == null ) {
				tmpText = text;
			}
			currentWire.put("sourceeventname",tmpText);
			if ( isLoggable )
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleText()", "source event is " + tmpText);
		} else if ( isSpanTag && isTargetEvent ) {
			String tmpText = _widgetEventNameUrlMap.getProperty(text);
			if ( tmpText == null ) {
				tmpText = text;
			}
			currentWire.put("targeteventname",tmpText);
			if ( isLoggable )
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "handleText()", "target event is " + tmpText);
		}

	}

	public StringBuilder getContent() {
		return content;
	}

	public void setContent(StringBuilder content) {
		this.content = content;
		// content must be non-null, and the lower-cased copy is rebuilt each time content is set.
		this.lowercaseContent = content.toString().toLowerCase();
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public LayoutModel getLayoutModel() {
		return layoutModel;
	}

	public void setLayoutModel(LayoutModel layoutModel) {
		this.layoutModel = layoutModel;
	}

	public LayoutNode getRoot() {
		return root;
	}

	public void setRoot(LayoutNode root) {
		this.root = root;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	@Override
	public HashMap<String, HashMap<String, Object>> getWidgets() {
		// Returns the live map, not a copy, so later parsing keeps adding to what callers hold.
		return this.widgets;
	}

	@Override
	public Vector getWires() {
		// Each element is a HashMap holding whichever of sourcewidgetid, targetwidgetid,
		// sourceeventname and targeteventname were found.
		return this.wires;
	}

	public boolean isSpanTag() {
		return isSpanTag;
	}

	public void setSpanTag(boolean isSpanTag) {
		this.isSpanTag = isSpanTag;
	}

	public boolean isATag() {
		return isATag;
	}

	public void setATag(boolean isATag) {
		this.isATag = isATag;
	}

	public boolean isSkipEndTag() {
		return skipEndTag;
	}

	public void setSkipEndTag(boolean skipEndTag) {
		this.skipEndTag = skipEndTag;
	}

	public Object getSkin() {
		// Skin attribute of the most recently opened widget span, or null if that span had none.
		return skin;
	}
}
