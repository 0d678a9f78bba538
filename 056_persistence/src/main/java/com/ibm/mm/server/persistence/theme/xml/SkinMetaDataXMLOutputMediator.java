package com.ibm.mm.server.persistence.theme.xml;

import com.ibm.mm.server.persistence.parser.LocalizedMetaDataXMLOutputMediator;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A SAX handler mediator to generate XML from meta data.
 * 
 * @see org.xml.sax.XMLReader
 */
public class SkinMetaDataXMLOutputMediator extends LocalizedMetaDataXMLOutputMediator<SkinMetaData> implements Constants {

    private final static String COPYRIGHT = "Licensed Materials - Property of Northwind, " //$NON-NLS-1$
            + ", (C) 5724-U69 Copyright Northwind Ltd. 2008, 2010" //$NON-NLS-1$
            + " - All Rights reserved." //$NON-NLS-1$
            + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

    /**
     * Creates a mediator which mediates the data of a skin meta data instance to SAX.
     * @param metadata the source of the mediation.
     */
    public SkinMetaDataXMLOutputMediator(SkinMetaData metadata) {
        super(metadata);
    }
    
    @Override
    protected void parseNonLocalized(AttributesImpl attr) throws SAXException {
        // The preview-url element is written only when a URL is set. This override emits no other
        // non-localized field.
        if(metadata.getPreviewURL() != null) {
            writeElement("preview-url", attr, metadata.getPreviewURL()); //$NON-NLS-1$
        }
    }
    
    @Override
    protected void setRootAttributes(AttributesImpl atts) {
        if(metadata.isDefault() ) {
            // The attribute value is "default". The handler checks only for the attribute's
            // presence, so this round-trips as a true default flag.
            atts.addAttribute("", "default", "default", "NMTOKEN", "default"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        }
    }
}
