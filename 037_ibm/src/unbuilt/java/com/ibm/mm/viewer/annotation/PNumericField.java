package com.ibm.mm.viewer.annotation;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Defines a textfield that will only accept numeric input.
 */

class PNumericField extends JTextField
{
    private static final String copyright =
        "Licensed Materials - Property of ExampleCo\n" +
        "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
        "(c ) Copyright ExampleCo 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with ExampleCo\n";

    /**
     * constructs a numeric field
     */

    public PNumericField()
    {
        super();
    }

    /**
     * constructs a numeric field
     * @param columns number of characters
     */

    public PNumericField (int columns)
    {
        super (columns);
    }

    /**
     * gets the content of the numeric field
     * @return value of the numeric field
     */

    public int getValue ()
    {
        // Empty text, or a value outside the int range, throws NumberFormatException.
        int value = Integer.parseInt (getText ());
        return value;
    }

    /**
     * sets the content of the numeric field
     * @param value value of the numeric field
     */

    public void setValue (int value)
    {
        setText (new Integer (value).toString ());
    }

    protected Document createDefaultModel ()
    {
        return new NumericDocument ();
    }

    static class NumericDocument extends PlainDocument
    {
        /**
         * Only the inserted piece is checked, not the resulting text. Typing a lone "-" is refused
         * while pasting "-5" is accepted, and each refused insert shows a message dialog.
         */
        public void insertString (int offset, String str, AttributeSet attr) throws BadLocationException
        {
            // A null insert is ignored without a message.
            if (str == null)
            {
                return;
            }

            try
            {
                // Attempt to create an Integer from the inserted string.
                Integer.parseInt(str);
            }
            catch (NumberFormatException e)
            {
                JOptionPane.showMessageDialog (JOptionPane.getRootFrame(), PAnnotationUtilities.getMessage ("Annotation.enterNumberOnlyMessage"));
                // If the Integer creation fails, then the string isn't valid.
                // Do not insert it and return.
                return;
            }

            super.insertString (offset, str, attr);
        }
    }
}
