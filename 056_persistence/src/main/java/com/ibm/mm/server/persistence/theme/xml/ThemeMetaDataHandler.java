package com.ibm.mm.server.persistence.theme.xml;

import com.ibm.mm.server.persistence.parser.Buffer;
import com.ibm.mm.server.persistence.parser.LocalizedMetaDataHandler;

import org.xml.sax.Attributes;

/**
 * SAX handler that fills a ThemeMetaData with root attributes and non-localized elements.
 */
public class ThemeMetaDataHandler extends LocalizedMetaDataHandler<ThemeMetaData> implements Constants {

    private final static String COPYRIGHT = "Licensed Materials - Property of Northwind, " //$NON-NLS-1$
            + ", (C) 5724-U69 Copyright Northwind Ltd. 2008, 2010" //$NON-NLS-1$
            + " - All Rights reserved." //$NON-NLS-1$
            + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

    
    // the name of the meta data propety that is currently processed.
    private String mdName = null;
    
    /**
     * Creates a theme meta data handler for a meta data instance.
     * @param metadata the object where to store the meta data
     */
    public ThemeMetaDataHandler(ThemeMetaData metadata) {
        super(metadata);
    }

    /**
     * Developer mode is set only when the attribute, looked up by qualified name, is exactly
     * "true". Nothing resets it to false, so a reused instance keeps an earlier true.
     */
    @Override
    protected void handleRootAttributes(Attributes atts) {
        // handle the values in the root element
        if("true".equals(atts.getValue("developerMode"))) { //$NON-NLS-1$ //$NON-NLS-2$
            super.getMetaData().setDeveloperMode(true);
        }
    }

    @Override
    public void startDoc() {
        // Resets only the default flag. Developer mode and other fields keep values from earlier
        // parses.
        super.getMetaData().setDefault(false);
    }

    @Override
    public void startNonLocalizedElement(String url, String localName, String qName, Attributes atts, Buffer buffer) {
        if("default-skin".equals(localName)) { //$NON-NLS-1$
            // nothing to do for default-skin element at start
            buffer.activate();
        } else if("unique-name".equals(localName)) { //$NON-NLS-1$
            // nothing to do for unique-name element at start
            buffer.activate();
        } else if("metadata".equals(localName)) { //$NON-NLS-1$
            // Only the presence of the attribute counts. Any value, even an empty one, marks the
            // theme as default.
            if (atts.getValue("", "default") != null) { //$NON-NLS-1$//$NON-NLS-2$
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
        if("default-skin".equals(localName)) { //$NON-NLS-1$
            // The element text is stored as the default skin identifier, and the buffer is
            // deactivated after it has been read.
            super.getMetaData().setDefaultSkin(buffer.toString());
            buffer.deactivate();
        }
        if("unique-name".equals(localName)) { //$NON-NLS-1$
            super.getMetaData().setUniqueName(buffer.toString());
            buffer.deactivate();
        } 
        else if("meta-data".equals(localName)) { //$NON-NLS-1$
            // get the meta data property value
            String mdValue = buffer.toString();
            buffer.deactivate();
            // save the meta data property
            ThemeMetaData md = super.getMetaData();
            // mdName comes from the most recent meta-data start tag. A missing name attribute
            // stores the value under a null key.
            md.setMetaData(mdName, mdValue);
        }
    }

}
