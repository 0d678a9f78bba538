/*
 * Extends an AWT List with settings for showing results: a CGI path, a viewer program and a
 * browser program, which is passed on to DTDbCache. Viewer and browser come from a file dialog
 * owned by the frame that contains the view. The web server setting opens a DTWServer window.
 */
package com.ibm.mm.sdk.dtserver;

import com.ibm.mm.sdk.dtcommon.DTUtil;

import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.List;

/**
 * Result tree, with the viewer, browser and web server settings used to show items
 */
public class DTTree extends List
{
  private DTView view;
  private DTDbCache dbCache;
  private String cgiPath;
  private String viewer;

  public DTTree(DTView v, DTDbCache cache)
  {
    view = v;
    dbCache = cache;
  }

  public String getCGIPath()
  {
    return cgiPath;
  }

  public void setCGIPath(String path)
  {
    cgiPath = path;
  }

  public void showSetViewerDialog()
  {
    String file = chooseFile(DTUtil.getString2("SET_VIEWER"));
    // A cancelled dialog returns null and leaves the previous viewer in place.
    if (file != null) viewer = file;
  }

  public void showBrowserDialog()
  {
    String file = chooseFile(DTUtil.getString("setBrowser"));
    if (file != null) dbCache.setBrowser(file);
  }

  public void showWebServerDialog()
  {
    new DTWServer(view, DTUtil.getString("ServerPROMPT"), dbCache);
  }

  // returns the program picked, or null on cancel
  private String chooseFile(String title)
  {
    // Walks up from the view's parent to the nearest Frame, which becomes the dialog's owner.
    Container c = view.getParent();
    while (c != null && !(c instanceof Frame)) c = c.getParent();
    FileDialog fd = new FileDialog((Frame)c, title);
    // FileDialog is modal, so this blocks until the user picks a file or cancels.
    fd.setVisible(true);
    if (fd.getFile() == null) return null;
    // Directory and file name are joined directly into the program's path.
    return fd.getDirectory() + fd.getFile();
  }
}
