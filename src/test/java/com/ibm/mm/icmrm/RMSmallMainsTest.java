/*
 * Runs the resource manager's small command-line mains and checks what they write: a file copy,
 * the echo of a parsed XML request, a message lookup and a password round trip. Most run in this
 * JVM, with out capturing System.out. ConvUtils runs in a child JVM, and its exit status and
 * merged output are checked.
 */
package com.ibm.mm.icmrm;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.mm.icmrm.resources.RMShellResources;
import com.ibm.mm.icmrm.sms.IcmrmDocumentHandler;
import com.ibm.mm.icmrm.util.StreamCopier;

/**
 * The resource manager's small command-line programs.
 */
public class RMSmallMainsTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * System.out is restored in finally, so a main that throws does not leave the capture in place
	 * for later tests.
	 */
	private static String out(Runnable main) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}

	@Test
	public void streamCopierCopiesTheFile() throws Exception {
		File src = tmp.newFile("src.bin"), dst = new File(tmp.getRoot(), "dst.bin");
		byte[] data = new byte[300000];
		// A fixed seed gives the same bytes on every run, so a failed comparison can be repeated.
		new java.util.Random(1).nextBytes(data);
		Files.write(src.toPath(), data);
		StreamCopier.main(new String[] { src.getPath(), dst.getPath() });
		assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
	}

	@Test
	public void documentHandlerPrintsTheParsedRequest() throws Exception {
		File xml = tmp.newFile("sms.xml");
		Files.write(xml.toPath(), ("<icmrm><sms><server><type>ls</type><name>LIB1</name><port>50000</port></server>"
				+ "<devmgr><name>ICMFIXEDDISK</name><enable>Y</enable><class>FixedDisk</class></devmgr></sms></icmrm>").getBytes());
		String printed = out(() -> IcmrmDocumentHandler.main(new String[] { xml.getPath() }));
		assertTrue(printed, printed.contains("<name>LIB1</name>"));
		assertTrue(printed, printed.contains("<port>50000</port>"));
		assertTrue(printed, printed.contains("<class>FixedDisk</class>"));
	}

	@Test
	public void documentHandlerKeepsTheWholeDescription() throws Exception {
		File xml = tmp.newFile("desc.xml");
		Files.write(xml.toPath(), ("<icmrm><sms><devmgr><name>ICMFIXEDDISK</name>"
				+ "<description>Disk &amp; tape</description></devmgr></sms></icmrm>").getBytes());
		String printed = out(() -> IcmrmDocumentHandler.main(new String[] { xml.getPath() }));
		assertTrue(printed, printed.contains("<description>Disk &amp; tape</description>"));
	}

	@Test
	public void shellResourcesPrintsTheMessage() throws Exception {
		String printed = out(() -> RMShellResources.main(new String[] { "INVALID_TOKEN", "store" }));
		// matches() must cover the whole output: a message code of ICM, four digits and E, a
		// colon, then text ending in the "store" argument and the trailing line break.
		assertTrue(printed, printed.matches("ICM\\d{4}E: .*store\\s*"));
	}

	@Test
	public void convUtilsEncodesAndDecodesThePassword() throws Exception {
		// Runs with no arguments on the test classpath, with stderr merged into stdout. The output
		// is read before waitFor, so a full pipe cannot block the child.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"com.ibm.mm.icmrm.util.ConvUtils").redirectErrorStream(true).start();
		String printed = new String(readAll(p.getInputStream()));
		assertEquals(printed, 0, p.waitFor());
		// The spellings match the program's output. The decrypted line must show the round-tripped
		// password, and the encrypted line must not show it in plain form.
		assertTrue(printed, printed.contains("decrpted string : 8:password"));
		assertFalse(printed, printed.contains("encrpted string : 8:password"));
	}

	private static byte[] readAll(java.io.InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;)
			buf.write(b);
		return buf.toByteArray();
	}
}
