package com.ibm.mm.framework.rest.next.resource.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * A resource exception that is thrown if the received version
 * is more recent than what is supported.
 *
 */
public class NewerVersionException extends ResolutionException {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " +
    "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final long serialVersionUID = 1L;

    /**
     * Only the received values use -1 to mean unknown. The supported major is always printed.
     */
    protected final int supportedMajorVersion;
    protected final int receivedMajorVersion;
    protected final int receivedMinorVersion;

    /**
     * The digit at the end of each key is the number of arguments the message gets.
     */
    private static final String messageKey3 = "PAGE_VERSION_TOO_NEW_3";
    private static final String messageKey1 = "PAGE_VERSION_TOO_NEW_1";

    /**
     * Construct new NewerVersionException.
     *
     * @param supportedMajorVersion The supported major version.
     * @param receivedMajorVersion The received major version.
     * @param receivedMinorVersion The received minor version.
     */
    public NewerVersionException(int supportedMajorVersion, int receivedMajorVersion, int receivedMinorVersion) {
       // Values are stored as given. Nothing here checks that the received version is newer than
       // the supported one.
       this.supportedMajorVersion = supportedMajorVersion;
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
        // Sent as 403, like the other version and collection exceptions in this package.
        return HttpServletResponse.SC_FORBIDDEN;
    }

    @Override
    public String getTitle(Locale locale) {
    	String title;

    	// The three-argument message is used only when both received parts are known, meaning
    	// neither is -1. For example, supported 2 and received 3.1 give "2", "3", "1". Received 3
    	// with minor -1 falls back to the one-argument message with "2".
    	if (receivedMajorVersion != -1 && receivedMinorVersion != -1)
    		title = Helper.getTitle(messageKey3, new Object[] {
    			String.valueOf(supportedMajorVersion),
    			String.valueOf(receivedMajorVersion),
    			String.valueOf(receivedMinorVersion)}, locale);
    	else
    		title = Helper.getTitle(messageKey1, new Object[] {
    			String.valueOf(supportedMajorVersion)} , locale);

		return title;
    }
}
