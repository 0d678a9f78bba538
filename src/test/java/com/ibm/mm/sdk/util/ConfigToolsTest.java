package com.ibm.mm.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SDK's ini tools add, update and delete entries of their files in a given directory. */
public class ConfigToolsTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String read(String name) throws Exception {
    return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void serverEntriesAreAddedUpdatedAndDeleted() throws Exception {
    String d = tmp.getRoot().getPath();
    cmbsrvsicm.main(new String[] {"-a", "add", "-s", "ICMNLSDB", "-d", d});
    cmbsrvsicm.main(new String[] {"-a", "add", "-s", "OTHERDB", "-sm", "S2", "-d", d});
    assertTrue(read("cmbicmsrvs.ini").contains("ICMSERVER=ICMNLSDB"));
    cmbsrvsicm.main(new String[] {"-a", "update", "-s", "ICMNLSDB", "-sm", "NEWSCHEMA", "-rmCommType", "HTTPS_ONLY",
        "-rmSSLKeyStore", "/tmp/rm.jks", "-dbSSL", "TRUE", "-dbSSLPort", "50001", "-gmtsysattrts", "TRUE",
        "-rmConnTimeOut", "30000", "-d", d});
    String ini = read("cmbicmsrvs.ini");
    assertTrue(ini.contains("ICMSCHEMA=NEWSCHEMA"));
    for (String line : new String[] {"ICMRMCOMMTYPE=HTTPS_ONLY", "ICMRMSSLKEYSTORE=/tmp/rm.jks", "ICMDBSSL=TRUE",
        "ICMDBSSLPORT=50001", "ICMGMTSYSATTRTS=TRUE", "ICMRMCONNTIMEOUT=30000", "ICMRMCONNREADTIMEOUT=\n"})
      assertTrue(line, ini.replace("\r", "").contains(line));
    assertTrue(ini.contains("ICMSCHEMA=S2"));
    // adding an entry that is there already changes nothing
    cmbsrvsicm.main(new String[] {"-a", "add", "-s", "ICMNLSDB", "-d", d});
    assertEquals(ini, read("cmbicmsrvs.ini"));
    cmbsrvsicm.main(new String[] {"-a", "del", "-s", "ICMNLSDB", "-d", d});
    ini = read("cmbicmsrvs.ini");
    assertFalse(ini.contains("ICMNLSDB"));
    assertTrue(ini.startsWith("ICMSERVER=OTHERDB"));
  }

  @Test
  public void connectIdsAreStoredEncoded() throws Exception {
    String d = tmp.getRoot().getPath();
    cmbenvicm.main(new String[] {"-a", "add", "-s", "ICMNLSDB", "-u", "icmadmin", "-p", "pw1", "-d", d});
    cmbenvicm.main(new String[] {"-a", "update", "-s", "ICMNLSDB", "-u", "icmadmin", "-p", "pw2", "-d", d});
    String line = read("cmbicmenv.ini").trim();
    String value = line.substring("ICMNLSDB=(".length(), line.length() - 1);
    assertEquals("icmadmin;pw2", new String(Base64.getDecoder().decode(value), StandardCharsets.US_ASCII));
    cmbenvicm.main(new String[] {"-a", "del", "-s", "ICMNLSDB", "-d", d});
    assertEquals("", read("cmbicmenv.ini").trim());
  }

  @Test
  public void clientSettingsAreWritten() throws Exception {
    String d = tmp.getRoot().getPath();
    cmbclient.main(new String[] {"-a", "add", "-hostname", "localhost", "-port", "1099", "-d", d});
    assertTrue(read("cmbclient.ini").contains("RemotePort=1099"));
    cmbcs.main(new String[] {"-a", "add", "-dstype", "JDBC", "-local", "TRUE", "-d", d});
    cmbcs.main(new String[] {"-a", "update", "-dstype", "JDBC", "-local", "FALSE", "-d", d});
    assertEquals("JDBC=remote", read("cmbcs.ini").trim());
    cmbcmenv.main(new String[] {"-a", "add", "-c", "fileSystem", "-p", d, "-d", d});
    assertTrue(read("cmbcmenv.properties").contains("CMCFGDIR="));
    cmbibmcmconfig.main(new String[] {"-a", "add", "-c", "workingDir", "-workingdir", d, "-d", d});
    assertTrue(read("ibmcmconfig.properties").contains("IBMCMWorkingDirectory="));
  }

  @Test
  public void usageHasAllItsMessages() throws Exception {
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "com.ibm.mm.sdk.util.cmbsrvsicm", "-h").redirectErrorStream(true).start();
    String usage = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(1, p.waitFor());
    assertTrue(usage, usage.contains("-rmCommType  <HTTP | HTTPS_AVAILABLE | HTTPS_ONLY> (Resource manager communication type"));
    assertFalse(usage, usage.contains("Message not found"));
  }

  @Test
  public void wrongActionIsReported() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      cmbcs.main(new String[] {"-a", "foo", "-dstype", "JDBC", "-d", tmp.getRoot().getPath()});
    } finally {
      System.setOut(out);
    }
    assertTrue(buf.toString().contains("Invalid action"));
    assertFalse(new File(tmp.getRoot(), "cmbcs.ini").exists());
  }
}
