package com.ibm.mm.viewer3;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * The viewer's converter of any format, through the converter programs of stubs/bin (on the tests' PATH).
 */
public class Any2AnyConverterTest {

	/** A document in a folder whose name holds a space is counted and its page converted. */
	@Test
	public void pageOfADocumentInAFolderWithASpaceConverts() throws Exception {
		Path dir = Files.createTempDirectory("any2any folder ");
		Path tiff = dir.resolve("page one.tif");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "tiff", tiff.toFile());
		Any2AnyConverter converter = new Any2AnyConverter();
		converter.setSource(tiff.toString());
		converter.setSourceFormat("image/tiff");
		converter.setTarget(dir.resolve("page one.gif").toString());
		assertEquals(1, converter.getNumberOfPages());
		converter.convertPage(1);
		assertTrue(Files.size(dir.resolve("page one.gif")) > 0);
	}
}
