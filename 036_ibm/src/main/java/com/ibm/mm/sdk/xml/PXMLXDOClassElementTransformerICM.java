/*
 * Converts XDO classification definitions between the content manager library and XML, in both
 * directions. On export, toXMLXDOClassInstance builds one element under the document root, fills
 * its attributes from the definition and adds one child element per compile option. On import,
 * toCMXdo looks up the definition by its name attribute and either creates it or updates it,
 * depending on the import option flags. In both cases the compile options come from the child
 * elements, each read as an operating system, compilation type and shared object triple. The
 * returned PXMLImportResult tells the caller which of the two paths ran.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* 
* The PXMLXDOClassElementTransformerICM provides methods to transform between ICM entity XDOClass  
* and XML. 
*
*/ 
 
public class PXMLXDOClassElementTransformerICM extends PXMLSysAdminTransformer 
{
	/**
	 * holds the instance of PXMLLogUtility
	 */
	private static dkLog logger = DKLogAccessor.getInstance((PXMLXDOClassElementTransformerICM.transformerClass == null ? 
					(PXMLXDOClassElementTransformerICM.transformerClass = classForName("com.ibm.mm.sdk.xml.PXMLXDOClassElementTransformerICM")) : PXMLXDOClassElementTransformerICM.transformerClass).getName());
                                                                                
	/**
	 * Attribute names passed to mapAttributes to build XDOClassAttributes, which drives the
	 * export.
	 */
	public static String[] onlyXDOClassAttributes =	new String[]
	{  
			"name",
			"description",
			"attributeGroupName",
			"javaClassName" 
	};
	
	/**
	 * Attribute names read from the import element; each is prefixed with 522 to name the matching
	 * library setter.
	 */
	public static String[] xdoClassAttributeArray = // These strings must be same as constant string in ICM Lib. 
    {
		"name",
		"description",
		"attributeGroupName",
		"javaClassName" 
    };
         
	private static String[] displayNameAttributeArray =
    { 
	    "languageCode",
	    "translatedDisplayName"
    };
    
	
    /**
     * Built once during class initialization from onlyXDOClassAttributes, so that array must be
     * initialized before this line.
     */
    private static String[] XDOClassAttributes = 
     mapAttributes(522, onlyXDOClassAttributes);
                                

	/**
	 * Returns the new element. It is appended to the document root found from node, not to node
	 * itself.
	 */
	public static Node toXMLXDOClassInstance(Node node, Object xdoClass, String parentCmNamespaceURI, PXMLCommonUtil elementTransformer, int dataToExport)
		 throws DKXMLException, DKException {
		
		PXMLLogUtility.traceEntryExitLog(logger,
		"entering toXMLXDOClassInstance --");
		
		// A null definition fails before any XML is created, with message 368.
		if ( xdoClass == null )
		{
			//throw exception 
			PXMLLogUtility.errorLog(logger,"The XDO Class is null and export XDOClass failed");
			throw new DKXMLException(DKMessage.getMessage(368),
									 368);
		}
		
		Document doc = getNodeDocument(node);		
				
		// The element is created in doc, so the appendChild below stays inside the same document.
		Element xdoClassInstElem = (Element) elementTransformer.getElementInfoAddXMLElement(doc,"522XDOClass");
		doc.getDocumentElement().appendChild(xdoClassInstElem);
		
		addAttributesToXMLElement(xdoClassInstElem, xdoClass, elementTransformer, XDOClassAttributes);
	
		// Attributes are added first; the media object children then follow as sub-elements of the
		// same instance element.
		addSubElementMediaObjectToXDOClass(xdoClassInstElem, xdoClass, elementTransformer);
			
		PXMLLogUtility.traceEntryExitLog(logger,
		"exiting toXMLXDOClassInstance --");
		
		return xdoClassInstElem;
	}
    
    private static void addSubElementMediaObjectToXDOClass(Node xdoClassInstElem, Object xdoClass, PXMLCommonUtil elementTransformer)
		throws DKXMLException, DKException
    {
    	PXMLLogUtility.traceEntryExitLog(logger,
		"entering addSubElementMediaObjectToXDOClass --");
		
    	// The call is expected to yield a collection whose items are String arrays of length at
    	// least three.
    	dkCollection coll = (dkCollection) elementTransformer.dynamicallyInvoke( xdoClass,
    					"522mediaObject", null, false); 
    					
    	// On a null or empty collection the method returns before its exit trace, and no child
    	// elements are added.
    	if ( coll == null || coll.cardinality() == 0 )
    		return;
    	
    	dkIterator it = coll.createIterator();
    	String cpInfo[] = null;
    	Element mediaObj;
    				
    	while(it.more())
    	{
    		// Indexes follow the layout produced by listCompileOptionForSystemType: 0 is the
    		// operating system, 1 the compilation type and 2 the shared object, matching the
    		// import keys.
    		cpInfo = (String[]) it.next();
    		
    		// One child element is created and appended for each compile option, in iteration
    		// order.
    		mediaObj = (Element) elementTransformer.getElementInfoAddXMLElement(xdoClassInstElem,"563mediaObject");
    			
			xdoClassInstElem.appendChild(mediaObj);	
						    		
    		elementTransformer.dynamicallyInvokeAddXMLAttribute(mediaObj, cpInfo[2], 
    						"563sharedObject", null); //SharedObject
    						
			elementTransformer.dynamicallyInvokeAddXMLAttribute(mediaObj, cpInfo[0], 
    						"563operatingSystem", null); //OperatingSystem
    						
    		elementTransformer.dynamicallyInvokeAddXMLAttribute(mediaObj, cpInfo[1], 
    						"563compilationType", null); //CompilationType	
    						   				
    	}
    	
    	PXMLLogUtility.traceEntryExitLog(logger,
		"exiting addSubElementMediaObjectToXDOClass --");
    }
    
    
	/**
	 * The import outcome is carried in the returned PXMLImportResult: operation 0 means created
	 * and 1 means updated.
	 */
	public static Object toCMXdo(dkDatastore ds, Node node, 
									String parentCmNamespaceURI, PXMLSysAdminCommonUtilICM elementTransformer,
									PXMLResultBucket resultBucket,
									int importOption)
		throws DKXMLException, DKException 
	{
		
		PXMLLogUtility.traceEntryExitLog(logger,"entering toCMXdo");
		short retCode = -1;
		short xdoOperation = 0;
		Element xdoClassElement  = (Element) node;
		String xdoClassNameValue = xdoClassElement.getAttribute("name");
		
		// A null result means no definition with this name exists yet, which selects the create
		// path.
		DKXDOClassificationDefICM dkXdoClassDef = (DKXDOClassificationDefICM) elementTransformer.retrieveObjectDef(522, xdoClassNameValue); 
				
		if ( null == dkXdoClassDef )
		{ 
			// This is a new XDO class, so create it.
			xdoOperation = 0;
			dkXdoClassDef = new DKXDOClassificationDefICM(ds); 
																					  
		    // Each setter failure is swallowed, so an attribute with no matching library field is
		    // skipped without failing the import.
		    for ( int i = 0; i < xdoClassAttributeArray.length; i++)
            {
                String localNameAttr = xdoClassElement.getAttribute(xdoClassAttributeArray[i]);
                Object localValue[] = { localNameAttr };
               
                try
                {
                	elementTransformer.dynamicallyInvokeAddCMAttribute(xdoClassElement,
                                            dkXdoClassDef,522+xdoClassAttributeArray[i], localValue);
                }
                catch(Exception e)
                {
                	// skip if there is not coresponding field in dklib.
                }
            } 
			//gather compileoptions
			 NodeList children = xdoClassElement.getElementsByTagName("*");
			 
			    // getElementsByTagName("*") returns every descendant element at any depth, so each
			    // one is treated as a compile option.
			    if ( children.getLength() > 0)
			    {  
			    	for(int i=0; i< children.getLength(); i++)
			    	{
			    		Node child = children.item(i);
			    		String elemDisplayName = child.getLocalName(); //assuming only Element Node child 
			    		
			    		Element compOptElement = (Element) child;
			    		
			    	 	String sharedObjectValue = compOptElement.getAttribute("sharedObject");
			    	 	
			    	 	// Short.parseShort throws NumberFormatException when either attribute is
			    	 	// missing or not numeric. A missing attribute yields an empty string,
			    	 	// which then fails the parse.
			    	 	dkXdoClassDef.addCompileOptionForSystemTypeOnFactory(Short.parseShort(compOptElement.getAttribute("operatingSystem").trim()),
			    	 							Short.parseShort(compOptElement.getAttribute("compilationType").trim()), sharedObjectValue);
			    	}
		    	}			    	
		}
		else
		{
			//then, check whether update should be performed.	
			if ( 0 == (importOption & 0x80) )
		    {
				// Without the 0x80 bit in importOption, an existing class is never modified and
				// the import fails with message 803.
				PXMLLogUtility.debugLog(logger,
				"XDOClassElementTransformer -- toCMXDOClass: XDOClass " + xdoClassNameValue + "already exists in target system"); 
				
				//else already exist xdoclass, throw exception.
				throw new DKXMLException( DKMessage.getMessage(803),803);
			}
			else
			{
				PXMLLogUtility.debugLog(logger,	" PXMLXDOClassElementTransformerICM: toCMXDOClass(): XDO Class " + 
					xdoClassNameValue + " exists in target system");
				xdoOperation = 1;
				PXMLLogUtility.debugLog(logger,	" call update XDOClass");
				
				for ( int i = 0; i < xdoClassAttributeArray.length; i++)
				{
					String localNameAttr = xdoClassElement.getAttribute(xdoClassAttributeArray[i]);
					Object localValue[] = { localNameAttr };
					try{
						 elementTransformer.dynamicallyInvokeAddCMAttribute(
						xdoClassElement,dkXdoClassDef,522+xdoClassAttributeArray[i], localValue);
					}catch(Exception e)
					{
					   // skip if there is not coresponding field in dklib.
					}
				}
				//gather compileoptions
				 NodeList children = xdoClassElement.getElementsByTagName("*");
				 
				 HashMap mapOption = null;
				 //  Call listCompileOption
				 HashMap existingOptions = new HashMap();  
				 HashMap newOptions = new HashMap(); 
				 
				 // Any failure while listing the current options is rethrown as a DKXMLException
				 // that carries only the original message.
				 try
				    {
				    	dkCollection compileOptionColl =
	                    		dkXdoClassDef.listCompileOptionForSystemType();
                        StringBuffer tempString = new StringBuffer();
	                     if ( compileOptionColl != null && compileOptionColl.cardinality() != 0 )
	                     { 
	                     	dkIterator loopIter = compileOptionColl.createIterator();
	                     	String cpInfo[];
	                     	while(loopIter.more())
	                     	{
	                     		cpInfo = (String[]) loopIter.next();
	                     		// The key is the operating system text followed by the compilation
	                     		// type text. For example, "1" and "2" give the key "12", and the
	                     		// stored value is the shared object.
	                     		tempString.append(cpInfo[0]).append(cpInfo[1]);
	                     		existingOptions.put(tempString.toString(), cpInfo[2]);
                             	tempString.setLength(0);
	                     	}
	                     } 
	                      
	                 }catch(Exception e)
	                 { 
	                    throw new DKXMLException(e.getMessage()); 
	                 }
                 
				    if ( children.getLength() > 0)
				    {  
				    	StringBuffer tempString = new StringBuffer();
				    	for(int i=0; i< children.getLength(); i++)
				    	{
				    		Node child = children.item(i);
				    		String elemDisplayName = child.getLocalName(); //assuming only Element Node child 
				    		 
				    		Element compOptElement = (Element) child;
				    		
				    	 	String sharedObject = compOptElement.getAttribute("sharedObject"); //sharedObjectValue
				    	 	String operatingSystem = compOptElement.getAttribute("operatingSystem");
				    	 	short osValue = Short.parseShort(operatingSystem.trim());
				    	 	String compilationType = compOptElement.getAttribute("compilationType");
				    	 	short compValue = Short.parseShort(compilationType.trim());
				    	 							
							// This key is built from the trimmed attribute text, in the same way
							// as the parsed values.
							tempString.append(operatingSystem.trim()).append(compilationType.trim());
				    	 	
				    	 	// Every option found in the XML is recorded, so the removal pass below
				    	 	// can tell which existing options to keep.
				    	 	newOptions.put(tempString.toString(), sharedObject);
				    	 	// An option is added only when its key is absent. When an option with
				    	 	// the same key already exists, it is left as it is, even if the XML
				    	 	// gives a different shared object.
				    	 	if ( (String)  existingOptions.get(tempString.toString()) == null )
				    	 	{  
				    	 		dkXdoClassDef.addCompileOptionForSystemTypeOnFactory(osValue,
				    	 							compValue, sharedObject);
							}
				    	 	
							// The buffer is reused across iterations, so it must be cleared before
							// the next key is built.
							tempString.setLength(0);
				    	}
			    	}
			    	
													    	
					//remove existing options that are not in the new options
					if ( children.getLength() > 0 )
					{
						// This pass runs only when the XML has at least one option element. With
						// no option children, every existing option is kept.
						Iterator iter = existingOptions.keySet().iterator();
						while(iter.hasNext())
						{
							String name = (String) iter.next();
						
							if ( newOptions.get(name) == null )
							{
							   // The key is split back into its parts by character position. For
							   // example, the key "12" gives operating system 1 and compilation
							   // type 2.
							   dkXdoClassDef.removeCompileOptionForSystemType(Short.parseShort(name.substring(0,1)), 
							   	 								Short.parseShort(name.substring(1,2)));
							   
							}
						}
					}
				    	
				}
				
		}
				
		PXMLLogUtility.traceEntryExitLog(logger,"exiting toCMXdo");
		
		
		
		// On the create path, dkXdoClassDef is a new object built for the datastore; on the update
		// path, it is the object retrieved by name.
		return new PXMLImportResult( xdoOperation, dkXdoClassDef);
	}
    
    
 	static Class transformerClass;

    	/**
    	 * Turns a ClassNotFoundException into a NoClassDefFoundError. Because this is an unchecked
    	 * error, the static logger initializer can call it without a try block.
    	 */
    	static Class classForName(String nm) {
        	try {
            	return Class.forName(nm);
        	} catch (ClassNotFoundException e) {
            	throw new NoClassDefFoundError(e.getMessage());
        	}
    	}
	
}
