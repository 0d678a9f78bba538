/*
 * Checked resolution exception meaning a community has no page. It reports HTTP 404 and uses a
 * fixed title message that takes no parameters.
 */
package com.ibm.mm.framework.rest.next.community.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

public class NoPageException extends ResolutionException{

	private static final long serialVersionUID = 3324630796534902299L;
	private static final String messageKey = "COMMUNITY_NO_PAGE";

	public NoPageException() { 
	   super();
	}

	public NoPageException(Throwable cause) {
		super(cause);
	}

	public String getTitle(Locale loc){
		return Helper.getTitle(messageKey, null, loc);
	}
	
	/**
	 * Not found is returned whatever the cause, so callers map this case to a 404 response.
	 */
	public int getStatus() {
		return HttpServletResponse.SC_NOT_FOUND;
	}
}
