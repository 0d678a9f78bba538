/*
 * Creates the data sources that serve template reads. Construction fetches the template model,
 * template controller and user model providers from Activator, and newSource builds a new source
 * for each request. A template id URI requested with mime-type application/zip gets a zip source
 * for export; anything else gets an XML source that uses the shared Atom reader factory. Any
 * exception while choosing, building or resetting the source reaches the caller as a
 * LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelControllerImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class TemplateDataSourceFactory implements DataSourceFactoryEx
{
    
    public TemplateDataSourceFactory() 
    {
      super();
  	 
   	  // A missing template or template controller provider aborts construction with the matching
   	  // runtime exception; the user model provider is cast without a null check.
   	  ModelProvider templateModelProviderLocal = Activator.getModelProvider("com.ibm.mashups.model.template");
      if(templateModelProviderLocal == null)
      {
          throw new NoTemplateModelImplException();
      }
      assert(templateModelProviderLocal instanceof TemplateModelProvider);
      templateModelProvider = (TemplateModelProvider) templateModelProviderLocal;

      ModelControllerProvider modelControllerProviderLocal = Activator.getModelControllerProvider("com.ibm.mashups.model.template");
      if(modelControllerProviderLocal == null)
      {
          throw new NoTemplateModelControllerImplException();
      }
      assert(modelControllerProviderLocal instanceof TemplateModelControllerProvider);
      templateModelControllerProvider = (TemplateModelControllerProvider) modelControllerProviderLocal;

      ModelProvider userModelProviderLocal = Activator.getModelProvider("com.ibm.mashups.model.user");
      assert(userModelProviderLocal instanceof UserModelProvider);
      iUserModelProvider = (UserModelProvider)userModelProviderLocal;
      
      // Create the SAX factory
      iAtomFactory    = AtomXMLReaderFactoryImpl.SINGLETON;
    }
    
	public DataSource newSource(URI iri, String operation,
			Map<String, String[]> parameters, Context context)
			throws IOException 
	{
		
		try { 	
			DataSource dataSource;
			
			// Example: iri template:id:abc with mime-type values text/xml and application/zip
			// selects the zip source, while the same iri with no mime-type parameter selects the
			// XML source.
			if (isExportRequested(iri, parameters)) {
				dataSource = new TemplateZipDataSource(templateModelProvider, iUserModelProvider);
				((TemplateZipDataSource)dataSource).reset(iri, operation, null, parameters, context);				
			} else {
				dataSource = new TemplateXmlDataSource(templateModelProvider, iAtomFactory, iUserModelProvider);
				((TemplateXmlDataSource)dataSource).reset(iri, operation, null, parameters, context);
			}
			
			return dataSource;
		} catch (SAXException exception) 
		{
			throw new LocalizedIOException(exception);
		}
		catch (Exception exception)
		{
			throw new LocalizedIOException(exception);
		}
	}
 
	private boolean isExportRequested(URI iri, Map<String, String[]> parameters) {
		boolean isExportRequested = false;
		
		// This is a plain prefix test on the whole URI string, so template:identity would also
		// pass it.
		if (iri.toString().startsWith("template:id")) {
			if (containsKeyValue(parameters, "mime-type", "application/zip")) {  //$NON-NLS-1$
				isExportRequested = true;				
			}
		}
		
		return isExportRequested;
	}

	
	/**
	 * Returns true only if the key maps to an array holding an exact, case-sensitive match for
	 * value; a missing key or an empty array gives false. parameters must not be null, and value
	 * must not be null when the array has entries, or a NullPointerException follows.
	 */
	public static boolean containsKeyValue(Map<String, String[]> parameters, String key,
			String value) {

		String[] values = parameters.get(key);
		
		if (values == null || values.length <= 0) {
			return false;
		}

		for (String anotherValue : values) {
			if (value.equals(anotherValue)) {
				return true;
			}
		}

		return false;
	}

	// Members
	protected TemplateModelProvider           			 templateModelProvider;
    protected TemplateModelControllerProvider            templateModelControllerProvider;

    protected final UserModelProvider                    iUserModelProvider;
    protected final AtomXMLReaderFactory                 iAtomFactory;

}
