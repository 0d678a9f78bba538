/*
 * Resolution exception for a template that could not be found. It carries one caller-supplied
 * string, which is substituted into its localized title, and it reports status 404.
 */
package com.ibm.mm.framework.rest.next.template.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

public class TemplateNotFoundException
  extends ResolutionException
{ 
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   
  private static final long serialVersionUID = 3324630796534902299L;
  private static final String messageKey = "SPACE_NOT_FOUND_1"; 

  /**
   * Stored as given, null included, and read back only through getParameter.
   */
  private final String param;

  public TemplateNotFoundException(String param)
  {
    this.param = param;
  }

  public TemplateNotFoundException(Throwable cause, String param)
  {
    super(cause);
    this.param = param;
  }

  /**
   * For new TemplateNotFoundException("t1"), the title comes from Helper.getTitle(messageKey,
   * {"t1"}, locale).
   */
  public String getTitle(Locale locale)
  { 
    return Helper.getTitle(messageKey, new Object[] { getParameter() }, locale);
  }

  /**
   * Protected so a subclass can change what value is placed into the title.
   */
  protected String getParameter()
  {
    return this.param;
  }


  /**
   * Always 404, the HTTP not-found status, whatever the parameter or cause.
   */
  public int getStatus()
  {
    return 404;
  }
}
