package com.ibm.mm.widgets.registry;

/**
 * Visitor to walk the widget registry.
 * To walk the registry, call LocalWidgetRegistry.visit(yourVisitor);
 */
public interface IRegistryVisitor {
	
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "+
	                                ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * LocalWidgetRegistry.visit calls this once per category, then visitWidget for each of its
	 * widgets, then exactly one endCategory.
	 */
	public void startCategory(IWidgetCategoryInfo categoryInfo);
	
	public void visitWidget(IWidgetInfo widgetInfo);
	
	public void endCategory();

}
