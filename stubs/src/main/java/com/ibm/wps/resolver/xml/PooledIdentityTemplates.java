// Stand-in for the portal resolver framework's com.ibm.wps.resolver.xml.PooledIdentityTemplates (vendor code, not on Maven Central).
package com.ibm.wps.resolver.xml;

import com.ibm.portal.resolver.xml.PooledTemplates;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

/**
 * Pooled identity transformers (they copy XML as it is).
 */
public final class PooledIdentityTemplates implements PooledTemplates {

	public static final PooledIdentityTemplates SINGLETON = new PooledIdentityTemplates();

	private final Deque<Transformer> free = new ArrayDeque<Transformer>();

	public Transformer newTransformer() throws TransformerConfigurationException {
		synchronized (free) {
			if (!free.isEmpty()) {
				return free.pop();
			}
		}
		return TransformerFactory.newInstance().newTransformer();
	}

	public void release(Transformer transformer) {
		transformer.reset();
		synchronized (free) {
			free.push(transformer);
		}
	}
}
