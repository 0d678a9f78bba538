/*
 * Declares, as a dkExtension, workflow operations: moving items into, between and out of work
 * baskets and workflows, reading and setting item priorities, listing workflow, work basket and
 * item IDs, and creating, updating, deleting and retrieving work basket and workflow definitions.
 * It holds no code, and every method may throw DKException or any other Exception, so callers must
 * handle both.
 */
package com.ibm.mm.sdk.internal;

public interface PWorkFlowServiceExtDL extends com.ibm.mm.sdk.common.dkExtension {
    /**
     * redirectable comes before priority here and in routeWipItem, while addItem takes priority
     * first; because one is a boolean and the other an int, the compiler rejects a swap.
     */
    public void startWorkFlowItem(java.lang.String itemId,
                                  java.lang.String wfID,
                                  java.lang.String wbID,
                                  boolean redirectable,
                                  int priority)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public void changeWorkFlowItem(java.lang.String itemId, java.lang.String workBasketID)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public void removeWorkFlowItem(java.lang.String itemId)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public void completeWorkFlowItem(java.lang.String itemId)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public void routeWipItem(java.lang.String itemId,
                             java.lang.String workBasketID,
                             boolean redirectable,
                             int priority)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public java.lang.String getNextWorkBasketID(java.lang.String workFlowID)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    /**
     * Unlike getNextWorkBasketID, which takes only the workflow ID and returns an ID string, this
     * method also receives a DKWorkFlowServiceDL and returns a DKWorkBasketDL.
     */
    public com.ibm.mm.sdk.common.DKWorkBasketDL getNextWorkBasket(com.ibm.mm.sdk.common.DKWorkFlowServiceDL wfService, java.lang.String workFlowID)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public int getWorkBasketItemPriority(java.lang.String itemID)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public void setWorkBasketItemPriority(java.lang.String itemID, int itemPriority)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public com.ibm.mm.sdk.common.dkCollection listWorkFlowIDs()
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public com.ibm.mm.sdk.common.dkCollection listWorkBasketIDs()
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public int itemIDType(java.lang.String workBasketID)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public com.ibm.mm.sdk.common.DKWorkManagementInfoDL workManagementInfo(java.lang.String workBasketID)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public void addItem(java.lang.String itemId,
                        java.lang.String workBasketID,
                        int priority,
                        boolean redirectable)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public void removeItem(java.lang.String itemId, java.lang.String workBasketID)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    public java.lang.String getNextHighPriorityItem(java.lang.String workBasketID)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    /**
     * Takes both a priority and a work basket ID, while listItemIDsWF takes only a workflow ID.
     */
    public com.ibm.mm.sdk.common.dkCollection listItemIDs(int priority, java.lang.String workBasketID)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    /**
     * addWB returns a String, and updateWB takes the same seven values after a leading xID. delWB
     * and retrieveWB take just that ID, and retrieveWB shares the PIndexListWFSDL return type with
     * retrieveWF.
     */
    public java.lang.String addWB (String xName, String xDescription, int xMinimum,
                                      boolean xRedirect, boolean xStickyFlag, String xTaskService,
                                      String xTaskType)
                                      throws com.ibm.mm.sdk.common.DKException,Exception;
                                      
    public void updateWB (String xID, String xName, String xDescription, int xMinimum,
                                      boolean xRedirect, boolean xStickyFlag, String xTaskService,
                                      String xTaskType)
                                      throws com.ibm.mm.sdk.common.DKException,Exception;   
                                      
    public void delWB (String xId) throws com.ibm.mm.sdk.common.DKException,Exception;
    
    public PIndexListWFSDL retrieveWB(String xId) throws com.ibm.mm.sdk.common.DKException,Exception;
    
    public com.ibm.mm.sdk.common.dkCollection listItemIDsWF(java.lang.String workFlowID)
            throws com.ibm.mm.sdk.common.DKException, Exception;

    /**
     * Workflows follow the same pattern: updateWF takes addWF's five arguments after an xID.
     * xWorkBasketList is a String array, and the priority and update flag are ints.
     */
    public java.lang.String addWF(String[] xWorkBasketList, String xName, 
                                  String xDescription, int xPriority, int xAllowUpdate)
                                 throws com.ibm.mm.sdk.common.DKException,Exception;
    
    public void updateWF(String xID, String[] xWorkBasketList, String xName, 
                              String xDescription, int xPriority, int xAllowUpdate)
                              throws com.ibm.mm.sdk.common.DKException,Exception;
    
    public void delWF(String xId) throws com.ibm.mm.sdk.common.DKException,Exception;
    
    public PIndexListWFSDL retrieveWF(String xId) throws com.ibm.mm.sdk.common.DKException,Exception;
    
} // PWorkFlowServiceExtDL
