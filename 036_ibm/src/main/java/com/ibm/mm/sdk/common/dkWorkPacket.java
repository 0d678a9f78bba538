package com.ibm.mm.sdk.common;

/*******************************************************************************
*
*   The dkWorkPacket interface manages work packets.

<br> Use methods from the dkWorkPacket interface to do the following tasks:
<ul> <li>Set identifying the workflow user ID that caused an event raise.
  <li>Set a timestamp of the event.
  <li>Set and retrieve the workflow priority of the item referenced by the event.
  <li>Set the workflow template name to which the item is associated.
   <li>Add, retrieve, and remove items from the work packet.
</ul>
*                                                                        <p>
*******************************************************************************/
public interface dkWorkPacket extends dkCheckableObject
{
    /**
     * Retrieves the identifying workflow user ID that caused an event raise.
     *
     * @return String - identifying workflow user ID that caused an event raise.
     */
    public String getUserid() throws DKException, Exception;

    /**
     * Sets the identifying workflow user ID that caused an event raise.
     * @param userid String - the workflow user ID.
     */
    public void setUserid(String userid) throws DKException, Exception;

    /**
     * Retrieves the timestamp of this work packet. It represents time and date
     * information about the event that the work packet refers to.
     *
     * @return DKTimestamp - timestamp of this work packet.
     */
    public com.ibm.mm.sdk.common.DKTimestamp getTimestamp() throws DKException, Exception;

    /**
     * Sets the timestamp of this work packet. It represents time and date
     * information about the event that the work packet refers to.
     *
     * @param ts (com.ibm.mm.sdk.common.DKTimestamp) - timestamp of this work packet.
     */
    public void setTimestamp(DKTimestamp ts) throws DKException, Exception;

    /**
     * Returns the workflow priority of the item referenced by the event.
     *
     * @return int -  workflow priority of the item referenced by the event.
     */
    public int getPriority() throws DKException, Exception;

    /**
     * Sets the workflow priority of the item referenced by the event.
     */
    public void setPriority(int priority) throws DKException, Exception;

    /**
     * Returns the workflow template name to which the item is associated.
     *
     * @return String - the workflow template name.
     */
    public String getWFTemplateName() throws DKException, Exception;

    /**
     * Sets the workflow template name to which the item is associated.
     *
     * @param templateName String - the workflow template name.
     */
    public void setWFTemplateName(String templateName) throws DKException, Exception;

    /**
     * Adds items to this work packet.
     * @param doc object identifier to add to the work packet.
     */
    public void addItem(DKPid doc) throws DKException, Exception;

    /**
     * Adds items to this work packet.
     * @param doc object identifier to add to the work packet.
     */
    public void addItem(String doc) throws DKException, Exception;

    /**
     * Removes an item from this work packet.
     * @param doc object identifier to remove from the work packet.
     */
    public void removeItem(DKPid doc) throws DKException, Exception;

    /**
     * Removes an item from this work packet.
     * @param doc object identifier to remove from the work packet.
     */
    public void removeItem(String doc) throws DKException, Exception;

    /**
     * Returns the item references for items currently in the work packet.
     *
     * @return String[] - an array of the item references.
     */
    public String[] getItemIDs() throws DKException, Exception;

    /**
     * Returns the items currently in the work packet.
     *
     * @return dkCollection - a collection of the items.
     */
    public dkCollection getItems() throws DKException, Exception;

}
