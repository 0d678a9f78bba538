// Stands in for the admin client host's class com.ibm.mm.admin.client.workflow.FeWFWorkflowDefNodeObject (the host program is not part of this project).
package com.ibm.mm.admin.client.workflow;

import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaNodeObject;
import com.ibm.mm.admin.client.CsaResourceManager;
import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.common.SajCmnTreeUI;

/**
 * The host's "Workflow Processes" node in a library server's tree.
 */
public class FeWFWorkflowDefNodeObject extends CsaNodeObject
{
  public FeWFWorkflowDefNodeObject(SajCmnFrameUI frame, SajCmnContainerUI container, SajCmnTreeUI tree, SajCmnServer server)
  {
    super((String)CsaResourceManager.getString("WF_PROCESSES"), CsaImageLoader.getImage("HostNodeImg"),
          CsaImageLoader.getImage("HostNodeImg"), container);
  }
}
