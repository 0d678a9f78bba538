package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBItem;

/**
 * Interface required by the producers of textual content
 * for textual analysis.
 * <p>
 * <tt>getContent</tt> will return a CMBTextDocument
 * <p>
 */

public interface CMBContentProvider {

  /** getContent will take a CMBConnection and a CMBItem 
      and retrieve a CMBTextDocument.
      */
  public CMBTextDocument getContent(CMBConnection connection,
                                    CMBItem item)
                throws CMBContentProviderException;

}
