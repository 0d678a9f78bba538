/*
 * Supplies the default English text for viewer errors, converter exit codes and HTML page controls
 * as a list resource bundle. ViewerUtil.getMessage loads it by its qualified class name for the
 * default locale and looks strings up by key, returning a "Message <key> not found." text for
 * absent keys.
 */
package com.ibm.mm.viewer3;

import java.util.ListResourceBundle;

/**
* HTML Viewer messages.
* These messages are used when the HTML Viewer generates an error,
* and are the default (U.S. English) messages
*/
public class ViewerMessages extends ListResourceBundle {
  private static final String COPYRIGHT = "Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999.\nExamplesoft Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright Examplesoft Corp. 1994, 1999.\n\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

  /**
   * ListResourceBundle calls this to build its key lookup; it hands back the shared static array
   * itself, so changing the array would change the messages for every caller.
   */
  public Object[][] getContents () {
    return contents;
  }

  /**
   * Each row is a key and its text. ERR texts end in spaces because PixConverter appends the file
   * name, MIME type or page number. PixConverter looks up ERRA2A keys as "ERRA2A" plus the negated
   * exit code of its converter, so rc=-7 gives "Open of file failed."; codes with no row, such as
   * -9 or any positive code, get the not-found text.
   */
  static final Object [][] contents = {
      {"ERR0000", "Function or parameter is not supported.  "},
      {"ERR0001", "Invalid or missing query field value. "},
      {"ERR0002", "Unable to delete file.  "},
      {"ERR0003", "You must call HTMLViewer.init during servlet initialization. "},
      {"ERR0004", "Unable to determine URL.  "},
      {"ERR0010", "Unsupported mime type.  "},
      {"ERR0011", "Input file not found.  "},
      {"ERR0012", "Unable to run program.  Additional information: "},
      {"ERR0013", "Unable to access program output. Additional information: "},
      {"ERR0014", "Invalid page number.  "},
      {"ERR0015", "Output file must be specified.  "},
      {"ERR0016", "Conversion of document failed.  "},
      {"ERR0018", "Output format has not been specified.  "},		  
      {"ERRA2A1",   "General failure."},   
      {"ERRA2A2",   "malloc failed."},
      {"ERRA2A3",   "Filename or filetype not specified."},
      {"ERRA2A4",   "Invalid format."},
      {"ERRA2A5",   "Writing of file failed."},
      {"ERRA2A6",   "IrdPosition failed."},
      {"ERRA2A7",   "Open of file failed."},
      {"ERRA2A8",   "Read of file failed."},
      {"ERRA2A10",  "Help was requested."},
      {"ERRA2A11",  "Null structure used or passed."},
      {"ERRA2A12",  "Invalid command line option."},
      {"ERRA2A13",  "Option parameter value is invalid."},
      {"ERRA2A14",  "ANYMAIN: buffer is expected."},
      {"ERRA2A15",  "File exists when trying to create it."},
      {"ERRA2A16",  "Requested page does not exist."},
	// icon tooltips
      {"HTMLPREV",     "Previous page"},
      {"HTMLNEXT",     "Next page"},
      {"HTMLZOOMIN",   "Zoom in"},
      {"HTMLZOOMOUT",  "Zoom out"},
      {"HTMLROTATE90", "Rotate clockwise"},
      {"HTMLROTATE270", "Rotate counter-clockwise"},
	// short HTML messages
	{"HTMLPAGE",      "Page&nbsp;"},
	{"HTMLPAGESEP",     "&nbsp;-&nbsp;"}
  };
 
}
