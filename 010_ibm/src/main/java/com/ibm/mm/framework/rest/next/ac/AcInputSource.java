/*
 * Extends the SAX InputSource so that an AcBean can travel with the input. The bean is held by
 * reference through a plain getter and setter, and toString combines the inherited description
 * with the bean's own.
 */
package com.ibm.mm.framework.rest.next.ac;

import org.xml.sax.InputSource;

public class AcInputSource extends InputSource
{
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example, " +
    ", " +
    "(C) " +
    "5724-U69 " +
    "Copyright Example Corp. " +
    "2008, 2010 " +
    "- All Rights reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract " +
    "with Example Corp.";

	public AcBean getAcBean() {
		return acBean;
	}

	public void setAcBean(AcBean acBean) {
		this.acBean = acBean;
	}

	private AcBean acBean;

	/**
	 * The output reads as this class name followed by [super=...,acBean=...]. The super part is
	 * the inherited toString text.
	 */
	public String toString(){
	  	StringBuilder buffer = new StringBuilder( getClass().getName() );
	  	buffer.append("[");
	  	buffer.append("super=").append(super.toString());
	  	buffer.append(",acBean=").append(acBean);
	  	buffer.append("]");
	  	return buffer.toString();
	}
	
}
