/*
 * Shared constants kept in an interface, so that the classes implementing it, such as the two
 * property editors and the GUI appender here, can use them without qualification. It holds integer
 * trace levels, string property keys, and two small sets of integer codes that the editors also
 * use as indices into their label arrays.
 */
package com.ibm.mm.beans.util;

public interface CMBUtilConstant
{
	// trace levels
    public static final int TRACE_LEVEL_PROGRESS    = 0;
    /**
     * Like TRACE_LEVEL_PROGRESS above, these are plain ints. TRACE_LEVEL_DISABLE (-1) lies below
     * every other level, and the declarations are not in numeric order, so compare levels by value
     * and not by their position here.
     */
    public static final int TRACE_LEVEL_DEBUG       = 1;
    public static final int TRACE_LEVEL_FATAL       = 7;
    public static final int TRACE_LEVEL_ERROR       = 2;
    public static final int TRACE_LEVEL_INFO        = 3;
    public static final int TRACE_LEVEL_PERF        = 4;
    public static final int TRACE_LEVEL_ENTRY_EXIT  = 5;
    public static final int TRACE_LEVEL_FULL        = 1;
	public static final int TRACE_LEVEL_DISABLE   	= -1; // No Tracing 

	// property names
	public static final String	PROP_OK_LABEL 				= "OKLabel";
	/**
	 * Each key, like PROP_OK_LABEL above, is an exact, case-sensitive string. "OKLabel" starts
	 * with capitals while the rest start in lowercase, so look keys up through these constants and
	 * not with retyped text.
	 */
	public static final String 	PROP_CANCEL_LABEL 			= "cancelLabel";
	public static final String 	PROP_CLEAR_LABEL 			= "clearLabel";
	public static final String 	PROP_CLOSE_LABEL 			= "closeLabel";
	public static final String 	PROP_MUTE_LABEL 			= "muteLabel";
	public static final String 	PROP_SAVE_LABEL 			= "saveLabel";
	public static final String 	PROP_SAVE_AS_LABEL 			= "saveAsLabel";
	public static final String 	PROP_STACK_LABEL 			= "stackLabel";
	public static final String 	PROP_DEFAULT_GUI_LITERAL 	= "defaultGuiLiteral";
	public static final String 	PROP_WINDOW_TITLE 			= "windowTitle";
	public static final String 	PROP_MESSAGE_MUTE 			= "mute";
	public static final String 	PROP_LOOK_AND_FEEL_STYLE 	= "lookAndFeelStyle";
	public static final String 	PROP_LOG_FULLPATH 			= "logFullpath";
	public static final String 	PROP_LOG_SESSION_PROLOGUE 	= "logSessionPrologue";
	public static final String 	PROP_LOG_SESSION_EPILOGUE 	= "logSessionEpilogue";
	public static final String 	PROP_PROGRESS_LOG_ENABLED 	= "progressLogEnabled";
	public static final String 	PROP_DEBUG_LOG_ENABLED 		= "debugLogEnabled";
	public static final String 	PROP_ERROR_LOG_ENABLED 		= "errorLogEnabled";
	public static final String 	PROP_PROGRESS_DISPLAY_ENABLED = "progressDisplayEnabled";
	public static final String 	PROP_DEBUG_DISPLAY_ENABLED 	= "debugDisplayEnabled";
	public static final String 	PROP_ERROR_DISPLAY_ENABLED 	= "errorDisplayEnabled";
	public static final String 	PROP_MESSAGE_DISPLAY_MODE 	= "displayMode";


	//the following constants are used in the lookAndFeelStyle property editor
	public static final int LOOK_AND_FEEL_METAL = 0;
	/**
	 * LookAndFeelStyleEditor uses these codes, METAL included, directly as indices into its
	 * three-element label array, so they must stay 0, 1 and 2 with no gaps.
	 */
	public static final int LOOK_AND_FEEL_MOTIF = 1;
	public static final int LOOK_AND_FEEL_WINDOWS = 2;
	
	//the following constants are used in the display mode property editor
	public static final int DISPLAY_MESSAGE_ON_STDERR = 0;
	/**
	 * DisplayModeEditor indexes its label array with these three codes, and PTraceGUIAppender
	 * starts out in mode DISPLAY_MESSAGE_ON_STDERR, which is 0.
	 */
	public static final int DISPLAY_MESSAGE_IN_WINDOW = 1;
	public static final int DISPLAY_MESSAGE_ON_STDOUT = 2;
	
}
