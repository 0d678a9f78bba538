package com.ibm.mm.beans;

import java.util.EventListener;

/**
 *
 * The listener interface for a request event related to user information.
 *
 *
 */
public interface CMBUserRequestListener extends EventListener
{
   /**
    * Invoked when a request for administrative information is made.
    *
    *
    * @param eventData
    *            CMBUserEvent information on the destination servers to use for
    *            a query.
    *
    */
   public void onCMBUserRequest(CMBUserRequestEvent eventData);

}
