package com.ibm.mm.sdk.common;

/**
 * The default doAction ignores its data, null included. Subclasses override it only when they need
 * an action.
 */
public abstract class dkAbstractWorkFlowUserExit implements dkWorkFlowUserExit
    {

    /**Perform user's custom processing. Does nothing by default.
     */
    public void doAction(Object data)
    {
    }
}
