package dalsafen.client;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

/**
 * This class represents the FeFedTextEntityListModel.
 * It is used by the FeFedTextEntityNodeObject
 * and Fed Text Entity dialogs for storing
 * federated text entity definitons.
 * FedTextEntityModels that are created in the Fed Text Entity
 * Definition dialogs are added to this model when creation
 * is successful.
 */
public class FeFedTextEntityListModel
  extends FeModelBase
  implements FeConstants, DKConstantFed
{
  private static final String copyright =
   "IBM Enterprise Information Portal for "+
   "Multiplatforms V6.1 (program number 5648-D03)\n"+
   "(c) Copyright IBM Corp. 1998, 1999.\n"+
   "Licensed Materials - Property of IBM\n"+
   "All Rights Reserved.\n"+
   "US Government Users Restricted Rights -\n"+
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
   "Contract with IBM Corporation";
	Vector entities;
	Hashtable cache;

	/**
	 * constructor - create FeFedTextEntityListModel.
	 */
	public FeFedTextEntityListModel()
	{
		entities = new Vector();
		cache = new Hashtable();
	}

	/**
	 * addEntity : theName
	 * add an entity for use by the FedTextEntityObjects
	 */
	public void addEntity(String theName)
	{
		// There is no duplicate check, so adding a name that is already present lists it twice.
		entities.addElement(theName);
    setChanged();
	    // Observers get Integer 0 here and from getEntityList, but no argument from changed().
	    notifyObservers(new Integer(0));
	}

	/**
	 * serverAction
	 *
	 */
	public void serverAction()
	{
	}

	/**
	 * getEntities - string array
	 *
	 * returns an array of strings that contains the
	 * text entity names stored in the model
	 */
	public String[] getEntities()
	{
		// Returns a new array, so changing it does not change the model.
		String[] theStrings = new String[entities.size()];

		for(int i=0;i<theStrings.length;i++)
			theStrings[i] = (String)entities.elementAt(i);

		return theStrings;
	}
	/**
	 * changed
	 *
	 * This method is responsible for notifying
	 * an observer that a change has occured.
	 */
	public void changed()
	{
		setChanged();
		notifyObservers();
	}

	/**
	 * getEntityList
	 *
	 * This method is responsible for create a list of
	 * federated text entitys from the datastore.
	 */
  public String[] getEntityList() throws DKException, Exception
  {

    // The datastore is read before the list is cleared, so a failing call leaves the current names
    // in place.
    DKDatastoreDefFed _dsDef = FeConnectionManager.getDatastoreDefFed();
    String[] s = _dsDef.listTextEntityNames();
    // The list is replaced, not merged. Names are trimmed, e.g. "ENT1  " becomes "ENT1".
    entities.removeAllElements();

    for (int i = 0; i < s.length; i++){
      entities.addElement(s[i].trim());
    }

    setChanged();
    notifyObservers(new Integer(0));
    return getEntities();
  }

}
