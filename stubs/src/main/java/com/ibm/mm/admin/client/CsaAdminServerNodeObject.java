// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaAdminServerNodeObject (the host program is not part of this project).
package com.ibm.mm.admin.client;

import com.ibm.stlsa.common.SajCmnContainerUI;

import javax.swing.JFrame;

/**
 * A library server node (as FeAdminServerNodeObject); the plug-in adds its subtree.
 */
public class CsaAdminServerNodeObject extends CsaNodeObject
{
  public CsaAdminServerNodeObject(String label, JFrame frame, SajCmnContainerUI container)
  {
    super(label, CsaImageLoader.getImage("ServerNodeImg"), CsaImageLoader.getImage("ServerNodeOpenImg"), container);
    setLastTreeNode(false);
  }
}
