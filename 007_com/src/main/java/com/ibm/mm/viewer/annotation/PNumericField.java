/*
 * Text field that accepts only whole numbers within a configurable inclusive range, 1 to 100 by
 * default. Its document model checks every insertion and removal against the text that would
 * result. It refuses the edit and shows a message when that text is not a number or falls outside
 * minValue..maxValue, except that a removal leaving non-numeric text, such as an empty field, is
 * allowed. getValue falls back to minValue when the text does not parse.
 */
package com.ibm.mm.viewer.annotation;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class PNumericField extends JTextField
{
    private static final String copyright = "Licensed Materials - Property of Example Company\n" +
                                            "Example Company DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
                                            "(c ) Copyright Example Company  1998, 2004.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Company\n";

	/**
	 * Both bounds are inclusive and are read at each edit; changing them does not recheck text
	 * already in the field.
	 */
	private int minValue = 1;
	private int maxValue = 100;
	
	public PNumericField()
	{
		super();
	}
	
	public PNumericField(int columns)
	{
		super(columns);
	}
	
	public void setMinValue(int m)
	{
		minValue = m;
	}
	
	public void setMaxValue(int m)
	{
		maxValue = m;
	}

	public int getValue()
	{
		try
		{
			return Integer.parseInt( getText() );
		}
		catch (NumberFormatException e)
		{
			// Empty or unparsable text yields minValue; for example, an emptied field reads as 1
			// with the default range.
			return minValue;
		}
	}
	
	public void setValue(int i)
	{
		// setText replaces the whole text through the document below, so an out-of-range value is
		// refused with a message rather than stored.
		this.setText( new Integer(i).toString() );
	}
	
	protected Document createDefaultModel()
	{
		return new NumericDocument();                
	}

	class NumericDocument extends PlainDocument 
	{
	    //This method is called when a portion of the Document has been
	    //removed.  The range is given by offset and length.
	    //We get a BadLocationException if part of the range is invalid.
	    public void remove(int offset, int length) throws BadLocationException 
		{
	        int docLength = this.getLength();
	        StringBuffer currentText = new StringBuffer(this.getText(0,docLength));
	        // Checks a copy of the text as it would be after the deletion; with range 1..100,
	        // deleting the 5 from 50 leaves 0, so the removal is refused.
	        currentText.delete(offset, offset+length);
	        int value=0;
	        String newValue = currentText.toString();
	        
	        try
	        {
	        	value = Integer.parseInt( newValue );
	        	if ( (value<minValue) || (value>maxValue) )
	        	{
	        		JOptionPane.showMessageDialog(
	        		        JOptionPane.getRootFrame(),
	        				PAnnotationUtilities.getMessage("Annotation.numberOutOfRangeMessage",
	        						new Object[] { new Integer(minValue), new Integer(maxValue) } )
	        			);
	        		return;			
	        	}
	        	
	        }
	        catch (NumberFormatException e)
	        {
	        	// when the remaining string is not a valid number, we just delete it anyway
	        }
	        	
	        
	        super.remove(offset, length);
	    }
	    
	    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException 
		{
	    	
	        if (str == null) 
			{
	            return;
	        }
			
	        // Text before the insertion point; the start offset of this document is always 0.
	        String oldText = this.getText( getStartPosition().getOffset(), offset);        
			
	        int value=0;
	        // text after the insertion point
	        String newText = this.getText( offset, this.getLength()-offset );
	        String whole = oldText + str + newText;
	        
	        try
	        {
	        	// The whole resulting text must parse, so letters are refused, and each
	        	// intermediate text must itself be in range: with 1..100, typing 0 into an empty
	        	// field is refused, and typing 0 after 10 gives 100, but a further 0 gives 1000
	        	// and is refused.
	        	value = Integer.parseInt(whole);
	        }
	        catch (NumberFormatException e)
	        {
	    		JOptionPane.showMessageDialog(
	    		        JOptionPane.getRootFrame(),
	    				PAnnotationUtilities.getMessage("Annotation.enterNumberOnlyMessage")
	    			);
	    		return;
	        }        				
				
	        if ( (value<minValue) || (value>maxValue) )
	        {
        		JOptionPane.showMessageDialog(
        		        JOptionPane.getRootFrame(),
        				PAnnotationUtilities.getMessage("Annotation.numberOutOfRangeMessage",
        						new Object[] { new Integer(minValue), new Integer(maxValue) } )
        			);
        		
        		return;
	        }
	        	
	        super.insertString(offset, str, a);                
	    }
	}
}
