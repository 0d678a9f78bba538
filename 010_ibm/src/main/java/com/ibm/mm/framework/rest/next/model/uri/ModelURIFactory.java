/*
 * Picks the ModelURI type by scheme: lm URIs become LayoutModelURI, and every other scheme, nm
 * included, becomes a plain ModelURI.
 */
package com.ibm.mm.framework.rest.next.model.uri;

import com.ibm.mm.framework.rest.next.layout.model.uri.LayoutModelURI;

import java.net.URI;

public class ModelURIFactory {

		public static ModelURI getModelURI(URI uri) {
			ModelURI modelURI;
			if(Constants.LAYOUT_MODEL_SCHEME.equals(uri.getScheme())) {
				modelURI = new LayoutModelURI(uri);
			} else {
				modelURI = new ModelURI(uri);		
			}
			return modelURI;
		}
}
