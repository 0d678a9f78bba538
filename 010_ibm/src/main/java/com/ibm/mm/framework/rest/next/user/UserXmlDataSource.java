package com.ibm.mm.framework.rest.next.user;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.user.exception.UserRESTMalformedUriException;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;

/**
 * The user model feed (scheme um): users, groups, their attributes and group membership, as the URI
 * and its parameters select them (see {@link UserFeedOptions}).
 */
public class UserXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource {

    private final UserModelProvider userModelProvider;

    private final UserXmlReader userXmlReader;

    private final UserInputSource userInputSource = new UserInputSource();

    public UserXmlDataSource(UserModelProvider userModelProvider, AtomXMLReaderFactory atomFactory) throws SAXException {
        this.userModelProvider = userModelProvider;
        this.userXmlReader = new UserXmlReader(atomFactory);
    }

    public String getContentType() {
        return "application/atom+xml"; //$NON-NLS-1$
    }

    public void reset(URI uri, URI baseUri, Map<String, String[]> parameters, Context context)
            throws UserRESTMalformedUriException, UnsupportedEncodingException {
        userInputSource.reset();
        userInputSource.setRequest(ContextUtil.getRequest(context));
        // the user of the request is known to the user model from then on, as the other models' requests make it
        userModelProvider.getCurrentUser(ContextUtil.getRequest(context));
        userInputSource.setUserModelProvider(userModelProvider);
        userInputSource.setParameters(parameters);
        userInputSource.setUserFeedOptions(new UserFeedOptions(uri, baseUri, parameters, context));
        userXmlReader.setContext(context);
    }

    public Source getSource() throws TransformerException, SAXException, IOException {
        return new SAXSource(userXmlReader, userInputSource);
    }
}
