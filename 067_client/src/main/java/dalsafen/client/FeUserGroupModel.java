/*
 * Holds the editing state of one user group: its name, its description (kept in strType), its
 * member array and the users not in it. The state is written to the federated datastore's user
 * manager. The no-argument constructor marks a new group, and the name constructor marks an
 * existing one, whose data getUserGroup loads. addUserGroup and updateUserGroup write the group
 * and its members, notify observers with the group name on success, and otherwise report the error
 * against the dialog given to setDialog and return false.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

public class FeUserGroupModel extends Observable implements DKConstantFed{
    /**
     * strType is written and read as the group's description.
     */
    String				strName, strType;
    Vector				vAvailable;
    String[]			arSelected, arUsers;
    boolean				bNew				= false;
    DKDatastoreFed			dsFed;
    DKDatastoreAdminFed 	dsAdmin;
    DKUserMgmtFed			dsUser;
    FeUserGroupDialog usergroupDialog;
    
    public FeUserGroupModel() throws DKException, Exception {
        bNew = true;
        init();
    }
    
    public FeUserGroupModel(String strName) throws DKException, Exception {
        init();
        bNew=false;
        this.strName=strName;
    }
    
    void init() throws DKException, Exception {
        if(dsFed==null) {
            dsFed   = FeConnectionManager.getDatastore();
            dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed )dsFed.datastoreDef()).datastoreAdmin();
            dsUser  = (DKUserMgmtFed)dsAdmin.userManagement();
        }
    }
    
    public void getUserList() throws DKException, Exception {
        arUsers = dsUser.listUsers();
    }
    
    public boolean addUserGroup() {
        DKUserGroupDataFed data = new DKUserGroupDataFed();
        data.setUserGroupName(strName);
        data.setDescription(strType);
        
        try{
            dsUser.addUserGroup(data);
            // Members are added in a second call, after the group has been created, using the
            // current arSelected array.
            dsUser.addUsersToGroup(strName, arSelected);
            
            setChanged();
	        notifyObservers(strName);
	        return true;
        } catch(DKException dke) {
            CsaDKExceptionHandler.handle(null,usergroupDialog,dke);
            return false;
        } catch(Exception e){
            CsaDKExceptionHandler.handle(null,usergroupDialog,e);
            return false;
        }
    }
    
    public boolean updateUserGroup() {
        DKUserGroupDataFed data = new DKUserGroupDataFed();
        data.setUserGroupName(strName);
        data.setDescription(strType);
        
        try{
            // An update replaces the group: it is removed by name, re-created from strName and
            // strType, and then arSelected is added as its member list.
            dsUser.removeUserGroup(strName);
            dsUser.addUserGroup(data);
            dsUser.addUsersToGroup(strName, arSelected);
	        
            setChanged();
	        notifyObservers(strName);
	        return true;
        } catch(DKException dke) {
            CsaDKExceptionHandler.handle(null,usergroupDialog,dke);
            return false;
        } catch(Exception e){
            CsaDKExceptionHandler.handle(null,usergroupDialog,e);
            return false;
        }
    }
    
    public void getUserGroup() throws DKException, Exception {
        DKUserGroupDataFed data = dsUser.getUserGroup(strName);
        strType = data.getDescription();
        
        // A null member list is replaced below by an empty array, so the lookup loops always have
        // an array to iterate.
        arSelected = dsUser.listGroupUsers(strName);
        this.getUserList();
        vAvailable = new Vector();
        // Add users that are not in this group to vAvailable.
        // Use a hashtable to speed up the look up to find out which users are not
        // in this group.
        if (arSelected==null)
        	arSelected = new String[0];
        // The members are loaded into a hash table so each user check is a single lookup. For
        // example, members {a, b} and users {a, b, c} leave vAvailable holding only c.
        Hashtable ht = new Hashtable(arSelected.length+1);
        Integer one = new Integer(1);
        for(int i=0;i<arSelected.length;i++){
        	ht.put(arSelected[i], one);
        }
        // Every user not found among the members is added to vAvailable, in the order listUsers
        // returned them.
        for(int i=0;i<arUsers.length;i++){
	        if(ht.get(arUsers[i])==null)
	        	vAvailable.addElement(arUsers[i]);
        }
    }
    
    public void setName(String str) {
        strName=str;
    }
    
    public String getName() {
        return strName;
    }

    public void setType(String str) {
    	strType=str;
    }
    
    public String getType() {
    	return strType;
    }

    public void setAvailable(Vector v) {
        vAvailable=v;
    }
    
    public Vector getAvailable() {
        return vAvailable;
    }
    
    public void setSelected(String[] str) {
        arSelected=str;
    }
    
    public String[] getSelected() {
        return arSelected;
    }

    public void setUsers(String [] str) {
        arUsers=str;
    }
    
    public String[] getUsers() {
        return arUsers;
    }
	
	void setDialog(FeUserGroupDialog dlg){
		this.usergroupDialog = dlg;
	}
}
