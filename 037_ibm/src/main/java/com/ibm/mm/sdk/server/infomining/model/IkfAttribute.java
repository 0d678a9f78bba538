/*
 * Wraps one datastore attribute definition as a typed model attribute. A new attribute is built
 * from a name and typed by the subclass's getType, while an existing definition is wrapped
 * unchanged; retrieve finds a definition by name in the session's datastore definition and chooses
 * the subclass from its type code. add and del pass the work to the wrapped definition, and
 * equality rests on the name alone.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFInternalRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

/**
 * This class wraps the data storage connector infrastructure for defining attributes.
 * Instances of this class encapsulate DKAttrDefICM instances. 
 * This class provides methods to
 * retrieve, add, and delete attributes. It also provides methods to examine an attribute's
 * properties such as its name and description and to set its description and uniqueness.
 *
*/

public abstract class IkfAttribute {

	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfAttribute.java, ikf_base, ikf3, IkfR3Fp1-7 1.14 02/04/15 22:47:19 @(#)";
	private static final String copyright =
"Licensed Materials - Property of Acme\n" +
"Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Acme Ltd.\n" ;

    static Class ikfAttributeClass;

    /**
     * ikfAttributeClass has no initializer, so it is still null here and the class is looked up
     * once during class initialisation; classForName turns a failed lookup into an unchecked
     * error.
     */
    private static DKIKFLog log = DKIKFLog.create(ikfAttributeClass == null ? (ikfAttributeClass = classForName("com.ibm.mm.sdk.server.infomining.model.IkfAttribute")) : ikfAttributeClass);
    
    private DKAttrDefICM attr = null; 
    private IkfSession session = null;
    final static String ATTR_PREFIX = "IKFA";
    
    IkfAttribute(IkfSession session, String name)
    {
        String methodName = null;
    	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		methodName = "IkfAttribute(IkfSession,String)";
    		log.traceEntry(methodName, "name=" + name +", type=" + getClass().getName());
    	}
    	
    	this.session = session;
    	// getType is called before any subclass constructor body runs, so a subclass must return a
    	// constant from it, as IkfBLOBAttribute (18) and IkfCLOBAttribute (19) do.
    	try {
    		this.attr = (DKAttrDefICM )(session.getDataStoreDef()).createAttr();
    		this.attr.setName(name);
    		((dkAbstractAttrDef )this.attr).setType(getType());
    	} catch (Exception e) {
    		// Every failure, checked or not, leaves as a runtime exception, so this constructor
    		// declares no checked exceptions.
    		throw new DKIKFRuntimeException(e);
    	}
    	
    	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		log.traceExit(methodName);
    	}
		}
	
	IkfAttribute(IkfSession session, DKAttrDefICM attr)
	{
		this.session = session;
		this.attr = attr;
	}
	
	abstract short getType();
	
	void add() throws DKException, Exception
	{
		String methodName = null;
    	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		methodName = "add()";
    		log.traceEntry(methodName, toString());
    	}
    	
		// Checked exceptions from the wrapped definition reach the caller directly, and the exit
		// trace is then skipped.
		attr.add();
		
    	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		log.traceExit(methodName, toString());
    	}
	}
	
	void del() throws DKException, Exception
	{
		String methodName = null;
    	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		methodName = "del()";
    		log.traceEntry(methodName, toString());
    	}
    	
       	attr.del();
       	
       	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		log.traceExit(methodName);
    	}
    }
    
    void setDescription(String description) 
    {
    	((dkAbstractAttrDef )attr).setDescription(description);
    }
    
    String getDescription() 
    {
    	return ((dkAbstractAttrDef )attr).getDescription();
    }
	
	/**
	 * Also forces the attribute to be non-nullable; a later setNullable(true) would undo that part
	 * while it stays unique.
	 */
	void setUnique()
	{
		attr.setUnique(true);
		attr.setNullable(false);
	}
	
    void setNullable(boolean nullable)
    {
        attr.setNullable(nullable);
    }

	// -------------------------------------------------------------------
	// Package Methods
	// -------------------------------------------------------------------

	static IkfAttribute retrieve(IkfSession session, String name) throws DKException, Exception
	{
		String methodName = null;
    	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		methodName = "retrieve(IkfSession,String)";
    		log.traceEntry(methodName, "name=" + name);
    	}

		IkfAttribute attr = null;
		// When no definition has this name the method returns null rather than throwing.
		DKAttrDefICM theDKAttr = (DKAttrDefICM )(session.getDataStoreDef()).retrieveAttr(name);
		if ( theDKAttr != null )
		    attr = retrieve(session, theDKAttr);

		if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		log.traceExit(methodName);
    	}
		return attr;
	}

	static IkfAttribute retrieve(IkfSession session, DKAttrDefICM theDKAttr)
	{
		String methodName = null;
    	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		methodName = "retrieve(IkfSession,DKAttrDefICM)";
    		log.traceEntry(methodName, "name= " + theDKAttr.getName());
    	}

		IkfAttribute attr = null;
		// wrap the datastore attribute by its type code
		switch ( ((dkAbstractAttrDef )theDKAttr).getType() ) {
		// For the subclasses shown, the code matches their getType: a definition of type 18
		// becomes an IkfBLOBAttribute and 19 an IkfCLOBAttribute, so an attribute they create is
		// retrieved as the same subclass.
		case 1:
			attr = new IkfStringAttribute(session, theDKAttr);
			break;
		case 4:
			attr = new IkfIntAttribute(session, theDKAttr);
			break;
		case 9:
			attr = new IkfDateAttribute(session, theDKAttr);
			break;
		case 10:
			attr = new IkfDoubleAttribute(session, theDKAttr);
			break;
		case 18:
			attr = new IkfBLOBAttribute(session, theDKAttr);
			break;
		case 19:
			attr = new IkfCLOBAttribute(session, theDKAttr);
			break;
		// Codes not listed are rejected with an internal runtime exception, never a null result.
		default:
			throw new DKIKFInternalRuntimeException("Unknown attribute type " + ((dkAbstractAttrDef )theDKAttr).getType());
		}
		
		if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		log.traceExit(methodName);
    	}
		return attr;
	}

	// -------------------------------------------------------------------
	// Public Methods
	// -------------------------------------------------------------------

	DKAttrDefICM getDKAttr()
	{
		return attr;
	}
	
	public String getName()
	{
		return attr.getName();
	}

    public int getSize()
    {
        return ((dkAbstractAttrDef )attr).getSize();
    }
	
	/**
	 * Names alone decide equality, whatever the subclass, and hashCode uses the same name so
	 * hashed collections stay consistent; a null name would make this throw.
	 */
	public boolean equals(Object other_)
	{
		if ( !(other_ instanceof IkfAttribute) ) {
			return false;
		} else {
			return (this.getName()).equals(((IkfAttribute )other_).getName());
		}
	}
	
	public int hashCode()
	{
		return this.getName().hashCode();
	}

	public boolean isTextSearchable()
	{
		return attr.isTextSearchable();
	}
	
	/**
	 * Returns true only when the flag was set and has now been cleared; an attribute that was not
	 * searchable is left as is and yields false.
	 */
	boolean removeTextSearchability()
	{
		String methodName = null;
    	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		methodName = "removeTextSearchability()";
    		log.traceEntry(methodName, toString());
    	}

        boolean textIndexRemoved = false;
		if ( this.isTextSearchable() ) {
			attr.setTextSearchable(false);
			textIndexRemoved = true;
		}
		
		if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		log.traceExit(methodName);
    	}
		return textIndexRemoved;
	}

	/**
	 * add, del and removeTextSearchability call this only inside their trace blocks, so its reads
	 * of the wrapped definition cost nothing there when tracing is off.
	 */
	public String toString()
	{   
		String s = "IkfAttribute [" +
			"name=" + getName() +
			", Type=" + getClass().getName() +
			", size=" + getSize() +
            ", description=" + getDescription() +
			", id=" + attr.getIntId() +
			", text-searchable=" + this.isTextSearchable() + "]";
		return s;
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which is unchecked, so a static
     * field initializer can call it.
     */
    static Class classForName(String name)
    {
        try {
            return Class.forName(name);
        }
        catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    

}
