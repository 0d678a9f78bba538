package com.ibm.mm.framework.rest.next.widget;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A map of items that renders as a hidden HTML item set. Values may themselves be item sets,
 * so sets can be nested.
 */
public class ItemSetMap<K, V> extends HashMap<K, V> {
	// HTML formatting
	private static final String HIDDEN_STYLE = " style=\"display:none;visibility:hidden\"";

	private static final long serialVersionUID = -5096692256683787348L;

	// header of ItemSet
	private String title;

	public ItemSetMap() {
		super();
		this.title = "";
	}

	public ItemSetMap(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
		this.title = "";
	}

	public ItemSetMap(int initialCapacity) {
		super(initialCapacity);
		this.title = "";
	}

	/**
	 * A null title renders as the text "null" in the title attribute.
	 */
	public ItemSetMap(String title) {
		super();
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * One hidden link per entry, with the key as href fragment. Order follows HashMap iteration,
	 * not insertion. For example, key "a" with value "x<y" renders as a link to "#a" with text
	 * "x&lt;y".
	 */
	@Override
	public String toString() {
		StringBuffer out = new StringBuffer();
		out.append("<span class=\"iw-ItemSet\" title=\"").append(escapeHtml(title)).append('"').append(HIDDEN_STYLE).append('>');
		for (Iterator<K> iter = keySet().iterator(); iter.hasNext();) {
			Object key = iter.next();
			// a nested item set is written as markup, so it renders inside the link; other values are text
			out.append("<a class=\"iw-Item\"").append(HIDDEN_STYLE).append(" href=\"#").append(escapeHtml(key)).append("\">");
			Object value = get(key);
			if (value instanceof ItemSetMap) {
				out.append(value);
			} else {
				out.append(escapeHtml(value));
			}
			out.append("</a>");
		}
		out.append("</span>");
		return out.toString();
	}

	/**
	 * Null becomes "null". Escaping both quote kinds keeps the result valid inside single- or
	 * double-quoted attributes as well as text.
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
