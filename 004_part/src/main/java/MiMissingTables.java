/*
 * Shows a modal dialog with a localized table-report heading followed by five fixed table names,
 * and closes it with an OK button. Layout is turned off, so doLayout places both components by
 * hand.
 */
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;

public class MiMissingTables extends javax.swing.JDialog
{
   static final int TAB_WIDTH = 720;
   static final int TAB_HEIGHT = 540;
   JFrame fFrame;

   Cursor originalCursor = getCursor();
   Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);

   JButton           buttonOK	    	    = new JButton(MiResourceManager.getString("MI_OK"));
   JTextArea 	    textTableReport      = new JTextArea(MiResourceManager.getString("MI_TABLE_REPORT"));

   public MiMissingTables(JFrame frame)
   {
      // The dialog is modal, so the show() call at the end of this constructor does not return
      // until OK disposes the dialog or the user closes it.
      super(frame, true);
      fFrame = frame;

      // disable auto layout of components
      getContentPane().setLayout(null);

	  // add OK Button
	  getContentPane().add(buttonOK);
	  // add action listener to button
	  buttonOK.addActionListener(new ActionListener()
	  {
		 public void actionPerformed(ActionEvent menuItem)
		 {
		    dispose();
		 }
	  });

	  // Table Report Information
	  getContentPane().add(textTableReport);
	  textTableReport.setLineWrap(true);
	  textTableReport.setWrapStyleWord(true);
	  // The names follow the resource text, each on its own line indented by a tab.
	  textTableReport.append("\n\n\t" + "SBTNAMES" +
	  						 "\n\t" + "SBTDESCRIPTIONS" + "\n");
	  textTableReport.append("\t" + "SBTGRAVEYARD" +
	  					 "\n\t" + "SBTPROPERTIES" + "\n");
	  textTableReport.append("\t" + "SBTEVENTS" + "\n");

      // This sets the size to 400 by 400 directly; the preferred size of 720 by 540 is not applied
      // by this code.
      setBounds(10, 10, 400, 400);
      show();
   }

   public Dimension getPreferredSize()
   {
      return new Dimension(TAB_WIDTH, TAB_HEIGHT);
   }

   public void doLayout()
   {
	  // The 300-pixel text area ends at y 310, and the button sits below it at y 330, inside the
	  // 400-pixel dialog.
	  textTableReport.setBounds(10, 10, 300, 300);
      buttonOK.setBounds(50, 330, 100, 30);
      super.doLayout();
   }

}
