package com.ibm.gcs.parsetools.html;

/**
 * Thrown by the HTML tokenizers when the input cannot be read.
 */
public class HtmlException extends Exception
{
	public HtmlException(String msg)
	{
		super(msg);
	}
}
