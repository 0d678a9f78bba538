package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelValidator;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

/**
 * The <code>FeNewFedTextEntityModel</code> class represents 
 * a data model for new content class
 */
public class FeNewFedTextEntityModel extends FeFedTextEntityModel
{
  private final static String copyright="Example Systems Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Example Systems 1998, 1999, 2000.\nLicensed Materials - Property of Example Systems\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Systems";

  /**
   * Constructs the <tt>FeNewFedTextEntityModel</tt> object.
   */
  public FeNewFedTextEntityModel()
  {
    super();

    setValidator(new FeNewFedTextEntityModel.Validator());
  }

  /**
   * Create or store a new content class
   */
  public void serverAction()
  {
    try
    {
      DKDatastoreFed dsFed =
        (DKDatastoreFed)CsaConnectionManager.getDatastore();

      if ( (dsFed != null) && (dsFed.isConnected()) )
      {
        DKEntityDefFed dkEntityFed = new DKEntityDefFed(dsFed);

        ((dkAbstractEntityDef) dkEntityFed).setName( getName() );
        ((dkAbstractEntityDef) dkEntityFed).setDescription(getDescription());

        ((dkAbstractEntityDef) dkEntityFed).setType((short) 2);

        dkEntityFed.add();

        // Called after add(), so the model refers to the entity that was stored.
        setEntity(dkEntityFed,
                  false);

        createMappings(dkEntityFed);
      }
    }
    catch (DKException e)
    {
      CsaDKExceptionHandler.handle(e);
    }
    catch (Exception e)
    {
      CsaDKExceptionHandler.handle(e);
    }
  }

  /**
   * Fetches the entity mapping model of this model.
   * @param dkEntityFed the new entity
   */
  public void createMappings(DKEntityDefFed dkEntityFed)
    throws DKException, Exception
  {
    // Throws ClassCastException if the map model is of another type; serverAction reports it.
    FeNewFedTextEntityMappingModel mapModel =
      (FeNewFedTextEntityMappingModel)getMapModel();

  }

  // =============================================================================================
  // Validator
  // =============================================================================================

  /**
   * A <code>Validator</code> class is a validator
   * to determine whether this model has enough information
   * to be stored in the server.
   */
  class Validator implements CsaModelValidator
  {
     /**
      * Checks that a name has been entered
      * @return true if this model has enough information
      */
    public boolean validate()
    {
      // A name of only spaces passes; an empty or null name fails.
      return ( name != null && name.length()>0 );
    }
  }

}
