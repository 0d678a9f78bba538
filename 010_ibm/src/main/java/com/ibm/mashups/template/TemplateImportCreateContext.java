package com.ibm.mashups.template;

/**
 * Gives the content of a template being imported.
 */
public interface TemplateImportCreateContext {

    public byte[] getTemplateContent();
}
