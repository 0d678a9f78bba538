package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.infomining.util.ResourceService;

/**
 * Abstract class to base all InfoMining beans that require a connection.
 * @see CMBInfoMiningBean
 * @see CMBConnectionReplyListener
 */

abstract public class CMBConnectedMiningBean extends CMBInfoMiningBean
                                             implements CMBConnectionReplyListener {


  /**
   * Package-private so subclasses in this package read it directly. It may be null until a
   * connection is set or a reply event arrives.
   */
  CMBConnection connection = null;
  private CMBDataManagement dataManagement = null;

  /**
   * Initializes a CMBConnectedMiningBean.
   * You should not directly use this constructor, instead use the
   * subclasses of CMBConnectedMiningBean for your work.
   *
   */

  protected CMBConnectedMiningBean() {
    super();
  }

  /**
   *  Ensures that the CMBConnectedMiningBean is connected.
   *  A convenience method
   * 
   * @exception CMBNoConnectionException there is no connection
   */

  protected void validateConnection() throws CMBNoConnectionException {
    // Fails with message resource 9500 when the connection is null or reports itself disconnected.
    if (!isConnected())
      throw new CMBNoConnectionException( ResourceService.getExceptionMessage(9500) );
  }


  /**
   * Set the current connection.
   *
   * @param CMBConnection connection the connection
   */

  public void setConnection(CMBConnection connection) {
    this.connection = connection;
  }

  /**
   * Get the current connection.
   * 
   * @return CMBConnection the current connection
   */

  public CMBConnection getConnection() {  
    return connection;
  }


  /**
   * The handler for CMBConnectionReply messages.
   *
   * @param CMBConnectionReplyEvent the connection reply event
   */

  public void onCMBConnectionReply(CMBConnectionReplyEvent event) {
    // Overwrites any connection set through setConnection. The event data must be a CMBConnection
    // or the cast fails.
    connection = (CMBConnection) event.getData();
  }
  
  /**
   * This method will verify if the connection is connected or not.
   *  
   * @return boolean true if connected and false if not connected
   */
  
  protected boolean isConnected(){
    // A null connection counts as not connected rather than failing.
    if (connection==null)
      return false;
    else
      return connection.isConnected();
  }

}
