package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaCacheManager;
import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKServerDefFed;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkUserManagement;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.mm.sdk.cs.dkAbstractDatastore;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PUserMgmtFed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * This class stores and validates the data necessary to create or update a Federated Search Template.
 * It contains a list of data that specifies the criteria and properties of a federated search template.
 * This data comes from data saved in the eip data source (see DKSearchTemplateFed).
 * 
 * @see com.ibm.mm.sdk.common.DKSearchTemplateFed
 */
public class FeSearchTemplateModel extends Observable implements Observer, DKConstant, DKConstantFed
{

    private final static String copyright =  "Example Portal V7.1 (program number 0000-X00)\n(c) Copyright Example Corp. 1998, 1999, 2000.\n" +
                                             "Licensed Materials - Property of Example Corp.\nAll Rights Reserved.\n" +
                                             "US Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp.";

    Vector vAllUsrsGrps = new Vector();
    Vector vSelUsrsGrps = new Vector();
    Vector allUsrObjs = new Vector();
    Vector allGrpObjs = new Vector();
    String stUsers[],stGroups[],stAllUsers[],stAllGroups[];
    String stSavUsers[], stSavGroups[];
    String stName; // name of search template
    String stDesc; // desc of search template
    int inDefFolder; // index of the default folder in Vector vFolders
    String stDefFolder = new String(); // name of the default folder 
    Vector vFolders = new Vector(); // list of folder names taken from the template fields that are not deleted
    Vector vTemplateFields = new Vector(); // list of search criteria from the template (including Folders)
    Vector vDeletedCriteriaNames = new Vector(); // list of criteria that were in this search template before, but have been deleted
    boolean bNew;
    boolean bCopy;
    boolean bControl; // true if control of parametric search is left to the user
    DKDatastoreFed dsFed;
    DKDatastoreDefFed dsDef;
    DKDatastoreAdminFed dkAdmin;
    public static DKSearchTemplateFed dkST; // object from EIP APIs that stores search template information in the eip datasource.
    String stPSWildCard = new String("%");
    String stTSSWildCard = new String("?");
    String stTSMWildCard = new String("*");
    int inSkip;
    static int SKIPNEVER = 0;
    static int SKIPALWAYS = 1;
    static int SKIPPROMPT = 2;
    boolean bEntityTextSearchable = false;
    boolean bHaveTextEntity = true;					// true if the selected association has a mapped text entity.  If false, don't allow text criteria in the template.
    boolean bHaveTextField = false;					// true if a text criteria field is in the template
    boolean bAllowParametric = true;				// true if parametric criteria may be added (fed entity mapped and attributes still available)
    short shTemplateID;
    Vector vEntities = new Vector();
    Vector vEntityObjs = new Vector();
    Vector vTextEntities = new Vector();
    Vector vAssocEnts = new Vector(); // contains a list of objects that store information about the relationship between a federated entity and its associated text entity. 
    int iEntity = 0; // index of the selected entity in vEntities
    int iTextEntity = 0; // index of the selected text entity in vTextEntities
    int iAssocEntity = 0; // index of the EntityAssociation that holds the mapping between the fed and text entities that are used by this search template
    public static String strNotMapped = new String((String) FeResourceManager.getString("NOT_MAPPED"));
    String strNotFound = new String("Dummy");	// message from error (localized)
    boolean bFound = true;

    private Vector attrCloneVector = null;

    private Vector criteriaOrderVector = new Vector();
    private Vector displayOrderVector = new Vector();

    private int writeCount = 0;

    // Vectors of user and group names from the eDataStore.
    Vector vAllUsers = new Vector();
    Vector vAllGroups = new Vector();
    // entity name and text entity name of the original template that was being edited
    private String stFedEntity = "";
    private String stTextEntity = "";
    private int ipa = 0;
    private int itx = 0;
    private int begind = 0;			// start index for getEntities()
    private int endind = 0;			// end index for getEntities()
    private int saveind = 0;		// after paging, reset the start index
    private int begTextInd = 0;		// start index for getTextEnitities()
    private int endTextInd = 0;		// end index for getTextEnitities()
    private int saveTextInd = 0;	// after paging, reset the start index
    boolean _more = false;			// indicates more data available for entities
    private boolean _tmore = false;	// indicates more data available for textEntities
    private boolean _pmore = false;	// indicates more data available for predefinedValues
    public boolean _umore = false;		// indicates more data available for usr
    public boolean _gmore = false;		// indicates more data available for usrgroup
    private boolean first = false;		// indicates first round
    private PDSImpExtFed _dsImp = null;	// processor for PDSImpFed extension
    private PUserMgmtFed _umImp = null;	// processor for PUserMgmtFed extension 

    private int entReqblk = 200;	// request block for more entity data
    private int usrReqblk = 500;	// request block for more user and usergroup 
    private int saveEntityInd = 0;
    private int saveTextEntityInd = 0;
    private int saveUserInd = 0;
    private int saveGroupInd = 0;
    public boolean getUserInProcess = true; // indicates current user/group data polling from db
    private String next = " >> ....";
    public Hashtable keepSelUsrGrp = new Hashtable();

    /**
	 * Creates an empty FeSearchTemplateModel with a new search template object.
	 * The data source is queried to load up users, groups and entities for the search template.
	 */
    public FeSearchTemplateModel() {
        bNew = true;
        bCopy = false;
        getDK();

        first = true;
        getUsrsGrpsFromDB(usrReqblk, first);
        inSkip = this.SKIPPROMPT;
        shTemplateID = 0;
        iEntity = 0;
        iTextEntity = 0;
        try {
            dkST = new DKSearchTemplateFed(CsaConnectionManager.getDatastore());
        } catch (Exception e) {
            CsaDKExceptionHandler.handle(e);
        }
        setEntities(entReqblk, first);
    }

    /**
	 * constructor for initialization via the dialog.
	 * No attributes get assigned, it just get the entities from database ( like a clean slate ).
	 * 
	 * @param dialog FeSTWizardDialog
	 */
    public FeSearchTemplateModel(FeSTWizardDialog dialog) {
        bNew = true;
        bCopy = false;
        getDK();
        getUsrsGrpsFromDB();
        inSkip = this.SKIPPROMPT;
        shTemplateID = 0;
        iEntity = 0;
        iTextEntity = 0;
        try {
            dkST = new DKSearchTemplateFed(CsaConnectionManager.getDatastore());
        } catch (Exception e) {
            CsaDKExceptionHandler.handle(e);
        }
        setEntities();
    }

    /**
	 * loads an existing template by name, for modifying or copying it
	 *
	 * @param stTemplateName
	 * @param bCopy
	 * @see com.ibm.mm.sdk.common.DKSearchTemplateFed
	 */
    public FeSearchTemplateModel(String stTemplateName, boolean bCopy) {
        try {
            getDK();
            this.bCopy = bCopy;
            dkST = (DKSearchTemplateFed)(Object)dsDef.getSearchTemplate(stTemplateName);
            if (dkST == null) {
                Object val[] = { stTemplateName };
                strNotFound = new String(FeResourceManager.getMessage("NOT_FOUND",val));
                throw new Exception(strNotFound);
            }
            bNew = false;
            stName = stTemplateName;

            first = true;
            getUsrsGrpsFromDB(usrReqblk, first);

            shTemplateID = dkST.getId();
            stUsers = dkST.listUsers();
            stGroups = dkST.listGroups();

            // save the original users/groups for comparison to the modified ones for modify template
            if (stUsers != null) {
                stSavUsers = new String[stUsers.length];
                for (int i=0; i<stUsers.length; i++) {
                    vSelUsrsGrps.addElement(stUsers[i].trim());
                    keepSelUsrGrp.put(stUsers[i].trim(), stUsers[i].trim());
                    stSavUsers[i] = new String(stUsers[i].trim());
                }
            }
            if (stGroups != null) {
                stSavGroups = new String[stGroups.length];
                for (int i=0; i<stGroups.length; i++) {
                    vSelUsrsGrps.addElement(stGroups[i].trim());
                    keepSelUsrGrp.put(stGroups[i].trim(), stGroups[i].trim());
                    stSavGroups[i] = new String(stGroups[i].trim());
                }
            }
            try {
                stDesc = dkST.getDescription();
            } catch (Exception e) {
                CsaDKExceptionHandler.handleWithoutGUI(e);
                stDesc = " ";	// if the desc is not there, just use a space
            }

            stDefFolder = dkST.getFolderName();
            short pSkip = dkST.getServerParticipation();
            if ((pSkip & 8) == 8) {
                inSkip = this.SKIPNEVER;
            }
            if ((pSkip & 0x10) == 16) {
                inSkip = this.SKIPALWAYS;
            }
            if ((pSkip & 0x20) == 32) {
                inSkip = this.SKIPPROMPT;
            }
            short parametricOp = dkST.getParametricOp();
            if ((parametricOp & 1) == 1) {
                bControl = true;
            }
            if ((parametricOp & 2) == 2) {
                bControl = false;
            }

            stTSSWildCard = dkST.getTextSingleCharWildcard();
            stTSMWildCard = dkST.getTextMultiCharWildcard();
            stPSWildCard = dkST.getParmWildcard();
            dkST.listCriteria();		// need to call this to get all criteria in the cache, all the names will be obtained from calling dkST.listCriteriaNames()
            String[] stNames = dkST.listCriteriaNames();
            if (stNames != null) {
                for (int i=0; i<stNames.length; i++) {
                    DKSearchCriteria dkSC = dkST.getCriteria(stNames[i]);
                    FeSearchTemplateFieldModel fieldModel = new FeSearchTemplateFieldModel(dkSC, this);
                    if (fieldModel.isText()) {
                        bHaveTextField = true;
                    }
                    vTemplateFields.addElement(fieldModel);
                }
            }
            setFoldersFromFields();
            setEntities(entReqblk, first);
            setTemplateFieldAttrs();
        } catch (DKException dke) {
            CsaDKExceptionHandler.handle(dke);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                if (e.getMessage().equals(strNotFound)) {
                    bFound = false;
                } else {
                    CsaDKExceptionHandler.handleWithoutGUI(e);
                }
            } else {
                CsaDKExceptionHandler.handle(e);
            }
        }
    }

    /**
	 * get dkDataStoreFed object from CsaConnectionManager and all parameters from it
	 */
    private void getDK() {
        try {
            dsFed = (DKDatastoreFed) CsaConnectionManager.getDatastore();
            dsDef = (DKDatastoreDefFed)dsFed.datastoreDef();
            dkAdmin = (DKDatastoreAdminFed)(Object)dsDef.datastoreAdmin();

            _dsImp = (PDSImpExtFed)dsFed.getExtension("PDSImpFed");
            _umImp = (PUserMgmtFed)dsFed.getExtension("PUserMgmtFed");
        }
        catch (DKException dke) {
            CsaDKExceptionHandler.handle(dke);
        }
        catch (Exception e) {
            CsaDKExceptionHandler.handle(e);
        }
    }

	/**
	 * poll users and groups from database
	 * extension frameworks for UserMgmt are used	
	 *
	 * @param reqblk int, number of user/group requested at a time
	 * @param reset boolean, reset if true
	 */
	public void getUsrsGrpsFromDB(int reqblk, boolean reset) {

		String[] stTemp = null; 
		String userId = null;
		try {
			getUserInProcess = true;
			if (reset) {
				vAllUsrsGrps.removeAllElements();
				vAllUsers.removeAllElements();
				vAllGroups.removeAllElements();
				saveUserInd = 0;
				saveGroupInd = 0;
			}

			if (_umore || reset) {
				stTemp = _umImp.listUserIds(reqblk, reset);
				_umore = _umImp.isMoreUData();
				for (int i=0; i<stTemp.length; i++) {
					userId = stTemp[i];
					vAllUsrsGrps.addElement(userId);
					vAllUsers.addElement(userId);
				}
				saveUserInd = vAllUsers.size();
			}

			if (_gmore || reset) {
				stTemp = _umImp.listUserGroupIds(reqblk, reset);
				_gmore = _umImp.isMoreUGData();
				for (int i=0; i<stTemp.length; i++) {
						vAllUsrsGrps.addElement(stTemp[i]);
						vAllGroups.addElement(stTemp[i]);
				}
				saveGroupInd = vAllGroups.size();
			}

			int pos = vAllUsrsGrps.indexOf(next);
			if (pos >= 0) { // there is next containg
				vAllUsrsGrps.removeElementAt(pos);
			}

			if (bNew && (_umore|| _gmore)) { // add an anchor (next) if more data in usrs and/or usrgrps
				vAllUsrsGrps.addElement(next);
			}
			getUserInProcess = false;
		}
		catch (DKException dke) {
			CsaDKExceptionHandler.handle(dke);
		}
		catch (Exception e) {
			CsaDKExceptionHandler.handle(e);
		}
	}

	public void closeHandle() {
		try {
			_umImp.listUserIds(-1, first);		// to close the execution handle for user
			_umImp.listUserGroupIds(-1, first);	// to close the execution handle for group
		}
		catch (DKException dke) {
			CsaDKExceptionHandler.handle(dke);
		}
		catch (Exception e) {
			CsaDKExceptionHandler.handle(e);
		}
	}


    /**
	 * use dkUserManagement to list all users and usergroups
	 */
    private void getUsrsGrpsFromDB() {
        try {
            dkUserManagement userManagement = dkAdmin.userManagement();
            stAllUsers = userManagement.listUsers();
            stAllGroups = userManagement.listUserGroups();
            for (int i=0; i<stAllUsers.length; i++) {
                FeSTWizardUsrGrpObj availableUsers = new FeSTWizardUsrGrpObj(stAllUsers[i],"");
                allUsrObjs.addElement(availableUsers);
                vAllUsrsGrps.addElement(stAllUsers[i]);
            }
            for (int i=0; i<stAllGroups.length; i++) {
                FeSTWizardUsrGrpObj availableGroups = new FeSTWizardUsrGrpObj(stAllGroups[i],"");
                allGrpObjs.addElement(availableGroups);
                vAllUsrsGrps.addElement(stAllGroups[i]);
            }
        } catch (DKException dke) {
            CsaDKExceptionHandler.handle(dke);
        } catch (Exception e) {
            CsaDKExceptionHandler.handle(e);
        }
    }

    /**
	 * indicates whether template was found by constructor where template is specified
	 *
	 * @return boolean true if template created in constructor was found
	 */
    public boolean wasTemplateFound() {
        return(bFound);
    }

    /**
	 * insert the criteria into the table for display
	 *
	 * @param tableModel fieldsTableModel, the table model in the template fields panel
	 */
    public void insertRowsInTable(FeTemplateFieldsTableModel tableModel) {
        Vector vtfRows = new Vector();
        for (int i=0; i<vTemplateFields.size(); i++) {
            vtfRows.addElement(new FeTemplateFieldRow((FeSearchTemplateFieldModel)vTemplateFields.elementAt(i)));
        }
        tableModel.insertRows(vtfRows);
    }

    /**
	 * return Vector of all user and usergroup so far, including the anchor
	 *
	 * @return Vector of all user and usergroup so far
	 */
    public Vector getAllUsrsGrps() {
        return(vAllUsrsGrps);
    }

    /**
	 * return Vector of all selected user and usergroup
	 *
	 * @return Vector of all selected user and usergroup
	 */
    public Vector getSelUsrsGrps() {
        return(vSelUsrsGrps);
    }

    public Vector getAllUsrObjs() {
        return(allUsrObjs);
    }

    public Vector getAllGrpObjs() {
        return(allGrpObjs);
    }

    /**
	 * get the name of the template that is set
	 *
	 * @return String the name of the template
	 */
    public String getName() {
        return(stName);
    }

    /**
	 * get the description of the template that is set
	 *
	 * @return String description of the template
	 */
    public String getDesc() {
        return(stDesc);
    }

    /**
	 * get the index of the default folder for the template that is specified
	 *
	 * @return int the index of the default folder in vFolders
	 */
    public int getDefFolderIndex() {
        return(inDefFolder);
    }

    /**
	 * get the control of the template that is specified
	 *
	 * @return boolean the control of the template
	 */
    public boolean getControl() {
        return(bControl);
    }

    /**
	 * get the parametric wildcard of the template that is specified
	 *
	 * @return String the parametric wildcard of the template
	 */
    public String getParametricWildCard() {
        return(stPSWildCard);
    }

    /**
	 * get the single text wildcard of the template that is specified
	 *
	 * @return String the single text wildcard of the template
	 */
    public String getSingleTextWildCard() {
        return(stTSSWildCard);
    }

    /**
	 * get the multi-chars text wildcard of the template that is specified
	 *
	 * @return String the multi-chars text wildcard of the template
	 */
    public String getMultiTextWildCard() {
        return(stTSMWildCard);
    }

    /**
	 * set the control of the template
	 *
	 * @param bControl boolean, indicates whether or not control of parametric search is left to the user
	 */
    public void setControl(boolean bControl) {
        this.bControl = bControl;
    }

    /**
	 * get the skip option specified in skip server element
	 *
	 * @return int, SKIPPROMPT, SKIPALWAYS, or SKIPNEVER
	 */
    public int getSkip() {
        return(inSkip);
    }

    /**
	 * set the skip option to be used by this template
	 *
	 * @param skip int, one of SKIPPROMPT, SKIPALWAYS, or SKIPNEVER
	 */
    public void setSkip(int skip) {
        inSkip = skip;
    }

    /**
	 * get the name of the default folder that is set
	 *
	 * @return String name of the default folder
	 */
    public String getDefFolder() {
        if (inDefFolder >= 0 && vFolders.size() > 0) { // both zero and < 0 tests make sense here
            return((String)vFolders.elementAt(inDefFolder));
        } else {
            return(null);
        }
    }

    /**
	 * return a Vector of every field in the template		
	 *
	 * @return Vector of every FeSearchTemplateFieldModel held
	 */
    public Vector getAllTemplateFields() {
        return(vTemplateFields);
    }

    /**
	 * return a Vector of templateFields that are not marked deleted
	 *
	 * @return Vector of templateFields that are not marked deleted
     */
    public Vector getTemplateFields() {
        Vector vSTFM = new Vector();
        for (int i=0; i<vTemplateFields.size(); i++) {
            FeSearchTemplateFieldModel fspGetFields = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
            if (fspGetFields.isDeleted()) {
                // don't add this one it is a field that has just been deleted
            } else {
                vSTFM.addElement(fspGetFields);
            }
        }
        return(vSTFM);
    }

    /**
	 * get the parametric fields from every field in the template
	 *
	 * @return Vector of parametric fields in the template
     */
    public Vector getParametricFields() {
        Vector vSTFM = new Vector();
        for (int i=0; i<vTemplateFields.size(); i++) {
            FeSearchTemplateFieldModel fspGetFields = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
            if (fspGetFields.isDeleted()) {
                // don't add this one it is a field that has just been deleted
            } else {
                if (fspGetFields.isParametric()) {	// can't add fields which are not parametric
                    vSTFM.addElement(fspGetFields);
                }
            }
        }
        return(vSTFM);
    }

	/**
	 * @return true if the selected association has a mapped text entity
	 */
	public boolean haveTextEntity() {
		return bHaveTextEntity;
	}

    /**
	 * check if template has parametric criteria.
	 *
	 * @return boolean, true if any fields is parametric
     */
	public boolean hasParametric() {
		boolean hasParametric = false;
		for (int i=0; i<vTemplateFields.size(); i++) {
			FeSearchTemplateFieldModel field = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
			if (field.isDeleted()) {
				// don't add this one it is a field that has just been deleted
			} else if (field.isParametric()) { // can't add fields which are not parametric
				hasParametric = true;
				break;
			}
		}
		return(hasParametric);
	}

    /**
	 * check if the current search templates has any text criteria.  Text criteria are associated with Text entities.
	 *
	 * @return boolean, true if any fields is not parametric
     */
	public boolean hasTextCriteria() {
		boolean hasTextCriteria = false;
		for (int i=0; i<vTemplateFields.size(); i++) {
			FeSearchTemplateFieldModel field = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
			if (field.isDeleted()) {
				// don't add this one it is a field that has just been deleted
			} else if (!field.isParametric()) { // can't add fields which are parametric
				hasTextCriteria = true;
				break;
			}
		}
		return(hasTextCriteria);
	}

    /**
	 * set the name of the template that is specified
	 *
	 * @param stName String name of the template
	 */
    public void setName(String stName) {
        this.stName = stName;
    }

    /**
	 * set the description of the template that is specified
	 *
	 * @param stDesc String description of the template
	 */
    public void setDesc(String stDesc) {
        this.stDesc = new String(stDesc);
    }

    /**
	 * set the default folder of the template by the index in vFolders
	 *
	 * @param inDefFolder int index for vFolders
	 */
    public void setDefFolder(int inDefFolder) {
        this.inDefFolder = inDefFolder;
    }

    /**
	 * set the parametric wildcard of the template that is specified
	 *
	 * @param wildcard String the parametric wildcard of the template
	 */
    public void setParametricWildCard(String wildcard) {
        this.stPSWildCard = new String(wildcard);
    }

    /**
	 * set the single text wildcard of the template that is specified
	 *
	 * @param wildcard String the single text wildcard of the template
	 */
    public void setSingleTextWildCard(String wildcard) {
        this.stTSSWildCard = new String(wildcard);
    }

    /**
	 * set the multi-chars text wildcard of the template that is specified
	 *
	 * @param wildcard String the multi-chars text wildcard of the template
	 */
    public void setMultiTextWildCard(String wildcard) {
        this.stTSMWildCard = new String(wildcard);
    }


    /**
	 * set the selected users/groups of the template
	 *	if ( template not exists || copy ) {
	 *		all selected u/ug treated as new
	 *	} else { // modify template
	 *		existing u/ug or getting from keepSelUsrGrp
	 *	}
	 *
	 * @param vSelUsrsGrps Vector the UserGroup object Names
	 */
    public void setSelUsrsGrps(Vector vSelUsrsGrps) {
        this.vSelUsrsGrps = vSelUsrsGrps;
        Vector selUser = new Vector();
        Vector selGrp = new Vector();
        int flag;

        if (!bNew && !bCopy ) { // this case is used by modify template only
            Enumeration keyEnum = keepSelUsrGrp.keys();

            // convert keys from enumeration to vector
            Vector vKeys = new Vector();
            while(keyEnum.hasMoreElements()) {
                vKeys.addElement((String)keyEnum.nextElement());
            }

            Object tmpElem = null;
            String element;
            // sort the selected user/group list
            for (int x=0; x<vKeys.size(); x++) {
                flag = 0;
                tmpElem = null;
                element = ((String)vKeys.elementAt(x)).trim();
                // checking first case
                for (int a=0; a<vAllUsers.size() ; a++) {
                    if (((String)vAllUsers.elementAt(a)).trim().equals(element)){
                        selUser.addElement((String)vKeys.elementAt(x));
                        flag = 1;
                        break;
                    }
                }
                if (flag == 0 && stSavUsers != null) {
                    // checking second case --- saved users
                    for (int j=0; j<stSavUsers.length; j++) {
                        if (stSavUsers[j].trim().equals(element)){
                            selUser.addElement(element);
                            flag = 1;
                            break;
                        }
                    }
                }
                if (flag == 0) { // checking third case
                    selGrp.addElement((String)vKeys.elementAt(x));
                }
            }
        } else {
            for (int i=0; i<vSelUsrsGrps.size(); i++) {
                flag = 0;
                Object tmpElem = null;
                for (int a=0; a<vAllUsers.size() ; a++) {
                    if (((String)vAllUsers.elementAt(a)).equals((String)vSelUsrsGrps.elementAt(i))) {
                        selUser.addElement((String)vSelUsrsGrps.elementAt(i));
                        flag = 1;
                        break;
                    }
                }
                if (flag == 0) {
                    selGrp.addElement((String)vSelUsrsGrps.elementAt(i));
                }
            }
        }

        stUsers = null;
        stUsers = new String[selUser.size()];
        stGroups = null;
        stGroups = new String[selGrp.size()];
        for (int i=0; i<selUser.size(); i++) {
            stUsers[i] = ((String)selUser.elementAt(i));
        }
        for (int i=0; i<selGrp.size(); i++) {
            stGroups[i] = ((String)selGrp.elementAt(i));
        }
    }

    public void setSelUsrsGrps1(Vector vSelUsrsGrps) {
        this.vSelUsrsGrps = vSelUsrsGrps;
        Vector selUser = new Vector();
        Vector selGrp = new Vector();
        for (int i=0; i<vSelUsrsGrps.size(); i++) {
            int flag = 0;
            for (int a=0; a<stAllUsers.length ; a++) {
                if (stAllUsers[a].equals((String)vSelUsrsGrps.elementAt(i))) {
                    selUser.addElement((String)vSelUsrsGrps.elementAt(i));
                    flag = 1;
                    break;
                }
            }
            if (flag == 0) {
                selGrp.addElement((String)vSelUsrsGrps.elementAt(i));
            }
        }
        stUsers = null;
        stUsers = new String[selUser.size()];
        stGroups = null;
        stGroups = new String[selGrp.size()];
        for (int i=0; i<selUser.size(); i++) {
            stUsers[i] = ((String)selUser.elementAt(i));
        }
        for (int i=0; i<selGrp.size(); i++) {
            stGroups[i] = ((String)selGrp.elementAt(i));
        }
    }


    /**
	 * set the search template fields for this template
	 *
	 * @param vTemplateFields Vector the FeSearchTemplateFieldModel objects
	 */
    public void setTemplateFields(Vector vTemplateFields) {
        this.vTemplateFields = vTemplateFields;
    }

    /**
	 * return a Vector of folders from template
	 *
	 * @return Vector of folders in the template
	 */
    public Vector getFolders() {
        return(vFolders);
    }

    /**
	 * Set the folder list from the fields.
	 * This method is called when the vFolders object needs to be refreshed.
	 */
    public void setFoldersFromFields() {
        vFolders.removeAllElements();
        inDefFolder = -1;
        for (int i=0; i<vTemplateFields.size(); i++) {
            FeSearchTemplateFieldModel fieldModel = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
            if (fieldModel.isDeleted()) {
                // currently field has been marked for deletion, consider it deleted from this list
            } else {
                if (stDefFolder.equals(fieldModel.getName())) {
                    inDefFolder = vFolders.size();	// in case the criteria is the same as the default folder when loading a template
                }
                vFolders.addElement(fieldModel.getName());
            }
        }
        if(inDefFolder == -1) {
            if(vTemplateFields.size() > 0) {
                inDefFolder = 0;
            }
        }
    }

    /**
	 * adds a copy of a template field to this template
	 *
	 * @param stm FeSearchTemplateFieldModel, the field to be added
	 * @return boolean false if a field with the same name already exists
	 */
    public boolean addTemplateField(FeSearchTemplateFieldModel stm) {
        FeSearchTemplateFieldModel newStm = new FeSearchTemplateFieldModel(stm,this);	// the template holds a copy of the field being added
        boolean attrFound = true;
        for (int i=0; i<vTemplateFields.size(); i++) {
            FeSearchTemplateFieldModel fps = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
            attrFound = false;
            if (newStm.getName().equals(fps.getName())) {
                return(false);
            }
        }
        if (newStm.isText()) {
            bHaveTextField = true;
        }
        vTemplateFields.addElement(newStm);
        setTemplateFieldAttrs();
        setFoldersFromFields();
        setChanged();
        notifyObservers(new Integer(18));	// notify observers that the model has changed
        return(true);
    }

    /**
	 * replace a search template field model in the vector of search template fields.  This is used for modification of an existing field in a search template
	 *
	 * @param stm FeSearchTemplateFieldModel, the field to be put in place of the one with the same name
	 */
    public void replaceTemplateField(FeSearchTemplateFieldModel stm) {
        for (int i=0; i<vTemplateFields.size(); i++) {	// find the field to be replaced by looping throught the vector of fields until a match is found
            if (stm.getName().equals(((FeSearchTemplateFieldModel)vTemplateFields.elementAt(i)).getName())) {
                stm.updated();		// mark the field as having been updated.
                vTemplateFields.setElementAt(stm,i);
            }
        }
        setTemplateFieldAttrs();
        setFoldersFromFields();
    }

    /**
	 * remove the template field from the vector of fields at index position i
	 *
	 * @param i int, the index of the field to be removed
	 */
    public void removeTemplateField(int i) {
        FeSearchTemplateFieldModel stm = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
        if (stm.isText()) {
            bHaveTextField = false;	// reset the bHaveTextField because we just removed a text criteria
        }
        if (!stm.isNew()) {
            vDeletedCriteriaNames.addElement(stm.getName());
        }
        vTemplateFields.removeElementAt(i);
        setTemplateFieldAttrs();
        setFoldersFromFields();
        setChanged();
        notifyObservers(new Integer(18));
    }

    /**
	 * update the local cache of append orders for criteria and display
	 * Note, for search template creation, the user orders his criteria by panel order while display
	 * the results by order in the table
     */
    public void updateOrderLists() {
        // reset order arrays
        displayOrderVector.removeAllElements();
        criteriaOrderVector.removeAllElements();
        for (int i=0; i<vTemplateFields.size(); i++) {
            FeSearchTemplateFieldModel fspGetFields = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
            if (!fspGetFields.isText()) {
                displayOrderVector.addElement(fspGetFields.getName());
            }
            if (fspGetFields.getControl() == true) {
                criteriaOrderVector.addElement(fspGetFields.getName());
            }
        }
    }

    /**
	 * return a template field by a name
	 *
	 * @param stName String name of the template field
	 * @return FeSearchTemplateFieldModel the template field from the vector
	 */
    public FeSearchTemplateFieldModel getTemplateFieldModel(String stName) {
        for (int i=0; i<vTemplateFields.size(); i++) {
            if (stName.equals(((FeSearchTemplateFieldModel)vTemplateFields.elementAt(i)).getName())) {
                return((FeSearchTemplateFieldModel)vTemplateFields.elementAt(i));
            }
        }
        return(null);
    }

    /**
	 * return the number of fields in the template
	 *
	 * @return int the number of fields
	 */
    public int getFieldCount() {
        return(vTemplateFields.size());
    }

    /**
	 * return boolean for new/modify
	 *
	 * @return boolean false for copy or modify, true for new
	 */
    public boolean isNew() {
        return(bNew);
    }

    /**
	 * return a boolean indiciating whether all fields are complete
	 *
	 * @return boolean true if everything is complete and ready to store, false if not
	 */
    public boolean fieldsComplete() {
        if(vTemplateFields.size() > 0) {	// if 0 fields then this search template can't be done
        } else {
            return(false);	// if there are no fields this search template can't be done
        }
        for (int i=0; i<vTemplateFields.size(); i++) {
            FeSearchTemplateFieldModel fspComp = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
            if(!fspComp.isComplete()) {
                return(false);
            }
        }
        if (stPSWildCard.length() > 0 && stTSSWildCard.length() > 0 && stTSMWildCard.length() > 0) {
        } else {
            return(false);
        }
        return(true);
    }

    /**
	 * fill out search template information and add to DB
	 *
	 * @return boolean, false if a DKException occurred while storing in the datasource
	 */
    public boolean storeData()
    {
        try {
            if (bCopy) { // need new search template object
                dkST = new DKSearchTemplateFed((DKDatastoreFed)CsaConnectionManager.getDatastore());
            }
            DKSearchCriteria dkSC;
            dkST.setName(stName);
            dkST.setDescription(stDesc);
            dkST.setFolderName(getDefFolder());

            if (inSkip == SKIPNEVER) {
                dkST.setServerParticipation((short) 8);
            }
            if (inSkip == SKIPALWAYS) {
                dkST.setServerParticipation((short) 16);
            }
            if (inSkip == SKIPPROMPT) {
                dkST.setServerParticipation((short) 32);
            }

            if (bControl) {
                dkST.setParametricOp((short) 1);
            }
            if (bControl == false) {
                dkST.setParametricOp((short) 2);
            }

            dkST.setTextSingleCharWildcard(stTSSWildCard);
            dkST.setTextMultiCharWildcard(stTSMWildCard);
            dkST.setParmWildcard(stPSWildCard);

            if (!bNew && !bCopy) { // need to update an existing template
                dkST.setId(shTemplateID);
                dkST.setEntityName(getChosenEntity());
                dkST.update();
                for (int i=0; i<vDeletedCriteriaNames.size(); i++) {
                    dkST.del((String)vDeletedCriteriaNames.elementAt(i));	// delete each of the criteria that has been deleted in this modify mode.  Propogate this to the eip datasource
                }
                dkST.setEntityName(getChosenEntity());
                for (int i=0; i<vTemplateFields.size(); i++) {
                    FeSearchTemplateFieldModel fspField = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
                    if (fspField.isNew())		// this is a new template field, need to add it to the data flow.
                    {
                        dkSC = new DKSearchCriteria();
                        setDKCriteria(dkSC,(FeSearchTemplateFieldModel)vTemplateFields.elementAt(i));// sets the parameters of dkSC from the field model

                        dkST.add(dkSC); // because this was a modify adds this dkSC to the data flow
                    } else if (fspField.isFromDatabase()) {
                        if (fspField.isUpdated()) {
                            dkSC = fspField.getDKSearchCriteria();
                            setDKCriteria(dkSC,fspField);
                            dkST.update(dkSC);
                        }
                    } else { // field is in an unknown state
                        String stError = FeResourceManager.getMessage("CRITERIA_UNKNOWN_STATE");
                        CsaDKExceptionHandler.handle(new Exception(stError));
                    }
                }         
                int checkUsers = 0;
                if (stUsers != null) {
                    for (int i=0; i < stUsers.length; i++) {
                        if (stSavUsers != null) {
                            for (int y=0; y < stSavUsers.length; y++) {
                                if (stUsers[i].equals(stSavUsers[y])) {
                                    checkUsers = 1; // new selected users/groups found in saved ones
                                }
                            }
                        }
                        if (checkUsers == 0) {
                            // need to add new selected users
                            dkST.addUser(stUsers[i],(short) 0);
                        }
                        checkUsers = 0;	// initialize checkUsers
                    }
                } else { // when no users are selected
                    if  (stSavUsers !=  null) {
                        for (int y=0; y < stSavUsers.length; y++) {
                            // need to delete old saved users, if there are any
                            dkST.removeUser(stSavUsers[y]);
                        }
                    }
                    stSavUsers = null;
                }

                int checkGroups = 0;
                if (stGroups != null) {
                    for (int i=0; i < stGroups.length; i++) {
                        if (stSavGroups != null) {
                            for (int y=0; y < stSavGroups.length; y++) {
                                if (stGroups[i].equals(stSavGroups[y])) {
                                    // new selected groups are the saved groups
                                    checkGroups = 1;
                                }
                            }
                        }
                        if (checkGroups == 0) {
                            // need to add the new selected groups
                            dkST.addGroup(stGroups[i],(short) 1);
                        }
                        checkGroups = 0;
                    }
                } else {
                    if  (stSavGroups !=  null) {
                        for (int y=0; y < stSavGroups.length; y++) {
                            dkST.removeGroup(stSavGroups[y]);
                        }
                    }
                    stSavGroups = null;
                }

                int chekSavUsers = 0;
                if (stSavUsers != null) {
                    for (int y=0; y < stSavUsers.length; y++) {
                        if (stUsers != null) {
                            for (int i=0; i < stUsers.length; i++) {
                                if (stUsers[i].equals(stSavUsers[y])) {
                                    // saved users are found in new selected users
                                    chekSavUsers = 1;
                                }
                            }
                        }
                        if (chekSavUsers == 0) {
                            // need to remove unused saved users
                            dkST.removeUser(stSavUsers[y]);
                        }
                        chekSavUsers = 0;
                    }
                }

                int chekSavGroups = 0;
                if (stSavGroups != null) {
                    for (int y=0; y < stSavGroups.length; y++) {
                        if (stGroups != null) {
                            for (int i=0; i < stGroups.length; i++) {
                                if (stGroups[i].equals(stSavGroups[y])) {
                                    // saved groups are found in new selected groups
                                    chekSavGroups = 1;
                                }
                            }
                        }
                        if (chekSavGroups == 0) {
                            // need to remove unused save groups
                            dkST.removeGroup(stSavGroups[y]);
                        }
                        chekSavGroups = 0;
                    }
                }
            } else {
                for (int i=0; i<vTemplateFields.size(); i++) {
                    dkSC = new DKSearchCriteria();
                    FeSearchTemplateFieldModel fspField = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
                    setDKCriteria(dkSC, fspField);
                    dkST.addCriteria(dkSC);
                    // Set the dkSearchCriteria associated with the model
                    fspField.setDKSearchCriteria(dkSC);
                }

                dkST.setEntityName(getChosenEntity());
                dkAbstractEntityDef entDef = getChosenEntityObj();
                if (entDef != null) {
                    if (entDef.isTextSearchable()) {
                        // the text entity of this new template will be the chosen fed entity
                        if (!bHaveTextEntity) { // only do this if there is no associated text entity
                            dkST.setAssociatedEntityName(getChosenEntity());
                        }
                    }
                }

                dkST.add();

                //Determine if one or more usr/usrGrps were returned from the list dialog
				String loadOption = System.getProperty("LOADOPTION", "").toUpperCase().trim();
				int tempID = dkST.getIntId();
				int usrSize = vSelUsrsGrps.size();

				// Default behavior is to add all users/groups through the API				
				// In order to use LOADINV81 per database to populate the groups, LOADOPTION must be 'yes' and 
				// the number of group assigments must be greater than 1000
				if (loadOption.equals("YES") && usrSize > 1000)
				{
					addUsrsAndUsrGrpsViaDB(tempID);
				}
				else
				{
					addUsrsAndUsrGrpsViaAPI();
				}
            }
            setChanged();		// mark the changed state of the model as changed
            notifyObservers(new Integer(10)); // let the observers know that the template has been stored
            bNew = false;		// Set Modes to modify now
            criteriaStored();
        } catch (DKException dke) {
            CsaDKExceptionHandler.handle(dke);
            setChanged();		// mark the changed state of the model as changed
            notifyObservers(new Integer(21)); // let the observers know that storing the template failed
            return(false);
        } catch (Exception e) {
            CsaDKExceptionHandler.handle(e);
            return(false);
        }
        return(true);
    }

	/**
	 * Add users and usergrps to template through API.  Each is checked against the cache to see if it's a user or a usergrp 
	 */
	private void addUsrsAndUsrGrpsViaAPI() {
		
		try
		{
			for (int i=0; i<vSelUsrsGrps.size(); i++) {
		
				String name = (String) vSelUsrsGrps.elementAt(i);
			
				if (CsaCacheManager.isUser(name))
				{
					dkST.addUser(name, (short) 1);						
				}
				else if (CsaCacheManager.isUserGroup(name))
				{
					dkST.addGroup(name,(short) 1);						
				}	
			}
		}
		catch (Exception e)
		{
			CsaDKExceptionHandler.handle(e);
		}
	}
    
    /**
	 * Add users and usergrps to template through a database load.
	 *
	 * @param templateID int, The id number of the template
	 */
	private void addUsrsAndUsrGrpsViaDB(int templateID) {
		
		try
		{				
				String userId = CsaConnectionManager.getUserId();
				String pw = CsaConnectionManager.getPassword();
				String server = CsaConnectionManager.getServer();
				String schemaName = ((DKServerDefFed)(Object) CsaConnectionManager.getServerDef(dsFed)).getSchemaName();
				
				String cmbroot = System.getProperty("CMBROOT");
				String fileName = cmbroot + "\\" + "stAddUsrsGrps";
		
				// Create an empty file and a buffer for writing the user/group assignments
				File file = new File(fileName);
				
				try
				{
					FileWriter fw = new FileWriter(file);
					BufferedWriter	bw = new BufferedWriter(fw);
					
					writeCount = 0;
					String name = "";
					String val = "";
					int ptype = 1;
					// Loop through the users/usergrps and write each on a line to the file
					for (int i=0; i<vSelUsrsGrps.size(); i++) 
					{		
						name = (String) vSelUsrsGrps.elementAt(i);
						val = null;
					
						if (CsaCacheManager.isUser(name))
						{
							val = "\"" + name.toUpperCase() + "\"," + templateID + "," + 1 + "," + ptype;	
						}
						else if (CsaCacheManager.isUserGroup(name))
						{
							val = "\"" + name.toUpperCase() + "\"," + templateID + "," + 2 + "," + ptype;	
						}
						
						if (val != null)
						{
							// Write a line to the file for this user/usergrp assignment
							writeStringToFile(bw, val);
						}
					
					}
						
					// Close the buffer
					bw.flush();
					bw.close();

					String cmd = "db2cmd /c /w /i " + cmbroot + "\\cmbloadInv81 " + server + " " + userId + " " + pw + " " + schemaName + " " + fileName + " " + "fagrouptemplate" + " > " + "loadInv81.out";
		
					// Invoke the database load command
					Process p = Runtime.getRuntime().exec(cmd);
						  
					// Wait for the load to finish
					if (p != null && p.waitFor() != 0)
						throw new Exception("Load utility ended with return code " + p.exitValue());
			   
				}
				catch (IOException ioe)
				{
					CsaDKExceptionHandler.handle(ioe);
				}
		}
		catch (Exception e)
		{
			CsaDKExceptionHandler.handle(e);
		}
	}

    /**
	 * function helper for writes the Object out to the file and adds a new line
	 * This is only used for writing out the user group assignment file
	 * for the LoadINV81 utility.
	 *
	 * @param bw BufferedWriter, The object to write to
	 * @param nice String, The String to be written
	 */
    private void writeStringToFile(BufferedWriter bw, String nice){
		
		try
		{
			writeCount ++;
			
			// Write the string
			bw.write(nice);
				
			// Add new line
			bw.newLine();
		
			// If the writeCount reaches 100, flush the buffer
			if (writeCount == 100)
			{
				bw.flush();
				
				writeCount = 0;
			}
	
		}
		catch (IOException ioe)
		{
			throw new RuntimeException(ioe.toString());
		}
    }

   /**
	 * set the value of bCopy in this model
	 *
	 * @param bCopy boolean, true if this template is a copy of another template
	 */
    public void setCopy(boolean bCopy) {
        this.bCopy = bCopy;
    }

    /**
	 * inform the field models that they have been saved as template fields (this changes their behaviour to have a DKSearchCritieria object)
	 */
    private void criteriaStored() {
        for (int i=0; i<vTemplateFields.size(); i++) {
            ((FeSearchTemplateFieldModel)vTemplateFields.elementAt(i)).storedCriteria();
        }
    }

    /**
	 * Copies all the information associated with a FeSearchTemplateFieldModel object into a DKSearchCriteria object.
	 *
	 * @param dkSC DKSearchCriteria, the object to be populated with data.
	 * @param fspField FeSearchTemplateFieldModel, the object that holds the info to be put into the dkSC.
	 */
    private void setDKCriteria(DKSearchCriteria dkSC, FeSearchTemplateFieldModel fspField) {
        try {
            dkSC.setName(fspField.getName());			// set the name of the dkSC
            if (fspField.isParametric()) {
                dkSC.setEntityName(fspField.getChosenEntity());
                dkSC.setAttrName(fspField.getChosenAttr());
                dkSC.setDisplayName(fspField.getColTitle());
                dkSC.setDefaultOperator(fspField.getShortDefaultOp());
                dkSC.setValidOperators(fspField.getOpArray());
                dkSC.setCriteriaPosition((short)fspField.getCriteriaOrder());
                dkSC.setDisplayPosition((short)fspField.getColPos());
                dkSC.setDisplayWidth((short)fspField.getColWidth());
                dkSC.setQueryable(fspField.getControl());
                dkSC.setDisplayable(fspField.getColPos() != 0);
                dkSC.setDefaultValues(fspField.getStringDefaultValues());
                dkSC.getPredefinedValuesI();
                Vector pvValues = new Vector();
                dkSC.removePredefinedValues();
                pvValues = fspField.getPredefinedValuesVector();
                for (int i=0; i<pvValues.size(); i++) {
                    DKPredefinedValues pv = (DKPredefinedValues)pvValues.elementAt(i);
                    dkSC.addPredefinedValues((DKPredefinedValues)pvValues.elementAt(i));
                }
            } else // text
            {
                String textEntityName = fspField.getChosenTextEntity();
                if (textEntityName.equals(strNotMapped)) {
                    dkSC.setEntityName("");
                } else {
                    dkSC.setEntityName(textEntityName);
                }
                dkSC.setType((short) 2);
                dkSC.setValue(fspField.getTextQuery());
            }
        } catch (DKException dke) {
            CsaDKExceptionHandler.handle(dke);
        } catch (Exception e) {
            CsaDKExceptionHandler.handle(e);
        }

    }

    /**
	 * finds the template field with the same name as the passed model
	 * and passes the display information to it
	 *
	 * @param fadr FeAddDisplayResultsModel holding the display information
	 */
    public void addDisplayResults(FeAddDisplayResultsModel fadr) {
        String stName = new String(fadr.getName());
        FeSearchTemplateFieldModel stplModel;
        boolean bFound = false;
        for (int i=0; i<vTemplateFields.size(); i++) {
            stplModel = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
            if (stplModel.getName().equals(stName)) {
                stplModel.addDisplayResults(fadr);
                if (stplModel.isFromDatabase()) {
                    stplModel.updated();
                }
                bFound = true;
                break;
            }
        }
    }

    /**
	 * check the templatefield objects in the vector to determine if this entity can have a text criteria added
	 *
	 * @return boolean true if a text criteria can be added
	 */
	public boolean allowText() {
		dkAbstractEntityDef entDef = getChosenEntityObj();
		if (entDef != null) {
			if (entDef.isTextSearchable())
			{
				return(true);
			}
		}
		// we have an associated text entity
		if (bHaveTextEntity) {
			// check if we already have a text criteria
			if (bHaveTextField) {
			  return(false);
			} else {
			  return(true);
			}
		}

		return(false);
	}

    /**
	 * will parametric criteria be allowed for this entity, based on the fed entity being mapped and attributes being available
	 *
	 * @return boolean true if parametric criteria may be added
	 */
	public boolean allowParametric()
	{
		setAllowableCriteria();
		return(bAllowParametric);
	}

     /**
	 * used for debugging, prints out fields to standard out.
     */
    public void debugPrint() {
        boolean first = true;
        System.out.println("Search Template Name " + stName);
        System.out.println("Desc : " + stDesc + " folder: " + getDefFolder() + " New ? " + bNew);
        System.out.println("Selected Users/Groups:");
        for (int i=0; i<vSelUsrsGrps.size(); i++) {
            System.out.println((String)vSelUsrsGrps.elementAt(i));
        }
        System.out.println("Template Fields:");
        for (int i=0; i<vTemplateFields.size(); i++) {
            ((FeSearchTemplateFieldModel)vTemplateFields.elementAt(i)).printData(first);
            first = false;
        }
        System.out.println("Deleted Fields");
    }

   /**
	 * checks every search criteria field to see which one is
	 * a text search criteria.  If one of the criteria is a text search criteria, the check returns true.
	 *
	 * @return boolean true if one of the criteria is a text search criteria.
	 */
    public boolean containsTextSearchCriteria() {
        boolean bIsText = false;
        for (int i=0; i<vTemplateFields.size(); i++) {
            FeSearchTemplateFieldModel fstf = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
            if (fstf.isText()) {
                bIsText = true;
            }
        }
        return(bIsText);
    }

    /**
	 * Loads a block of entities and text entities from the datastore and builds the entity associations.
	 *
	 * @param reqblk number of entities requested at a time
	 * @param reset true for the first block
	 */
	public void setEntities(int reqblk, boolean reset) {

		dkCollection colEnts;
		dkIterator itEnts;
		boolean anyEnts = false;									// indicates whetherany entities were found
		boolean moreData;
		try
		{	
			if (reset)
			{
				begind = 0;
				reset = true;
				boolean fedCrit = false;
				boolean textCrit = false;
				vEntities.removeAllElements();
				vTextEntities.removeAllElements();
				vEntityObjs.removeAllElements();
				ipa = 0;
				itx = 0;

				iEntity = -1;
				iTextEntity = -1;

				for (int i=0; i<vTemplateFields.size() && !(fedCrit && textCrit) ; i++) {
					FeSearchTemplateFieldModel fspField = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
					if (fspField.isParametric()) {
						if (!fedCrit) {
							stFedEntity = new String(fspField.getChosenEntity());
							fedCrit = true;
						}
					}
					if (!fspField.isParametric()) {
						if (!textCrit) {
							stTextEntity = new String(fspField.getChosenTextEntity());
							textCrit = true;
						}
					}
				}
				vEntities.removeAllElements();
				vTextEntities.removeAllElements();
				colEnts = _dsImp.listEntities(reqblk, reset);
				moreData = _dsImp.isMoreItem();
				setMoreItem(moreData);
			}
			else
			{
				colEnts = _dsImp.listEntities(reqblk, reset);
				moreData = _dsImp.isMoreItem();
				setMoreItem(moreData);
			}
			boolean aReset = false;

			dkAbstractEntityDef entDef;
			int i;
			// for editing case
			stFedEntity = stFedEntity.trim();
			if (bNew || !reset || stFedEntity.length() <= 0) {
				for (itEnts = colEnts.createIterator(); itEnts.more();) {
					anyEnts = true;
					entDef  = (DKEntityDefFed)itEnts.next();
					vEntityObjs.addElement(entDef);
					String stName = entDef.getName();
					if (entDef.getType() == 1 || entDef.getType() == 5) {
						vEntities.addElement(stName);
						if (stName.equals(stFedEntity)) {
							iEntity = ipa;
						}
						ipa++;
					} else {
						// allow non fed-searchable entities to be text entities
						vTextEntities.addElement(stName);
						if (stName.equals(stTextEntity)) {
							iTextEntity = itx;
						}
						itx++;
					}
				}
				if (vEntities.size() <= 0 && vTextEntities.size() <= 0 ) {
					return;
				}
				if (!moreData) {
					vEntities.addElement(strNotMapped);			// placeholder for an unmapped entity
					vTextEntities.addElement(strNotMapped);		// placeholder for an unmapped text entity
				}
			}
			else
			{
				vEntities.addElement(stFedEntity);
				DKEntityDefFed def = _dsImp.retrieveEntity(stFedEntity);
				vEntityObjs.addElement(def);
				iEntity = 0;
				stTextEntity = stTextEntity.trim();
				if (stTextEntity.length() > 0)
				{
					vTextEntities.addElement(stTextEntity);
					DKEntityDefFed defText = _dsImp.retrieveEntity(stTextEntity);
					vEntityObjs.addElement(defText);
					iTextEntity = 0;
				}
			}

			// get all the associations between entities and text-entities
			for (i=saveEntityInd; i<vEntities.size(); i++)
			{
				int assocInd = addAssociatedEntity((String)vEntities.elementAt(i), i);
				if (iEntity == i) { // this is the one initially selected
					iAssocEntity = assocInd;
				}
			}

			for (i=saveTextEntityInd; i<vTextEntities.size(); i++)
			{
				int assocInd = addAssociatedTextEntity((String)vTextEntities.elementAt(i), i);
				if (iTextEntity == i && assocInd != -1) { // this is the one initially selected
					iAssocEntity = assocInd;
				}
			}

			if (iAssocEntity == -1) {
				iAssocEntity = 0;
			}
			if (iEntity == -1) {
				iEntity = ((EntityAssociation)vAssocEnts.elementAt(iAssocEntity)).getIndexFed();
				if (iEntity == -1) {
					iEntity = vEntities.size() - 1;
				}
			}

			if (iTextEntity == -1) {
				iTextEntity = ((EntityAssociation)vAssocEnts.elementAt(iAssocEntity)).getIndexText();
				if (iTextEntity == -1) {
					iTextEntity = vTextEntities.size() - 1;
				}
			}
			saveEntityInd = ipa;
			saveTextEntityInd = itx;

			setAllowableCriteria();
		}
		catch (DKException dke) {
			CsaDKExceptionHandler.handle(dke);
		}
		catch (Exception e) {
			CsaDKExceptionHandler.handle(e);
		}
	}

	 /**
	 * set whether more entity data is available
	 *
	 * @param more boolean
	 */
	public void setMoreItem(boolean more) {
		_more = more;
	}
	/**
	 * return boolean if more data needed from database
	 *
	 * @return boolean
	 */
	public boolean isMoreItem() {
		return(_more);
	}

    /**
	 * Loads all searchable entities and text entities and builds the entity associations.
	 */
	private void setEntities()
    {
		dkCollection colEnts;
		dkIterator itEnts;
		boolean anyEnts = false;		// indicates whether any entities were found
		boolean fedCrit = false;
		boolean textCrit = false;
		String fedEntity = "";
		String textEntity = "";
		for (int i=0; i<vTemplateFields.size() && !fedCrit && !textCrit ; i++) {
			FeSearchTemplateFieldModel fspField = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
			if (fspField.isParametric()) {
				if (!fedCrit) {
					fedEntity = new String(fspField.getChosenEntity());
					fedCrit = true;
				}
			}
			if (!fspField.isParametric()) {
				if (!textCrit) {
					textEntity = new String(fspField.getChosenTextEntity());
					textCrit = true;
				}
			}
		}
		try {
		vEntities.removeAllElements();
		vTextEntities.removeAllElements();
		((dkAbstractDatastore)dsFed).listSearchableEntityNames();		// result not used
		colEnts = ((dkAbstractDatastore)dsFed).listSearchableEntities();

		dkAbstractEntityDef entDef;
		int i=0;
		int j=0;

		iEntity = -1;
		iTextEntity = -1;

		for (itEnts = colEnts.createIterator(); itEnts.more();) {
			anyEnts = true;
			entDef  = (DKEntityDefFed)itEnts.next();
			vEntityObjs.addElement(entDef);
			String stName = entDef.getName();
			if (entDef.getType() == 1 || entDef.getType() == 5) {
				vEntities.addElement(stName);
				if (stName.equals(fedEntity)) {
					iEntity = i;
				}
				i++;
			} else {
				// allow non fed-searchable entities to be text entities
				vTextEntities.addElement(stName);
				if (stName.equals(textEntity)) {
					iTextEntity = j;
				}
				j++;
			}
		}

		if (!anyEnts) {
			return;
		}

		vEntities.addElement(strNotMapped);		// placeholder for an unmapped entity
		vTextEntities.addElement(strNotMapped);	// placeholder for an unmapped text entity

		// get all the associations between entities and text-entities
		for (i=0; i<vEntities.size()-1; i++)
		{
			int assocInd = addAssociatedEntity((String)vEntities.elementAt(i),i);
			if (iEntity == i) { // this is the one initially selected
				iAssocEntity = assocInd;
			}
		}

		for (i=0; i<vTextEntities.size()-1; i++)
		{
			int assocInd = addAssociatedTextEntity((String)vTextEntities.elementAt(i),i);
			if (iTextEntity == i && assocInd != -1) { // this is the one initially selected
				iAssocEntity = assocInd;
			}
		}

		if (iAssocEntity == -1) {
			iAssocEntity = 0;
		}
		if (iEntity == -1) {
			iEntity = ((EntityAssociation)vAssocEnts.elementAt(iAssocEntity)).getIndexFed();
			if (iEntity == -1) {
				iEntity = vEntities.size() - 1;
			}
		}

		if (iTextEntity == -1) {
			iTextEntity = ((EntityAssociation)vAssocEnts.elementAt(iAssocEntity)).getIndexText();
			if (iTextEntity == -1) {
				iTextEntity = vTextEntities.size() - 1;
			}
		}

		setAllowableCriteria();
		}
		catch (DKException dke) {
		CsaDKExceptionHandler.handle(dke);
		}
		catch (Exception e) {
		CsaDKExceptionHandler.handle(e);
		}
	}

    /**
	 * add a fed entity to the association list
	 * It also add the text entity associated with the fed entity
	 *
	 * @param fedEntity fed entity
	 * @param fedIndex index of fed entity wrto vEntities in FeSearchTemplateModel
	 * @return int index wrto vAssocEnts that points to the EntityAssociation, -1 if not added
	 */
    private int addAssociatedEntity(String fedEntity, int fedIndex)
    {
		try
		{
			if (!isFedAssociated(fedEntity))
			{
				// get associated text entity name
				String sText = dkST.getAssocFedTextEntity(fedEntity);
				vAssocEnts.addElement(new EntityAssociation(fedIndex, getTextInt(sText), fedEntity, sText));
				int assocInd = vAssocEnts.size() - 1;
				return(assocInd);
			}
		}
		catch (DKException dke) {
		CsaDKExceptionHandler.handle(dke);
		}
		catch (Exception e) {
		CsaDKExceptionHandler.handle(e);
		}
		return(-1);
    }

    /**
	 * add a text entity to the association list
	 * It also add the fed entity associated with the text entity
	 *
	 * @param textEntity text entity
	 * @param textIndex text entity index wrto vTextEntities
	 * @return association index wrto vAssocEnts, -1 if not added
	 */
    private int addAssociatedTextEntity(String textEntity, int textIndex)
    {
		try
		{
			if (!isTextAssociated(textEntity))
			{
				// get associated entity name
				String sFed = dkST.getAssocFedEntity(textEntity);
				vAssocEnts.addElement(new EntityAssociation(getFedInt(sFed), textIndex, sFed, textEntity));
				int assocInd = vAssocEnts.size() - 1;
				return(assocInd);
			}
		}
		catch (DKException dke) {
		CsaDKExceptionHandler.handle(dke);
		}
		catch (Exception e) {
		CsaDKExceptionHandler.handle(e);
		}
		return(-1);
    }

    /**
	 * get association index based on a fed entity index
	 * determine iAssocEntity & iTextEntity
	 *
	 * @param fedIndex fed entity index
	 */
    private void setAssocEntity(int fedIndex)
    {
		for (int i=0; i<vAssocEnts.size(); i++)
		{
			if (((EntityAssociation)vAssocEnts.elementAt(i)).getIndexFed() == fedIndex)
			{
				iAssocEntity = i;
				iTextEntity = ((EntityAssociation)vAssocEnts.elementAt(i)).getIndexText();
				return;
			}
		}
		// fed entity not found
		iAssocEntity = -1;
    }

    /**
	 * get association index based on a text entity index
	 * determine iAssocEntity & iEntity
	 *
	 * @param textIndex text entity index
	 */
    private void setAssocTextEntity(int textIndex)
    {
		for (int i=0; i<vAssocEnts.size(); i++)
		{
			if (((EntityAssociation)vAssocEnts.elementAt(i)).getIndexText() == textIndex)
			{
				iAssocEntity = i;
				iEntity = ((EntityAssociation)vAssocEnts.elementAt(i)).getIndexFed();
				return;
			}
		}
		// text entity not found
		iAssocEntity = -1;
	}

    /**
	 * Get the index of a text entity from its name
	 *
	 * @param textEntity string name
	 * @return index wrto vTextEntities, -1 if not found
	 */
    private int getTextInt(String textEntity)
    {
		if (textEntity == null)	return(-1);
		for (int i=0; i<vTextEntities.size(); i++)
		{
			if (textEntity.equals((String)vTextEntities.elementAt(i)))
			{
				return(i);
			}
		}
		// text entity not found
		return(-1);
    }

    /**
	 * Get the index of a fed entity from its name
	 *
	 * @param fedEntity string name
	 * @return index wrto vEntities, -1 if not found
	 */
	private int getFedInt(String fedEntity) 
	{
		if (fedEntity == null)	return(-1);
		for (int i=0; i<vEntities.size(); i++)
		{
			if (fedEntity.equals((String)vEntities.elementAt(i)))
			{
				return(i);
			}
		}
		// fed entity not found
		return(-1);
	}

    /**
	 * returns whether there is already an association
	 * for this fed entity
	 *
	 * @param fedEntity string name
	 * @return boolean
	 */
    private boolean isFedAssociated(String fedEntity) 
    {
		for (int i=0; i<vAssocEnts.size(); i++)
		{
			if (fedEntity.equals(((EntityAssociation)vAssocEnts.elementAt(i)).getFedEntity()))
			{
				return(true);
			}
		}
		// fed entity not found
		return(false);
    }

    /**
	 * returns whether there is already an association
	 * for this text entity
	 *
	 * @param textEntity string name 
	 * @return boolean
	 */
    private boolean isTextAssociated(String textEntity) 
    {
		for (int i=0; i<vAssocEnts.size(); i++)
		{
			if (textEntity.equals(((EntityAssociation)vAssocEnts.elementAt(i)).getTextEntity()))
			{
				return(true);
			}
		}
		// text entity not found
		return(false);
    }

    /**
	 * returns fed entity status
	 *
	 * @return boolean
	 */
    public boolean isEntityMapped() 
    {
		if (vAssocEnts.size() == 0 || iAssocEntity < 0) {
			return(false);
		}
		return (((EntityAssociation)vAssocEnts.elementAt(iAssocEntity)).isEntityMapped());
    }

    /**
	 * returns text entity status
	 *
	 * @return boolean
	 */
    public boolean isTextEntityMapped() 
    {
		if (vAssocEnts.size() == 0 || iAssocEntity < 0) {
			return(false);
		}
		return (((EntityAssociation)vAssocEnts.elementAt(iAssocEntity)).isTextEntityMapped());
    }

    /**
	 * returns if fedAttr was already used
	 *
	 * @return boolean
	 */
	public boolean isFedAttrUsed(String fedAttr)
	{
		for (int i=0; i<vTemplateFields.size(); i++) {
			if (fedAttr.equals(((FeSearchTemplateFieldModel)vTemplateFields.elementAt(i)).getChosenAttr()))
			{
				return(true);
			}
		}
		return(false);
	}

    /**
	 * return whether there are any fed attributes available that are not yet used by template fields.
	 *
	 * @return boolean true if the template has no fields or at least one attribute is not used yet.
	 */
	public boolean isAttrAvailable()
	{
		if (vTemplateFields.size() == 0) {	// this is a defence against an empty template, for default folder and nothing else.
			return(true);
		}
		FeSearchTemplateFieldModel aField = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(0);
		Vector fedFields = getAttrsFromDB();
		boolean bFound = false;
		boolean bNotDuplicate = true;
		int numUsed = 0;
		for (int i = 0; i<vTemplateFields.size(); i++)
		{
			FeSearchTemplateFieldModel ftfm = (FeSearchTemplateFieldModel)(vTemplateFields.elementAt(i)) ;
			bFound = false;
			for (int j=0; j< fedFields.size() && bFound == false; j++) 
			{
				DKAttrDefFed afield = (DKAttrDefFed)fedFields.elementAt(j);
				String fm = afield.getName();
				String tf = ftfm.getChosenAttr();
				if (fm.equals(tf)) 
				{
				bFound= true;
				numUsed++;
				}
			}
		}
		if (numUsed >= fedFields.size())
		{
			return(false);
		}
	
		return(true);
	}

    /**
	 * get fed attributes of currently selected fed entity from DB
	 *
	 * @return Vector of fed attributes
	 */
	private Vector getAttrsFromDB()
	{
		dkCollection colAttrs;
		dkIterator itAttrs;
		Vector retVector = new Vector();
		try
		{
			// prevent exception when no chosen entity
			if (getChosenEntity() == null) {	// if no chosen entity, then no attributes to get
				return(retVector);
			}
			if (strNotMapped.equals(getChosenEntity())) {
				return(retVector);
			}

			colAttrs = dsFed.listEntityAttrs(getChosenEntity());
			
			for (itAttrs = colAttrs.createIterator(); itAttrs.more();) {
				DKAttrDefFed entDef  = (DKAttrDefFed)itAttrs.next();
				retVector.addElement(entDef);
			}
		}
		catch (DKException dke) {
		CsaDKExceptionHandler.handle(dke);
		}
		catch (Exception e) {
		CsaDKExceptionHandler.handle(e);
		}

		return(retVector);
	}

    /**
	 * get fed attributes of the selected fed entity that are not used by template fields yet
	 *
	 * @return Vector of fed attributes not currently used
	 */
	public Vector getAvailableAttrs()
	{
		Vector dbVec = getAttrsFromDB();
		Vector retVec = new Vector();

		attrCloneVector = (Vector) dbVec.clone();

		for(int j = 0; j < dbVec.size(); j++) {
			String attrName = ((DKAttrDefFed) dbVec.elementAt(j)).getName();

			if(!isFedAttrUsed(attrName)) {
				retVec.addElement(dbVec.elementAt(j));
			}
		}

		return retVec;
	}

	public Vector getAttrCloneVector() {
		return attrCloneVector;
	}

    /**
	 * set the available attributes on the parametric template fields
	 */
	private void setTemplateFieldAttrs()
	{
		if (vTemplateFields.size() == 0) { // prevent exception
			return;
		}

		Vector attrs = getAvailableAttrs();
		FeSearchTemplateFieldModel fsf;
		for (int i=0; i<vTemplateFields.size() ; i++)
		{
			fsf = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
			if (fsf.isParametric()) {
				fsf.setAttrs(attrs);
			}
		}
	}

    /**
	 * get text entities associated to selected fed entity
	 *
	 * @return Vector of text entities with the selected fed entity
	 */
	public Vector getAssocTextEntities()
	{
		String fedEntity = (String)vEntities.elementAt(iEntity);

		Vector assocTexts = new Vector();
		EntityAssociation assoc;
		String element;
		for (int i=0; i<vAssocEnts.size(); i++)
		{
			assoc = (EntityAssociation)vAssocEnts.elementAt(i);
			if (fedEntity.equals(assoc.getFedEntity()))
			{
				element = assoc.getTextEntity();
				assocTexts.addElement(element);
			}
		}

		// in case no associated text entity was found
		if (assocTexts.size() == 0) {
			assocTexts.addElement(strNotMapped);
		}

		return(assocTexts);
	}

    /**
	 * set associated text entity on a given text entity
	 *
	 * @param textEntity String
	 */
	public void setAssocTextEntityIndex(String textEntity)
	{
		for (int i=0; i<vTextEntities.size(); i++)
		{
			if (textEntity.equals((String) vTextEntities.elementAt(i)))
			{
				iTextEntity = i;
				setAssocTextEntity(i);
				break;
			}
		}
	}
	
    /**
	 * returns chosen fed entity
	 *
	 * @return String
	 */
	public String getChosenEntity()
	{
		if (vEntities.size() > 0) {
			String entityName = null;
			if (iEntity >= 0) {
				entityName = (String)vEntities.elementAt(iEntity);
			} else { // no fed entity selected (text only criteria)
				entityName = strNotMapped;
			}
			return(entityName);
		} else {
			return(null);
		}
	}

    /**
	 * returns chosen text entity
	 *
	 * @return String
	 */
	public String getChosenTextEntity()
	{
		if (vTextEntities.size() > 0) {
			String textEntityName = null;
			if (iTextEntity >= 0) {
				textEntityName = (String )vTextEntities.elementAt(iTextEntity);
			} else {
				textEntityName = strNotMapped; // no text entity selected (parametric criteria only)
			}
			return(textEntityName);
		} else {
			return(null);
		}
	}

    /**
	 * returns fed entity index
	 *
	 * @return int
	 */
	public int getEntityIndex()
	{
		return(iEntity);
	}

    /**
	 * returns text entity index
	 *
	 * @return int
	 */
	public int getTextEntityIndex()
	{
		return(iTextEntity);
	}

    /**
	 * returns fedEntityDef object
	 *
	 * @return DKEntityDefFed
	 */
	public DKEntityDefFed getChosenEntityObj()
	{
		String chosenEnt = getChosenEntity();
		DKEntityDefFed retObj = null;
		for (int i=0; i<vEntityObjs.size(); i++)
		{
			DKEntityDefFed fc = (DKEntityDefFed)vEntityObjs.elementAt(i);
			if (fc.getName().equals(chosenEnt))
			{
			 retObj = fc;
			 break;
			}
		}
		return(retObj);
	}

    /**
	 * if the chosen entity is text searchable, make it the associated entity of the template
	 * so that the template is associated with the same entity that was chosen.
	 */
	public void checkChosenEntitySearchable() {
		DKEntityDefFed fc = getChosenEntityObj();
		if (fc != null) {
			boolean bTextS = fc.isTextSearchable();
			if (bTextS) {
				try {
					dkST.setAssociatedEntityName(getChosenEntity());	// reset the associated entity name to the chosen entity
				} catch (Exception e) {
					CsaDKExceptionHandler.handleWithoutGUI(e);
				}
			}
		}
	}

    /**
	 * set fed entity index and
	 * get assoc index and text index
	 *
	 * @param iEntity int
	 */
	public void setEntityIndex(int iEntity)
	{
		this.iEntity = iEntity;
		setAssocEntity(iEntity);
		setAllowableCriteria();
	}

    /**
	 * set text entity index and
	 * get assoc index
	 *
	 * @param iTextEntity int
	 */
	public void setTextEntityIndex(int iTextEntity)
	{
		this.iTextEntity = iTextEntity;
		setAssocTextEntity(iTextEntity);
		setAllowableCriteria();
		printEntityAssociations();
	}

    /**
	 * get fed entity association object and
	 * check allowable criteria
	 */
	public void setAllowableCriteria()
	{
		if (vAssocEnts.size() == 0) {
			bAllowParametric = false;
			bHaveTextEntity = false;
			return;
		}
		if (iAssocEntity != -1)
		{
			EntityAssociation entAss = (EntityAssociation)vAssocEnts.elementAt(iAssocEntity);
			String fedName = entAss.getFedEntity();
			String textName = entAss.getTextEntity();
			if (!fedName.equals(strNotMapped) && isAttrAvailable())
			{
				// parametric has to check the attribute and more 
				bAllowParametric = true;
			}
			else
			{
				bAllowParametric = false;
			}
			if (textName.equals(strNotMapped))
			{
				bHaveTextEntity = false;
			} else
			{
				bHaveTextEntity = true;
			}
		}
		else
		{
			bAllowParametric = false;
			bHaveTextEntity = false;
		}
	}

    /**
	 * used to check whether any queryable or text criteria have been added
	 * to this instance of the search template.
	 *
	 * @return boolean
	 */
	public boolean anySearchableCriteria() {
		FeSearchTemplateFieldModel fcTem;
		boolean foundOne = false;
		for (int i=0; i<vTemplateFields.size(); i++) {
			fcTem = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
			if (fcTem.getControl()) {
				return(true);
			} else if (fcTem.isText()) {
				return(true);
			}
		}
		return(foundOne); 
	}

    /**
	 * return Vector of fed entities to the display list
	 *  using rqBlk to set the block size of client view
	 *
	 * @param rqBlk int
	 * @param reset boolean
	 * @return Vector of fed entities
	 */
	public Vector getEntities(int rqBlk, boolean reset) {

		Vector retVector;
		int i;
		if(reset) {

			saveind = vEntities.size();
			return(vEntities);

		} else {

			begind = saveind;

			if (!_more) {
				endind = vEntities.size();
			} else {
				if ((rqBlk + begind) > vEntities.size()) {
					endind = vEntities.size();
				} else {
					endind = (rqBlk + begind); 
				}
			} 
		
			saveind = endind;

			retVector = new Vector();

			for (i = begind; i < endind; i++ ) {
				retVector.addElement(vEntities.elementAt(i));
			}
		}
		return(retVector);
	}

    /**
	 * return Vector of all fed entities here for internal use
	 *
	 * @return Vector of all fed entities
	 */
	public Vector getEntities() {
		return(vEntities);
	}

    /**
	 * return Vector of text entities to the display list
	 *  using rqBlk to set the block size of client view
	 *
	 * @param rqBlk int
	 * @param reset boolean
	 * @return Vector of text entities
	 */
	public Vector getTextEntities(int rqBlk, boolean reset) {

		Vector retVector;
		int i;
		if(reset) {

			saveTextInd = vTextEntities.size();
			return(vTextEntities);

		} else {

			begTextInd = saveTextInd;

			if (!_more) {
				endTextInd = vTextEntities.size();
			} else {
				if ((rqBlk + begTextInd) > vTextEntities.size()) {
					endTextInd = vTextEntities.size();
				} else {
					endTextInd = (rqBlk + begTextInd); 
				}
			} 
		
			saveTextInd = endTextInd;

			retVector = new Vector();

			for (i = begTextInd; i < endTextInd; i++ ) {
				retVector.addElement(vTextEntities.elementAt(i));
			}
		}
		return(retVector);
	}

    /**
	 * return Vector of all text entities
	 *
	 * @return Vector of all text entities here
	 */
	public Vector getTextEntities() {
		return(vTextEntities);
	}

    /**
	 * observer callback: on 11 the display results are added and observers notified,
	 * on 20 observers are notified
	 */
	public void update(Observable o, Object arg)
	{
		if (arg != null) {
			if (((Integer) arg).intValue() == 11) { 
				addDisplayResults((FeAddDisplayResultsModel) o);
				setChanged();
				notifyObservers(new Integer(11));
			}

			if (((Integer) arg).intValue() == 20) { 
				setChanged();
				notifyObservers(new Integer(20));
			}
		}
	}

    /**
	 * returns criteria names in criteria order
	 *
	 * @return Vector of criteria names
	 */
	public Vector getCriteriaOrderVector() {
		return ((Vector) criteriaOrderVector.clone());
	}

    /**
	 * returns display names in display order
	 *
	 * @return Vector of display names
	 */
	public Vector getDisplayOrderVector() {
		return ((Vector) displayOrderVector.clone());
	}

    /**
	 * sets local criteria order list according to passed string array
	 *
	 * @param args Object [] of criteria order list
	 */
	public void setCriteriaOrderVector(Object[] args) {
		criteriaOrderVector.removeAllElements();

		for (int i=0; i<args.length; i++) {
			criteriaOrderVector.addElement((String)args[i]);
		}
	}

    /**
	 * sets local display order list according to passed string array
	 *
	 * @param args Object [] of display order list
	 */
	public void setDisplayOrderVector(Object[] args) {
		displayOrderVector.removeAllElements();

		for (int i=0; i<args.length; i++) {
			displayOrderVector.addElement((String)args[i]);
		}
	}

    /**
	 * gets display and criteria order, and
	 * updates the template fields accordingly
	 */
	public void updateCriteriaDisplayOrders() {
		FeSearchTemplateFieldModel fcTem = null;

		for (int i=0; i < criteriaOrderVector.size(); i++) {
			fcTem = getTemplateFieldModel((String)criteriaOrderVector.elementAt(i));
			fcTem.setCriteriaOrder(i + 1);
		}
		for (int i=0; i < displayOrderVector.size(); i++) {
			fcTem = getTemplateFieldModel((String)displayOrderVector.elementAt(i));
			fcTem.setColPos(i + 1);
		}
	} 

    /**
	 * notify all observers of this Object that it has changed
	 *
	 * @param step Integer
	 */
	public void notify(Integer step) {
		setChanged();
		notifyObservers(step);
	}

 	/**
	 * Prints out the Entity Association information and entity objects for debugging purposes
	 */
	public void printEntityAssociations() 
	{
		System.out.println("Entities :");
		for (int i=0; i<vEntities.size(); i++)
		{
			System.out.println(" "+i+" "+(String)vEntities.elementAt(i));
		}
		System.out.println("Text Entities :");
		for (int i=0; i<vTextEntities.size(); i++)
		{
			System.out.println(" "+i+" "+(String)vTextEntities.elementAt(i));
		}
		System.out.println("Associations :");
		System.out.println(EntityAssociation.strTitle);
		for (int i=0; i<vAssocEnts.size(); i++)
		{
			((EntityAssociation)vAssocEnts.elementAt(i)).printValues();
		}
		System.out.println("selected entity : "+iEntity+" selected text entity : "+iTextEntity+" selected association : "+iAssocEntity);
	}
}
