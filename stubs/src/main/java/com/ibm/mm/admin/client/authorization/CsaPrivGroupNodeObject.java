// Stands in for the admin client host's class com.ibm.mm.admin.client.authorization.CsaPrivGroupNodeObject (the host program is not part of this project).
package com.ibm.mm.admin.client.authorization;

import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaNodeObject;
import com.ibm.mm.admin.client.CsaResourceManager;
import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.common.SajCmnTreeUI;
import javax.swing.JFrame;

/**
 * The host's "Privilege Groups" node in a library server's tree.
 */
public class CsaPrivGroupNodeObject extends CsaNodeObject
{
  public CsaPrivGroupNodeObject(JFrame frame, SajCmnContainerUI container, SajCmnTreeUI tree, SajCmnServer server)
  {
    super((String)CsaResourceManager.getString("PRIV_GROUPS"), CsaImageLoader.getImage("HostNodeImg"),
          CsaImageLoader.getImage("HostNodeImg"), container);
  }
}
