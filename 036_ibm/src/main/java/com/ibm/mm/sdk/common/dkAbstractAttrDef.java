/*
 * Holds the definition of one attribute as plain settable properties (name, description, type
 * code, size, precision, scale, min and max, id, string type and the nullable, updatable,
 * queryable and text-searchable flags) plus links to the datastore and entity definition that own
 * it. The datastore and entity links feed the derived lookups datastoreName, datastoreType and
 * getEntityName, which fall back to an empty string when the link is absent. The persisting
 * operations add and del are not supported here and throw a usage error, so a subclass must
 * override them. Qualified names are single-part and map straight onto the plain name.
 */
package com.ibm.mm.sdk.common;

public class dkAbstractAttrDef implements dkAttrDef,DKMessageId,java.io.Serializable
{
// dkAttrDef
	public dkAbstractAttrDef()
	{
	}

	/**
	 * Goes through setDatastore so that a subclass override of it also runs at construction.
	 */
	public dkAbstractAttrDef( dkDatastore ds)
	{	
		setDatastore(ds);
	}
	public void setDatastore(dkDatastore ds)
	{
		_ds = ds;
	}

	public dkDatastore getDatastore()
	{
		return _ds;
	}

        public dkEntityDef getEntity()
        {
                return _entityDef;
        }
			
        public void setEntity(dkEntityDef entityDef)
        {
                _entityDef = entityDef;
        }

	/**
	 * Returns "" instead of failing when no datastore is attached, which is also the case after
	 * deserialization because _ds is transient.
	 */
	public String datastoreName() throws java.lang.Exception
	{
		if ( null != _ds )
			return(_ds.datastoreName());
		else
			return(new String(""));
	}


	/**
	 * Same fallback as datastoreName: "" when no datastore is attached.
	 */
	public String datastoreType() throws DKException, java.lang.Exception
	{
		if ( null != _ds )
			return(_ds.datastoreType());
		else
			return(new String(""));
	}

	/**
	 * An explicit entity name wins; only when it is null or empty does the attached entity
	 * definition's name apply, and with neither the result is "".
	 */
	public String getEntityName()
	{
		if ( (null == _entityName ) || _entityName.equals("") )
		{
			if ( null != _entityDef )
				return(_entityDef.getName());
			else
				return(new String(""));
		}	
		else
			return(_entityName);
	}

	/**
	 * Stores "" for null so that getEntityName's fallback applies; the attached entity definition
	 * receives the argument as given.
	 */
	public void setEntityName( String entityName )  
	{
		if ( null == entityName )
			_entityName = new String("");
		else
			_entityName = entityName;

		// also rename the entity definition if one is set
		if ( null != _entityDef )
			_entityDef.setName(entityName);
	}



	public String getName()
	{
		return _name;
	}

	public void setName( String name )
	{
		_name = name;
	}

	public String getDescription()
	{
		return _desc;
	}

	public void setDescription( String desc )
	{
		_desc = desc;
	}

	public short getType()
	{
		return _type;
	}

	public void setType( short type )
	{
		_type = type;
	}

	public int getSize()
	{
		return _size;
	}

	public void setSize( int size )
	{
		_size = size;
	}

	public short getId()
	{
		return _id;
	}

	public void setId( short id )
	{
		_id = id;
	}
	
	public boolean isNullable()
	{
		return _nullable;
	}

	public void setNullable( boolean bool )
	{
		_nullable = bool;
	}

	public int getPrecision()
	{
		return _precision;
	}

	public void setPrecision( int precision )	
	{
		_precision = precision;
	}

	public int getScale()
	{
		return _scale;
	}

	public void setScale( int scale )
	{
		_scale = scale;
	}
	
	public int getMax()
	{
		return _maxValue;
	}

	public void setMax( int maxValue )
	{
		_maxValue = maxValue;
	}

	public int getMin()
	{
		return _minValue;
	}

	public void setMin( int minValue )
	{
		_minValue = minValue;
	}
	
	public int getStringType()
	{
		return _stringType;
	}

	public void setStringType( int type )
	{
		_stringType = type;
	}

	public boolean isUpdatable()
	{
		return _updatable;
	}

	public void setUpdatable( boolean bool )
	{
		_updatable = bool;
	}

	public boolean isQueryable()
	{
		return _queryable;
	}
	
	public void setQueryable( boolean bool )
	{
		_queryable = bool;
	}

	/**
	 * Builds the text of message 341 plus the runtime class name and method, so a subclass that
	 * does not override add reports its own class name.
	 */
	public void add() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".add() ",341));
	}
	public void del() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".del() ",341));
	}


	public boolean isTextSearchable()
	{
		return _textSearchable;
	}

	public void setTextSearchable(boolean bool)
	{
		_textSearchable = bool;
	}


        /**
         * A qualified name here is just the plain name; subclasses with multi-part names would
         * override these three methods together.
         */
        public String getQualifiedName() throws DKException, java.lang.Exception        {
                return getName();
        }


        public void setQualifiedName( String qualifiedName ) throws DKException, java.lang.Exception    {
                setName(qualifiedName);
        }

        /**
         * Always returns one element holding the input unsplit, e.g. "A.B" gives {"A.B"}.
         */
        public String[] parsedQualifiedName( String qualifiedName ) throws DKException, java.lang.Exception    {
        String[] names = new String[1];
        names[0] = qualifiedName;
        return(names);
        }

	
	// member fields, derived classes would access these directly	
        protected transient dkDatastore _ds = null;
        /**
         * Unlike _ds, the entity link is not transient, so it is serialized along with this
         * object.
         */
        protected dkEntityDef _entityDef = null;

	protected String _entityName = new String("");
	protected String _name = new String("");
	protected String _desc = new String("");
	protected short _id = 0;
	protected short _type = 0;
	protected int _size = 0;
	protected int _precision = 0;
	protected int _scale = 0;
	protected int _minValue = 0;
	protected int _maxValue = 0;
	/**
	 * The flags default to allowing queries, null values and updates, while text search stays off
	 * until it is set.
	 */
	protected boolean _queryable = true;
	protected boolean _nullable = true;
	protected boolean _updatable = true;
	protected boolean _textSearchable = false;
	protected boolean _entityTextSearchable = false;
        protected int _stringType  = 0;
	
        private final static String copyright = 
        "\n" +
        "\n" + "Licensed Materials - Property of ExampleSoft" +
        "\n" + "ExampleSoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
        "\n" + "(C) Copyright ExampleSoft Corp. 1998, 2004. All Rights Reserved." +
        "\n" + "US Government Users Restricted Rights - Use, duplication or" +
        "\n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp." +
        "\n" + "\n";


}
