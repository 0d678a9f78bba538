package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.MyStringBuffer;

/**
 * Token for a comment, holding the whole text from "<!--" to "-->".
 */
public class
HtmlCommentToken
extends
HtmlToken
{
	HtmlCommentToken(MyStringBuffer mystring){
		super( mystring );
	}
}
