package com.ibm.mm.framework.rest.next.resource.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * A resource exception that is thrown if the received version
 * does not match the supported version.
 *
 */
public class WrongVersionException extends ResolutionException {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " +
    "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final long serialVersionUID = 1L;

    /**
     * The supported major and minor are always printed. Only the received pair may hold -1 for
     * unknown.
     */
    protected final int supportedMajorVersion;
    protected final int supportedMinorVersion;
    protected final int receivedMajorVersion;
    protected final int receivedMinorVersion;

    /**
     * The digit at the end of each key is the number of arguments the message gets.
     */
    private static final String messageKey4 = "WRONG_PAGE_VERSION_4";
    private static final String messageKey2 = "WRONG_PAGE_VERSION_2";

    /**
     * Construct new WrongVersionException.
     *
     * @param supportedMajorVersion The supported major version.
     * @param supportedMinorVersion The supported minor version.
     * @param receivedMajorVersion The received major version.
     * @param receivedMinorVersion The received minor version.
     */
    public WrongVersionException(int supportedMajorVersion, int supportedMinorVersion,
    		int receivedMajorVersion, int receivedMinorVersion) {
       // Values are stored as given. Nothing here checks that the received version actually
       // differs from the supported one.
       this.supportedMajorVersion = supportedMajorVersion;
       this.supportedMinorVersion = supportedMinorVersion;
       this.receivedMajorVersion = receivedMajorVersion;
       this.receivedMinorVersion = receivedMinorVersion;
    }

    /**
     * Returns the supported major version.
     *
     * @return The supported major version.
     */
    public int getSupportedMajorVersion() {
    	return supportedMajorVersion;
    }

    /**
     * Returns the supported minor version.
     *
     * @return The supported minor version.
     */
    public int getSupportedMinorVersion() {
    	return supportedMinorVersion;
    }

    /**
     * Returns the received major version or -1 if it is not known.
     *
     * @return The received major version.
     */
    public int getReceivedMajorVersion() {
    	return receivedMajorVersion;
    }

    /**
     * Returns the received minor version or -1 if it is not known.
     *
     * @return The received minor version.
     */
    public int getReceivedMinorVersion() {
    	return receivedMinorVersion;
    }

    @Override
    public int getStatus() {
        return HttpServletResponse.SC_FORBIDDEN;
    }

    @Override
    public String getTitle(Locale locale) {
    	String title;

    	// The four-argument message is used only when neither received part is -1. For example,
    	// supported 2.0 and received 1.5 give "2", "0", "1", "5". If either received part is -1,
    	// only the supported pair is shown: "2", "0".
    	if (receivedMajorVersion != -1 && receivedMinorVersion != -1)
    		title = Helper.getTitle(messageKey4, new Object[] {
    			String.valueOf(supportedMajorVersion),
    			String.valueOf(supportedMinorVersion),
    			String.valueOf(receivedMajorVersion),
    			String.valueOf(receivedMinorVersion)}, locale);
    	else
    		title = Helper.getTitle(messageKey2, new Object[] {
    			String.valueOf(supportedMajorVersion),
    			String.valueOf(supportedMinorVersion)} , locale);

		return title;
    }
}
