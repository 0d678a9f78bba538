package com.ibm.mm.beans.util;

import static org.junit.Assert.assertEquals;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import org.junit.Test;

/** The display mode editor that a builder tool gives the trace log's displayMode property. */
public class DisplayModeEditorTest {

  /** The trace log's standard output mode is shown and can be chosen again from its tag. */
  @Test
  public void stdoutModeHasATag() throws Exception {
    CMBTraceLog log = new CMBTraceLog();
    log.setDisplayMode(CMBUtilConstant.DISPLAY_MESSAGE_ON_STDOUT);
    PropertyEditor editor = null;
    for (PropertyDescriptor pd : Introspector.getBeanInfo(CMBTraceLog.class).getPropertyDescriptors()) {
      if (pd.getName().equals("displayMode")) editor = pd.createPropertyEditor(log);
    }
    editor.setValue(Integer.valueOf(log.getDisplayMode()));
    String text = editor.getAsText();
    assertEquals(3, editor.getTags().length);
    editor.setValue(Integer.valueOf(CMBUtilConstant.DISPLAY_MESSAGE_IN_WINDOW));
    editor.setAsText(text);
    assertEquals(CMBUtilConstant.DISPLAY_MESSAGE_ON_STDOUT, ((Integer) editor.getValue()).intValue());
  }
}
