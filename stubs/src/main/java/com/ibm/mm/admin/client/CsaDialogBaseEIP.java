// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaDialogBaseEIP (the host program is not part of this project).
package com.ibm.mm.admin.client;

import com.ibm.stlsa.swing.SajCmnCommonDialog;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Base of the modal OK/Cancel/Apply/Help dialogs: a SajCmnCommonDialog with its help panel.
 */
public class CsaDialogBaseEIP extends SajCmnCommonDialog
{
  protected int helpPanelID = 0;

  public CsaDialogBaseEIP(Frame frame, String title)
  {
    super(frame, title, true);
  }

  public CsaDialogBaseEIP(Frame frame, Dialog parent, String title)
  {
    this(frame, title);
  }

  protected void setHelpButtonVisible(boolean visible)
  {
    helpButton.setVisible(visible);
  }

  public void setHelpPanelID(int id)
  {
    helpPanelID = id;
  }
}
