package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PWorkFlowServiceExtDL;

import java.io.Serializable;

/**
 * A workflow service.
 */
public class DKWorkFlowServiceDL implements dkWorkFlowService,DKConstantDL,
	DKMessageIdDL, Serializable
{
	//constructor
	public DKWorkFlowServiceDL(dkDatastore ds) throws DKException
	{
		// Every delegating method below reads this reference, and nothing here checks it for null.
		_ds = ds;
	}

	/**
	 Sets the dkDatastore object associated with this Workflow Service.
 	 One Workflow Service may be associated to only one Datastore object
 	 at a time.
 	 <p>
	*/
	public void setDatastore(dkDatastore ds) { _ds = ds; }

	/**
 	 Returns the persistent dkDatastore object associated with this
 	 Workflow Service. One Workflow Service may be associated to only
 	 one Datastore object at a time.
 	 <p>
 	 *
	*/
	public dkDatastore getDatastore()        { return _ds; }

	// connect
	public void connect(java.lang.String uid, java.lang.String pswd,
                        java.lang.String app1, java.lang.String app2)
		throws com.ibm.mm.sdk.common.DKException
	{
	}
	// disconnect
	public void disconnect()
		throws com.ibm.mm.sdk.common.DKException
	{
	}
	// workflowServiceType
	public java.lang.String workflowServiceType()
		throws java.lang.Exception
	{
		// Always the fixed type string, since nothing in this class reassigns it.
		return _dstype;
	}
	// datastoreName
	public java.lang.String workflowServiceName()
		throws java.lang.Exception
	{
		// Name, user and connection state all come from the datastore, not from a separate
		// workflow connection.
		return _ds.datastoreName();
	}
	// userName
	public java.lang.String userName()
		throws java.lang.Exception {
		return _ds.userName();
	}
	// connection Status on Workflow Service, following behavior will come from
	// connection on datastore
	public boolean isConnected()
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException
	{
		return _ds.isConnected();
	}
	public DKHandle connection()
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException
	{
		return _ds.connection();
	}
	// Work Flow support
	// start Work Flow
	public void startWorkFlowItem(java.lang.String pid,
		java.lang.String workflowTemplate,
		java.lang.String workbasket,
		boolean lock, int attr)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {

	    ((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).
			startWorkFlowItem(pid, workflowTemplate, workbasket, lock, attr);
	}

	// change Work Flow
	public void changeWorkFlowItem(java.lang.String pid,
                                   java.lang.String workflowTemplate)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {

		((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).
			changeWorkFlowItem(pid, workflowTemplate);
	}

	// remove Work Flow
	public void removeWorkFlowItem(java.lang.String pid)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {

		((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).
			removeWorkFlowItem(pid);
	}

	// complete Work Flow
	public void completeWorkFlowItem(java.lang.String pid)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {

		((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).
			completeWorkFlowItem(pid);
	}

	// route Work Flow
	public void routeWipItem(java.lang.String pid,
		java.lang.String workbasket,
		boolean lock, int attr)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {

		((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).
			routeWipItem(pid, workbasket, lock, attr);
	}

	// get the next workbasket ID
	public java.lang.String getNextWorkBasketID(java.lang.String pid)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {

	   java.lang.String nextbasketId="";

	  // The extension is looked up by name on every call, so replacing it on the datastore takes
	  // effect on the next call.
	  return ((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).
		getNextWorkBasketID(pid);
    }


	// get the next workbasket
	public DKWorkBasketDL getNextWorkBasket(java.lang.String pid)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {

	   DKWorkBasketDL nextbasket=null;

	  // Captured before the call because the extension receives this service and may reassign its
	  // datastore during the call.
	  dkDatastore ds=_ds;
	  nextbasket=((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).getNextWorkBasket(this,pid);
	  // A null result from the extension fails here with NullPointerException. The basket is bound
	  // to the datastore held before the call.
	  nextbasket.setDatastore(ds);
	  setDatastore(ds);       // restore the _ds
	  return nextbasket;
		
    }


	public int 		getWorkBasketItemPriority(java.lang.String wb)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {

		 int ret = 0;
		return ((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).
			getWorkBasketItemPriority(wb);
	}


	// sets a work basket item priority
	public void setWorkBasketItemPriority(java.lang.String pid, int attr)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {
        ((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).
			    setWorkBasketItemPriority(pid, attr);
	}

	// Get a list of WorkFlow ID from the Work Flow Service
	public dkCollection listWorkFlowIDs()
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {
		dkCollection dsc=null;

		dsc =((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).listWorkFlowIDs();


        return dsc;
	}

	// Get a list of WorkFlows from the Work Flow Service
	public dkCollection listWorkFlows()
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {
		DKSequentialCollection dsc=null;
       DKSequentialCollection dscc=null;
       dkCollection dscID=null;

	   DKWorkFlowDL workflow=null;
	   Object h= null;

	  	// The ID list must be a DKSequentialCollection, otherwise this cast throws
	  	// ClassCastException.
	  	dscID=(DKSequentialCollection)listWorkFlowIDs();

      // A null ID list makes the method return null, not an empty collection.
      if (dscID != null)
      {
         dkIterator di = dscID.createIterator();
		 dscc = new DKSequentialCollection();
         Object obj = null;
         String id="";

         while(di.more())
         {
            // Each element must be a String ID. An element of any other type throws
            // ClassCastException.
            id= (String)di.next();
      		workflow=new DKWorkFlowDL(this,id);
			// Each workflow gets the service's current datastore, so it works without a separate
			// setDatastore call.
			workflow.setDatastore(_ds);
            dscc.addElement(workflow);
          }

      }

       dsc=dscc;

       return dsc;
	}

	// Get a list of WorkBasket ID from the Work Flow Service
	public dkCollection listWorkBasketIDs()
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {
        dkCollection dsc=null;

     	dsc =((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).listWorkBasketIDs();

        return dsc;
	}

	public dkCollection listWorkBaskets()
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {
		DKSequentialCollection dsc=null;
       DKSequentialCollection dscc=null;
       dkCollection dscID=null;

	   DKWorkBasketDL workbasket=null;
	   Object h= null;

	  	// Follows the same rules as listWorkFlows: a sequential ID collection, String elements,
	  	// and null when no list is returned.
	  	dscID=(DKSequentialCollection)listWorkBasketIDs();

      if (dscID != null)
      {
         dkIterator di = dscID.createIterator();
		 dscc = new DKSequentialCollection();
         Object obj = null;
         String id="";

         while(di.more())
         {
            id= (String)di.next();
      		workbasket=new DKWorkBasketDL(this,id);
			workbasket.setDatastore(_ds);
            dscc.addElement(workbasket);
          }

      }

       dsc=dscc;

       return dsc;
	}


	// determine if the id is a WorkFlow ID or WorkBasket ID
	public int itemIDType(java.lang.String pid)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {

		int ret = 0;
		ret = ((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).
			itemIDType(pid);
		return ret;

	}


	public DKWorkManagementInfoDL workManagementInfo(java.lang.String pid)
		throws java.lang.Exception, com.ibm.mm.sdk.common.DKException {
		DKWorkManagementInfoDL workmgmtinfo = null;

		workmgmtinfo = ((PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL")).
		  workManagementInfo(pid);
		return workmgmtinfo;
	}



  /**
   * Transient, so a deserialized service has a null datastore and every delegating call throws
   * NullPointerException until setDatastore is called again.
   */
  private transient dkDatastore _ds;
  private String      _dstype = "WFDL";

  private static final String copyright =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8 "+
    " (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - "+
    "Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule "+
    "Contract with IBM Corp.\n\n";
}
