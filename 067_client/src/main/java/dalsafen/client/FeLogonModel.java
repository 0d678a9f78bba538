package dalsafen.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUserMgmtFed;

/**
 * FeLogonModel
 *
 */

public class FeLogonModel extends FeModelBase implements FeConstants {

	private static final String copyright =
		"Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

	/**
	 * Counts the logon data as valid only when both the user id and the password are non-null and
	 * non-empty.
	 */
	class LogonModelValidator {
		public boolean validate() {
		boolean isValid = false;
			boolean hasUserid = ((userid!=null) && (userid.length()>0));
			boolean hasPassword = ((password!=null) && (password.length()>0));
			if (hasUserid && hasPassword) {
				isValid = true;
			}
			return isValid;
		}
	}

	LogonModelValidator validator = new LogonModelValidator();

	String userid;
	String password;
	String newPassword;
	String server;

	// Accessor routines

	public boolean setUserid(String userid)
	{
		this.userid = userid;
		// Returns whether the model is valid after the change, so the caller can enable or disable
		// its logon control without a separate check.
		return validator.validate();
	}

	public String getUserid()
	{
		return this.userid;
	}

	public boolean setPassword(String password) {
		this.password = password;
		return validator.validate();
	}

	/**
	 * Accepts either two equal, non-empty strings, which are stored, or two nulls, which clear any
	 * pending change. For example, ("abc","abc") stores "abc" and returns true. ("abc","abd")
	 * returns false, as do ("", "") and one null with one non-null; in those cases the stored
	 * value is left unchanged.
	 */
	public boolean setNewPassword(String password, String newPassword) {

		if ((password != null) && (newPassword!=null) && (password.length()>0) && (newPassword.length()>0))
		{
			if (password.equals(newPassword))
			{
				this.newPassword = newPassword;
		    return true;
			}
			else
			{
				return false;
			}
		}
		else if ((password == null) && (newPassword==null))
		{
			// If no password and no newPassword then we're OK
			this.newPassword = null;
			return true;
		}
		else
		{
			return false;
		}
	}

	public String getPassword() {
		return this.password;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getServer() {
		return this.server;
	}

	/**
	 * @see dalsafen.client.FeModelBase#serverAction()
	 */

	public void serverAction() {

	}

	/**
	 * Logs on first and only then changes the password, because the user management object comes
	 * from the connection opened by the logon. Any exception from either step goes to the caller,
	 * and observers are then not notified.
	 */
	public void logon() throws Exception, DKException {
		boolean changedPassword = false;
		// Try to logon to the server
		FeConnectionManager.logon(server, userid, password);
		DKUserMgmtFed userAdmin = (DKUserMgmtFed)FeConnectionManager.getDatastoreAdminFed().userManagement();

		// Change password if necessary
		if (this.newPassword != null) {
			userAdmin.changePassword(newPassword);
			changedPassword = true;
		}
		// Observers are notified only after the logon and any password change have succeeded.
		setChanged();
		// Observers get code 22 when the password was changed
		if (changedPassword) notifyObservers(new Integer(22));
		else notifyObservers();
	} /* logon */

	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("User: "+userid);
		buff.append("\n");
		buff.append("Password: "+password);
		buff.append("\n");
		buff.append("Server: "+server);
		buff.append("\n");
		return buff.toString();
	} /* toString */
	
} /* FeLogonModel */
