/*
 * Runs the LDAP data-source command-line tools in child JVMs against a directory server on the
 * SLAPD_PORT port, then reads the resulting entries back over JNDI. settings() first runs cmbcmenv
 * to write a settings directory, and run() puts that directory ahead of the test class path for
 * each tool. addAndDelete walks one pair of tools through adding a container and a data source and
 * deleting both, checking the entry after each step. main is started as a child program so the
 * test can match what the connector lists.
 */
package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.dkIterator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;

import org.junit.Test;

/**
 * The LDAP data-source tools (the library server's pair and the federated one) as README runs them, against the slapd that .ci/run starts on the port in SLAPD_PORT
 * (.ci/slapd): their settings come from a cmbcmenv.properties that the cmbcmenv tool writes.
 */
public class LDAPToolsICMTest {

  /**
   * Null when the variable is unset; settings() fails with an assertion message in that case.
   */
  static final String PORT = System.getenv("SLAPD_PORT");

  static String run(File settings, String... args) throws Exception {
    // The settings directory comes first on the class path, so its files are found before any of
    // the same name on the test class path.
    List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
        settings + File.pathSeparator + System.getProperty("java.class.path")));
    command.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
    // All output is read before waitFor; the exit code is ignored, so a failing tool shows up only
    // through the checks that follow.
    String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
    p.waitFor();
    return out;
  }

  /**
   * Binds as a user and returns null only when the entry does not exist; other naming errors
   * propagate, and the context is closed either way.
   */
  static Attributes entry(String dn) throws Exception {
    Hashtable<String, String> env = new Hashtable<String, String>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, "ldap://localhost:" + PORT);
    env.put(Context.SECURITY_PRINCIPAL, "uid=icmuser,ou=people,o=cmtest");
    env.put(Context.SECURITY_CREDENTIALS, "password");
    InitialDirContext ctx = new InitialDirContext(env);
    try {
      return ctx.getAttributes(dn);
    } catch (NameNotFoundException gone) {
      return null;
    } finally {
      ctx.close();
    }
  }

  /** The settings that the cmbcmenv tool writes for the slapd, with the switches given added. */
  static File settings(String... more) throws Exception {
    assertNotNull("SLAPD_PORT: slapd is started by .ci/run (.ci/slapd)", PORT);
    // Each call makes a new temporary directory, so the tests do not share settings.
    File settings = Files.createTempDirectory("cmbcmenv").toFile();
    List<String> args = new ArrayList<String>(Arrays.asList("com.ibm.mm.sdk.util.cmbcmenv", "-a", "add", "-c", "LDAP",
        "-ldapenabled", "TRUE", "-ldapdatasourcesenabled", "TRUE", "-ldapurl", "ldap://localhost", "-ldapport", PORT,
        "-ldapuid", "uid=icmadmin,ou=people,o=cmtest", "-ldapcred", "password", "-ldaprootdn", "o=cmtest", "-d",
        settings.getPath()));
    args.addAll(Arrays.asList(more));
    run(settings, args.toArray(new String[0]));
    return settings;
  }

  /** Prints the data sources that the library server's connector lists from the directory, sorted. */
  public static void main(String[] args) throws Exception {
    Set<String> listed = new TreeSet<String>();
    // Uses a new, unconnected DKDatastoreICM; the TreeSet sorts the lines so the printed order is
    // fixed.
    for (dkIterator i = new DKDatastoreICM().listDataSources().createIterator(); i.more();) {
      DKServerDefICM d = (DKServerDefICM) i.next();
      // Fields are joined by single spaces, so unset ones leave gaps, as in the expected "RB SB
      // false  0   ", where the port shows as 0.
      listed.add(d.getName() + " " + d.getSchemaName() + " " + d.isRemote() + " " + d.getHostName() + " "
          + d.getPortNumber() + " " + d.getRemoteDatabase() + " " + d.getNodeName() + " " + d.getOSType());
    }
    System.out.println("listed " + listed);
  }

  /** Each tool of a pair adds its context and a data source, and deletes them again. */
  static void addAndDelete(String kind, String dataSource, String swType, String adContainer) throws Exception {
    File settings = settings();

    // The class name comes from kind, for example "icm" gives cmbswldapicm.
    String sw = "com.ibm.mm.sdk.server.cmbswldap" + kind;
    run(settings, sw, "-a", "add", "-c", "TRUE");
    run(settings, sw, "-a", "add", "-s", dataSource, "-schema", "ICMADMIN");
    // For ICMNLSDB and type ICM this is ibm-dkdsName=ICMNLSDB,ibm-dkdsType=ICM,o=cmtest.
    String swEntry = "ibm-dkdsName=" + dataSource + ",ibm-dkdsType=" + swType + ",o=cmtest";
    assertEquals("ICMADMIN", entry(swEntry).get("ibm-dkdbSchema").get());
    run(settings, sw, "-a", "del", "-s", dataSource);
    assertEquals(null, entry(swEntry));
    run(settings, sw, "-a", "del", "-c", "TRUE");
    // Deleting the container must also remove the type entry itself.
    assertEquals(null, entry("ibm-dkdsType=" + swType + ",o=cmtest"));

    String ad = "com.ibm.mm.sdk.server.cmbadldap" + kind;
    run(settings, ad, "-a", "add", "-c", "TRUE");
    run(settings, ad, "-a", "add", "-s", dataSource, "-schema", "ICMADMIN");
    String adEntry = "cn=" + dataSource + "," + adContainer + ",o=cmtest";
    // The data source's settings are expected to be stored as one binding-information string.
    assertEquals("REP=DB2;SCHEMA=ICMADMIN;DBAUTH=S;SSO=F", entry(adEntry).get("serviceBindingInformation").get());
    run(settings, ad, "-a", "del", "-s", dataSource);
    assertEquals(null, entry(adEntry));
    run(settings, ad, "-a", "del", "-c", "TRUE");
    assertEquals(null, entry(adContainer + ",o=cmtest"));
  }

  @Test
  public void dataSourceEntriesAreAddedAndDeleted() throws Exception {
    addAndDelete("icm", "ICMNLSDB", "ICM", "cn=IBM ICM Services,cn=System");
  }

  @Test
  public void adDataSourcesAreListedEachWithItsOwnValues() throws Exception {
    // The extra switch tells the tools that the directory is of the Active Directory kind.
    File settings = settings("-ldapstype", "ACTIVE_DIRECTORY");
    String ad = "com.ibm.mm.sdk.server.cmbadldapicm";
    run(settings, ad, "-a", "add", "-c", "TRUE");
    try {
      run(settings, ad, "-a", "add", "-s", "RA", "-schema", "SA", "-rs", "TRUE", "-host", "ha", "-port", "7", "-rdb",
          "DA", "-node", "NA", "-os", "LINUX");
      run(settings, ad, "-a", "add", "-s", "RB", "-schema", "SB");
      // Runs this class's main in a child JVM with the same settings and captures what it lists.
      String listed = run(settings, LDAPToolsICMTest.class.getName());
      assertTrue(listed, listed.contains("listed [RA SA true ha 7 DA NA LINUX, RB SB false  0   ]"));
    } finally {
      // Cleanup deletes both data sources and then the container, even when the listing assertion
      // fails.
      for (String dataSource : new String[] { "RA", "RB" })
        run(settings, ad, "-a", "del", "-s", dataSource);
      run(settings, ad, "-a", "del", "-c", "TRUE");
    }
  }

  @Test
  public void federatedDataSourceEntriesAreAddedAndDeleted() throws Exception {
    addAndDelete("fed", "FEDDB", "Fed", "cn=IBM Fed Services,cn=System");
  }
}
