package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.util.CatalogInfo;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.MissingResourceException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet generates the catalog tree dynamically as HTML code.
 */
public class HtmlTreeServlet
  extends LibraryServlet
{
  /**
   * The SCCSID, referred to in log messages.
   */
  private static final String sccsid =
   "com/ibm/ikf/ist/server/HtmlTreeServlet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.17 02/10/14 17:23:54 @(#)"; //$NON-NLS-1$

  /**
   * The copyright, added to class files.
   */
  private static final String copyright =
    "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
  + "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" //$NON-NLS-1$
  + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" //$NON-NLS-1$
  + "US Government Users Restricted Rights -\n" //$NON-NLS-1$
  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" //$NON-NLS-1$
  + "Contract with IBM Corporation\n"; //$NON-NLS-1$


  /**
   * @see com.ibm.ikf.ist.server.LibraryServlet#init(javax.servlet.ServletConfig)
   */
  @Override
  public void init(ServletConfig config)
    throws ServletException
  {
    super.init(config);
    super.context.log(9521, "9521", super.servletName, null); //$NON-NLS-1$
  }

  /**
   * This servlet handles HTTP POST operations by delegating
   * to doGet().
   */
  @Override
  public void doPost(HttpServletRequest request,
                     HttpServletResponse response)
    throws ServletException, IOException
  {
    // POST is served exactly like GET, so both verbs read the same parameters.
    doGet(request, response);
  }

  /**
   * This servlet handles HTTP GET operations by
   * writing an HTML file.
   */
  @Override
  public void doGet(HttpServletRequest request,
                    HttpServletResponse response)
    throws ServletException, IOException
  {
    ISTSession session = getSession(request);
    // The charset has to be set before getWriter(), or the writer would not encode as UTF-8.
    response.setContentType("text/html; charset=UTF-8"); //$NON-NLS-1$
    PrintWriter writer = response.getWriter();
    // Check if the session is logon
    if (!session.hasLogon())
    {
      // Loads the client bundle into the session first, so the message text below can be looked
      // up. This path returns without the HTML header or footer.
      getClientResourceBundle(session, request); // add msgs to session's bundle
      writeNoLogonMsg(session, writer);
      return;
    }
    // Start writing the HTML code
    writeHtmlHeader(writer);
    String catalogName = session.getWorkingCatalogName();
    if ((request.getParameter("displayCatalogList") != null) //$NON-NLS-1$
      || (catalogName == null))
    {
      // If a "catalog list" request is received, or the catalog name is null
      // remove working catalog and category, and show the "welcome" notebook page
      writeCatalogList(session, writer);
      writeSwitchCommandFrame(request, writer, "rootCommandsPage"); //$NON-NLS-1$
      writeSwitchNotebook(writer, "welcomePage"); //$NON-NLS-1$
      // Clearing the working catalog and category means the next request without the parameter
      // also lands here, because catalogName is then null.
      session.removeWorkingCatalog();
      session.removeWorkingCategory();
    }
    // If working catalog/category exists
    else
    {
      // get the catalog/category
      DKIKFTaxonomy taxonomy = null;
      try
      {
        taxonomy = super.context.getTaxonomy(catalogName, session);
        String[] categoryPath = session.getWorkingCategory();
        DKIKFCategory category = null;
        // If working category exists, write category tree and show "category" page
        if (categoryPath != null)
        {
          category = taxonomy.getCategory(categoryPath);
          writeCategoryTree(session, catalogName, taxonomy, category, writer);
          writeSwitchCommandFrame(request, writer, "categoryCommandsPage"); //$NON-NLS-1$
          writeSwitchNotebook(writer, "categoryPage"); //$NON-NLS-1$
        }
        // No working category, so write catalog tree and show "catalog" page
        else
        {
          writeCatalogTree(session, catalogName, taxonomy, writer);
          writeSwitchCommandFrame(request, writer, "catalogCommandsPage"); //$NON-NLS-1$
          writeSwitchNotebook(writer, "catalogPage"); //$NON-NLS-1$
        }
      }
      catch (IkfIstNoSuchCatalogException ex2)
      {
        // The catalog specified is not in the list, treat as NULL catalog name
        writeCatalogList(session, writer);
        writeSwitchCommandFrame(request, writer, "rootCommandsPage"); //$NON-NLS-1$
        writeSwitchNotebook(writer, "welcomePage"); //$NON-NLS-1$
      }
      catch (DKIKFNoSuchCatalogException ex1)
      {
        // The catalog is removed in this session, treat as NULL catalog name
        writeCatalogList(session, writer);
        writeSwitchCommandFrame(request, writer, "rootCommandsPage"); //$NON-NLS-1$
        writeSwitchNotebook(writer, "welcomePage"); //$NON-NLS-1$
      }
      catch (DKIKFNoSuchCategoryException ex0)
      {
        // The category is removed in this session, so write catalog tree
        writeCatalogTree(session, catalogName, taxonomy, writer);
        writeSwitchCommandFrame(request, writer, "catalogCommandsPage"); //$NON-NLS-1$
        writeSwitchNotebook(writer, "catalogPage"); //$NON-NLS-1$
      }
    }
    // Finish off writing the HTML document
    writeHtmlFooter(writer);
    writer.flush();
    writer.close();
  }

  private void writeCatalogList(ISTSession session, PrintWriter writer)
  {
    CatalogInfo[] catalogs = super.context.getCatalogInfo(session);
    StringBuffer text = new StringBuffer();
    // Any non-null value of displayCatalogList makes doGet show this list and clear the working
    // catalog.
    text.append("<a href=\"htmlcatalogtree.html?displayCatalogList=true\">"); //$NON-NLS-1$
    text.append(getText(session, "RootNode")); //$NON-NLS-1$
    text.append("</a><br><br>"); //$NON-NLS-1$
    // The buffer is emptied after each println so it can be reused for the next line.
    writer.println(text.toString()); text.delete(0, text.length());
    writer.println("<ul style=\"list-style-type:none\">"); //$NON-NLS-1$
    for (int i=0; i<catalogs.length; i++)
    {
      String name = catalogs[i].getCatalogName();
      text.append("<li> <a href=\"htmlcatalogtree.html\" onClick=\"selectCatalog('"); //$NON-NLS-1$
      appendCategory(text, name);
      text.append("')\">"); //$NON-NLS-1$
      text.append(escapeHtml(name));
      text.append("<br>"); //$NON-NLS-1$
      text.append("</a>"); //$NON-NLS-1$
      text.append(getLockStatusText(session, catalogs[i]));
      text.append("</li>"); //$NON-NLS-1$
      writer.println(text.toString()); text.delete(0, text.length());
    }
    writer.println("</ul>"); //$NON-NLS-1$
  }

  private void writeCatalogTree(ISTSession session, String catalogName, DKIKFTaxonomy taxonomy,
                                PrintWriter writer)
  {
    StringBuffer text = new StringBuffer();
    text.append(getText(session, "CatalDesc")); //$NON-NLS-1$
    text.append("<a href=\"htmlcatalogtree.html\" onClick=\"reloadCatalogTree();\"> "); //$NON-NLS-1$
    text.append(escapeHtml(catalogName));
    text.append("</a><br><br>"); //$NON-NLS-1$
    writer.println(text.toString()); text.delete(0, text.length());
    writer.println("<ul style=\"list-style-type:none\">"); //$NON-NLS-1$
    String rootName = taxonomy.getRootCategory().getName();
    text.append("<li> <a href=\"htmlcatalogtree.html\" onClick=\"selectCategory('"); //$NON-NLS-1$
    appendCategory(text, catalogName);
    text.append("','"); //$NON-NLS-1$
    appendCategory(text, rootName);
    text.append("')\">"); //$NON-NLS-1$
    text.append(escapeHtml(rootName));
    text.append("</a></li> </ul>"); //$NON-NLS-1$
    writer.println(text.toString());
    text.delete(0, text.length());
    // From the catalog level, "up one level" returns to the catalog list.
    text.append("<a href=\"htmlcatalogtree.html?displayCatalogList=true\">"); //$NON-NLS-1$
    text.append(getText(session, "UpOneCatLev")); //$NON-NLS-1$
    text.append("</a>"); //$NON-NLS-1$
    writer.println(text.toString());
  }

  private void writeCategoryTree(ISTSession session, String catalogName, DKIKFTaxonomy taxonomy,
                                 DKIKFCategory category, PrintWriter writer)
  {
    StringBuffer text = new StringBuffer();
    String[] root = category.getPathAsArray();
    String parentName = constructPath(catalogName, root, taxonomy.getSeparator(), 2);
    text.append(getText(session, "CategDesc")); //$NON-NLS-1$
    text.append("<br><a href=\"htmlcatalogtree.html\" onClick=\"reloadCatalogTree();\">"); //$NON-NLS-1$
    text.append(escapeHtml(parentName));
    text.append(escapeHtml(category.getName()));
    text.append("</a><br><br>"); //$NON-NLS-1$
    writer.println(text.toString()); text.delete(0, text.length());
    DKIKFCategory[] children = category.getChildren();
    writer.println("<ul style=\"list-style-type:none\">"); //$NON-NLS-1$
    // A null or empty child array still produces one list item, so the list is never empty.
    if ((children != null) && (children.length != 0))
    {
      for (int i=0; i<children.length; i++)
      {
        text.append("<li> <a href=\"htmlcatalogtree.html\" onClick=\"selectCategory('"); //$NON-NLS-1$
        appendCategory(text, catalogName);
        text.append("','"); //$NON-NLS-1$
        appendCategory(text, children[i].getPathAsString());
        text.append("')\">"); //$NON-NLS-1$
        text.append(escapeHtml(children[i].getName()));
        text.append("</a></li>"); //$NON-NLS-1$
        writer.println(text.toString()); text.delete(0, text.length());
      }
    }
    else
    {
      text.append("<li>"); //$NON-NLS-1$
      text.append(getText(session, "NoChildCat")); //$NON-NLS-1$
      text.append("</li>"); //$NON-NLS-1$
      writer.println(text.toString()); text.delete(0, text.length());
    }
    writer.println("</ul>"); //$NON-NLS-1$
    // A category with a parent links up to that parent category. The root has no parent, so it
    // links back to the catalog level instead.
    if (category.getParent() != null)
    {
      text.append("<a href=\"htmlcatalogtree.html\" onClick=\"selectCategory('"); //$NON-NLS-1$
      appendCategory(text, catalogName);
      text.append("','"); //$NON-NLS-1$
      appendCategory(text, category.getParent().getPathAsString());
      text.append("')\">"); //$NON-NLS-1$
    }
    else
    {
      text.append("<a href=\"htmlcatalogtree.html\" onClick=\"selectCatalog('"); //$NON-NLS-1$
      appendCategory(text, catalogName);
      text.append("')\">"); //$NON-NLS-1$
    }
    text.append(getText(session, "UpOneCatLev")); //$NON-NLS-1$
    text.append("</a><br>"); //$NON-NLS-1$
    writer.println(text.toString()); text.delete(0, text.length());
    text.append("<a href=\"htmlcatalogtree.html?displayCatalogList=true\">"); //$NON-NLS-1$
    text.append(getText(session, "BackToList")); //$NON-NLS-1$
    text.append("</a>"); //$NON-NLS-1$
    writer.println(text.toString());
  }

  private void writeNoLogonMsg(ISTSession session, PrintWriter writer)
  {
    // If the user has yet to logon, write msg 9701
    writer.println(getText(session, 9701, "9701")); //$NON-NLS-1$
  }

  private void writeSwitchCommandFrame(HttpServletRequest request,
                                       PrintWriter writer, String target)
  {
    // A "noCommandFrameRefresh" request just does not change the
    // command frame content
    if (request.getParameter("noCommandFrameRefresh") == null) //$NON-NLS-1$
    {
      writer.println("<script language=\"JavaScript\">"); //$NON-NLS-1$
      writer.print("switchPageContent(parent.commandFrame,"); //$NON-NLS-1$
      writer.print(target);
      writer.println(");</script>"); //$NON-NLS-1$
    }
  }

  private void writeSwitchNotebook(PrintWriter writer, String target)
  {
    writer.println("<script language=\"JavaScript\">"); //$NON-NLS-1$
    // Depends on the notebook being the third frame of the top frameset.
    writer.print("switchPageContent(top.frames[2],"); //$NON-NLS-1$
    writer.print(target);
    writer.println(");</script>"); //$NON-NLS-1$
  }

  private void writeHtmlHeader(PrintWriter writer)
  {
    writer.println("<html><head><title>Catalog Tree</title>"); //$NON-NLS-1$
    // Expires 0 asks the browser not to cache the tree, so each selection shows the current
    // session state.
    writer.println("<meta http-equiv=\"expires\" content=\"0\">"); //$NON-NLS-1$
    writer.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">"); //$NON-NLS-1$
    writer.println("<script language=\"JavaScript\" src=\"JavaScript/HtmlTreeMethods.js\" type=\"text/javascript\"></script><body>"); //$NON-NLS-1$
  }

  private void writeHtmlFooter(PrintWriter writer)
  {
    writer.println("</body></html>"); //$NON-NLS-1$
  }

  private String getText(ISTSession session, int resourceID, String defaultText)
  {
    return new StringBuffer().append("IKF").append(resourceID) //$NON-NLS-1$
                             .append(": ").append(getText(session, defaultText)) //$NON-NLS-1$
                             .toString();
  }

  private String getText(ISTSession session, String key)
  {
    return getText(session, key, null);
  }

  private String getText(ISTSession session, String key, String[] arguments)
  {
    try
    {
      return super.context.getString(session.getClientResourceBundle(), key, arguments);
    }
    catch (MissingResourceException ex)
    {
      // For missing resources, return default error message instead
      super.context.log(9522, "9522", key, ex); //$NON-NLS-1$
      return "The action could not be performed due to an internal error. Please contact the administrator."; //$NON-NLS-1$
    }
  }

  private String getLockStatusText(ISTSession session, CatalogInfo info)
  {
    String lockerName = info.getLockerName();
    // The null check must come first. Only a catalog that has a locker is then tested for being
    // locked by this user.
    if (lockerName == null)
    {
      // If null, catalog is not locked by anybody.
      return getText(session, "CataLockNoUsr"); //$NON-NLS-1$
    }
    if (info.isLockedbyUser())
    {
      // If username == Current Username, catalog is locked by this user
      return getText(session, "CataLockThisUsr"); //$NON-NLS-1$
    }
    // Catalog is locked by another user. Write who locked it
    return getText(session, "CataLockOtherUsr", new String[] { escapeHtml(lockerName) }); //$NON-NLS-1$
  }

  /**
   * Writes a name as the body of a single-quoted JavaScript string literal inside an onClick
   * attribute.
   */
  private void appendCategory(StringBuffer buffer, String category)
  {
    // Some characters have to be escaped so that backslash, single- or double-
    // quotes will not be interpreted as javascript special characters, causing
    // the string to be passed in wrongly.
    if ((category.indexOf('\'') != -1) || (category.indexOf('"') != -1)
      || (category.indexOf((char)92) != -1))
    {
      // Backslashes must be escaped before the quotes, otherwise the backslashes added in front of
      // quotes would themselves be doubled. Example: a'b becomes a\'b, not a\\'b.
      category = replaceQuote(category, (char)92); // Treat same as quotes!
      category = replaceQuote(category, '\'');
      category = replaceQuote(category, '"');
    }
    // The string is written inside an HTML attribute, so it is also HTML-encoded.
    buffer.append(escapeHtml(category));
  }

  private static String escapeHtml(String input)
  {
    if (input == null)
    {
      return null;
    }
    StringBuffer output = new StringBuffer(input.length());
    for (int i = 0; i < input.length(); i++)
    {
      char c = input.charAt(i);
      switch (c)
      {
        case '&': output.append("&amp;"); break; //$NON-NLS-1$
        case '<': output.append("&lt;"); break; //$NON-NLS-1$
        case '>': output.append("&gt;"); break; //$NON-NLS-1$
        case '"': output.append("&quot;"); break; //$NON-NLS-1$
        case '\'': output.append("&#39;"); break; //$NON-NLS-1$
        default: output.append(c);
      }
    }
    return output.toString();
  }

  private String replaceQuote(String input, char quote)
  {
    StringBuffer output = new StringBuffer();
    int index = 0;
    int prevIndex = index;
    index = input.indexOf(quote, index);
    while (index != -1)
    {
      output.append(input.substring(prevIndex, index));
      output.append((char)92); // backslash
      output.append(quote);
      prevIndex = index + 1;
      index = input.indexOf(quote, prevIndex);
    }
    if (prevIndex < input.length())
    {
      output.append(input.substring(prevIndex));
    }
    return output.toString();
  }

  private static String constructPath(String rootName,
                                      String[] categoryPath,
                                      char separator, int stepsToShow)
  {
    if (categoryPath == null)
    {
      return ""; // Return empty string //$NON-NLS-1$
    }
    StringBuffer sb = new StringBuffer();
    sb.append(rootName);
    int start = categoryPath.length - 1;
    start -= stepsToShow;
    if (start > 0)
    {
      sb.append(separator);
      sb.append("..."); //$NON-NLS-1$
    }
    else
    {
      start = 0;
    }
    for (int i=start; i<categoryPath.length-1; i++)
    {
      sb.append(separator);
      sb.append(categoryPath[i]);
    }
    sb.append(separator);
    return sb.toString();
  }
}
