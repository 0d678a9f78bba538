package com.ibm.mm.beans;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * This special version of the parser pool is specially tuned for
 * applications that need to validate their PDOM documents.
 */
class PDOMValidatingParserPool extends PDOMParserPool {
    static boolean enableValidate    = true;


    /**
     * Makes getParser build parsers from validatingFactory instead of factory.
     */
    public PDOMValidatingParserPool() {
        validating = true;
    }
    
    
    /**
     * This method returns an instance of the parser pool. The pool is a 
     * singleton for validating applications.
     */
    public static PDOMParserPool getInstance( ) {
        // Shares the base pool's lock because both setups write the same system property and
        // shared static fields.
        synchronized( LOCK_OBJECT ) {
            if( validatingInstance == null ) {
                validatingInstance = new PDOMValidatingParserPool();
                System.setProperty( "javax.xml.parsers.DocumentBuilderFactory",
                                    "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl"
                                  );
                validatingFactory = DocumentBuilderFactory.newInstance();
                validatingFactory.setValidating( true );
                validatingFactory.setNamespaceAware( true );
                // Validation runs against W3C XML Schema, as the schemaLanguage setting below
                // selects.
                validatingFactory.setAttribute("http://xml.org/sax/features/validation", new Boolean(true));
                validatingFactory.setAttribute("http://apache.org/xml/features/nonvalidating/load-external-dtd", new Boolean(false));
                validatingFactory.setAttribute("http://xml.org/sax/features/namespaces", new Boolean(true));
                validatingFactory.setAttribute("http://apache.org/xml/features/validation/schema", new Boolean(true));
                validatingFactory.setAttribute("http://apache.org/xml/features/validation/schema-full-checking", new Boolean(true));
                validatingFactory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
                // The schema value is read only when the singleton is first created, so a later
                // reassignment of PXMLDoc.schemaFile does not change this factory.
                validatingFactory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaSource", PXMLDoc.schemaFile);
                // Do not resolve external entities declared in documents
                validatingFactory.setAttribute("http://xml.org/sax/features/external-general-entities", new Boolean(false));
                validatingFactory.setAttribute("http://xml.org/sax/features/external-parameter-entities", new Boolean(false));
              }
        }
        return validatingInstance;
    }
}
