package com.ibm.mm.widgets.internal;

/**
 * Representation of supported Dojo packages for the WidgetSupport.
 *
 */
public class DojoPackage{
   private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   
   private String id;
   private String path;
   /**
    * Used when the extension gives no namespace attribute.
    */
   private String namespace = "dojo";
   
   public DojoPackage(){};
	
	/**
	 * Set the id of the package
	 * @param id The id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Set the path of the package in relation to the Servlet context path 
	 * @param path The path
	 */
	public void setPath(String path) {
		this.path = path;
	}
	
	/**
	 * Set namespace of the package (optional). Default value: dojo
	 * @param namespace The namespace
	 */
	public void setNamespace(String namespace) {
		// A null namespace is ignored, so an absent attribute keeps the default "dojo". Id and
		// path have no default and may stay null.
		if ( namespace != null ){
			this.namespace = namespace;
		}
	}

	/**
	 * Return the id of the package
	 * @return The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Return the path of the package
	 * @return The path
	 */
	public String getPath() {
		return path;
	}
	
	/**
	 * Return the namespace of the package
	 * @return the namespace
	 */
	public String getNamespace(){
		return namespace;
	}
}
