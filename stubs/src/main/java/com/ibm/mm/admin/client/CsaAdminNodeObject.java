// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaAdminNodeObject (the host program is not part of this project).
package com.ibm.mm.admin.client;

import com.ibm.stlsa.common.SajCmnContainerUI;

import javax.swing.JFrame;

/**
 * The root node of a plug-in's tree; the library servers are its children.
 */
public class CsaAdminNodeObject extends CsaNodeObject
{
  public CsaAdminNodeObject(String label, JFrame frame, SajCmnContainerUI container)
  {
    super(label, CsaImageLoader.getImage("AdminNodeImg"), CsaImageLoader.getImage("AdminNodeImg"), container);
  }
}
