// Stands in for the admin client host's class com.ibm.mm.admin.client.authorization.CsaAuthorizationNodeObject (the host program is not part of this project).
package com.ibm.mm.admin.client.authorization;

import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaNodeObject;
import com.ibm.mm.admin.client.CsaResourceManager;
import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.common.SajCmnTreeUI;

/**
 * The host's "Authorization" node in a library server's tree.
 */
public class CsaAuthorizationNodeObject extends CsaNodeObject
{
  public CsaAuthorizationNodeObject(SajCmnFrameUI frame, SajCmnContainerUI container, SajCmnTreeUI tree, SajCmnServer server)
  {
    super((String)CsaResourceManager.getString("AUTHORIZATION"), CsaImageLoader.getImage("HostNodeImg"),
          CsaImageLoader.getImage("HostNodeImg"), container);
  }
}
