package com.ibm.mm.sdk.xml.compare.tag;

/**
 * Encapsulate a special tag. 
 *
 * 
 */

public class PXMLSpecialTagProperty implements PXMLDMTag{
	
	String myClass; //fully qualified class name
	String getterName;//the getter method name of the class
	String setterName;//the setter method name of the class
	
	Object[] parametersForGetter;
	Object[] parametersForSetter;
	/**
	 * -1 means no cascade type. isCascading and isSubElement both test this one field, so they are
	 * always both true or both false.
	 */
	int type = -1;
	/**
	 * By default the name comes from toString with no inputs. Each inputs[i] belongs to
	 * methods[i], so the two arrays are replaced together and kept the same length, as the
	 * defaults are.
	 */
	String[] methods = new String[]{"toString"};
	Object[][] inputs = new Object[][]{null};
	
	/**
	 * Constructor
	 */
	public PXMLSpecialTagProperty(String myClass, String getterName, Object[] parametersForGetter,String  setterName, Object[] parametersForSetter){
		this.myClass = myClass;
		this.getterName = getterName;
		this.parametersForGetter = parametersForGetter;	
		this.setterName = setterName;
		this.parametersForSetter = parametersForSetter;
	
	}
	
	/**
	 * Constructor
	 * @param String methods[] : used with Object inputs[][] to generate the name attribute for the tag
	 * @param Object inputs[][] : as explained above, each array of inputs is applied for the corresponding method
	 * 
	 * example
	 * <AttrInfo name="XXXX" min="" max=""/>
	 * 
	 */
	public PXMLSpecialTagProperty(String myClass, String getterName, Object[] parametersForGetter,String  setterName, Object[] parametersForSetter, String[] methods, Object[][] inputs){
		this(myClass, getterName, parametersForGetter, setterName, parametersForSetter);
		
		this.methods = methods;
		this.inputs = inputs;
		
	}
	
	/**
	 * Constructor
	 * @param int type: cascade type
	 */
	public PXMLSpecialTagProperty(String myClass, String getterName, Object[] parametersForGetter,String  setterName, Object[] parametersForSetter, int type, String[] methods, Object[][] inputs){
		// The type constructor runs first, then the name methods and inputs replace the defaults.
		this(myClass, getterName, parametersForGetter, setterName, parametersForSetter, type);
		
		this.methods = methods;
		this.inputs = inputs;
		
	}
	
	/**
	 * Constructor
	 * @param int type: cascade type
	 */
	public PXMLSpecialTagProperty(String myClass, String getterName, Object[] parametersForGetter,String  setterName, Object[] parametersForSetter, int type){
		this(myClass, getterName, parametersForGetter, setterName, parametersForSetter);
		
		this.type = type;
		
	}
	
	/**
	 * Return the cascade type
	 */
	public int getType(){
		return type;
	}
	
	/**
	 * Returns the Class object
	 */
	public Class getClassObj(){
		// Stays null when the class cannot be loaded; the exception is only printed, so callers
		// must check for null.
		Class myClassObj=null;
		try{
			myClassObj = Class.forName(myClass);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return myClassObj;
	}
	
	/**
	 * Returns the getter name
	 */
	public String getGetterName(){
	
		return getterName;
	}
	
	/**
	 * Returns the getter's parameters, if any
	 */
	public Object[] getGetterP(){
		return parametersForGetter;
	}
	
	/**
	 * Returns the setter name 
	 */
	public String getSetterName(){
		
		return setterName;
	}
	
	
	/**
	 * Returns the setter's parameters, if any
	 */
	public Object[] getSetterP(){
		
		return parametersForSetter;
	}
	
	/**
	 *  It always returns true
	 */
	public boolean isSpecial() {
		return true;
	}
	
	/**
	 * Special tags report annotation, updatable and special as true whatever was passed to the
	 * constructor.
	 */
	public boolean isAnnotation(){
	
		return true;
	}



	public boolean isUpdatable() {
	
		return true;
	}



	public boolean isCascading() {
		
		// Same test as isSubElement, so a special tag cannot cascade without also being a
		// sub-element.
		return type != -1;
	}



	public boolean isSubElement() {
		
		return type != -1;
	}	
	
	/**
	 * Return the sub element type
	 */
	public int getSubElementType(){
		return type;
	}
	
	/**
	 * The setter used to add AttrInfo like <AttrInfo name="XXXXX" />
	 */
	public void setNameMethods(String[] methods){
		this.methods = methods;
	}
	
	/**
	 * Used with setNameMethods(), which accepts respective parameters
	 */
	public void setNameInputs(Object[][] inputs){
		this.inputs = inputs;
	}
	
	/**
	 * used to add AttrInfo like <AttrInfo name="XXXXXX" />
	 */
	public String[] getNameMethods(){
		return methods;
	}
	
	/**
	 * Used with getNameMethods(), which returns respective parameters
	 */
	public Object[][] getNameInputs(){
		return inputs;
	}	
}
