// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaDKExceptionHandler (the host program is not part of this project).
package com.ibm.mm.admin.client;

import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

/**
 * Reports errors: with a message dialog over the given window, or only in the log (standard error).
 */
public class CsaDKExceptionHandler
{
  public static void handleWithoutGUI(Throwable e)
  {
    System.err.println(e);
    e.printStackTrace();
  }

  public static void handle(Throwable e)
  {
    handle(CsaMain.getFrame(), null, e);
  }

  /** The error box shows over the given frame or dialog. */
  public static void handle(Component parent, Throwable e)
  {
    handle((parent instanceof Frame) ? (Frame)parent : CsaMain.getFrame(),
           (parent instanceof Dialog) ? (Dialog)parent : null, e);
  }

  public static void handle(Throwable e, String message)
  {
    handle(CsaMain.getFrame(), null, e, message);
  }

  public static void handle(Frame frame, Dialog dialog, Throwable e)
  {
    handle(frame, dialog, e, null);
  }

  /** Logs the error and shows its text, after the given message if any, wrapped in a modal error box. */
  public static void handle(Frame frame, Dialog dialog, Throwable e, String message)
  {
    handleWithoutGUI(e);
    String text = (e.getMessage() != null) ? e.getMessage() : e.toString();
    if (message != null)
      text = message + "\n" + text;
    // Lines of at most 60 characters, broken at spaces: the dialog wraps no text that has a line break of its own.
    text = text.replaceAll("(.{1,60})( +|\\n|$)", "$1\n").trim();
    new SajCmnMessageDialog(frame, dialog, (String)CsaResourceManager.getString("ERROR"), true,
                            1, 8, 0, text, null).showMessageDialog();
  }
}
