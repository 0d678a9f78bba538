/*
 * Creates JSON resource sources. Like the sink factory, its constructor fetches the navigation,
 * space and widget model providers once. Each newSource call builds a fresh
 * ResourcesJSONDataSource over them and resets it with the request URI, parameters and context.
 * Lookup failures and bad requests are turned into LocalizedIOException, and bad requests also get
 * HTTP 400.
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
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class ResourcesDataSourceFactory implements DataSourceFactoryEx {
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 0000-X00 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected final NavigationModelProvider iNavigationModelProvider;

    protected final SpaceModelProvider iSpaceModelProvider;

    protected final WidgetModelProvider iWidgetModelProvider;

    public ResourcesDataSourceFactory() {
        // A null result for any of the three providers raises NoNavigationModelImplException, so a
        // factory exists only when all three are present.
        ModelProvider temp = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if (temp == null)
            throw new NoNavigationModelImplException();
        // This is checked only when assertions are enabled; without them a wrong type surfaces as
        // ClassCastException at the cast.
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

    public DataSource newSource(URI uri, String contentLanguage, Map<String, String[]> parameters, Context context)
            throws IOException {

        try {
            ResourcesJSONDataSource source = new ResourcesJSONDataSource(iNavigationModelProvider, iSpaceModelProvider,
                            iWidgetModelProvider);
            // The caller's contentLanguage is not forwarded: null goes in its place, and the
            // context is passed unchanged.
            source.reset(uri, null, parameters, context);
            return source;
        } catch (ObjectNotFoundException onfEx) {
            throw new LocalizedIOException(onfEx);
        } catch (EntityNotFoundException enfEx) {
            throw new LocalizedIOException(enfEx);
        } catch (ResourcesJSONBadRequest rjsone) {
            // ResourcesJSONBadRequest becomes a 400 status; the other two use the one-argument
            // wrapper.
            throw new LocalizedIOException(HttpServletResponse.SC_BAD_REQUEST, rjsone);
        }
    }
}
