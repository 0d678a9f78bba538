package com.ibm.mm.beans.workflow;

/**
 * Describes an action of the federated workflow service; it has the same properties as the
 * document routing action.
 */
public class CMBWorkFlowAction extends CMBWorkFlowActionICM {
}
