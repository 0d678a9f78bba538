/*
 * Writes a template SQL file under a temporary WAS install root and checks that
 * instrumentAndOutputSQLFiles copies it into the profile with @SCHEMA@ replaced from the map. The
 * output path is built from the two names, the component, the database folder and the database
 * name. A database type with no template folder must fail with a message naming that type. Both
 * system properties are cleared in finally.
 */
package com.ibm.mm.utils.db.helpers;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.mm.utils.configservice.MashupsConfigException;

public class WBISQLFileHelperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void templatesAreFilledIntoTheProfile() throws Exception {
		File was = tmp.newFolder("was");
		File profile = tmp.newFolder("profile");
		File templates = new File(was, "dbscripts/mm/Derby");
		templates.mkdirs();
		Files.write(new File(templates, "createDB.sql").toPath(), "CREATE SCHEMA @SCHEMA@;\n".getBytes("UTF-8"));
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("@SCHEMA@", "MASHUPS");
		System.setProperty("was.install.root", was.getPath());
		System.setProperty("user.install.root", profile.getPath());
		try {
			assertTrue(WBISQLFileHelper.instrumentAndOutputSQLFiles("A", "B", null, "mm", "DerbyEmbedded", "MMDB", null, properties));
			// A and B are joined as A_B, and the type DerbyEmbedded is read from and written to
			// the Derby folder.
			File out = new File(profile, "dbscripts/mm/A_B/Derby/MMDB/createDB.sql");
			// Carriage returns are removed, so the comparison holds whichever line ending the
			// helper writes.
			assertEquals("CREATE SCHEMA MASHUPS;\n", new String(Files.readAllBytes(out.toPath()), "UTF-8").replace("\r", ""));
			try {
				WBISQLFileHelper.instrumentAndOutputSQLFiles("A", "B", null, "mm", "Sybase", "MMDB", null, properties);
				fail();
			} catch (MashupsConfigException e) {
				assertEquals("The DDL directory for the database type Sybase was not found.", e.getMessage());
			}
		} finally {
			System.clearProperty("was.install.root");
			System.clearProperty("user.install.root");
		}
	}
}
