/*
 * Shows a modal dialog where the user picks a font family from four fixed names and a style and
 * size from comma-separated localized message lists, with a sample label redrawn in the result.
 * The constructor builds three labelled lists and selects the entries that match the given font.
 * Only after that does it register the dialog as the selection listener of each list, so those
 * setup selections do not fire valueChanged. valueChanged keeps currentFont as the chosen family
 * and derives the preview font from the selected style index and size string. Once OK, Cancel,
 * Escape or the close box hides the dialog, callers read okPressed() and getChosenFont(), which
 * returns the preview label's font.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
* The PFontChooserDialog is a UI component that is used to select and preview a Font.
* The dialog provides a list of Fonts, sizes, and styles.
*
*
* @see javax.swing.JLabel
* @see javax.swing.JList
*
*/


@SuppressWarnings("serial")
class PFontChooserDialog extends JDialog implements ListSelectionListener {

  private static final String copyright =
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleCo\n";

  //Number of items to display in the Font, sizes and styles lists.
  public static final int VISIBLE_ROW_COUNT = 5;
  
  //UI Components
  private JLabel fontLabel;
  private JLabel sizeLabel;
  private JLabel styleLabel;
  private JList fonts;
  private JList sizes;
  private JList styles;

  /**
   * Both initial values are replaced in the constructor, which assigns the font argument to
   * currentFont. From then on currentFont holds only the family: after a font-list pick it is a
   * plain size-1 list entry.
   */
  private String currentFontName = "Arial Unicode MS";
  private Font currentFont = new Font (currentFontName, Font.PLAIN, 16);

  private JLabel previewLabel;
  private JButton ok;
  private JButton cancel;
  /**
   * Only the OK handler sets this to true. Cancel sets it back to false, and Escape and the close
   * box leave it unchanged.
   */
  private boolean okPressed = false;

  /**
   * Contructs a PFontChooserDialog with an initial binding font to the font argument.
   * @param font Font set as default
   */
  public PFontChooserDialog (Frame owner, Font font)
  {

    super (owner);

    // Read once here and used for the labels, lists, scroll panes, title alignment, and the order
    // of the columns and buttons.
    boolean leftToRight = PAnnotationUtilities.isLeftToRight();
    ComponentOrientation compOrientation = ComponentOrientation.LEFT_TO_RIGHT;
    if (!leftToRight)
    {
        compOrientation = ComponentOrientation.RIGHT_TO_LEFT;
    }

    // Dialog property
    this.setTitle(PAnnotationUtilities.getMessage("Font.title"));;
    // Because the dialog is modal, showing it blocks the caller until one of the handlers below
    // hides it; the caller then reads okPressed() and getChosenFont().
    this.setModal(true);
    this.setVisible (false);

    // Set default font
    currentFont = font;

    getContentPane().setLayout (new BorderLayout());

    Box hbox = new Box(BoxLayout.X_AXIS);
    Box vboxFont = new Box(BoxLayout.Y_AXIS);
    Box vboxSize = new Box(BoxLayout.Y_AXIS);
    Box vboxStyle = new Box( BoxLayout.Y_AXIS);
    Box hboxButtons = new Box(BoxLayout.X_AXIS);

    // Fontname
    this.fontLabel = new JLabel(PAnnotationUtilities.getMessage("Font.fontNames"), SwingConstants.LEADING);
    // The mnemonic message must be non-empty, since charAt(0) throws on an empty string; the same
    // holds for the style and size mnemonics.
    fontLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage("Font.fontNames" + ".mnemonic").charAt(0));

    JPanel panelFont = new JPanel();
    panelFont.setLayout(new BorderLayout());
    fontLabel.setComponentOrientation(compOrientation);
    if (leftToRight)
    {
        panelFont.add(fontLabel, BorderLayout.WEST);
    }
    else
    {
        panelFont.add(fontLabel, BorderLayout.EAST);
    }
    vboxFont.add (panelFont);

    // Fontstyle
    this.styleLabel = new JLabel(PAnnotationUtilities.getMessage ("Font.styles"), SwingConstants.LEADING);
    styleLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage("Font.styles" + ".mnemonic").charAt(0));

    JPanel panelStyle = new JPanel();
    panelStyle.setLayout(new BorderLayout());
    styleLabel.setComponentOrientation(compOrientation);
    if (leftToRight)
    {
        panelStyle.add(styleLabel, BorderLayout.WEST);
    }
    else
    {
        panelStyle.add(styleLabel, BorderLayout.EAST);
    }
    vboxStyle.add (panelStyle);

    // Size
    this.sizeLabel = new JLabel(PAnnotationUtilities.getMessage("Font.sizes"), SwingConstants.LEADING);
    sizeLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage("Font.sizes" + ".mnemonic").charAt(0));

    JPanel panelSize = new JPanel();
    panelSize.setLayout(new BorderLayout());
    sizeLabel.setComponentOrientation(compOrientation);
    if (leftToRight)
    {
        panelSize.add(sizeLabel, BorderLayout.WEST);
    }
    else
    {
        panelSize.add(sizeLabel, BorderLayout.EAST);
    }
    vboxSize.add (panelSize);

    // Set up font names.
    String[] availableFontNames = new String[] {"Arial",
                                               "Arial Unicode MS",
                                               "Courier New",
                                               "Times New Roman"};
    Vector fontNames = new Vector ();

    for (int i=0; i < availableFontNames.length; i++)
    {
      // List entries are Font objects rather than names, so valueChanged can use a selected entry
      // directly as the base font. Size 1 and plain are placeholders, because size and style come
      // from the other two lists.
      fontNames.addElement(new Font(availableFontNames [i], Font.PLAIN, 1));
    }
    this.fonts = new JList(fontNames);
    fonts.setCellRenderer (new FontNameCellRenderer(this));
    // The selection matches through Font.equals, so the given font's name is rebuilt as plain size
    // 1 to equal the list entry. If the name is not one of the four, nothing is selected.
    fonts.setSelectedValue (new Font (this.currentFont.getName(), Font.PLAIN, 1), true);
    fonts.addListSelectionListener(this);
    fonts.setVisibleRowCount (VISIBLE_ROW_COUNT);

    fontLabel.setLabelFor(fonts);

    // Sizes
    String strLabel = PAnnotationUtilities.getMessage("Font.sizesArray");

    // Each comma-separated token becomes one list entry as a String; for example "8,10,12" gives
    // "8", "10" and "12". valueChanged later parses the selected entry as a float.
    StringTokenizer sizeTok = new StringTokenizer(strLabel, ",");
    Vector sizeData = new Vector();
    while (sizeTok.hasMoreTokens())
    {
        sizeData.addElement(sizeTok.nextToken());
    }

    this.sizes = new JList(sizeData);
    // Selects the entry whose text equals the font's integer size; a 12-point font selects "12". A
    // size that is not listed leaves no size selected.
    sizes.setSelectedValue(new Integer(currentFont.getSize()).toString(), true);

    sizes.setCellRenderer (new FontCellRenderer(this));
    sizes.setVisibleRowCount(VISIBLE_ROW_COUNT);
    sizes.addListSelectionListener(this);
    sizeLabel.setLabelFor(sizes);

    // Styles
    strLabel = PAnnotationUtilities.getMessage("Font.stylesArray");

    StringTokenizer styleTok = new StringTokenizer(strLabel, ",");
    Vector styleData = new Vector();
    while (styleTok.hasMoreTokens())
    {
        styleData.addElement(styleTok.nextToken());
    }

    // The style message must list at least four entries in Font constant order: index 0 plain, 1
    // bold, 2 italic, 3 bold italic. For example, a Font.BOLD argument (value 1) selects the
    // second entry.
    this.styles = new JList(styleData);

    // The style list index corresponds to the Font style value
    styles.setSelectedIndex (this.currentFont.getStyle());

    styles.setCellRenderer(new FontCellRenderer(this));
    styles.setVisibleRowCount(VISIBLE_ROW_COUNT);
    styles.addListSelectionListener(this);

    styleLabel.setLabelFor(styles);

    // Set orientation
    fonts.setComponentOrientation(compOrientation);
    styles.setComponentOrientation(compOrientation);
    sizes.setComponentOrientation(compOrientation);

    JScrollPane scrollFonts = new JScrollPane (fonts);
    vboxFont.add (scrollFonts);
    JScrollPane scrollSizes = new JScrollPane (sizes);
    vboxSize.add (scrollSizes);
    JScrollPane scrollStyles = new JScrollPane (styles);
    vboxStyle.add (scrollStyles);

    scrollFonts.setComponentOrientation(compOrientation);
    scrollSizes.setComponentOrientation(compOrientation);
    scrollStyles.setComponentOrientation(compOrientation);
    
    // Now add all boxes in the appropriate order
    if (leftToRight)
    {
        // Left to right, the columns read font, style, size. The other branch reverses them so the
        // font column stays on the leading side.
        hbox.add(vboxFont);
        hbox.add( Box.createHorizontalStrut (10));
        hbox.add(vboxStyle);
        hbox.add( Box.createHorizontalStrut (10));
        hbox.add(vboxSize);
        
    }
    else
    {
        hbox.add(vboxSize);
        hbox.add( Box.createHorizontalStrut (10));
        hbox.add(vboxStyle);
        hbox.add( Box.createHorizontalStrut (10));
        hbox.add(vboxFont);
    }
    // The list row goes to NORTH, the preview panel to CENTER and the buttons to SOUTH, so extra
    // height goes to the preview.
    getContentPane().add(BorderLayout.NORTH, hbox);

    // Preview
    this.previewLabel = new JLabel(PAnnotationUtilities.getMessage("Font.sample"));
    // The preview starts with the argument font itself. getChosenFont returns this font unchanged
    // if the user changes nothing.
    previewLabel.setFont(currentFont);
    previewLabel.setComponentOrientation (compOrientation);
    previewLabel.setHorizontalAlignment (SwingConstants.CENTER);

    JPanel panel = new JPanel();

    // The CENTER default is always replaced by one of the two branches below.
    int align = TitledBorder.CENTER;

    if (leftToRight)
    {
        align = TitledBorder.LEFT;
    }
    else
    {
        align = TitledBorder.RIGHT;
    }

    panel.setBorder (PAnnotationUtilities.getTitledBorder (PAnnotationUtilities.getMessage ("Font.preview"), align, TitledBorder.TOP));
    panel.setLayout (new BorderLayout());
    panel.add (BorderLayout.CENTER, previewLabel);

    // Create ok and cancel buttons
    this.ok = new JButton(PAnnotationUtilities.getMessage("PropertiesDialog.ok"));
    this.cancel = new JButton(PAnnotationUtilities.getMessage("PropertiesDialog.cancel"));

    // Setting the flag before hiding matters: hiding ends the modal wait, and the caller reads
    // okPressed() right after.
    ok.addActionListener (new ActionListener()
    {
      public void actionPerformed (ActionEvent e)
      {
        okPressed = true;
        PFontChooserDialog.this.setVisible(false);
      }
    });
    // Set as the default button, so users can use the [Enter] key.
    getRootPane().setDefaultButton(ok);

    cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent e)
      {
        okPressed = false;
        PFontChooserDialog.this.setVisible(false);
      }
    });

    // Add action for Escape key
    AbstractAction escapeAction = new AbstractAction ()
    {
        // Escape only hides the dialog, leaving okPressed as it already was.
        public void actionPerformed (ActionEvent e)
        {
            PFontChooserDialog.this.setVisible (false);
        }
    };

    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has focus.
    getRootPane().registerKeyboardAction (escapeAction, KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);


    // Put ok and cancel buttons in the appropriate order
    if (leftToRight)
    {
        
        // The leading strut keeps the buttons off the dialog's edge, and the two branches swap OK
        // and Cancel for right-to-left layouts.
        hboxButtons.add (Box.createHorizontalStrut (10));
        hboxButtons.add (ok);
        hboxButtons.add (cancel);
    }
    else
    {
        hboxButtons.add (Box.createHorizontalStrut (10));
        hboxButtons.add (cancel);
        hboxButtons.add (ok);
    }


    getContentPane().add(BorderLayout.CENTER, panel);
    getContentPane().add(BorderLayout.SOUTH, hboxButtons);

    // Set on the root pane, so pack() sizes the dialog around 300 by 200 pixels plus its
    // decorations.
    getRootPane().setPreferredSize(new Dimension(300, 200));


    // Allow the user to close the dialog by clicking on the close button.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // The close box only hides the dialog, so it is not disposed and can be shown again. Any
        // exception from hiding is swallowed.
        if (e.getSource()== PFontChooserDialog.this)
        {
            try
            {
                PFontChooserDialog.this.setVisible (false);
            }
            
            catch (Exception ex)
            {
                
            }
        }
      }
    });
  }

  /*
  * Calls Font.deriveFont based on the style and fontSize list boxes and
  * then sets the font on the preview label.
  */

  public void valueChanged (ListSelectionEvent event)
  {
    // One listener serves all three lists. Only a font-list event replaces currentFont, while the
    // size and style are read back from their lists on every event. For example, picking "Courier
    // New" with "14" and style index 1 gives deriveFont(1, 14f), a bold 14-point Courier New
    // preview.
    if (event.getSource() == fonts)
    {
        // A cleared font selection returns early, so the preview keeps its last font.
        if (fonts.getSelectedValue() == null)
        {
            return;
        }
        currentFont = (Font) (fonts.getSelectedValue());
    }
    // The selected size string must parse as a float, and the style list index is passed directly
    // as the Font style constant. With no size selected, the preview keeps its current size.
    Object selectedSize = sizes.getSelectedValue();
    float fontSize = (selectedSize == null) ? previewLabel.getFont().getSize2D() : Float.parseFloat ((String) selectedSize);
    // deriveFont(int, float) takes the style list index as the style bits and the parsed size,
    // replacing the size-1 plain placeholder of the list entry.
    previewLabel.setFont (currentFont.deriveFont(styles.getSelectedIndex(), fontSize));
  }

  /**
   * Returns the chosen font
   * @return the font selected
   */
  public Font getChosenFont()
  {
    // Reads the preview label rather than currentFont, so the result carries the chosen size and
    // style. It reflects the last preview even after Cancel, so callers should check okPressed().
    return previewLabel.getFont();
  }

  public boolean okPressed()
  {
    return okPressed;
  }

  /**
   * Demo launcher: pack() applies the preferred size, show() blocks while the modal dialog is
   * open, and this second close listener ends the JVM when the window is closed.
   */
  public static void main (String args [])
  {

    // Create a dialog and set a default font
    PFontChooserDialog dlg = new PFontChooserDialog (new Frame(), new Font ("Arial", Font.BOLD, 12));

    // Set it visible
    dlg.pack();
    dlg.addWindowListener (new WindowAdapter()
    {
      public void windowClosing (WindowEvent e)
      {
        System.exit (0);
      }
    });
    dlg.show();
  }

  /**
   * One label is reused for every cell of the font list. Each call overwrites its text, colors and
   * orientation, and then returns the label itself.
   */
  protected static class FontNameCellRenderer extends JLabel implements ListCellRenderer
  {
    private final PFontChooserDialog dialog;

    protected FontNameCellRenderer (PFontChooserDialog dialog)
    {
        this.dialog = dialog;
    }
    public Component getListCellRendererComponent (JList list,
                                               Object value, // value to display
                                               int index, // cell index
                                               boolean isSelected, // is the cell selected
                                               boolean cellHasFocus) // does the cell have focus
    {
      // The cast requires the list to hold Font entries, as the font list does.
      Font item = (Font)value;

      // Set the label's text.
      this.setOpaque(true);

      // Shows only the family name, drawn in the label's default font rather than in the listed
      // font.
      setText (item.getName());

      // Selected cells use the system highlight colors; other cells use a white background.
      if (isSelected)
      {
          setBackground(SystemColor.textHighlight);
          setForeground(SystemColor.textHighlightText);
      }
      else
      {
          setBackground(Color.white);
          setForeground(SystemColor.textText);
      }

      // Orientation is checked again for each cell, so the renderer does not depend on the
      // dialog's compOrientation.
      if (PAnnotationUtilities.isLeftToRight())
      {
          setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
      }
      else
      {
          setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      }

      return this;
    }
  }

  /**
   * Renderer for the size and style lists, whose entries are the String tokens split from the
   * messages.
   */
  protected static class FontCellRenderer extends JLabel implements ListCellRenderer
  {
    private final PFontChooserDialog dialog;

    protected FontCellRenderer (PFontChooserDialog dialog)
    {
        this.dialog = dialog;
    }
    public Component getListCellRendererComponent (JList list, // the list
                                               Object value, // value to display
                                               int index, // cell index
                                               boolean isSelected, // is the cell selected
                                               boolean cellHasFocus) // does the cell have focus
    {
      // Set the label's text.
      this.setOpaque(true);

      // The cast requires String entries; any other value type would throw ClassCastException.
      setText ((String)value);

      if (isSelected)
      {
          setBackground(SystemColor.textHighlight);
          setForeground(SystemColor.textHighlightText);
      }
      else
      {
          setBackground(Color.white);
          setForeground(SystemColor.textText);
      }

      if (PAnnotationUtilities.isLeftToRight())
      {
          setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
      }
      else
      {
          setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      }

      return this;
    }
  }
}
