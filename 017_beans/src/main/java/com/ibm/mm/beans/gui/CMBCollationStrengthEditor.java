package com.ibm.mm.beans.gui;

import java.beans.PropertyEditorSupport;
import java.text.Collator;

/**
 * Maps the four Collator strength constants to and from their tag names; SECONDARY is the fallback
 * for any other value.
 */
public class CMBCollationStrengthEditor extends PropertyEditorSupport {
public CMBCollationStrengthEditor() {
	super();
}
/**
 * Gets the property value as a string suitable for presentation
 * to a human to edit.
 *
 * @return The property value as a string suitable for presentation
 *         to a human to edit.
 *	   <p>   Values that are not a known collation strength are shown
 *	         as "Collator.SECONDARY".
 */
public String getAsText() {

	// A null value (NullPointerException) or a non-Integer value (ClassCastException) is caught
	// below, so the text is always one of the tags.
	try {
		if (((Integer)getValue()).intValue() == Collator.PRIMARY)
			return "Collator.PRIMARY";
		else if (((Integer)getValue()).intValue() == Collator.TERTIARY)
			return "Collator.TERTIARY";

		else if (((Integer)getValue()).intValue() == Collator.IDENTICAL)
			return "Collator.IDENTICAL";
		else
			return "Collator.SECONDARY";
		
	}
	catch(Exception e) {
		return "Collator.SECONDARY";
	}
}
/**
 * Returns a fragment of Java code that can be used to initialize
 * a variable with the current property value.
 *
 * @return Get a fragment of Java code that can be used to initialize
 *         a variable with the current property value.
 */
public String getJavaInitializationString() { 
	
	try {
		// Must stay in step with getAsText, so the generated code names the same strength the
		// editor shows.
		if (((Integer)getValue()).intValue() == Collator.PRIMARY)
			return "java.text.Collator.PRIMARY";
		else if (((Integer)getValue()).intValue() ==  Collator.TERTIARY)
			return "java.text.Collator.TERTIARY";

		else if (((Integer)getValue()).intValue() == Collator.IDENTICAL)
			return "java.text.Collator.IDENTICAL";
		else
			return "java.text.Collator.SECONDARY";
	}
	catch(Exception e) {
		return "java.text.Collator.SECONDARY";
	}
}
/**
 * If the property value must be one of a set of known tagged values,
 * then this method should return an array of the tags.  This can
 * be used to represent (for example) enum values.  If a PropertyEditor
 * supports tags, then it should support the use of setAsText with
 * a tag value as a way of setting the value and the use of getAsText
 * to identify the current value.
 *
 * @return The tag values for this property.
 *
 */
public String[] getTags() { 

	// Each tag here must also be accepted by setAsText, or picking it from the list would throw.
	return new String[] {"Collator.PRIMARY","Collator.SECONDARY","Collator.TERTIARY","Collator.IDENTICAL"}; 
}
/**
 * Set the property value by parsing a given String.  Raises
 * java.lang.IllegalArgumentException if the String is not
 * one of the known tags.
 * @param text  The string to be parsed.
 */
public void setAsText(String text) throws IllegalArgumentException {
	// Matching is exact and case-sensitive; a null text throws NullPointerException rather than
	// IllegalArgumentException.
	if(text.equals("Collator.PRIMARY")) 
		setValue(new Integer(Collator.PRIMARY));
	else if(text.equals("Collator.SECONDARY")) 
		setValue(new Integer(Collator.SECONDARY));
	else if(text.equals("Collator.TERTIARY")) 
		setValue(new Integer(Collator.TERTIARY));
	else if(text.equals("Collator.IDENTICAL")) 
		setValue(new Integer(Collator.IDENTICAL));
	else 
		throw new IllegalArgumentException();
}
}
