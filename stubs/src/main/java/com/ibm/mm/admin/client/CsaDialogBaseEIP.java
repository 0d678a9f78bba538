// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaDialogBaseEIP (the host program is not part of this project).
package com.ibm.mm.admin.client;

import com.ibm.stlsa.swing.SajCmnCommonDialog;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Base of the modeless OK/Cancel/Apply/Help dialogs (their openers register them, hand them their list models
 * and show them after the constructor): a SajCmnCommonDialog with the dialog's
 * completeness flag and its help panel.
 */
public class CsaDialogBaseEIP extends SajCmnCommonDialog
{
  /** True when the user's entries are complete enough for OK. */
  protected boolean completeState = false;

  protected int helpPanelID = 0;

  /** The dialog this one was opened from, if any. */
  protected Dialog parentDialog = null;

  public CsaDialogBaseEIP(Frame frame, String title)
  {
    super(frame, title, false);
  }

  public CsaDialogBaseEIP(Frame frame, Dialog parent, String title)
  {
    this(frame, title);
    parentDialog = parent;
  }

  public Dialog getParentDialog()
  {
    return parentDialog;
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
