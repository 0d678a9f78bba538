package com.ibm.mm.sdk.cache;

/**
 * Exception is thrown when a wait for a response from the cache runs out of time.
 */
public class TimeoutException extends CacheException {

	public TimeoutException() {
		super();
	}

	public TimeoutException(String msg) {
		super(msg);
	}
}
