package com.ibm.mm.framework;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * README's start of the mashup bundles, in a JVM of its own on the shipped configuration: a bundle's
 * console command typed at the osgi> prompt answers there.
 */
public class EquinoxConsoleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void restAnswersAtTheOsgiPrompt() throws Exception {
        File conf = tmp.newFolder("configuration");
        Files.copy(Paths.get("target/classes/equinox/config.ini"), new File(conf, "config.ini").toPath());
        Process equinox = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), EclipseStarter.class.getName(),
                "-configuration", conf.getAbsolutePath(), "-console").redirectErrorStream(true).start();
        StringBuffer out = new StringBuffer();
        Thread reader = new Thread(() -> {
            try (InputStream in = equinox.getInputStream()) {
                for (int c; (c = in.read()) >= 0;) {
                    out.append((char) c);
                }
            } catch (Exception e) {
                // the process ended
            }
        });
        reader.start();
        try {
            OutputStream console = equinox.getOutputStream();
            // the command is typed again until the bundle that registers it has started
            for (int i = 0; i < 60 && !out.toString().contains("template : com.ibm.mm.framework.rest.next"); i++) {
                if (out.toString().contains("osgi> ")) {
                    console.write("rest\n".getBytes("UTF-8"));
                    console.flush();
                }
                Thread.sleep(1000);
            }
            assertTrue(out.toString(), out.toString().contains("osgi> ")
                    && out.toString().contains("template : com.ibm.mm.framework.rest.next"));
        } finally {
            equinox.destroyForcibly().waitFor();
        }
    }
}
