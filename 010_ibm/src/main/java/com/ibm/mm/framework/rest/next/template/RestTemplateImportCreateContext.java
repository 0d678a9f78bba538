/*
 * Carries the raw bytes of a template being imported; the array reference is stored and handed
 * back without a copy.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.mashups.template.TemplateImportCreateContext;

public class RestTemplateImportCreateContext implements TemplateImportCreateContext
{   

    public RestTemplateImportCreateContext(byte[] templateContent) {
    	this.templateContent = templateContent;
    }

    public byte[] getTemplateContent() {
      return templateContent;
    }
  
  private byte[] templateContent;
  
}
