package com.ibm.mashups.template;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;
import com.ibm.mashups.MetaDataProvider;
import com.ibm.mashups.TimeStamped;

/**
 * A template of a space or a page: its content is the zip that a space or page is made from.
 */
public interface TemplateNode extends Identifiable, Localized, MetaDataProvider, TimeStamped {

    /**
     * @return the content of the template
     */
    public byte[] getContent();
}
