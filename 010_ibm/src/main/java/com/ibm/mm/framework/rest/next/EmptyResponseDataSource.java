package com.ibm.mm.framework.rest.next;

import com.ibm.portal.resolver.helper.DefaultDataSource;

/**
 * An "empty" (contains no resource data) DataSource implementation that
 * can be used by various contentHandlers to set on their ResponseContext
 * when returning "empty" response
 * 
 *
 */
public class EmptyResponseDataSource extends DefaultDataSource {
	
}
