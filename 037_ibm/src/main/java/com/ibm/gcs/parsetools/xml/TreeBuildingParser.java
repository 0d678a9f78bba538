package com.ibm.gcs.parsetools.xml;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.utils.QName;

class TreeBuildingParser extends DOMParser {

    boolean inDTD ;
    private final XmlParser xmlParser;

    TreeBuildingParser( XmlParser xp ) {
        super();
        xmlParser = xp;
        inDTD = false;
    } 

    public void startDocument( int versionIndex, int encodingIndex, int standalone ) {
        try {
            xmlParser.parseTree.version = fStringPool.toString( versionIndex );
            xmlParser.parseTree.encoding = fStringPool.toString( encodingIndex );
            xmlParser.parseTree.standAlone = fStringPool.toString( standalone );

            super.xmlDecl(versionIndex, encodingIndex, standalone); 
        } catch( Exception e ) { }

    }

    /**
     * Collects comments outside the DTD if extraction is enabled and
     * adds them to the DOM tree only if they are to be kept there.
     */
    public void comment( int dataIndex )
        throws Exception {

        if (xmlParser.extractComments && !inDTD) {
            xmlParser.parseTree.commentList.add( fStringPool.toString(dataIndex) );
        }
        if ( xmlParser.keepCommentsInTree )
            super.comment(dataIndex);
        
    }

    public void startDTD( QName rootElement, int publicId, int systemId ) throws Exception {
        inDTD = true;
        xmlParser.parseTree.hasDTD = true;

        if (xmlParser.isValidating()) {
            super.startDTD( rootElement, publicId, systemId );
        }

    }

    public void endDTD() throws Exception {
        inDTD = false;
        super.endDTD();
    }

    public void startNamespaceDeclScope(int prefix, int uri)
        throws Exception {
        if ( xmlParser.createNamespaceMap )
            xmlParser.parseTree.namespaceMap.put( fStringPool.toString(prefix), 
                                                  fStringPool.toString(uri) );
        super.startNamespaceDeclScope(prefix,uri);
    }
}
