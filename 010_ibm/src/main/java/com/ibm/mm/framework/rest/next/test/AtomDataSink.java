/*
 * Form-data sink that reads every entry of the incoming stream and prints each entry's name and
 * string content to standard output. It always returns null instead of a data source.
 */
package com.ibm.mm.framework.rest.next.test;

import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.FormDataDataSink;
import com.ibm.portal.resolver.streams.FormDataInputStream;

import java.io.IOException;

public class AtomDataSink implements FormDataDataSink {

	public DataSource read(FormDataInputStream stream,
			String type) throws IOException {
		// Stops when getNextEntry returns null; readString reads the content of the entry just
		// fetched.
		for (FormDataInputStream.Entry entry = stream
				.getNextEntry(); entry != null; entry = stream
				.getNextEntry()) {
			System.out.println(entry.getName() + " :: "
					+ stream.readString());
		}
		return null;
	}

	public void dispose() {
	}
}
