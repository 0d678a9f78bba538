/*
 * Describes CMBExceptionHandler to JavaBeans builder tools with seven editable properties whose
 * display names come from CMBUtil.getLiteralString resource keys, plus a bean descriptor and four
 * icons. The handler's Class is loaded lazily through classForName and cached in a static field
 * that every method shares. The display mode editor class is cached the same way. Introspection
 * failures are printed and turned into a null result instead of being thrown.
 */
package com.ibm.mm.beans.util;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMBExceptionHandlerBeanInfo extends SimpleBeanInfo
                                         implements
                                                    CMBUtilConstant
{
    private static final String copyright = 
         "Acme Confidential\n" + 
         "OCO Source Materials\n" + 
         "\n" + 
         "Acme Enterprise Information Portal  " + 
         "for Multiplatforms V8.1  (program number 5724-B43)\n" + 
         "(c ) Copyright Acme Corp. 1998,2002.\n" + 
         "\n" + 
         "The source code for this program is not published or otherwise divested " + 
         "of its trade secrets, \n" + 
         "irrespective of what has been deposited with the U.S. Copyright Office.\n";
    
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Each PropertyDescriptor constructor looks up the matching getter (or isX getter) and
        // setter on the handler class and throws IntrospectionException if one is missing. A
        // single failure aborts the whole array.
        try
        {
            // Text descriptor for getting and setting the top title
	    PropertyDescriptor titleTextPD = new PropertyDescriptor("windowTitle", 
               cmbExceptionHandlerClass == null ?
               (cmbExceptionHandlerClass = classForName("com.ibm.mm.beans.util.CMBExceptionHandler")) :
                cmbExceptionHandlerClass);
            // The display name is a localized resource string, while the property name above must
            // match the accessor names exactly.
            titleTextPD.setDisplayName(CMBUtil.getLiteralString("RID_WINDOW_TITLE"));

            // Text descriptor for getting and setting the close label
	    PropertyDescriptor closeTextPD = new PropertyDescriptor("closeLabel", 
               cmbExceptionHandlerClass == null ?
               (cmbExceptionHandlerClass = classForName("com.ibm.mm.beans.util.CMBExceptionHandler")) :
                cmbExceptionHandlerClass);
            closeTextPD.setDisplayName(CMBUtil.getLiteralString("RID_CLOSE_LABEL"));

            // Text descriptor for getting and setting the stack label
	    PropertyDescriptor stackTextPD = new PropertyDescriptor("stackLabel", 
               cmbExceptionHandlerClass == null ?
               (cmbExceptionHandlerClass = classForName("com.ibm.mm.beans.util.CMBExceptionHandler")) :
                cmbExceptionHandlerClass);
            stackTextPD.setDisplayName(CMBUtil.getLiteralString("RID_STACK_LABEL"));

            // Text descriptor for getting and setting the mute label
	    PropertyDescriptor muteTextPD = new PropertyDescriptor("muteLabel", 
               cmbExceptionHandlerClass == null ?
               (cmbExceptionHandlerClass = classForName("com.ibm.mm.beans.util.CMBExceptionHandler")) :
                cmbExceptionHandlerClass);
            muteTextPD.setDisplayName(CMBUtil.getLiteralString("RID_MUTE_LABEL"));


            // Text descriptor for getting and setting the exception messages muted
	    PropertyDescriptor muteBeanPD = new PropertyDescriptor("mute", 
               cmbExceptionHandlerClass == null ?
               (cmbExceptionHandlerClass = classForName("com.ibm.mm.beans.util.CMBExceptionHandler")) :
                cmbExceptionHandlerClass);
            // Because mute is boolean, introspection accepts isMute as its getter.
            muteBeanPD.setDisplayName(CMBUtil.getLiteralString("RID_MESSAGE_MUTE"));

           // PropertyDescriptor defaultGui feature
	    PropertyDescriptor guiLiteralPD = new PropertyDescriptor("defaultGuiLiteral",
                cmbExceptionHandlerClass == null ?
                (cmbExceptionHandlerClass = classForName("com.ibm.mm.beans.util.CMBExceptionHandler")) :
                cmbExceptionHandlerClass);
            guiLiteralPD.setDisplayName(CMBUtil.getLiteralString("RID_DEFAULT_GUI_LITERAL"));
           // PropertyDescriptor displayMode feature
	    PropertyDescriptor modePD = new PropertyDescriptor("displayMode",
                cmbExceptionHandlerClass == null ?
                (cmbExceptionHandlerClass = classForName("com.ibm.mm.beans.util.CMBExceptionHandler")) :
                cmbExceptionHandlerClass);
            modePD.setDisplayName(CMBUtil.getLiteralString("RID_MESSAGE_DISPLAY_MODE"));
            // The displayMode property takes the ints 0 or 1. Its editor class is loaded by name
            // and cached like the handler class.
            modePD.setPropertyEditorClass(displayModeEditorClass == null ?
                (displayModeEditorClass = classForName("com.ibm.mm.beans.util.DisplayModeEditor")) :
                 displayModeEditorClass);
             // The builder receives the descriptors in this order, with modePD ahead of
             // guiLiteralPD.
             return  new PropertyDescriptor[]{
                                              titleTextPD,
                                              closeTextPD,
                                              stackTextPD,
                                              muteTextPD,
                                              muteBeanPD,
                                              modePD,
                                              guiLiteralPD
                                              };
        }
        catch (IntrospectionException ex) {
            // A missing accessor lands here. Only IntrospectionException is caught, so a
            // NoClassDefFoundError from classForName still propagates.
            ex.printStackTrace();
        }
        // Under the BeanInfo contract, null tells the Introspector to discover properties by
        // reflection instead.
        return null;    
    }
    public EventSetDescriptor[] getEventSetDescriptors(){
        // Null asks the Introspector to find event sets by automatic analysis.
        return null;
    }
    /**
     * Set on first use by any method below, then reused. No synchronization guards it.
     */
    static Class cmbExceptionHandlerClass;
    static Class displayModeEditorClass;

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor retval = null;
        // The catch takes Throwable, so a NoClassDefFoundError from classForName is printed and
        // the descriptor comes back null.
        try {
	    retval = new BeanDescriptor(
                 cmbExceptionHandlerClass == null ?
                (cmbExceptionHandlerClass = 
                      classForName("com.ibm.mm.beans.util.CMBExceptionHandler")) :
                 cmbExceptionHandlerClass);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return retval;
    }

    public static Class getBeanClass() {
        // Shares the same lazy cache, so calling this first also primes it for the instance
        // methods.
        return cmbExceptionHandlerClass == null ?
                (cmbExceptionHandlerClass = classForName("com.ibm.mm.beans.util.CMBExceptionHandler")) :
                cmbExceptionHandlerClass;
    }

    public java.awt.Image getIcon(int iconKind) {
        java.awt.Image retval = null;
        // Any iconKind outside the four BeanInfo constants returns null.
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            // SimpleBeanInfo.loadImage resolves the file as a resource relative to this class and
            // yields null if it is absent.
            retval = loadImage("CMBExceptionHandlerColor16.gif");
            break;
        case BeanInfo.ICON_COLOR_32x32:
            retval = loadImage("CMBExceptionHandlerColor32.gif");
            break;
        case BeanInfo.ICON_MONO_16x16:
            retval = loadImage("CMBExceptionHandlerMono16.gif");
            break;
        case BeanInfo.ICON_MONO_32x32:
            retval = loadImage("CMBExceptionHandlerMono32.gif");
            break;
        }
        return retval;
    }

    /**
     * Returns the Class object representation of the class with the
     * specified name.
     *
     * @param className Name of the desired class.
     * @return the Class object for the given name.
     * @exception NoClassDefFoundError  if the class could not be found.
     */
    static Class classForName(String className)
    {
        try{
            // The class name is fixed in each caller, so a failure here means the class is not on
            // the classpath.
            return Class.forName(className);
        }
        catch(ClassNotFoundException x)
        {
            // Rethrowing as an unchecked error lets callers use this call inside conditional
            // expressions without a try block.
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
