/*
 * Holds one content definition (an int id plus type, description, MIME type and file extension
 * strings) behind plain getters and setters, and duplicate copies all five fields into a new
 * instance.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

// ***********************************************************************
//Content definition for a specific Entity 
// ***********************************************************************
public class dkAbstractContentDef implements dkContentDef, DKMessageId, Serializable
{
   //------------------------------------------------------
   // constructor
   //------------------------------------------------------
   public dkAbstractContentDef( ) { }

	public int getId( ) { return _id; }
	public void setId( int id ) { _id = id; }
	public String getType( ) { return _type; }
	public void setType( String type ) { _type = type; }
	public String getDescription( ) { return _description; }
	public void setDescription( String desc ) { _description = desc; }
	public String getMimeType( ) { return _mimeType; }
	public void setMimeType( String mimetype ) { _mimeType = mimetype; }
	public String getFileExtension( ) { return _fileExt; }
	public void setFileExtension( String fileExt ) { _fileExt = fileExt; }
   
   public dkContentDef duplicate( ) 
   {
      // duplicate always builds the base class, so a subclass that keeps extra fields must
      // override it to keep those fields and its own runtime type.
      dkAbstractContentDef dup = new dkAbstractContentDef();
      
      dup.setId(_id);
      dup.setType(_type);
      dup.setDescription(_description);
      dup.setMimeType(_mimeType);
      dup.setFileExtension(_fileExt);

      return dup;
   }
   
   //------------------------------------------------------

   protected int _id = 0;
   /**
    * Strings start empty and the id starts at zero, so an object whose setters never ran reports
    * "" and 0, and its duplicate does too.
    */
   protected String _type = "";
   protected String _description = "";
   protected String _mimeType = "";
   protected String _fileExt = "";
}
