package com.ibm.mm.beans;

import java.util.EventListener;

/**
 * Document request listener interface.
 * <p>This listener interface processes the CMB beans document request events.
 */
public interface CMBDocumentRequestListener
  extends EventListener
{

  /**
   * The implementation of onCMBDocumentRequest method is required.
   *
   * @param drq The CMBDocumentRequestEvent object propagated from CMB beans.
   */
  public void onCMBDocumentRequest(CMBDocumentRequestEvent drq);

}
