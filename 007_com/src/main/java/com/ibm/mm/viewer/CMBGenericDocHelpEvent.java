/*
 * Event for a help request that carries nothing beyond its source object; it is the argument type
 * of CMBGenericDocHelpListener.onHelp.
 */
package com.ibm.mm.viewer;

import java.util.EventObject;

public class CMBGenericDocHelpEvent extends EventObject {

  private static final String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

 /**
  * Default constructor.
  *
  * @param source Object which threw the event.
  */
  public CMBGenericDocHelpEvent(Object source) {

    // EventObject rejects a null source with IllegalArgumentException.
    super(source);
  }

}
