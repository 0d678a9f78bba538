/*
 * Extends the Xerces DOM parser so that, while it builds the DOM, it copies document facts into
 * the owning XmlParser's parseTree: the XML declaration fields, whether a DTD appears, comments
 * outside the DTD, and namespace declarations. Each override records its data first and then
 * passes the event on to DOMParser, unless a flag of the owner holds it back.
 */
package com.ibm.gcs.parsetools.xml;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLLocator;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;

class TreeBuildingParser extends DOMParser {

    /**
     * Set from startDTD until endDTD so that comment() can keep DTD comments out of commentList.
     */
    boolean inDTD ;
    private final XmlParser xmlParser;

    TreeBuildingParser( XmlParser xp ) {
        super();
        xmlParser = xp;
        inDTD = false;
    } 

    public void xmlDecl( String version, String encoding, String standalone, Augmentations augs ) {
        try {
            xmlParser.parseTree.version = version;
            xmlParser.parseTree.encoding = encoding;
            xmlParser.parseTree.standAlone = standalone;

            super.xmlDecl(version, encoding, standalone, augs); 
        } catch( Exception e ) { }

    }

    /**
     * Collects comments outside the DTD if extraction is enabled and
     * adds them to the DOM tree only if they are to be kept there.
     */
    public void comment( XMLString text, Augmentations augs )
        throws XNIException {

        if (xmlParser.extractComments && !inDTD) {
            xmlParser.parseTree.commentList.add( text.toString() );
        }
        if ( xmlParser.keepCommentsInTree )
            super.comment(text, augs);
        
    }

    public void startDTD( XMLLocator locator, Augmentations augs ) throws XNIException {
        inDTD = true;
        xmlParser.parseTree.hasDTD = true;

        // When the owner is not validating, the start of the DTD is not passed on to the DOM
        // builder.
        if (xmlParser.isValidating()) {
            super.startDTD( locator, augs );
        }

    }

    public void endDTD( Augmentations augs ) throws XNIException {
        inDTD = false;
        super.endDTD( augs );
    }

    /**
     * Records the namespace declarations (xmlns attributes) of each element.
     */
    public void startElement( QName element, XMLAttributes attributes, Augmentations augs )
        throws XNIException {
        if ( xmlParser.createNamespaceMap ) {
            for (int i = 0; i < attributes.getLength(); i++) {
                String name = attributes.getQName(i);
                // Both default and prefixed declarations count: xmlns="u" maps "" to u, and
                // xmlns:a="v" maps a to v, because substring(6) drops the six characters of
                // "xmlns:".
                if (name.equals("xmlns") || name.startsWith("xmlns:"))
                    xmlParser.parseTree.namespaceMap.put( name.equals("xmlns") ? "" : name.substring(6),
                                                          attributes.getValue(i) );
            }
        }
        super.startElement( element, attributes, augs );
    }
}
