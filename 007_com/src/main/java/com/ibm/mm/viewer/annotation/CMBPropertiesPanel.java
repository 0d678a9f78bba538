/*
 * Builds a Swing panel for editing an annotation's properties from a flat list of name/value
 * pairs, where the runtime type of each value picks the editor row: color, font, integer range,
 * text-or-image, string or boolean. Each builder asks the annotation to load the current value
 * into its widget with code 102, registers the widget with the annotation, and records widgets in
 * the components and labels vectors for enabling, width matching and disposal. User edits flow
 * through onPropertyChange, which pushes a value into the annotation only when it applies changes
 * immediately. The reset and set-defaults buttons drive updateValues on the annotation, and every
 * row is mirrored for right-to-left locales.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Wraps a JPanel rather than extending one, so callers reach the UI through getPanel or
 * getInteriorPanel.
 */
public class CMBPropertiesPanel implements CMBAnnotationConstants
{
    private static final String copyright = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
            + "IBM DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" //$NON-NLS-1$
            + "(c ) Copyright IBM Corp.  1998, 2004.  All Rights Reserved.\n" //$NON-NLS-1$
            + "US Government Users Restricted Rights -\n" //$NON-NLS-1$
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" //$NON-NLS-1$
            + "Contract with IBM Corporation\n"; //$NON-NLS-1$
    /**
     * Annotation that supplies current values and receives edits; handlePropertyChange,
     * updateValues and addPropertyComponent are all called on it.
     */
    private CMBPageAnnotation annotation;

    /**
     * Returned by getPanel and also the starting point when getParentFrame walks up to find a
     * frame for the font dialog.
     */
    private final JPanel propertiesPanel = new JPanel(); // The complete properties panel
    /**
     * Holds only the column of property rows, not the buttons; the color dialog uses it to find
     * its owner window.
     */
    private final JPanel outerPanel = new JPanel(); // The internal expanding panel to contain
    // property rows
    private final JButton resetButton = new JButton(PAnnotationUtilities.getMessage("Annotation.reset")); //$NON-NLS-1$
    private final JButton setDefaultsButton = new JButton(PAnnotationUtilities
            .getMessage("Annotation.setDefaults")); //$NON-NLS-1$
    /**
     * Label-like widgets from every row, including the radio buttons of a text-or-image editor;
     * all get the same preferred size and are enabled or disabled together.
     */
    private Vector labels = new Vector();
    /**
     * Read once from PAnnotationUtilities in createPropertiesPanel; each builder then uses it to
     * choose the order of widgets in its row.
     */
    private boolean ltrOrientation = true;
    private ComponentOrientation orient = ComponentOrientation.LEFT_TO_RIGHT;

    /**
     * Starts true and is never changed here, so hasUpdatePrivilege returns true unless another
     * class sets it.
     */
    private boolean updatePrivilege = true;

    /**
     * Set only while the font chooser is being shown and cleared after show returns, so dispose
     * has something to release only during that time.
     */
    PFontChooserDialog fcd;
    /**
     * The color dialog is created modal, so this is non-null only while it is on screen.
     */
    JDialog ccd;

    /**
     * Interactive widgets enabled or disabled by setComponentStates; dispose also scans it for
     * text-or-image editors to release.
     */
    private Vector components = new Vector(); // collection of the interactive
    // components, enable/disable, etc.

    public CMBPropertiesPanel(CMBPageAnnotation annotation, Vector properties)
    {
        // The annotation must be stored before createPropertiesPanel runs, because every builder
        // calls methods on it.
        this.annotation = annotation;

        // The two buttons are registered first so setComponentStates switches them along with
        // every property editor.
        components.addElement(resetButton);
        components.addElement(setDefaultsButton);

        // Builds every row and lays out the panel; addActionListeners is called afterwards, once
        // the buttons already sit in their layout.
        createPropertiesPanel(properties);

        addActionListeners();
    }

    /**
     * The properties vector must alternate a String name with its value, so its size must be even;
     * with an odd size the last elementAt(++i) goes past the end and throws.
     */
    void createPropertiesPanel(Vector properties)
    {
        String property;
        Object propertyValue = null;
        JComponent propertyComponent = null;
        Integer[] rangeValue;

        // The orientation is fixed here, before any builder runs, so all rows agree on one
        // direction.
        ltrOrientation = PAnnotationUtilities.isLeftToRight();
        if (ltrOrientation == false)
        {
            orient = ComponentOrientation.RIGHT_TO_LEFT;
        }
        propertiesPanel.setComponentOrientation(orient);
        resetButton.setComponentOrientation(orient);
        setDefaultsButton.setComponentOrientation(orient);

        // Create a panel and layout manager to manage the editing area.
        Box topPanel = Box.createHorizontalBox();
        Box inputPanel = Box.createVerticalBox();
        JPanel buttonsPanel = new JPanel(new BorderLayout());

        // The etched border frames the property rows only, apart from the button column.
        outerPanel.setBorder(BorderFactory.createEtchedBorder());
        int strutSize = 4;

        // The loop index moves by two per pass: once in the for header and once in elementAt(++i).
        // For a list of name, Color, name, Boolean (size 4), i takes 0 then 2.
        final int size = properties.size();

        for (int i = 0; i < size; i++)
        {
            // Each name serves both as a message key for the row caption and as the key passed to
            // the annotation.
            property = (String) properties.elementAt(i);

            // Always Get Value in second element of pair
            propertyValue = properties.elementAt(++i);
            propertyComponent = null;

            // Create an editing area depending on the type
            if (propertyValue instanceof Color)
            {
                propertyComponent = buildColor(property);
            }
            else if (propertyValue instanceof Font)
            {
                propertyComponent = buildFont(property);
            }
            else if (propertyValue instanceof Integer[])
            {
                // The array must hold at least two Integers, read as minimum then maximum; for
                // example {1, 10} makes a numeric field limited to 1 through 10.
                rangeValue = (Integer[]) propertyValue;
                propertyComponent = buildInteger(property, rangeValue[0].intValue(),
                        rangeValue[1].intValue());
            }
            else if (propertyValue instanceof PTextOrImagePropertiesEditor)
            {
                propertyComponent = buildTextOrImage(property);
            }
            else if (propertyValue instanceof String)
            {
                propertyComponent = buildString(property);
            }
            else if (propertyValue instanceof Boolean)
            {
                propertyComponent = buildBoolean(property);
            }
            else if (propertyValue instanceof JButton)
            {
            }

            // Values of any type not listed above get no row; each row that is added is followed
            // by a small vertical gap.
            if (propertyComponent != null)
            {
                inputPanel.add(propertyComponent);
                inputPanel.add(Box.createVerticalStrut(strutSize));
            }
        }

        // adjust labels to same size
        Dimension dim = new Dimension(0, 0);
        JComponent comp;
        final int labelCount = labels.size();
        // First pass finds the label with the widest preferred size and keeps that whole
        // Dimension, height included. With widths 60, 85 and 70, dim ends as the 85-wide label's
        // size.
        for (int i = 0; i < labelCount; i++)
        {
            comp = (JComponent) labels.elementAt(i);
            if (dim.width < comp.getPreferredSize().getWidth())
            {
                dim = comp.getPreferredSize();
            }
        } // end for
        // Second pass gives every label that size, so the editors that follow the labels line up
        // in one column.
        for (int i = 0; i < labelCount; i++)
        {
            comp = (JComponent) labels.elementAt(i);
            comp.setPreferredSize(dim);
        }

        // Rows go in only after the label sizes are fixed, so the panel lays out with the final
        // widths.
        outerPanel.add(inputPanel);

        // Add the reset and set-defaults buttons beside the property rows.
        resetButton.setMnemonic(PAnnotationUtilities.getMessage("Annotation.reset.mnemonic")
                .charAt(0)); //$NON-NLS-1$
        // Two rows of one column with 5-pixel gaps stack reset above set-defaults; the NORTH slot
        // keeps them at the top of the button column.
        JPanel twoButtons = new JPanel(new GridLayout(2, 1, 5, 5));
        twoButtons.add(resetButton);
        twoButtons.add(setDefaultsButton);
        buttonsPanel.add(twoButtons, BorderLayout.NORTH);

        setDefaultsButton.setMnemonic(PAnnotationUtilities.getMessage(
                "Annotation.setDefaults.mnemonic").charAt(0)); //$NON-NLS-1$

        // The button column sits after the rows in left-to-right layout and before them in
        // right-to-left layout.
        if (ltrOrientation)
        {
            topPanel.add(outerPanel);
            topPanel.add(Box.createHorizontalStrut(strutSize));
            topPanel.add(buttonsPanel);
        }
        else
        {
            topPanel.add(buttonsPanel);
            topPanel.add(Box.createHorizontalStrut(strutSize));
            topPanel.add(outerPanel);
        }
        propertiesPanel.add(topPanel);
    }

    /**
     * Public, so calling it again would add a second listener to each button and run each action
     * twice per click.
     */
    public void addActionListeners()
    {
        resetButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                onReset();
            }
        });

        setDefaultsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                onSetDefaults();
            }
        });
    }

    /**
     * Whole panel, rows and buttons, for placing into a dialog or other container.
     */
    public JPanel getPanel()
    {
        return propertiesPanel;
    }

    /**
     * Swaps the target annotation only; rows built earlier stay bound to the annotation passed in
     * at construction time.
     */
    public void setAnnotation(CMBPageAnnotation annotation)
    {
        this.annotation = annotation;
    }

    public CMBPageAnnotation getAnnotation()
    {
        return annotation;
    }

    /**
     * Always calls updateValues with 105; the follow-up call with 101 happens only for an
     * annotation that applies changes at once.
     */
    public void onReset()
    {
        // Reset the temporary values
        annotation.updateValues(105);
        if (annotation.getApplyNow())
        {
            // copy reset values into the annotation corresponding
            // values
            annotation.updateValues(101);
        }

    }

    /**
     * Unlike onReset, this runs whether or not the annotation applies changes at once, and always
     * fires a properties change event afterwards.
     */
    public void onSetDefaults()
    {
        // Fill in the default properties values
        annotation.updateValues(106);
        annotation.firePropertiesChangeEvent();

    }

    /**
     * Shared by every row's listener; when apply-now is off this does nothing, and the edited
     * value stays only in the widget.
     */
    void onPropertyChange(String property, JComponent propertyComponent)
    {
        // set the property value right away if the annotation applies changes immediately
        if (annotation.getApplyNow())
        {
            annotation.handlePropertyChange(property, propertyComponent, 101);
        }
    }

    /**
     * Builds one row of caption, a non-editable colored field and an ellipsis button that opens a
     * color chooser. The property's mnemonic message must be non-empty or charAt(0) throws.
     */
    Box buildColor(final String property)
    {
        Box colorBox = new Box(BoxLayout.X_AXIS);

        final JLabel nameLabel = new JLabel(PAnnotationUtilities.getMessage(property),
                JLabel.LEADING); //$NON-NLS-1$
        nameLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage(property + ".mnemonic")
                .charAt(0)); //$NON-NLS-1$
        labels.addElement(nameLabel);

        // The field's background color stands for the property value, which is why it is not
        // editable and why the chooser starts from getBackground.
        final PColorField colorText = new PColorField(3);
        colorText.setEditable(false);
        colorText.validate();

        // Show current property value in color text editor
        annotation.handlePropertyChange(property, colorText, 102);

        JButton selectColorButton = new JButton(PAnnotationUtilities
                .getMessage("Annotation.ellipsis")); //$NON-NLS-1$
        selectColorButton.getAccessibleContext().setAccessibleName(
                PAnnotationUtilities.getMessage(property));

        // Only the button is registered for enabling; the color field is not in components.
        components.addElement(selectColorButton);

        selectColorButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // A new chooser is built on each click, starting from the color currently shown in
                // the field.
                final JColorChooser colorChooser = new JColorChooser(colorText.getBackground());
                ActionListener okListener = new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent a)
                    {
                        // Runs only when the dialog's OK button is pressed; cancel has no
                        // listener, so the field keeps its color.
                        Color newColor = colorChooser.getColor();
                        if (newColor != null)
                        {
                            colorText.setBackground(newColor);
                            onPropertyChange(property, colorText);
                        }
                    }
                };
                // Owner window is looked up at click time, since the panel may not be in a window
                // while it is being built.
                Window colorFrame = SwingUtilities.windowForComponent(outerPanel);
                // An empty preview panel replaces the chooser's default preview.
                colorChooser.setPreviewPanel(new JPanel());
                ccd = JColorChooser.createDialog(colorFrame, PAnnotationUtilities
                        .getMessage("PropertiesDialog.chooseColor"), true, colorChooser, okListener, null); //$NON-NLS-1$
                // The dialog is modal, so show blocks until it closes, and only then does the next
                // line clear the field.
                ccd.show();
                ccd = null;
            }
        });

        // Pressing the caption's mnemonic moves focus to the ellipsis button, not to the
        // non-editable field.
        nameLabel.setLabelFor(selectColorButton);

        nameLabel.setComponentOrientation(orient);
        colorText.setComponentOrientation(orient);
        selectColorButton.setComponentOrientation(orient);
        colorBox.setComponentOrientation(orient);

        if (ltrOrientation)
        {
            colorBox.add(nameLabel);
            colorBox.add(Box.createHorizontalStrut(2));
            colorBox.add(colorText);
            colorBox.add(selectColorButton);
            colorBox.add(Box.createHorizontalGlue());
        }
        else
        {
            colorBox.add(Box.createHorizontalGlue());
            colorBox.add(selectColorButton);
            colorBox.add(colorText);
            colorBox.add(Box.createHorizontalStrut(2));
            colorBox.add(nameLabel);
        }

        // The color field itself is what the annotation gets, so the annotation reads and writes
        // the color through its background.
        annotation.addPropertyComponent(property, colorText);
        return colorBox;
    }

    /**
     * Returns the editor as the row itself; its inner text field, image button and radio buttons
     * are registered separately so enabling and label sizing reach them.
     */
    PTextOrImagePropertiesEditor buildTextOrImage(final String property)
    {
        // Create the text or image editor
        PTextOrImagePropertiesEditor textOrImage = new PTextOrImagePropertiesEditor(annotation
                .getAnnotationSet().getAnnotationServices());

        // Every change event from the editor goes through onPropertyChange and so reaches the
        // annotation only in apply-now mode.
        textOrImage.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                onPropertyChange(property, textOrImage);
            }
        });

        // Add components to the outgoing vectors
        // components that only get enabled / disabled
        components.add(textOrImage);
        components.add(textOrImage.getTextField());
        components.add(textOrImage.getImageSelectButton());
        // components that need to get enable/disable and have colored fonts
        labels.add(textOrImage.getTextRadioButton());
        // Adding the radio buttons to labels also makes them part of the width matching in
        // createPropertiesPanel.
        labels.add(textOrImage.getImageRadioButton());

        // Show current property value in the text or image editor
        annotation
                .handlePropertyChange(property, textOrImage, 102);

        // The editor was added to components above, which is how dispose finds it later.
        annotation.addPropertyComponent(property, textOrImage);
        return textOrImage;
    }

    /**
     * Builds two lines: caption, font name and ellipsis button, then style and size. A hidden
     * label carries the font value to and from the annotation.
     */
    Box buildFont(final String property)
    {
        Box fontBox = Box.createVerticalBox();

        // Both line boxes are final because they are filled in the orientation branch below and
        // then stacked into fontBox.
        final Box fontValue1Box = Box.createHorizontalBox();
        final Box fontValue2Box = Box.createHorizontalBox();

        final JLabel nameLabel = new JLabel(PAnnotationUtilities.getMessage(property),
                JLabel.LEADING);
        nameLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage(property + ".mnemonic")
                .charAt(0)); //$NON-NLS-1$
        labels.addElement(nameLabel);

        final JButton selectFontButton = new JButton(PAnnotationUtilities
                .getMessage("Annotation.ellipsis")); //$NON-NLS-1$
        selectFontButton.getAccessibleContext().setAccessibleName(
                PAnnotationUtilities.getMessage(property));
        components.addElement(selectFontButton);

        nameLabel.setLabelFor(selectFontButton);

        // property component to house font object
        final JLabel propComp = new JLabel();
        // The hidden label is never seen; its font is the value the annotation reads through
        // addPropertyComponent and handlePropertyChange.
        propComp.setVisible(false);

        // values of font to be displayed
        Font font = (annotation.getFont());
        // Name, style and size labels start from annotation.getFont(), so the annotation must
        // return a non-null font here.
        final JLabel fontName = new FontNameLabel(font.getName());
        final JLabel fontStyle = new JLabel(getFontStyle(font));
        fontStyle.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        final JLabel fontSize = new JLabel("" + font.getSize()); //$NON-NLS-1$
        fontSize.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        components.addElement(fontName);
        components.addElement(fontStyle);
        components.addElement(fontSize);

        // referenced property value for when it changes
        propComp.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent e)
            {
                // Casts the new value of any property change on the hidden label to Font and
                // copies its name, style and size into the three display labels.
                Font f = (Font) e.getNewValue();
                fontName.setText(f.getName());
                fontStyle.setText(getFontStyle(f));
                fontSize.setText("" + f.getSize()); //$NON-NLS-1$
            }
        });

        // The listener above is registered first, so changes the annotation makes to the hidden
        // label during this call reach the display labels.
        annotation.handlePropertyChange(property, propComp, 102);

        selectFontButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The dialog starts from the annotation's font rather than from the one last
                // picked in this row.
                fcd = new PFontChooserDialog(getParentFrame(), annotation.getFont());

                fcd.show();

                // Display labels are also set directly, since setFont fires no change event when
                // the chosen font equals the current one.
                if (fcd.okPressed())
                {
                    Font f = fcd.getChosenFont();
                    // fire off property reference change
                    propComp.setFont(f);
                    // change displayed values
                    fontName.setText(f.getName());
                    fontStyle.setText(getFontStyle(f));
                    fontSize.setText("" + f.getSize()); //$NON-NLS-1$

                    // The hidden label, now carrying the chosen font, is what gets passed on to
                    // the annotation.
                    onPropertyChange(property, propComp);
                }
                // Cleared after show returns so dispose does not release a dialog that is no
                // longer in use.
                fcd = null;
            }
        });

        nameLabel.setComponentOrientation(orient);
        fontName.setComponentOrientation(orient);
        selectFontButton.setComponentOrientation(orient);
        fontStyle.setComponentOrientation(orient);
        fontSize.setComponentOrientation(orient);
        fontBox.setComponentOrientation(orient);

        // In right-to-left layout each line is the left-to-right line in reverse order.
        if (ltrOrientation)
        {
            fontValue1Box.add(nameLabel);
            fontValue1Box.add(Box.createHorizontalGlue());

            fontValue1Box.add(fontName);
            fontValue1Box.add(selectFontButton);
            fontValue1Box.add(Box.createHorizontalGlue());

            fontValue2Box.add(Box.createHorizontalGlue());

            fontValue2Box.add(fontStyle);
            fontValue2Box.add(fontSize);
            fontValue2Box.add(Box.createHorizontalGlue());
        }
        else
        {
            fontValue1Box.add(Box.createHorizontalGlue());
            fontValue1Box.add(selectFontButton);
            fontValue1Box.add(fontName);
            fontValue1Box.add(Box.createHorizontalGlue());
            fontValue1Box.add(nameLabel);

            fontValue2Box.add(Box.createHorizontalGlue());
            fontValue2Box.add(fontSize);
            fontValue2Box.add(fontStyle);
            fontValue2Box.add(Box.createHorizontalGlue());
        }
        // Name line above style-and-size line, in both orientations.
        fontBox.add(fontValue1Box);
        fontBox.add(fontValue2Box);

        // Registers the hidden label rather than any visible widget, matching what
        // onPropertyChange passes.
        annotation.addPropertyComponent(property, propComp);
        return fontBox;
    }

    /**
     * JLabel to contain font name
     *
     */
    class FontNameLabel extends JLabel
    {
        /**
         * Trailing alignment with a lowered bevel border, like the style and size labels.
         */
        FontNameLabel(String name)
        {
            super(name, JLabel.TRAILING);

            setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

            // find maximum font name length for this system and give it to
            // the preferredDimensions
            int maxWidth = 0;
            // The width is taken from every font family installed on the local graphics
            // environment, so the label does not resize when the user picks another font.
            String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment()
                    .getAvailableFontFamilyNames();

            for (int i = 0; i < fontNames.length; i++)
            {
                // Each name is measured in the label's own font, not in the font it names.
                maxWidth = Math.max(maxWidth, getFontMetrics(getFont()).stringWidth(fontNames[i]));
            }
            // The widest name plus padding from the border insets gives the preferred width; the
            // height is kept from the default preferred size.
            int width = maxWidth + getBorder().getBorderInsets(this).left
                    + getBorder().getBorderInsets(this).left;

            setPreferredSize(new Dimension(width, getPreferredSize().height));
        }

    } // end FontNameLabel

    /**
     * JTextField with a fixed preferred width
     *
     */
    class StringField extends JTextField
    {
        /**
         * Preferred width in pixels for every string field, whatever text it holds.
         */
        final static int MAX_FIELD_WIDTH = 150;

        public StringField()
        {
            super();

        }

        @Override
        public Dimension getPreferredSize()
        {
            // Only the width is fixed; the height still comes from the text field's normal
            // preferred size.
            return new Dimension(MAX_FIELD_WIDTH, super.getPreferredSize().height);
        }
    } // end StringField

    /**
     * min and max come from the two-element Integer array in the properties list and set the
     * limits of the numeric field.
     */
    Box buildInteger(final String property, final int min, final int max)
    {

        Box intBox = new Box(BoxLayout.X_AXIS);

        final JLabel nameLabel = new JLabel(PAnnotationUtilities.getMessage(property),
                JLabel.LEADING); //$NON-NLS-1$
        nameLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage(property + ".mnemonic")
                .charAt(0)); //$NON-NLS-1$
        labels.addElement(nameLabel);

        // The limits are set before the current value is loaded below.
        final PNumericField intField = new PNumericField();
        intField.setMinValue(min);
        intField.setMaxValue(max);

        // Show current property value in the numeric field
        annotation.handlePropertyChange(property, intField, 102);

        components.addElement(intField);

        // The value is sent on Enter and again on focus loss, so typing a number and tabbing away
        // also applies it in apply-now mode.
        intField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                onPropertyChange(property, intField);
            }
        });

        intField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                onPropertyChange(property, intField);
            }
        });

        // The caption's mnemonic moves focus straight into the numeric field.
        nameLabel.setLabelFor(intField);

        nameLabel.setComponentOrientation(orient);
        intField.setComponentOrientation(orient);
        intBox.setComponentOrientation(orient);

        // In right-to-left layout the field comes before the caption and the glue stays last.
        if (ltrOrientation)
        {
            intBox.add(nameLabel);
            intBox.add(intField);
            intBox.add(Box.createHorizontalGlue());
        }
        else
        {
            intBox.add(intField);
            intBox.add(nameLabel);
            intBox.add(Box.createHorizontalGlue());
        }

        // Registers the numeric field, the same widget that the listeners pass to
        // onPropertyChange.
        annotation.addPropertyComponent(property, intField);
        return intBox;
    }

    /**
     * Builds a caption and a fixed-width text field; unlike the integer row, the value is sent
     * only on Enter, not on focus loss.
     */
    Box buildString(final String property)
    {
        Box strBox = new Box(BoxLayout.X_AXIS);

        final JLabel nameLabel = new JLabel(PAnnotationUtilities.getMessage(property),
                JLabel.LEADING); //$NON-NLS-1$
        nameLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage(property + ".mnemonic")
                .charAt(0)); //$NON-NLS-1$
        labels.addElement(nameLabel);

        // StringField keeps a preferred width of 150 pixels regardless of its text.
        final JTextField stringField = new StringField();

        // Show current property value in the text field
        annotation.handlePropertyChange(property, stringField, 102);

        components.addElement(stringField);

        // Only Enter triggers onPropertyChange; text typed and then left by moving focus is not
        // sent from here.
        stringField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                onPropertyChange(property, stringField);
            }
        });

        nameLabel.setLabelFor(stringField);

        nameLabel.setComponentOrientation(orient);
        stringField.setComponentOrientation(orient);
        strBox.setComponentOrientation(orient);

        if (ltrOrientation)
        {
            strBox.add(nameLabel);
            strBox.add(stringField);
            strBox.add(Box.createHorizontalGlue());
        }
        else
        {
            strBox.add(Box.createHorizontalGlue());
            strBox.add(stringField);
            strBox.add(nameLabel);
        }

        annotation.addPropertyComponent(property, stringField);
        return strBox;
    }

    /**
     * Builds a row holding only a check box, which serves as its own caption, so nothing is added
     * to labels.
     */
    Box buildBoolean(final String property)
    {
        Box boolBox = new Box(BoxLayout.X_AXIS);

        // The property name's message is the check box text, and its mnemonic message must be
        // non-empty for charAt(0).
        final JCheckBox boolCheck = new JCheckBox(PAnnotationUtilities.getMessage(property));
        boolCheck.setMnemonic(PAnnotationUtilities.getMessage(property + ".mnemonic").charAt(0)); //$NON-NLS-1$

        // Show current property value in the check box
        annotation.handlePropertyChange(property, boolCheck, 102);

        components.addElement(boolCheck);

        // Each click sends the new checked state through onPropertyChange.
        boolCheck.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                onPropertyChange(property, boolCheck);
            }
        });

        boolCheck.setComponentOrientation(orient);
        boolBox.setComponentOrientation(orient);

        // Glue after the check box keeps it at the leading edge in left-to-right layout; in
        // right-to-left the glue goes first.
        if (ltrOrientation)
        {
            boolBox.add(boolCheck);
            boolBox.add(Box.createHorizontalGlue());
        }
        else
        {
            boolBox.add(Box.createHorizontalGlue());
            boolBox.add(boolCheck);
        }

        annotation.addPropertyComponent(property, boolCheck);
        return boolBox;
    }

    // helper method to translate the style value of the font to corresponding string
    private String getFontStyle(Font f)
    {
        // Maps the four bold and italic combinations to messages; for example a font that is bold
        // but not italic gives Font.bold.
        String style;
        if (f.isBold())
            style = (f.isItalic()) ? PAnnotationUtilities.getMessage("Font.bolditalic") : PAnnotationUtilities.getMessage("Font.bold"); //$NON-NLS-1$ //$NON-NLS-2$
        else
            style = (f.isItalic()) ? PAnnotationUtilities.getMessage("Font.italic") : PAnnotationUtilities.getMessage("Font.plain"); //$NON-NLS-1$ //$NON-NLS-2$

        return style;
    }

    // length of the longest font name; always 0
    @SuppressWarnings("unused")
	private int getMaxFontNameLength()
    {
        // Kept as is and returns 0 in every case.
        int maxWidth = 0;
        return maxWidth;

    }

    // helper method to find the length of the longest font style
    private int getMaxFontStyleLength()
    {
        // return longest word in style: bolditalic
        return PAnnotationUtilities.getMessage("Font.bolditalic").length();
    }

    // helper method to find parent frame
    private JFrame getParentFrame()
    {
        // Walks up the container chain from the whole panel and stops at the first JFrame.
        for (Container c = propertiesPanel.getParent(); c != null; c = c.getParent())
        {
            if (c instanceof JFrame)
                return (JFrame) c;
        }
        // Reached when the panel has no JFrame ancestor, for example when it sits in a dialog or
        // has no parent yet.
        return null;
    }

    // helper method to toggle states of panel components
    void setComponentStates(boolean isEnabled)
    {
        // Every registered widget, including the reset and set-defaults buttons, gets the same
        // state.
        final int size = components.size();
        for (int i = 0; i < size; i++)
        {
            ((Component) components.elementAt(i)).setEnabled(isEnabled);
        }
        // Labels and radio buttons are switched too, so captions look disabled along with their
        // editors.
        final int labelSize = labels.size();
        for (int i = 0; i < labelSize; i++)
        {
            ((Component) labels.elementAt(i)).setEnabled(isEnabled);
        }

        // handle the special case of StampAnnotation
        if (annotation instanceof CMBStampAnnotation)
        {
            ((CMBStampAnnotation) annotation).setComponentStates(isEnabled);
            // For a stamp annotation the set-defaults state depends only on whether it reports a
            // valid image file, overriding the loop above, even when isEnabled is false.
            if (((CMBStampAnnotation) annotation).isValidImageFile(propertiesPanel, false))
            {
                setDefaultsButton.setEnabled(true);
            }
            else
            {
                setDefaultsButton.setEnabled(false);
            } // end if
        } // end if
    }

    /**
     * 
     * @return JPanel that contains all of the properties of the annotation.
     */
    public JPanel getInteriorPanel()
    {
        // Row area only, without the reset and set-defaults buttons.
        return outerPanel;
    }

    /**
     * free resources
     */
    public void dispose()
    {
        // Only text-or-image editors among the components get their own dispose call.
        if (components != null)
        {
            JComponent comp = null;
            // The size is read on every pass; any other kind of widget is skipped.
            for (int i = 0; i < components.size(); i++)
            {
                comp = (JComponent) components.get(i);
                if (comp instanceof PTextOrImagePropertiesEditor)
                {
                    ((PTextOrImagePropertiesEditor) comp).dispose();
                }
            }
        }
        // Each dialog reference is non-null only while that dialog is being shown, so outside that
        // time neither is disposed here.
        if (fcd != null)
        {
            fcd.dispose();
        }
        if (ccd != null)
        {
            ccd.dispose();
        }
    }

    /**
     * Reports the updatePrivilege field, which starts true and is not changed in this class.
     */
    boolean hasUpdatePrivilege()
    {
        return updatePrivilege;
    }
}
