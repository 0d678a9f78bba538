/*
 * Builds a Swing panel of property editors for an annotation from a flat vector of alternating
 * resource-key and sample-value pairs, picking an editor by the value's type. Each editor is
 * filled from the annotation through handlePropertyChange with mode 102 and registered through
 * addPropertyComponent. User edits go through onPropertyChange, which wraps the update in
 * will-change and changed events. The Reset and Set Defaults buttons pass 105 and 106 to
 * updateValues. Row layouts are mirrored by hand for right-to-left locales.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This class provides general routines to create a
 * properties panel for a particular annotation.
 */
public class CMBPropertiesPanel implements CMBAnnotationConstants {
  private static final String copyright =
    "Licensed Materials - Property of Example Vendor\n" +
    "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Vendor\n";


	/**
	 * Listeners read this field when an event fires, so setAnnotation sends later edits to another
	 * annotation; editor values already loaded stay as they were.
	 */
	private CMBPageAnnotation annotation     = null;
	private final JPanel propertiesPanel  = new JPanel();
	private final JButton resetButton     = new JButton(PAnnotationUtilities.getMessage("Annotation.reset"));
	private final JButton setDefaultsButton  = new JButton(PAnnotationUtilities.getMessage("Annotation.setDefaults"));
	/**
	 * Collects the labels of the color, integer and string rows so createPropertiesPanel can give
	 * them one common size; font and check-box rows are not added.
	 */
	private Vector labels = new Vector();
	private boolean ltrOrientation =  true;
	private java.awt.ComponentOrientation orient = ComponentOrientation.LEFT_TO_RIGHT;

    /**
     * Constructor of CMBPropertiesPanel.
     * @param annotation an instance of an annotation object
     * @param properties a vector that contains the annotation property
     */
	public CMBPropertiesPanel(CMBPageAnnotation annotation, Vector properties) {
		// Must be assigned before createPropertiesPanel, because every build method calls the
		// annotation.
		this.annotation = annotation;
		createPropertiesPanel(properties);
		addActionListeners();
	}

    /**
     * Creates a properties panel for the annotation.
     * @param properties a vector that contains the annotation property
     */
	void createPropertiesPanel(Vector properties) {
		// Orientation is read once here; every build method uses it to choose the order of its
		// row's children.
		ltrOrientation = PAnnotationUtilities.isLeftToRight();
		if ( !ltrOrientation)
			orient = ComponentOrientation.RIGHT_TO_LEFT;

		propertiesPanel.setComponentOrientation(orient);
		resetButton.setComponentOrientation(orient);
		setDefaultsButton.setComponentOrientation(orient);

		JPanel p = new JPanel();
		Box buttonPanel = Box.createHorizontalBox();
		Box box = Box.createVerticalBox();
		Box buttonBox = Box.createVerticalBox();

		p.setBorder(BorderFactory.createEtchedBorder());
		// Gap in pixels for every strut in this panel.
		int n = 4;
		Box b = null;
		int size = properties.size();
		// The vector must hold an even count of elements. Each pass consumes two: ++i moves to the
		// value and the loop step moves to the next key. With 10 elements, keys are read at 0, 2,
		// 4, 6 and 8.
		for (int i = 0; i < size; i++) {
			String descKey = (String)properties.elementAt(i);
			Object obj = properties.elementAt(++i);
			b = null;

			// The value only marks the type; the editor takes its starting value from the
			// annotation. Unmatched types, JButton included, leave b null and add no row.
			if (obj instanceof Color)	 b = buildColor(descKey);
			else if(obj instanceof Font) b = buildFont(descKey);
			else if(obj instanceof Integer) b = buildInteger(descKey, new int[]{ 0,100});
			else if(obj instanceof String) b = buildString(descKey);
			else if(obj instanceof Boolean) b = buildBoolean(descKey);
			else if(obj instanceof JButton) {}

			if (b != null) {
				box.add(b);
				box.add(Box.createVerticalStrut(n));
			}
		}

		// Finds the widest preferred label size and gives that whole Dimension to every label. For
		// example, widths 60, 85 and 70 all become the 85-wide size, so the editors line up.
		Dimension compDim = new Dimension(0,0);
		int labelSize = labels.size();
		for (int i=0;i<labelSize;i++) {
			JLabel comp = (JLabel)labels.elementAt(i);
			if (compDim.width < comp.getPreferredSize().getWidth())
				compDim = comp.getPreferredSize();
		}

		for (int i=0;i<labelSize;i++) {
			JLabel comp = (JLabel)labels.elementAt(i);
			comp.setPreferredSize(compDim);
		}

		p.add(box);

		// The mnemonic is the first character of the localized message.
		resetButton.setMnemonic(PAnnotationUtilities.getMessage("Annotation.reset.mnemonic").charAt(0));
		buttonBox.add(resetButton);
		buttonBox.add(Box.createVerticalStrut(n));

		buttonBox.add(setDefaultsButton);
		setDefaultsButton.setMnemonic(PAnnotationUtilities.getMessage("Annotation.setDefaults.mnemonic").charAt(0));
		buttonBox.add(Box.createVerticalStrut(n));

		// Glue pushes the two buttons to the top of their column.
		buttonBox.add(Box.createVerticalGlue());

		// Boxes made with createHorizontalBox lay out left to right whatever the orientation, so
		// for right-to-left the button column is added first by hand.
		if (ltrOrientation) {
			buttonPanel.add(p);
			buttonPanel.add(Box.createHorizontalStrut(n));
 			buttonPanel.add(buttonBox);
		} else {
			buttonPanel.add(buttonBox);
			buttonPanel.add(Box.createHorizontalStrut(n));
 			buttonPanel.add(p);
		}

		propertiesPanel.add(buttonPanel);
 	}

	/**
	 * Each call adds another listener to each button; the constructor already calls it once.
	 */
	public void addActionListeners() {
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onReset();
			}
		});

		setDefaultsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onSetDefaults();
			}
		});
	}

    /**
     * Returns the properties panel.
     * @return a JPanel object
     */
	public JPanel getPanel() {
		return propertiesPanel;
	}

	public void setAnnotation(CMBPageAnnotation annotation) {
		this.annotation = annotation;
	}

	public CMBPageAnnotation getAnnotation() {
		return annotation;
	}

	/**
	 * What 105 does depends on the annotation's handlePropertyChange; in CMBRectAnnotation it
	 * copies the stored defaults into the registered editors.
	 */
	public void onReset() {
		annotation.updateValues(105);
	}

	/**
	 * In CMBRectAnnotation, 106 stores the editor values as shared defaults and marks defaults as
	 * set.
	 */
	public void onSetDefaults() {
		annotation.updateValues(106);
	}

	/**
	 * Both events fire even when applyPropertiesNow is false, in which case the annotation itself
	 * is left unchanged by this call. Mode 101 hands over the editor so the annotation reads the
	 * new value from it.
	 */
	void onPropertyChange(final String descKey, JComponent c) {
		annotation.firePropertiesWillChangeEvent();
		if (annotation.applyPropertiesNow)
			annotation.handlePropertyChange(descKey, c, 101);
		annotation.firePropertiesChangeEvent();
	}

	Box buildColor(final String descKey) {
		Box row = new Box(BoxLayout.X_AXIS);

		JLabel label = new JLabel(PAnnotationUtilities.getMessage(descKey), SwingConstants.LEADING);
		label.setDisplayedMnemonic(PAnnotationUtilities.getMessage(descKey+".mnemonic").charAt(0));
		labels.addElement(label);

		// The field shows the color as its background and is not editable, so only the ellipsis
		// button changes it.
		final PColorField color = new PColorField(3);
		color.setEditable(false);
 		color.validate();
 		annotation.handlePropertyChange(descKey, color, 102);

		JButton p = new JButton(PAnnotationUtilities.getMessage("Annotation.ellipsis"));
		p.addActionListener(new ActionListener() {  // anonymous inner class
			public void actionPerformed(ActionEvent e) {
				// The chooser starts from the current background; Cancel returns null and nothing
				// changes.
				Color temp = JColorChooser.showDialog(propertiesPanel,
				PAnnotationUtilities.getMessage("PropertiesDialog.chooseColor"), color.getBackground());
				if (temp != null) {
					color.setBackground(temp);
                    onPropertyChange(descKey, color);
				}
			}
		});

		// The mnemonic moves focus to the ellipsis button, not to the swatch.
		label.setLabelFor(p);

		label.setComponentOrientation(orient);
		color.setComponentOrientation(orient);
		p.setComponentOrientation(orient);
		row.setComponentOrientation(orient);

		if (ltrOrientation) {
			row.add(label);
			row.add(Box.createHorizontalStrut(2));
			row.add(color);
			row.add(p);
			row.add(Box.createHorizontalGlue());
		} else {
			row.add(Box.createHorizontalGlue());
			row.add(p);
			row.add(color);
			row.add(Box.createHorizontalStrut(2));
			row.add(label);
		}

		annotation.addPropertyComponent(descKey, color);
		return row;
	}

	Box buildFont(final String descKey) {
		Box row = Box.createVerticalBox();
		Box fontPanel = Box.createHorizontalBox();
		Box stylePanel = Box.createHorizontalBox();
		JLabel label = new JLabel(PAnnotationUtilities.getMessage(descKey), SwingConstants.LEADING);
		label.setDisplayedMnemonic(PAnnotationUtilities.getMessage(descKey+".mnemonic").charAt(0));
		JButton p = new JButton(PAnnotationUtilities.getMessage("Annotation.ellipsis"));
		label.setLabelFor(p);
 		// A hidden label carries the chosen font as the registered property component; the three
 		// bevelled labels only show its name, style and size.
 		final JLabel fontComp = new JLabel();
		fontComp.setVisible(false);
		Font f = annotation.getFont();
		// The visible text comes from annotation.getFont(), while fontComp is filled separately
		// through handlePropertyChange.
		final JLabel fontName = new JLabel(f.getName(), SwingConstants.TRAILING);
	    fontName.setBorder(BorderFactory.createBevelBorder(1));
		final JLabel fontStyle = new JLabel(getFontStyle(f));
	    fontStyle.setBorder(BorderFactory.createBevelBorder(1));
	    final JLabel fontSize = new JLabel(""+f.getSize());
	    fontSize.setBorder(BorderFactory.createBevelBorder(1));
		annotation.handlePropertyChange(descKey, fontComp, 102);

		p.addActionListener(new ActionListener() {  // anonymous inner class
			public void actionPerformed(ActionEvent e) {
				// The frame may be null when the panel is not inside a JFrame. okPressed is read
				// right after show returns.
				PFontChooserDialog pfcd = new PFontChooserDialog(getParentFrame(), annotation.getFont());
				pfcd.pack();
				pfcd.show();
				if (pfcd.okPressed()) {
					Font font = pfcd.getChosenFont();
					fontComp.setFont(font);
 					fontName.setText(font.getName());
					fontStyle.setText(getFontStyle(font));
					fontSize.setText(""+font.getSize());
					onPropertyChange(descKey, fontComp);
				}
			}
		});

		label.setComponentOrientation(orient);
		fontName.setComponentOrientation(orient);
		p.setComponentOrientation(orient);
		fontStyle.setComponentOrientation(orient);
		fontSize.setComponentOrientation(orient);
		row.setComponentOrientation(orient);

		// The font row is two stacked lines: label, name and button, then style and size.
		if (ltrOrientation) {
			fontPanel.add(label);
			fontPanel.add(Box.createHorizontalGlue());
			fontPanel.add(fontName);
			fontPanel.add(p);
			fontPanel.add(Box.createHorizontalGlue());
			stylePanel.add(Box.createHorizontalGlue());
			stylePanel.add(fontStyle);
			stylePanel.add(fontSize);
			stylePanel.add(Box.createHorizontalGlue());
		} else {
			fontPanel.add(Box.createHorizontalGlue());
			fontPanel.add(p);
			fontPanel.add(fontName);
			fontPanel.add(Box.createHorizontalGlue());
			fontPanel.add(label);
			stylePanel.add(Box.createHorizontalGlue());
			stylePanel.add(fontSize);
			stylePanel.add(fontStyle);
			stylePanel.add(Box.createHorizontalGlue());
		}

		row.add(fontPanel);
		row.add(stylePanel);
		annotation.addPropertyComponent(descKey, fontComp);
		return row;
	}

	Box buildInteger(final String descKey, int[] minMax) {
		Box row = new Box(BoxLayout.X_AXIS);

		JLabel label = new JLabel(PAnnotationUtilities.getMessage(descKey), SwingConstants.LEADING);
		label.setDisplayedMnemonic(PAnnotationUtilities.getMessage(descKey+".mnemonic").charAt(0));
		labels.addElement(label);

		final PNumericField field = new PNumericField();
		annotation.handlePropertyChange(descKey, field, 102);

		// Changes reach the annotation only when the field fires an action event.
		field.addActionListener(new ActionListener() {  // anonymous inner class
			public void actionPerformed(ActionEvent e) {
				onPropertyChange(descKey, field);
			}
		});

		label.setLabelFor(field);

		label.setComponentOrientation(orient);
		field.setComponentOrientation(orient);
		row.setComponentOrientation(orient);

		if (ltrOrientation) {
			row.add(label);
			row.add(field);
			row.add(Box.createHorizontalGlue());
		} else {
			row.add(field);
			row.add(label);
			row.add(Box.createHorizontalGlue());
		}

		annotation.addPropertyComponent(descKey, field);
		return row;
	}

	Box buildString(final String descKey) {
		Box row = new Box(BoxLayout.X_AXIS);

		JLabel label = new JLabel(PAnnotationUtilities.getMessage(descKey), SwingConstants.LEADING);
		label.setDisplayedMnemonic(PAnnotationUtilities.getMessage(descKey+".mnemonic").charAt(0));
		labels.addElement(label);

		final JTextField field = new JTextField();
		annotation.handlePropertyChange(descKey, field, 102);

		// A JTextField fires its action on Enter, so typed text is applied only then.
		field.addActionListener(new ActionListener() {  // anonymous inner class
			public void actionPerformed(ActionEvent e) {
				onPropertyChange(descKey, field);
			}
		});

		label.setLabelFor(field);

		label.setComponentOrientation(orient);
		field.setComponentOrientation(orient);
		row.setComponentOrientation(orient);

		if (ltrOrientation) {
			row.add(label);
			row.add(field);
			row.add(Box.createHorizontalGlue());
		} else {
			row.add(Box.createHorizontalGlue());
			row.add(field);
			row.add(label);
		}

		annotation.addPropertyComponent(descKey, field);
		return row;
	}

	Box buildBoolean(final String descKey) {
		Box row = new Box(BoxLayout.X_AXIS);
		// The check box carries its own text, so no separate label is made or aligned.
		final JCheckBox check = new JCheckBox(PAnnotationUtilities.getMessage(descKey));
		check.setMnemonic(PAnnotationUtilities.getMessage(descKey+".mnemonic").charAt(0));
		annotation.handlePropertyChange(descKey, check, 102);

		// Clicking a JCheckBox fires an action event, so each toggle is applied at once.
		check.addActionListener(new ActionListener() {  // anonymous inner class
			public void actionPerformed(ActionEvent e) {
				onPropertyChange(descKey, check);
			}
		});

		check.setComponentOrientation(orient);
		row.setComponentOrientation(orient);

		if (ltrOrientation) {
			row.add(check);
			row.add(Box.createHorizontalGlue());
		} else {
			row.add(Box.createHorizontalGlue());
			row.add(check);
		}

		annotation.addPropertyComponent(descKey, check);
		return row;
	}

	/**
	 * Maps the bold and italic flags to one of four localized style names.
	 */
	private String getFontStyle(Font f) {
		String s;
		if (f.isBold()) {
			if (f.isItalic())	s = PAnnotationUtilities.getMessage("Font.bolditalic");
			else 			s = PAnnotationUtilities.getMessage("Font.bold");
		} else 				//not bold
			if (f.isItalic())	s = PAnnotationUtilities.getMessage("Font.italic");
			else 			s = PAnnotationUtilities.getMessage("Font.plain");
		return s;
	}

	private int getMaxFontNameLength() {
		return 0;
	}

	private int getMaxFontStyleLength() {
		return PAnnotationUtilities.getMessage("Font.bolditalic").length();
	}

	/**
	 * Walks up the containment tree to the first JFrame; returns null when there is none, for
	 * example when the panel sits in a JDialog or is detached.
	 */
	private JFrame getParentFrame() {
		Container c = propertiesPanel.getParent();
		while (c != null) {
			if (c instanceof JFrame)
				return (JFrame)c;
			c = c.getParent();
		}
		return null;
	}
}
