/*
 * Holds a content type definition as five plain fields (id, type, description, MIME type and file
 * extension) and can copy itself. Fields start at 0 and empty strings, and the setters store null
 * unchanged.
 */
package com.ibm.mm.sdk.common;

public class dkAbstractContentDef implements dkContentDef, DKMessageId, java.io.Serializable
{
	public int getId()
	{
		return _id;
	}

	public void setId( int id )
	{
		_id = id;
	}

	public String getType()
	{
		return _type;
	}

	public void setType( String type )
	{
		_type = type;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription( String description )
	{
		_description = description;
	}

	public String getMimeType()
	{
		return _mimeType;
	}

	public void setMimeType( String mimeType )
	{
		_mimeType = mimeType;
	}
	
	public String getFileExtension()
	{
		return _fileExt;
	}

	public void setFileExtension( String fileExt )
	{
		_fileExt = fileExt;
	}

	/**
	 * Copies each field into a new base-class instance, so calling this on a subclass yields a
	 * plain dkAbstractContentDef without any subclass fields. The String values are shared, which
	 * is harmless because strings are immutable.
	 */
	public dkContentDef duplicate()
	{
		dkAbstractContentDef x = new dkAbstractContentDef();
		x.setId(_id);
		x.setType(_type);
		x.setDescription(_description);
		x.setMimeType(_mimeType);
		x.setFileExtension(_fileExt);
		return x;
	}

	protected int _id = 0;
	protected String _type = "";
	protected String _description = "";
	protected String _mimeType = "";
	protected String _fileExt = "";

        private final static String copyright =
        "\n" +
        "\n" + "Licensed Materials - Property of ExampleSoft" +
        "\n" + "ExampleSoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
        "\n" + "(C) Copyright ExampleSoft Corp. 1998, 2004. All Rights Reserved." +
        "\n" + "US Government Users Restricted Rights - Use, duplication or" +
        "\n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp." +
        "\n" + "\n";

}
