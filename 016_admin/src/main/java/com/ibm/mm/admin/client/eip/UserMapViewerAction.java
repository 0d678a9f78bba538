/*
 * Opens the user mapping viewer at most once at a time, giving it the admin icon and centering it.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the user mapping viewer window.
 */
class UserMapViewerAction implements ActionListener
{
      UserMapViewerAction(final FeFSAServer serv) {
      }
      
      public void actionPerformed(ActionEvent aEvent)
      {
        String usermapwin = (String)FeResourceManager.getString("USER_MAPPING_VIEWER_TITLE");
        // The window is registered under its title, so another click while it is registered opens
        // no second copy.
        if (!SajCmnUtilities.isDialogRegistered(usermapwin))
        {
          FeUserMappingViewer usermapWin = new FeUserMappingViewer(usermapwin);
          SajCmnUtilities.registerDialog(usermapWin);
          usermapWin.setIconImage(CsaImageLoader.getImage("CM_Admin_Icon"));
          SajCmnUIUtilities.centerWindow(usermapWin,null);
          usermapWin.setVisible(true);
        }
      }
}
