package com.ibm.mm.server.persistence.layout.file;

import com.ibm.mm.server.persistence.layout.model.TreeNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.transform.TransformerException;

/**
 * Wrapper class for the file parser.
 * 
 * 
 */
public class LayoutConfigFileParser {

	private TreeNode rootNode = null;

	/**
	 * Constructor.
	 * 
	 * @param configFile
	 *            xml file with the layout tree in it
	 */
	public LayoutConfigFileParser(final File configFile) {

		final FileBasedLayoutXmlHandler parser = new FileBasedLayoutXmlHandler();

		try {
			// The file's top element hangs under the handler's root. Only that first child is
			// kept, and it is removed from the handler's root. A file with no elements gives null.
			final FileInputStream inputStream = new FileInputStream(configFile);
			try {
				parser.parseLayoutStream(inputStream);
			} finally {
				inputStream.close();
			}
			final TreeNode parserRootNode = parser.getRootNode();
			if (parserRootNode.getChildCount() == 0) {
				rootNode = null;
			} else {
				rootNode = parserRootNode.getChildren().get(0);
				parserRootNode.remove(rootNode);
			}
		} catch (final TransformerException e) {
			e.printStackTrace(System.err);
		} catch (final FileNotFoundException e) {
			e.printStackTrace(System.err);
		} catch (final IOException e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Gets the root node of the layout tree.
	 * 
	 * @return the root on tree
	 */
	public TreeNode getRootNode() {
		return rootNode;
	}

}
