/*
 * Describes one editable preference property and builds the Swing editor for it. The constructor
 * picks an inner editor class from the property type (combo box, Integer, Boolean or Color), and
 * for any other type no editor is set. The args array carries editor-specific parameters: [Boolean
 * initial] for a check box, [current, min, max, step] Integers for a spinner, [Tuple[] entries,
 * current value] for a combo box, and [hex color string] for a color. getPanel reaches the chosen
 * editor's getPanel by reflection and creates the components, which getPropertyValue and
 * setPropertyValue then read and write, so getPanel must come first. isValueValid checks only
 * against args and the value. KeepVisibleFocusListener scrolls each focused editor into view.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleValue;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PPropertyDescriptor {
    private static final String copyright = "Licensed Materials - Property of Examplesoft\n" + "\u00A9 Copyright Examplesoft Corp.  1998, 2006.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Examplesoft Corporation\n";
    private Class propertyType = null;
    private Object propertyEditor = null;
    private String propertyName = null;
    private String displayName = null;
    private Object[] args = null;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private PPropertyDescriptor sibling = null;
    /**
     * One listener instance is added to every editor control this descriptor creates, so focusing
     * any of them scrolls it into view.
     */
    FocusListener keepVisibleFocusListener = new KeepVisibleFocusListener();

    PPropertyDescriptor(final String propertyName,
            final String displayName,
            final Class propertyType,
            final Object[] args) {
        this.propertyName = propertyName;
        this.displayName = displayName;
        this.propertyType = propertyType;
        this.args = args;
        // The four checks are independent, but the types are distinct, so at most one editor is
        // chosen; for an unlisted type the editor stays null, getPropertyValue returns null and
        // isValueValid returns false.
        if (propertyType.equals(JComboBox.class))
            propertyEditor = new ComboBoxPropertyEditor();
        if (propertyType.equals(Integer.class))
            propertyEditor = new IntegerPropertyEditor();
        if (propertyType.equals(Boolean.class))
            propertyEditor = new BooleanPropertyEditor();
        if (propertyType.equals(Color.class))
            propertyEditor = new ColorPropertyEditor();
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public Class getPropertyType() {
        return propertyType;
    }

    public Object getPropertyEditor() {
        return propertyEditor;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public JPanel getPanel() {
        Method method = null;
        JPanel ret = null;
        try {
            // every editor class offers getPanel(Object[]), called here by reflection
            method = propertyEditor.getClass().getMethod("getPanel", new Class[] { Object[].class });
            // args is wrapped in a one-element array so that invoke passes the whole array as the
            // single Object[] parameter instead of spreading its elements as separate arguments.
            ret = (JPanel) method.invoke(propertyEditor, new Object[] { this.args });
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // On any reflection failure, including an exception thrown inside the editor's getPanel
        // such as a bad cast of args, the trace is printed and null is returned.
        return ret;
    }

    public Object getPropertyValue() {
        Object ret = null;
        // The result type depends on the editor: Boolean, Integer, the selected Tuple's property
        // string for a combo box, or a "#RRGGBB" string for a color.
        if (propertyType.equals(JComboBox.class))
            ret = ((ComboBoxPropertyEditor) propertyEditor).getValue();
        else if (propertyType.equals(Integer.class))
            ret = ((IntegerPropertyEditor) propertyEditor).getValue();
        else if (propertyType.equals(Boolean.class))
            ret = ((BooleanPropertyEditor) propertyEditor).getValue();
        else if (propertyType.equals(Color.class))
            ret = ((ColorPropertyEditor) propertyEditor).getValue();
        return ret;
    }

    public void setPropertyValue(final Object value) {
        if (propertyType.equals(JComboBox.class))
            ((ComboBoxPropertyEditor) propertyEditor).setValue(value);
        if (propertyType.equals(Integer.class))
            ((IntegerPropertyEditor) propertyEditor).setValue(value);
        if (propertyType.equals(Boolean.class))
            ((BooleanPropertyEditor) propertyEditor).setValue(value);
        if (propertyType.equals(Color.class))
            ((ColorPropertyEditor) propertyEditor).setValue(value);
    }

    public PPropertyDescriptor getSibling() {
        return sibling;
    }

    public void setSibling(final PPropertyDescriptor sibling) {
        this.sibling = sibling;
    }

    /**
     * The Boolean and Color editors validate from the value alone, while the Integer and combo box
     * editors also need args for the range or the list of allowed entries.
     */
    public boolean isValueValid(final Object value) {
        boolean ret = false;
        if (propertyType.equals(JComboBox.class))
            ret = ((ComboBoxPropertyEditor) propertyEditor).isValueValid(value, args);
        else if (propertyType.equals(Integer.class))
            ret = ((IntegerPropertyEditor) propertyEditor).isValueValid(value, args);
        else if (propertyType.equals(Boolean.class))
            ret = ((BooleanPropertyEditor) propertyEditor).isValueValid(value);
        else if (propertyType.equals(Color.class))
            ret = ((ColorPropertyEditor) propertyEditor).isValueValid(value);
        return ret;
    }

    public class BooleanPropertyEditor {
        JCheckBox cb = null;

        private JCheckBox getCheckBox(final boolean state) {
            // displayName is used as a message key; the same key with ".mnemonic" appended gives a
            // mnemonic, applied only when the message is exactly one character long.
            this.cb = new JCheckBox(PViewerUtilities.getMessage(displayName));
            String mnemonic = PViewerUtilities.getMessage(displayName + ".mnemonic");
            if (mnemonic != null && mnemonic.length() == 1)
                cb.setMnemonic(mnemonic.charAt(0));
            cb.setSelected(state);
            cb.addFocusListener(keepVisibleFocusListener);
            return cb;
        }

        public JPanel getPanel(final Object[] parms) {
            // parms[0] must be a Boolean; any other type makes the cast fail.
            final boolean val = ((Boolean) parms[0]).booleanValue();
            JPanel panel = new JPanel();
            panel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
            panel.add(getCheckBox(val));
            return panel;
        }

        public Boolean getValue() {
            return cb.isSelected();
        }

        /**
         * A String is parsed with Boolean.valueOf, so any text other than "true" in some case,
         * such as "yes", clears the box.
         */
        public void setValue(final Object value) {
            if (value instanceof String)
                cb.setSelected(Boolean.valueOf((String) value).booleanValue());
            else
                cb.setSelected(((Boolean) value).booleanValue());
        }

        /**
         * Only "true" or "false" in any case, or a Boolean, is accepted.
         */
        public boolean isValueValid(final Object value) {
            boolean ret = false;
            if (value instanceof String) {
                final String s = (String) value;
                if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))
                    ret = true;
                else
                    ret = false;
            } else if (value instanceof Boolean) {
                ret = true;
            } else
                ret = false;
            return ret;
        }
    }

    public class IntegerPropertyEditor {
        NumericSpinner spinner = null;

        /**
         * SpinnerNumberModel rejects a current value outside min..max with an
         * IllegalArgumentException, so the caller must supply a consistent set such as 5 within
         * 1..10 with step 1.
         */
        public NumericSpinner getSpinner(final int currentValue, final int minValue, final int maxValue, final int stepper) {
            SpinnerNumberModel model = new SpinnerNumberModel(currentValue, minValue, maxValue, stepper);
            spinner = new NumericSpinner(model);
            spinner.getAccessibleContext().setAccessibleName(PViewerUtilities.getMessage(displayName));
            spinner.addFocusListener(keepVisibleFocusListener);
            return spinner;
        }

        private JLabel getLabel() {
            JLabel label = new JLabel(PViewerUtilities.getMessage(displayName));
            String mnemonic = PViewerUtilities.getMessage(displayName + ".mnemonic");
            if (mnemonic != null && mnemonic.length() == 1)
                label.setDisplayedMnemonic(mnemonic.charAt(0));
            return label;
        }

        /**
         * parms must hold four Integers in the order current, minimum, maximum, step.
         */
        public JPanel getPanel(final Object[] parms) {
            int currentValue = ((Integer) parms[0]).intValue();
            int minValue = ((Integer) parms[1]).intValue();
            int maxValue = ((Integer) parms[2]).intValue();
            final int stepper = ((Integer) parms[3]).intValue();
            final JPanel panel = new JPanel();
            panel.setLayout(new GridLayout(0, 2, 5, 5));
            JLabel label = getLabel();
            panel.add(label);
            spinner = getSpinner(currentValue, minValue, maxValue, stepper);
            panel.add(spinner);
            // Done after both components are in the panel, so the label targets the spinner's
            // inner text field and both report the panel as their accessible parent.
            spinner.setAccessibility(label, panel);
            return panel;
        }

        public Integer getValue() {
            return (Integer) spinner.getValue();
        }

        /**
         * A String is parsed with Integer.valueOf, which throws NumberFormatException for
         * non-numeric text, so callers should check isValueValid first.
         */
        public void setValue(final Object value) {
            if (value instanceof String)
                spinner.setValue(Integer.valueOf((String) value));
            else
                spinner.setValue(value);
        }

        /**
         * The range is inclusive and taken from parms[1] and parms[2]; with min 1 and max 10, "10"
         * and 1 pass, while "11", 0 and "abc" fail.
         */
        public boolean isValueValid(final Object value, final Object[] parms) {
            boolean ret = false;
            int min = ((Integer) parms[1]).intValue();
            int max = ((Integer) parms[2]).intValue();
            if (value instanceof String) {
                try {
                    int num = Integer.valueOf((String) value).intValue();
                    if (num > max || num < min)
                        ret = false;
                    else
                        ret = true;
                } catch (NumberFormatException e) {
                    ret = false;
                }
            } else if (value instanceof Integer) {
                int num = ((Integer) value).intValue();
                if (num > max || num < min)
                    ret = false;
                else
                    ret = true;
            } else
                ret = false;
            return ret;
        }
    }

    public class ComboBoxPropertyEditor {
        JComboBox cb = null;

        /**
         * Entries must be Tuple objects. The entry whose property value matches currentEntry,
         * ignoring case, is selected, and if several match, the last one wins. With no match, the
         * combo box keeps its default selection.
         */
        private JComboBox getComboBox(final Object[] entries, final String currentEntry) {
            this.cb = new JComboBox(entries);
            this.cb.setRenderer(new MyComboBoxRenderer());
            for (int i = 0 ; i < entries.length ; i++) {
                if ((((PPropertyDescriptor.Tuple) entries[i]).propertyValue).equalsIgnoreCase(currentEntry))
                    this.cb.setSelectedItem(entries[i]);
            }
            this.cb.addFocusListener(keepVisibleFocusListener);
            return this.cb;
        }

        private JLabel getLabel() {
            JLabel label = new JLabel(PViewerUtilities.getMessage(displayName));
            String mnemonic = PViewerUtilities.getMessage(displayName + ".mnemonic");
            if (mnemonic != null && mnemonic.length() == 1)
                label.setDisplayedMnemonic(mnemonic.charAt(0));
            return label;
        }

        public JPanel getPanel(final Object[] parms) {
            // parms[0] is the array of Tuple entries and parms[1] the property value to preselect.
            final Object[] entries = (Object[]) parms[0];
            final String currentEntry = (String) parms[1];
            final JPanel panel = new JPanel();
            panel.setLayout(new GridLayout(1, 2, 5, 5));
            final JLabel label = getLabel();
            panel.add(label);
            panel.add(getComboBox(entries, currentEntry));
            label.setLabelFor(this.cb);
            return panel;
        }

        /**
         * Returns the stored property value of the selected Tuple, not the text shown in the list.
         */
        public String getValue() {
            return ((PPropertyDescriptor.Tuple) this.cb.getSelectedItem()).propertyValue;
        }

        /**
         * value must be a String; it is matched without regard to case, and if nothing matches the
         * current selection is left unchanged.
         */
        public void setValue(final Object value) {
            ListModel lm = this.cb.getModel();
            int size = lm.getSize();
            for (int i = 0 ; i < size ; i++) {
                if (((PPropertyDescriptor.Tuple) lm.getElementAt(i)).propertyValue.equalsIgnoreCase((String) value))
                    this.cb.setSelectedIndex(i);
            }
        }

        /**
         * The value is cast to String and accepted only if it equals, ignoring case, the property
         * value of one of the Tuple entries in parms[0].
         */
        public boolean isValueValid(final Object value, final Object[] parms) {
            boolean ret = false;
            Object[] entries = (Object[]) parms[0];
            for (int i = 0 ; i < entries.length ; i++) {
                String choice = ((PPropertyDescriptor.Tuple) entries[i]).propertyValue;
                if (((String) value).equalsIgnoreCase(choice)) {
                    ret = true;
                    break;
                }
            }
            return ret;
        }
    }

    public class ColorPropertyEditor {
        PColorField cf = null;
        JButton cb = null;

        private JLabel getLabel() {
            JLabel label = new JLabel(PViewerUtilities.getMessage(displayName));
            String mnemonic = PViewerUtilities.getMessage(displayName + ".mnemonic");
            if (mnemonic != null && mnemonic.length() == 1)
                label.setDisplayedMnemonic(mnemonic.charAt(0));
            return label;
        }

        private JButton getChangeButton() {
            this.cb = new JButton(PViewerUtilities.getMessage("preference.color.ellipsesButton"));
            AccessibleContext ac = this.cb.getAccessibleContext();
            ac.setAccessibleName(PViewerUtilities.getMessage(displayName));
            this.cb.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    // The color chooser opens over the window holding the button, starting from
                    // the field's current color; cancelling returns null, which leaves the color
                    // unchanged.
                    Window window = SwingUtilities.windowForComponent(cb);
                    Color c = cf.getBackground();
                    Color newColor = JColorChooser.showDialog(window, PViewerUtilities.getMessage("preference.color.chooseDialog.title"), c);
                    if (newColor != null)
                        setValue(newColor);
                }
            });
            return this.cb;
        }

        private PColorField getColorField(final Color newColor) {
            this.cf = new PColorField(newColor);
            return this.cf;
        }

        public JPanel getPanel(final Object[] parms) {
            // parms[0] is a color string in a form Color.decode accepts, for example "#FF0000" or
            // "0xFF0000"; other text throws NumberFormatException.
            final Color newColor = Color.decode((String) parms[0]);
            JPanel fullpanel = new JPanel();
            fullpanel.setLayout(new GridLayout(1, 0, 5, 5));
            JPanel leftPanel = new JPanel();
            leftPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
            final JLabel label = getLabel();
            leftPanel.add(label);
            JPanel rightPanel = new JPanel();
            rightPanel.setLayout(new BorderLayout(0, 0));
            rightPanel.add(getColorField(newColor), BorderLayout.CENTER);
            JButton cb = getChangeButton();
            label.setLabelFor(cb);
            rightPanel.add(cb, BorderLayout.LINE_END);
            fullpanel.add(leftPanel);
            fullpanel.add(rightPanel);
            return fullpanel;
        }

        public String getValue() {
            // PColorField always stores a fully opaque color, so getRGB has alpha 0xFF in its top
            // byte and toHexString yields eight digits. Dropping the first two removes the alpha;
            // for red, 0xFFFF0000 becomes "FFFF0000" and then "#FF0000".
            String s = Integer.toHexString(this.cf.getBackground().getRGB()).toUpperCase();
            return "#" + s.substring(2, s.length());
        }

        /**
         * A String is decoded as a color string, a Color is used as given, and any other value is
         * cast to Integer and read as a packed RGB number; the field then drops alpha.
         */
        public void setValue(final Object value) {
            Color dc = null;
            if (value instanceof String)
                dc = Color.decode((String) value);
            else if (value instanceof Color)
                dc = (Color) value;
            else
                dc = new Color(((Integer) value).intValue());
            if (dc != null)
                this.cf.setBackground(dc);
        }

        /**
         * Accepts a Color, or a String that Color.decode can parse; any other type, including
         * Integer, is rejected.
         */
        public boolean isValueValid(final Object value) {
            boolean ret = false;
            if (value instanceof Color) {
                ret = true;
            } else if (value instanceof String) {
                try {
                    Color.decode((String) value);
                    ret = true;
                } catch (NumberFormatException e) {
                    ret = false;
                }
            } else
                ret = false;
            return ret;
        }
    }

    /**
     * A text field used only as a color swatch; its background holds the editor's current color.
     */
    private class PColorField extends JTextField {
        public PColorField(final Color newColor) {
            setOpaque(true);
            setBackground(newColor);
        }

        /**
         * Null is ignored, and the color is rebuilt from its red, green and blue parts only, so
         * any alpha is dropped and the swatch is always opaque.
         */
        public void setBackground(final Color color) {
            if (color == null)
                return;
            super.setBackground(new Color(color.getRed(), color.getGreen(), color.getBlue()));
        }

        /**
         * Returning false keeps keyboard traversal from stopping on the swatch, so Tab moves to
         * the change button.
         */
        public boolean isFocusTraversable() {
            return false;
        }
    }

    /**
     * Pairs the value stored and compared for a combo box choice with the text shown for it in the
     * list.
     */
    public static class Tuple {
        String propertyValue = null;
        String displayValue = null;

        Tuple(final String propertyValue, final String displayValue) {
            this.propertyValue = propertyValue;
            this.displayValue = displayValue;
        }
    }

    public class MyComboBoxRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected,
                final boolean cellHasFocus) {
            // The superclass call sets the selection colors and focus border, and the text is then
            // replaced with the Tuple's display value, because a Tuple would otherwise render
            // through toString.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value != null)
                setText(((PPropertyDescriptor.Tuple) value).displayValue);
            return this;
        }
    }

    /**
     * A spinner with its own accessible context that reports the spin box role and exposes the
     * model's number, range and changes to assistive technology.
     */
    public class NumericSpinner extends JSpinner implements javax.accessibility.Accessible {
        public NumericSpinner(javax.swing.SpinnerModel model) {
            super(model);
        }

        public javax.accessibility.AccessibleContext getAccessibleContext() {
            // The context is created on first request and reused afterwards, so the change
            // listener it registers is added only once.
            if (accessibleContext == null)
                accessibleContext = new AccessibleJSpinner();
            return accessibleContext;
        }

        public void setAccessibility(JLabel label, JPanel panel) {
            // The cast assumes the default NumberEditor that JSpinner creates for a
            // SpinnerNumberModel.
            NumberEditor ne = (NumberEditor) this.getEditor();
            JTextField textField = ne.getTextField();
            ne.getTextField().getAccessibleContext().setAccessibleParent(panel);
            this.getAccessibleContext().setAccessibleParent(panel);
            // The label targets the inner text field, so its mnemonic moves focus straight to the
            // editable part of the spinner.
            label.setLabelFor(textField);
        }

        protected class AccessibleJSpinner extends AccessibleJComponent implements AccessibleValue, ChangeListener {
            private Object oldModelValue = null;

            protected AccessibleJSpinner() {
                super();
                // The starting value is recorded so that the first change event can report both
                // the old and the new value.
                oldModelValue = NumericSpinner.this.getModel().getValue();
                NumericSpinner.this.addChangeListener(this);
            }

            public AccessibleRole getAccessibleRole() {
                return AccessibleRole.SPIN_BOX;
            }

            public void setAccessibleName(String name) {
                super.setAccessibleName(name);
                NumberEditor ne = (NumberEditor) NumericSpinner.this.getEditor();
                JTextField textField = ne.getTextField();
                // The inner text field gets the message for the descriptor's displayName, not the
                // name passed in; getSpinner passes that same message, so the two names agree
                // there.
                textField.getAccessibleContext().setAccessibleName(PViewerUtilities.getMessage(displayName));
            }

            public AccessibleValue getAccessibleValue() {
                return this;
            }

            public Number getCurrentAccessibleValue() {
                SpinnerNumberModel spinner = (SpinnerNumberModel) NumericSpinner.this.getModel();
                return spinner.getNumber();
            }

            public boolean setCurrentAccessibleValue(Number n) {
                // Only Integer values are accepted, matching the Integer model the editor builds;
                // any other Number returns false and leaves the spinner unchanged.
                if (n instanceof Integer) {
                    SpinnerNumberModel spinner = (SpinnerNumberModel) NumericSpinner.this.getModel();
                    spinner.setValue(n);
                    return true;
                }
                return false;
            }

            public Number getMinimumAccessibleValue() {
                SpinnerNumberModel spinner = (SpinnerNumberModel) NumericSpinner.this.getModel();
                return (Number) spinner.getMinimum();
            }

            public Number getMaximumAccessibleValue() {
                SpinnerNumberModel spinner = (SpinnerNumberModel) NumericSpinner.this.getModel();
                return (Number) spinner.getMaximum();
            }

            public void stateChanged(ChangeEvent e) {
                if (e == null) {
                    throw new NullPointerException();
                }
                Object newModelValue = NumericSpinner.this.getModel().getValue();
                // Each model change is passed to assistive technology as an accessible value
                // change from the previous value to the new one, and the new value then becomes
                // the previous value for the next event.
                firePropertyChange(ACCESSIBLE_VALUE_PROPERTY, oldModelValue, newModelValue);
                oldModelValue = newModelValue;
            }
        }
    }

    private class KeepVisibleFocusListener extends FocusAdapter {
        public void focusGained(FocusEvent e) {
            JComponent event = (JComponent) e.getComponent();
            ((JComponent) event.getParent()).scrollRectToVisible(event.getBounds());
        }
    }
}
