package com.ibm.mm.beans.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Dialog for changing the password of the backend server.
 */
class PChangePasswordBackendServerDialog extends JDialog{

  private static final String copyright =
  "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n"+
  "(c) Copyright IBM Corp. 1998, 1999.\n"+
  "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n"+
  "(c) Copyright IBM Corp. 1994, 1999.\n"+
  "\n"+
  "Licensed Materials - Property of IBM\n"+
  "All Rights Reserved.\n"+
  "US Government Users Restricted Rights -\n"+
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
  "Contract with IBM Corporation"; 

   // Disposes the dialog when its window is closed.
   static class SymWindow extends WindowAdapter {
     private PChangePasswordBackendServerDialog adaptee;
     public void windowClosing(WindowEvent event){
       // The adapter only acts when the closing window is the dialog it was built with, and
       // ignores any other source.
       if (event.getSource() == adaptee){
           adaptee.PChangePasswordBackendServerDialog_WindowClosing(event);
       }
     }
     SymWindow(PChangePasswordBackendServerDialog adaptee) {
         this.adaptee = adaptee;
     }
}

  /**
  * Constructs the dialog and initializes the GUI for PChangePasswordBackendServerDialog.
  *
  * @param parent  The Frame that contains this popup.
  */
  public PChangePasswordBackendServerDialog(java.awt.Frame parent){
        super(parent);
        // With a null layout, components keep the absolute positions they are given, which is why
        // addNotify shifts them by the insets.
        getContentPane().setLayout(null);
        // This is the client area size before insets. addNotify later grows it by the frame
        // borders.
        setSize(430,270);
        setTitle("PChangePasswordBackendServerDialog");
        addWindowListener(new SymWindow(this));
    }

public void addNotify() {
  // Record the size of the window prior to calling parents addNotify.
  Dimension size = getSize();

  super.addNotify();

  // addNotify runs again after dispose when the dialog is shown again, so this flag stops the size
  // and positions from being grown twice.
  if (fComponentsAdjusted) {
  return;
  }
  // Adjust components according to the insets
    Insets insets = getInsets();
    // For example, insets of left 4, right 4, top 23 and bottom 4 turn 430 by 270 into 438 by 297.
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    Component [] components = getContentPane().getComponents();
    for (int i = 0; i < components.length; i++) {
      Point location = components[i].getLocation();
      location.translate(insets.left, insets.top);
      components[i].setLocation(location);
    }
    fComponentsAdjusted = true;
  }
  // Used for addNotify check.
  boolean fComponentsAdjusted = false;

  /**
   * Constructs the dialog and initializes the GUI for PChangePasswordBackendServerDialog.
   *
   * @param title  The title of the dialog
   */
  public PChangePasswordBackendServerDialog(String title) {

    // The title set here replaces the class-name title that the Frame constructor sets.
    this();
    setTitle(title);
  }

  /**
   *  Constructs the dialog without a parent frame.
   */
  public PChangePasswordBackendServerDialog() {
    // The cast picks the Frame constructor. A bare null would be ambiguous between the Frame and
    // String constructors.
    this((Frame)null);
  }

  /**
   * Main program to test an instance of this class
   *
   * @param args  unused
   */
  public static void main (String[] args) {
     PChangePasswordBackendServerDialog   calcScores = new PChangePasswordBackendServerDialog();

     calcScores.setVisible(true);
  }
  /**
  * Display the PChangePasswordBackendServerDialog.
  *
  * @param show    True for visible; false for not visible
  */
  public void setVisible (boolean show){

      if (show){
         // Each show moves the dialog back to 50, 50, overriding any position from an earlier
         // showing.
         this.setLocation (50, 50);
    }
    super.setVisible(show);

  }
  void PChangePasswordBackendServerDialog_WindowClosing(WindowEvent event){
     // dispose releases the native window but keeps the object, so the dialog can be shown again.
     dispose ();
  }
}
