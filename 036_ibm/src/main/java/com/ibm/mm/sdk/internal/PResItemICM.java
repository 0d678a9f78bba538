/*
 * Declares the operations an extension supplies for a resource item held in a DKLobICM. These
 * cover creating the item; updating its data, attributes or links; preparing a changeSMS; and
 * retrieving its replicas. Creation and update each have a prepare method and a second method that
 * take the same resitem and jmode. The update pair also passes an is_stream flag. Every method
 * except clearStateAfterUpdate declares Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.dkExtension;

public interface PResItemICM extends dkExtension {
	   
   /*******************************************************************
	* prepare create
 	******************************************************************/
   public void prepareCreateResItem(DKLobICM resitem, int jmode,
				    boolean is_part)
		throws DKException, Exception;

   public void createResItem(DKLobICM resitem, int jmode) 
		throws DKException, Exception;
	/*******************************************************************
	* prepare update
 	*******************************************************************/
   public boolean isAttrsChanged(DKLobICM resitem) throws Exception;

   public void updateLinks(DKLobICM resitem) throws Exception;

   /**
    * Update preparation returns an int, whereas create preparation returns nothing. It also takes
    * three flags, is_part, is_attr_only and is_stream, where create takes only is_part.
    */
   public int prepareUpdateResItem(DKLobICM resitem, int jmode, 
			boolean is_part, boolean is_attr_only,
			boolean is_stream)
		throws DKException, Exception;

   public void updateResItem(DKLobICM resitem, int jmode, boolean is_stream) 
		throws DKException, Exception; 
   
   /**
    * Three boolean properties follow, each read by a getter here and written by the matching
    * setter below. clearStateAfterUpdate, declared after them, is the only method here that
    * declares no exception.
    */
   public boolean getUpdateOnLSToCreateNewVersion()
		throws DKException, Exception;
   public boolean getUpdateOnRMWithReplaceOrder() 
		throws DKException, Exception;
   public boolean getUpdateOnRMWithStoreOrder()
		throws DKException, Exception;

   public void setUpdateOnLSToCreateNewVersion(boolean updateOnLS)
		throws DKException, Exception;
   public void setUpdateOnRMWithReplaceOrder(boolean replace_on_rm)
		throws DKException, Exception;
   public void setUpdateOnRMWithStoreOrder(boolean create_on_rm)
		throws DKException, Exception;

   public void clearStateAfterUpdate();
   
   public void updateObjectData (DKLobICM obj, int jmode, boolean is_stream) 
		 throws  DKException, Exception ;

	/*******************************************************************
	* changeSMS
 	*******************************************************************/
   public int prepareForChangeSMS(DKLobICM resitem, boolean is_stream)  
		 throws DKException, Exception;

   public void retrieveReplicasOfResItem( DKLobICM resitem,  String[] replica_clname, 
										  short repl_type, short repl_lsid)
		throws DKException, Exception;
        	
}
