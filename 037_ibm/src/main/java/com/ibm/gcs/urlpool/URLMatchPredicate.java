package com.ibm.gcs.urlpool;

import com.ibm.gcs.util.jdp.UnaryPredicate;

import java.net.URL;

/**
URLMatchPredicate evaluates a URL by its parts (protocol, host, port,
file and reference).  Subclasses implement the way that the matching
is done.
*/


public abstract class URLMatchPredicate implements UnaryPredicate {

   public URLMatchPredicate() {
   }

   /**
    * The object must be a URL, or a ClassCastException is thrown. A URL without an explicit port
    * passes "-1", because getPort returns -1 then.
    */
   public boolean execute (Object object) {
      URL url = (URL)object;
      return execute(url.getProtocol(), url.getHost(),
                     String.valueOf(url.getPort()), url.getFile(),
                     url.getRef());
   }

   /**
    * ref is null when the URL has no reference part.
    */
   public abstract boolean execute (String protocol, String host,
                                    String port, String file, String ref);

   private static final String copyright = "Licensed Materials - Property of Example Vendor";

}
