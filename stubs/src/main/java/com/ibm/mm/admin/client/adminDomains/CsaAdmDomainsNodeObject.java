// Stands in for the admin client host's class com.ibm.mm.admin.client.adminDomains.CsaAdmDomainsNodeObject (the host program is not part of this project).
package com.ibm.mm.admin.client.adminDomains;

import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaNodeObject;
import com.ibm.mm.admin.client.CsaResourceManager;
import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.common.SajCmnTreeUI;

/**
 * The host's "Administration Domains" node in a library server's tree.
 */
public class CsaAdmDomainsNodeObject extends CsaNodeObject
{
  public CsaAdmDomainsNodeObject(SajCmnFrameUI frame, SajCmnContainerUI container, SajCmnTreeUI tree, SajCmnServer server)
  {
    super((String)CsaResourceManager.getString("ADMIN_DOMAINS"), CsaImageLoader.getImage("HostNodeImg"),
          CsaImageLoader.getImage("HostNodeImg"), container);
  }
}
