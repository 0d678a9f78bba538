package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.TimestampConvert;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import org.apache.log4j.Category;

public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager
{
	private Connection con = null;

	private Connection conLS = null;

	String userInfo = "";

	String userToken = "";

	String userName = "";

	String languageCode = "ENU";

	private String lsschema = "icmadmin";

	private int rmPort = 0;

	private String rmServlet = "";

    public RMResources logResources;

	/**
	 * Runs ICMLOGON on conLS, which must already be open. On success it keeps the returned
	 * userInfo and userToken for later calls and commits. On any failure it rolls back and throws
	 * RMDataNotFoundException.
	 */
	public void logonToLibrary(String dbUser, String dbPswd) throws RMDataNotFoundException, SQLException, Exception
	{
		Vector errorMsgs = null;
		ICMPropertiesParms nlsParms = null;
		String schemaName = null;
		String lang = "ENU";
		int UserPrivileges = 0;
		String dbAlias="";
		String appName = "ICM Connector";
		int p1 = 0;
		int p2 = 0;
		int p3 = 0;
		short p4 = 0;
		short p5 = 0;
		String replyUserName = null;
		String replyPassword = null;
		String replyServerName = null;
		String replyDatabaseName = null;
		String replySecurityMode = null;
		int spFailureRc = 0;

		log.trace("  in logon...");
		log.debug("starting schema: " + lsschema);

		String callSpLibraryLogon = "Call ICMLOGON(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		CallableStatement cs1 = conLS.prepareCall(callSpLibraryLogon);

		PSpParmICM ps1 = new PSpParmICM(cs1, false);

		// Parameters 7, 8, 10, 11 and 15 are both registered as OUT and set below, so they act as
		// INOUT. The current userInfo and userToken go in, and the replacements come back in the
		// same slots.
		cs1.registerOutParameter(7, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(8, java.sql.Types.CHAR);
		cs1.registerOutParameter(10, java.sql.Types.CHAR);
		cs1.registerOutParameter(11, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(15, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(16, java.sql.Types.INTEGER);
		cs1.registerOutParameter(17, java.sql.Types.INTEGER);
		cs1.registerOutParameter(18, java.sql.Types.INTEGER);
		cs1.registerOutParameter(19, java.sql.Types.SMALLINT);
		cs1.registerOutParameter(20, java.sql.Types.SMALLINT);
		cs1.registerOutParameter(21, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(22, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(23, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(24, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(25, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(26, java.sql.Types.SMALLINT);
		cs1.registerOutParameter(27, java.sql.Types.INTEGER);
		cs1.registerOutParameter(28, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(29, java.sql.Types.INTEGER);

		cs1.setString(7, this.userInfo);
		cs1.setString(8, this.userToken);
		cs1.setInt(5, 15);
		cs1.setString(10, lang);
		cs1.setString(11, dbUser);
		try
		{
			// If ASCII is unsupported, the failure is only logged and parameters 12 and 13 are
			// left unset.
			cs1.setBytes(12, dbPswd.getBytes("ASCII"));
			cs1.setBytes(13, dbAlias.getBytes("ASCII"));
		}
		catch (UnsupportedEncodingException e)
		{
			log.error(RMMsgUtil.getMsg(logResources,
			          "UNSUPPORTED_ENCODING", e.getMessage()), e);
		}
		cs1.setString(14, appName);
		cs1.setString(15, schemaName);
		cs1.setInt(16, p1);
		cs1.setInt(17, p2);
		cs1.setInt(18, p3);
		cs1.setShort(19, p4);
		cs1.setShort(20, p5);
		cs1.setString(21, replyUserName);
		cs1.setString(22, replyPassword);
		cs1.setString(23, replyServerName);
		cs1.setString(24, replyDatabaseName);
		cs1.setString(25, replySecurityMode);
		cs1.setInt(29, 1);

		// JDBC execute returns true only when the first result is a ResultSet. A call that yields
		// no result set counts as a failed logon even if the return code is 0.
		boolean anyData = cs1.execute();
		ps1.setReturnCodes();

		if (anyData == false)
		{
			cs1.close();
			// Rolls back before throwing, so nothing from the failed call stays pending on conLS.
			// Only the success path commits.
			conLS.rollback();

			errorMsgs = new Vector();
			errorMsgs.addElement(Integer.toString(ps1.returnCode()));
			errorMsgs.addElement(Integer.toString(ps1.reasonCode()));
			errorMsgs.addElement(Integer.toString(ps1.extReturnCode()));
			errorMsgs.addElement(Integer.toString(ps1.extReasonCode()));

			log
			        .error(RMMsgUtil.getMsg(logResources,
			                "LIBRARY_LOGON_FAIL", errorMsgs));
			throw new RMDataNotFoundException();
		}
		else if (ps1.returnCode() != 0)
		{
			cs1.close();
			conLS.rollback();

			errorMsgs = new Vector();
			errorMsgs.addElement(Integer.toString(ps1.returnCode()));
			errorMsgs.addElement(Integer.toString(ps1.reasonCode()));
			errorMsgs.addElement(Integer.toString(ps1.extReturnCode()));
			errorMsgs.addElement(Integer.toString(ps1.extReasonCode()));

			log.error(RMMsgUtil.getMsg(logResources,
			          "SP_FAILURE", errorMsgs));
			throw new RMDataNotFoundException();
		}
		else
		{
			this.userInfo = cs1.getString(7);
			this.userToken = cs1.getString(8);
			cs1.getString(10);
			String replyName = cs1.getString(15);

			log.debug("  userInfo:           [" + this.userInfo + "]");
			log.debug("  userToken:          [" + this.userToken + "]");
			log.debug("  userName:            " + replyName);

			cs1.close();
			conLS.commit();
		}
	}
	
	
	/**
	 * Needs conLS to be open. Throws RMDatabaseException when it is null or when the return code
	 * is nonzero, rolling back in the second case.
	 */
	private void logoffLibrary() throws SQLException, RMDatabaseException
	{
		Vector errorMsgs = null;
		String classIdentifier = "";
		int componentId = 0;
		int privilegeData = 0;
		int spFailureRc = 0;
		
		String callSpLibraryLogoff = "Call ICMLOGOFF(?,?,?,?,?,?,?,?,?)";
		
		if (conLS != null)
		{
			CallableStatement cs1 = conLS.prepareCall(callSpLibraryLogoff);
			PSpParmICM ps1 = new PSpParmICM(cs1, false); 
			cs1.execute();
			ps1.setReturnCodes();

			int returnCode = ps1.returnCode();
			
			if (returnCode != 0)
			{
				cs1.close();
				conLS.rollback();
				throw new RMDatabaseException("Library Server Logoff failed with rc = " + returnCode);
			}
			else
			{
				cs1.close();
				conLS.commit();
				// After logoff these fields are null rather than their initial "" and "ENU", so
				// later readers must allow for null.
				userInfo = null;
				userToken = null;
				languageCode = null;
				userName = null;
			}
		}
		else
		{
			throw new RMDatabaseException("Connection not yet made");
		}
	}
  
	/**
	 * Connects to the library server for libraryId, logs on and checks out the item. It then
	 * passes the object's attributes to ICMUPDATEOBJDATA. Commits on return code 0; otherwise it
	 * rolls back and throws Exception.
	 */
	public void notifyLibraryForStoreFromAsync(String objid,
	        short objVersion, short libraryId, int collectionId,
	        String itemTypeString, Timestamp updateTime,
	        Timestamp createTime, short secLevel, long objLength,
	        String chkInProgressString, int lastOffset,
	        int totalLength, int compid)
	        throws RMDataNotFoundException, SQLException, Exception
	{
		Vector errorMsgs = null;
		int objectFlags = 1;
		int objectCompressionMethod = 0;
		String sp = null;

		// External object name: L<libraryId>.<objid>.V<version>.C<collectionId>
		StringBuffer hname = new StringBuffer();
		// For example, libraryId 1, objid "A1", version 2 and collection 5 give "L1.A1.V2.C5".
		hname.append("L");
		hname.append(libraryId);
		hname.append(".");
		hname.append(objid);
		hname.append(".");
		hname.append("V");
		hname.append(objVersion);
		hname.append(".");
		hname.append("C");
		hname.append(collectionId);

		log.debug("extobjname: "+hname.toString());
		
		int compositId;
		// A null itemTypeString throws NullPointerException here.
		if ((itemTypeString.equals("VC")) || (itemTypeString.equals("MA")))
			compositId = 6;
		else
			compositId = -1;
		//print a trace message here.
		log.trace("Compostit attr id:" + compositId);

		int ilibreb = -1;
		int iupon = -1;
		int imim = -1;
		int imf = -1;
		int iupbn = 0;
		int iupsn = 0;
		int iupit = 1;
		int dtlen = 0;
		int udtlen = 0;
		int objectseclen = 0;
		int objectseclevel = 0;

		// VC und MA Sonderfall
		if ((itemTypeString.equals("VC")) || (itemTypeString.equals("MA")))
		{
			// iupit is 5 or 6 for VC/MA and 3 or 4 otherwise. The higher value is used when a
			// creation time is supplied.
			iupit = createTime == null ? 5 : 6;
		}
		else
		{
			iupit = createTime == null ? 3 : 4;
		}

		Vector myupo = new Vector();

		sp = "ICMUPDATEOBJDATA";

		String parm = "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		String callSpUpdateObjData = "Call " + sp + parm;

		// connect to library server
		// do the logon to get userInfo and usertoken
		conLS = connectLS(libraryId);
		if (conLS != null)
		{
			logonToLibrary();
		}
		else
		{
			log.error(RMMsgUtil.getMsg(logResources,
			          "LIBRARY_CONNECT_FAIL", Integer.toString(libraryId)));
			throw new Exception();
		}

		// check out the item for the given user
		if (!checkOutLSItem(chkInProgressString, objid))
		{
			log.debug("Super Check out failed");
			throw new Exception();
		}

		CallableStatement cs1 = conLS.prepareCall(callSpUpdateObjData);

		PSpParmICM ps1 = new PSpParmICM(cs1, true);

		// Setting the parms
		int tsFlag = 1;

		/* Object id */
		ps1.store((short) 53, objid);
		/* Next is the version */
		ps1.store((short) 107, objVersion);
		ps1.store((short) 107, objVersion);
		ps1.store((short) 22, (short) tsFlag);
		ps1.store((short) 69, (short) iupit);
		log.debug("item id " + objid + " version " + objVersion);

		/* Update date */
		ps1.store((short) 16, 15);
		ps1.store((short) 36, compositId);
		// Each attribute below is stored as the same key sequence 16, 36, 18, 19, 20, with
		// compositId under 36.
		ps1.store((short) 18, 26);
		ps1.store((short) 19, (short) 448);
		StringBuffer updTimes = new StringBuffer();
		String updGmt = TimestampConvert.toGMT(updateTime);
		// Reshapes "yyyy-mm-dd hh:mm:ss.ffffff" into "yyyy-mm-dd-hh.mm.ss.ffffff", 26 characters
		// to match the length stored above. A GMT string shorter than 26 characters throws
		// StringIndexOutOfBoundsException.
		updTimes.append(updGmt.substring(0, 10));
		updTimes.append("-");
		updTimes.append(updGmt.substring(11, 13));
		updTimes.append(".");
		updTimes.append(updGmt.substring(14, 16));
		updTimes.append(".");
		updTimes.append(updGmt.substring(17, 26));
		log.debug(" Update Date: " + updTimes.toString());
		ps1.store((short) 20, updTimes.toString());

		/* Creation date */
		if (createTime != null)
		{
			StringBuffer times = new StringBuffer();
			String l;

			l = TimestampConvert.toGMT(createTime);

			ps1.store((short) 16, 23);
			ps1.store((short) 36, compositId);
			ps1.store((short) 18, 26);
			ps1.store((short) 19, (short) 448);

			times.append(l.substring(0, 10));
			times.append("-");
			times.append(l.substring(11, 13));

			times.append(".");
			times.append(l.substring(14, 16));
			times.append(".");
			times.append(l.substring(17, 26));
			log.debug(" Create Date: " + times.toString());
			ps1.store((short) 20, times.toString());
		}

		/* user type security */
		ps1.store((short) 16, 16);
		ps1.store((short) 36, compositId);
		ps1.store((short) 18, 1);
		ps1.store((short) 19, (short) 500);
		new Short(secLevel);
		ps1.store((short) 20, secLevel);

		/* Total length of the object */
		ps1.store((short) 16, 13);
		ps1.store((short) 36, compositId);

		Long B = new Long(objLength);
		// The length goes in as a float, and its declared length is the length of the
		// Float.toString text. For example, 1024 gives "1024.0", length 6. Above 2^24 the float
		// can round: 16777217 becomes "1.6777216E7", length 11.
		float totalFloatlen = new Float(B.doubleValue()).floatValue();
		String totallen = Float.toString(new Float(B.doubleValue()).floatValue());
		log.debug("resource length " + totalFloatlen);
		double dtotalFloatlen=objLength; 
		ps1.store((short) 18, totallen.length());
		ps1.store((short) 19, (short) 480);
		ps1.store((short) 20, totalFloatlen);

		if (!((itemTypeString.trim().equals("VC"))
		        || (itemTypeString.trim().equals("MA"))))
		{
			/*
			 * This is the case where we have to deal with Folders, Documents
			 * and Parts.
			 */
			ps1.store((short) 100, (short) 1);
			double objlenlong = objLength;
			int objlenint = (int) objlenlong; 
			String containername;

			// Trimmed, so a null collection name throws NullPointerException.
			containername = getCollectionName(collectionId).trim();
			// Takes this host's IP address. UnknownHostException propagates out of the method.
			String host = InetAddress.getLocalHost().getHostAddress().trim();
			log.debug("adding TIE info to updateObjData "+host+" "+containername+" "+rmServlet+" "+objlenlong+" "+rmPort);
			ps1.store((short) 53, objid);
			ps1.store((short) 107, objVersion);
			ps1.store((short) 105, "");
			ps1.store((short) 51, host);
			ps1.store((short) 26, containername);
			ps1.store((short) 44, new String(hname));
			ps1.store((short) 92, "");
			ps1.store((short) 10, rmServlet.trim());
			ps1.store((short) 43, "");
			ps1.store((short) 87, objlenlong);
			ps1.store((short) 83, rmPort);
			ps1.store((short) 14, (short) 0);
			ps1.store((short) 84, "");
		}
		else
		{
			// VC/MA objects record lastOffset and totalLength as two integer attributes instead of
			// the location data of the other branch. Key 100 is 0 here and 1 there.
			ps1.store((short) 16, 28);
			ps1.store((short) 36, compositId);
			ps1.store((short) 18, 1);
			ps1.store((short) 19, (short) 496);
			ps1.store((short) 20, lastOffset);
			ps1.store((short) 16, 31);
			ps1.store((short) 36, compositId);
			ps1.store((short) 18, 1);
			ps1.store((short) 19, (short) 496);
			ps1.store((short) 20, totalLength);
			ps1.store((short) 100, (short) 0);
		}
				
		cs1.setInt(5, 15);
		cs1.setString(7, this.userInfo);
		cs1.setString(8, this.userToken);
		cs1.setInt(10, libraryId);
		cs1.setShort(11, (short) objectFlags);
		ps1.setLobParameters(12);
		cs1.setShort(14, (short) objectCompressionMethod);
		cs1.setInt(15, 1);
		cs1.setString(16, chkInProgressString);
		cs1.registerOutParameter(17, java.sql.Types.CHAR);

		log.debug("executing ICMUPDATEOBJDATA");

		cs1.execute();
		ps1.setReturnCodes();
		// The codes are copied into locals before cs1 is closed so the failure message can report
		// all four.
		int trc = ps1.returnCode();
		
		log.debug("RC from ICMUPDATEOBJDATA="+trc);
		int rsncode = ps1.reasonCode();
		int erc = ps1.extReturnCode();
		int erc2 = ps1.extReasonCode();

		cs1.close();

		if (ps1.returnCode() == 0)
		{
			conLS.commit();
		}
		else
		{
			conLS.rollback();

			errorMsgs = new Vector();
			errorMsgs.addElement(Integer.toString(trc));
			errorMsgs.addElement(Integer.toString(rsncode));
			errorMsgs.addElement(Integer.toString(erc));
			errorMsgs.addElement(Integer.toString(erc2));

			log.error(RMMsgUtil.getMsg(logResources,
			          "SP_FAILURE", errorMsgs));
			throw new Exception();
		}
	}
}
