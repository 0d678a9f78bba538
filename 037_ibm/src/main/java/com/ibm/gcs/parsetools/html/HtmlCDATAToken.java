package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.MyStringBuffer;

/**
 * Token for character data that is not markup (a CDATA section, or the body of a script or style
 * element), with each '<' written as "&lt;".
 */
public class
HtmlCDATAToken
extends
HtmlToken
{
	HtmlCDATAToken(MyStringBuffer mystring){
		super( mystring );
	}
}
