/*
 * Tests a fix pack that is packed as a jar and run in child JVMs. A helper zips classes and
 * resources from the test class path together with a fixpack.txt and one payload file. Each run
 * uses that jar as its class path, a work folder as its current directory and ICMROOT pointing at
 * a temporary product root. The tests check exit codes, the files left under the root and the
 * backup folder, and the log. Two tests call FPInstallIdentifier directly to compare levels.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The fix pack runs from its own jar, which it unzips into the folder it is started in. */
public class FPInstallTest {

	/**
	 * Each test gets fresh temporary folders, so the folder names icmroot and work never clash
	 * between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File fixpackJar(String fixpackTxt) throws Exception {
		File jar = tmp.newFile("fixpack.jar");
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(jar));
		// Every listed entry must be on the test class path; assertNotNull fails with the name of
		// any entry that is not.
		String[] shipped = { "FPInstall.class", "FPUtility.class", "FPUnzip.class", "FPStringBundle.class",
				"FPPlatformUtility.class", "FPInstaller.class", "FPInstallIdentifier.class", "FPFile.class",
				"FPCriticalErrorException.class", "config.properties", "bin/bldlevel.txt", "fp_messages.properties" };
		for (String name : shipped) {
			InputStream in = ClassLoader.getSystemResourceAsStream(name);
			assertNotNull(name, in);
			zos.putNextEntry(new ZipEntry(name));
			byte[] b = new byte[4096];
			// read returns -1 at the end of the stream, which ends the copy; data moves in
			// 4096-byte blocks.
			for (int n; (n = in.read(b)) > 0;)
				zos.write(b, 0, n);
			in.close();
		}
		// fixpack.txt holds the file list given by the caller; the single payload entry
		// files/a.txt contains "new".
		zos.putNextEntry(new ZipEntry("fixpack.txt"));
		zos.write(fixpackTxt.getBytes("UTF-8"));
		zos.putNextEntry(new ZipEntry("files/a.txt"));
		zos.write("new".getBytes("UTF-8"));
		zos.close();
		return jar;
	}

	private int run(File dir, String cp, File icmroot, String... args) throws Exception {
		// The command is the running JVM's java with -cp and the class path in the three fixed
		// slots, followed by the main class and its options.
		String[] cmd = new String[3 + args.length];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = cp;
		System.arraycopy(args, 0, cmd, 3, args.length);
		// stderr is merged into stdout and written to a file beside the working folder (work.out
		// beside work), so the output never lands in the folder under check.
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir.getParentFile(), dir.getName() + ".out"));
		pb.environment().put("ICMROOT", icmroot.getPath());
		// waitFor blocks until the child ends and returns its exit code.
		return pb.start().waitFor();
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void installsBacksUpAndUninstalls() throws Exception {
		File root = tmp.newFolder("icmroot");
		File lib = new File(root, "lib");
		lib.mkdirs();
		new File(root, "bin").mkdirs();
		File bld = new File(root, "bin/bldlevel.txt");
		// The product root starts at level 8.1.0.0.
		Files.write(bld.toPath(), "PRODUCT=CM\nVERSION=8.1.0.0\n".getBytes("UTF-8"));
		File a = new File(lib, "a.txt");
		Files.write(a.toPath(), "old".getBytes("UTF-8"));
		a.setLastModified(System.currentTimeMillis() - 86400000L);
		// component|owner|group|permissions|source|target
		String jar = fixpackJar("|root|root|644|files/a.txt|" + lib.getPath() + "\n").getPath();

		File work = tmp.newFolder("work");
		assertEquals(0, run(work, jar, root, "FPInstall", "-quite"));
		assertEquals("new", read(a));
		assertTrue(read(bld).contains("VERSION=8.1.0.1"));
		assertEquals("old", read(new File(root, "fixpack/8.1.0.1/backup/lib/a.txt")));
		assertTrue(read(new File(work, "fixpack.log")).contains("fix pack 1 is installed."));

		// the same level cannot be installed twice
		assertEquals(0, run(work, jar, root, "FPInstall", "-quite"));
		// A second install at the same level still exits with 0; the refusal shows only in the
		// log.
		assertTrue(read(new File(work, "fixpack.log")).contains("cannot be installed on this level"));
		// the fix pack ids are numbers: fix pack 10 goes on fix pack 9
		assertTrue(new FPInstallIdentifier("8.1.3.10").canInstallOnTopOf(new FPInstallIdentifier("8.1.3.9")));

		// Uninstall puts back the old file and the old level, and removes the level's fix pack
		// folder.
		assertEquals(0, run(work, jar, root, "FPInstall", "-quite", "-uninstall"));
		assertEquals("old", read(a));
		assertTrue(read(bld).contains("VERSION=8.1.0.0"));
		assertFalse(new File(root, "fixpack/8.1.0.1").exists());
	}

	@Test
	public void uninstallThatCannotRestoreKeepsTheBackup() throws Exception {
		File root = tmp.newFolder("icmroot");
		File lib = new File(root, "lib");
		lib.mkdirs();
		new File(root, "bin").mkdirs();
		Files.write(new File(root, "bin/bldlevel.txt").toPath(), "PRODUCT=CM\nVERSION=8.1.0.0\n".getBytes("UTF-8"));
		File a = new File(lib, "a.txt");
		Files.write(a.toPath(), "old".getBytes("UTF-8"));
		String jar = fixpackJar("|root|root|644|files/a.txt|" + lib.getPath() + "\n").getPath();
		File work = tmp.newFolder("work");
		assertEquals(0, run(work, jar, root, "FPInstall", "-quite"));
		// a folder now stands where the file goes back, so neither its removal nor the restore works
		a.delete();
		a.mkdir();
		// A folder in the file's place makes the uninstall exit with a nonzero code, and the
		// backup copy stays in place.
		assertNotEquals(0, run(work, jar, root, "FPInstall", "-quite", "-uninstall"));
		assertEquals("old", read(new File(root, "fixpack/8.1.0.1/backup/lib/a.txt")));
	}

	@Test
	public void fixPackGoesOnALevelWithoutFixPackNumber() throws Exception {
		// A level written with three numbers ranks below the same level with a fix pack number,
		// and not the other way round.
		assertTrue(new FPInstallIdentifier("8.1.0.1").canInstallOnTopOf(new FPInstallIdentifier("8.1.0")));
		assertFalse(new FPInstallIdentifier("8.1.0").canInstallOnTopOf(new FPInstallIdentifier("8.1.0.1")));
	}

	@Test
	public void unzipsItsJarIntoAFolder() throws Exception {
		File work = tmp.newFolder("unzip");
		String jar = fixpackJar("").getPath();
		// -d out extracts into out under the working folder.
		assertEquals(0, run(work, jar, work, "FPUnzip", "-d", "out"));
		assertEquals("new", read(new File(work, "out/files/a.txt")));
		assertTrue(new File(work, "out/config.properties").isFile());
		// The payload and the resources are extracted, but the class files are not.
		assertFalse(new File(work, "out/FPUnzip.class").exists());
		// outside a jar it refuses to run
		assertEquals(902 % 256, run(work, new File(ClassLoader.getSystemResource("FPUnzip.class").toURI()).getParent(), work, "FPUnzip"));
	}
}
