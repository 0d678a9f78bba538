/*
 * Implements DataSinkFactoryEx to create JSON resource sinks. The constructor fetches the
 * navigation, space and widget model providers once and keeps them for every sink it builds. Each
 * newSink call makes a fresh ResourcesJSONDataSink over those providers, runs its reset with the
 * request data and returns it. Any failure in construction or reset comes back as
 * LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.json;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.EntityNotFoundException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONBadRequest;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class ResourcesDataSinkFactory implements DataSinkFactoryEx {


    protected final NavigationModelProvider iNavigationModelProvider;
    protected final SpaceModelProvider iSpaceModelProvider;
    protected final WidgetModelProvider iWidgetModelProvider;

    
    public ResourcesDataSinkFactory() {
        
        // A missing provider of any of the three kinds raises NoNavigationModelImplException, so
        // the factory cannot be built unless all three are present.
        ModelProvider temp = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if (temp == null)
            throw new NoNavigationModelImplException();
        // The assert runs only with assertions enabled; without them a provider of the wrong type
        // fails at the cast with ClassCastException.
        assert (temp instanceof NavigationModelProvider);
        iNavigationModelProvider = (NavigationModelProvider) temp;
        
        ModelProvider temp2 = Activator.getModelProvider("com.ibm.mashups.model.space");
        if (temp2 == null)
            throw new NoNavigationModelImplException();
        assert (temp2 instanceof SpaceModelProvider);
        iSpaceModelProvider = (SpaceModelProvider) temp2;
        
        ModelProvider temp3 = Activator.getModelProvider("com.ibm.mashups.model.widget");
        if (temp3 == null)
            throw new NoNavigationModelImplException();
        assert (temp3 instanceof WidgetModelProvider);
        iWidgetModelProvider = (WidgetModelProvider) temp3;
    }

	public DataSink newSink(URI uri, String contentLanguage, Map<String, String[]> properties, String mimeType,
			Context context) throws IOException
	{
        try {
            ResourcesJSONDataSink sink = new ResourcesJSONDataSink(iNavigationModelProvider, iSpaceModelProvider, iWidgetModelProvider);
            // reset has to run before the sink is returned, because it fills the input source that
            // parse later hands on.
            sink.reset(uri, contentLanguage, properties, mimeType, context);
            return sink;
        } catch (ObjectNotFoundException e) {
            throw new LocalizedIOException(e);
        } catch (EntityNotFoundException e) {
            throw new LocalizedIOException(e);
        } catch (ResourcesJSONBadRequest rjsone ) {
            // Bad requests map to HTTP 400. This catch must come before catch Exception, or the
            // compiler rejects it as unreachable.
            throw new LocalizedIOException(HttpServletResponse.SC_BAD_REQUEST, rjsone);
        } catch ( Exception e ) {
            throw new LocalizedIOException(e);
        }
	}
}
