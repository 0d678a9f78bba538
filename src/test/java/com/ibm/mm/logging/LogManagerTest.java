/*
 * Checks that LogManager.init, called twice with the same ServletConfig, logs a single header
 * record through the java.util.logging logger named after LogManagerDefaultImpl. A capturing
 * Handler is attached to that logger before the calls, then detached and followed by destroy
 * afterwards.
 */
package com.ibm.mm.logging;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.servlet.ServletConfig;

import org.junit.Test;

import com.ibm.mm.Copyright;

public class LogManagerTest {

	@Test
	public void initReadsTheSettingsAndWritesTheHeaderOnce() {
		final List<LogRecord> records = new ArrayList<LogRecord>();
		Handler handler = new Handler() {
			public void publish(LogRecord r) { records.add(r); }
			public void flush() { }
			public void close() { }
		};
		java.util.logging.Logger jul = java.util.logging.Logger.getLogger(LogManagerDefaultImpl.class.getName());
		// The proxy answers null to every ServletConfig method, so init sees no init parameters.
		ServletConfig config = (ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ServletConfig.class }, (proxy, method, args) -> null);
		jul.addHandler(handler);
		try {
			LogManager.init(config);
			// The second init must add no record, since the assertion below expects exactly one.
			LogManager.init(config);
		} finally {
			jul.removeHandler(handler);
			// The handler is removed first, so nothing destroy logs is counted in records.
			LogManager.destroy(config);
		}
		assertEquals(1, records.size());
		String header = records.get(0).getMessage();
		assertTrue(header, header.contains(System.getProperty("line.separator") + '\t' + Copyright.DISPLAY[0]));
		assertTrue(header, header.contains("Build Level: "));
	}
}
