/*
 * Writes INI text to temporary files as ISO-8859-1 and checks how IniFile splits it into stanzas,
 * keys and comma-separated value lists. It also checks that malformed stanza headers throw
 * IniFileException.
 */
package com.ibm.reuse.io.inifile;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IniFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String text) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes("ISO-8859-1"));
		return f;
	}

	@Test
	public void readsStanzasKeysAndValueLists() throws Exception {
		// Expected: keys before any stanza go to "_global", text after ';' is dropped, list items
		// are trimmed and empty ones skipped, a key without '=' still exists, and "[ Clusterer ]"
		// is trimmed to "Clusterer".
		IniFile ini = new IniFile(write("top=1\n; comment\n[Summarizer]\nlanguages = en, de ,,fr ; trailing\n"
				+ "flag\n[ Clusterer ]\nmax=10\n"));
		assertArrayEquals(new String[] { "_global", "Summarizer", "Clusterer" }, ini.getStanzaNames());
		assertArrayEquals(new String[] { "1" }, ini.getValue("_global", "top"));
		assertArrayEquals(new String[] { "en", "de", "fr" }, ini.getValue("Summarizer", "languages"));
		assertTrue(ini.hasKey("Summarizer", "flag"));
		assertArrayEquals(new String[] { "10" }, ini.getValue("Clusterer", "max"));
		// A stanza that does not exist gives null, not an empty array.
		assertNull(ini.getValue("Missing", "max"));
	}

	@Test
	public void rejectsBadStanzaHeaders() throws Exception {
		// An unclosed bracket, an empty name and a name of only blanks.
		for (String bad : new String[] { "[open\n", "[]\n", "[  ]\n" }) {
			try {
				new IniFile(write(bad));
				fail(bad);
			} catch (IniFileException expected) {
			}
		}
	}
}
