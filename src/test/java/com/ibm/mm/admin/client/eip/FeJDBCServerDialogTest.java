package com.ibm.mm.admin.client.eip;

import static org.junit.Assert.assertEquals;

import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * The JDBC server's tabs in the server dialog: a stored initialization string shown in the tabs is stored again as it
 * was when the dialog is saved unchanged.
 */
public class FeJDBCServerDialogTest
{
  @Test
  public void userParametersOfAServerWithoutNameSurviveAReload()
  {
    // the constructor hands its arguments on as (initialization string, connect string, server name, ...)
    FeJDBCServerDialog d = new FeJDBCServerDialog("AUTOCOMMIT=ON;X=1;Y=2;Z=3", "", "",
        new String[0], new String[0], new String[0], new String[0]);
    d.serverSpecificTabs(new JTabbedPane());
    assertEquals("AUTOCOMMIT=ON;X=1;Y=2;Z=3", d.buildInitializationString());
  }
}
