/*
 * Keeps an editable model of one federated attribute definition. Setters write each value both to
 * a working field and to the wrapped DKAttrDefFed, and the boolean setters return a validator's
 * check of the name and the type's parameter ranges. Getters read from the wrapped definition
 * while validation reads the working fields, so the constructors, setDKAttr and each boolean
 * setter keep the two in step. Instances are built new with defaults, wrapped around an existing
 * definition, or copied from another model. paramString renders the parameters relevant to the
 * type as a comma-separated list.
 */
package dalsafen.client;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkDatastore;

public abstract class FeFedAttribModel extends FeModelBase implements DKConstant, FeConstants {

	private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"
			+ "(c) Copyright IBM Corp. 1998, 1999.\n" + "Licensed Materials - Property of IBM\n"
			+ "All Rights Reserved.\n" + "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with IBM Corporation";

	/**
	 * Holds the last string built by getParamString; paramString and toString do not update it.
	 */
	protected String paramString;
	/**
	 * The wrapped definition that all getters read from; setDKAttr replaces it.
	 */
	protected DKAttrDefFed dkAttrFed;

	/* validates the model's name and parameters */
	class Validator implements FeModelValidator {
		/**
		 * Reads the working name field, not the wrapped definition's name. It requires the name to
		 * be non-null and non-empty and the parameters to be valid for the current type.
		 */
		public boolean validate() {
			boolean bNameOK = (name != null && name.length() > 0);
			boolean bParamsOK = isParamsValid();

			if (bNameOK && bParamsOK)
				return true;
			else
				return false;
		}
	}

	/**
	 * Working copies of the definition's values; isParamsValid and the validator read these rather
	 * than dkAttrFed.
	 */
	protected String name;
	/**
	 * The no-argument constructor starts from these defaults: type 2, precision 5 and size 10,
	 * with min, max and scale at 0.
	 */
	protected short type = 2;
	protected int min;
	protected int max;
	protected int prec = 5; // used only for decimal type
	protected int scale;
	protected int size = 10; // used only for string & image types

	/**
	 * Must be set before any boolean setter runs; every constructor sets it as its last step.
	 */
	private FeModelValidator validator;

	FeFedAttribModel() {

		//create a new dummy attribute with default values
		dkAttrFed = new DKAttrDefFed();
		// Pushes the default field values into the new definition. The name stays unset, so the
		// validator rejects this model until setName supplies a non-empty name.
		initNewAttrState();

		//create a validator object
		setValidator(new Validator());
	}

	FeFedAttribModel(DKAttrDefFed attrFed) {
		// initialise the dummy attribute with the given object.
		dkAttrFed = attrFed;
		// Copies the existing definition's values into the working fields so that validation sees
		// them.
		initExistingAttrState();
		setValidator(new Validator());
	}

	FeFedAttribModel(FeFedAttribModel copy) {

		// A fresh definition is filled from the copy's getters, so description, entity, entity
		// name and datastore are not carried over.
		dkAttrFed = new DKAttrDefFed();
		name = copy.getName();
		type = copy.getType();
		min = copy.getMin();
		max = copy.getMax();
		prec = copy.getPrecision();
		scale = copy.getScale();
		size = copy.getSize();
		// The nullable, queryable and updatable setters write straight to dkAttrFed, which is why
		// dkAttrFed is created first.
		setNullable(copy.isNullable());
		setQueryable(copy.isQueryable());
		setUpdatable(copy.isUpdatable());

		dkAttrFed.setName(name);
		dkAttrFed.setType(type);
		dkAttrFed.setMin(min);
		dkAttrFed.setMax(max);
		dkAttrFed.setPrecision(prec);
		dkAttrFed.setScale(scale);
		dkAttrFed.setSize(size);
		dkAttrFed.setNullable(isNullable());
		dkAttrFed.setQueryable(copy.isQueryable());
		dkAttrFed.setUpdatable(copy.isUpdatable());

		setValidator(new Validator());
	}

	protected void setValidator(FeModelValidator validator) {
		this.validator = validator;
	}	

	/**
	 * initialize the dummy attribute with init values 
	 */
	protected void initNewAttrState() {

		dkAttrFed.setMin(min);
		dkAttrFed.setMax(max);
		dkAttrFed.setPrecision(prec);
		dkAttrFed.setScale(scale);
		dkAttrFed.setSize(size);
		// Type is written as the literal 2, matching the field's default, rather than read from
		// the type field.
		dkAttrFed.setType((short) 2);
	}

	/**
	 * initialize the dummy attribute with the given object's attributes 
	 */
	protected void initExistingAttrState() {
		//working copy for user selections
		name = dkAttrFed.getName();
		min = dkAttrFed.getMin();
		max = dkAttrFed.getMax();
		prec = dkAttrFed.getPrecision();
		scale = dkAttrFed.getScale();
		size = dkAttrFed.getSize();
		type = dkAttrFed.getType();
	}

	/* accessor methods */
	DKAttrDefFed getDKAttr() {
		return dkAttrFed;
	}

	/**
	 * @see FeModelBase#setDKAttr()
	 */
	public void setDKAttr(DKAttrDefFed attr) {
		dkAttrFed = attr;
		// Resyncs the working fields so that later validation reflects the new definition.
		initExistingAttrState();
	}

	/**
	 * @see FeModelBase#setDatastore(dkDatastore)
	 */
	public void setDatastore(dkDatastore ds) {
		dkAttrFed.setDatastore(ds);
	}

	/**
	 * @see FeModelBase#getEntity()
	 */
	public DKEntityDefFed getEntity() {
		return (DKEntityDefFed) dkAttrFed.getEntity();
	}

	/**
	 * @see FeModelBase#setEntity(DKEntityDefFed)
	 */
	public void setEntity(DKEntityDefFed entity) {
		dkAttrFed.setEntity(entity);
	}

	/**
	 * @see FeModelBase#getEntityName()
	 */
	public String getEntityName() {
		return dkAttrFed.getEntityName();
	}

	/**
	 * @see FeModelBase#setEntityName(String)
	 */
	public void setEntityName(String entityName) {
		dkAttrFed.setEntityName(entityName);
	}

	/**
	 * @see FeModelBase#getName()
	 */
	public String getName() {
		return dkAttrFed.getName();
	}

	/**
	 * @see FeModelBase#setName(String)
	 */
	public boolean setName(String name) {
		this.name = name;
		this.dkAttrFed.setName(this.name);
		// Returns the validator's verdict on the whole model, not just the name; the value is
		// stored even when the result is false.
		return validator.validate();
	}

	/**
	 * @see FeModelBase#getDescription()
	 */
	public String getDescription() {
		return dkAttrFed.getDescription();
	}

	/**
	 * @see FeModelBase#setDescription(String)
	 */
	public void setDescription(String desc) {
		dkAttrFed.setDescription(desc);
	}

	/**
	 * @see FeModelBase#getType()
	 */
	public short getType() {
		return this.dkAttrFed.getType();
	}

	/**
	 * @see FeModelBase#setType(short)
	 */
	public boolean setType(short type) {
		this.type = type;
		this.dkAttrFed.setType(this.type);
		// Changing the type can turn a valid model invalid. For example, size 300 passes with type
		// 1 but fails with type 2.
		return validator.validate();
	}

	/**
	 * @see FeModelBase#getSize()
	 */
	public int getSize() {
		return dkAttrFed.getSize();
	}

	/**
	 * @see FeModelBase#setSize(int)
	 */
	public boolean setSize(int size) {
		this.size = size;
		this.dkAttrFed.setSize(this.size);
		return validator.validate();
	}

	/**
	 * @see FeModelBase#getScale()
	 */
	public int getScale() {
		return dkAttrFed.getScale();
	}

	/**
	 * @see FeModelBase#setScale(int)
	 */
	public boolean setScale(int scale) {
		this.scale = scale;
		this.dkAttrFed.setScale(this.scale);
		return validator.validate();
	}

	/**
	 * @see FeModelBase#getPrecision()
	 */
	public int getPrecision() {
		return dkAttrFed.getPrecision();
	}

	/**
	 * @see FeModelBase#setPrecision(int)
	 */
	public boolean setPrecision(int prec) {
		this.prec = prec;
		this.dkAttrFed.setPrecision(this.prec);
		return validator.validate();
	}

	/**
	 * @see FeModelBase#getMin()
	 */
	public int getMin() {
		return dkAttrFed.getMin();
	}

	/**
	 * @see FeModelBase#setMin(int)
	 */
	public boolean setMin(int min) {
		this.min = min;
		this.dkAttrFed.setMin(this.min);
		return validator.validate();
	}

	/**
	 * @see FeModelBase#getMax()
	 */
	public int getMax() {
		return dkAttrFed.getMax();
	}

	/**
	 * @see FeModelBase#setMax()
	 */
	public boolean setMax(int max) {
		this.max = max;
		this.dkAttrFed.setMax(this.max);
		return validator.validate();
	}

	/**
	 * @see FeModelBase#isNullable()
	 */
	public boolean isNullable() {
		return dkAttrFed.isNullable();
	}

	/**
	 * @see FeModelBase#setNullable(boolean)
	 */
	public void setNullable(boolean nullable) {
		dkAttrFed.setNullable(nullable);
	}

	/**
	 * @see FeModelBase#isQueryable()
	 */
	public boolean isQueryable() {
		return dkAttrFed.isQueryable();
	}

	/**
	 * @see FeModelBase#setQueryable(boolean)
	 */
	public void setQueryable(boolean searchable) {
		this.dkAttrFed.setQueryable(searchable);
	}

	/**
	 * @see FeModelBase#isUpdatable()
	 */
	public boolean isUpdatable() {
		return dkAttrFed.isUpdatable();
	}

	/**
	 * @see FeModelBase#setUpdatable(boolean)
	 */
	public void setUpdatable(boolean updateable) {
		dkAttrFed.setUpdatable(updateable);
	}

	/**
	 * @return the freshly built parameter string, which is also cached
	 */
	public String getParamString() {
		// Rebuilds the string on every call and stores it in paramString.
		paramString = paramString();
		return paramString;
	}

	public String toString() {
		// Produces a multi-line summary of every property, with the type shown through
		// FeAttribTypeMap.
		StringBuffer buff = new StringBuffer("Federated Attribute");
		buff.append("\n");
		buff.append("Name: " + getName());
		buff.append("\n");
		buff.append("Desc: " + getDescription());
		buff.append("\n");
		buff.append("Type: " + FeAttribTypeMap.getName(getType()));
		buff.append("\n");
		buff.append("Size: " + getSize());
		buff.append("\n");
		buff.append("Precision: " + getPrecision());
		buff.append("\n");
		buff.append("Minimum: " + getMin());
		buff.append("\n");
		buff.append("Maximum: " + getMax());
		buff.append("\n");
		buff.append("Nullable: " + isNullable());
		buff.append("\n");
		buff.append("Queryable: " + isQueryable());
		buff.append("\n");
		buff.append("Updateable: " + isUpdatable());
		buff.append("\n");
		buff.append("Scale: " + getScale());
		buff.append("\n");
		return buff.toString();
	}

	public String paramString() {
		// Size appears only for types 1 and 2 with a non-negative size; precision and scale only
		// for type 6 with precision above zero; min and max only for types 3 and 4. For type 2
		// with size 10, nullable false and the other two flags true, the result is
		// Size=10,Nullable=false,Queryable=true,Updateable=true.
		StringBuffer param = new StringBuffer();
		/* lenght is present ONLY for two type of attributes */
		if (getSize() >= 0
			&& (getType() == 1 || getType() == 2)) {
			param.append("Size=" + getSize());
			param.append(",");
		}
		if (getPrecision() > 0 && getType() == 6) {
			param.append("Prec=" + getPrecision());
			param.append(",");
			param.append("Scale=" + getScale());
			param.append(",");
		}
		getType();
		if (getType() == 4 || getType() == 3) {
			param.append("Min=" + getMin());
			param.append(",");
			param.append("Max=" + getMax());
			param.append(",");
		}
		// The three flags are always appended, with no comma after the last one.
		param.append("Nullable=" + isNullable() + ",");
		param.append("Queryable=" + isQueryable() + ",");
		param.append("Updateable=" + isUpdatable());

		return param.toString();
	}
	
	public boolean isParamsValid() {
		
		boolean bValid;
		// Switches on the working type field. For type 6 with precision 5 and scale 6 the result
		// is false because scale exceeds precision. Types 7 to 10 always pass, and any other type,
		// including 5, fails.
		switch (type) {
			case 1 :
				if (size >= 0 && size <= 4000)
					bValid = true;
				else
					bValid = false;
				break;
			case 2 :
				if (size >= 0 && size <= 254)
					bValid = true;
				else
					bValid = false;
				break;
			case 3 :
				// Type 3 requires min not above max, with both within the short range; for
				// example, min 0 and max 40000 fails.
				if ((min <= max) && (min >= Short.MIN_VALUE) && (max <= Short.MAX_VALUE))
					bValid = true;
				else
					bValid = false;
				break;
			case 4 :
				// Type 4 passes whenever min is not above max.
				if ((min <= max) && (min >= Integer.MIN_VALUE) && (max <= Integer.MAX_VALUE))
					bValid = true;
				else
					bValid = false;
				break;
			case 6 :
				if ((prec >= 1 && prec <= 31) && (scale >= 0 && scale <= prec))
					bValid = true;
				else
					bValid = false;
				break;
			case 7 :	// intentional fall-through
			case 8 :
			case 9 :
				bValid = true;
				break;
				
			case 10 :
				bValid = true;
				break;
			default :
				bValid = false;		// Invalid type!
			
		}
 
		
		return bValid;
	}

}
