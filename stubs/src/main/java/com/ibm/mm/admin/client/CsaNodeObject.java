// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaNodeObject (the host program is not part of this project).
package com.ibm.mm.admin.client;

import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnObject;

import java.awt.Image;

/**
 * A tree node whose contents are listed in the container.
 */
public class CsaNodeObject extends SajCmnObject
{
  protected SajCmnContainerUI container;

  public CsaNodeObject(String label, Image image, Image openImage, SajCmnContainerUI container)
  {
    super(label, image, openImage);
    this.container = container;
  }

  /** Lists the node's contents again. */
  public void refreshList()
  {
    reloadChildren();
    container.reloadContainer();
  }
}
