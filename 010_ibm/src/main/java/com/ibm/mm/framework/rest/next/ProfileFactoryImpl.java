/*
 * Extends the javax.ccpp ProfileFactory. Building a profile from an HTTP request yields null, and
 * building one from profile fragments throws IllegalStateException.
 */
package com.ibm.mm.framework.rest.next;

import javax.ccpp.Profile;
import javax.ccpp.ProfileFactory;
import javax.ccpp.ProfileFragment;
import javax.servlet.http.HttpServletRequest;

public class ProfileFactoryImpl extends ProfileFactory {

	@Override
	public Profile newProfile(HttpServletRequest request, int time)
	{
		return null;
	}
	
	@Override
	public Profile newProfile(ProfileFragment[] fragments, int time)
	{
		throw new IllegalStateException();
	}

}
