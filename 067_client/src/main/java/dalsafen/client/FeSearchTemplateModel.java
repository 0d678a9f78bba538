/*
 * Edits one search template in the federated datastore. It either starts a blank template or loads
 * an existing one by name, and holds its criteria fields, access list, wildcards, default folder
 * and entity mapping in memory until storeData writes them back. Loading reads the template and
 * the full user and group list, wraps each criteria in a field model, and then derives the folder
 * list, the entity associations and each field's attribute choices from those fields. Field edits
 * keep folders and attributes in step and send Integer codes to observers. This model also relays
 * codes from the models it observes.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkUserManagement;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.mm.sdk.cs.dkAbstractDatastore;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Observers receive Integer codes after field edits, stores, failed stores and relayed events;
 * update() is the callback for models this one observes.
 */
public class FeSearchTemplateModel extends Observable implements Observer, DKConstant, DKConstantFed
//===================================================================
{
   private final static String copyright = "Sample Vendor Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Sample Vendor 1998, 1999.\nLicensed Materials - Property of Sample Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";

    /**
     * Every user name followed by every group name from the datastore, appended by
     * getUsrsGrpsFromDB once per constructor.
     */
    Vector    vAllUsrsGrps=new Vector();
    /**
     * Names that currently have access. For a loaded template it holds the template's users first,
     * then its groups. setSelUsrsGrps replaces it, and storeData walks it to grant access when it
     * creates a template.
     */
    Vector    vSelUsrsGrps=new Vector();

    /**
     * Current selection split into users and groups. Null until a template is loaded or
     * setSelUsrsGrps runs; storeData treats null as "remove everything saved".
     */
    String[] stUsers;
    String[] stGroups;
    String[] stAllUsers;
    String[] stAllGroups;
    /**
     * Copies of the users and groups the template had when it was loaded. storeData compares them
     * with stUsers and stGroups to decide which add and remove calls to make.
     */
    String[] stSavUsers;
    String[] stSavGroups;

    String stName;
    String stDesc;

    /**
     * A value of -1 means no folder; getDefFolder then returns null.
     */
    int      inDefFolder;  // position of default folder in vector (folder == field)
    String   stDefFolder = new String();  // name of default folder

    /**
     * Names of non-deleted fields in field order, rebuilt by setFoldersFromFields on every field
     * change.
     */
    Vector   vFolders = new Vector();  // list of valid folders

    /**
     * FeSearchTemplateFieldModel elements, including ones flagged deleted; most queries below skip
     * flagged ones, but some loops do not.
     */
    Vector   vTemplateFields = new Vector();

    /**
     * Names of removed criteria that already existed in the datastore; only the update path of
     * storeData deletes them.
     */
    Vector   vDeletedCriteriaNames=new Vector();

    boolean bNew;     // template will be new when model is created
    boolean bCopy;    // this is a copy of an existing search template
    boolean bControl; // search all parametric criteria

    /**
     * Handles obtained in getDK: datastore, its definition and its admin interface.
     * getUsrsGrpsFromDB needs dkAdmin, and the loading constructor needs dsDef.
     */
    DKDatastoreFed    dsFed;
    DKDatastoreDefFed dsDef;
    DKDatastoreAdminFed  dkAdmin;

    /**
     * Static, so every instance shares one template object. Each constructor assigns it, and a
     * copying store replaces it.
     */
    public static DKSearchTemplateFed dkST;

    /**
     * Defaults for a new template; the loading constructor overwrites all three, and
     * fieldsComplete requires each to be non-empty.
     */
    String stPSWildCard  = new String("%");
    String stTSSWildCard = new String("?");
    String stTSMWildCard = new String("*");

    /**
     * Holds one of the three SKIP values. The loading constructor maps server participation bits
     * 8, 16 and 32 to SKIPNEVER, SKIPALWAYS and SKIPPROMPT, and storeData maps them back.
     */
    int  inSkip;
    static int  SKIPNEVER  = 0;
    static int  SKIPALWAYS = 1;
    static int  SKIPPROMPT = 2;

    // these determine whether text and parametric criteria may be added
    // to the template
    boolean bHaveTextEntity = true;
    /**
     * True while a text field exists, which makes allowText return false. bHaveTextEntity and
     * bAllowParametric are recomputed by setAllowableCriteria.
     */
    boolean bHaveTextField = false;
    boolean bAllowParametric = true;

    short    shTemplateID;

    /**
     * Federated entity names from the datastore. Once any entity exists, strNotMapped is appended
     * as the last entry of both this list and vTextEntities.
     */
    Vector   vEntities = new Vector();
    Vector   vTextEntities = new Vector();
    /**
     * One association per federated entity not yet covered, then one per text entity not yet
     * covered; iAssocEntity indexes this list.
     */
    Vector   vAssocEnts = new Vector();  // elements are class EntityAssociation

    /**
     * Indexes of the chosen entity and text entity. They are -1 until setEntities resolves them,
     * after which they point at a real entry or at the trailing not-mapped entry.
     */
    int      iEntity;              // indexes into vEntities and vTextEntities
    int      iTextEntity;
    int      iAssocEntity;

    /**
     * Loaded from the resources when the class initialises. It is used both as a visible list
     * entry and as a sentinel compared by equals.
     */
    public static String strNotMapped = new String((String)(FeResourceManager.getString("NOT_MAPPED")));
    /**
     * The constructor compares a caught exception's message with this text to tell "template
     * missing" from other failures.
     */
    String strNotFound = new String("Dummy");  // replaced by the not-found message in ctor
    /**
     * Stays true unless the named template was absent, including when loading fails for any other
     * reason.
     */
    boolean bFound = true;

//------------------------------------------------------------------
public FeSearchTemplateModel()
//------------------------------------------------------------------
{
   // Starts a blank template with no name, description, users or fields. getDK must run before
   // getUsrsGrpsFromDB, because that method reads dkAdmin.
   bNew = true;
   bCopy = false;

   getDK();

   getUsrsGrpsFromDB();

   // New templates default to prompting.
   inSkip = SKIPPROMPT;

   shTemplateID = 0;

   iEntity = 0;
   iTextEntity = 0;

   try
   {
       // Built before setEntities, because the association lookups there ask dkST. If creation
       // fails, the error is only printed and the shared static keeps its previous object.
       dkST = new DKSearchTemplateFed(FeConnectionManager.getDatastore());
   }
   catch (Exception e)
   {
       System.out.println("FeSearchTemplateModel ctor exception creating DKSearchTemplateFed");
       e.printStackTrace();
   }

   // With no fields, no entity comes from the template, so defaults are chosen from the
   // datastore's own entity list.
   setEntities();


}

//------------------------------------------------------------------
public FeSearchTemplateModel(
      String stName,
      boolean bCopy // true if is a copy of an existing search template
      )
//------------------------------------------------------------------
{

    // Any failure lands in one of the catch blocks below; the object is still constructed, with
    // only the steps before the failure applied.
    try
    {
        getDK();

        this.bCopy = bCopy;

        // A lookup by name returns null for a missing template.
        dkST = (DKSearchTemplateFed)dsDef.getSearchTemplate(stName);
        if (dkST == null)
        {
            Object parms[] = {stName};
            strNotFound = FeResourceManager.getMessage("NOT_FOUND", parms);

            // The message is thrown so that the generic catch can recognise the missing-template
            // case by comparing message text with strNotFound.
            throw new Exception(strNotFound);
        }

        // Set only after the template is found, so a failed lookup leaves bNew at its default of
        // false.
        bNew = false;

        this.stName = stName;

        getUsrsGrpsFromDB();

       // determine users and groups in template definition

        stUsers        = dkST.listUsers();
        stGroups       = dkST.listGroups();

        // A null user list leaves stSavUsers null, which storeData treats as "nothing saved
        // before".
        if (stUsers != null)
        {
            stSavUsers     = new String[stUsers.length];

            for (int i=0; i<stUsers.length; i++)
            {
              vSelUsrsGrps.addElement(stUsers[i]);
              stSavUsers[i] = new String(stUsers[i]);
            }
        }

        if (stGroups != null)
        {
            stSavGroups    = new String[stGroups.length];
            for (int i=0; i<stGroups.length; i++)
            {
              vSelUsrsGrps.addElement(stGroups[i]);
              stSavGroups[i] = new String(stGroups[i]);
            }
        }

        // fall back to a blank description if it cannot be read
        try
        {
            stDesc = dkST.getDescription();
        }
        catch (Exception eDesc)
        {
            System.out.println(" no description");
            eDesc.printStackTrace();
            stDesc = " ";
        }

        // Only the folder name is read here; setFoldersFromFields turns it into an index once the
        // fields are loaded.
        stDefFolder = dkST.getFolderName();

        // The bits are tested in order, so the last one set wins; for example, 0x28 (8 and 32)
        // gives SKIPPROMPT. If none is set, inSkip keeps its int default of 0, which equals
        // SKIPNEVER.
        short shSP = dkST.getServerParticipation();
        if (( shSP & 8 ) == 8)
        {
            inSkip = SKIPNEVER;
        }
        if (( shSP & 0x10 ) == 16)
        {
            inSkip = SKIPALWAYS;
        }
        if (( shSP & 0x20 ) == 32)
        {
            inSkip = SKIPPROMPT;
        }

        // Bit 2 is tested after bit 1, so a value of 3 gives false, and a value with neither bit
        // leaves bControl false.
        short shPO = dkST.getParametricOp();
        if (( shPO & 1 ) == 1)
        {
            bControl = true;
        }
        if (( shPO & 2 ) == 2)
        {
            bControl = false;
        }


        stTSSWildCard = dkST.getTextSingleCharWildcard();
        stTSMWildCard =  dkST.getTextMultiCharWildcard();
        stPSWildCard  = dkST.getParmWildcard();

        dkST.listCriteria(); // result unused, called before listCriteriaNames

        String sNames[] = dkST.listCriteriaNames();
        // sNames may be null
        if (sNames != null)
        {

          for (int i=0; i<sNames.length; i++)
          {
            // Each criteria object is wrapped in a field model that keeps a reference to this
            // model.
            DKSearchCriteria dkDSC = dkST.getCriteria(sNames[i]);

           // store search template fields
            FeSearchTemplateFieldModel fstf = new FeSearchTemplateFieldModel(dkDSC,this);

            // Marking a text field here stops allowText from offering a second one.
            if (fstf.isText())
              bHaveTextField = true;

            vTemplateFields.addElement(fstf);

          }
        }

        // The order matters. Folders need the loaded fields, setEntities reads the chosen entity
        // from the fields, and setTemplateFieldAttrs needs the entity that setEntities picks.
        setFoldersFromFields();

        setEntities();
        setTemplateFieldAttrs();

    } catch (DKException e) {
        CsaDKExceptionHandler.handle(e);
    } catch (Exception e) {
        System.out.println(new StringBuffer(" ex msg ").append(e.getMessage()).toString());
        System.out.println(new StringBuffer("strNotFound ").append(strNotFound).toString());
        // Only a message exactly equal to strNotFound clears bFound; the handler is still called
        // for that case as well.
        if (e.getMessage() != null)
        {
          if (e.getMessage().equals(strNotFound))
            bFound = false; // reported by wasTemplateFound()
          else
            e.printStackTrace();
        }
        else
         e.printStackTrace();
        CsaDKExceptionHandler.handle(e);
    }
}

//------------------------------------------------------------------
private void getDK()
//------------------------------------------------------------------
{
    try {
       // Each handle comes from the previous one. If a step fails, the later handles stay null and
       // the handler is called.
       dsFed   = FeConnectionManager.getDatastore();
       dsDef   = (DKDatastoreDefFed)dsFed.datastoreDef();
       dkAdmin = (DKDatastoreAdminFed)dsDef.datastoreAdmin();
    } catch (DKException e) {
    	CsaDKExceptionHandler.handle(e);
    } catch (Exception e) {
    	CsaDKExceptionHandler.handle(e);
    }
}


//------------------------------------------------------------------
private void getUsrsGrpsFromDB()
//------------------------------------------------------------------
{

  try
  {
    // Names are appended without clearing first, users before groups. A null array from either
    // list call goes to the generic handler, and no later names are added.
    dkUserManagement um = dkAdmin.userManagement();

    stAllUsers =  um.listUsers();
    stAllGroups = um.listUserGroups();

    for (int i=0; i<stAllUsers.length; i++)
    {
      vAllUsrsGrps.addElement(stAllUsers[i]);
    }
    for (int i=0; i<stAllGroups.length; i++)
    {
      vAllUsrsGrps.addElement(stAllGroups[i]);
    }
  }catch (DKException e) {
  	CsaDKExceptionHandler.handle(e);
  }catch (Exception e) {
  	CsaDKExceptionHandler.handle(e);
  }

}

//------------------------------------------------------------------
public boolean wasTemplateFound()
//------------------------------------------------------------------
{
   // False only when the named template was missing; other loading failures still report true.
   return bFound;
}

//------------------------------------------------------------------
public void insertRowsInTable(FeTemplateFieldsTableModel ftftm)
//------------------------------------------------------------------
{
   // Builds one row per field, including fields flagged deleted, and hands all rows to the table
   // in a single insertRows call.
   Vector vRows = new Vector();

   for (int i = 0; i < vTemplateFields.size(); i++)
   {
      vRows.addElement(new FeTemplateFieldRow((FeSearchTemplateFieldModel)vTemplateFields.elementAt(i)));
   }

   ftftm.insertRows(vRows);
}

//------------------------------------------------------------------
public Vector getAllUsrsGrps()
//------------------------------------------------------------------
{
   // Returns the field itself, so callers that change the vector change this model.
   return vAllUsrsGrps;
}

//------------------------------------------------------------------
public Vector getSelUsrsGrps()
//------------------------------------------------------------------
{
   // Returns the field itself, not a copy.
   return vSelUsrsGrps;
}


//------------------------------------------------------------------
public String getName()
//------------------------------------------------------------------
{
   return stName;
}

//------------------------------------------------------------------
public String getDesc()
//-----------------------------------------------------------------
{
   return stDesc;
}


//------------------------------------------------------------------
public int getDefFolderIndex()
//------------------------------------------------------------------
{
   return inDefFolder;
}

//------------------------------------------------------------------
public boolean getControl()
//------------------------------------------------------------------
{
   return bControl;
}

//------------------------------------------------------------------
public String getParametricWildCard()
//------------------------------------------------------------------
{
   return stPSWildCard;
}

//------------------------------------------------------------------
public String getSingleTextWildCard()
//------------------------------------------------------------------
{
   return stTSSWildCard;
}

//------------------------------------------------------------------
public String getMultiTextWildCard()
//------------------------------------------------------------------
{
   return stTSMWildCard;
}

//------------------------------------------------------------------
public void setControl(boolean bControl)
//------------------------------------------------------------------
{
   this.bControl = bControl;
}


//------------------------------------------------------------------
public int getSkip()
//------------------------------------------------------------------
{
   return inSkip;
}

//------------------------------------------------------------------
public void setSkip(int inSkip)
//------------------------------------------------------------------
{
   this.inSkip = inSkip;
}



//------------------------------------------------------------------
public String getDefFolder()
//------------------------------------------------------------------
{
   // Returns null for a negative index or an empty folder list; otherwise returns the name at the
   // index. For example, with index 2 and folders A, B, C it returns C. storeData passes this
   // result to setFolderName.
   if (inDefFolder >= 0)
   {
     if (vFolders.size() > 0)
     {
       return (String)vFolders.elementAt(inDefFolder);
     }
     else // no folders defined
     {
       return null;
     }
   }
   else
   {
     return null;
   }
}


//------------------------------------------------------------------
public Vector getAllTemplateFields()
//------------------------------------------------------------------
{
   // Includes fields flagged deleted, unlike getTemplateFields.
   return vTemplateFields;
}

//------------------------------------------------------------------
public Vector getTemplateFields()
//------------------------------------------------------------------
{
   // Keeps only fields not flagged deleted, in their stored order.
   Vector vResult = new Vector();
   for (int i = 0; i < vTemplateFields.size(); i++)
   {
      FeSearchTemplateFieldModel tfm = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
      if (tfm.isDeleted() == false)
         vResult.addElement(tfm);
   }

   return vResult;
}


//------------------------------------------------------------------
public Vector getParametricFields()
//------------------------------------------------------------------
{
   // Non-deleted fields that report isParametric, in stored order.
   Vector vResult = new Vector();
   for (int i = 0; i < vTemplateFields.size(); i++)
   {
      FeSearchTemplateFieldModel tfm = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
      if (tfm.isDeleted() == false)
      {
        if (tfm.isParametric())
         vResult.addElement(tfm);
      }
   }

   return vResult;
}


//------------------------------------------------------------------
public boolean hasParametric()
//------------------------------------------------------------------
{
    // Returns at the first non-deleted parametric field; bRet is never changed, so otherwise the
    // result is false.
    boolean bRet = false;
    FeSearchTemplateFieldModel tfm = null;
    for (int i = 0; i < vTemplateFields.size(); i++)
   {
      tfm = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
      if (tfm.isDeleted() == false)
      {
         if (tfm.isParametric())
           return true;
      }
   }

   return bRet;
}


//------------------------------------------------------------------
public boolean hasTextCriteria()
//------------------------------------------------------------------
{
    // Any non-deleted field that is not parametric counts as text criteria.
    boolean bRet = false;
    FeSearchTemplateFieldModel tfm = null;
    for (int i = 0; i < vTemplateFields.size(); i++)
   {
      tfm = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
      if (tfm.isDeleted() == false)
      {
         if (tfm.isParametric() == false)
           return true;
      }
   }

   return bRet;
}

//------------------------------------------------------------------
public void setName(String newName)
//------------------------------------------------------------------
{
  stName = newName;
}

//------------------------------------------------------------------
public void setDesc(String newDesc)
//------------------------------------------------------------------
{
 // A null argument throws NullPointerException from the String constructor.
 stDesc =  new String(newDesc);
}

//------------------------------------------------------------------
public void setDefFolder(int inDefFolder)
//------------------------------------------------------------------
{
  // Only the index is stored here; storeData reads it through getDefFolder.
  this.inDefFolder = inDefFolder;
}

//------------------------------------------------------------------
public void setParametricWildCard(String nWildCard)
//------------------------------------------------------------------
{
  stPSWildCard = new String(nWildCard);
}

//------------------------------------------------------------------
public void setSingleTextWildCard(String nWildCard)
//------------------------------------------------------------------
{
  stTSSWildCard = new String(nWildCard);
}

//------------------------------------------------------------------
public void setMultiTextWildCard(String nWildCard)
//------------------------------------------------------------------
{
  stTSMWildCard = new String(nWildCard);
}


//------------------------------------------------------------------
public void setSelUsrsGrps(Vector vNewUsrsGrps)
//------------------------------------------------------------------
// vNewUsrsGrps may contain both users and groups.  Names found among all
// users are treated as users, all others as groups.
//------------------------------------------------------------------
{
  // The caller's vector is kept as it is, so later changes the caller makes to it show through
  // here.
  vSelUsrsGrps = vNewUsrsGrps;

  // divide out user and group names
  Vector vUsers = new Vector();
  Vector vGroups = new Vector();
   // A name goes to users if it equals any entry in stAllUsers; otherwise it goes to groups. For
   // example, with all users {a, b} and input [a, x, b], the result is users [a, b] and groups
   // [x]. stAllUsers must be non-null.
   for (int i=0; i<vNewUsrsGrps.size(); i++)
   {
     boolean bIsUser = false;

     for (int nT=0; nT<stAllUsers.length; nT++ )
     {
       if (stAllUsers[nT].equals((String)vNewUsrsGrps.elementAt(i)))
       {
          vUsers.addElement(vNewUsrsGrps.elementAt(i));
          bIsUser = true;
          break;
       }
     }
     if (bIsUser == false)
       vGroups.addElement(vNewUsrsGrps.elementAt(i));
   }

   stUsers = null;
   // Both arrays are non-null after this call even when empty, so storeData takes its comparison
   // branches instead of the remove-all branches.
   stUsers = new String[vUsers.size()];

   stGroups = null;
   stGroups = new String[vGroups.size()];

   for (int i=0; i< vUsers.size(); i++)
   {
       stUsers[i]  = (String)vUsers.elementAt(i);
   }
   for (int i=0; i< vGroups.size(); i++)
   {
       stGroups[i] = (String)vGroups.elementAt(i);
   }

}

//------------------------------------------------------------------
public void setTemplateFields(Vector nFields)
//------------------------------------------------------------------
{
 // Replaces the vector without rebuilding folders or attribute lists.
 vTemplateFields  = nFields;
}


//------------------------------------------------------------------
public Vector getFolders()
//------------------------------------------------------------------
{
   return vFolders;
}


//------------------------------------------------------------------
public void setFoldersFromFields()
//------------------------------------------------------------------
{
   // Rebuilds the folder list from the names of non-deleted fields and looks up stDefFolder among
   // them. inDefFolder is an index into vFolders. It falls back to 0 when the name is
   // missing but fields exist, and stays -1 when there are no fields. Example: fields A, B, C with
   // default "B" give 1. Because the index is recomputed from stDefFolder, a value set through
   // setDefFolder is replaced here.
   vFolders.removeAllElements();
   inDefFolder = -1;

   for (int i = 0; i < vTemplateFields.size(); i++)
   {
      FeSearchTemplateFieldModel sftm = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
      if (sftm.isDeleted() == false)
      {
         // When several non-deleted fields carry the default name, the last one sets the index.
         if (stDefFolder.equals(sftm.getName()))
         {
            inDefFolder = vFolders.size();
         }
         vFolders.addElement(sftm.getName());
      }
   }

   if ((inDefFolder == -1) && (vTemplateFields.size() > 0))
      inDefFolder = 0;
}


//------------------------------------------------------------------
public boolean addTemplateField(FeSearchTemplateFieldModel newField)
//------------------------------------------------------------------
{
  // Stores a fresh model built from newField, not the caller's object.
  FeSearchTemplateFieldModel nTFM = new FeSearchTemplateFieldModel(newField,this);

  boolean bValidField = true;

  // Duplicate names are checked against every field, including fields flagged deleted. A duplicate
  // returns false with no change and no notification.
  for (int i=0; i<vTemplateFields.size(); i++)
  {
     FeSearchTemplateFieldModel mTFM = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
     boolean bFound = false;

     if ( (nTFM.getName()).equals(mTFM.getName()))
     {
         return false;
     }
   }

   if (nTFM.isText())
     bHaveTextField = true; // only one text criteria can be selected
   vTemplateFields.addElement(nTFM);
   // Attributes are recomputed first so the new field's attribute is no longer offered. Folders
   // are then rebuilt, and observers receive code 18, the same code removeTemplateField sends.
   setTemplateFieldAttrs(); // check for availability of attributes

   setFoldersFromFields();

   setChanged();
   notifyObservers(new Integer(18));
   return true;

}

//------------------------------------------------------------------
public void replaceTemplateField(FeSearchTemplateFieldModel newField)
//------------------------------------------------------------------
{
  // Every field with a matching name is replaced by newField and marked updated. With no match
  // nothing is replaced, but attributes and folders are still recomputed. Unlike add and remove,
  // this method sends no notification.
  for (int i=0; i<vTemplateFields.size(); i++)
  {
     FeSearchTemplateFieldModel mTFM = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
     if ( (newField.getName()).equals(mTFM.getName()))
     {
       newField.updated(); // set this field to "updated" so it will be updated in database when requested
       vTemplateFields.setElementAt(newField,i);
     }
   }

   setTemplateFieldAttrs();
   setFoldersFromFields();

}

//------------------------------------------------------------------
public void removeTemplateField(int index)
//------------------------------------------------------------------
{
   // The index counts all fields, deleted ones included; an index out of range throws from Vector.
   FeSearchTemplateFieldModel mTFM = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(index);
   // Clearing the flag lets allowText return true again.
   if (mTFM.isText())
     bHaveTextField = false;
   if (mTFM.isNew() == false) // do not try to delete from db if it was never there
       vDeletedCriteriaNames.addElement(mTFM.getName()); // deleted in storeData()
   // The field is removed from the vector rather than flagged, so the index of every later field
   // shifts down by one.
   vTemplateFields.removeElementAt(index);
   setTemplateFieldAttrs();
   setFoldersFromFields();

   setChanged();
   notifyObservers(new Integer(18));
}


//------------------------------------------------------------------
public FeSearchTemplateFieldModel getTemplateFieldModel(String fieldName)
//------------------------------------------------------------------
{

   // Returns the first field with that name, including fields flagged deleted, or null when none
   // matches.
   for (int i = 0; i < vTemplateFields.size(); i++)
   {
      if (fieldName.equals(((FeSearchTemplateFieldModel)vTemplateFields.elementAt(i)).getName()))
         return (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
   }

   return null;
}

//------------------------------------------------------------------
public int getFieldCount()
//------------------------------------------------------------------
{
  // The count includes fields flagged deleted.
  return vTemplateFields.size();
}


//------------------------------------------------------------------
public boolean isNew()
//------------------------------------------------------------------
{
   return bNew;
}

//------------------------------------------------------------------
public boolean fieldsComplete()
//------------------------------------------------------------------
{
   // Requires at least one field, every field complete, and all three wildcards non-empty. For
   // example, two complete fields with an empty parametric wildcard give false.
   if (vTemplateFields.size() < 1)
      return false;
   else
   {
      for (int i = 0; i < vTemplateFields.size(); i++)
      {
         FeSearchTemplateFieldModel tfm = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
         if (tfm.isComplete() == false)
         {
          return false;
         }
      }
   }

   if ( stPSWildCard.length() > 0 &&
        stTSSWildCard.length() > 0 &&
        stTSMWildCard.length() > 0 )
     return true;
   else
     return false;
}

//------------------------------------------------------------------
public boolean storeData()
//------------------------------------------------------------------
{
   try
   {
      // A copy gets a fresh template object, and bCopy also routes the work to the create path, so
      // the loaded template itself is not updated.
      if (bCopy == true)
         dkST = new DKSearchTemplateFed(FeConnectionManager.getDatastore());

      // These header values are set on dkST before either path runs.
      dkST.setName(stName);
      dkST.setDescription(stDesc);
      dkST.setFolderName(getDefFolder());

      // Reverses the constructor's mapping: SKIPNEVER gives 8, SKIPALWAYS gives 16, SKIPPROMPT
      // gives 32. Any other inSkip value sets nothing.
      if (inSkip == SKIPNEVER)
      {
        dkST.setServerParticipation((short)8);
      }
      if (inSkip == SKIPALWAYS)
      {
        dkST.setServerParticipation((short)16);
      }
      if (inSkip == SKIPPROMPT)
      {
        dkST.setServerParticipation((short)32);
      }

      // True is stored as 1 and false as 2, mirroring how the loading constructor reads the value.
      if (bControl)
      {
        dkST.setParametricOp((short)1);
      }
      if (bControl == false)
      {
        dkST.setParametricOp((short)2);
      }

      dkST.setTextSingleCharWildcard(stTSSWildCard);
      dkST.setTextMultiCharWildcard(stTSMWildCard);
      dkST.setParmWildcard(stPSWildCard);

//---------------------------------------------
   if ((bNew == false) && (bCopy == false))
   {
     // Update path. The header is written first, then removed criteria are deleted, then the
     // entity name and the per-field criteria are written.
     dkST.update();

       for (int i=0; i<vDeletedCriteriaNames.size(); i++)
       {
         dkST.del((String)vDeletedCriteriaNames.elementAt(i));
       }

       // store new entity association
       dkST.setEntityName(getChosenEntity());

      // New fields are built and added. Database fields are rewritten into their existing criteria
      // object only if they were flagged updated. A field that is neither new nor from the
      // database only prints a message.
      for (int i = 0; i < vTemplateFields.size(); i++)
      {

        FeSearchTemplateFieldModel curTFM = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);

        if (curTFM.isNew())
        {
          // this template field has not yet been added to search template in db
          DKSearchCriteria mDSC = new DKSearchCriteria();
          setDKCriteria(mDSC, (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i));
          dkST.add(mDSC);

        }
        else  // template fields is in database
          if (curTFM.isFromDatabase())
          {
             if (curTFM.isUpdated())
             {
              DKSearchCriteria mDSC2 = curTFM.getDKSearchCriteria();

              setDKCriteria(mDSC2, curTFM);
              dkST.update(mDSC2);
            }
          }
          else
            System.out.println(new StringBuffer("INTERNAL ERROR: criteria ").append(curTFM.getName()).append(" has no status, cannot be stored/updated.").toString());
      }

        // store user/group access: add selected users/groups that were not
        // saved before, remove saved ones that are no longer selected

        boolean bFound= false;

        // Adds each selected user who is not in the saved list, with flag 0. For example, saved
        // [a, b] and selected [b, c] adds c here, and the later removal loop removes a.
        if (stUsers != null)
        {
          for (int i=0; i<stUsers.length; i++)
          {
            if (stSavUsers != null)
            {
              for (int j=0; j<stSavUsers.length; j++)
                  if  (stUsers[i].equals(stSavUsers[j]))
                      bFound = true;
            }

              if (bFound == false)
                dkST.addUser(stUsers[i],(short)0);

              bFound = false;
          }
        }
        else // remove all users that were saved previously
        {
          // When stUsers is null, every saved user is removed and stSavUsers is cleared, so the
          // later removal loop has nothing left to do.
          if (stSavUsers != null)
          {
             for (int i=0; i<stSavUsers.length; i++)
             {
                dkST.removeUser(stSavUsers[i]);
             }
          }

          stSavUsers = null;

        }


        bFound= false;

        // Same comparison for groups; new groups are added with flag 1.
        if (stGroups != null)
        {
          for (int i=0; i<stGroups.length; i++)
          {

            if (stSavGroups != null)
            {
              for (int j=0; j<stSavGroups.length; j++)
              {
                  if (stGroups[i].equals(stSavGroups[j]))
                      bFound = true;
              }
            }

            if (bFound == false)
            {
              dkST.addGroup(stGroups[i], (short)1);
            }

            bFound = false;
          }
        }
        else // remove all groups that were saved previously
        {
          if (stSavGroups != null)
          {
             for (int i=0; i<stSavGroups.length; i++)
             {
                dkST.removeGroup(stSavGroups[i]);
             }
          }
          stSavGroups = null;
        }



        // remove saved users that are no longer selected
        bFound= false;


        // Second pass: each saved user absent from the current selection is removed. A null
        // selection would match nothing, but that case already cleared stSavUsers above.
        if (stSavUsers != null) // usrs were saved before
        {
          for (int i=0; i<stSavUsers.length; i++)
          {
            if (stUsers != null) // usrs currently selected
            {
              for (int j=0; j<stUsers.length; j++)
              {
                  if (stUsers[j].equals(stSavUsers[i]))
                      bFound = true;
              }
            }

              if (bFound == false)
                dkST.removeUser(stSavUsers[i]);

              bFound = false;

          }
        }

        // -------------- do the same for groups -----------------------
        bFound= false;

        // Mirror of the user removal pass, for groups.
        if (stSavGroups != null)
        {
          for (int i=0; i<stSavGroups.length; i++)
          {
            if (stGroups != null)
            {
              for (int j=0; j<stGroups.length; j++)
              {
                if (stGroups[j].equals(stSavGroups[i]))
                     bFound = true;
              }
            }

            if (bFound == false)
              dkST.removeGroup(stSavGroups[i]);
            bFound = false;
          }
        }


     } // end of updating existing item
     else // is a new or copy item, need to do a createTemplate
     {
       // Create path, used for new and copied templates. A criteria object is built for every
       // field in vTemplateFields and collected on dkST, and a single add() then creates the
       // template.
       for (int i = 0; i < vTemplateFields.size(); i++)
       {
          DKSearchCriteria dkDSC = new DKSearchCriteria();

          FeSearchTemplateFieldModel tempFM =(FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
          setDKCriteria(dkDSC, (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i));

          dkST.addCriteria(dkDSC);

          // The created criteria object is kept in the field model, so a later store on the update
          // path can rewrite it through getDKSearchCriteria.
          tempFM.setDKSearchCriteria(dkDSC);

       }


       dkST.add();

       // Access is granted after the template exists. Each selected name is looked up among users
       // first, then groups; a name found in neither is skipped. On this path users are added with
       // flag 1.
       for (int i=0; i<vSelUsrsGrps.size(); i++)
       {
         String sTemp = (String)vSelUsrsGrps.elementAt(i);

         boolean bFound = false;

         if (stUsers != null)
         {
           for (int j=0; j< stUsers.length; j++)
           {
             if (sTemp.equals(stUsers[j]))
             {
                 dkST.addUser(sTemp, (short)1);
                 bFound = true;
                 break;
             }
           }
         }

         if ((bFound == false) && (stGroups != null))
         {
           for (int j=0; j< stGroups.length; j++)
           {
            if (sTemp.equals(stGroups[j]))
            {
                dkST.addGroup(sTemp, (short)1);
                bFound = true;
                break;
            }
           }
         }
       }

     } // end of is a new or copy item

//---------------------------------------------



       setChanged();
       // Code 10 is sent after a successful store, before bNew is cleared.
       notifyObservers(new Integer(10));

       // Later calls take the update path unless bCopy is still true.
       bNew = false;

       criteriaStored(); // this will set all criteria fields' isNew to false as they are created in db

   }
   catch (DKException e)
   {
	   // A datastore exception sends code 21 and returns false. The generic catch below returns
	   // false without notifying observers.
	   CsaDKExceptionHandler.handle(e);
	   setChanged();
	   notifyObservers(new Integer(21));
	   return false;
   }
   catch (Exception e)
   {
	   e.printStackTrace();
	   CsaDKExceptionHandler.handle(e);
	   return false;
   }
   return true;
}

//---------------------------------------------------------------------
public void setCopy(boolean bCopy)
//---------------------------------------------------------------------
{
  this.bCopy = bCopy;
}


//---------------------------------------------------------------------
private void criteriaStored()
//---------------------------------------------------------------------
{
   // Called only after a successful store, so each field stops counting as new.
   for (int i=0; i< vTemplateFields.size(); i++)
   {
     FeSearchTemplateFieldModel tftm = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
     tftm.storedCriteria();
   }
}


//---------------------------------------------------------------------
private void setDKCriteria(DKSearchCriteria dkDSC,
                           FeSearchTemplateFieldModel fstfm)
//---------------------------------------------------------------------
{
  try
  {
    // Parametric criteria carry entity, attribute, display and operator settings plus predefined
    // values; text criteria carry only the text entity and the query string.
    dkDSC.setName(fstfm.getName());

    if (fstfm.isParametric())
      {
        dkDSC.setEntityName(fstfm.getChosenEntity());    // object type to search

        dkDSC.setAttrName(fstfm.getChosenAttr());       // attr name to search on

        dkDSC.setDisplayName(fstfm.getColTitle());

        dkDSC.setDefaultOperator(fstfm.getShortDefaultOp());

        dkDSC.setValidOperators(fstfm.getOpArray());

        dkDSC.setCriteriaPosition((short)fstfm.getDisplayOrder());

        dkDSC.setDisplayPosition((short)fstfm.getColPos());

        dkDSC.setDisplayWidth((short)fstfm.getColWidth());

        dkDSC.setQueryable(fstfm.getControl());

        // A column position of 0 makes the criteria not displayable.
        dkDSC.setDisplayable(!(fstfm.getColPos()==0));

        dkDSC.setDefaultValues(fstfm.getStringDefaultValues());

        dkDSC.getPredefinedValuesI();

        Vector predefinedValues = new Vector();

        // remove criteria's old predefined values
        dkDSC.removePredefinedValues();

        // copy values from the search template field model...

        predefinedValues = fstfm.getPredefinedValuesVector();

        // Old predefined values are removed before the field's values are added, so storing again
        // replaces the values instead of doubling them.
        for (int k=0; k<predefinedValues.size(); k++)
        {
          DKPredefinedValues dkPV = (DKPredefinedValues)predefinedValues.elementAt(k);

          // set new values getting them from the search template field ...
          dkDSC.addPredefinedValues((DKPredefinedValues)predefinedValues.elementAt(k));
        }

   }
   else
   {
       // fstfm.isText()
       dkDSC.setEntityName(fstfm.getChosenTextEntity());    // object type to search

       // The chosen text entity and the query come from the field model; nothing about operators
       // or display is set for text.
       dkDSC.setValue(fstfm.getTextQuery());
      }
    } catch (DKException e) {
	// Errors are handled here and not rethrown, so storeData goes on with whatever settings were
	// applied.
	CsaDKExceptionHandler.handle(e);
    } catch (Exception e) {
	CsaDKExceptionHandler.handle(e);
    }


}

//------------------------------------------------------------------
public void addDisplayResults(FeAddDisplayResultsModel dispResModel)
//------------------------------------------------------------------
{
  // Finds the field by the result model's name, stopping at the first match. Only fields from the
  // database are flagged updated, because new ones are written whole on store. A missing name just
  // prints a message.
  String tempName = new String(dispResModel.getName());
  boolean bFound = false;
  for (int i=0; i<vTemplateFields.size(); i++)
  {
    FeSearchTemplateFieldModel tempModel = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
    if (tempModel.getName().equals(tempName))
    {
      tempModel.addDisplayResults(dispResModel);
      if (tempModel.isFromDatabase())
         tempModel.updated();
      bFound = true;
      break;
    }
  }
  if (bFound == false)
  {
    System.out.println(new StringBuffer("ERROR:  try to add display results to non-existent field ").append(tempName).toString());
  }
}

//------------------------------------------------------------------
public boolean allowText()
//------------------------------------------------------------------
{
  // Text criteria are offered only while a text entity is mapped and no text field exists yet.
  // Unlike allowParametric, this does not recompute the flags first.
  if ((bHaveTextEntity == true) && (bHaveTextField == false))
    return true;

  return false;
}

//------------------------------------------------------------------
public boolean allowParametric()
//------------------------------------------------------------------
{
  // Recomputes the flags on every call, which can query the datastore's attribute names through
  // isAttrAvailable.
  setAllowableCriteria();
  return bAllowParametric;
}


//---------------------------------------------------------------------
public void printEntityAssociations()
//---------------------------------------------------------------------
{
  // Writes the entity lists, the associations and the current indexes to standard output.
  System.out.println("Entities :");
  for (int i=0; i<vEntities.size(); i++)
  {
    System.out.println(" " + i + " " + (String)vEntities.elementAt(i));
  }
  System.out.println("Text Entities :");
  for (int i=0; i<vTextEntities.size(); i++)
  {
    System.out.println(" " + i + " " + (String)vTextEntities.elementAt(i));
  }
  System.out.println("Associations :");
  System.out.println(EntityAssociation.strTitle);
  for (int i=0; i<vAssocEnts.size(); i++)
  {
    ((EntityAssociation)vAssocEnts.elementAt(i)).printValues();
  }
  System.out.println("selected entity : " + iEntity
                     + " selected text entity : " + iTextEntity
                     + " selected association : " + iAssocEntity);

}

//------------------------------------------------------------------
private void setEntities()
//------------------------------------------------------------------
{
   boolean bFed = false;
   boolean bText = false;
   String associatedFedEntity = "";
   String associatedTextEntity ="";

   // get entity and textentity associations from current search
   // template, if there are any

   for (int i = 0; (i < vTemplateFields.size()) &&
        (bFed == false) && (bText == false); i++)
   {
      // The loop stops as soon as either name is found, so at most one of associatedFedEntity and
      // associatedTextEntity is taken from the fields, and only from the earliest qualifying
      // field.
      FeSearchTemplateFieldModel tfm = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
      if (tfm.isParametric())
      {
         if (bFed == false)
         {
            associatedFedEntity = new String(tfm.getChosenEntity());
            bFed = true;   // has this already been found ?
         }
      }
      else // we have text field, not parametric
      {
         if (bText == false)
         {
            associatedTextEntity = new String(tfm.getChosenTextEntity());
            bText = true;

         }
      }
   }

   try
   {
      // Both name lists are cleared so that repeated calls rebuild them from the datastore.
      vEntities.removeAllElements();
      vTextEntities.removeAllElements();

      ((dkAbstractDatastore)dsFed).listSearchableEntityNames();

      // Entities of type 1 go to vEntities and every other type to vTextEntities. When a name
      // matches the one taken from the fields, its position in the relevant list becomes the
      // chosen index.
      dkIterator iter = ((dkAbstractDatastore)dsFed).listSearchableEntities().createIterator();
      iEntity = -1;
      iTextEntity = -1;

      int iFed = 0;
      int iText = 0;

      boolean bAnySynchPoints = false;

      while (iter.more())
      {
        bAnySynchPoints = true;

        DKEntityDefFed entityTempFed = (DKEntityDefFed)iter.next();
        String sTemp = entityTempFed.getName();
        switch (entityTempFed.getType())
        {
        case (short)1 :
          // federated entity
          vEntities.addElement(sTemp);

          if (sTemp.equals(associatedFedEntity))
            iEntity = iFed;

          iFed++;

          break;

        default :
          vTextEntities.addElement(sTemp);

          if (sTemp.equals(associatedTextEntity))
            iTextEntity = iText;
          iText++;
        }
      }

      // With no searchable entities, the method returns before the not-mapped entries and
      // setAllowableCriteria, so the allow flags keep their earlier values.
      if (bAnySynchPoints == false)
      {
          return;
      }

      // add (not mapped) entries, then populate vAssocEnts

      vEntities.addElement(strNotMapped);
      // The sentinel sits at index size()-1 of each list, and the loops below stop just before it.
      vTextEntities.addElement(strNotMapped);

      // Each federated entity not already covered gets an association. The returned j is its
      // position in vAssocEnts, or -1 when it was already covered, and it becomes the chosen
      // association when that entity is the chosen one.
      for (int i=0; i<vEntities.size()-1; i++ )
      {
         int j = addAssociatedEntity((String)vEntities.elementAt(i), i);

         if (iEntity == i)
            iAssocEntity = j;
      }

      // Text entities already covered through a federated association return -1 and do not move
      // iAssocEntity.
      for (int i=0; i<vTextEntities.size()-1; i++ )
      {
         int j = addAssociatedTextEntity((String)vTextEntities.elementAt(i), i);

         if ((iTextEntity == i) && (j != -1))
            iAssocEntity = j;
      }

      // set Entity and textEntity members to indices into vEntities and vTextEntities
      // from associations that are in place

      if (iAssocEntity == -1)       // fall back to the first association
         iAssocEntity = 0;


      // association on entity side
      if (iEntity == -1)
      {
         // Fills the unresolved side from the chosen association. For example, with vEntities [A,
         // B, NM] and B's association having no text entity, iTextEntity becomes
         // vTextEntities.size()-1, the not-mapped entry.
         iEntity = ((EntityAssociation)(vAssocEnts.elementAt(iAssocEntity))).getIndexFed();
         if (iEntity == -1)
            iEntity = vEntities.size() - 1;  // set to (not mapped) entity
      }

      // association on text_entity side
      if (iTextEntity == -1)
      {
         iTextEntity = ((EntityAssociation)(vAssocEnts.elementAt(iAssocEntity))).getIndexText();
         if (iTextEntity == -1)
            iTextEntity = vTextEntities.size() - 1;  // set to (not mapped) entity
      }



      // With the indexes settled, decides whether text and parametric criteria may be added.
      setAllowableCriteria();

    } catch (DKException e) {
	CsaDKExceptionHandler.handle(e);
   } catch (Exception e) {
	CsaDKExceptionHandler.handle(e);
   }
}


//------------------------------------------------------------------
private int addAssociatedEntity(String e, int i)
//------------------------------------------------------------------
{
   // Asks the template which text entity belongs to e. getTextInt gives -1 when there is none or
   // the name is not listed. Returns the new association's index, or -1 when e is already covered
   // or a call fails.
   try
   {
      if (isFedAssociated(e) == false)
      {
         String sText = dkST.getAssocFedTextEntity(e);

         vAssocEnts.addElement(new EntityAssociation(
                           i, getTextInt(sText),
                           e, sText));
         return vAssocEnts.size() - 1;
      }
   } catch (DKException ex) {
	CsaDKExceptionHandler.handle(ex);
   } catch (Exception ex) {
	CsaDKExceptionHandler.handle(ex);
   }

   return -1;
}

//------------------------------------------------------------------
private int addAssociatedTextEntity(String e, int i)
//------------------------------------------------------------------
{
   // Mirror of addAssociatedEntity for the text side; the federated index comes from getFedInt.
   try
   {
      if (isTextAssociated(e) == false)
      {

         String sFed = dkST.getAssocFedEntity(e);

         vAssocEnts.addElement(new EntityAssociation(
                           getFedInt(sFed), i,
                           sFed, e));
         return vAssocEnts.size() - 1;
      }
   } catch (DKException ex) {
	CsaDKExceptionHandler.handle(ex);
   } catch (Exception ex) {
	CsaDKExceptionHandler.handle(ex);
   }

   return -1;

}

//------------------------------------------------------------------
private void setAssocEntity(int newIEnt)
//------------------------------------------------------------------
{
   // Uses the first association whose federated index matches and takes its text index, which may
   // be -1. With no match, iAssocEntity becomes -1, and setAllowableCriteria then turns off both
   // kinds of criteria.
   for (int i = 0; i < vAssocEnts.size(); i++)
   {
      if (((EntityAssociation)vAssocEnts.elementAt(i)).getIndexFed() == newIEnt)
      {
         iAssocEntity = i;
         iTextEntity = ((EntityAssociation)vAssocEnts.elementAt(i)).getIndexText();
         return;
      }
   }
   iAssocEntity = -1;
}

//------------------------------------------------------------------
private void setAssocTextEntity(int newITEnt)
//------------------------------------------------------------------
{
   // Mirror of setAssocEntity, keyed on the text index and setting iEntity.
   for (int i = 0; i < vAssocEnts.size(); i++)
   {
      if (((EntityAssociation)vAssocEnts.elementAt(i)).getIndexText() == newITEnt)
      {
         iAssocEntity = i;
         iEntity = ((EntityAssociation)vAssocEnts.elementAt(i)).getIndexFed();
         return;
      }
   }
   iAssocEntity = -1;
}


//------------------------------------------------------------------
private int getTextInt(String tName)
//------------------------------------------------------------------
{
   // Linear search that includes the sentinel, so the not-mapped name maps to the last index; null
   // or unknown names give -1.
   if (tName == null)
      return -1;

   for (int i=0; i<vTextEntities.size(); i++)
   {
      if (tName.equals((String)(vTextEntities.elementAt(i))))
         return i;
   }

   return -1;
}

//------------------------------------------------------------------
private int getFedInt(String fName)
//------------------------------------------------------------------
{
   // Same search over vEntities.
   if (fName == null)
      return -1;

   for (int i=0; i<vEntities.size(); i++)
   {
      if (fName.equals((String)(vEntities.elementAt(i))))
         return i;
   }

   return -1;
}

//------------------------------------------------------------------
private boolean isFedAssociated(String e)
//------------------------------------------------------------------
{
    // True if any association already names e on its federated side.
    for (int i=0; i<vAssocEnts.size(); i++)
    {
       if (e.equals(((EntityAssociation)(vAssocEnts.elementAt(i))).getFedEntity()))
          return true;
    }

   return false;
}

//------------------------------------------------------------------
private boolean isTextAssociated(String e)
//------------------------------------------------------------------
{
    // True if any association already names e on its text side.
    for (int i=0; i<vAssocEnts.size(); i++)
    {
       if (e.equals(((EntityAssociation)(vAssocEnts.elementAt(i))).getTextEntity()))
          return true;
    }

   return false;
}

//------------------------------------------------------------------
public boolean isEntityMapped()
//------------------------------------------------------------------
{
  // Delegates to the chosen association, so iAssocEntity must be a valid index whenever the list
  // is non-empty.
  if (vAssocEnts.size() == 0)
     return false;

  return ((EntityAssociation)vAssocEnts.elementAt(iAssocEntity)).isEntityMapped();
}

//------------------------------------------------------------------
public boolean isTextEntityMapped()
//------------------------------------------------------------------
{
  if (vAssocEnts.size() == 0)
     return false;

  return ((EntityAssociation)vAssocEnts.elementAt(iAssocEntity)).isTextEntityMapped();
}


//------------------------------------------------------------------
public boolean isFedAttrUsed(String sAttr)
//------------------------------------------------------------------
{

  // Every field is checked, including deleted and text fields.
  for (int i=0; i<vTemplateFields.size(); i++)
  {
    FeSearchTemplateFieldModel tempTFM = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
    if (sAttr.equals(tempTFM.getChosenAttr()))
    {
      return true;
    }
  }
  return false;
}


//------------------------------------------------------------------
public boolean isAttrAvailable()
//------------------------------------------------------------------
{
  // true while some attribute of the chosen entity is not used by a field
  if (vTemplateFields.size() == 0)
    return true;

  FeSearchTemplateFieldModel tempMod  = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(0);
  Vector vAttrs = getAttrsFromDB();
  boolean bRet = false;
  boolean bFound = false;

  int i;  // template field indices
  int j;  // counting number of matches
  int k;  // attrs from db indices

  i = 0;
  j = 0;

  // Counts fields whose chosen attribute appears in the datastore list, counting each field at
  // most once. For example, with attributes [x, y, z] and fields on x and y, j is 2, which is less
  // than 3, so the result is true. Two fields both on x would also give j = 2.
  while (i<vTemplateFields.size())
  {
    FeSearchTemplateFieldModel tempFM = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);

    k = 0;
    while (   (k<vAttrs.size())
           && (bFound == false) )
    {
      if (((String)vAttrs.elementAt(k)).equals(tempFM.getChosenAttr()))
      {
          bFound = true;
          j++;
      }
      k++;
    }
   i++;
   bFound = false;
  }

  if ( j < vAttrs.size())
  {
    // some attributes are not used yet
    bRet = true;
  }

  return bRet;
}


//------------------------------------------------------------------
private Vector  getAttrsFromDB()
//------------------------------------------------------------------
{
    // Returns an empty list when no entity is chosen, when the chosen entity is the not-mapped
    // sentinel, or when the lookup fails.
    Vector vAttrs = new Vector();

    try
    {

    if (getChosenEntity() == null)
      return vAttrs;

      String sEntity = getChosenEntity();
      if (strNotMapped.equals(sEntity))
          return vAttrs;

      String[] sNames;
      sNames = dsFed.listEntityAttrNames(sEntity);

      if (sNames.length > 0)
      {
        // put into vector of strings
          for (int i=0; i<sNames.length; i++)
          {
            vAttrs.addElement(sNames[i]);
          }
        return vAttrs;
      }
      else
        System.out.println("no attrs found");
   } catch (DKException e) {
	CsaDKExceptionHandler.handle(e);
   } catch (Exception e) {
	CsaDKExceptionHandler.handle(e);
   }
   return vAttrs;
}


//------------------------------------------------------------------
public Vector getAvailableAttrs()
//------------------------------------------------------------------
{
  // Datastore attributes of the chosen entity that no field uses, in datastore order.
  Vector vRet = new Vector();
  Vector vDB = getAttrsFromDB();

  for (int i=0; i<vDB.size(); i++)
  {
    if (isFedAttrUsed((String)vDB.elementAt(i)) == false)
        vRet.addElement((String)vDB.elementAt(i));
  }
  return vRet;
}


//------------------------------------------------------------------
private void setTemplateFieldAttrs()
//------------------------------------------------------------------
{
  // With no fields this does nothing. Otherwise every parametric field receives the same vector
  // instance.
  if (vTemplateFields.size() == 0)
    return;

  Vector vAttrs = getAvailableAttrs();

  for (int i=0; i<vTemplateFields.size(); i++)
  {
    FeSearchTemplateFieldModel tempModel = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
    if (tempModel.isParametric())
      tempModel.setAttrs(vAttrs);
  }
}


//------------------------------------------------------------------
public String getChosenEntity() 
//------------------------------------------------------------------
{
  // Returns null while the entity list is empty, and the sentinel when the index is negative.
  if (vEntities.size() > 0)
  {
          if (iEntity >= 0)
              return (String)vEntities.elementAt(iEntity);
          else
              return strNotMapped;
  }
  else
     return null;
}

//------------------------------------------------------------------
public String getChosenTextEntity()
//------------------------------------------------------------------
{
  // Same rules for the text entity list.
  if (vTextEntities.size() > 0)
  {
         if (iTextEntity >= 0)
              return (String)vTextEntities.elementAt(iTextEntity);
          else
            return strNotMapped;
  }
  else
      return null;
}

//------------------------------------------------------------------
public int getEntityIndex()
//------------------------------------------------------------------
{
  return iEntity;
}

//------------------------------------------------------------------
public int getTextEntityIndex()
//------------------------------------------------------------------
{
  return iTextEntity;
}

//------------------------------------------------------------------
public void setEntityIndex(int i)
//------------------------------------------------------------------
{
  // The chosen index is stored first; the association lookup may then overwrite iTextEntity and
  // iAssocEntity.
  iEntity = i;
  setAssocEntity(i); // this sets iTextEntity and iAssocEntity from the
                     // matching association

  setAllowableCriteria();
}

//------------------------------------------------------------------
public void setTextEntityIndex(int i)
//------------------------------------------------------------------
{
  // Mirror of setEntityIndex for the text side.
  iTextEntity = i;
  setAssocTextEntity(i); // sets iEntity

  setAllowableCriteria();
}


//------------------------------------------------------------------
public void setAllowableCriteria()
//------------------------------------------------------------------
{
  // we can check if there are any entity associations
  if ((vAssocEnts.size() == 0) || (iAssocEntity < 0))
  {
    // With no association chosen, neither kind of criteria may be added.
    bAllowParametric = false;
    bHaveTextEntity = false;
    return;
  }

  // get entity attached to current association
  EntityAssociation ea = (EntityAssociation)vAssocEnts.elementAt(iAssocEntity);
  // Parametric criteria need a mapped federated side and at least one unused attribute; the text
  // flag depends only on the text side.
  String sFed = ea.getFedEntity();
  String sText = ea.getTextEntity();


  if (   sFed.equals(strNotMapped)
           || (isAttrAvailable() == false) )
  {
      bAllowParametric =  false;
  }
  else
  {
      bAllowParametric =  true;
  }

  if (sText.equals(strNotMapped))
     bHaveTextEntity = false;
  else
     bHaveTextEntity = true;
}


//------------------------------------------------------------------
public boolean anySearchableCriteria()
//------------------------------------------------------------------
{
  // is there a criteria field that is "free text"
  // or a queryable parametric field
  for (int i=0; i<vTemplateFields.size(); i++)
  {
    // A queryable field or any text field counts, including fields flagged deleted.
    FeSearchTemplateFieldModel tempModel = (FeSearchTemplateFieldModel)vTemplateFields.elementAt(i);
    if (tempModel.getControl() == true)
       return true;
    if (tempModel.isText() == true)
      return true;
  }
  return false;
}

//------------------------------------------------------------------
public Vector getEntities()
//------------------------------------------------------------------
{
   return vEntities;
}

//------------------------------------------------------------------
public Vector getTextEntities()
//------------------------------------------------------------------
{
   return vTextEntities;
}

//------------------------------------------------------------------
public Vector getAssocTextEntities()
//------------------------------------------------------------------
{
  // return vector of strings containing text entities associated
  // with the currently selected fed entity
  String sFedEnt = (String)vEntities.elementAt(iEntity);

  // iEntity must index vEntities. Collects the text side of every association for the chosen
  // federated entity; with none found, the result holds only the not-mapped name.
  Vector vRet = new Vector();

  for (int i=0; i<vAssocEnts.size(); i++)
  {
     EntityAssociation ea2 = (EntityAssociation)vAssocEnts.elementAt(i);

     if (sFedEnt.equals(ea2.getFedEntity()))
        vRet.addElement(ea2.getTextEntity());
  }

   if (vRet.size() == 0)
      vRet.addElement(FeSearchTemplateModel.strNotMapped);

  return vRet;
}

//------------------------------------------------------------------
public void setAssocTextEntityIndex(String sText)
//------------------------------------------------------------------
{
  // receives name of chosen text entity
  for (int i=0; i<vTextEntities.size(); i++)
  {
     // An unknown name leaves every index unchanged.
     if (sText.equals((String)vTextEntities.elementAt(i)))
     {
        iTextEntity = i;
        setAssocTextEntity(i);
        return;
     }
  }
}


//------------------------------------------------------------------
public void update(Observable o, Object arg)
//------------------------------------------------------------------
{
  // Code 11 expects o to be the display-results model: its results are added to the matching
  // field, then 11 is relayed. Code 20 is relayed unchanged, and other codes are ignored. A
  // non-Integer argument throws ClassCastException.
  if (arg != null)
  {
    if (((Integer)arg).intValue() == 11)
    {
       addDisplayResults((FeAddDisplayResultsModel)o);
       setChanged();
       notifyObservers(new Integer(11));
    }
    if (((Integer)arg).intValue() == 20)
    {
      setChanged();
      notifyObservers(new Integer(20));
    }
  }
  else
   System.out.println("FeSearchTemplateModel was notified, but no arg in update, nothing to do");
}

//------------------------------------------------------------------
public void notify(Integer arg)
//------------------------------------------------------------------
{
   // Lets other classes send any code to this model's observers.
   setChanged();
   notifyObservers(arg);
}

}
