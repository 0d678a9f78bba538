package com.ibm.mm.viewer.applets;

import java.io.IOException;

/**
 * An HTTP request of the applet was answered with an error status; the message is the status code
 * and the server's reason phrase.
 */
class PHttpException extends IOException
{
   PHttpException (int responseCode, String responseMessage)
   {
      super (responseCode + " " + responseMessage);
   }
}
