/*
 * Builds a print-options dialog that collects whether to include annotations, a zoom choice and,
 * optionally, a page format, and hands them back through package-visible fields. The shorter
 * constructors make it modal. The constructor loads zoom labels from the viewer's configuration,
 * falls back to message text when that yields nothing, preselects the fit-page entry, and wires
 * listeners to the buttons, combo and Escape key. OK copies the checkbox state and sets result to
 * RESULT_TRUE, and Cancel and Escape set RESULT_FALSE. The caller then reads result, bIncludeAnno,
 * zoomOptionIndex, zoomOption and pageFormat once the dialog is hidden. Layout and button order
 * flip for right-to-left locales.
 */
package com.ibm.mm.viewer;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

class PPrintDialog extends JDialog
{
   private static final String copyright =
      "Licensed Materials - Property of Example Corp\n" +
      "\u00A9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation\n";

   /**
    * Supplies the configured zoom-option list through getConfigPropertyOrMessage, so it must be
    * non-null before getZoomOptions(true) runs in the constructor.
    */
   private CMBGenericDocViewer viewer = null; //used to get the configured print properties
   private Hashtable printProperties = null;

   /**
    * Null until a constructor supplies it or Page Setup creates one; callers read it after the
    * dialog closes.
    */
   PageFormat pageFormat = null; //page format

   //options
   boolean bIncludeAnno = false; //. should we include annotations

   //zoom
   int zoomOptionIndex = 0; //.the zoom options selected
   String zoomOption = null;

   //result
   private int iFitPage = 0; //index into array for fitPage which is the default selection
   /**
    * Starts as RESULT_FALSE and becomes RESULT_TRUE only in ok_clicked, so a caller can test it
    * after a modal show returns.
    */
   int result = RESULT_FALSE;
   static final int RESULT_TRUE = 1;
   static final int RESULT_FALSE = 0;

   short nZoomType = 0;

   //constructor
   PPrintDialog(String _title, CMBGenericDocViewer _viewer)
   {
      // Uses a null owner frame and modal true; the title comes from the caller.
      this((Frame)null, _title, true, _viewer);
   } //.end consructor

   //constructor
   PPrintDialog(Frame _parent, String _title, PageFormat _pageFormat, CMBGenericDocViewer _viewer)
   {
      this(_parent, _title, true, _viewer);
      // Assigned after chaining, so the constructor body has already run with a null pageFormat;
      // Page Setup then starts from this format instead of the printer default.
      this.pageFormat = _pageFormat;
   } //.end consructor

   //constructor
   PPrintDialog(CMBGenericDocViewer _viewer) {
      // Same as the previous constructor, but the title is read from the message key
      // printDialog.Title.
      this((Frame)null, 
           PViewerUtilities.getMessage("printDialog.Title"), 
           true, _viewer);
   }
   
   //constructor
   PPrintDialog(Frame _parent, String _title, boolean _modal, CMBGenericDocViewer _viewer)
   {
      super(_parent, _title, _modal);
      viewer = _viewer;
      boolean isLTR = PViewerUtilities.isLeftToRight();

      ComponentOrientation boxAlign = 
         ComponentOrientation.LEFT_TO_RIGHT;
      float align = 0;
      // For BoxLayout children an alignment of 1 means right-aligned and 0 means left-aligned, so
      // right-to-left locales push every box to the right edge.
      if (!isLTR)
      {
         boxAlign = ComponentOrientation.RIGHT_TO_LEFT;
         align = 1;
      }
      int sText1 = 16;
      int sText2 = 8;

      //set the default print properties
      setPrintProperties(printProperties);

      //overall box
      JPanel overallBox = new JPanel();
      overallBox.setLayout(new BoxLayout(overallBox, BoxLayout.Y_AXIS));
      overallBox.setBorder(new EmptyBorder(5, 5, 5, 5));

      //all the boxes
      optionBox = new JPanel();
      zoomBox = new JPanel();
      buttonBox = new JPanel();

      //option box
      optionBox.setLayout(new BoxLayout(optionBox, BoxLayout.Y_AXIS));
      optionBox.setAlignmentX(align);
      optionBox.setBorder(new EmptyBorder(5, 5, 2, 5));

      optionLabel = new JLabel(PViewerUtilities.getMessage("printDialog.options.Title"));
      optionLabel.setAlignmentX(align);
      optionLabel.setComponentOrientation(boxAlign);
      optionBox.add(optionLabel);

      includeAnnoCheckBox =
         new JCheckBox(PViewerUtilities.getMessage("printDialog.options.AnnoLabel"));
      includeAnnoCheckBox.setAlignmentX(align);
      // charAt(0) requires the mnemonic message to be non-empty, otherwise
      // StringIndexOutOfBoundsException stops construction; the same holds for the other mnemonic
      // lookups.
      includeAnnoCheckBox.setMnemonic(PViewerUtilities.getMessage("printDialog.options.AnnoLabel.mnemonic").charAt(0));
      includeAnnoCheckBox.setComponentOrientation(boxAlign);
      optionBox.add(includeAnnoCheckBox);
      overallBox.add(optionBox);

      //zoom box
      zoomBox.setLayout(new BoxLayout(zoomBox, BoxLayout.Y_AXIS));
      zoomBox.setAlignmentX(align);
      zoomBox.setBorder(new EmptyBorder(2, 5, 5, 5));
      zoomLabel = new JLabel(PViewerUtilities.getMessage("DocumentViewer.ZoomCustomMessage"));
      // The displayed mnemonic together with setLabelFor lets the Alt key combination move focus
      // to the zoom combo.
      zoomLabel.setDisplayedMnemonic(PViewerUtilities.getMessage("DocumentViewer.ZoomCustomMessage.mnemonic").charAt(0));
      zoomLabel.setAlignmentX(align);
      zoomLabel.setComponentOrientation(boxAlign);
      zoomBox.add(zoomLabel);

      // Reads the zoom list from the viewer's configuration first; this call also sets iFitPage,
      // which the default selection below relies on.
      Object[] zoomOptions = getZoomOptions(true);

      // An absent property gives null, and a list whose lookups all fail gives an empty array;
      // either case logs the key and reloads from message text, which also recomputes iFitPage for
      // the new list.
      if ((zoomOptions == null) || (zoomOptions.length < 1))
      {
         System.out.println(PViewerUtilities.getMessage("DocumentViewer.InvalidPropertyValue", new Object[] {"printDialog.ZoomOptions.items"}));
         //fall back to using the messages from the message properties file
         zoomOptions = getZoomOptions(false);
      }
      zoomCombo = new JComboBox(zoomOptions);
      zoomLabel.setLabelFor(zoomCombo);
      zoomCombo.setAlignmentX(align);
      zoomCombo.setComponentOrientation(boxAlign);
      ListCellRenderer lcr = zoomCombo.getRenderer();
      // The renderer is a separate component, so it gets the orientation too for right-to-left
      // text in the drop-down list; other renderer types are left as they are.
      if (lcr instanceof BasicComboBoxRenderer)
      {
         BasicComboBoxRenderer bcbr = (BasicComboBoxRenderer)lcr;
         bcbr.setComponentOrientation(boxAlign);
      }

      // Default zoom is the fit-page item, or the last item if there are fewer items
      int nSelectedIdx = zoomCombo.getItemCount()-1;
      // Example: 6 items with fit page at index 3 selects 3. When set from the list, iFitPage is
      // always below the item count, so the clamp only matters for an empty combo: count-1 is -1,
      // which is kept and clears the selection.
      nSelectedIdx = nSelectedIdx>=iFitPage ? iFitPage : nSelectedIdx;

      zoomCombo.setSelectedIndex(nSelectedIdx);
      // Initialize zoom values
      zoomOptionIndex = zoomCombo.getSelectedIndex();
      // The cast requires each zoom option to be a String; with no selection this stays null.
      zoomOption = (String)zoomCombo.getSelectedItem();
      zoomLabel.setLabelFor(zoomCombo);

      zoomBox.add(zoomCombo);
      overallBox.add(zoomBox);

      //button box
      buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.X_AXIS));
      buttonBox.setAlignmentX(align);
      buttonBox.setBorder(new EmptyBorder(5, 5, 5, 5));

      JPanel p1 = new JPanel();
      p1.setLayout(new FlowLayout(FlowLayout.LEFT));

      JPanel p2 = new JPanel();
      p2.setLayout(new FlowLayout(FlowLayout.RIGHT));

      okButton = new JButton(PViewerUtilities.getMessage("printDialog.button.OK"));
      cancelButton = new JButton(PViewerUtilities.getMessage("printDialog.button.Cancel"));
      pageSettingsButton = new JButton(PViewerUtilities.getMessage("printDialog.button.PageSetup"));
      p1.add(pageSettingsButton);
      // In left-to-right layouts Page Setup sits at the start and OK precedes Cancel;
      // right-to-left reverses both the panel order and the OK/Cancel order.
      if (isLTR)
      {
         p2.add(okButton);
         p2.add(cancelButton);
         buttonBox.add(p1);
         buttonBox.add(p2);
      }
      else
      {
         p2.add(cancelButton);
         p2.add(okButton);
         buttonBox.add(p2);
         buttonBox.add(p1);
      }
      overallBox.add(buttonBox);

      pageSettingsButton.setMnemonic(PViewerUtilities.getMessage("printDialog.button.PageSetup.mnemonic").charAt(0));

      getContentPane().add(overallBox);
      // pack makes the dialog displayable if it is not yet, which runs the addNotify override
      // below.
      pack();

      SymWindow aSymWindow = new SymWindow();
      // Only a window-closing handler is attached; it disposes the dialog without touching result.
      this.addWindowListener(aSymWindow);

      // Escape closes the dialog as a cancel
      AbstractAction aa = new AbstractAction()
      {
         public void actionPerformed(ActionEvent ev) {cancel_clicked();}
      };
      // WHEN_IN_FOCUSED_WINDOW makes Escape act as Cancel whichever child has focus.
      this.getRootPane().registerKeyboardAction(aa,
                                                   KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),
                                                JComponent.WHEN_IN_FOCUSED_WINDOW);

      okButton.addActionListener( new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {ok_clicked();}
         }
      );
      // Enter anywhere in the dialog triggers OK through the root pane's default button.
      this.getRootPane().setDefaultButton(okButton);

      cancelButton.addActionListener( new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {cancel_clicked();}
         }
      );

      pageSettingsButton.addActionListener( new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {pageSetup_clicked();}
         }
      );

      // Keeps zoomOptionIndex and zoomOption current on each selection, so ok_clicked does not
      // need to read the combo.
      zoomCombo.addActionListener( new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {zoomCombo_SelectionChanged(e);}
         }
      );


   } //.end consructor PPrintDialog

   /**
    * Splits the comma-separated list under printDialog.ZoomOptions.items into message keys and
    * resolves each one, either from the viewer's configuration or from message text. Keys that
    * resolve to null are logged and skipped, so indexes refer only to the kept options. Returns
    * null when the list property itself is null.
    */
   private Object[] getZoomOptions(boolean fromProperties) 
   {
      Vector vZoomValues = new Vector();
      Object[] zoomOptions = null;
      String msgName=null;
      
      String propertyValue = null;
      if (fromProperties)
         propertyValue = viewer.getConfigPropertyOrMessage("printDialog.ZoomOptions.items");
      else
         propertyValue = PViewerUtilities.getMessage("printDialog.ZoomOptions.items");

      Object zoomOption = null;
      // Reset on each call so a fallback reload cannot keep an index from the first list; with no
      // fit-page key the default stays 0.
      iFitPage = 0;
      if (propertyValue != null)
      {
         POptionPane op = null;
         StringTokenizer stok = new StringTokenizer(propertyValue, ",");
         zoomOptions = new Object[stok.countTokens()];
         //now extract each of the tokens
         String token = null;
         while (stok.hasMoreTokens())
         {
            token = stok.nextToken();
            //each token is a message name; look up its value
            if (fromProperties)
               zoomOption = viewer.getConfigPropertyOrMessage(token);
            else
               zoomOption = PViewerUtilities.getMessage(token);
            if (zoomOption != null)
            {
               if (token.equalsIgnoreCase("zoom.item.FitPage"))
                   iFitPage = vZoomValues.size();
               vZoomValues.add(zoomOption);
            }
            else
            {
               System.out.println(PViewerUtilities.getMessage("DocumentViewer.InvalidPropertyValue", new Object[] {token}));
            }
         } //.end while hastokens
         zoomOptions = vZoomValues.toArray();
       
      } //  .end if (propertyValue!=null)
      return zoomOptions;
   }

   /**
    * Grows the dialog by its frame insets and shifts each content-pane child by the top-left
    * inset, only once per dialog because fComponentsAdjusted stays set for later addNotify calls.
    */
   public void addNotify()
   {
      // Record the size of the window prior to calling parents addNotify.
      Dimension d = getSize();

      super.addNotify();

      // Later calls, for example after dispose and a new show, return here so the insets are not
      // added twice.
      if (fComponentsAdjusted)
         return;

      // Adjust components according to the insets
      Insets insets = getInsets();
      setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
      Component components[] = getContentPane().getComponents();
      for (int i = 0; i < components.length; i++)
      {
         Point p = components[i].getLocation();
         p.translate(insets.left, insets.top);
         components[i].setLocation(p);
      }
      fComponentsAdjusted = true;
   }
   // Used for addNotify check.
   boolean fComponentsAdjusted = false;

   //Shows or hides the component depending on the boolean flag b.
   public void setVisible(boolean b)
   {
      // Each show puts the dialog at screen position 50,50, overriding any earlier placement.
      if (b)
      {
         setLocation(50, 50);
      }
      super.setVisible(b);
   }

   class SymWindow extends java.awt.event.WindowAdapter
   {
      public void windowClosing(java.awt.event.WindowEvent event)
      {
         Object object = event.getSource();
         // Reacts only when the closing window is this dialog.
         if (object == PPrintDialog.this)
            PPrintDialog_WindowClosing(event);
      }
   }

   void PPrintDialog_WindowClosing(java.awt.event.WindowEvent event)
   {
      // result keeps whatever value it had, which is RESULT_FALSE unless OK was pressed during an
      // earlier showing.
      dispose();  //.release the resources
   }

   //set the properties for this dialog
   public void setPrintProperties(Hashtable _table)
   {
      // A null table creates a fresh empty one instead of storing null, so getPrintProperties does
      // not hand out null after this.
      if (_table != null)
         printProperties = _table;
      else
         setDefaultPrintProperties();
      return;
   }

   public Hashtable getPrintProperties()
   {
      //set the defaults if there are no properties set
      if (printProperties == null)
         setDefaultPrintProperties();
      return printProperties;
   }

   //set the default properties for this dialog
   public void setDefaultPrintProperties()
   {
      // Replaces any table set earlier with a new empty one.
      printProperties = new Hashtable();
      return;
   }

   private void ok_clicked()
   {
      // Only OK copies the checkbox into bIncludeAnno; Cancel leaves the earlier value.
      result = RESULT_TRUE;
      //copy the selected print options into the appropriate member variables
      //to be retrieved by the caller of PrintDialog
      bIncludeAnno = includeAnnoCheckBox.isSelected();
      // Hiding rather than disposing ends a modal show so the caller can read the fields, and the
      // same dialog can be shown again.
      setVisible(false);
   }

   private void cancel_clicked()
   {
      result = RESULT_FALSE;
      setVisible(false);
   }

   private void pageSetup_clicked()
   {
      PrinterJob pj = PrinterJob.getPrinterJob();
      // Starts from the printer job's default page only the first time; later clicks reopen the
      // page dialog with the last chosen format.
      if (pageFormat == null) {
         pageFormat = pj.defaultPage();
      }
      // pageDialog returns the passed format unchanged when the user cancels, so cancelling keeps
      // the previous setting.
      pageFormat = pj.pageDialog(pageFormat);
   }

   private void zoomCombo_SelectionChanged(ActionEvent e)
   {
      zoomOptionIndex = zoomCombo.getSelectedIndex();
      // Same String cast as in the constructor, read on every combo action event.
      zoomOption = (String)zoomCombo.getSelectedItem();
   }

   private JPanel optionBox = null; //border
   private JPanel zoomBox = null; //border
   private JPanel buttonBox = null; //border
   private JLabel optionLabel = null;
   private JCheckBox includeAnnoCheckBox = null;
   private JLabel zoomLabel = null;
   private JComboBox zoomCombo = null;
   JButton okButton = null;
   JButton pageSettingsButton = null;
   JButton cancelButton = null;
}
