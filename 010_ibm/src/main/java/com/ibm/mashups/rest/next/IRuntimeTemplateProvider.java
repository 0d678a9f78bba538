/*
 * Declares what a runtime template provider must supply: a template name for given metadata,
 * layout containers for a navigation page, one container picked from a container map by its JSON
 * form, a column count from a columns tag, and the widgets, wires and column widths of a template.
 * The getter methods for widgets, wires and column widths take no arguments, so their results must
 * come from state the implementation holds, such as the state its parseIndexHtml sets.
 */
package com.ibm.mashups.rest.next;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.navigation.NavigationPage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

public interface IRuntimeTemplateProvider {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
		+ ", " //$NON-NLS-1$
		+ "(C) 5724-U69 "
		+ "Copyright Example Corp. 2008, 2010 - All Rights reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	
	public static final String EXTENSION_POINT_ID = "com.ibm.mm.framework.rest.next.runtimeTemplateProvider";	//$NON-NLS-1$
	
	String getRuntimeTemplateName(MetaData metaData) throws ObjectNotFoundException ;

	String getCaller();

	/**
	 * Takes both the known containers keyed by string and the container's JSON as a map, and
	 * returns a single LayoutContainer.
	 */
	LayoutContainer getContainer(HashMap<String, LayoutContainer> containers, HashMap<String, Object> containerJSON);

	HashMap<String, LayoutContainer> getContainers(NavigationModelController navModelController, NavigationPage page) throws ModelException, IOException;

	int getNumberOfColumns(String columnsTagString);

	//Returns the widths of columns in a row
	HashMap<String, String> getColumnWidths();
	
	//Parses the template's index HTML
	void parseIndexHtml(String cdataitemtext);

	//Returns the widgets found in the parsed template
	HashMap<String, HashMap<String, Object>> getWidgets();

	/**
	 * Each wire is returned as a string-to-string map, kept in a Vector.
	 */
	Vector<HashMap<String,String>> getWires();
}
