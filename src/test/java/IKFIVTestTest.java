/*
 * Launches the samples in separate JVMs with this JVM's classpath and system properties, feeds
 * their standard input and checks what they print to an output file. The mining test first runs
 * the data-model tool, then creates the Sample catalog with one Books category through the mining
 * API if it is absent, so a second run against the same server finds it already there. Output is
 * read back from the file while the child runs, to wait for its confirmation prompt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFSchema;
import com.ibm.mm.sdk.server.DKIKFServiceFed;

/**
 * The information mining samples (002) on the library-server replacement, as README starts them: IKFIVTest logs the
 * administrator on with the information mining privileges and goes as far as the text analysis engine, a stand-in;
 * AccessAndMine, after IkfDataModel -i made the catalog item types and the info-mining API its catalog Sample (with a
 * text-searchable key; the taxonomy lists the category made in it), connects both beans, reads the catalog's taxonomy
 * and asks for its search template.
 */
public class IKFIVTestTest {

  @Test
  public void logsOnAndReachesTheTextAnalysisEngine() throws Exception {
    File out = new File("target/IKFIVTest.out");
    Process sample = start(out, IKFIVTest.class.getName(), "ICMNLSDB", "ICMADMIN", "password");
    assertTrue(sample.waitFor(120, TimeUnit.SECONDS));
    String text = read(out);
    assertTrue(text, text.contains("connected to ICMNLSDB as ICMADMIN"));
    assertTrue(text, text.contains("text analysis engine not available"));
  }

  @Test
  public void accessAndMineReadsItsCatalogAndAsksForItsSearchTemplate() throws Exception {
    File out = new File("target/AccessAndMine.out");
    // The model tool and the sample share this file, and starting the sample truncates it, so the
    // checks at the end see only the sample's output.
    Process model = start(out, "com.ibm.mm.sdk.server.infomining.model.IkfDataModel", "ICMADMIN", "password",
        "ICMNLSDB", "-i");
    assertTrue(model.waitFor(120, TimeUnit.SECONDS));
    // A non-zero exit fails with the tool's output as the message.
    assertEquals(read(out), 0, model.exitValue());
    DKIKFServiceFed service = DKIKFServiceFed.create();
    service.connect("ICMNLSDB", "ICMADMIN", "password", null);
    DKIKFLibrary library = (DKIKFLibrary) service.getLibrary();
    if (!library.catalogExists("Sample")) {
      DKIKFSchema schema = new DKIKFSchema();
      schema.putString("IKF_CONTENT", 2 * 1024 * 1024, 2, true);
      schema.putString("IKF_TITLE", 2048, 1, false);
      schema.putTimestamp("IKF_DATE");
      DKIKFCatalog catalog = (DKIKFCatalog) library.createCatalog("Sample", "Sample", schema, "");
      catalog.createCategory(catalog.getTaxonomy().getRootCategory(), "Books");
    }
    DKIKFCategory[] categories = library.getCatalog("Sample").getTaxonomy().getRootCategory().getChildren();
    assertEquals("Sample/Books", categories[0].getPathAsString());
    // Disconnects before the sample starts and makes connections of its own.
    service.disconnect();
    Process sample = start(out, AccessAndMine.class.getName());
    try {
      OutputStream in = sample.getOutputStream();
      // Answers the sample's prompts one line each, with empty lines leaving an answer blank; the
      // same datastore name is given for both of its connections.
      in.write("ICMNLSDB\n\n\nICMNLSDB\n\n\n\n".getBytes("UTF-8"));
      in.flush();
      // Polls every 100 ms for up to 600 rounds, about a minute, so y is sent only after the
      // confirmation prompt reaches the file; if the prompt never shows, y is sent anyway and
      // waitFor decides.
      for (int i = 0; i < 600 && !read(out).contains("Continue (y/n)?"); i++)
        Thread.sleep(100);
      in.write('y');
      in.flush();
      assertTrue(sample.waitFor(120, TimeUnit.SECONDS));
    } finally {
      // Kills the child if it is still running; after a normal exit this does nothing.
      sample.destroyForcibly();
    }
    String text = read(out);
    assertTrue(text, text.contains("EIP Database          = ICMNLSDB"));
    // The output must show a stack trace through listSearchTemplates called from the sample's
    // constructor, which shows the request was made.
    assertTrue(text, text.contains("DKDatastoreDefICM.listSearchTemplates"));
    assertTrue(text, text.contains("at AccessAndMine.<init>"));
  }

  @Test
  public void accessAndMineEndsWhenItsInputEndsAtTheLastPrompt() throws Exception {
    Process sample = start(new File("target/AccessAndMine-eof.out"), AccessAndMine.class.getName());
    try {
      OutputStream in = sample.getOutputStream();
      // Seven empty lines and then end of input: the sample must exit within 60 seconds instead of
      // waiting at its last prompt.
      in.write("\n\n\n\n\n\n\n".getBytes("UTF-8"));
      in.close();
      assertTrue(sample.waitFor(60, TimeUnit.SECONDS));
    } finally {
      sample.destroyForcibly();
    }
  }

  /**
   * Uses the running JVM's java binary and passes on its library path, Derby home, Derby network
   * port and classpath; an unset property is passed as the text null.
   */
  private static Process start(File out, String... mainAndArgs) throws Exception {
    java.util.List<String> command = new java.util.ArrayList<String>(java.util.Arrays.asList(
        System.getProperty("java.home") + "/bin/java",
        "-Djava.library.path=" + System.getProperty("java.library.path"),
        "-Dderby.system.home=" + System.getProperty("derby.system.home"),
        "-Dderby.drda.portNumber=" + System.getProperty("derby.drda.portNumber"),
        "-cp", System.getProperty("java.class.path")));
    command.addAll(java.util.Arrays.asList(mainAndArgs));
    // Standard error is merged into standard output, and the file is overwritten on each start.
    return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
  }

  private static String read(File out) throws Exception {
    return new String(Files.readAllBytes(out.toPath()), "UTF-8");
  }
}
