package com.ibm.mm.server.persistence.theme.xml;

import com.ibm.mm.server.persistence.parser.Buffer;
import com.ibm.mm.server.persistence.parser.LocalizedMetaDataHandler;

import org.xml.sax.Attributes;

/**
 * A SAX handler to build meta data.
 * This handler sets the non-localized meta data. 
 */
public class SkinMetaDataHandler extends LocalizedMetaDataHandler<SkinMetaData> implements Constants {
    
    private final static String COPYRIGHT = "Licensed Materials - Property of Northwind, " //$NON-NLS-1$
            + ", (C) 5724-U69 Copyright Northwind Ltd. 2008, 2010" //$NON-NLS-1$
            + " - All Rights reserved." //$NON-NLS-1$
            + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

    
    // the name of the meta data propety that is currently processed.
    private String mdName = null;
    
    /**
     * Creates a skin meta data handler for a meta data instance.
     * @param metadata the object where to store the meta data
     */
    public SkinMetaDataHandler(SkinMetaData metadata) {
        super(metadata);
    }

    /**
     * Resets the flag so a reused instance does not keep true from an earlier parse. Only a
     * metadata element with a default attribute sets it again.
     */
    @Override
    public void startDoc() {
        // initialize is default flag
        super.getMetaData().setDefault(false);
    }

    @Override
    public void startNonLocalizedElement(String url, String localName, String qName, Attributes atts, Buffer buffer) {
        if("unique-name".equals(localName)) { //$NON-NLS-1$
            // nothing to do for unique-name element at start
            buffer.activate();
        } else if("preview-url".equals(localName)) { //$NON-NLS-1$
            // nothing to do for preview-url element at start
            buffer.activate();
        } else if("metadata".equals(localName)) { //$NON-NLS-1$
            // Only the presence of the attribute counts. Any value, even an empty one, marks the
            // skin as default.
            if (atts.getValue("", "default") != null) {                 //$NON-NLS-1$ //$NON-NLS-2$
                super.getMetaData().setDefault(true);
            }
        } else if("meta-data".equals(localName)) { //$NON-NLS-1$
            // read the property name
            mdName = atts.getValue("", "name"); //$NON-NLS-1$//$NON-NLS-2$
            // activate the buffer so we can read the text content of the metadata property
            buffer.activate();
        }
    }

    @Override
    public void endNonLocalizedElement(String url, String localName, String qName, Buffer buffer) {
        // The text collected since the matching start tag becomes the value, and the buffer is
        // deactivated after it has been read.
        if("unique-name".equals(localName)) { //$NON-NLS-1$
            super.getMetaData().setUniqueName(buffer.toString());
            buffer.deactivate();
        }
        if("preview-url".equals(localName)) { //$NON-NLS-1$
            super.getMetaData().setPreviewURL(buffer.toString());
            buffer.deactivate();
        } else if("meta-data".equals(localName)) { //$NON-NLS-1$
            // get the meta data property value
            String mdValue = buffer.toString();
            buffer.deactivate();
            // save the meta data property
            SkinMetaData md = super.getMetaData();
            // mdName is the name attribute of the most recent meta-data start tag. If that
            // attribute is absent, the value is stored under a null key, which HashMap accepts.
            md.setMetaData(mdName, mdValue);
        }
    }
}
