/*
 * Contract for code run around a lifecycle. doInit and doTerm take no arguments, while
 * doInitRequest and doTermRequest bracket one servlet request, whose object only doInitRequest
 * receives. InitializerManager forwards each call to every registered implementation.
 */
package com.ibm.mm.framework.rest.initializer;

import javax.servlet.http.HttpServletRequest;

public interface Initializer {

  static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
  ", (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved." +
  " US Government Users Restricted Rights - Use, duplication or disclosure" +
  " restricted by GSA ADP Schedule Contract with Example Vendor.";

          public void doInit();

          public void doTerm();

          /**
           * @param aRequest
           *            The context of the Servlet Request
           */
          public void doInitRequest(HttpServletRequest aRequest);

          public void doTermRequest();

}
