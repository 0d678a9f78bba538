/*
 * Checks that AbstractXmlReader.addAtomTilteAndSummary writes a title and then a summary to the
 * Atom handler. Every argument is a dynamic proxy that records the name of each method called on
 * it and returns canned values. Only the order of calls on the handler is compared.
 */
package com.ibm.mashups.rest.next;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import com.ibm.mashups.Localized;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.portal.resolver.ServletContext;

public class AbstractXmlReaderTest {

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, List<String> calls) {
		// Returns canned values for the title and description, an empty locale list and a fresh
		// recording request. Every other call gets null, which also serves void methods.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			calls.add(m.getName());
			switch (m.getName()) {
			case "getRequest": return proxy(HttpServletRequest.class, new ArrayList<String>());
			case "getLocales": return Collections.emptyList();
			case "getTitle": return "Title";
			case "getDescription": return "About";
			default: return null;
			}
		});
	}

	@Test
	public void descriptionIsTheSummary() throws Exception {
		List<String> written = new ArrayList<String>();
		AbstractXmlReader.addAtomTilteAndSummary(proxy(DefaultAtomContentHandler.class, written),
				proxy(ServletContext.class, new ArrayList<String>()), proxy(Localized.class, new ArrayList<String>()));
		// Only the handler's list is checked; the other proxies record into lists that nothing
		// reads.
		assertEquals("[atomTitle, atomSummary]", written.toString());
	}
}
