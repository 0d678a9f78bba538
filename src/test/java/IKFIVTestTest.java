import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The information mining sample (002) on the library-server replacement, as README starts it: the administrator
 * logs on with the information mining privileges and the run goes as far as the text analysis engine, a stand-in.
 */
public class IKFIVTestTest {

  @Test
  public void logsOnAndReachesTheTextAnalysisEngine() throws Exception {
    File out = new File("target/IKFIVTest.out");
    Process sample = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Djava.library.path=" + System.getProperty("java.library.path"),
        "-Dderby.system.home=" + System.getProperty("derby.system.home"),
        "-Dderby.drda.portNumber=" + System.getProperty("derby.drda.portNumber"),
        "-cp", System.getProperty("java.class.path"), IKFIVTest.class.getName(), "ICMNLSDB", "ICMADMIN", "password")
        .redirectErrorStream(true).redirectOutput(out).start();
    assertTrue(sample.waitFor(120, TimeUnit.SECONDS));
    String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
    assertTrue(text, text.contains("connected to ICMNLSDB as ICMADMIN"));
    assertTrue(text, text.contains("text analysis engine not available"));
  }
}
