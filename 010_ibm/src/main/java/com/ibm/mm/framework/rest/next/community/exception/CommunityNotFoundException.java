/*
 * Checked resolution exception for a community that cannot be found. It keeps the requested
 * identifier, inserts it into its localized title and reports HTTP 404 as its status.
 */
package com.ibm.mm.framework.rest.next.community.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

public class CommunityNotFoundException extends ResolutionException{

	private static final long serialVersionUID = 3324630796534902299L;
	private static final String messageKey = "COMMUNITY_NOT_FOUND_1";
	private final String param;

	public CommunityNotFoundException(String param) { 
	   super();
	   this.param = param;
	}

	public CommunityNotFoundException(Throwable cause, String param) {
		super(cause);
		this.param = param;
	}

	/**
	 * The stored parameter is the only message argument; a subclass can change it by overriding
	 * getParameter.
	 */
	public String getTitle(Locale loc){
		return Helper.getTitle(messageKey, new Object[]{getParameter() }, loc);
	}
	
	protected String getParameter() {
		return param;
	}

	public int getStatus() {
		return HttpServletResponse.SC_NOT_FOUND;
	}
}
