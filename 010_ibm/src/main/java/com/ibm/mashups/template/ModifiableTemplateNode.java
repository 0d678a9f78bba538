package com.ibm.mashups.template;

import com.ibm.mashups.exceptions.ModelException;

import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ModifiableLocalized;
import com.ibm.mashups.ModifiableMetaDataProvider;

import java.io.InputStream;

/**
 * A template that can be changed.
 */
public interface ModifiableTemplateNode extends TemplateNode, Modifiable, ModifiableLocalized,
        ModifiableMetaDataProvider {

    public void setContent(byte[] content);

    /**
     * Reads the content from the stream.
     */
    public void setStreamContent(InputStream content) throws ModelException;

    /**
     * @return what the content was read into when it was set (the parsed space or page), or <code>null</code>
     */
    public Object getParsedData();
}
