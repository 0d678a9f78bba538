/*
 * Declares a dkCheckableObject holding workflow actions, read as a dkCollection or as names,
 * replaced wholesale by setWorkFlowActions, or changed one at a time; removal goes by action name.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkWorkFlowActionList extends dkCheckableObject
{
  public abstract dkCollection getWorkFlowActions()
    throws DKException, Exception;

  public abstract String[] listWorkFlowActionNames()
    throws DKException, Exception;

  public abstract void setWorkFlowActions(dkCollection workFlowActions)
    throws DKException, Exception;

  public abstract void addWorkFlowAction(dkWorkFlowAction workFlowAction)
    throws DKException, Exception;

  public abstract void removeWorkFlowAction(String workFlowActionName)
    throws DKException, Exception;

  public abstract void removeAllWorkFlowActions()
    throws DKException, Exception;
}
