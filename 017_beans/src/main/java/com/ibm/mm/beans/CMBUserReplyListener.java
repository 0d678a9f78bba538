package com.ibm.mm.beans;

import java.util.EventListener;

/**
 *
 * The listener interface for a reply event related to user information
 * request.
 *
 *
 */
public interface CMBUserReplyListener extends EventListener
{
   /**
    * Invoked when a reply to the user is returned.
    *
    *
    */
   public void onCMBUserReply(CMBUserReplyEvent userEvent);
}
