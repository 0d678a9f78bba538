/*
 * Builds SPA data sources for the portal resolver. The constructor looks up the navigation, theme
 * and user model providers once, by id, from the Activator registry. It fails with a
 * RuntimeException when the navigation or theme provider is absent. newSource then creates a new
 * SpaDataSource for each request that shares those three providers, resets it from the request,
 * and turns every exception into a LocalizedIOException, so callers only ever see an IOException.
 */
package com.ibm.mm.framework.rest.next.spa;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.BadLocationException;

import org.xml.sax.SAXException;

public class SpaDataSourceFactory implements DataSourceFactoryEx{
	private static final String LOG_CLASS = SpaDataSourceFactory.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	
	
	/**
	 * Set once in the constructor and shared by every data source this factory creates.
	 */
	private NavigationModelProvider iNavigationModelProvider;

    private ThemeModelProvider themeModelProvider;
    
    private UserModelProvider userModelProvider;
    
	
	public SpaDataSourceFactory() {
        ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if(modelProvider == null){
            throw new RuntimeException("No Navigation Model implementation provided");
        }else{
            // Asserts only run with assertions enabled; otherwise a provider of the wrong type
            // fails at the cast below with a ClassCastException.
            assert(modelProvider instanceof NavigationModelProvider);
            iNavigationModelProvider = (NavigationModelProvider)modelProvider;
        }
        
        ModelProvider themeModelProvider2 = Activator.getModelProvider("com.ibm.mashups.model.theme");
        if(themeModelProvider2 == null){
            throw new RuntimeException("No Theme Model implementation provided");
        }else{
            assert(themeModelProvider2 instanceof ThemeModelProvider);
            themeModelProvider = (ThemeModelProvider)themeModelProvider2;
        }
        
        // the user model provider is not checked for null
        ModelProvider userModelProvider2 = Activator.getModelProvider("com.ibm.mashups.model.user");
        assert(userModelProvider2 instanceof UserModelProvider);
        userModelProvider = (UserModelProvider)userModelProvider2;
    }
	
	@Override
	public DataSource newSource(URI uri, String mode, Map<String, String[]> params, Context context) throws IOException {
		// Checked once so the entry, provider and exit logging all agree and the string
		// concatenation is skipped when FINER is off.
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "newSource(uri, mode, params, context)", // $NON-NLS-1$
			new Object[]{uri, mode, params, context});
		
		try {									
		
			if (isLoggable) {
				LOGGER.log(LOG_LEVEL, "iNavigationModelProvider " + iNavigationModelProvider); 
				LOGGER.log(LOG_LEVEL, "themeModelProvider " + themeModelProvider); 
				LOGGER.log(LOG_LEVEL, "userModelProvider " + userModelProvider);  
			}

			// A new source for each call, so sources share no request state with each other, only
			// the providers.
			SpaDataSource dataSource = new SpaDataSource(false, iNavigationModelProvider,themeModelProvider, userModelProvider);
			// reset receives null for its mode argument, so the source is set up from uri, params
			// and context only.
			dataSource.reset(uri, null, params, context);
			if (isLoggable)
				LOGGER.exiting(LOG_CLASS, "newSource(uri, mode, params, context)");
			
			return dataSource;
		}catch(SAXException se){
	        throw new LocalizedIOException(se);
	    } catch (NavigationRESTMalformedUriException e) {
	    	 throw new LocalizedIOException(e);
		} catch (BadLocationException e) {
	    	 throw new LocalizedIOException(e);
		}  catch (Exception e) {
	    	 throw new LocalizedIOException(e);
		}  
	}

}
