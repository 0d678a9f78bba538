/*
 * Defines the preferences for the tab document indicator: an on/off flag, a delay spinner, a font
 * style combo and a color. All four are seeded from the viewer's current client properties, and
 * the base class handles applying, importing and exporting them.
 */
package com.ibm.mm.viewer;

import java.awt.Color;

import javax.swing.JComboBox;

/**
 * 
 * Preference set for document indicator properties
 */
class PPreferenceSetAppearanceDocIndicator extends PPreferenceSet {

  private static final String copyright = "Licensed Materials - Property of Northwind"
						+ "\n"
						+ "© Copyright Northwind Ltd.  1998, 2006.  All Rights Reserved."
						+ "\n"
						+ "US Government Users Restricted Rights -"
						+ "\n"
						+ "Use, duplication or disclosure restricted by GSA ADP Schedule"
						+ "\n"
						+ "Contract with Northwind Limited" + "\n";

  /**
   * Constructor for the document indicator appearance preference set
   * 
   * @param name
   *          tree node name, displayed in viewer
   * @param displayName
   *          The name for UI components
   * @param viewer
   *          The currently opened viewer
   */
  PPreferenceSetAppearanceDocIndicator(String name, String displayName,
					CMBGenericDocViewer viewer) {
    super(name, displayName, viewer);
  }

  /**
   * @see PPreferenceSet#createPropertyDescrs()
   */
  void createPropertyDescrs() { 
	  PPropertyDescriptor descrTabDocumentIndicator = 
	      new PPropertyDescriptor("Appearance.tab.indicate", 
	      "preference.Document.indicator", Boolean.class, 
	      new Object[] { viewer.getClientProperty("Appearance.tab.indicate") }); 

	  // The viewer must already hold an Integer under "Appearance.tab.delay"; a missing value
	  // throws NullPointerException, and another type throws ClassCastException.
	  int documentIndicatorDelay = ((Integer) viewer.getClientProperty( 
	      "Appearance.tab.delay")).intValue(); 
	  // For an Integer descriptor the array order is current value, minimum, maximum and step.
	  // With a stored delay of 5, this gives {5, 0, 1024, 1}.
	  PPropertyDescriptor descrTabDocumentIndicatorDelay = 
	     new PPropertyDescriptor("Appearance.tab.delay", 
	      "preference.Document.indicator.delay", Integer.class, 
	      new Object[] { new Integer(documentIndicatorDelay), 
	          new Integer(TAB_SECONDS_MIN), new Integer(TAB_SECONDS_MAX), 
	          new Integer(TAB_SECONDS_INC) }); 
	  
	  // Each Tuple pairs the stored key with its localized label, so the saved value is the key,
	  // such as "bold_italic", not the displayed text.
	  Object[] fontStyleValues = { 
	      new PPropertyDescriptor.Tuple("bold", BOLD), 
	      new PPropertyDescriptor.Tuple("italic", ITALIC), 
	      new PPropertyDescriptor.Tuple("bold_italic", BOLD_ITALIC), 
	      new PPropertyDescriptor.Tuple("plain", PLAIN) 
	      }; 
	  
	  // For a combo descriptor the array holds the choice tuples first, then the currently stored
	  // key.
	  PPropertyDescriptor descrTabDocumentIndicatorFontStyle = 
	      new PPropertyDescriptor("Appearance.tab.fontstyle", 
	      "preference.Document.indicator.fontstyle", JComboBox.class, 
	      new Object[] { fontStyleValues,
	          viewer.getClientProperty("Appearance.tab.fontstyle")} );  
	  
	  PPropertyDescriptor descrTabDocumentIndicatorFontColor = 
	      new PPropertyDescriptor("Appearance.tab.color", 
	      "preference.Document.indicator.color", Color.class, 
	      new Object[] { viewer.getClientProperty("Appearance.tab.color") }); 
	  

	  // This order sets the top-to-bottom order of the panels in the view.
	  propertyDescrs = new PPropertyDescriptor[] { 
	      descrTabDocumentIndicator, descrTabDocumentIndicatorDelay, descrTabDocumentIndicatorFontStyle, descrTabDocumentIndicatorFontColor }; 
  }
}
