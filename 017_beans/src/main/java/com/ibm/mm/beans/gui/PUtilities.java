/*
 * Static helpers for the GUI layer. They look up localized messages and fall back to the key, show
 * modal dialogs whose text is wrapped to fit the screen, and load images and resources from the
 * classpath. They also set properties across component trees, convert and sort string arrays, and
 * validate and convert typed attribute values between the user's locale format and a fixed stored
 * text form. Message text and titles come from the single bundle named by RESOURCE_BASE_NAME,
 * located per component through getSafeComponentLocale. For dates and times, decodeAttributeValue
 * turns the stored forms produced by encodeAttributeValue back into localized text.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAttribute;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.sdk.common.dkDatastoreExt;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ImageProducer;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.BreakIterator;
import java.text.Collator;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Utility class. Includes methods and constants related to these areas.
 *
 *                      <li> finding images </li>
 *                      <li> errors display </li>
 *                      <li> message display</li>
 *                      <li> string handling </li>
 *                      <li> ResourceBundle handling </li>
 */
class PUtilities
{
	// copyright notice
	final static String copyright =
	"Licensed Materials - Property of Example Corp\n" +
	"Example Corp DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
	"(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Example Corporation\n";


	/**
	 * Resource bundle for localized elements.
	 */
	public static String RESOURCE_BASE_NAME = "com.ibm.mm.beans.gui.CMBMessages";


    /**
     * A null locale falls back to the JVM default. ResourceBundle.getBundle throws
     * MissingResourceException when no bundle for the base name exists, and the getMessage
     * variants catch it.
     */
    public static ResourceBundle getResourceBundle(Locale locale) {
        Locale l = locale == null ? Locale.getDefault() : locale;
        return ResourceBundle.getBundle(RESOURCE_BASE_NAME, l);
    }

    /**
     * Same lookup as the Locale overload but fixed to the default locale, so callers of this form
     * ignore any component locale.
     */
    public static ResourceBundle getResourceBundle() {
        Locale l = Locale.getDefault();
        return ResourceBundle.getBundle(RESOURCE_BASE_NAME, l);
    }

    public static String getMessage(String key, Locale locale) {
        // Starting from the key means a missing bundle or missing entry shows the key itself, e.g.
        // getMessage("ErrorDialog.title") returns "ErrorDialog.title" when the bundle lacks that
        // entry.
        String message = key;
        try {
            message = getResourceBundle(locale).getString(key);
        } catch (Exception ex) {
            // no message to show; just return the key itself
        }
        return message;
    }

    public static String getMessage(String key) {
        String message = key;
        try {
            message = getResourceBundle().getString(key);
        } catch (Exception ex) {
            // no message to show; just return the key itself
        }
        return message;
    }

    public static String getMessage(String key, Component component) {
        // Resolving the locale through getSafeComponentLocale means a null component, or one that
        // can't report a locale, uses the default locale instead of throwing.
        return getMessage(key, getSafeComponentLocale(component));
    }

    public static String getMessage(String key, Locale locale, Object[] args) {
        // If either the lookup or MessageFormat fails, the raw key is returned as is, and the args
        // are dropped rather than substituted into it.
        String message = key;
        try {
            message =
                MessageFormat.format(getResourceBundle(locale).getString(key), args);
        } catch (Exception ex) {
            // no message to show; just return the key itself
        }
        return message;
    }

    public static String getMessage(String key, Component component, Object[] args) {
        return getMessage(key, getSafeComponentLocale(component), args);
    }

    /**
     * MessageFormat placeholders such as {0} in the bundle text are filled from args in array
     * order, using the default locale's bundle.
     */
    public static String getMessage(String key, Object[] args) {
        String message = key;
        try {
            message = MessageFormat.format(getResourceBundle().getString(key), args);
        } catch (Exception ex) {
            // no message to show; just return the key itself
        }
        return message;
    }

	/**
	 * Used to access the images.
	 */
	public static Image getImage(String theURI) {

		Image anImage = null;
		Class thisClass = com.ibm.mm.beans.gui.PUtilities.class;

		try {

			// Class.getResource resolves a relative name against this class's package and a name
			// starting with '/' against the classpath root. A missing resource gives null before
			// any image is created.
			URL imageURL = thisClass.getResource(theURI);
			if (imageURL == null) return null;

			// The URL content is expected to be an ImageProducer. Any other content type makes the
			// cast throw, and the catch turns that, like every other failure here, into a null
			// return.
			anImage = Toolkit.getDefaultToolkit().createImage((ImageProducer) imageURL.getContent());

		} catch (Exception anyException) { anImage = null; }

		return anImage;
	}



	/**
	 * Gets a resource (file) from the presenter package.
	 */
	public static URL getResource(String theURI) {

		URL resourceURL = null;
		Class thisClass = com.ibm.mm.beans.gui.PUtilities.class;

		// Any exception while resolving the name becomes null, so callers see the same result for
		// a missing resource and for a failed lookup.
		try { resourceURL = thisClass.getResource(theURI); }
		catch (Exception anyException) { resourceURL = null; }

		return resourceURL;
	}



	public static void displayErrorMessage(Component theComponent, String theBundleKey) {

		// Body and title are both looked up in the component's locale. The title comes from the
		// ErrorDialog.title key and shows as that key text if the bundle lacks it.
		showMessageDialog(theComponent, getMessage(theBundleKey, theComponent), getMessage("ErrorDialog.title", theComponent), JOptionPane.ERROR_MESSAGE);
	}



	public static void displayWarningMessage(Component theComponent, String theBundleKey) {

		// Same path as the error variant, but with the WarningDialog.title key and the warning
		// icon.
		showMessageDialog(theComponent, getMessage(theBundleKey, theComponent), getMessage("WarningDialog.title", theComponent), JOptionPane.WARNING_MESSAGE);
	}

    public static void displayErrorMessage(String theBundleKey)
    {
        // With a null parent, JOptionPane.getFrameForComponent inside showMessageDialog supplies
        // the shared root frame, and the text uses the default locale.
        showMessageDialog(null, getMessage(theBundleKey), getMessage("ErrorDialog.title"), JOptionPane.ERROR_MESSAGE);
    }

    public static void displayWarningMessage(String theBundleKey)
	{
        showMessageDialog(null, getMessage(theBundleKey), getMessage("WarningDialog.title"), JOptionPane.WARNING_MESSAGE);
    }

	public static void displayErrorMessage(Component theComponent, String theBundleKey, Object[] theParams) {

        // The params fill placeholders in the bundle text; displayException relies on this
        // overload to pass the exception message and the no-detail text.
        showMessageDialog(theComponent, getMessage(theBundleKey, theComponent, theParams), getMessage("ErrorDialog.title", theComponent), JOptionPane.ERROR_MESSAGE);

    }

    public static void displayWarningMessage(Component theComponent, String theBundleKey, Object[] theParams) {

        showMessageDialog(theComponent, getMessage(theBundleKey, theComponent, theParams), getMessage("WarningDialog.title", theComponent), JOptionPane.WARNING_MESSAGE);
    }

    public static void displayErrorMessage(String theBundleKey, Object[] theParams)
    {
        showMessageDialog(null, getMessage(theBundleKey, theParams), getMessage("ErrorDialog.title"), JOptionPane.ERROR_MESSAGE);
    }

    public static void displayWarningMessage(String theBundleKey, Object[] theParams)
    {
        showMessageDialog(null, getMessage(theBundleKey, theParams), getMessage("WarningDialog.title"), JOptionPane.WARNING_MESSAGE);
    }




    /**
     * Greedy wrap: each output line takes as many line-break segments as fit within maxWidth
     * pixels in the frame's font, and a newline goes before every line after the first. Example
     * with maxWidth 600 and segments "aaa " (200 px), "bbb " (200 px) and "ccc" (300 px): "aaa bbb
     * " measures 400 and fits, adding "ccc" gives 700, so the lines are "aaa bbb " and "ccc".
     */
    private static void showMessageDialog(Component parent, String message, String title,
                                  int messageType) {
        // this is a variation of JOptionPane.showMessageDialog with the
        // addition of line breaks to the message, so long lines
        // will wrap around the window correctly.
        Frame frame = JOptionPane.getFrameForComponent(parent);
        // bring the frame to the front, in case it has been
        // obscured by another window
        frame.toFront();

        // font metrics used to measure the width of each line
        FontMetrics metrics =
            frame.getFontMetrics(getSafeFont(frame));
        // limit each line to two thirds of the screen width
        int screenWidth =
            Toolkit.getDefaultToolkit().getScreenSize().width;
        // Example: a screen 1920 pixels wide gives (1920*2)/3 = 1280. Integer division truncates,
        // so a 1366 pixel screen gives 910.
        int maxWidth = (screenWidth * 2) / 3;

        StringBuffer finalMessage = new StringBuffer();
        // Break positions follow the parent's locale rules, while widths are measured with the
        // frame's font, not the parent's.
        BreakIterator iterator =
            BreakIterator.getLineInstance(
                getSafeComponentLocale(parent));
        iterator.setText(message);
        int start = iterator.first();
        // The start < length test ends the loop once the last piece has been appended, since start
        // then equals the final boundary.
        while (start != BreakIterator.DONE && start < message.length()) {

            // loop thru all the characters on one line
            int next = iterator.following(start);
            // next holds the last boundary known to fit, and newEnd probes one boundary further.
            // If even the first segment is wider than maxWidth, next keeps that first boundary, so
            // an overlong word becomes a line of its own instead of stalling the loop.
            int newEnd = next;
            while (newEnd != BreakIterator.DONE && 
            		metrics.stringWidth(message.substring(start, newEnd)) <= maxWidth) {
                // line is still short enough, so loop again
                next = newEnd;
                // iterator.next() advances from the iterator's current position, which
                // following(start) or the previous next() left at newEnd, so boundaries are
                // visited in order.
                newEnd = iterator.next();
            }

            // this line is now long enough to overflow, do
            // a line break
            if (finalMessage.length() > 0)
                finalMessage.append("\n");  // NOTE hardcoded

            // note next, not newEnd, is used here as the beginning
            // of the new line.
            if (next == BreakIterator.DONE) {
                // no more linebreaks, add rest of message
                finalMessage.append(message.substring(start));
            }
            else {
                // add just the current line
                finalMessage.append(message.substring(start, next));
            }
            
            // Each pass moves start to a later boundary, or to DONE, which ends the loop, so at
            // least one segment is consumed per line.
            start = next;

        }
        // The StringBuffer is passed as the message object; JOptionPane renders it through
        // toString and shows each embedded newline as a separate line.
        JOptionPane.showMessageDialog(parent, 
                                      finalMessage, 
                                      title, 
                                      messageType);
    }
    
    /**
     * Component.getFont returns null when neither the component nor any ancestor has a font set.
     * Font.decode(null) then supplies the library default font, so FontMetrics can still be
     * obtained.
     */
    public static Font getSafeFont(Component component) {
        Font f = component.getFont();
        if (f == null)
            f = Font.decode(null);
        return f;
    }

	/**
	 * Display a suitable error message, given an exception.
	 */
	public static void displayException(Component theComponent, String theBundleKey, Exception theException) {

        // An empty parameter array means the bundle text sees the exception message as {0} and the
        // no-detail text as {1}.
        PUtilities.displayException(theComponent, theBundleKey, new String[0], theException, false);
	}
	
	/**
	 * Same as displayException, but shown with the warning icon and the WarningDialog.title key.
	 */
	public static void displayWarningException(Component theComponent, String theBundleKey, Exception theException) {

        PUtilities.displayException(theComponent, theBundleKey, new String[0], theException, true);
	}

    public static void displayException(Component theComponent, String theBundleKey, String[] theParams, Exception theException) {
        PUtilities.displayException(theComponent, theBundleKey, theParams, theException, false);
    }

    /**
     * Builds the MessageFormat arguments as the caller's params followed by the exception message
     * and then the ErrorDialog.noDetail text. For a CMBException it picks the most specific bundle
     * key that exists.
     */
    private static void displayException(Component theComponent, 
                                         String theBundleKey, 
                                         String[] theParams, 
                                         Exception theException,
                                         boolean isWarning) {
                                                        
        int paramCount = theParams.length;
        // Two extra slots hold the exception message and the no-detail text. Example: two caller
        // params give an array of four, with the message at index 2 and the no-detail text at
        // index 3.
        Object[] finalParams = new Object[paramCount + 2];
        System.arraycopy(theParams, 0, finalParams, 0, paramCount);
        finalParams[paramCount] = theException.getMessage();
        // A null message becomes an empty string so the placeholder doesn't render as "null".
        if (finalParams[paramCount] == null) {
            finalParams[paramCount] = "";
        }
        // paramCount now indexes the last slot, which receives the no-detail text below.
        paramCount++;

        String errorKey = theBundleKey;

        // parameters for any exception subclass we might know about
        if (theException instanceof CMBException) {
            CMBException cmbException = (CMBException)theException;
            int dkCode = cmbException.getDKErrorCode();
            String dkState = cmbException.getDKErrorState();
            // Keys are tried in this order: bundleKey.code.state, then bundleKey.code, then the
            // bare bundleKey. Example: key Search.error with code 7 and state X tries
            // Search.error.7.X first, then Search.error.7, and keeps Search.error if neither
            // exists.
            String longMsgKey =
                theBundleKey + "." + dkCode + "." + dkState;

            try {
                // getObject serves only as an existence probe and its result is discarded; a
                // MissingResourceException moves on to the shorter key. These probes use the
                // default locale, not the component's.
                getResourceBundle(Locale.getDefault()).getObject(longMsgKey);
                errorKey = longMsgKey;
            }
            catch (MissingResourceException ex) {
                longMsgKey = theBundleKey + "." + dkCode;

                try {
                    getResourceBundle(Locale.getDefault()).getObject(longMsgKey);
                    errorKey = longMsgKey;
                }
                catch (MissingResourceException ex1) {
                }
            }
        }

        // The bundle must contain ErrorDialog.noDetail. This lookup isn't wrapped in a catch, so a
        // missing entry throws MissingResourceException before any dialog is shown.
        finalParams[paramCount] =
            getResourceBundle(Locale.getDefault()).getString("ErrorDialog.noDetail");

        // The stack trace goes to standard error; the dialog shows only the formatted message
        // text.
        theException.printStackTrace();

        if (isWarning) {
            PUtilities.displayWarningMessage(theComponent, errorKey, finalParams);
        }
        else {
            PUtilities.displayErrorMessage(theComponent, errorKey, finalParams);
        }
    }


    public static void centerWindow(Window theWindow) {

	    // Center the window on the screen, shrinking it to fit if needed.
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    // Each dimension is clamped to the screen before centring, so the computed offsets are
	    // never negative. Example: on a 1024x768 screen a 1200x600 window is narrowed to 1024x600
	    // and placed at (0, 84).
	    if ((screenSize.width)  < theWindow.getSize().width)  theWindow.setSize(screenSize.width, theWindow.getSize().height);
	    if ((screenSize.height) < theWindow.getSize().height) theWindow.setSize(theWindow.getSize().width, screenSize.height);
	    theWindow.setLocation((screenSize.width  - theWindow.getSize().width) /2,
						      (screenSize.height - theWindow.getSize().height)/2);
    }

    /**
     * Determines an object's locale without taking the risk
     * of throwing an exception.
     */
    public static Locale getSafeComponentLocale(Component component) {
        // Component.getLocale throws IllegalComponentStateException when the component has no
        // locale of its own and no parent to inherit one from. That case and a null component both
        // yield the default locale.
        try {
            if (component == null || component.getLocale() == null) {
                return Locale.getDefault();
            }
            return component.getLocale();
        }
        catch (IllegalComponentStateException ice) {
            return Locale.getDefault();
        }
    }

    public static String[] vectorToStringArray(Vector inputVector) {
        // All or nothing: if any element isn't a String the whole result is null rather than a
        // partial array. Null elements pass the cast and stay null.
        String[] strings = new String[inputVector.size()];
        try {
            for (int i = 0; i < inputVector.size(); i++) {
                strings[i] = (String)inputVector.elementAt(i);
            }
            return strings;
        }
        catch (ClassCastException ex) {
            return null;
        }
    }

    public static String[] enumerationToStringArray(Enumeration inputEnumeration, int count) {
        // count must be at least the number of elements the enumeration yields, and any extra
        // slots stay null. A non-String element makes the result null and leaves the enumeration
        // partly consumed.
        String[] strings = new String[count];
        int index = 0;
        try {
            while (inputEnumeration.hasMoreElements()) {
                strings[index++] = (String)inputEnumeration.nextElement();
            }
            return strings;
        }
        catch (ClassCastException ex) {
            return null;
        }
    }

    public static Vector stringArrayToVector(String[] inputArray) {
        // Elements, nulls included, are added in array order.
        Vector result = new Vector();
        for (int i = 0; i < inputArray.length; i++) {
            result.addElement(inputArray[i]);
        }
        return result;
    }

    public static void setForeground(Container parent, Color foreground) {
        // Foreground and font default to including text-like components, while setBackground
        // defaults to skipping them.
        PUtilities.setForeground(parent, foreground, false);
    }
    
    /**
     * Only descendants of parent change, never parent itself. Each child container goes to
     * setRecursiveProperties, which sets the child and then walks into it.
     */
    public static void setForeground(Container parent, Color foreground, boolean excludeTextFields) {
        Object params = foreground;
        Component[] children = parent.getComponents();
        if (children == null)
            return;
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (child instanceof Container) {
                setRecursiveProperties((Container)child, FOREGROUND, params, excludeTextFields);
            } else {
                setComponentProperty(child, FOREGROUND, params, excludeTextFields);
            }
        }
    }
    
    public static void setBackground(Container parent, Color background) {
        // Passing true means lists, text fields, tables, combo boxes and editable text areas keep
        // their own background by default.
        PUtilities.setBackground(parent, background, true);
    }
    
    public static void setBackground(Container parent, Color background, boolean excludeTextFields) {
        Object params = background;
        Component[] children = parent.getComponents();
        if (children == null)
            return;
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (child instanceof Container) {
                setRecursiveProperties((Container)child, PUtilities.BACKGROUND, params, excludeTextFields);
            } else {
                setComponentProperty(child, PUtilities.BACKGROUND, params, excludeTextFields);
            }
        }
    }
    
    public static void setFont(Container parent, Font font) {
        PUtilities.setFont(parent, font, false);
    }
    
    public static void setFont(Container parent, Font font, boolean excludeTextFields) {
        Object params = font;
        Component[] children = parent.getComponents();
        if (children == null)
            return;
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (child instanceof Container) {
                setRecursiveProperties((Container)child, PUtilities.FONT, params, excludeTextFields);
            } else {
                setComponentProperty(child, PUtilities.FONT, params, excludeTextFields);
            }
       }
    }
    
    /**
     * Cursor and the setters after it never exclude text-like components; they pass false
     * throughout.
     */
    public static void setCursor(Container parent, Cursor cursor) {
        Object params = cursor;
        Component[] children = parent.getComponents();
        if (children == null)
            return;
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (child instanceof Container) {
                setRecursiveProperties((Container)child, PUtilities.CURSOR, params, false);
            } else {
                setComponentProperty(child, PUtilities.CURSOR, params, false);
            }
       }
    }

    public static void setOpaque(Container parent, boolean isOpaque) {
        // The flag is boxed so it can travel through the shared Object parameter;
        // setComponentProperty unboxes it again.
        Object params = new Boolean(isOpaque);
        Component[] children = parent.getComponents();
        if (children == null)
            return;
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (child instanceof Container) {
                setRecursiveProperties((Container)child, PUtilities.OPAQUE, params, false);
            } else {
                setComponentProperty(child, PUtilities.OPAQUE, params, false);
            }
       }
    }
    
    /**
     * Swing descendants get the same tip text; a null text clears their tool tips.
     */
    public static void setToolTipText(Container parent, String text) {
        Object params = text;
        Component[] children = parent.getComponents();
        if (children == null)
            return;
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (child instanceof Container) {
                setRecursiveProperties((Container)child, PUtilities.TOOLTIPTEXT, params, false);
            } else {
                setComponentProperty(child, PUtilities.TOOLTIPTEXT, params, false);
            }
       }
        
    }
    
    public static void setEnabled(Container parent, boolean isEnabled) {
        // Disabling this way also disables every descendant, excluded types included, though not
        // the inner children of those excluded types.
        Object params = new Boolean(isEnabled);
        Component[] children = parent.getComponents();
        if (children == null)
            return;
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (child instanceof Container) {
                setRecursiveProperties((Container)child, PUtilities.ENABLED, params, false);
            } else {
                setComponentProperty(child, PUtilities.ENABLED, params, false);
            }
       }
    }

    /**
     * Sets the property on child first, then descends unless child is one of the isExcluded types.
     * The descent check ignores excludeTextFields, so setFont(panel, font, false) still sets a
     * JTable's font but never reaches the table's own subcomponents.
     */
    private static void setRecursiveProperties(Component child, int property, Object params, boolean excludeTextFields) {
        setComponentProperty(child, property, params, excludeTextFields);
        if (child instanceof Container && (!isExcluded(child))) {
        	Component[] children = ((Container)child).getComponents();
        	if (children == null)
        	     return;
            for (int i = 0; i < children.length; i++) {
                Component child2 = children[i];
                if (child2 instanceof Container) {
                    setRecursiveProperties((Container)child2, property, params, excludeTextFields);
                } else {
                    setComponentProperty(child2, property, params, excludeTextFields);
                }
            }
        }
    }
    
    private static void setComponentProperty(Component child, int property, Object params, boolean excludeTextFields) {
        // The property code selects the setter, and params must have the matching type (Color,
        // Font, Cursor, Boolean, String or ComponentOrientation) or the cast throws
        // ClassCastException. OPAQUE and TOOLTIPTEXT apply only to Swing JComponents; plain AWT
        // components are skipped for them.
        if (!excludeTextFields || (!isExcluded(child))) {
            switch (property) {
                case FOREGROUND:
                    child.setForeground((java.awt.Color) params);
                    break;
                case BACKGROUND:
                    child.setBackground((java.awt.Color) params);
                    break;
                case FONT:
                    child.setFont((java.awt.Font) params);
                    break;
                case CURSOR:
                    child.setCursor((java.awt.Cursor) params);
                    break;
                case OPAQUE:
                    if (child instanceof JComponent)
                        ((JComponent)child).setOpaque(((Boolean) params).booleanValue());
                    break;
                case TOOLTIPTEXT:
                    if (child instanceof JComponent)
                        ((JComponent)child).setToolTipText((String) params);
                    break;
                case ENABLED:
                    child.setEnabled(((Boolean) params).booleanValue());
                    break;
                case COMPONENT_ORIENTATION:
                    child.setComponentOrientation((ComponentOrientation) params);
                    break;
            }
        }
    }
    
    private static boolean isExcluded(Component child) {
		// A JTextArea counts as excluded only while editable; a read-only one is treated like any
		// other component.
		if ( (child instanceof JList) 
			   || (child instanceof JTextField) 
			   || (child instanceof JTable)
			   || (child instanceof JComboBox)
			   || ((child instanceof JTextArea) && ((JTextArea)child).isEditable()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

    public static boolean isLeftToRight() {
        try {
            // Orientation derives from the default locale's language. Any Throwable, errors
            // included, falls back to left-to-right.
            Locale locale = Locale.getDefault();
            ComponentOrientation orientation = ComponentOrientation.getOrientation(locale);
            return orientation.isLeftToRight();
        }
        catch (Throwable t) {
            return true;
        }
    }

    /**
     * Codes that select the branch in setComponentProperty's switch; every value must stay
     * distinct.
     */
    private final static int FOREGROUND = 0;
    private final static int BACKGROUND = 1;
    private final static int FONT = 2;
    private final static int CURSOR = 3;
    private final static int OPAQUE = 4;
    private final static int TOOLTIPTEXT = 5;
    private final static int ENABLED = 6;
    private final static int COMPONENT_ORIENTATION = 7;
    
    public static boolean isSupported(CMBConnection connection, String feature)
    {
    	boolean returnValue = false;
    	try
    	{
    		// Any failure, such as a null connection, a missing extension or an extension of
    		// another type, yields false. Callers therefore can't tell an unsupported feature from
    		// a failed lookup.
    		dkDatastoreExt ext = (dkDatastoreExt)
    			connection.getDatastore().getExtension("DATASTORE_EXTENSION");
    		returnValue = ext.isSupported(feature);
    	}
    	catch (Exception ex) { }
    	
    	return returnValue;
    }

    /**
     * Performs an exchange sort of the specified string[] array,
     * using a collator with the specified strength.  The sort is in place.
     */
    public static void sort(String[] items, int strength) {
        // Collator.getInstance uses the default locale, so the resulting order depends on the JVM
        // locale.
        Collator c = Collator.getInstance();
        setCollationStrength(c, strength);
	    String[] strings = items;
	    // Exchange sort: after pass i, position i holds the smallest remaining string in collator
	    // order. Example: {"c","a","b"} becomes {"a","c","b"} after pass 0 and {"a","b","c"} after
	    // pass 1. Equal strings may change relative order.
	    for (int i = 0; i < strings.length + 1; i++) {
	        for (int j = i + 1; j < strings.length; j++) {
	            if (c.compare(strings[i], strings[j]) > 0) {
	                swap(strings, i, j);
	            }
	        }
	    }
    }

    private static void swap(String[] items, int first, int second) {
        String save = items[first];
        items[first] = items[second];
        items[second] = save;
    }
    
    /** Sets the collation strength of the given collator */
    private static void setCollationStrength(Collator collator, int strength) {
        // PRIMARY through IDENTICAL are the valid strengths, and anything outside falls back to
        // SECONDARY. Example: both 42 and -1 sort with SECONDARY.
        if (strength < Collator.PRIMARY || strength > Collator.IDENTICAL) {
            collator.setStrength(Collator.SECONDARY);
        }
        else {
            collator.setStrength(strength);
        }
    }


    public static void setComponentOrientation(Component component, ComponentOrientation orientation) {
        // Unlike the container setters, this changes only the given component, since
        // Component.setComponentOrientation doesn't walk into children.
        PUtilities.setComponentProperty(component, PUtilities.COMPONENT_ORIENTATION, orientation, false);
    }

    // used by attributeValueAsObject

    static class DisplayableDate extends Date {

        /**
         * Equality and ordering still use the Date's millisecond value; only toString renders
         * through this locale-specific format.
         */
        DateFormat dateFormat;

        public DisplayableDate(long time, DateFormat format) {
            super(time);
            dateFormat = format;
        }

        public String toString() {
            return dateFormat.format(this);
        }

    }

    static class DisplayableTime extends Date {

        /**
         * Same pattern as DisplayableDate, holding a time format instead.
         */
        DateFormat timeFormat;

        public DisplayableTime(long time, DateFormat format) {
            super(time);
            timeFormat = format;
        }

        public String toString() {
            return timeFormat.format(this);
        }
    }
    
    /**
     * Checks the values of a CMBAttribute against the value given.
     * 
     * @param theValue Value to check.
     * @param theAttribute The attribute for which to check.
     * @param theComponent The component to use to determine the locale, in the case of locale-dependent fields.
     * @return 1 if the value does not fit the data type, 2 if its length or range is invalid,
     * or 0 if it is valid.
     */
    public static int checkAttributeValue(String theValue, CMBAttribute theAttribute, Component theComponent) {
        
        // Return codes are 0 for valid, 1 for the wrong form, and 2 for the right form but outside
        // the length or range. Type codes handled by no branch below fall through to 0.
        short attrType = theAttribute.getType();
	    int attrSize = theAttribute.getSize();
	    theAttribute.isNullable();
	    int precision = theAttribute.getPrecision();
	    int scale = theAttribute.getScale(); 
	    int max = theAttribute.getMax();  
	    int min = theAttribute.getMin();    
	    int stringType = theAttribute.getStringType(); 
	    theAttribute.isUpdatable();
	    theAttribute.isQueryable();
        
        // string types
        if ((attrType == 1)
            || (attrType == 2)) {
            // letters only
            if (stringType == 1) {
                // Character checks run only for string types 1, 8 and 2; other string types go
                // straight to the length check. A failing character returns 1 before the length is
                // considered.
                for (int i = 0; i < theValue.length(); i++) {
                    char c = theValue.charAt(i);
                    if (!Character.isLetter(c))
                        return 1;
                }
            }
            // digits only
            else if (stringType == 8) {
                for (int i = 0; i < theValue.length(); i++) {
                    if (!Character.isDigit(theValue.charAt(i)))
                        return 1;
                }
            }
            // letters and digits
            else if (stringType == 2) {
                for (int i = 0; i < theValue.length(); i++) {
                    if (!Character.isLetterOrDigit(theValue.charAt(i)))
                        return 1;
                }
            }
            // Length must lie between min and attrSize inclusive. Example: with size 8 and min 2,
            // "ab" and "abcdefgh" give 0, while "a" and a nine-character value give 2. An empty
            // string passes when min is 0 or less.
            if ((theValue.length() <= attrSize) && (theValue.length() >= min))
                return 0;
            else
                return 2;
	    }
	    // long
	    else if (attrType == 4) {
	        try {
		        long longValue = Long.valueOf(theValue).longValue();
	            // min >= max switches the range check off. Example: min 0 and max 0 accept any
	            // long, while min 1 and max 10 return 2 for "11". A value beyond the long range
	            // throws NumberFormatException and so returns 1, not 2.
	            if ((min >= max) || (longValue >= min && longValue <= max)) {
	                return 0;
	            }
	            return 2;
	        } 
	        catch (NumberFormatException exception) {
                return 1;
            }
	    }
	    // short
	    else if (attrType == 3) {
	        try {
	            // The same holds for shorts, so "40000" returns 1 because Short.valueOf rejects it
	            // before the range test.
	            short shortValue = Short.valueOf(theValue).shortValue();
	            if ((min >= max) || (shortValue >= min && shortValue <= max)) {
	                return 0;
	            }
	            return 2;
	        } 
	        catch (NumberFormatException exception) {
	            return 1;
	        }
	    }
	    // float
	    else if (attrType == 5) {
	        try {
	            // Float and double check only the form, with no range or size limit; strings such
	            // as "NaN" and "1e5" pass.
	            Float.valueOf(theValue).floatValue();
	            return 0;
	        } 
	        catch (NumberFormatException exception) {
	            return 1;
	        }
	    }
	    // double
	    else if (attrType == 10) {
	        try {
	            Double.valueOf(theValue).doubleValue();
	            return 0;
	        }
	        catch (NumberFormatException exception) {
	            return 1;
	        }
	    }
	    // decimal
	    else if (attrType == 6) {
	        NumberFormat format =
	            NumberFormat.getInstance(getSafeComponentLocale(theComponent));
            format.setMaximumIntegerDigits(precision);
	        format.setMaximumFractionDigits(scale);
            format.setGroupingUsed(false);

            ParsePosition position = new ParsePosition(0);
            if (theValue.length() == 0)
                return 1;
            // The parse starts at index 1 after a leading '+', since the default number format has
            // no positive prefix and would stop at it. A lone "+" returns 1.
            if (theValue.charAt(0) == '+') {
                // skip the leading plus sign
                position.setIndex(1);
                if (theValue.length() == 1)
                   return 1;

            }
            
            // The parsed value is discarded; the result depends only on how far parsing got. A
            // failed parse leaves the position unchanged, which the next test catches.
            format.parse(theValue, position);

            // Anything left unparsed gives 1. With grouping off, "1,000" stops at the comma in a
            // comma-grouping locale, and "12.5x" in a locale using '.' stops at index 4 of 5.
            if (position.getIndex() < theValue.length()) {
                return 1;
            }
 
            return 0;
	    }
	    // date
	    else if (attrType == 7) {
	        try {
	            DateFormat format =
	                DateFormat.getDateInstance(DateFormat.SHORT, getSafeComponentLocale(theComponent));
	            // Lenient parsing rolls out-of-range fields over instead of rejecting them.
	            // DateFormat.parse(String) also ignores trailing text after a valid prefix, so
	            // both cases return 0.
	            format.setLenient(true);
	            format.parse(theValue);
	            return 0;
	        }
	        catch (ParseException exception) {
	            return 1;
	        }
	    }
	    // time
	    else if (attrType == 8) {
	        try {
	            DateFormat format =
	                DateFormat.getTimeInstance(DateFormat.MEDIUM, getSafeComponentLocale(theComponent));
	            // The MEDIUM style matches the one used by getAttributeFormat,
	            // encodeAttributeValue and decodeAttributeValue, so the hint shown matches what is
	            // accepted.
	            format.setLenient(true);
	            format.parse(theValue);
	            return 0;
	        }
	        catch (ParseException exception) {
	            return 1;
	        }
	    }
	    // timestamp, yyyy-mm-dd-hh.mm.ss.tttttt
	    else if (attrType == 9) {
	        // Fixed 26-character layout: dashes at 4, 7 and 10, dots at 13, 16 and 19, and digit
	        // groups of 4, 2, 2, 2, 2, 2 and 6 between them. Groups are only parsed as integers,
	        // not checked against calendar ranges, so a month of 13 still returns 0.
	        if (theValue.length() == 26) {
	            if ((theValue.charAt(4) != '-') ||
	                (theValue.charAt(7) != '-') || 
	                (theValue.charAt(10) 
                    != '-') || 
	                (theValue.charAt(13) != '.') 
                    || (theValue.charAt(16) != '.') 
                    || (theValue.charAt(19) != '.')) 
        	    {
	                return 1;
	            }

        	    String year = theValue.substring(0,4);
	            String month = theValue.substring(5,7);
	            String day = theValue.substring(8,10);
	            String hour = theValue.substring(11,13);
	            String minute = theValue.substring(14,16);
	            String second = theValue.substring(17,19);
	            String microsecond = theValue.substring(20,26);

	            try {
	                Integer.parseInt(year);
	                Integer.parseInt(month);
	                Integer.parseInt(day);
	                Integer.parseInt(hour);
	                Integer.parseInt(minute);
	                Integer.parseInt(second);
	                Integer.parseInt(microsecond);
	            }
	            catch (NumberFormatException ex) {
	                return 1;
	            }
	            return 0;
	        } 
        	else {
	            return 1;
    	    }
	    }

	    // Type codes with no branch above are accepted without any check.
	    return 0;
    }

    /**
     * Returns text that shows the format expected when data is input for
     * the specified type.
     */
    public static String getAttributeFormat(short attributeType, Component theComponent) {

        // Types other than date, time and timestamp get an empty hint.
        String attributeFormat = "";
        // date
        if (attributeType == 7) {
            try {
                // The cast assumes the library returns a SimpleDateFormat; if it doesn't, the
                // ClassCastException is caught and the fixed pattern is shown instead.
                SimpleDateFormat dateFormat =
                    (SimpleDateFormat)SimpleDateFormat
                                          .getDateInstance(
                                              DateFormat.SHORT,
                                              getSafeComponentLocale(theComponent));
                attributeFormat = dateFormat.toPattern();
            }
            catch (Exception ex) {
                attributeFormat = "YYYY-MM-DD";
            }
        }
        // time
        else if (attributeType == 8) {
            try {
                SimpleDateFormat dateFormat =
                    (SimpleDateFormat)SimpleDateFormat
                                          .getTimeInstance(
                                              DateFormat.MEDIUM,
                                              getSafeComponentLocale(theComponent));
                attributeFormat = dateFormat.toPattern();
            }
            catch (Exception ex) {
                attributeFormat = "hh.mm.ss";
            }
        }
        // timestamp
        else if (attributeType == 9) {
            // The same fixed layout that checkAttributeValue enforces for type 9.
            attributeFormat = "yyyy-mm-dd-hh.mm.ss.tttttt";
        }
        return attributeFormat;
    }


    /**
     * Generates the encoded value of a date or time field.
     */
    public static String encodeAttributeValue(
                             String theValue, 
                             short attributeType, 
                             Component theComponent) {

        // date
        if (attributeType == 7) {
            try {
                // Parses with the same SHORT style and locale as checkAttributeValue, then renders
                // through java.sql.Date.toString, which gives yyyy-mm-dd regardless of locale.
                DateFormat dateFormat =
                    DateFormat.getDateInstance(
                        DateFormat.SHORT, 
                        getSafeComponentLocale(theComponent));
                dateFormat.setLenient(true);
                java.util.Date date = dateFormat.parse(theValue);
                java.sql.Date sqlDate = new java.sql.Date(date.getTime());
                return sqlDate.toString();
            }
            catch (ParseException ex) {
                // There's no valid data to return
            }
        }
        // time
        else if (attributeType == 8) {
            try {
                DateFormat timeFormat =
                    DateFormat.getTimeInstance(
                        DateFormat.MEDIUM,
                        getSafeComponentLocale(theComponent));
                timeFormat.setLenient(true);
                java.util.Date time = timeFormat.parse(theValue);
                java.sql.Time sqlTime = new java.sql.Time(time.getTime());
                // java.sql.Time.toString gives hh:mm:ss, and replacing colons yields hh.mm.ss.
                // decodeAttributeValue and attributeValueAsObject turn the dots back into colons
                // before Time.valueOf.
                return sqlTime.toString().replace(':', '.');
            }
            catch (ParseException ex) {
                // There's no valid time to return
            }
        }
        // timestamp
        else if (attributeType == 9) {
            // timestamps are passed through unchanged
            return theValue;
        }
        // Reached for other types and for a date or time that fails to parse, so such input passes
        // through unchanged.
        return theValue;
    }

    /**
     * Generates the display value of an attribute.
     * Reverses the effect of encodeAttributeValue.
     */
    public static String decodeAttributeValue(
                             String theValue, 
                             short attributeType, 
                             Component theComponent) {

        String result = theValue;
        // Character types are trimmed of leading and trailing whitespace for display.
        if (attributeType == 2) {
            // no special processing for these types
            result = theValue.trim();
        }
        else if (attributeType == 1) {
            // no special processing for these types
            result = theValue.trim();
        }
        // date
        else if (attributeType == 7) {
            DateFormat dateFormat = DateFormat.getDateInstance(
                                       DateFormat.SHORT,
                                       getSafeComponentLocale(theComponent));
            try {
                // java.sql.Date.valueOf needs yyyy-[m]m-[d]d and throws IllegalArgumentException
                // otherwise; the catch keeps the stored string.
                result = dateFormat.format(java.sql.Date.valueOf(theValue));
            }
            catch (Exception ex) {
                // return the unchanged string, it couldn't be decoded                 
            }
        }
        // time
        else if (attributeType == 8) {
            DateFormat timeFormat =
                DateFormat.getTimeInstance(
                    DateFormat.MEDIUM, 
                    getSafeComponentLocale(theComponent));
            try {
                // The dots written by encodeAttributeValue are turned back into colons, since
                // Time.valueOf expects hh:mm:ss.
                result = timeFormat.format(java.sql.Time.valueOf(theValue.replace('.', ':')));
            }
            catch (Exception ex) {
                result = theValue;
            }
        }
        // timestamp
        else if (attributeType == 9) {
            // timestamps are returned unchanged
            return theValue;
        }
        return result;
    }

    // decodeSystemTimestamp is used when displaying system values
    public static String decodeSystemTimestamp(Timestamp theValue, 
                                               Component theComponent) {
        // A null timestamp shows as an empty string instead of reaching format.
        if (theValue == null)
            return "";
        DateFormat dateFormat= DateFormat.getDateTimeInstance(
                                           DateFormat.MEDIUM, 
                                           DateFormat.MEDIUM,
                                           getSafeComponentLocale(theComponent));
        dateFormat.setLenient(true);
        return dateFormat.format(theValue);
    }

    /**
     * Converts an attribute value to an object suitable for display.
     * Values that can't be converted are returned as the given string.
     */
    public static Object attributeValueAsObject(
                             String theValue, 
                             short attributeType, 
                             Component theComponent) {

        // The result may be a String, a Number, a DisplayableDate or a DisplayableTime, so callers
        // have to handle each of these types.
        Object result = theValue;
        if (attributeType == 2) {
            // no special processing for these types
            result = theValue.trim();
        }
        else if (attributeType == 1) {
            // no special processing for these types
            result = theValue.trim();
        }
        // date
        else if (attributeType == 7) {
            try {
                // The stored yyyy-mm-dd text becomes a Date whose millisecond value is kept while
                // its toString shows the component's SHORT format.
                java.sql.Date parsedDate = java.sql.Date.valueOf(theValue);
                result =
                    new DisplayableDate(
                            parsedDate.getTime(),
                            DateFormat.getDateInstance(
                                DateFormat.SHORT,
                                getSafeComponentLocale(theComponent)));
            }
            catch (Exception ex) {
                // return the unchanged string, it couldn't be decoded                 
            }
        }
        // time
        else if (attributeType == 8) {
            try {
                Time parsedTime = Time.valueOf(theValue.replace('.', ':'));
                result = 
                    new DisplayableTime(
                            parsedTime.getTime(),
                            DateFormat.getTimeInstance(
                                DateFormat.MEDIUM, 
                                getSafeComponentLocale(theComponent)));
            }
            catch (Exception ex) {
                result = theValue;
            }
        }
        // long
        else if (attributeType == 4) {
            try {
                // Numbers are first parsed with the default locale's NumberFormat, which gives a
                // Long for integral text and a Double otherwise, whatever the attribute type. Only
                // if that fails is the type's own valueOf tried. Example: "12.50" in a locale with
                // '.' as decimal separator gives Double 12.5, while "12abc" fails both parses and
                // stays a String.
                result = formatForCurrentLocale(theValue);
            } catch (ParseException pe1) {
                try {
                    result = Long.valueOf(theValue);
                } catch (NumberFormatException ex) {
                    result = theValue;
                }
            }
        }
        // short
        else if (attributeType == 3) {
            try {
                result = formatForCurrentLocale(theValue);
            } catch (ParseException pe1) {
                try {
                    result = Short.valueOf(theValue);
                } catch (NumberFormatException ex) {
                    result = theValue;
                }
            }
        }
        // float
        else if (attributeType == 5) {
            try {
                result = formatForCurrentLocale(theValue);
            } catch (ParseException pe1) {
                try {
                    result = Float.valueOf(theValue);
                } catch (NumberFormatException ex) {
                    result = theValue;
                }
            }
        }
        // double
        else if (attributeType == 10) {
            try {
                result = formatForCurrentLocale(theValue);
            } catch (ParseException pe1) {
                try {
                    result = Double.valueOf(theValue);
                } catch (NumberFormatException ex) {
                result = theValue;
                }
            }
        }
        // decimal
        else if (attributeType == 6) {
            try {
                result = formatForCurrentLocale(theValue);
            } catch (ParseException pe1) {
                try {
                    // Decimal values fall back to Double.valueOf, the same parse used for type 10.
                    result = Double.valueOf(theValue);
                } catch (NumberFormatException ex) {
                    result = theValue;
                }
            }
        }
        return result;
    }

    /**
     * Parses a numeric value using the default locale.
     * Throws a ParseException unless the whole value is a valid number.
     */
   static Object formatForCurrentLocale(String theValue)
        throws java.text.ParseException {

        // always uses the default locale
        NumberFormat format =
            NumberFormat.getInstance(Locale.getDefault());
        // Parsing stops at the first character the format can't use, and n is null when nothing
        // parsed. Example: "42" returns 42 as a Long, "42 kg" stops at index 2 and throws with
        // that offset, and "" throws at offset 0.
        ParsePosition position = new ParsePosition(0);
        Number n = format.parse(theValue, position);
        if ((n == null) || (position.getIndex() < theValue.length())) {
            throw new ParseException(theValue, position.getIndex());
        }
        else {
            return n;
        }
    }    
}
