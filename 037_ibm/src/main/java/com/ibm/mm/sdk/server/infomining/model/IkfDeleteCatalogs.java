/*
 * Command-line tool that logs on to a datastore, deletes every listed catalog and then starts
 * cleanup. It acts only when the catalog item type and the schema entry, training result,
 * evaluation result and cleanup types are all found. Message text comes from a resource bundle,
 * cut off at the first "##". Any failure prints a stack trace and exits with status 1. Otherwise
 * the finally block logs off before the exit with status 0.
 */
package com.ibm.mm.sdk.server.infomining.model;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * This utility deletes all catalogs in a system and then starts the cleanup.
 */

public class IkfDeleteCatalogs
{
  private static ResourceBundle resources =
      ResourceBundle.getBundle("com.ibm.mm.sdk.server.infomining.model.IKFAdminMessages");

  /* message table */
  /* Syntax check and warning */
  public static final int MSG_SYNTAX_CHECK = 9950;

  public static final int MSG_WARNING_DELETE = 9953;

  private final static String sccsid =
      "com/ibm/mm/sdk/server/infomining/model/IkfDeleteCatalogs.java, ikf_admin, ikf3, IkfR3Fp1-7  1.6 02/02/19 13:08:31 @(#)";

  private final static String copyright =
      "Licensed Materials - Property of Acme\n" +
          "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
          "(program number 5724-B43)\n" +
          "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with Acme Corporation\n";

  /**
   * Looks up the message by its numeric id as a string key and keeps only the text before the
   * first "##", so "abc##def" yields "abc"; a missing key throws from the bundle.
   */
  private static String getMessage(int id)
  {
    String text = resources.getString(Integer.toString(id));
    if (text.indexOf("##") != -1)
    {
      text = text.substring(0, text.indexOf("##"));
    }
    return text;
  }

  /**
   * Applies the same "##" truncation, then fills MessageFormat placeholders such as {0} from
   * parms.
   */
  private static String getMessage(int id, Object[] parms)
  {
    String text = resources.getString(Integer.toString(id));
    if (text.indexOf("##") != -1)
    {
      text = text.substring(0, text.indexOf("##"));
    }
    return MessageFormat
        .format(text, parms);
  }

  /**
   * Runs the application.
   *
   * @param args the command line arguments
   */
  public static void main(String[] args)
  {
    IkfSession ikfSession = null;

    String ikfUser = "icmadmin";
    String ikfPass = "password";
    String ikfDb = "icmnlsdb";

    // With fewer than three arguments the usage and warning messages print and the process exits,
    // so in practice the three checks below always hold and the defaults are replaced.
    if (args.length < 3)
    {
      System.out.println(getMessage(MSG_SYNTAX_CHECK));
      System.out.println(getMessage(MSG_WARNING_DELETE));
      System.exit(1);
    }

    if (args.length > 0)
    {
      ikfUser = args[0];
    }

    if (args.length > 1)
    {
      ikfPass = args[1];
    }

    if (args.length > 2)
    {
      ikfDb = args[2];
    }

    try
    {
      ikfSession = new IkfSession(ikfUser, ikfPass, ikfDb);
      ikfSession.logon();

      // do not delete anything if the ikf catalog item type or any of the
      // schema entry, trainres, evalres and cleanup types do not exist.

      if (!((IkfItemType
          .retrieve(ikfSession, IkfConstant.IKF_ITEMTYPE_NAME_CATALOG) == null) ||
          (IkfComponentType.retrieve(ikfSession, IkfConstant.IKF_COMTYPE_NAME_SCHEMAENTRY) ==
              null) ||
          (IkfComponentType.retrieve(ikfSession, IkfConstant.IKF_COMTYPE_NAME_TRRES) == null) ||
          (IkfComponentType.retrieve(ikfSession, IkfConstant.IKF_COMTYPE_NAME_EVALRES) == null) ||
          (IkfComponentType.retrieve(ikfSession, IkfConstant.IKF_ITEMTYPE_NAME_CLEANUP) == null)))
      {

        // Each name from listCatalogs is retrieved and deleted in turn; an exception stops the
        // loop, skips cleanup and leads to exit status 1.
        String arrays[] = IkfCatalog.listCatalogs(ikfSession);

        for (int i = 0; i < arrays.length; i++)
        {
          IkfCatalog catalog = IkfCatalog.retrieve(ikfSession, arrays[i]);
          catalog.delete();
        }

        // Cleanup starts only after every catalog delete has succeeded.
        IkfCleanup.startCleanup(ikfSession);
      }
    }

    catch (Throwable e)
    {
      e.printStackTrace();
      System.exit(1);
    }
    finally
    {
      if (ikfSession != null && ikfSession.isLoggedOn())
      {
        // Logoff failures are ignored so the exit status reflects the deletion outcome.
        try
        {
          ikfSession.logoff();
        }
        catch (Throwable egood)
        {
        }
      }
    }
    System.exit(0);
  }
}
