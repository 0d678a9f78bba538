package com.ibm.mm.beans;

import java.util.EventListener;

/**
 * Interface for processing the CMB beans data reply events.
 */
public interface CMBDataReplyListener
  extends EventListener
{

  /**
   * The implementation of onCMBDataReply is required to process
   * CMB beans data reply events.
   *
   * @param dre The CMBDataReplyEvent object.
   */
  public void onCMBDataReply(CMBDataReplyEvent dre);

}
