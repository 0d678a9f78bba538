package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetAccTaxonomyTreeCommand;
import com.ibm.ikf.ist.command.GetCategoryEvaluationInfoCommand;
import com.ibm.ikf.ist.command.GetTrainingDocumentInfoCommand;
import com.ibm.ikf.ist.command.StartClientUploadCommand;
import com.ibm.ikf.ist.util.Assert;
import com.ibm.ikf.ist.util.CatalogInfo;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Per-user state kept in the HTTP session. As a binding listener it disconnects the library
 * service when it is unbound from the session.
 */
class ISTSession implements HttpSessionBindingListener
{

	/**
	 * theSession must not be null. Everything else starts empty or null, and sessionInit stays
	 * false until init runs.
	 */
	ISTSession(HttpSession theSession)
	{
		Assert.assert_(theSession != null);
		this.theSession = theSession;

		catalogList = new HashMap();
		catalogListVersion = 0;
		uploadList = new HashMap();
		userName = null;
		libInst = null;
		resBundle = null;

		workingCatalogName = null;
		workingCatalog = null;
		workingCategoryPath = null;

		sessionInit = false;
		trainDocsToCopy = null;
		commandLastChecked = null;

		startUplCom = null;
		catEvalCom = null;
		catTrainDocCom = null;
		accTreeCom = null;
		copyPageOrigin = null;
	}

	/**
	 * this fills the catalog list of the session for the first time, but not more than once.
	 * This also initializes the IST-Session if not already done.
	 */
	synchronized void init(ISTContext context)
	{
		// update the catalogs in the session as needed
		if (!sessionInit) {
			initCatalogList(context);
			// The flag is set only after the list is filled. If initCatalogList throws, the flag
			// stays false and the next call tries again.
			sessionInit = true;
		}
	}


	void unbindFromHttpSession()
	{
		// When this object is the value bound under this name, the container then calls
		// valueUnbound on it.
		theSession.removeAttribute("IST_SESSION");
	}


	/* HttpSessionBindingListener implementation */
	public void valueBound(HttpSessionBindingEvent event)
	{
		// currently nothing to do
	}


	public void valueUnbound(HttpSessionBindingEvent event)
	{
		// close the session if it is still open
		try {
			// The service is disconnected only if it is still connected. Any exception is
			// swallowed so that unbinding always completes.
			if( libInst != null && (((com.ibm.mm.sdk.common.infomining.DKIKFLibrary)libInst)).getService().isConnected()) {
				(((com.ibm.mm.sdk.common.infomining.DKIKFLibrary)libInst)).getService().disconnect();
			}
		} catch(Exception e) {
		}
		// The library is cleared even if disconnecting failed, so hasLogon returns false from here
		// on.
		libInst = null;
	}

	String getUserName()
	{
		return userName;
	}

	void setUserName(String userName)
	{
		this.userName = userName;
	}

	DKIKFLibrary getLibrary()
	{
		return libInst;
	}

	void setLibrary(DKIKFLibrary libInst)
	{
		this.libInst = libInst;
	}


	boolean hasLogon()
	{
		// Logon state comes only from whether a library has been set.
		return getLibrary() != null;
	}



	/* client related non-database stuff */

	void setClientResourceBundle(ResourceBundle resBundle)
	{
		this.resBundle = resBundle;
	}

	ResourceBundle getClientResourceBundle()
	{
		return resBundle;
	}

	// this relies on setting of a resource bundle before it can be called
	Locale getClientBundleLocale()
	{
		// If no bundle has been set, this line throws a NullPointerException.
		return resBundle.getLocale();
	}

	/* database related stuff */

	void setWorkingCatalog(DKIKFCatalog workingCatalog)
		throws DKIKFNoSuchCatalogException
	{
		// throws NoSuchCatalogException, if the object looks somehow corrupt
		String name = ((com.ibm.mm.sdk.common.infomining.DKIKFCatalog)workingCatalog).getName();
		// The name is read before anything is stored. If getName throws, both fields keep their
		// previous values.
		this.workingCatalog = workingCatalog;
		workingCatalogName = name;
	}


	void removeWorkingCatalog()
	{
		workingCatalog = null;
		workingCatalogName = null;
	}

	String getWorkingCatalogName()
	{
		return workingCatalogName;
	}

	DKIKFCatalog getWorkingCatalog()
	{
		return workingCatalog;
	}

	void setWorkingCategory(String[] workingCategoryPath)
	{
		this.workingCategoryPath = workingCategoryPath;
	}

	void removeWorkingCategory()
	{
		workingCategoryPath = null;
	}

	String[] getWorkingCategory()
	{
		return workingCategoryPath;
	}


	/**
	 * the session catalog list differs from its underlying version number
   	 */
	int getCatalogListVersion()
	{
		return catalogListVersion;
	}


	void renameCatalog(String oldName, String newName)
	{
		// Both maps are renamed so that the per-catalog version and any upload count follow the
		// new name.
		renameCatalogInCatalogList(oldName, newName);
		renameCatalogInUploadList(oldName, newName);
	}

	/**
	 * this fills the catalog list of this session for the first time
 	 */
	void initCatalogList(ISTContext context)
	{
		// get the actual catalogs in the server and initialize the session list accordingly

		// this gets the catalog list version at the time of accessing the catalog list
		catalogListVersion = context.getCatalogListVersion();
		// The list version is read before the catalog info is fetched.
		CatalogInfo[] catalogInfo = context.getCatalogInfo(this);

		// fill the catalog version list of the session
		for (int i = 0; i < catalogInfo.length; i++) {
			String catalogName = catalogInfo[i].getCatalogName();
			// Each listed catalog starts at version 0, and existing entries for those names are
			// overwritten. Entries for catalogs missing from the server list are not removed here.
			catalogList.put(catalogName, new Integer(0));
		}
	}

	/**
	 * The map is rebuilt from infos. Catalogs not in infos are dropped, known ones keep their
	 * version, and new ones start at 0. For example, {A=2, B=1} with infos [A, C] becomes {A=2,
	 * C=0}.
	 */
	void updateCatalogList(CatalogInfo[] infos, int catalogListVersion)
	{
		this.catalogListVersion = catalogListVersion;
		HashMap newCatalogList = new HashMap();
		// preserve the current version number
		for (int i = 0; i < infos.length; i++) {
			String catalogName = infos[i].getCatalogName();
			Object version = catalogList.get(catalogName);
			if (version == null) {
				newCatalogList.put(catalogName, new Integer(0));
			}
			else {
				newCatalogList.put(catalogName, version);
			}
		}
		catalogList = newCatalogList;
	}

	private void renameCatalogInCatalogList(String oldName, String newName)
	{
		// If oldName is absent, null is stored under newName. getCatalogVersion then treats that
		// entry as 0.
		Object version = catalogList.remove(oldName);
		catalogList.put(newName, version);
		// A local rename also advances the session's list version.
		catalogListVersion++;
	}


	/**
	 *	the catalog list is always guaranteed to contain a certain catalog name
	 */
	int getCatalogVersion(String catalogName)
	{
		// A missing name is inserted with version 0, so this getter can change the map.
		Integer version = (Integer) catalogList.get(catalogName);

		if (version != null) {
			return version.intValue();
		}
		else {
			// fail safe mechanism
			catalogList.put(catalogName, new Integer(0));
			return 0;
		}
	}

	void setCatalogVersion(String catalogName, int version)
	{
		catalogList.put(catalogName, new Integer(version));
	}

	void updateCatalogVersion(String catalogName)
	{
		// use new versions for the active session
		Integer version = (Integer) catalogList.get(catalogName);
		// An unknown catalog is ignored here rather than added, unlike getCatalogVersion.
		if (version != null) {
			catalogList.put(catalogName, new Integer(version.intValue() + 1));
		}
	}


	void setTrainDocUploadRunning(String catalogName)
	{
		// fill the upload list with the description of the upload
		synchronized(uploadList) {
			// Counts concurrent uploads per catalog. Only uploadList is guarded by its own lock;
			// catalogList is not.
			Integer count = (Integer) uploadList.get(catalogName);
			if (count != null) {
				uploadList.put(catalogName, new Integer(count.intValue() + 1));
			}
			else {
				uploadList.put(catalogName, new Integer(1));
	  		}
		}
	}


	void removeTrainDocUploadRunning(String catalogName)
	{
		// remove the given information about an upload in the list
		synchronized(uploadList) {
			// The entry is removed when its count drops from 1, so a present key always means at
			// least one upload is running. For example, a count of 2 becomes 1, and a count of 1
			// removes the key.
			Integer count = (Integer) uploadList.remove(catalogName);
			// this entry exists as a precondition before comming here
			Assert.assert_(count != null);
			if (count.intValue() > 1) {
				uploadList.put(catalogName, new Integer(count.intValue() - 1));
			}
		}
	}

	private void renameCatalogInUploadList(String oldName, String newName)
	{
		synchronized (uploadList) {
			Integer count = (Integer) uploadList.remove(oldName);
			if (count != null) {
				uploadList.put(newName, count);
			}
		}
	}

	boolean isTrainDocUploadRunning(String catalogName)
	{
		// check if there is an upload running for the given catalog
		synchronized (uploadList) {
			return (uploadList.get(catalogName) != null);
		}
	}

	boolean isTrainDocUploadRunning()
	{
		// check if there is an upload running for any catalog
		synchronized (uploadList) {
			return !uploadList.isEmpty();
		}
	}

	void setTrainingDocumentNames(String[] names)
	{
		// store an array of document-names
		trainDocsToCopy = new String[names.length];
		// The array is copied, so later changes to the caller's array are not seen here. The copy
		// is shallow, and a null names array throws a NullPointerException.
		System.arraycopy(names, 0, trainDocsToCopy, 0, names.length);
	}


	String[] getTrainingDocumentNames()
	{
		// get the array of train document names
		return trainDocsToCopy;
	}


	Command getCommandLastChecked()
	{
		return commandLastChecked;
	}

	void setCommandLastChecked(Command commandLastChecked)
	{
		this.commandLastChecked = commandLastChecked;
	}

	void setOriginPageForCopy(String copyPageOrigin)
	{
		this.copyPageOrigin = copyPageOrigin;
	}

	String getOriginPageForCopy()
	{
		return copyPageOrigin;
	}

	void setTrainingDocumentNameCommand(GetTrainingDocumentInfoCommand catTrainDocCom)
	{
		// hold a reference on the GetTrainingDocumentName Command (if is storing the list, when it succeeded)
		this.catTrainDocCom = catTrainDocCom;
	}

	GetTrainingDocumentInfoCommand getTrainingDocumentNameCommand()
	{
		return catTrainDocCom;
	}

	void setCategoryEvaluationResult(GetCategoryEvaluationInfoCommand catEvalCom)
	{
		// hold a reference to the GetCategoryEvalutionREsult command
		this.catEvalCom = catEvalCom;
	}

	GetCategoryEvaluationInfoCommand getCategoryEvaluationResult()
	{
		return catEvalCom;
	}

	GetAccTaxonomyTreeCommand getAccTaxonomyTreeCommand()
	{
		return accTreeCom;
	}

	void setAccTaxonomyTreeCommand(GetAccTaxonomyTreeCommand accTreeCom)
	{
		this.accTreeCom = accTreeCom;
	}

	HttpSession getHttpSession()
	{
		return theSession;
	}

	// these references are final
	private HttpSession theSession;

	private HashMap catalogList;  // associates catalog names with version numbers
	private int catalogListVersion;
	// catalogs with a run upload will be stored in this HashMap
	private HashMap uploadList;   // associates catalogs with a count of running uploads on them

	// all other references are not final and must be handled properly
	private String userName;
	private DKIKFLibrary libInst;
	private ResourceBundle resBundle;

	private String workingCatalogName;
	private DKIKFCatalog workingCatalog;
	private String[] workingCategoryPath;

	// other session private data
	private boolean sessionInit;
	private String[] trainDocsToCopy;
	private String copyPageOrigin;
	private Command commandLastChecked;
	private  StartClientUploadCommand startUplCom;

	private GetCategoryEvaluationInfoCommand catEvalCom;

	private GetTrainingDocumentInfoCommand catTrainDocCom;
	private  GetAccTaxonomyTreeCommand accTreeCom;

} // class
