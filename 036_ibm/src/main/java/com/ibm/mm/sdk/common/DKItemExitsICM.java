package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;

/**
  * This is the interface ICM exit extension. The DKItemExitsICM interface 
  * extends the dkExtension  interface.
  * <p>
  * The DKItemExitsICM interface extension was provided to enable the user to 
  * develop plug in routines to be called before and after ICM item metadata 
  * operations.  
  * <p>
  * This extension should be set using extension handler use methods.
  *
  * For example:
  *
  * This exit extension is used in the following way:
  * <p>
  * class  DkTest extends DKItemExitsICM
  * {
  *       .
  *       .
  *       .
  *  public  myConnect()
  *   {
  *         .
  *         .
  *         .
  *	ds = new DKDatastoreICM();
  *
  *       DKItemExitsICM item_extension = new DkTest();
  *       ((dkDatastore)ds).setPreUseExtension (item_extension.getName(), item_extension);
  *       ((dkDatastore)ds).setErrorUseExtension (item_extension.getName(), item_extension);
  *       ((dkDatastore)ds).setPostUseExtension (item_extension.getName(), item_extension);
  *         .
  *         .
  *         .
  *   }
  * }
  *
  * @see com.ibm.mm.sdk.common.dkExtension
  *
  */
public abstract class DKItemExitsICM implements dkExtension
{
   private static final String copyright =
      "\n"+
      "\n"+
      "Licensed Materials - Property of IBM\n"+
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
      "US Government Users Restricted Rights - Use, duplication or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"+
      "\n";

   /** Identifier for an extension interface. The name is used to register exit
     * extensions with <code>setXxxxxUseExtension()</code> methods for a data store
     * .
     */
   public static final String INTERFACE_NAME = "DKItemExitsICM";


   /**
    * Every hook here has a concrete default, so a subclass overrides only the exits it needs even
    * though the class is abstract. The base versions never throw, although each one declares
    * Exception.
    */
   public boolean continueExits(DKExitPropertiesICM exitProperties)
      throws Exception
   {
      // default implementation just returns true.
      return( true );
   }

   public void failureCleanup(DKExitPropertiesICM exitProperties)
      throws Exception
   {
      // default implementation is a no-op.
   }

   /**
    * Pre and post hooks come in pairs for add, update, retrieve and delete of item metadata. A
    * subclass may override just one hook of a pair.
    */
   public void preAddMeta(DKExitPropertiesICM exitProperties)
      throws Exception
   {
      // default implementation is a no-op.
   }

   public void postAddMeta(DKExitPropertiesICM exitProperties)
      throws Exception
   {
      // default implementation is a no-op.
   }

   public void preUpdateMeta(DKExitPropertiesICM exitProperties)
      throws Exception
   {
      // default implementation is a no-op.
   }

   public void postUpdateMeta(DKExitPropertiesICM exitProperties)
      throws Exception
   {
      // default implementation is a no-op.
   }

   public void preRetrieveMeta(DKExitPropertiesICM exitProperties)
      throws Exception
   {
      // default implementation is a no-op.
   }

   public void postRetrieveMeta(DKExitPropertiesICM exitProperties)
      throws Exception
   {
      // default implementation is a no-op.
   }

   public void preDeleteMeta(DKExitPropertiesICM exitProperties)
      throws Exception
   {
      // default implementation is a no-op.
   }

   public void postDeleteMeta(DKExitPropertiesICM exitProperties)
      throws Exception
   {
      // default implementation is a no-op.
   }

   /**
     * Gets exit extension interface. This interface identifies the extension type
     * . For the DKItemExitsICM interface the identifier is "DKItemExitsICM".
     * @return the exit extension interface name.
     */
   public String getExitInterfaceName ()
   { 
      // Subclasses may override this to register under another name, and getName follows whatever
      // this returns.
      return DKItemExitsICM.INTERFACE_NAME; 
   }

   /**
     * Gets exit extension interface. Same as getExitInterfaceName.
     * @return the exit extension interface name.
     * @see #getExitInterfaceName
     */
   public final String getName () 
   { 
      // Final, so the registration name is always the exit interface name and cannot be set
      // separately.
      return getExitInterfaceName(); 
   }

   /**
     * Not supported. The interface name is set by the implemented exit extension,
     * so this method logs an error and always throws a DKUsageError.
     */
   public final void setName (String userDefinedName) 
      throws DKUsageError
   { 
      // sb becomes "<message 5251>: DKItemExitsICM::setName()", and that is the text the thrown
      // error carries.
      StringBuffer sb = new StringBuffer();
      sb.append( DKMessageICM.getMessage( 5251 ) );
      sb.append( ": ");

      sb.append( "DKItemExitsICM::setName()" );

      // The log line wraps the same text in an "(ERROR)" prefix and an explanation. Only the log
      // sees this longer form.
      StringBuffer msg = new StringBuffer();
      msg.append( " " ).append( " " ).append( " " ).append( "(ERROR)" );
      msg.append( " " ).append( "DKItemExitsICM.setName()" ).append( ": " );
      msg.append( sb.toString() );
      msg.append( ";  The setName() method should never be called" );
      msg.append( " by the API or by a user of the API." );

      com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance( 
         DKItemExitsICM.class.getName()).error( msg.toString() );

      String optReason = null;
      // Always reached, so this method never returns normally, whatever name is passed.
      throw new DKUsageError( sb.toString(), 5251 );
   }
}
