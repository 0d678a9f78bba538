/*
 * Lets the user pick a font family, style and size from three lists and previews the result in a
 * sample label. makeLayout builds the lists, preselects entries from the starting font, mirrors
 * the column and button order for right-to-left layouts, and only then registers the dialog as
 * selection listener on all three lists. Each later selection change builds a Font through
 * Font.decode from the three selections and puts it on the sample label, and getChosenFont returns
 * that label's font. OK and Cancel set the flag read by okPressed before hiding; Escape and the
 * close box only hide.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PFontChooserDialog extends JDialog implements ListSelectionListener, CMBAnnotationConstants {

    /**
     * Rows each of the three lists shows without scrolling.
     */
    public static final int VISIBLE_ROW_COUNT = 5;
    private JLabel fontLabel;
    private JLabel sizeLabel;
    private JLabel styleLabel;
    private JList fonts;
    private JList sizes;
    private JList styles;
    private String envfontNames[] = null;
    private String sizesString = null;
    /**
     * Style names in the form Font.decode reads, ordered like Font's style values: PLAIN 0, BOLD
     * 1, ITALIC 2, BOLD plus ITALIC 3. The style list's selected row indexes this array, so the
     * styles message must give at most four entries in this order.
     */
    private String preDefinedFont[] = { "plain", "bold", "italic", "bolditalic" };
    /**
     * The starting font at first, then the last font built in valueChanged.
     */
    private Font currentFont = null;
    private JLabel sample;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Set true by OK and false by Cancel; Escape and the close box leave it as it was, so after an
     * earlier OK a later Escape still reads true.
     */
    private boolean okFlag = false;

    /**
     * Offers every font family installed in the local graphics environment and the sizes from the
     * Font.sizesArray message; this form does not position the dialog relative to its owner.
     */
    public PFontChooserDialog(Frame owner, Font font) {
        super(owner);
        setEnvfontNames(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        currentFont = font;
        setSizesString(PAnnotationUtilities.getMessage("Font.sizesArray"));
        // makeLayout reads envfontNames, sizesString and currentFont, so all three must be set
        // first, and the font must not be null.
        makeLayout();
        pack();
    }

    /**
     * Takes the family names and a comma-separated size list from the caller, then centers the
     * dialog on the owner after packing.
     */
    public PFontChooserDialog(Frame owner, Font font, String envfontNames[], String sizesArray) {
        super(owner);
        currentFont = font;
        setSizesString(sizesArray);
        setEnvfontNames(envfontNames);
        makeLayout();
        pack();
        setLocationRelativeTo(owner);
    }

    private void makeLayout() {
        boolean leftToRight = PAnnotationUtilities.isLeftToRight();
        ComponentOrientation compOrientation = ComponentOrientation.LEFT_TO_RIGHT;
        if (!leftToRight)
            compOrientation = ComponentOrientation.RIGHT_TO_LEFT;
        setTitle(PAnnotationUtilities.getMessage("Font.title"));
        setModal(true);
        setVisible(false);
        getContentPane().setLayout(new BorderLayout());
        Box box = new Box(BoxLayout.X_AXIS);
        JPanel fontColumn = new JPanel(new BorderLayout(5, 5));
        JPanel sizeColumn = new JPanel(new BorderLayout(5, 5));
        JPanel styleColumn = new JPanel(new BorderLayout(5, 5));
        JPanel buttonRow = new JPanel(new GridLayout(1, 0, 5, 5));
        fontLabel = new JLabel(PAnnotationUtilities.getMessage("Font.fontNames"), SwingConstants.LEADING);
        fontLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage("Font.fontNames.mnemonic").charAt(0));
        JPanel fontlabelpanel = new JPanel();
        fontlabelpanel.setLayout(new BorderLayout());
        fontLabel.setComponentOrientation(compOrientation);
        styleLabel = new JLabel(PAnnotationUtilities.getMessage("Font.styles"), SwingConstants.LEADING);
        styleLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage("Font.styles.mnemonic").charAt(0));
        JPanel stylelabelpanel = new JPanel();
        stylelabelpanel.setLayout(new BorderLayout());
        styleLabel.setComponentOrientation(compOrientation);
        sizeLabel = new JLabel(PAnnotationUtilities.getMessage("Font.sizes"), SwingConstants.LEADING);
        sizeLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage("Font.sizes.mnemonic").charAt(0));
        JPanel sizelabelpanel = new JPanel();
        sizelabelpanel.setLayout(new BorderLayout());
        sizeLabel.setComponentOrientation(compOrientation);
        // In right-to-left layouts each label is placed at the east edge, where reading starts.
        if (leftToRight) {
            fontlabelpanel.add(fontLabel, BorderLayout.WEST);
            stylelabelpanel.add(styleLabel, BorderLayout.WEST);
            sizelabelpanel.add(sizeLabel, BorderLayout.WEST);
        } else {
            fontlabelpanel.add(fontLabel, BorderLayout.EAST);
            stylelabelpanel.add(styleLabel, BorderLayout.EAST);
            sizelabelpanel.add(sizeLabel, BorderLayout.EAST);
        }
        fontColumn.add(fontlabelpanel, BorderLayout.NORTH);
        styleColumn.add(stylelabelpanel, BorderLayout.NORTH);
        sizeColumn.add(sizelabelpanel, BorderLayout.NORTH);
        fonts = new JList(envfontNames);
        fonts.setVisibleRowCount(VISIBLE_ROW_COUNT);
        fonts.setCellRenderer(new FontNameCellRenderer());
        // Preselection falls back in steps: the starting font's family, then Arial, then the first
        // entry, so a family is selected whenever the list has entries.
        fonts.setSelectedValue(currentFont.getFamily(), true);
        if (fonts.isSelectionEmpty())
            fonts.setSelectedValue("Arial", true);
        if (fonts.isSelectionEmpty())
            fonts.setSelectedIndex(0);
        // The listener is attached only after preselection, so setting the starting selections
        // does not rebuild the sample font.
        fonts.addListSelectionListener(this);
        fontLabel.setLabelFor(fonts);
        Vector listData = new Vector();
        // Each comma-separated token becomes one list entry; for example "8,10,12" gives 8, 10 and
        // 12. Tokens are not trimmed, so spaces around the commas stay in the entries.
        for (StringTokenizer sizeTok = new StringTokenizer(sizesString, ","); sizeTok.hasMoreTokens(); listData.addElement(sizeTok.nextToken()))
            ;
        sizes = new JList(listData);
        // The size is matched as text, so size 12 selects "12". If no entry matches, nothing is
        // selected until valueChanged picks the first size.
        sizes.setSelectedValue(new Integer(currentFont.getSize()).toString(), true);
        sizes.setCellRenderer(new FontCellRenderer());
        sizes.setVisibleRowCount(VISIBLE_ROW_COUNT);
        sizes.addListSelectionListener(this);
        sizeLabel.setLabelFor(sizes);
        String styleNames = PAnnotationUtilities.getMessage("Font.stylesArray");
        listData = new Vector();
        for (StringTokenizer styleTok = new StringTokenizer(styleNames, ","); styleTok.hasMoreTokens(); listData.addElement(styleTok.nextToken()))
            ;
        styles = new JList(listData);
        // The font's style value is used directly as the row index, which matches the order of
        // preDefinedFont.
        styles.setSelectedIndex(currentFont.getStyle());
        styles.setCellRenderer(new FontCellRenderer());
        styles.setVisibleRowCount(VISIBLE_ROW_COUNT);
        styles.addListSelectionListener(this);
        styleLabel.setLabelFor(styles);
        fonts.setComponentOrientation(compOrientation);
        styles.setComponentOrientation(compOrientation);
        sizes.setComponentOrientation(compOrientation);
        JScrollPane scrollFonts = new JScrollPane(fonts);
        fontColumn.add(scrollFonts, BorderLayout.CENTER);
        JScrollPane scrollSizes = new JScrollPane(sizes);
        sizeColumn.add(scrollSizes, BorderLayout.CENTER);
        JScrollPane scrollStyles = new JScrollPane(styles);
        styleColumn.add(scrollStyles, BorderLayout.CENTER);
        scrollFonts.setComponentOrientation(compOrientation);
        scrollSizes.setComponentOrientation(compOrientation);
        scrollStyles.setComponentOrientation(compOrientation);
        // Columns run font, style, size in reading order; the right-to-left branch reverses them
        // so the font column still comes first for the reader.
        if (leftToRight) {
            box.add(fontColumn);
            box.add(Box.createHorizontalStrut(10));
            box.add(styleColumn);
            box.add(Box.createHorizontalStrut(10));
            box.add(sizeColumn);
        } else {
            box.add(sizeColumn);
            box.add(Box.createHorizontalStrut(10));
            box.add(styleColumn);
            box.add(Box.createHorizontalStrut(10));
            box.add(fontColumn);
        }
        box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add("North", box);
        sample = new JLabel(PAnnotationUtilities.getMessage("Font.sample"));
        // The sample starts in the starting font, so getChosenFont returns that font unchanged if
        // no selection ever changes.
        sample.setFont(currentFont);
        sample.setComponentOrientation(compOrientation);
        sample.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel samplePanel = new JPanel();
        // The preview title is aligned to the start of the reading direction.
        int align = leftToRight ? TitledBorder.LEFT : TitledBorder.RIGHT;
        samplePanel.setBorder(PAnnotationUtilities.getTitledBorder(PAnnotationUtilities.getMessage("Font.preview"), align, TitledBorder.TOP));
        samplePanel.setLayout(new BorderLayout());
        samplePanel.add("Center", sample);
        sample.setLabelFor(samplePanel);
        okButton = new JButton(PAnnotationUtilities.getMessage("Font.okButtonLabel"));
        okButton.setMnemonic(PAnnotationUtilities.getMessage("Font.okButtonMnemonic").charAt(0));
        cancelButton = new JButton(PAnnotationUtilities.getMessage("Font.cancelButtonLabel"));
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                okFlag = true;
                setVisible(false);
            }
        });
        // Enter triggers OK from anywhere in the dialog.
        getRootPane().setDefaultButton(okButton);
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                okFlag = false;
                setVisible(false);
            }
        });
        // Unlike Cancel, Escape does not clear okFlag.
        AbstractAction escapeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };
        getRootPane().registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The button order is mirrored for right-to-left so OK stays at the reading start of the
        // row.
        if (leftToRight) {
            buttonRow.add(okButton);
            buttonRow.add(cancelButton);
        } else {
            buttonRow.add(cancelButton);
            buttonRow.add(okButton);
        }
        getContentPane().add("Center", samplePanel);
        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // AFTER_LINE_ENDS places the button row at the trailing side of the panel.
        buttonPanel.add(buttonRow, BorderLayout.AFTER_LINE_ENDS);
        getContentPane().add("South", buttonPanel);
        // Fixed preferred size for the root pane; pack in the constructors sizes the dialog around
        // it.
        getRootPane().setPreferredSize(new Dimension(500, 300));
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                if (e.getSource() == PFontChooserDialog.this) {
                    try {
                        setVisible(false);
                    } catch (Exception ex) {
                    }
                }
            }
        });
    }

    /**
     * Runs on a change in any of the three lists. Empty selections are filled first so the decode
     * string has every part: size falls back to the first entry, family to Arial and then the
     * first entry, style to the first entry. Each fill fires this method again, and the nested
     * call builds the same font the outer call then builds.
     */
    public void valueChanged(ListSelectionEvent event) {
        if (sizes.isSelectionEmpty())
            sizes.setSelectedIndex(0);
        if (fonts.isSelectionEmpty())
            fonts.setSelectedValue("Arial", true);
        if (fonts.isSelectionEmpty())
            fonts.setSelectedIndex(0);
        if (styles.isSelectionEmpty())
            styles.setSelectedIndex(0);
        // Example: family Serif, style row 1 and size entry "14" give "Serif-bold-14", which
        // Font.decode turns into a bold 14-point Serif font.
        String style = preDefinedFont[styles.getSelectedIndex()];
        currentFont = Font.decode((String) fonts.getSelectedValue() + "-" + style + "-" + (String) sizes.getSelectedValue());
        sample.setFont(currentFont);
    }

    /**
     * Returns the sample label's font: the starting font until a selection changes, then the last
     * decoded font.
     */
    public Font getChosenFont() {
        return sample.getFont();
    }

    public boolean okPressed() {
        return okFlag;
    }

    /**
     * One label is reused for every cell and is reconfigured on each call.
     */
    protected class FontNameCellRenderer extends JLabel implements ListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object name, int index, boolean isSelected, boolean cellHasFocus) {
            // Opaque so that the background color set below is painted.
            setOpaque(true);
            setText((String) name);
            if (isSelected) {
                setBackground(SystemColor.textHighlight);
                setForeground(SystemColor.textHighlightText);
            } else {
                setBackground(SystemColor.text);
                setForeground(SystemColor.textText);
            }
            // A focused cell gets a 1-pixel line and other cells a 1-pixel empty border, so the
            // text does not shift as focus moves.
            LineBorder linefocusborder = new LineBorder(SystemColor.textHighlightText, 1);
            EmptyBorder emptyBorder = new EmptyBorder(1, 1, 1, 1);
            if (cellHasFocus)
                setBorder(linefocusborder);
            else
                setBorder(emptyBorder);
            if (PAnnotationUtilities.isLeftToRight())
                setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            else
                setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            return this;
        }
    }

    /**
     * Draws cells the same way as FontNameCellRenderer; used for the size and style lists.
     */
    protected class FontCellRenderer extends JLabel implements ListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object name, int index, boolean isSelected, boolean cellHasFocus) {
            setOpaque(true);
            setText((String) name);
            if (isSelected) {
                setBackground(SystemColor.textHighlight);
                setForeground(SystemColor.textHighlightText);
            } else {
                setBackground(SystemColor.text);
                setForeground(SystemColor.textText);
            }
            LineBorder linefocusborder = new LineBorder(SystemColor.textHighlightText, 1);
            EmptyBorder emptyBorder = new EmptyBorder(1, 1, 1, 1);
            if (cellHasFocus)
                setBorder(linefocusborder);
            else
                setBorder(emptyBorder);
            if (PAnnotationUtilities.isLeftToRight())
                setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            else
                setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            return this;
        }
    }

    /**
     * makeLayout reads these values only once, during construction, so setting them afterwards
     * does not change the lists on screen.
     */
    String[] getEnvfontNames() {
        return envfontNames;
    }

    String getSizesString() {
        return sizesString;
    }

    void setEnvfontNames(String[] strings) {
        envfontNames = strings;
    }

    void setSizesString(String string) {
        sizesString = string;
    }

    private static final String copyright = "Licensed Materials - Property of Northwind\nNorthwind Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright Northwind Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind Corporation\n";
}
