/*
 * Checks that CommandUtil.getFileList takes the files of a directory when one is given, and
 * otherwise splits the list on semicolons. Its errors name the parameter when the directory is
 * missing or is not a directory.
 */
package com.ibm.mm.utils;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.mm.utils.configservice.MashupsConfigException;

public class CommandUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileListComesFromTheDirectoryOrTheList() throws Exception {
		tmp.newFile("a.sql");
		String dir = tmp.getRoot().getPath();
		// With a directory, its files come back as full paths and the list argument is not used.
		assertArrayEquals(new String[] { dir + File.separator + "a.sql" }, CommandUtil.getFileList(dir, "ddlDir", "x.sql"));
		// An empty directory string falls back to the list, split on semicolons and kept in order.
		assertArrayEquals(new String[] { "x.sql", "y.sql" }, CommandUtil.getFileList("", "ddlDir", "x.sql;y.sql"));
	}

	@Test
	public void badParametersAreReportedByName() throws Exception {
		try {
			// A null directory, with an empty list, reports the parameter as not specified.
			CommandUtil.getFileList(null, "ddlDir", "");
			fail();
		} catch (MashupsConfigException e) {
			assertEquals("The parameter ddlDir is not specified.", e.getMessage());
		}
		try {
			// A plain file where the directory should be gives the not-a-directory message.
			CommandUtil.getFileList(tmp.newFile("f").getPath(), "ddlDir", null);
			fail();
		} catch (MashupsConfigException e) {
			assertEquals("The parameter ddlDir does not name a directory.", e.getMessage());
		}
	}
}
