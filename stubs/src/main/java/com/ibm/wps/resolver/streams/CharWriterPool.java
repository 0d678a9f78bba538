// Stand-in for the portal resolver framework's com.ibm.wps.resolver.streams.CharWriterPool (vendor code, not on Maven Central).
package com.ibm.wps.resolver.streams;

import com.ibm.mm.utils.CharWriter;
import com.ibm.portal.pool.ObjectPool;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A pool of character buffers; a buffer given back is emptied.
 */
public final class CharWriterPool implements ObjectPool<CharWriter> {

	public static final CharWriterPool SINGLETON = new CharWriterPool();

	private final Deque<CharWriter> free = new ArrayDeque<CharWriter>();

	public CharWriter get() {
		synchronized (free) {
			if (!free.isEmpty()) {
				return free.pop();
			}
		}
		return new CharWriter();
	}

	public void put(CharWriter writer) {
		writer.reset();
		synchronized (free) {
			free.push(writer);
		}
	}
}
