package com.ibm.ikf.ist.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**************************************************************************/
/* Sends a serialized command object to a URL and reads back the
/* serialized object returned by the server.
/**************************************************************************/

class SendObjectOverHTTP {

  private final static boolean DEBUG = false;

  private final static String sccsid =
    "com/ibm/ikf/ist/client/SendObjectOverHTTP.java, ikf_ist, ikf3 1.7 02/10/14 17:23:25 @(#)";
  private final static String copyright =
     "Licensed Materials - Property of Contoso\n" +
     "Contoso Enterprise Information Portal  for Multiplatforms V8.1" + 
     "(program number 5724-B43)\n" +
     "(c) Copyright Contoso Ltd. 1998, 2002.  All Rights Reserved.\n" +
     "US Government Users Restricted Rights -\n" +
     "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
     "Contract with Contoso Ltd\n";


  private static Object sendObject(Serializable object,
								   URL connURL,
										   String[] headerNames, 
										   String[] headerValues)
				   throws IOException, ClassNotFoundException {

		URLConnection connection = null;
		ObjectOutputStream objectOut = null;
		InputStream inputStream = null;
		ObjectInputStream objectIn = null;

		connection = connURL.openConnection();

	  connection.setDoInput(true);
	  connection.setDoOutput(true);
	  connection.setUseCaches(false);
	  connection.setRequestProperty("Content-type",
									"application/x-java-serialized-object");
	
	  // if needed set headers for connection
	  if (headerNames != null && headerValues != null) {
		for (int i = 0; i < headerNames.length &&
						i < headerValues.length;
			 i++) {
		  if (headerNames[i] != null && headerValues[i] != null) {
			connection.setRequestProperty(headerNames[i],
										  headerValues[i]);
		  } // if (headerNames[i] != null && headerValues[i] != null)
		} // for (int i = 0; i < headerNames.length &&
		  //          i < headerValues.length;
		  //     i++)
	  } // if (headerNames != null && headerValues != null)

	// At this point the connection is open and has the specified headers.
	// Now, using the outputstream for the connection, we open an output
	// stream and write the object. Afterwards, close the stream.

	boolean completed = false;
	try {
	objectOut = new ObjectOutputStream(connection.getOutputStream());
	objectOut.writeObject(object);
	objectOut.flush();
	objectOut.close();
	objectOut = null;

	// At this point the object has been sent to the server.
	// Now we need to read in the resulting object. Open
	// an input connection, read the object that servlet has
	// sent to the client, close the input stream.

	inputStream = connection.getInputStream();
	objectIn = new ObjectInputStream(inputStream);
	Object returnObject = objectIn.readObject();
	objectIn.close();
	inputStream.close();
	
	completed = true;
	return returnObject;
	} finally {
	  if (!completed) {
		if (objectOut != null) {
		  try { objectOut.close(); } catch (IOException e) { }
		}
		if (objectIn != null) {
		  try { objectIn.close(); } catch (IOException e) { }
		}
		if (inputStream != null) {
		  try { inputStream.close(); } catch (IOException e) { }
		}
		if (connection instanceof HttpURLConnection) {
		  ((HttpURLConnection) connection).disconnect();
		}
	  }
	}

  } // private static Object sendObject(Serializable object, URL connURL, 
	//                                String[] headerNames, 
	//                                String[] headerValues)
    //                  throws IOException, ClassNotFoundException


  static Object sendObject (Serializable object, String url)
	throws IOException, ClassNotFoundException {

	return sendObject(object, new URL(url), null, null);

  } // static Object sendObject (Serializable object, String url)
    //   throws IOException, ClassNotFoundException

  static Object sendObject (Serializable object,
                 		  String url,
                 		  String[] headerNames, 
                 		  String[] headerValues)
                throws IOException, ClassNotFoundException {

    return sendObject(object, new URL(url), headerNames, headerValues);

  } // static Object sendObject (Serializable object, String url,
    //	                        String[] headerNames, 
	//			                String[] headerValues)
	//              throws IOException, ClassNotFoundException

}
