package com.ibm.mm.beans.util;

import com.ibm.mm.beans.CMBExceptionEvent;
import com.ibm.mm.beans.CMBExceptionListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.SoftBevelBorder;

/**
  * This component is a pre-defined GUI implementation for CMBExceptionListener 
  * interface to offer a default error message dialog for a java.Exception 
  * routed by the CMBExceptionEvent object. <br><br>
  * The GUI pane consists of two parts: the exception message area and a
  * box of buttons.<br><br>
  * The exception message area, titled by the WindowTitle property, lists 
  * the lines of the exception message. The method showMessage(java.lang.String)
  * shows any other message in the same area.<br><br>
  * The displayMode property specifies the final consumer of the exception
  * message: either the stack trace is printed out or the message is shown
  * in the default Gui pane. The mute property switches off the beep sounded
  * on exception arrivals.<br><br>
  * The button box holds two control buttons and a check box. The 'Close' 
  * button hides the dialog. The 'Stack' button requests the stack trace
  * to be shown. The 'Mute' check box mutes the beeps.<br><br>
  * If the defaultGuiLiteral property is true, the literal strings used in
  * the GUI are taken from the resources; set it to false to customize them.
  * <br><br>
  *|--------------------------------------------------------------------------|
  *| Properties:                                                              |
  *|--------------------------------------------------------------------------|
  *|WindowTitle              string        Gui top layered panel title
  *|--------------------------------------------------------------------------|
  *|CloseLabel               string        label of the close button
  *|--------------------------------------------------------------------------|
  *|StackLabel               string        label of the stack button
  *|--------------------------------------------------------------------------|
  *|MuteLabel                string        label of the mute box
  *|--------------------------------------------------------------------------|
  *|mute                     boolean       false
  *|--------------------------------------------------------------------------|
  *|displayMode              int           0 for out, 1 for default gui.
  *|--------------------------------------------------------------------------|
  *|defaultGuiLiteral        boolean       false
  *|--------------------------------------------------------------------------|
 */

public class CMBExceptionHandler implements Serializable,
                                            PropertyChangeListener,
                                            CMBExceptionListener,
                                            CMBUtilConstant
{
   ///////////////////////////////////////////////////////////////////////////
   //                          PRIVATE CONSTANT
   ///////////////////////////////////////////////////////////////////////////
   private final String _cmdClose   = "close";                 
   /**
    * These commands let the one shared listener built in initGUI tell the Close and Stack buttons
    * apart; the checks there compare against these fields.
    */
   private final String _cmdStack   = "stack";                 

   //properties: textual items
   private final String _nullMsg    = " ";

   ///////////////////////////////////////////////////////////////////////////
   //                          GUI COMPONENTS
   ///////////////////////////////////////////////////////////////////////////
   private JButton   closeButton         = null;
   private JButton   stackButton         = null;
   private JCheckBox muteBox             = null;

   /**
    * Assigned in initGUI or restored by deserialization. Almost every method dereferences it, so
    * it must exist before any setter or getter runs.
    */
   JDialog     frame             = null;
   private CMBBasePanel mainPane      = null;
   private JPanel       msgPane       = null;

   ///////////////////////////////////////////////////////////////////////////
   //                    PROPERTY VARIABLES
   ///////////////////////////////////////////////////////////////////////////
   private boolean   defaultGui   = true;
   private boolean   mute         = false;
   /**
    * 0 prints the stack trace and 1 shows the dialog. setDisplayMode maps any other value to 0,
    * and initGUI leaves it at 1.
    */
   private int       displayMode  = 0;

   ///////////////////////////////////////////////////////////////////////////
   //                          TRANSIENT
   ///////////////////////////////////////////////////////////////////////////

   transient Exception exception =  null;

   private static final String copyright = 
      "Acme Confidential\n" + 
      "OCO Source Materials\n" + 
      "\n" + 
      "Acme Enterprise Information Portal  " + 
      "for Multiplatforms V8.1  (program number 5724-B43)\n" + 
      "(c ) Copyright Acme Corp. 1998,2002.\n" + 
      "\n" + 
      "The source code for this program is not published or otherwise divested " + 
      "of its trade secrets, \n" + 
      "irrespective of what has been deposited with the U.S. Copyright Office.\n";
   
   
  /**
   * Constructor.
   * It creates the default error dialog.<br>
   */
   public CMBExceptionHandler()
   {
      // initGUI loads the resource literals, then turns defaultGui off and sets mode 1. A new
      // handler therefore shows resource text, accepts custom labels and opens the dialog on
      // exceptions.
      initGUI();
   }

   public void finalize()
   {
       frame.dispose();
   }

   /**
    * This method routes the java exception to outside with an applied
    * message display mode, which can be either <br><b>0</b> for 
    * printing the stack trace or <br><b>1</b> 
    * for the default GUI. It beeps unless muted.
    * @see CMBExceptionListener
    */
   public void onCMBException(CMBExceptionEvent evt) 
   {
        // The event data must be an Exception, or this cast throws ClassCastException. It is kept
        // so the Stack button can show its trace later.
        exception = (Exception) evt.getData();
        if(!mute)
            Toolkit.getDefaultToolkit().beep();
        // Because the dialog is modal, setVisible(true) does not return until the dialog is
        // hidden. A null or empty message
        // is shown as a single space.
        switch(displayMode)
        {
        case 1:
                showMessage(exception.getMessage());
                frame.setVisible(true);
                break;
        default:  
                exception.printStackTrace();
                break;
        }
   }

   /**
    * This method handles a change of the defaultGuiLiteral property and
    * makes the necessary adjustment accordingly.
    * @param e a PropertyChangeEvent object.
    * @see PropertyChangeListener#propertyChange
    */
   public synchronized void propertyChange (PropertyChangeEvent e) 
   {
       String propertyName = e.getPropertyName();
       // Only defaultGuiLiteral is handled and other names are ignored. Its new value must be a
       // Boolean.
       if (propertyName.equals("defaultGuiLiteral"))
       {
          setDefaultGuiLiteral( ((Boolean)e.getNewValue()).booleanValue() );
          return;
       }
   }

   /**
    * Returns an integer representing the target object to which the 
    *  Exception message should be delivered.
    */
    public int getDisplayMode()
    {
        return displayMode;
    }

    /**
     * Determines where to flush the Exception messages as one of the 
     * possibilities: <br><b><B>0 </B> to standard output <br>
     * <b><B>1</B> to the default gui.<br>
     * Any other value is taken as 0.
     *
     * @param mode an int designating the target to be used.
     */
    public void setDisplayMode(int mode)
    {
        // Leaving mode 1 hides an open dialog. Entering mode 1 does not show it; that waits for
        // the next exception or setVisible(true).
        switch(mode)
        {
       case 0:
            displayMode = mode;
            if(frame.isVisible())
              frame.setVisible(false);    
            break;
       case 1:
            displayMode = mode;
            break;
       default:
            displayMode = 0;
            if(frame.isVisible())
                frame.setVisible(false);    
            break;
        }
    }

    /**
     * This method determines whether the GUI itself is using default 
     * literal string taken from the resource file or it is customized 
     * already.
     *
     * @return boolean true for default literal string.
     */
    public boolean isDefaultGuiLiteral()
    {
        return defaultGui;
    }

    /**
     * This method sets if the default literal strings are used for the
     * GUI.
     *
     * @param enable a boolean in which true triggers default mode.
     */
    public void setDefaultGuiLiteral(boolean enable)
    {
       defaultGui = enable;
       // Turning the flag on reloads the title and all three labels from the resources. Turning it
       // off keeps the current text until a setter replaces it.
       if(enable)
            loadDefaultGuiLiteral();
    }

    /**
     * This method returns the title used for the dialog.
     *
     * @return String a title specification.
     */
    public String getWindowTitle()
    {
        return frame.getTitle();
    }
    
    /**
     * This method sets the window title in String format only.
     *
     * @param t a string for a window title.
     */
    public void setWindowTitle(String t)
    {
        // While defaultGui is true the argument is ignored and the resource text is applied again;
        // a null argument leaves the text unchanged. The three label setters follow the same rule.
        if(defaultGui)
            frame.setTitle(CMBUtil.getLiteralString("RID_TITLE_ERROR"));
        else
            if(t != null)
                frame.setTitle(t);
    }
    
    /**
     * This method determines whether the beeping sound effect for 
     * exception arrivals is muted.
     *
     * @return boolean true if muted.
     */
    public boolean isMute()
    {
        return mute;
    }

    /**
     * This method sets mute for the exception arrivals.
     *
     * @param enable a boolean in which true triggers mute.
     */
    public void setMute(boolean enable)
    {
       // If the state changes, setSelected fires the box's item listener, which writes the same
       // value to mute, so the field and the box stay in step.
       muteBox.setSelected(mute = enable);
    }

    /**
     * Gets the label applied to the closing button.
     */
    public String getCloseLabel()
    {
        return closeButton.getText();
    }
    
    /**
     * This method specifies the label of the 'close' button.
     *
     * @param s a String for the label.
     */
    public void setCloseLabel(String s)
    {
        if(defaultGui)
            closeButton.setText(CMBUtil.getLiteralString("RID_CLOSE"));
        else
            if(s != null)
                closeButton.setText(s);
    }

    /**
     * This method retrieves the label of the mute box.
     * @return String a label string.
     */
    public String getMuteLabel()
    {
        return muteBox.getText();
    }
    
    /**
     * This method sets the label of the mute box.
     *
     * @param s a String for a label.
     */
    public void setMuteLabel(String s)
    {
        if(defaultGui)
            muteBox.setText(CMBUtil.getLiteralString("RID_MUTE"));
        else
            if(s != null)
                muteBox.setText(s);
    }

    /**
     * This method retrieves the label of the stack button.
     * @return String a label string.
     */
    public String getStackLabel()
    {
        return stackButton.getText();
    }
    
    /**
     * This method sets the label of the stack button.
     *
     * @param s a String for a label.
     */
    public void setStackLabel(String s)
    {
        if(defaultGui)
            stackButton.setText(CMBUtil.getLiteralString("RID_STACK"));
        else
            if(s != null)
                stackButton.setText(s);
    }
  //////////////////////// OVERLOADED METHODS ////////////////////////////

  /**
   * This method shows the given message in the GUI message list, one
   * label per line.
   * @param msg the error message to be put into GUI message list.
   */
   public void showMessage(String msg)
   {
      JLabel l = null;

      // clean up the previous miscellaneous legacies of exception
      // stacked message lables.
      msgPane.removeAll();

      if(msg == null || msg.length() == 0)
            msg = _nullMsg;

      Dimension dim = new Dimension(1,10);
      // Delimiters come back as tokens. "a\n\nb" yields a, \n, \n, b: the second break in a row
      // adds a 1x10 rigid area between the two labels.
      StringTokenizer st = new StringTokenizer(msg, "\n", true);
      int tlen = st.countTokens();
      String thisToken = "";
      int breaks = 0;
      // one label per line; consecutive line breaks add vertical space
      for (int i = 0; i < tlen; i++) 
      {
         thisToken = st.nextToken();
         if (thisToken.equals("\n")) 
         { //is a line break
             if(++breaks > 1)
             {
                 //blank line: add a vertical gap
                 msgPane.add(Box.createRigidArea(dim));
             }
         }
         else  
         {
              l = new JLabel(thisToken);
              msgPane.add(l);
              breaks = 0;
         }
      }
      // Lays out the new labels, then repaints the dialog so they appear.
      msgPane.validate();
      frame.repaint();
   }

  /**
   * This method offers to show the stacked trace messages for the 
   * Exception passed in.
   * @param t an Exception object whose stack trace is shown.
   */
  public  void showStack(Exception t)
  {
      if(t == null)
          return;

      //converts the trace object into buffered string
      StringWriter sw = new StringWriter();
      t.printStackTrace(new PrintWriter(sw, true));
      String msg = sw.toString();
      String broken = "";
      // Each tab becomes two spaces; for example "\tat X.m" is shown as "  at X.m".
      StringTokenizer st = new StringTokenizer(msg, "\t", true);
      int tlen = st.countTokens();
      String thisToken = "";
      //replace all '\t' tab characters into string of marked spaces
      for (int i = 0; i < tlen; i++) 
      {
         thisToken = st.nextToken();
         if (thisToken.equals("\t")) 
         { //is a tab
            broken += "  ";
         }
         else  
             broken += thisToken;
         
      }
      // showMessage splits the trace into lines, and it replaces whatever message was shown
      // before.
      showMessage(broken);
      if(!mute)
        Toolkit.getDefaultToolkit().beep();
  }

    /**
     * This method shows or hides the GUI pane when the display mode
     * is the default gui.
     * @param b boolean true to show the pane.
     */
    public void setVisible(boolean b)
    {
        // Has no effect unless the mode is 1, so in mode 0 this never opens the dialog.
        if(displayMode == 1)
            frame.setVisible(b); 
    }

    /**
     * This method offers an calling interface to determine if the 
     * GUI is visible.
     * @return boolean true for visible.
     */
    public boolean isVisible()
    {
        return frame.isVisible();
    }

    /**
     * Returns the rootnode of this component.
     * @return an awt component.
     */
    public Component getRootNode()
    {
        return frame;
    }

  ///////////////////////////////////////////////////////////////////////////
  //                          PRIVATE UTILITIES
  ///////////////////////////////////////////////////////////////////////////
   private void writeObject(java.io.ObjectOutputStream out)
      throws IOException {
      // The message labels are dropped before writing. This also clears the live dialog, and a
      // deserialized handler starts with an empty list.
      msgPane.removeAll();
      out.defaultWriteObject();
   }

   private void readObject(ObjectInputStream in) throws Exception
   {
        // exception is transient and comes back null, so Stack does nothing until the next event
        // arrives.
        in.defaultReadObject();
        if(defaultGui)
            loadDefaultGuiLiteral();
        // A handler saved in mode 1 shows its dialog as soon as it is read.
        if(displayMode == 1)
            frame.setVisible(true);
   }

   private void loadDefaultGuiLiteral()
   {
      closeButton.setText(CMBUtil.getLiteralString("RID_CLOSE"));
      stackButton.setText(CMBUtil.getLiteralString("RID_STACK"));
      muteBox.setText(CMBUtil.getLiteralString("RID_MUTE"));
      frame.setTitle(CMBUtil.getLiteralString("RID_TITLE_ERROR"));
   }

  /**
   * The method initializes the GUI of the exception handler.
   */
   private void initGUI()
   {
      frame = new JDialog();
      mainPane = new CMBBasePanel();

      //to specify this window as system modal
      frame.setModal(true);

    /////////////////// Add the button panel to the main panel /////////////
      //1-----close
      closeButton = new JButton()
       {public Insets getInsets() 
          {return new Insets(6,6,6,6);}
       };
      //1-----stack
      stackButton = new JButton()
       {public Insets getInsets() 
          {return new Insets(6,6,6,6);}
       };

      //add the specific command to these control buttons
      closeButton.setActionCommand(_cmdClose);
      stackButton.setActionCommand(_cmdStack);
      // One listener serves both buttons and dispatches on the action command.
      CMBActionAdapter al = new CMBActionAdapter()
       {
     public void actionPerformed(ActionEvent e)
     {
        String cmd = e.getActionCommand();

        if (cmd.equals(_cmdClose)) 
        {
           frame.setVisible(false);
        } 
        else if (cmd.equals(_cmdStack) )
        {
            showStack(exception);
        } 
      } //action
       };//listener;

      //now implement the adapter
      closeButton.addActionListener(al);
      stackButton.addActionListener(al);

    //-----------------------------
      muteBox = new JCheckBox();

      //------------------set the mute
      CMBItemAdapter il = new CMBItemAdapter()
      {
          public  void itemStateChanged(ItemEvent e)
          {
              // Keeps mute in step with the box when the user toggles it.
              mute = (e.getStateChange() == ItemEvent.SELECTED) ? true:false;
          }
      };//listener
      muteBox.addItemListener(il);

      //----set SoftBevelBorder
      SoftBevelBorder bevelBorder = new SoftBevelBorder(SoftBevelBorder.RAISED);
      // One border instance is shared by both buttons.
      closeButton.setBorder(bevelBorder); stackButton.setBorder(bevelBorder);

      //----add buttons to the button panel
      JPanel pButton = new JPanel();
      // One row of four equal cells with 4-pixel horizontal gaps. The empty label fills the third
      // cell, so the check box ends up in the last cell.
      pButton.setLayout(new GridLayout(1,4,4,0));
      pButton.add( closeButton );
      pButton.add( stackButton );
      pButton.add(new JLabel(""));
      pButton.add( muteBox );

      mainPane.addBottomPanel(pButton);

    /////////////// Set up popup GUI for displaying message //////////////
    msgPane = new JPanel() 
      { public Insets getInsets()
          {
              // Fixed 40-pixel margins around the message labels.
              return new Insets(40,40,40,40);
          }
      };
     msgPane.setLayout( new BoxLayout(msgPane, BoxLayout.Y_AXIS)); 
     //create scrollpane in which holds the message panel
     JScrollPane pane = new JScrollPane()
     { 
        // A fixed preferred size of 540x320, so pack() sizes the dialog from this value however
        // long the message is. Longer messages scroll.
        public Dimension  getPreferredSize()
        {return new Dimension(540,320);}
        public float getAlignmentX()
        {return Component.LEFT_ALIGNMENT;}
     };
     pane.getViewport().add(msgPane);

     //add this scroll pane at the center of the mainPane
     mainPane.addCenterPanel(pane);
     //the first part of initialization utility ends here

    /////////////// display properties calling this method /////////////
    loadDefaultGuiLiteral();
      //set the frame
    frame.getContentPane().add(mainPane,BorderLayout.CENTER);
    frame.pack();
    CMBUtil.setLocation(frame, 0);
    // Cleared only after the literals are loaded, so the title and label setters accept custom
    // text from here on. The resource text stays until it is replaced.
    defaultGui = false;
    // Starts in mode 1, so exceptions open the dialog instead of printing.
    setDisplayMode(1);
   }
}
