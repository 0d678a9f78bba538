/*
 * Runs the SDK's ini and properties tools through their main methods against a temporary directory
 * passed with -d, then reads the written files back through read as UTF-8. Actions that must fail
 * go through failing, which starts the tool in a separate java process because a failure ends it
 * with status 1. Those tests also check that the file is left exactly as it was. Each test starts
 * from an empty directory provided by the TemporaryFolder rule.
 */
package com.ibm.mm.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SDK's ini tools add, update and delete entries of their files in a given directory. */
public class ConfigToolsTest {

  /**
   * JUnit creates this directory before each test and removes it afterwards, so files of one test
   * do not reach the next.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String read(String name) throws Exception {
    return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), StandardCharsets.UTF_8);
  }

  /** Runs a tool whose action fails in a JVM of its own: it must exit with status 1. Gives its output. */
  static String failing(String tool, String... args) throws Exception {
    // Uses the same java binary and classpath as this JVM, with the named tool from
    // com.ibm.mm.sdk.util as the main class.
    List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "com.ibm.mm.sdk.util." + tool));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // stderr is merged and read to its end before waitFor, so error messages appear in the
    // returned text and in the assertion message.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(out, 1, p.waitFor());
    return out;
  }

  @Test
  public void serverEntriesAreAddedUpdatedAndDeleted() throws Exception {
    String d = tmp.getRoot().getPath();
    cmbsrvsicm.main(new String[] {"-a", "add", "-s", "ICMNLSDB", "-d", d});
    // The second server gets schema S2, which must survive the update of the first server.
    cmbsrvsicm.main(new String[] {"-a", "add", "-s", "OTHERDB", "-sm", "S2", "-d", d});
    assertTrue(read("cmbicmsrvs.ini").contains("ICMSERVER=ICMNLSDB"));
    cmbsrvsicm.main(new String[] {"-a", "update", "-s", "ICMNLSDB", "-sm", "NEWSCHEMA", "-rmCommType", "HTTPS_ONLY",
        "-rmSSLKeyStore", "/tmp/rm.jks", "-dbSSL", "TRUE", "-dbSSLPort", "50001", "-gmtsysattrts", "TRUE",
        "-rmConnTimeOut", "30000", "-d", d});
    String ini = read("cmbicmsrvs.ini");
    assertTrue(ini.contains("ICMSCHEMA=NEWSCHEMA"));
    // Each update switch becomes one line. ICMRMCONNREADTIMEOUT, which was not given, is written
    // with an empty value. Carriage returns are stripped so the check holds with either line
    // ending.
    for (String line : new String[] {"ICMRMCOMMTYPE=HTTPS_ONLY", "ICMRMSSLKEYSTORE=/tmp/rm.jks", "ICMDBSSL=TRUE",
        "ICMDBSSLPORT=50001", "ICMGMTSYSATTRTS=TRUE", "ICMRMCONNTIMEOUT=30000", "ICMRMCONNREADTIMEOUT=\n"})
      assertTrue(line, ini.replace("\r", "").contains(line));
    assertTrue(ini.contains("ICMSCHEMA=S2"));
    // adding an entry that is there already changes nothing
    failing("cmbsrvsicm", "-a", "add", "-s", "ICMNLSDB", "-d", d);
    // The refused add must leave the file exactly as it was.
    assertEquals(ini, read("cmbicmsrvs.ini"));
    cmbsrvsicm.main(new String[] {"-a", "del", "-s", "ICMNLSDB", "-d", d});
    ini = read("cmbicmsrvs.ini");
    assertFalse(ini.contains("ICMNLSDB"));
    // Deleting the first server leaves OTHERDB's entry at the start of the file.
    assertTrue(ini.startsWith("ICMSERVER=OTHERDB"));
  }

  @Test
  public void connectIdsAreStoredEncoded() throws Exception {
    String d = tmp.getRoot().getPath();
    cmbenvicm.main(new String[] {"-a", "add", "-s", "ICMNLSDB", "-u", "icmadmin", "-p", "pw1", "-d", d});
    cmbenvicm.main(new String[] {"-a", "update", "-s", "ICMNLSDB", "-u", "icmadmin", "-p", "pw2", "-d", d});
    // The line has the form ICMNLSDB=(value). The value between the brackets is Base64 of
    // user;password in ASCII, and after the update it must decode to icmadmin;pw2.
    String line = read("cmbicmenv.ini").trim();
    String value = line.substring("ICMNLSDB=(".length(), line.length() - 1);
    assertEquals("icmadmin;pw2", new String(Base64.getDecoder().decode(value), StandardCharsets.US_ASCII));
    cmbenvicm.main(new String[] {"-a", "del", "-s", "ICMNLSDB", "-d", d});
    // Deleting the only entry leaves a file holding nothing but whitespace.
    assertEquals("", read("cmbicmenv.ini").trim());
  }

  @Test
  public void clientSettingsAreWritten() throws Exception {
    String d = tmp.getRoot().getPath();
    cmbclient.main(new String[] {"-a", "add", "-hostname", "localhost", "-port", "1099", "-d", d});
    assertTrue(read("cmbclient.ini").contains("RemotePort=1099"));
    cmbcs.main(new String[] {"-a", "add", "-dstype", "JDBC", "-local", "TRUE", "-d", d});
    // The update turns the JDBC entry into JDBC=remote, replacing the add's value rather than
    // adding a second line.
    cmbcs.main(new String[] {"-a", "update", "-dstype", "JDBC", "-local", "FALSE", "-d", d});
    assertEquals("JDBC=remote", read("cmbcs.ini").trim());
    cmbcmenv.main(new String[] {"-a", "add", "-c", "fileSystem", "-p", d, "-d", d});
    assertTrue(read("cmbcmenv.properties").contains("CMCFGDIR="));
    cmbibmcmconfig.main(new String[] {"-a", "add", "-c", "workingDir", "-workingdir", d, "-d", d});
    assertTrue(read("ibmcmconfig.properties").contains("IBMCMWorkingDirectory="));
  }

  @Test
  public void clientEntryGoesOnALineOfItsOwn() throws Exception {
    // The file ends without a newline, so the tool must start its entries on a new line instead of
    // running them onto the comment.
    Files.write(new File(tmp.getRoot(), "cmbclient.ini").toPath(), "# client".getBytes(StandardCharsets.UTF_8));
    cmbclient.main(new String[] {"-a", "add", "-hostname", "localhost", "-port", "1099", "-d", tmp.getRoot().getPath()});
    assertEquals(Arrays.asList("# client", "RemoteHost=localhost", "RemotePort=1099"),
        Files.readAllLines(new File(tmp.getRoot(), "cmbclient.ini").toPath()));
  }

  @Test
  public void entryAfterTheLdapBlockStays() throws Exception {
    String d = tmp.getRoot().getPath();
    // The action pair sits at the end, so the last element can be switched in place between add,
    // update and del.
    String[] ldap = {"-c", "LDAP", "-ldapurl", "ldap://localhost", "-ldapuid", "uid=icmadmin", "-ldapcred", "password",
        "-ldaprootdn", "o=cmtest", "-d", d, "-a", "add"};
    cmbcmenv.main(ldap);
    // A non-LDAP entry written after the LDAP block must survive both the block's update and its
    // deletion.
    cmbcmenv.main(new String[] {"-a", "add", "-c", "fileSystem", "-p", d, "-d", d});
    ldap[ldap.length - 1] = "update";
    cmbcmenv.main(ldap);
    assertTrue(read("cmbcmenv.properties").contains("CMCFGDIR="));
    // without -ldapsslcphrs the written suites are strong ones
    assertTrue(read("cmbcmenv.properties").contains("LDAP_IBM_SSL_CIPHERS=TLS_ECDHE_"));
    ldap[ldap.length - 1] = "del";
    cmbcmenv.main(ldap);
    // After del, the fileSystem entry is first in the file and no LDAP key remains.
    assertTrue(read("cmbcmenv.properties").startsWith("CMCFGDIR="));
    assertFalse(read("cmbcmenv.properties").contains("LDAP"));
  }

  @Test
  public void refusedUpdateLeavesTheFileWhole() throws Exception {
    String d = tmp.getRoot().getPath();
    cmbcmenv.main(new String[] {"-a", "add", "-c", "fileSystem", "-p", d, "-d", d});
    // Appends a comment containing a tab, so the check also covers lines the tool did not write
    // itself.
    Files.write(new File(tmp.getRoot(), "cmbcmenv.properties").toPath(), "# settings\tof this host\n".getBytes(StandardCharsets.UTF_8),
        StandardOpenOption.APPEND);
    String before = read("cmbcmenv.properties");
    // This update must fail, and the file, appended comment included, must come out unchanged.
    failing("cmbcmenv", "-a", "update", "-c", "fileSystem", "-p", d, "-d", d);
    assertEquals(before, read("cmbcmenv.properties"));
  }

  @Test
  public void usageHasAllItsMessages() throws Exception {
    // -h prints the usage and exits with status 1, so it runs in a process of its own.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "com.ibm.mm.sdk.util.cmbsrvsicm", "-h").redirectErrorStream(true).start();
    String usage = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(1, p.waitFor());
    assertTrue(usage, usage.contains("-rmCommType  <HTTP | HTTPS_AVAILABLE | HTTPS_ONLY> (Resource manager communication type"));
    // The text Message not found would mean a usage message whose text could not be looked up.
    assertFalse(usage, usage.contains("Message not found"));
  }

  @Test
  public void wrongActionIsReported() throws Exception {
    // An unknown action must be reported before any file is created in the directory.
    String out = failing("cmbcs", "-a", "foo", "-dstype", "JDBC", "-d", tmp.getRoot().getPath());
    assertTrue(out.contains("Invalid action"));
    assertFalse(new File(tmp.getRoot(), "cmbcs.ini").exists());
  }
}
