/*
 * Chooses layout templates and layout containers for mashup pages from page metadata and page
 * markup. getRuntimeTemplateName and getNumberOfColumns read a column count from a metadata
 * string, and getNumberOfColumns also fills the columnWidths map that getColumnWidths() returns.
 * parseIndexHtml parses markup into a parser held per thread, so getWidgets and getWires only see
 * results when they are called afterwards on the same thread. getContainers gathers a page's
 * top-level containers under the keys main, hidden, middle and right. getContainer picks one of
 * those for a widget and falls back to main.
 */
package com.ibm.mm.framework.rest.next.template.impl;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.rest.next.IRuntimeTemplateProvider;
import com.ibm.mm.framework.rest.next.layout.utils.LmImportUtil;
import com.ibm.mm.framework.rest.next.parser.HTMLParser;
import com.ibm.mm.framework.rest.next.parser.IndexHtmlParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.html.HTMLEditorKit;

public class RuntimeTemplateProvider implements IRuntimeTemplateProvider {
	private final static String COPYRIGHT =
			"Licensed Materials - Property of Example Corp, , " + //$NON-NLS-1$
					"(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
					"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +  //$NON-NLS-1$
					"GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Values of the "layoutdata" widget attribute that getContainer tells apart.
	 */
	private static final String FREEFORM = "freeform";
	private static final String COLUMNLAYOUT = "columnlayout";
	/**
	 * Metadata key whose value is a container's local name, such as ibmMainContainer or
	 * ibmHiddenWidgets, as matched in getContainers.
	 */
	private static final String CONTAINER_METADATA_NAME = "com.ibm.portal.layoutnode.localname";
	/**
	 * Holds the last page parsed on each thread, read by getWidgets and getWires.
	 */
	private final ThreadLocal<IndexHtmlParser> iParser = new ThreadLocal<IndexHtmlParser>();
	/**
	 * Container local name to scaled width, written only when getNumberOfColumns finds widths.
	 * Unlike the parser, it is a plain instance field, and it stays null until then.
	 */
	private HashMap<String,String> columnWidths = null;
	
	// Logging
	private static final String LOG_CLASS = RuntimeTemplateProvider.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Level LOG_LEVEL_SEV = Level.SEVERE;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");
	
	public RuntimeTemplateProvider() {
		super();
	}
	
	@Override
	public String getCaller() {
		return "mashups";
	}
	
	public String getContainer(String caller) {
		return "mashups";
	}

	@Override
	public String getRuntimeTemplateName(MetaData metaData) throws ObjectNotFoundException {
		// The count is the text between the first ':' and the first ',', so the string needs a
		// comma after the colon and an integer between them. For example, "n:2,..." gives 2.
		String columns = metaData.getValue("columns");
		int numberOfColumns = 0;
		if (columns != null) {
			int value = columns.indexOf(":");
			int endVal = columns.indexOf(",");

			String nvalue = columns.substring(value + 1, endVal);

			numberOfColumns = new Integer(nvalue);
		}
		// A missing "columns" value leaves the count at 0 and selects the freeform template.
		if (numberOfColumns == 0) {
			return "dav:filestore/layout-templates/freeform";
		} else if (numberOfColumns == 1) {
			return "dav:filestore/layout-templates/1Column";
		} else if (numberOfColumns == 2) {
			return "dav:filestore/layout-templates/2ColumnEqual";
		} else if (numberOfColumns == 3) {
			return "dav:filestore/layout-templates/3ColumnEqual";
		} else if(numberOfColumns > 3) {
			return "dav:filestore/layout-templates/3ColumnEqual";
		}
		return "";
	}


	@Override
	public HashMap<String, String> getColumnWidths() {
		return columnWidths;
	}


	@Override
	public int getNumberOfColumns(String colValue) {
		boolean logFiner = LOGGER.isLoggable(LOG_LEVEL);
		if (colValue != null) {
			int value = colValue.indexOf(":");
			int endVal = colValue.indexOf(",");

			String nvalue = colValue.substring(value + 1, endVal);

			int numberOfColumns = new Integer(nvalue);
			if (logFiner) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNumberOfColumns()", "Number of cloumns is " + numberOfColumns);
			// Width parsing is tried only for a positive count, so 0 returns without touching
			// columnWidths.
			if (numberOfColumns > 0) {
				// find out if there are column widths specified
				String widthStr = colValue.substring(endVal, colValue.length()-1);
				int count = widthStr.indexOf("{");
				if (count > 0) {
					// Passes the text after '{', for example "a:0.5,b:0.5}", whose first value
					// goes to the main container.
					this.getColumnWidths(numberOfColumns, widthStr.substring(count+1));
				}
			}
			return numberOfColumns;
		}
		return 0;
	}

	// translate the column width metadata string into widths per container:
	// column1 = ibmMainContainer, column2 = middle (right with two columns), column3 = right
	private void getColumnWidths(int numColumns, String width) {
		// A fresh map replaces the old one on each call. With one column it stays empty.
		columnWidths = new HashMap<String, String>();
		String colWidth = width;
		if (numColumns > 1) {
			float size = 0;
			float factor;
			// Each width fraction is multiplied by 96 for two columns or by 92 for three.
			if (numColumns == 2) {
				factor = 96;
			} else {
				factor = 92;
			}

			String tmpWidth = colWidth;
			int index = tmpWidth.indexOf(":");

			if (index > 0) {

				int endIndex = tmpWidth.indexOf(",");
				String widthStr = null;

				if (endIndex > 1) {
					widthStr = tmpWidth.substring(index + 1, endIndex);
				} else {
					widthStr = tmpWidth.substring(index + 1, tmpWidth.length() - 1);
				}

				float value = 0;
				value = this.getFloatToStringValue(widthStr);
				value = (value * factor);

				// For "a:0.5,b:0.5}" with two columns, the first value "0.5" times 96 stores
				// "48.0" for ibmMainContainer.
				columnWidths.put("ibmMainContainer", new Float(value).toString());

				// Moves past the first comma. The last entry has no comma, so its value runs to
				// the character before the closing brace, for example "b:0.5}" gives "0.5".
				tmpWidth = colWidth.substring(endIndex + 1);
				index = tmpWidth.indexOf(":");
				endIndex = tmpWidth.indexOf(",");
				if (endIndex > 0) {
					widthStr = tmpWidth.substring(index + 1, endIndex);
				} else {
					widthStr = tmpWidth.substring(index + 1, tmpWidth.length() - 1);
				}
				value = 0;
				value = this.getFloatToStringValue(widthStr);
				value = (value * factor);

				// The second width belongs to the right container with two columns and to the
				// middle one with three.
				if (numColumns == 2) {
					columnWidths.put("right", new Float(value).toString());
				} else {
					columnWidths.put("middle", new Float(value).toString());
				}
				// Only three columns have a third width, which is stored under "right".
				if (numColumns == 3) {
					tmpWidth = tmpWidth.substring(endIndex + 1);
					index = tmpWidth.indexOf(":");
					endIndex = tmpWidth.indexOf(",");
					if (endIndex > 1) {
						widthStr = tmpWidth.substring(index + 1, endIndex);
					} else {
						widthStr = tmpWidth.substring(index + 1, tmpWidth.length() - 1);
					}

					value = 0;
					value = this.getFloatToStringValue(widthStr);
					value = (value * factor);

					columnWidths.put("right", new Float(value).toString());
				}
			}
		}

		return;
	}

	/**
	 * Throws NumberFormatException when the text is not a float.
	 */
	private float getFloatToStringValue(String stringVal) {
		return new Float(stringVal).floatValue();
	}

	@Override
	public void parseIndexHtml(String markup) {
		boolean logFiner = LOGGER.isLoggable(LOG_LEVEL);
		final String METHOD_NAME = "parseIndexHtml()";
		if (logFiner) {
			LOGGER.entering(LOG_CLASS, METHOD_NAME, new Object[] {markup});
		}
		if (markup != null) {
			// Surrounding whitespace is trimmed, so blank markup counts as empty.
			markup = markup.trim();
			if(logFiner)LOGGER.logp(LOG_LEVEL,LOG_CLASS,METHOD_NAME,"index.html size is " + markup.length());
		}
		// Empty markup clears this thread's parser, so getWidgets and getWires return empty
		// collections.
		if (markup == null || markup.length() == 0) {
			iParser.remove();
		} else {
			String cName = "com.ibm.mm.framework.rest.next.parser.IndexHtmlParser";
			try {
				// Each call builds a new Swing HTML parser and a new IndexHtmlParser, so results
				// from an earlier page do not carry over. The final false tells parse not to
				// ignore a charset declaration.
				HTMLEditorKit.Parser parser = new HTMLParser().getParser();
				StringReader sReader = new StringReader(markup);
				// The parser is assigned before parsing and cleared again if parsing throws.
				iParser.set((IndexHtmlParser) Class.forName(cName).newInstance());
				if(logFiner)LOGGER.logp(LOG_LEVEL,LOG_CLASS,METHOD_NAME,"parser is " + iParser.get());
				iParser.get().setContent(new StringBuilder(markup));
				parser.parse(sReader, iParser.get(), false);
			} catch (Exception e) {
				iParser.remove();
				e.printStackTrace();
				if(logFiner)LOGGER.logp(LOG_LEVEL_SEV,LOG_CLASS,METHOD_NAME,"Error parsing index.html " + e);
			}
			if (logFiner) {
				LOGGER.exiting(LOG_CLASS, METHOD_NAME);
			}
		}
	}

	@Override
	public HashMap<String, HashMap<String, Object>> getWidgets() {
		// These return whatever the thread's last successful parse collected, or a new empty map
		// when there is none.
		if (iParser.get() != null) {
			return iParser.get().getWidgets();
		}
		return new HashMap<String, HashMap<String, Object>>();
	}

	@Override
	public Vector<HashMap<String, String>> getWires() {
		if (iParser.get() != null) {
			return iParser.get().getWires();
		}
		return new Vector<HashMap<String, String>>();
	}

	@Override
	public LayoutContainer getContainer(HashMap<String, LayoutContainer> containers,
			HashMap<String, Object> hashAttributes) {

		LayoutContainer layoutContainer = null;
		// Any object is accepted for "visible" and compared through its toString. "layoutdata" and
		// "column" are read as strings.
		Object visibleObj = hashAttributes.get("visible");
		String visible = null;
		if (visibleObj != null) {
			visible = hashAttributes.get("visible").toString();
		}
		String layoutData = (String) hashAttributes.get("layoutdata");
		// An explicit "false" visibility sends the widget to the hidden container, whatever its
		// layout data is.
		if ((visible != null) && (visible.equals("false"))) {
			layoutContainer = containers.get("hidden");
		}

		else if ((layoutData != null) && (layoutData.equals(RuntimeTemplateProvider.FREEFORM))) {
			// A freeform widget goes to main only when visible is "true". A missing visibility
			// counts as hidden.
			if ((visible != null) && (visible.equals("true"))) {
				layoutContainer = containers.get("main");
			} else {
				layoutContainer = containers.get("hidden");
			}
		}

		else if ((layoutData != null) && (layoutData.equals(RuntimeTemplateProvider.COLUMNLAYOUT))) {
			// The layout's column count from LmImportUtil decides whether column 2 is the right
			// column (two columns) or the middle one.
			int numberOfColumns = LmImportUtil.getNumberOfColumns();
			String column = (String) hashAttributes.get("column");

			if ((visible != null) && visible.equals("true")) {

				// A column that is missing or not 1, 2 or 3 goes to main. A column-layout widget
				// without visible "true" gets no choice here and ends up in main below.
				if ((column != null) && column.equals("1")) {
					layoutContainer = containers.get("main");
				}

				else if ((column != null) && column.equals("2")) {
					if (numberOfColumns == 2) {
						layoutContainer = containers.get("right");
					} else {
						layoutContainer = containers.get("middle");
					}

				}

				else if ((column != null) && column.equals("3")) {
					layoutContainer = containers.get("right");
				} else {
					layoutContainer = containers.get("main");
				}
			}
		}

		// Also covers keys that getContainers did not fill. For example, a column-2 widget on a
		// three-column page asks for "middle", and if the page has no middle container it lands in
		// main. Main itself may be null when the page has no containers.
		if (layoutContainer == null) {
			layoutContainer = containers.get("main");
		}

		return layoutContainer;
	}

	@Override
	public HashMap<String, LayoutContainer> getContainers(NavigationModelController navigationModel, NavigationPage page) throws ModelException, IOException {
		HashMap<String, LayoutContainer> retValue = new HashMap<String, LayoutContainer>();
		LayoutNode tempNode;

		// Takes the root from the layout model controller, then lists its children through the
		// page's layout model.
		tempNode = navigationModel.getLayoutModelController(page.getObjectID()).getRoot();
		LayoutContainer mainContainer = null;
		LayoutContainer hiddenWidgetsContainer = null;
		LayoutContainer middleContainer = null;
		LayoutContainer rightContainer = null;

		// look up the page's top-level containers by their local name; the first one is the fallback main container
		Iterator containerIterator = navigationModel.getLayoutModel(page.getObjectID()).getChildren(tempNode).iterator();
		while (containerIterator.hasNext()) {

			tempNode = (LayoutNode) containerIterator.next();

			if (tempNode instanceof LayoutContainer) {
				LayoutContainer layoutContainer = (LayoutContainer) tempNode;

				// The first container found serves as main until one named ibmMainContainer shows
				// up. For each name, the last matching container wins.
				if (mainContainer == null) {
					mainContainer = layoutContainer;
				}

				MetaData metaData = layoutContainer.getMetaData();
				String layoutNodeName = metaData.getValue(CONTAINER_METADATA_NAME);

				if ((layoutNodeName != null) && ("ibmMainContainer".equals(layoutNodeName))) {
					mainContainer = layoutContainer;
				}

				if ((layoutNodeName != null) && ("ibmHiddenWidgets".equals(layoutNodeName))) {
					hiddenWidgetsContainer = layoutContainer;
				}


				if ((layoutNodeName != null) && ("middle".equals(layoutNodeName))) {
					middleContainer = layoutContainer;
				}

				if ((layoutNodeName != null) && ("right".equals(layoutNodeName))) {
					rightContainer = layoutContainer;
				}
			}
		}

		// main and hidden are always put, possibly with null values, while middle and right are
		// added only when found. getContainer relies on that by falling back to main.
		retValue.put("main", mainContainer);
		retValue.put("hidden", hiddenWidgetsContainer);

		if(middleContainer != null) {
			retValue.put("middle", middleContainer);
		}

		if(rightContainer != null) {
			retValue.put("right", rightContainer);
		}

		return retValue;
	}
}
