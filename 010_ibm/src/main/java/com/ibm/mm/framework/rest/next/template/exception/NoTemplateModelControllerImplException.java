/*
 * Unchecked resolution exception for a missing template model controller implementation. Its
 * localized title comes from one fixed message key, looked up through Helper.
 */
package com.ibm.mm.framework.rest.next.template.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

public class NoTemplateModelControllerImplException
  extends ResolutionRuntimeException
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
 
  private static final long serialVersionUID = -678318888432135729L;
  private static final String messageKey = "NO_TEMPLATE_MODEL_CONTROLLER_IMPL"; 

  public NoTemplateModelControllerImplException()
  { 
  }

  /**
   * Keeps the underlying failure as the cause and uses the same fixed title as the no-argument
   * form.
   */
  public NoTemplateModelControllerImplException(Throwable cause)
  {
    super(cause); 
  }

  @Override
  public String getTitle(Locale locale)
  { 
    // No substitution arguments are passed, so the title depends only on the key and the requested
    // locale.
    return Helper.getTitle(messageKey, null, locale); 
  }
}
