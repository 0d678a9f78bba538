/*
 * Rebuilds an HTML theme page from Swing HTML parser callbacks into a StringBuilder, swapping
 * anchors and link tags marked rel="dynamic-content" for placeholder tokens. The start, simple and
 * end tag callbacks set per-tag flags that the text and end tag handling read afterwards.
 * setContent must be called with the raw source before parsing, since start tags search it to
 * restore class-name case and postProcess reads it too. After parsing, getDocument(request, ...)
 * replaces each placeholder with service output or a rendered layout template, then restores the
 * source prolog, the html start tag and a bidi placeholder.
 */
package com.ibm.mm.framework.rest.next.parser;

import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.utils.Helper;
import com.ibm.mm.framework.services.IConfigService;

import java.io.StringWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML.Attribute;
import javax.swing.text.html.HTML.Tag;
import javax.swing.text.html.HTMLEditorKit;

public class ThemeParser extends HTMLEditorKit.ParserCallback {

	private String lineSeparator = System.getProperty("line.separator", "\r\n");
	/**
	 * Middle part of every placeholder token, e.g. "<a_dynamic_content_spot_120/>" for an anchor
	 * spot at parser position 120.
	 */
	private String dynamicContentSpotKey = "dynamic_content_spot_";
	/**
	 * Marker that handleText turns into &nbsp; in text that follows an img or link tag.
	 */
	public static final String NON_BREAK_SPACE = "__non_break_space__";
	
	private StringBuilder content;
	/**
	 * Lowercase copy of content, searched with the class value the parser reports so the matching
	 * offset can be read back from content in its original case.
	 */
	private String lowercaseContent;
	private StringBuilder document = new StringBuilder("");

	private boolean isScriptTag = false;
	private boolean isATag = false;
	private boolean isImgTag = false;
	private boolean isLinkTag = false;
	/**
	 * True while the current a or link tag has been replaced by a placeholder; handleEndTag reads
	 * it to drop the matching closing tag.
	 */
	boolean foundContentSpot = false;
	private boolean isDebug = Platform.getInstance().getConfigService().getBoolean("isDebug", false);

	HashMap<String, String> resMap = new HashMap<String, String>();
	HashMap<String, String> lmMap = new HashMap<String, String>();
	private final IConfigService dynamicSpotMappingService = Platform.getInstance().getConfigService("DynamicSpotMapping");
	
	public ThemeParser() {

	}

	/**
	 * Resets every tag flag first, so flags left by a previous tag never leak; only anchors can
	 * become content spots here.
	 */
	public void handleStartTag(Tag t, MutableAttributeSet mas, int pos) {
		setFoundContentSpot(false);
		setScriptTag(t == Tag.SCRIPT);
		setATag(t == Tag.A);
		setImgTag(false);
		setLinkTag(false);
		
		if (isATag()) {
			setFoundContentSpot(parseDynamicContentSpot(t, mas, pos));
		}

		if (!foundContentSpot()) {
			getDocument().append(new StringBuilder("<").append(t).toString());

			Enumeration enumeration = mas.getAttributeNames();
			String attrs = "";
			while (enumeration.hasMoreElements()) {
				Object key = enumeration.nextElement();
				Object value = mas.getAttribute(key);

				// Restore the original case of the class names from the source content.
				if(key instanceof Attribute)
				{
					if(key == Attribute.CLASS)
					{
						if(value instanceof String)
						{
							String cssClassNames = (String)value;
							// The search starts at the tag's offset; e.g. source class="MyNav"
							// reaches here as "mynav", is found in the lowercase copy at ndx, and
							// the same range of content yields "MyNav". If not found, the reported
							// value is written unchanged.
							int ndx = lowercaseContent.indexOf(cssClassNames, pos);
							if(ndx!=-1)
							{
								value = getContent().substring(ndx, ndx+cssClassNames.length());
							}
						}
					}
				}

				getDocument().append(" ").append(key).append("=\"").append(value).append("\"");
			}

			getDocument().append(">");
			
			// Only these block tags are followed by a line break in the output.
			if (t == Tag.HTML ||
				t == Tag.HEAD ||
				t == Tag.DIV ||
				t == Tag.SCRIPT ||
				t == Tag.BODY) {
			
				getDocument().append(lineSeparator);
			}
		}
	}

	/**
	 * Closing tags other than a and link are always written; a closing a or link is dropped while
	 * the spot flag is still set, which holds only if no other start or simple tag reset it in
	 * between.
	 */
	public void handleEndTag(Tag t, int pos) {
		if (t != Tag.A && t != Tag.LINK) {
			getDocument().append(new StringBuilder("</").append(t).append(">").append(lineSeparator).toString());
		} else if (!foundContentSpot()) {
			getDocument().append(new StringBuilder("</").append(t).append(">").append(lineSeparator).toString());
		}
		
		if (t == Tag.SCRIPT) {
			setScriptTag(false);
		}
		if (t == Tag.A) {
			setATag(false);
		}
	}

	// Inside a script the comment text is kept as is; other comments are kept only in debug mode.
    public void handleComment(char[] c, int i) {
        super.handleComment(c, i);
        String comment = new String(c);

        if (isScriptTag()) {
			getDocument().append(new StringBuilder(String.valueOf(comment)).append(lineSeparator).toString());
        } else {
	        if (isDebug) {
				getDocument().append(new StringBuilder("<!-- ").append(comment).append(" -->").append(lineSeparator).toString());
			}
        }
    }

	/**
	 * Link tags arrive here rather than in handleStartTag, so this is where link content spots are
	 * detected.
	 */
	public void handleSimpleTag(Tag t, MutableAttributeSet mas, int pos) {
		super.handleSimpleTag(t, mas, pos);
		setFoundContentSpot(false);

        setImgTag(t == Tag.IMG);
        setLinkTag(t == Tag.LINK);
		setScriptTag(false);
		setATag(false);
		
		if (isLinkTag()) {
			setFoundContentSpot(parseDynamicContentSpot(t, mas, pos));
		}
		
		if (!foundContentSpot()) {
			getDocument().append(new StringBuilder("<").append(t).toString());
			Enumeration enumeration = mas.getAttributeNames();
			while (enumeration.hasMoreElements()) {
				Object key = enumeration.nextElement();
				Object value = mas.getAttribute(key);
				getDocument().append(" ").append(key).append("=\"").append(value).append("\"");
			}

			// Img and link are written self-closed with a line break; other simple tags just get
			// ">".
			if (isImgTag() || isLinkTag()) {
				getDocument().append(new StringBuilder("/>").append(lineSeparator).toString());
			} else {
				getDocument().append(">");
			}
		}
	}

	public void handleText(char[] data, int pos) {
		String str = new String(data);
		
		// Text right after an img or link has a leading ">" removed, so a lone ">" becomes empty.
		if (isImgTag() || isLinkTag()) {
			if (str.startsWith(">")) {
				if (str.length() > 1) {
					str = str.substring(1);
				} else {
					str = "";
				}
			}

			// The NON_BREAK_SPACE marker becomes &nbsp; only in text that follows an img or link.
			int ndx = str.indexOf("__non_break_space__");
			if (ndx != -1) {
				str = str.replaceAll("__non_break_space__", "&nbsp;");
			}

			getDocument().append(str);
		} else {
			getDocument().append(str);
		}
	}

    /*
     * Provide a way to manage the Dynamic Content.
     */
    private String getDynamicSpotMapping( String spot ) {
        String mapping = spot;
        // "dyn-cs:id:" is 10 characters, so the id runs from index 10 to the first '@' after it;
        // e.g. "dyn-cs:id:nav@x" gives id "nav", looked up in the DynamicSpotMapping configuration
        // with the original spot as the default.
        if ( spot.startsWith( "dyn-cs:id:") && spot.indexOf( '@', 10) != -1 ) {
            String id = spot.substring( 10, spot.indexOf( '@', 10) );
            IConfigService configService = dynamicSpotMappingService;
            mapping = configService.getString( id, spot);
        }
        return( mapping );
    }

	private boolean parseDynamicContentSpot(Tag t, MutableAttributeSet mas, int pos) {
		String dynamicSpotTag = "a_";
		if (isLinkTag()) dynamicSpotTag = "link_";
		
		String relAttribute = (String)mas.getAttribute(Attribute.REL);
		String hrefAttribute = (String)mas.getAttribute(Attribute.HREF);
		if (relAttribute != null && hrefAttribute != null && relAttribute.equalsIgnoreCase("dynamic-content")) {
            hrefAttribute = getDynamicSpotMapping( hrefAttribute );
            boolean httpUrl = false;
            if ( hrefAttribute.indexOf("http://") == 0 ) {
                httpUrl=true;
            }

			if (hrefAttribute.indexOf("res:/") == 0 || httpUrl) {
				setFoundContentSpot(true);
				if (-1 == hrefAttribute.indexOf("res://") && httpUrl==false) {
					hrefAttribute = "res://" + hrefAttribute.substring("res:/".length());
				}
				// The parser position makes the token unique per tag; a repeated position would
				// overwrite the earlier entry.
				resMap.put("<"+dynamicSpotTag+dynamicContentSpotKey+pos+"/>", hrefAttribute);
			} else if (hrefAttribute.indexOf("lm:template") == 0){
				setFoundContentSpot(true);
	    		lmMap.put("<"+dynamicSpotTag+dynamicContentSpotKey+pos+"/>", hrefAttribute);
	    	}
	    	// The placeholder is written only for a registered spot, before the caller
	    	// decides whether to write the tag itself.
	    	if (foundContentSpot) {
	    		getDocument().append(new StringBuilder("<").append(dynamicSpotTag).append(dynamicContentSpotKey).append(pos).append("/>").append(lineSeparator).toString());
	    	}
		}
		return foundContentSpot;
	}

	public StringBuilder getContent() {
		return content;
	}

	/**
	 * Must be called before parsing; the lowercase copy is taken once here, so later edits to the
	 * builder are not reflected in it.
	 */
	public void setContent(StringBuilder content) {
		this.content = content;
		this.lowercaseContent = content.toString().toLowerCase();
	}
	
	/**
	 * Each res entry has its service response written into a buffer; a failure is logged and
	 * whatever was written is still used. Each placeholder is located by its first occurrence in
	 * the output and replaced, so the order of map iteration does not matter.
	 */
	public StringBuilder getDocument(HttpServletRequest request, HttpServletResponse response, NavigationModel nodeModel, NavigationNode node, NavigationNode siteNode) {
		String key = "";
		String value = "";
		
		Collection c = null;
		HashMap<String, String> hashMap = null;
		
		hashMap = resMap;
		if (hashMap != null && hashMap.size() > 0) {
			c = hashMap.keySet();
			Iterator itr = c.iterator();
			while (itr.hasNext()) {
				key	 = (String)itr.next();
				value = hashMap.get(key);
				String subServiceRef = value;
				StringWriter outputWriter = new StringWriter();
				try {
					Helper.writeServiceResponse(subServiceRef, outputWriter, request, response);
				} catch (Exception e) {
					System.out.println("Something bad has happened with "+subServiceRef+", skipping");
					e.printStackTrace(System.out);
				}

				StringBuilder model = new StringBuilder();
				if (isDebug) {
					model.append("<!-- ").append(value).append(" -->").append(lineSeparator);
				}
				if (outputWriter != null) {
					model.append(outputWriter.toString()).append(lineSeparator);
				}

				// Replace the placeholder written while parsing with the service output.
				int index = getDocument().indexOf(key);
				getDocument().replace(index, index+key.length(), model.toString());
			}
		}
		
		if (lmMap != null && lmMap.size() > 0) {
			c = lmMap.keySet();
			Iterator itr = c.iterator();
			while (itr.hasNext()) {
				StringBuilder model = new StringBuilder();
				key	 = (String)itr.next();
				value = lmMap.get(key);
				
				String layoutModelref = value;
				try {

					String output = null;
					// Defaults to true, in which case templates are rendered only when the request
					// attribute asks for runtime content.
					boolean usePageContent = Platform.getInstance().getConfigService().getBoolean("com.ibm.mashups.separate.page.content", true);
					if(usePageContent ==false || "true".equals(request.getAttribute("com.ibm.mm.includeRuntimeContent")) ) {
						output = LmRuntimeContentUtil.parseLayoutTemplate(request, response, nodeModel, siteNode);
					}
					if (output != null) {
						if (isDebug) {
							model.append("<!-- ").append(value).append(" -->").append(lineSeparator);
						}
						model.append(output).append(lineSeparator);
					} else {
						// Without rendered output, the original tag is written back, chosen by the
						// token prefix that parseDynamicContentSpot gave it.
						if (key.startsWith("<a_dynamic")) {
							model.append("<a rel=\"dynamic-content\" href=\"").append(layoutModelref).append("\"></a>").append(lineSeparator);
						} else {
							model.append("<link rel=\"dynamic-content\" href=\"").append(layoutModelref).append("\">").append(lineSeparator);
						}
					}
					
					int index = getDocument().indexOf(key);
					getDocument().replace(index, index+key.length(), model.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		
		// Runs after all placeholders are replaced, because it inserts text at the start and
		// shifts every offset.
		postProcess();
		return getDocument();
	}
	
	/**
	 * Any source text before the first "<html", such as a doctype, is prepended to the output; the
	 * search is case-sensitive.
	 */
	private void postProcess() {
		String html = "";
		int ndx = getContent().indexOf("<html");
		if (ndx > -1) {
			html = getContent().substring(0, ndx);
			getDocument().insert(0, new StringBuilder(String.valueOf(html)).append(lineSeparator).toString());
		}
		
		ndx = getContent().indexOf("<html");
		if (ndx > -1) {
			// Put the original html start tag back in place of the generated one.
			html = getContent().substring(ndx, getContent().indexOf(">", ndx+5)+1);
			int documentHtmlStart = getDocument().indexOf("<html");
			// Adding 5 skips the "<html" prefix before looking for the closing ">".
			int documentHtmlEnd = getDocument().indexOf(">", documentHtmlStart+5)+1;
			getDocument().replace(documentHtmlStart, documentHtmlEnd, html);
		}
		
		// When the source body tag holds the ${bidi.dir.attribute} placeholder, the first
		// bidi.dir.attribute="#DEFAULT" in the output is turned back into it.
		if (hasBidiAttributeInBodyTag(getContent().toString())) {
			ndx = getDocument().indexOf("bidi.dir.attribute=\"#DEFAULT\"");
			if (ndx != -1) {
				getDocument().replace(ndx, ndx + "bidi.dir.attribute=\"#DEFAULT\"".length(), "${bidi.dir.attribute}");
			}
		}
	}

	/**
	 * Checks only the first "<body" tag; the source must contain a ">" after it, and the substring
	 * excludes that ">".
	 */
	private static boolean hasBidiAttributeInBodyTag(String pageContent) {
		int bodyTagStart = pageContent.indexOf("<body");

		if( bodyTagStart > -1) {
			int bodyTagEnd = pageContent.indexOf(">",  bodyTagStart);
			String bodyTag = pageContent.substring(bodyTagStart, bodyTagEnd);
			if (bodyTag.indexOf("${bidi.dir.attribute}") != -1) return true;
		}

		return false;
	}

	public StringBuilder getDocument() {
		return document;
	}

	/**
	 * Replacing the buffer after parsing drops the placeholders that getDocument(request, ...)
	 * looks for.
	 */
	public void setDocument(StringBuilder document) {
		this.document = document;
	}

	public boolean isScriptTag() {
		return isScriptTag;
	}

	public void setScriptTag(boolean isScriptTag) {
		this.isScriptTag = isScriptTag;
	}

	public boolean isATag() {
		return isATag;
	}

	public void setATag(boolean isATag) {
		this.isATag = isATag;
	}

	public boolean isImgTag() {
		return isImgTag;
	}

	public void setImgTag(boolean isImgTag) {
		this.isImgTag = isImgTag;
	}
	
	public boolean isLinkTag() {
		return isLinkTag;
	}

	public void setLinkTag(boolean isLinkTag) {
		this.isLinkTag = isLinkTag;
	}
	
	public boolean foundContentSpot() {
		return foundContentSpot;
	}

	public void setFoundContentSpot(boolean foundContentSpot) {
		this.foundContentSpot = foundContentSpot;
	}
	
}
