package com.ibm.mm.beans;

import java.util.EventListener;

/**
 * The document reply listener interface.
 * <p>This listener interface processes the CM beans document reply events propagated from CM beans.
 */
public interface CMBDocumentReplyListener
  extends EventListener
{

  /**
   * The implementation of onCMBDocumentReply is required to process
   * CMB beans document reply events.
   *
   * @param dre The CMBDocumentReplyEvent object.
   */
  public void onCMBDocumentReply(CMBDocumentReplyEvent dre);

}
