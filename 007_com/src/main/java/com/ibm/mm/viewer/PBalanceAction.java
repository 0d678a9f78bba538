/*
 * Toolbar action that opens the balance dialog, enabled only while the viewer's canBalance()
 * returns true. Each constructor subscribes it to the viewer's document opened, closed, selected
 * and state-changed events, and every one of those events re-checks canBalance(). When triggered,
 * it sizes the dialog, centers it on the viewer and shows it.
 */
package com.ibm.mm.viewer;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * This action will open the balance dialog.
 *
 * @see CMBGenericDocViewer
 * @see CMBViewerAction
 **/
class PBalanceAction extends CMBViewerAction
	implements CMBGenericDocOpenedListener, CMBGenericDocClosedListener, CMBGenericDocSelectedListener, CMBGenericDocStateChangedListener
{
   public PBalanceAction(CMBGenericDocViewer v)
   {
      super(v);
      initialize();
   }

   public PBalanceAction(CMBGenericDocViewer v, String name)
   {
      super(v, name);
      initialize();
   }

   public PBalanceAction(CMBGenericDocViewer v, String name, Icon i)
   {
      super(v, name, i);
      initialize();
   }

   private void initialize()
   {
      CMBGenericDocViewer v = getViewer();

      // Listeners are registered through getViewer(), so the superclass constructor must already
      // have stored the viewer.
      v.addDocOpenedListener(this);
      v.addDocClosedListener(this);
      v.addDocSelectedListener(this);
      v.addDocStateChangedListener(this);

      // Sets the initial enablement, because no document event may arrive before the action is
      // first displayed.
      setToolStatus();
   }

   private void setToolStatus()
   {
      setEnabled(getViewer().canBalance());
   }

   public void actionPerformed(ActionEvent e)
   {
      CMBGenericDocViewer viewer = getViewer();
      PBalanceDialog balanceDialog = new PBalanceDialog(viewer.getOwningFrame(), viewer);
      // pack() runs before setLocationRelativeTo so centering uses the dialog's final size.
      balanceDialog.pack();
      balanceDialog.setLocationRelativeTo(viewer);
      balanceDialog.show();

      // Ensure the tool status is correct
      viewer.updateToolStates();
   }

   public void genericDocOpened(CMBGenericDocOpenedEvent event)
   {
     setToolStatus();
   }

   public void genericDocClosed(CMBGenericDocClosedEvent event)
   {
      setToolStatus();
   }

   public void genericDocSelected(CMBGenericDocSelectedEvent event)
   {
      setToolStatus();
   }

   public void genericDocStateChanged(CMBGenericDocStateChangedEvent event)
   {
      setToolStatus();
   }
}
