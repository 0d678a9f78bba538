/*
 * Holds a buffer of HTML content as an HtmlToken without parsing it; the package-private
 * constructor only passes the buffer to the superclass.
 */
package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.MyStringBuffer;

public class
HtmlTextToken
extends
HtmlToken
{
	HtmlTextToken(MyStringBuffer mystring){

		super( mystring );
	}
	private static final String copyright = "Licensed Materials - Property of Acme Works\nAcme Works Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Acme Works 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Works";

}
