/*
 * Describes CMBTraceLog to bean builder tools through sixteen property descriptors, a bean
 * descriptor and icons selected by kind. Each property descriptor binds a name to the matching
 * is/get and set methods of CMBTraceLog under the JavaBeans naming rules. A missing accessor makes
 * construction throw IntrospectionException, which is printed and turns the whole result into
 * null. Display names are looked up in CMBUtil's literal bundle, where a missing key yields a
 * placeholder string rather than an exception. Only displayMode gets a custom editor,
 * DisplayModeEditor, in place of a plain int field.
 */
package com.ibm.mm.beans.util;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for CMBTraceLog.
 */
public class CMBTraceLogBeanInfo extends SimpleBeanInfo implements CMBUtilConstant {
  private final static String copyright =
  "Acme Confidential\n" +
  "OCO Source Materials\n" +
  "\n" +
  "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(c ) Copyright Acme Ltd. 1998,2002, 2003.\n" +
  "\n" +
  "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
  "irrespective of what has been deposited with the U.S. Copyright Office.\n";

  // Create the array of PropDescriptors for the bean's properties
  public PropertyDescriptor[] getPropertyDescriptors() {
 
    try {
      // All sixteen slots are filled below; slot 5 is filled last.
      PropertyDescriptor [] properties = new PropertyDescriptor[16];

      properties[0] = new PropertyDescriptor("windowTitle", 
                                              CMBTraceLog.class);
      properties[0].setDisplayName(CMBUtil.getLiteralString("RID_WINDOW_TITLE"));

      properties[1] = new PropertyDescriptor("closeLabel", 
                                              CMBTraceLog.class);
      properties[1].setDisplayName(CMBUtil.getLiteralString("RID_CLOSE_LABEL"));

      properties[2] = new PropertyDescriptor("clearLabel", 
                                              CMBTraceLog.class);
      properties[2].setDisplayName(CMBUtil.getLiteralString("RID_CLEAR_LABEL"));

      properties[3] = new PropertyDescriptor("muteLabel", 
                                              CMBTraceLog.class);
      properties[3].setDisplayName(CMBUtil.getLiteralString("RID_MUTE_LABEL"));
      
      // A boolean property such as mute is read through isMute and written through setMute; the
      // enabled flags pair the same way.
      properties[4] = new PropertyDescriptor("mute", 
                                              CMBTraceLog.class);
      properties[4].setDisplayName(CMBUtil.getLiteralString("RID_MESSAGE_MUTE"));

      properties[6] = new PropertyDescriptor("defaultGuiLiteral", 
                                              CMBTraceLog.class);
      properties[6].setDisplayName(CMBUtil.getLiteralString("RID_DEFAULT_GUI_LITERAL"));

      properties[7] = new PropertyDescriptor("logFullpath", 
                                              CMBTraceLog.class);
      properties[7].setDisplayName(CMBUtil.getLiteralString("RID_LOG_FULLPATH"));
      
      properties[8] = new PropertyDescriptor("logSessionPrologue", 
                                              CMBTraceLog.class);
      properties[8].setDisplayName(CMBUtil.getLiteralString("RID_LOG_SESSION_PROLOGUE"));

      properties[9] = new PropertyDescriptor("logSessionEpilogue", 
                                              CMBTraceLog.class);
      properties[9].setDisplayName(CMBUtil.getLiteralString("RID_LOG_SESSION_EPILOGUE"));
      
      properties[10] = new PropertyDescriptor("progressLogEnabled", 
                                              CMBTraceLog.class);
      properties[10].setDisplayName(CMBUtil.getLiteralString("RID_PROGRESS_LOG_ENABLED"));

      properties[11] = new PropertyDescriptor("debugLogEnabled", 
                                              CMBTraceLog.class);
      properties[11].setDisplayName(CMBUtil.getLiteralString("RID_DEBUG_LOG_ENABLED"));

      properties[12] = new PropertyDescriptor("errorLogEnabled", 
                                              CMBTraceLog.class);
      properties[12].setDisplayName(CMBUtil.getLiteralString("RID_ERROR_LOG_ENABLED"));

      properties[13] = new PropertyDescriptor("progressDisplayEnabled", 
                                              CMBTraceLog.class);
      properties[13].setDisplayName(CMBUtil.getLiteralString("RID_PROGRESS_DISPLAY_ENABLED"));

      properties[14] = new PropertyDescriptor("debugDisplayEnabled", 
                                              CMBTraceLog.class);
      properties[14].setDisplayName(CMBUtil.getLiteralString("RID_DEBUG_DISPLAY_ENABLED"));

      properties[15] = new PropertyDescriptor("errorDisplayEnabled", 
                                              CMBTraceLog.class);
      properties[15].setDisplayName(CMBUtil.getLiteralString("RID_ERROR_DISPLAY_ENABLED"));

      // displayMode occupies slot 5 so that it sits among the display settings, and it is the only
      // property given its own editor.
      properties[5] = new PropertyDescriptor("displayMode", CMBTraceLog.class);
      properties[5].setDisplayName(CMBUtil.getLiteralString("RID_MESSAGE_DISPLAY_MODE"));

      PropertyDescriptor displayModeProps = properties[5];
        
      displayModeProps.setPropertyEditorClass(com.ibm.mm.beans.util.DisplayModeEditor.class);
      
      return properties;
    }
    catch (IntrospectionException e) {
      // One failed descriptor discards them all, and callers receive null.
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Returns the BeanDescriptor for the bean. 
   *
   * @return bean descriptor
   */
  public BeanDescriptor getBeanDescriptor() 
  {
    BeanDescriptor d = null;
    try {
      // Any failure while building the descriptor is printed, and null is returned.
      d = new BeanDescriptor(getBeanClass());
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
    
    return d;
  }

  public static Class getBeanClass() {
    return CMBTraceLog.class;
  }

  /**
   * Returns a visual representation of the bean, depending on the icon type
   * requested.
   *
   * @param kind the type of icon requested.
   * @return an Image object
   */
  public Image getIcon(int kind) {
    // loadImage resolves each name as a resource next to this class and yields null if it cannot
    // be read; unknown kinds also return null, meaning no icon.
    Image icon = null;

    // Retrieve and display the appropriate tool bar icon.
    switch (kind) {
      case ICON_COLOR_16x16:
        icon = loadImage("CMBTraceLogColor16.gif");
        break;
      case ICON_COLOR_32x32:
        icon = loadImage("CMBTraceLogColor32.gif");
        break;
      case ICON_MONO_16x16:
        icon = loadImage("CMBTraceLogMono16.gif");
        break;
      case ICON_MONO_32x32:
        icon = loadImage("CMBTraceLogMono32.gif");
        break;
      default:
        break;
    }

    return icon;
  }

}
