/*
 * Serves community data as an Atom XML source. reset() splits the request URI into path parts and
 * looks up the navigation and community models for the current request. It then fills one reusable
 * CommunityInputSource with the parameters, request, models and the community or communities that
 * the path selects. getSource() wraps that input source and a CommunityXmlReader built once in the
 * constructor into a SAXSource, so reset() must run before getSource() for each request. Path IDs
 * become ObjectIDs through an identification service that is fetched on first use and then kept.
 */
package com.ibm.mm.framework.rest.next.community;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.community.Community;
import com.ibm.mashups.model.CommunityModel;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.CommunityModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.InvalidParameterException;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Per-request state lives in fields, not locals: whatever reset() stores stays in the shared input
 * source until the next reset() clears and replaces it.
 */
public class CommunityXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource
{
    @SuppressWarnings("unused")
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., "
            + ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure"
            + " restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Key returned by getMaxAgeConfigKey() for the community feed's max-age setting.
     */
    private static final String COMMUNITY_MAX_AGE_CONFIG_KEY = "http.community.max-age";

    /**
     * Created once and reused. reset() clears and refills it on every call, and getSource() hands
     * this same object to each SAXSource it builds.
     */
    protected final CommunityInputSource iCommunityInputSource;
    protected final CommunityModelProvider iCommunityModelProvider;
    protected final NavigationModelProvider iNavigationModelProvider;
    private final UserModelProvider iUserModelProvider;
    /**
     * Built once from the Atom reader factory and paired with iCommunityInputSource in every
     * SAXSource.
     */
    protected final XMLReader iCommunityXmlReader;

    private static LogMgr logger = Log.get(CommunityXmlDataSource.class);

    /**
     * Stays null until getPersistenceIdentificationService() first fills it, then is reused.
     */
    protected IdentificationService idService;

    public CommunityXmlDataSource(final CommunityModelProvider communityModelProvider, final NavigationModelProvider navigationModelProvider,
            final AtomXMLReaderFactory xmlReaderFactory, final UserModelProvider userModelProvider) throws SAXException
    {
        this.iCommunityModelProvider = communityModelProvider;
        this.iCommunityXmlReader = new CommunityXmlReader(xmlReaderFactory);
        this.iCommunityInputSource = new CommunityInputSource();
        this.iNavigationModelProvider = navigationModelProvider;
        this.iUserModelProvider = userModelProvider;
    }

    @Override
    public String getContentType()
    {
        // The Atom media type, the same string as LINK_TYPE_ATOM.
        return TempConstants.ATOM;
    }

    public void reset(final URI uri, final String mode, final URI baseUri, final Map<String, String[]> queryParameters, final Context context)
            throws MalformedUrlException, ObjectIDNotFoundException
    {
        // Request and response are taken from the resolver context, and both models below are
        // looked up per request from them.
        final HttpServletRequest request = ContextUtil.getRequest(context);
        final HttpServletResponse response = ContextUtil.getResponse(context);

        final String[] uriParts = Utils.getUriParts(uri.getSchemeSpecificPart());

        final NavigationModel nm = iNavigationModelProvider.getNavigationModel(request);
        final CommunityModel cm = iCommunityModelProvider.getCommunityModel(request, response);

        // Clears the input source before any setter runs, so values from an earlier request do not
        // carry into this one. The setters must follow this call, not precede it.
        iCommunityInputSource.reset();
        iCommunityInputSource.setParameters(queryParameters);
        iCommunityInputSource.setRequest(request);
        iCommunityInputSource.setUriParts(uriParts);
        iCommunityInputSource.setCommunityModel(cm);
        iCommunityInputSource.setUserModel(iUserModelProvider.getUserModel());

        // A null mode leaves the input source with whatever mode reset() left in it.
        if (mode != null)
        {
            iCommunityInputSource.setMode(mode);
        }

        // Branches on the first path part. Role, member and collection paths each find the
        // community ID at a different position, and any other first word takes it from the second
        // part. For example, parts [x, 123], where x is none of those words, pass "123" to
        // setCommunity.
        if (uriParts[0] == null)
        {
            throw new InvalidParameterException("community");
        }
        else
        {
            if (uriParts[0].equals(TempConstants.ROLE))
            {
                if (uriParts.length > 2)
                {
                    // A role path with more than three parts takes the ID from the fourth part,
                    // one of three parts from the third.
                    setCommunity(uriParts[uriParts.length > 3 ? 3 : 2], nm, request);
                }
                else
                {
                    // With two parts or fewer, the ID is the second part minus its first four
                    // characters, so "abcd42" becomes "42".
                    setCommunity(uriParts[1].substring(4), nm, request);
                }
            }
            else
            {
                if (uriParts[0].equals(TempConstants.MEMBER))
                {
                    // Six or more parts whose fifth is "id" take the ID from the sixth, so
                    // [member, a, b, c, id, 7] gives "7".
                    if ((uriParts.length > 5) && uriParts[4].equals(TempConstants.ID))
                    {
                        setCommunity(uriParts[5], nm, request);
                    }
                    else if (uriParts[2].equals(TempConstants.ROLE))
                    {
                        // The third part is "role", so the ID is the fourth part with its first
                        // four characters dropped.
                        setCommunity(uriParts[3].substring(4), nm, request);
                    }
                    else
                    {
                        // Otherwise the fourth part is used as the ID unchanged.
                        setCommunity(uriParts[3], nm, request);
                    }
                }
                else
                {
                    if (uriParts[0].equals(TempConstants.COLLECTION))
                    {
                        // A collection path has no single ID; every community in the model is
                        // added instead of calling setCommunity.
                        addAllCommunities();
                    }
                    else
                    {
                        setCommunity(uriParts[1], nm, request);
                    }
                }
            }
        }

    }

    /**
     * Appends each community that the model's iterator yields. It reads the model stored by
     * reset(), so it must run after setCommunityModel. A null iterator adds nothing and leaves the
     * collection empty.
     */
    private void addAllCommunities()
    {
        final Iterator iterator = iCommunityInputSource.getCommunityModel().iterator();
        if (iterator != null)
        {
            while (iterator.hasNext())
            {
                iCommunityInputSource.addCommunityNode((Community) iterator.next());
            }
        }
    }

    /**
     * Resolves one ID string to a Community and stores it in the input source. A null or empty ID
     * raises InvalidParameterException, and an ID that finds nothing raises
     * ObjectIDNotFoundException.
     */
    private void setCommunity(final String uri, final NavigationModel nm, final HttpServletRequest request) throws ObjectIDNotFoundException,
            InvalidParameterException
    {
        Community community = null;
        ObjectID objID = null;

        if ((uri == null) || uri.equals(""))
        {
            throw new InvalidParameterException("id");
        }
        else
        {
            if (uri.equals("0"))
            {
                // "0" refers to the community of the current navigation node
                final String navID = (String) request.getAttribute("nav_ID");
                // Without a "nav_ID" request attribute there is no current node to start from.
                if ((navID == null) || navID.equals(""))
                {
                    throw new InvalidParameterException("id");
                }
                else
                {
                    // The node ID is turned into an ObjectID and looked up in the navigation model
                    // for this request.
                    final ObjectID navObjID = getPersistenceIdentificationService().generateID(navID, null);
                    final NavigationNode nn = nm.getLocator().findByID(navObjID);
                    if (nn == null)
                    {
                        throw new ObjectIDNotFoundException(navObjID);
                    }
                    else
                    {
                        community = nn.getCommunity();
                    }
                }
            }
            else
            {
                // Any other ID is looked up in the community model held by the input source, which
                // reset() set just before this call.
                objID = getPersistenceIdentificationService().generateID(uri, null);

                community = iCommunityInputSource.getCommunityModel().getLocator().findByID(objID);
            }

            // Also reached from the "0" branch when the found node has no community; on that path
            // objID is still null.
            if (community == null)
            {
                throw new ObjectIDNotFoundException(objID);
            }
            else
            {
                iCommunityInputSource.setCommunity(community);
            }

        }
    }

    @Override
    public Source getSource() throws TransformerException, SAXException, IOException
    {
        // Entry and exit are traced back to back, with no work between them.
        if (logger.isTraceEntryExitEnabled())
        {
            logger.traceEntry("getSource()");
        }

        if (logger.isTraceEntryExitEnabled())
        {
            logger.traceExit("getSource()");
        }

        // Each call makes a new SAXSource over the same reader and input source, so parsing it
        // reads whatever the last reset() stored.
        return new SAXSource(iCommunityXmlReader, iCommunityInputSource);
    }

    @Override
    public void dispose()
    {
        // nothing needed
    }

    private IdentificationService getPersistenceIdentificationService()
    {
        if (idService == null)
        {
            // Looked up from the Activator only while the field is null; later calls return the
            // kept instance.
            idService = Activator.getIdentificationService();
        }

        return idService;
    }

    @Override
    public String getMaxAgeConfigKey()
    {
        return COMMUNITY_MAX_AGE_CONFIG_KEY;
    }
}
