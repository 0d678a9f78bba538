/*
 * Declares the callbacks a frame host offers to shared UI code. Implementers are told when an
 * object is selected, and they expose their JFrame and current menu bar.
 */
package com.ibm.stlsa.common;

import javax.swing.JFrame;

public interface SajCmnFrameCallback
{
   public static final String copyright =
      "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Acme Corp. 1998, 1999.\nAcme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Acme Corp. 1994, 1999.\n\nLicensed Materials - Property of Acme\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";

   public static final String ibmid = copyright;

   /**
    * Receives the SajCmnObject that was just selected.
    */
   public void actionForObjectSelect( SajCmnObject obj );
   public JFrame getFrameRef();
   /**
    * Returns the menu bar in use at the time of the call.
    */
   public SajCmnMenuBarUI getCurrentMenuBar();
};
