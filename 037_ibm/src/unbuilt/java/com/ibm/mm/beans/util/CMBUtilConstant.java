/*
 * Shared constants for the logging utility: trace levels, bean property names, look-and-feel
 * choices and message display modes. Classes pick them up by implementing this interface, as the
 * property editors and the GUI appender do.
 */
package com.ibm.mm.beans.util;

/**
 * The constants for Logger Utility component.
 *
 */
public interface CMBUtilConstant {

  int TRACE_LEVEL_PROGRESS = 0;
  int TRACE_LEVEL_DEBUG    = 1;
  int TRACE_LEVEL_ERROR    = 2;

  /**
   * PROP_LOOK_AND_FEEL_STYLE and PROP_MESSAGE_DISPLAY_MODE match the property names edited by
   * LookAndFeelStyleEditor and DisplayModeEditor.
   */
  String PROP_OK_LABEL              = "OKLabel";
  String PROP_CANCEL_LABEL          = "cancelLabel";
  String PROP_CLEAR_LABEL           = "clearLabel";
  String PROP_CLOSE_LABEL           = "closeLabel";
  String PROP_MUTE_LABEL            = "muteLabel";
  String PROP_SAVE_LABEL            = "saveLabel";
  String PROP_SAVE_AS_LABEL         = "saveAsLabel";
  String PROP_STACK_LABEL           = "stackLabel";
  String PROP_DEFAULT_GUI_LITERAL   = "defaultGuiLiteral";
  String PROP_WINDOW_TITLE          = "windowTitle";
  String PROP_MESSAGE_MUTE          = "mute";
  String PROP_LOOK_AND_FEEL_STYLE   = "lookAndFeelStyle";
  String PROP_LOG_FULLPATH          = "logFullpath";
  String PROP_LOG_SESSION_PROLOGUE  = "logSessionPrologue";
  String PROP_LOG_SESSION_EPILOGUE  = "logSessionEpilogue";
  String PROP_PROGRESS_LOG_ENABLED  = "progressLogEnabled";
  String PROP_DEBUG_LOG_ENABLED     = "debugLogEnabled";
  String PROP_ERROR_LOG_ENABLED     = "errorLogEnabled";
  String PROP_PROGRESS_DISPLAY_ENABLED = "progressDisplayEnabled";
  String PROP_DEBUG_DISPLAY_ENABLED = "debugDisplayEnabled";
  String PROP_ERROR_DISPLAY_ENABLED = "errorDisplayEnabled";
  String PROP_MESSAGE_DISPLAY_MODE  = "displayMode";

  /**
   * LookAndFeelStyleEditor uses these values directly as indices into its three-entry label array,
   * so they must stay 0, 1 and 2.
   */
  int LOOK_AND_FEEL_METAL       = 0;
  int LOOK_AND_FEEL_MOTIF       = 1;
  int LOOK_AND_FEEL_WINDOWS     = 2;

  /**
   * DisplayModeEditor indexes its labels by these values, and the GUI appender starts in
   * DISPLAY_MESSAGE_ON_STDERR.
   */
  int DISPLAY_MESSAGE_ON_STDERR = 0;
  int DISPLAY_MESSAGE_IN_WINDOW = 1;
  int DISPLAY_MESSAGE_ON_STDOUT = 2;

}
