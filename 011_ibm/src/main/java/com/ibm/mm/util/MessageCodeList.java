package com.ibm.mm.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This class represents a sequenced list of (nested) error messages. It acts as a container for
 * {@link MessageCode MessageCode} instances.
 * 
 * @see MessageCode
 **/
public class MessageCodeList
	extends MessageCode
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5655-R17, " //$NON-NLS-1$
		+ "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
		+ "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	List children = new ArrayList();

	/**
	 * Pairs a message code with its parameters. The list holds these entries, not MessageCode
	 * instances.
	 */
	static class Message
	{
		Object params[];
		MessageCode code;
		
		Message(MessageCode code, Object parms[])
		{
			this.params = parms;
			this.code = code;
		}
		
		/**
		 * Returns pw so the caller can chain println.
		 */
		PrintWriter formatMessage(PrintWriter pw, Locale locale)
		{
			pw.print("<message>"); //$NON-NLS-1$
			pw.print(code.formatMessage(locale, params));
			pw.print("</message>"); //$NON-NLS-1$
			return pw;
		}
	}
	
	/**
	 * Constructor MessageCodeList.
	 * 
	 * @param location A string indicating the location that created the message code list.
	 * @param severity A character indicating the severity of the message.
	 *  
	 * @see MessageCode#ERROR ERROR
	 * @see MessageCode#WARNING WARNING
	 * @see MessageCode#INFO INFO
	 */
	public MessageCodeList(String location, char severity)
	{
		// The code is location, "0000" and severity, so "XYZ" and 'E' give "XYZ0000E". Resource
		// and key are null, so this object cannot load a bundle itself; formatMessage and toString
		// are overridden for that reason.
		super(location+"0000"+severity, null, null, null); //$NON-NLS-1$
	}

    /**
     * Formats all messages of the list using the language of the specified
     * locale. Message parameters are not supported; passing any throws an
     * <tt>IllegalArgumentException</tt>.
     * 
     * This method is used to flatten the message code list into a single
     * xml document.
     * 
     * @param locale the locale to be used
     * @param msgParms message parameters, must be <tt>null</tt>
     * 
     * @return Single xml document reflecting the structure of the message code list.
     **/
	public String formatMessage(Locale locale, Object msgParms[])
	{
		// Rejects any parameter array, even an empty one.
		if (msgParms != null)
			throw new java.lang.IllegalArgumentException();
        StringWriter writer = new StringWriter();
        formatMessage(new PrintWriter(writer), locale).flush();
		return writer.toString();
	}

    /**
     * Retrieves the string representation of the message code list.
     * The string representation contains all registered messages
     * without resolving them to the message text in whatever language.
     * 
     * @return string representation of the message code list
     **/
    public String toString() 
    {
        StringWriter writer = new StringWriter();
        toString(new PrintWriter(writer)).flush();
        return writer.toString();
    }

    /**
     * Adds a message to the list.
     * @param messageCode message code of the message to be added.
     * @param messageParams parameters for the message code text (variable placeholders).
     * 
     * @see MessageCode
     */
	public void add(MessageCode messageCode, Object messageParams[])
	{
		// Parameters are stored as given, and duplicate messages are kept in order.
		children.add(new Message(messageCode, messageParams));
	}
	
	/**
	 * Adds the messages of a message code list to the list. 
	 * Method {@link MessageCodeList#getList() getList} can be
	 * called to retrieve the internal list containing the messages
	 * in sequential order.
	 * 
	 * @param list The message code list
	 * 
	 * @see MessageCodeList#getList()
	 */
	public void add(MessageCodeList list)
	{
		// Adds the other list's entries (the same Message objects), not the list itself, so
		// nesting is flattened one level. A null list is ignored.
		if (list != null && list.getList() != null)
			children.addAll(list.getList());
	}

	/**
	 * The method returns the internal list of messages. Each
	 * element holds a message code together with its parameters.
	 * 
	 * @see MessageCode
	 * @see MessageCodeList
	 * 
	 * @return The internal list of messages.
	 */
	public List getList()
	{
		// This is the live list, so changes through it change this list. Anything other than a
		// Message added here makes formatMessage throw ClassCastException.
		return children;
	}

	/**
	 * Writes the messages as a comma separated list enclosed in brackets.
	 * 
	 * @param pw The PrintWriter that will be used to render the list.
	 * 
	 * @return The same PrintWriter object as passed as a parameter.
	 */
	private PrintWriter toString(PrintWriter pw) 
	{
		boolean first = true;
		Iterator iterator;
		
		// An empty list prints "[]"; two entries print "[a, b]".
		pw.print("["); //$NON-NLS-1$
		iterator = children.iterator();
		while (iterator.hasNext())
		{
			if (first == false)
				pw.print(", "); //$NON-NLS-1$
			else
				first = false;
			pw.print(((Message) iterator.next()).code.getCode());
		}
		pw.print("]"); //$NON-NLS-1$
		return pw;
	}

	/**
	 * Formats the message list as a sequential list of nested
	 * xml elements. Each message is formatted and its elements 
	 * are separated by a new line.
	 * 
	 * @param pw The PrintWriter that will be used to render the list.
	 * @param locale Locale that determines in which language the messages are to be formatted.
	 * 
	 * @return The same PrintWriter object as passed as a parameter.
	 * 
	 * @see MessageCodeList#getList()
     * @see MessageCodeList#formatMessage(Locale, Object[])
	 */
	private PrintWriter formatMessage(PrintWriter pw, Locale locale)
	{
		// Output starts with a newline, then a header line with the code and the entry count, one
		// message element per line, and a closing line.
		pw.println();
		pw.print("<MessageList code = \""); //$NON-NLS-1$
		pw.print(getCode());
		pw.print("\" size=\""); //$NON-NLS-1$
		pw.print(children.size());
		pw.println("\">"); //$NON-NLS-1$
		
		for (Iterator iterator = children.iterator(); iterator.hasNext();)
		{
			((Message) iterator.next()).formatMessage(pw, locale).println();
		}
		pw.println("</MessageList>"); //$NON-NLS-1$
		return pw;
	}
}
