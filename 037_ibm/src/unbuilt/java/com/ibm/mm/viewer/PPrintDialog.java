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
import javax.swing.border.EmptyBorder;

/**
 * This dialog lets the user choose the print options: whether annotations
 * are included, the zoom option and the page setup.
 */

class PPrintDialog extends JDialog 
{

    private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
                                            "Example Enterprise Information Portal  for Multiplatforms V8.1 " +
                                            "(program number 5724-B43)\n" +
                                            "(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Corporation\n";

    private Hashtable printProperties = null;

    PageFormat pageFormat = null;
    boolean bIncludeAnno = false;
    int zoomOptionIndex = 0;

    String zoomOption = null;

    private static final int FIT_TO_PAGE = 6;

    /** The int value returned as the user's response to the dialog:
        1 when the user pressed OK, 0 otherwise.
    */
    int result = 0;

    /** Not currently used. */
    short nZoomType = 0;

/**
  This method constructs the dialog using the supplied parent Frame.
*/

  public PPrintDialog(Frame arg1)
  {
    super(arg1);

    // The layout follows the locale. Alignment 0.0 pins components to the left edge and 1.0 to the
    // right, and orientation mirrors label and check box text.
    boolean bIsLTR = PViewerUtilities.isLeftToRight();
    ComponentOrientation orientation = ComponentOrientation.LEFT_TO_RIGHT;
    float alignment = 0.0f;
    if (!bIsLTR)
    {
      orientation = ComponentOrientation.RIGHT_TO_LEFT;
      alignment = 1.0f;
    }

    int space = 16;
    int inset = 8;

    // printProperties is still null at this point, so this call always installs a fresh empty
    // table through setDefaultPrintProperties.
    setPrintProperties( printProperties );  

    // Set title
    setTitle(PViewerUtilities.getMessage("printDialog.Title"));

    // Add a panel to keep the dialog compact
    JPanel pane = new JPanel();

    pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
    pane.setBorder(new EmptyBorder(5,5,5,5));

    optionBox = new JPanel();
    zoomBox = new JPanel();
    buttonBox = new JPanel(); 

    // Options section

    optionBox.setLayout(new BoxLayout(optionBox, BoxLayout.Y_AXIS));
    optionBox.setAlignmentX(alignment);        
    optionBox.setBorder(new EmptyBorder(5,5,2,5));

    optionLabel = new JLabel(PViewerUtilities.getMessage("printDialog.options.Title"));
    optionLabel.setAlignmentX(alignment);        
    optionLabel.setComponentOrientation(orientation);
    optionBox.add(optionLabel);

    includeAnnoCheckBox = 
        new JCheckBox(PViewerUtilities.getMessage("printDialog.options.AnnoLabel"));
    includeAnnoCheckBox.setAlignmentX(alignment);
    // The mnemonic is the first character of the localized label, so an empty message makes
    // charAt(0) throw StringIndexOutOfBoundsException.
    includeAnnoCheckBox.setMnemonic(PViewerUtilities.getMessage("printDialog.options.AnnoLabel").charAt(0));
    includeAnnoCheckBox.setComponentOrientation(orientation);
    optionBox.add(includeAnnoCheckBox);

    pane.add(optionBox);

    // A Custom Drop-down list
    zoomBox.setLayout(new BoxLayout(zoomBox, BoxLayout.Y_AXIS));
    zoomBox.setAlignmentX(alignment);
    zoomBox.setBorder(new EmptyBorder(2,5,5,5));

    zoomLabel = new JLabel(PViewerUtilities.getMessage("DocumentViewer.ZoomCustomMessage"));
    zoomLabel.setAlignmentX(alignment);
    zoomLabel.setComponentOrientation(orientation);
    zoomBox.add(zoomLabel);
            
    // The zoom choices come from one comma-separated message. StringTokenizer skips empty tokens,
    // so "a,,b" yields two entries, not three.
    String language = PViewerUtilities.getMessage("printDialog.ZoomOptions");

    String pagetoken = ",";
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer( language, pagetoken );
    // The array is sized by countTokens before any token is consumed, so the loop below fills it
    // exactly.
    Object zoomArray[] = new Object[tokenizer.countTokens()];
    int zIndex = 0;
            
    while ( tokenizer.hasMoreTokens() )
    {
      zoomArray[zIndex++] = tokenizer.nextToken();
    }
    zoomCombo = new JComboBox( (Object[]) zoomArray );
    zoomCombo.setAlignmentX(alignment);
    zoomCombo.setComponentOrientation(orientation);
    // Index 6 needs at least seven zoom entries. With fewer, JComboBox throws
    // IllegalArgumentException here.
    zoomCombo.setSelectedIndex(FIT_TO_PAGE);
    // The combo listener is only added at the end of the constructor, so the initial selection
    // fires nothing and the fields must be set by hand.
    zoomOptionIndex = zoomCombo.getSelectedIndex();
    zoomOption = (String) zoomCombo.getSelectedItem();

    zoomLabel.setLabelFor(zoomCombo);
    zoomBox.add(zoomCombo);

    pane.add(zoomBox);

    // Action buttons section
    buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.X_AXIS));
    buttonBox.setAlignmentX(alignment);
    buttonBox.setBorder(new EmptyBorder(5,5,5,5));

    JPanel setupRow = new JPanel();

    setupRow.setLayout(new FlowLayout( FlowLayout.LEFT));

    JPanel selectionRow = new JPanel();

    selectionRow.setLayout(new FlowLayout( FlowLayout.RIGHT));

    okButton = new JButton( PViewerUtilities.getMessage("printDialog.button.OK") );
    cancelButton = new JButton( PViewerUtilities.getMessage("printDialog.button.Cancel") );

    pageSettingsButton = new JButton( PViewerUtilities.getMessage("printDialog.button.PageSetup") );
    setupRow.add(pageSettingsButton);

    // Right-to-left layouts mirror the button row: Cancel/OK come first and the page setup button
    // last, the reverse of left-to-right.
    if (bIsLTR) 
    {
      selectionRow.add(okButton);
      selectionRow.add(cancelButton);
      buttonBox.add(setupRow);
      buttonBox.add(selectionRow);
    }
    else
    {
      selectionRow.add(cancelButton);
      selectionRow.add(okButton);
      buttonBox.add(selectionRow);
      buttonBox.add(setupRow);
    }

    pane.add(buttonBox);

    pageSettingsButton.setMnemonic(PViewerUtilities.getMessage("printDialog.button.PageSetup").charAt(0));

    // Add the pane to the dialog
    getContentPane().add(pane);
    // pack() makes the dialog displayable, which runs addNotify below and enlarges the size by the
    // insets.
    pack();
    
    // Setup event listeners
    addWindowListener(new SymWindow(this));

    // Escape behaves like Cancel: result becomes 0 and the dialog is hidden, not disposed.
    getRootPane().registerKeyboardAction( new AbstractAction()
    {
      public void actionPerformed( ActionEvent evt )
      {
        result = 0; 
        setVisible( false );
      }
    },  KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );

    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        onOK();
      }
        });

    // Set as default button.

    getRootPane().setDefaultButton( okButton );  

    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        onCancel();
      }
    });  
				
    pageSettingsButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        onPageSetup();
      }
    });

    zoomCombo.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        onZoomComboSelectionChanged(e);
      }
    });

  } // end of constructor PPrintDialog

/**
  Once the dialog becomes displayable, this method enlarges it by its insets
  and shifts the content components accordingly. This is done only once.
*/

public void addNotify()
{
  // The size is read before super.addNotify creates the peer, so the insets added below come on
  // top of the size the content asked for.
  Dimension dim = getSize();

  super.addNotify();

  // addNotify runs again each time the dialog becomes displayable after a dispose. The flag keeps
  // the insets from being added a second time.
  if (fComponentsAdjusted)
    return;

  // Adjust components according to the insets
  Insets insets = getInsets();
  setSize(insets.left + insets.right + dim.width, insets.top + insets.bottom + dim.height);
  Component components[] = getContentPane().getComponents();

  for (int i = 0; i < components.length; i++)
  {
    Point p = components[i].getLocation();
    p.translate(insets.left, insets.top);
    components[i].setLocation(p);
  }

  fComponentsAdjusted = true;

} // end of addNotify

boolean fComponentsAdjusted = false;

/**
  Constructs a dialog without a parent and with the given title.
*/

public PPrintDialog(String arg1)
{
  // Delegates to the no-parent constructor. The title set afterwards replaces the localized title.
  this();
  setTitle( arg1 );
}

/**
  Constructs a dialog with the given title.
*/

public PPrintDialog(Frame arg1, String arg2)
{
  this(arg1);
  setTitle( arg2 );
}

/**
  Constructs a default dialog.
*/

public PPrintDialog()
{
  // The cast picks the Frame constructor, because a bare null would match both the Frame and
  // String constructors.
  this((Frame)null);
}

/**
  This method is for testing only.
*/

public static void main (String[] args)
{
  PPrintDialog dialog = new PPrintDialog( "Print" );
  dialog.setModal ( true );
  dialog.setTitle( "Print Document");
  dialog.pack(); 
  // The dialog is modal, so show() blocks until it is hidden, and only then is it disposed.
  dialog.show();
  dialog.dispose();
  System.exit( 0 );

} // end of main

/**
  Upon showing the dialog, this method places it at a fixed screen location.
*/

public void setVisible(boolean arg1)
{
  if (arg1)
  {
    // Every showing moves the dialog to the same screen position, discarding wherever the user
    // last put it.
    setLocation(50, 50);
  }

  super.setVisible(arg1);
}

// ------------------------
// CLASS DEFINES
// ------------------------

static class SymWindow extends WindowAdapter
{
  private final PPrintDialog dialog;

  SymWindow(PPrintDialog adaptee) 
  {
    dialog = adaptee;
  }

  public void windowClosing(WindowEvent event)
  {
    // Only closing events from this dialog are handled.
    if (event.getSource() == dialog)
      dialog.PPrintDialog_WindowClosing(event);
  }

} // end of SymWindow

/**
  Dialog close event handler.
*/

  void PPrintDialog_WindowClosing(WindowEvent arg1)
  {
    // Closing from the title bar disposes the dialog without touching result, so result keeps
    // whatever the last OK, Cancel or Escape set.
    dispose();
  }

  /**
   * Sets the Print Properties
   */
  public void setPrintProperties( Hashtable properties )
  {
    // A null argument resets to an empty table rather than storing null, so getPrintProperties
    // never returns null.
    if ( properties != null )
    {
      printProperties = properties;
    }
    else
    {
      // If properties is null then set the default properties
      setDefaultPrintProperties();
    }
  }
  /**
   * Returns the print properties, creating the default (empty) table
   * if none is set.
   */
    public Hashtable getPrintProperties()
    {
        if ( printProperties == null )
            setDefaultPrintProperties();
        return printProperties;
    }
  
    
    /**
     * Sets default Print Properties
     */
    public void setDefaultPrintProperties()
    {
        // Any previously stored table and its entries are replaced.
        printProperties = new Hashtable();
    }
    
    private void onOK()
    {
      result = 1;
      // The check box state is copied only on OK. Cancel, Escape and closing leave bIncludeAnno at
      // its previous value.
      bIncludeAnno = includeAnnoCheckBox.isSelected();

      setVisible(false);
        
    } // end of onOK
    
    private void onCancel() 
    {
      result = 0;
      setVisible(false);

    } // end of onCancel
            
    private void onPageSetup()
    {
      // Open Page Setup dialog

      PrinterJob printerJob = PrinterJob.getPrinterJob();

      // The first page setup starts from the printer's default page, and later ones reuse the last
      // chosen format.
      if (pageFormat == null) pageFormat = printerJob.defaultPage();

      // pageDialog returns the same PageFormat it was given when the user cancels, so pageFormat
      // is never null after this.
      pageFormat = printerJob.pageDialog( pageFormat );

    } // end of onPageSetup

    private void onZoomComboSelectionChanged( ActionEvent e )
    {
      // Index and text are updated together so they always name the same entry.
      zoomOptionIndex = zoomCombo.getSelectedIndex();
      zoomOption = (String) zoomCombo.getSelectedItem();
      System.out.println("Choice = " + zoomOption);

    }

    private JPanel optionBox = null;
    private JPanel zoomBox = null;
    private JPanel buttonBox = null;

    private JLabel optionLabel = null;
    private JCheckBox includeAnnoCheckBox = null;

    private JLabel zoomLabel = null;

    private JComboBox zoomCombo = null;

    JButton okButton = null;
    JButton pageSettingsButton = null;
    JButton cancelButton = null;

}    // End of class PPrintDialog
