/*
 * Command-line entry point that prints a start line and then constructs a TestParser; the finish
 * line prints only if construction returns normally.
 */
package com.ibm.mm.server.persistence.wire;

import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

public class TestParser {
	public static void main(String[] args) throws Exception {
			 System.out.println ("Starting");

				new TestParser();

			 System.out.println ("Finished");
	}

	TestParser() throws ConcurrentModificationException, DataBackendException{

			throw new RuntimeException ("@ 30 @");
	}


}
