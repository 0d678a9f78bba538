package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKException;

/**
 * A <code>FeNewFedAttribModel</code> represents a new federated attribute
 * definition whose server action adds the attribute to its entity.
 * <p>
 */
public class FeNewFedAttribModel extends FeFedAttribModel
{
  private static final String  copyright = "Northwind Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Northwind Systems 1998, 1999, 2000.\nLicensed Materials - Property of Northwind Systems\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind Systems";
    
  /** 
   * The state checking class. 
  */
  private FeFedAttribModel.Validator  validator = new FeFedAttribModel.Validator();
    
  //------------------------------------------------------------------------
  //    Constructors.
  //------------------------------------------------------------------------
  /**
   * New attribute creation constructor.
   */
  public FeNewFedAttribModel()
  {
      // Set validator we should use.
      setValidator( new FeFedAttribModel.Validator() );
  }

  /**
   * Constructor for the server side attribute.
   */
  public FeNewFedAttribModel(DKAttrDefFed attrFede)
  {
      // Wraps an attribute that already exists on the server. Each constructor installs its own
      // validator.
      super( attrFede );
      
      // Set validator we should use.
      setValidator( new FeFedAttribModel.Validator() );
  }
  
  /**
   * Represents the action that this model should take on server.
   * If this method is called on newly created FeNewFedAttribModel,
   * then it will create an attribute on server.
   * Gets the parent Entity and calls the add method.
   */
  public void serverAction()
  {
    try
    {
      // The attribute is added through the entity this model belongs to.
      getEntity().add( dkAttrFed );
    }
    catch (DKException e)
    {
      // DKException failures go to the handler that reports through the GUI.
      CsaDKExceptionHandler.handle(e);
    }
    catch (Exception e)
    {
      // Any other exception is handled without the GUI.
      CsaDKExceptionHandler.handleWithoutGUI(e);
    }
  }  
}
