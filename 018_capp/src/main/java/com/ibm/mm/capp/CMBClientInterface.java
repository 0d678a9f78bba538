package com.ibm.mm.capp;

import javax.swing.JFrame;

//***************************************************************************
// Interface : common callbacks of the client application and the client
// applet.
//***************************************************************************

public interface CMBClientInterface
{
   // Gets a text program parameter from the parameter map
   public String getParm(String pKey);
   /**
    * Both implementations log off before closing; the stand-alone one then ends the process.
    */
   public void exitProgram();
   public void displayHelp();
   public JFrame getMainFrame();
}
