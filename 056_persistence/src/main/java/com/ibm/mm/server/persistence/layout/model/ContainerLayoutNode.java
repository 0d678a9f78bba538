/*
 * Describes a layout container node that carries metadata and a template name, and defines three
 * template name constants: a base name and its -H and -V variants.
 */
package com.ibm.mm.server.persistence.layout.model;

/************************************************************************************************/
// Interface and data implementation for application layout
/************************************************************************************************/
public interface ContainerLayoutNode extends MetaDataNode {
	/************************************************************************************************/
	// Container types H or V
	/************************************************************************************************/
	public static final String TEMPLATE_NAME            = "UnlayeredContainer";
	/**
	 * Used by ContainerLayoutTreeNodeImpl as the template name when none is given.
	 */
	public static final String TEMPLATE_NAME_H          = "UnlayeredContainer-H";
	public static final String TEMPLATE_NAME_V          = "UnlayeredContainer-V";

	public abstract void setTemplateName(String layoutID);

	public abstract String getTemplateName();

}
