package com.ibm.mm.framework.rest.next;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.icu.util.ULocale;
import com.ibm.mashups.Localized;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.widget.itemset.ItemSet;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.SAXGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class is used to support the locale handling in the atom services
 * 
 *
 */
public class LocaleUtil {
    
    private static final String COPYRIGHT = "<copyright notice>";

    private static final int SMALL_CACHE_SIZE;
    private static final int LARGE_CACHE_SIZE = 503; // 503 is prime
    
    static {
        SMALL_CACHE_SIZE = 53;
    } 

    /*
     * One entry of an Accept-Language header: a locale with its q-Value
     * and its position in the header.
     */
    private static final class Entry implements Comparable<Entry>
    {

        private final Locale iLocale;

        private final int iQualityValue;

        private final int iOrder;

        private Entry( Locale locale, int qualityValue, int order )
        {
            iLocale = locale;
            iQualityValue = qualityValue;
            iOrder = order;
        }

        //
        // Example: {fr-CH, 0.7}
        // Example: {zh-Hant-TW, 0.5}
        // Example: {de-DE-1996, 0.1}
        //
        // The quality value is from 0 to 1 - includes optionally three digits
        // right of the decimal point.
        //
        //
        public int compareTo( Entry other )
        {
            int delta = other.iQualityValue - iQualityValue;
            if (delta == 0)
                return iOrder - other.iOrder; // if equal return in original order  
            return delta;
        }

        /**
         * Equality and the hash ignore the locale to stay consistent with compareTo, which only
         * looks at quality and order.
         */
        public boolean equals( Object that )
        {
            if (that == this)
            {
                return true;
            }
            if (that instanceof Entry)
            {
                Entry other = (Entry) that;
                return other.iQualityValue == this.iQualityValue
                        && other.iOrder == this.iOrder;
            }
            return false;
        }

        Locale getLocale()
        {
            return iLocale;
        }

        public int hashCode()
        {
            return this.iQualityValue ^ this.iOrder;
        }

        public String toString()
        {
            return LocaleUtil.toString( iLocale );
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    
    
    private static final HashSet<Locale> serverLocales = new HashSet<Locale>();
    private static final HashSet<ULocale> serverULocales = new HashSet<ULocale>();
    private static ULocale[] serverULocalesArray = null;
    private static String[] locales = null; // The available.locale configured for the server
    private static final Locale defaultServerLocale;
    private static final ULocale defaultServerULocale;

    static
    {
    	Platform platform = Platform.getInstance();
    	IConfigService configService = platform.getConfigService();
     	
        // Server locales are read once, at class load. Changes to available.locales or
        // default.locale take effect only after a reload.
        locales = configService.getStrings( "available.locales" );
        serverULocalesArray = new ULocale[locales.length];
        for (int i=0; i < locales.length; ++i)
        {
            Locale locale = LocalHelper.getLocale( locales[i]);
            serverLocales.add(locale);
            ULocale ulocale = ULocale.forLocale( locale );
            serverULocales.add( ulocale );
        }

        defaultServerLocale = LocalHelper.getLocale( configService.getString(
                	"default.locale",
                	java.util.Locale.getDefault().toString() ));
        defaultServerULocale= ULocale.forLocale( defaultServerLocale );
        // The default locale is always part of the set matched against, even if it is missing from
        // available.locales.
        serverULocales.add(defaultServerULocale);
        
        serverULocalesArray = serverULocales.toArray( serverULocalesArray );
    }
    
    private static List<Locale> convert( SortedSet<Entry> sortedEntries )
    {
        List<Locale> retVal = new ArrayList<Locale>();
        Set<Locale> haveLocale = new HashSet<Locale>(); // set of locales we have already seen...
        for ( Entry entry : sortedEntries )
        {
            Locale l = entry.getLocale();
            if (haveLocale.add(l)) // blocks out "de,de-CH,de-AT,*,zh" 
                retVal.add(l);
        }
        return retVal;
    }

    public static final Locale ROOT = new Locale("", "", ""); // I.e., java.util.Locale.getRoot();

    private static final Map<Locale, String> cLocales2String = new ConcurrentHashMap<Locale, String>(SMALL_CACHE_SIZE);
    private static final Map<String, Locale> cLocaleCache = new ConcurrentHashMap<String, Locale>(SMALL_CACHE_SIZE);
    private static final Map<String, Locale[]> cLocalesCache = new ConcurrentHashMap<String, Locale[]>(LARGE_CACHE_SIZE);

    private static Locale convert( String s )
    {
        assert (s != null);
        Locale retVal = cLocaleCache.get(s);
        if (retVal == null)
        {
            if (s.length() == 0)
            {
                retVal = ROOT;
            }
            else
            {
                // ICU canonicalizes the tag. When the canonical string differs from the input, it
                // is resolved through the cache as well, so both spellings map to the same Locale.
                ULocale ulocaleFromString = ULocale.createCanonical(s);
                retVal = ulocaleFromString.toLocale();
                String str = toString(retVal);
                if (!str.equals(s))
                {
                    retVal = convert(str);
                }
            }
            // Caches stop growing at their limit and never evict, so later unseen keys are
            // recomputed on every call. The size check and put are not atomic, so concurrent
            // callers can push a cache slightly past its limit.
            if (cLocaleCache.size() < SMALL_CACHE_SIZE)
            {
                cLocaleCache.put(s.intern(), retVal);
            }
        }
        return retVal;
    }

    //Language-Tag = language_subtag ("-" extension)*
    //subtag = language_subtag | "*"
    private static SortedSet<Entry> parse( String acceptLanguage )
            throws NoSuchElementException
    {
        SortedSet<Entry> sortedEntries = new TreeSet<Entry>();
        StringTokenizer st = new StringTokenizer(acceptLanguage, ",");
        int currentOrder = 0;
        while (st.hasMoreTokens())
        {
            int q = 1000;
            String t = st.nextToken().trim();
            int k = t.indexOf(";"); // find a possible qvalue like ';q=NNN'
            if (0 <= k)
            {
                int l = t.indexOf("=", k);
                // Quality is scaled to an integer in thousandths, so "de;q=0.5" gets 500 and no q
                // gets 1000. A value that parseFloat cannot read throws out of parse and out of
                // parseLocales.
                q = (int) (Float.parseFloat(t.substring(l + 1).trim()) * 1000.f);
            }
            else
            {
                k = t.length();
            }
            String s = t.substring(0, k).trim();

            // "*" becomes ROOT. getPreferredLocale and getDisplayLocale skip a ROOT match.
            Locale locale = "*".equals(s) ? ROOT : convert(s);
            Entry entry = new Entry(locale, q, currentOrder++);
            sortedEntries.add(entry);
        }
        return sortedEntries;
    }

    public static String toString( Locale l )
    {
        assert (l != null);
        String retVal = cLocales2String.get(l);
        if (retVal == null)
        {
            String string = l.toString();
            retVal = string.intern();
            if (cLocales2String.size() < SMALL_CACHE_SIZE)
            {
                cLocales2String.put(l, retVal);
            }
        }
        return retVal;
    }

    /*
     * Accept-Language input examples: de, de-CH, en-CH, zh-Hant-TW, x-ecco-1234-French-Switzerland
     */
    public static Locale[] parseLocales( String s )
    {
        if (s == null)
            return null;
        // The cached array is shared by every caller with the same header, so it must not be
        // modified. Null input returns null.
        Locale [] retVal = cLocalesCache.get( s );
        if (retVal == null) 
        {
            List<Locale> list = convert( parse(s) );
            retVal = list.toArray( new Locale[list.size()] );
            if (cLocalesCache.size() < LARGE_CACHE_SIZE)
            {
                cLocalesCache.put( s, retVal );
            }
        }
        return retVal;
    }

    /**
     * Given a inbound "contextual request" it is possible to determine a
     * preferred locale for the content (response) returned. This locale
     * is the first available ICU locale in the list of configured available
     * (server) locales that contains one of the locales also found in
     * the in bounding Accept-Language HTTP header.
     * 
     * @param ctx - Inbound HTTP Request (Context)
     * @return return the preferred locale as described or the default found locale.
     */
    public static Locale getPreferredLocale( Context ctx )
    {
        return getPreferredLocale( ContextUtil.getRequest(ctx) );
    }
    
    public static Locale getPreferredLocale( HttpServletRequest req )
    {
        
        String acceptLanguage = req.getHeader("Accept-Language");
        if (acceptLanguage != null && acceptLanguage.length() != 0)
        {

            Locale [] client_Locales = parseLocales(acceptLanguage);

            for (Locale l : client_Locales)
            {
                // Client locales are tried one at a time in preference order. The first one that
                // ICU matches to a server locale wins, even if a later one would match more
                // exactly.
                ULocale ulocale = ULocale.acceptLanguage(
                        new ULocale[]{ULocale.forLocale(l)},
                         serverULocalesArray, null);
 
                if (ulocale != null && !ULocale.ROOT.equals(ulocale))
                    return ulocale.toLocale();
            }
            return defaultServerLocale;
        }
        return defaultServerLocale;
    }
    

    /**
     * Given a inbound "contextual request" it is possible to determine an
     * exact preferred locale for the content (response) returned. This locale
     * has to match one of the Localized object's locales (e.g. have provided
     * translation), else null is returned.
     * 
     * @param localized   The Localized object for which locale translations are available
     * @param req  In bound Servlet Request object for which we are fullfilling
     * @return return the preferred locale as described or null.
     */
    public static Locale getExactMatchLocale( Localized localized,  HttpServletRequest req )
    {
        
        String acceptLanguage = req.getHeader("Accept-Language");
        if (acceptLanguage != null && acceptLanguage.length() != 0)
        {

            Locale [] client_Locales = parseLocales(acceptLanguage);
            Collection localizedLocales = localized.getLocales();
            for (Locale l : client_Locales)
            {
                // This requires exact Locale equality, with no fallback, so "de-CH" does not match
                // a translation stored under "de".
                if (localized != null && localizedLocales.contains( l ) )
                {
                    return l;
                }
            }
            return null;
        } 

        return null;
    }

    /**
     * Given a inbound Http Servlet request and the locale being used,
     * return the first locale of the client's Accept-Language that matches
     * the locale being used, else the locale being used itself.
     * 
     * @param req Servlet Request object for which we are fullfilling
     * @param localeUsed The Locale that has been selected to be used based on the same inbound request.
     * 
     * @return the locale to use for the specific NLS String context
     */
    public static Locale getDisplayLocale( HttpServletRequest req, Locale localeUsed )
    {
        
        String acceptLanguage = req.getHeader("Accept-Language");
        if (acceptLanguage != null && acceptLanguage.length() != 0)
        {

            Locale [] client_Locales = parseLocales(acceptLanguage);
 
            ULocale resolvedLocale = ULocale.forLocale( localeUsed );
            if (resolvedLocale != null && !ULocale.ROOT.equals(resolvedLocale))
            {
                ULocale [] resolvedArray = new ULocale[1];
                resolvedArray[0] = resolvedLocale;

                for (Locale l : client_Locales)
                {
                    ULocale ulocale = ULocale.acceptLanguage(
                            new ULocale[]{ULocale.forLocale(l)},
                            resolvedArray, null);
     
                    // This returns the client's own locale, not the matched one. If ICU pairs a
                    // header entry like de-CH with the locale in use, de, the more specific de-CH
                    // is returned.
                    if (ulocale != null && !ULocale.ROOT.equals(ulocale))
                        return l;
                }
                return localeUsed;
            }
        }
        return localeUsed;
    }

    
    /**
     * If the inbound request is present, attempt to find the preferred
     * translation locale (of the titles) that can fulfill the clients
     * request. 
     * 
     * @param ctx - inbound ContextUtil containing an HttpServlet Request object.
     * @param item set
     * @return the preferred locale if the item set has a title for it, else the default server locale
     */
    public static Locale getPreferredTitleLocale( Context ctx, ItemSet item )
    {
        return getPreferredTitleLocale( ContextUtil.getRequest(ctx), item );
    }
    
    public static Locale getPreferredTitleLocale( HttpServletRequest req, ItemSet item )
    {
        Locale l = getPreferredLocale( req );
        if (item != null && item.getItemValue( "title", l ) != null)
            return l;
        return defaultServerLocale;
    }
    

    /**
     * If the inbound request is present, attempt to find the preferred
     * translation locale (of the titles) that can fulfill the clients
     * request. 
     * 
     * First attempt to find a title for the preferred locale, and
     * if there is none, then attempt to find a title for an exact
     * match of the client locales.
     * 
     * @param ctx - inbound ContextUtil containing an HttpServlet Request object.
     * @param localized
     * @return the locale that best matches, else the default server locale
     */
    public static Locale getPreferredTitleLocale( Context ctx, Localized localized )
    {
        return getPreferredTitleLocale( ContextUtil.getRequest(ctx), localized );
    }
    public static Locale getPreferredTitleLocale(   HttpServletRequest req, Localized localized )
    {
        Locale l = getPreferredLocale( req );
        if (localized != null && localized.getTitle( l ) != null)
            return l;
        // Second chance: an exact match between the header and the object's translations, used
        // when the ICU-preferred locale has no title.
        if (localized != null 
                && (l = getExactMatchLocale( localized, req )) != null
                && localized.getTitle(l) != null
                )
            return l;

        // else take original 
 
        return defaultServerLocale;
    } 
    
    public static Locale getPreferredDescriptionLocale( Context ctx, Localized localized )
    {
        HttpServletRequest req = ContextUtil.getRequest(ctx);
        Locale l = getPreferredLocale( req );
        if (localized != null && localized.getDescription( l ) != null)
            return l;
        if (localized != null 
                && (l = getExactMatchLocale( localized, req )) != null
                && localized.getDescription(l) != null
                )
            return l;
        
        return defaultServerLocale;
    } 
    

    /**
     * If the inbound request is present, attempt to find the preferred
     * translation locale (of the descriptions) that can fulfill the clients
     * request.
     * 
     * @param ctx - inbound ContextUtil containing an HttpServlet Request object.
     * @param item set 
     * @return the locale that best matches, else the default server locale
     */
    public static Locale getPreferredDescriptionLocale( Context ctx, ItemSet item )
    {
        Locale l = getPreferredLocale( ContextUtil.getRequest(ctx) );
        if (item != null && item.getItemValue( "description", l ) != null)
            return l;
        return defaultServerLocale;
    }  
    
    /*
     * First locale of the request that has a short description, else the
     * preferred locale if it has one, else the default server locale.
     */
    public static Locale getPreferredShortDescriptionLocale( Context ctx, CatalogEntryNode ceNode )
    {
        HttpServletRequest req = ContextUtil.getRequest(ctx);
        Locale l = null;
        // getLocales() is the container's parse of Accept-Language and falls back to the server
        // default locale when there is no header.
        for (Enumeration<Locale> en = req.getLocales(); en.hasMoreElements();)
        {
            l = en.nextElement();
            if (ceNode.getShortDescription( l ) != null)
                return l;
        }
        l = getPreferredLocale( req );
        if (ceNode.getShortDescription( l ) != null)
            return l;
        return defaultServerLocale;
    }  

    public static Locale getDefaultServerLocale() {
        return defaultServerLocale;
    }

    public static String getTitle( Localized localized, Context ctx )
    {
        return localized.getTitle( getPreferredTitleLocale( ctx, localized ) );
    }
    
    public static String getDescription( Localized localized, Context ctx )
    {
        return localized.getDescription( getPreferredDescriptionLocale( ctx, localized ) );
    }
    
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Given a NLS string and a defined locale ( as a string) for that string value
     * create the appropriate NLS Element as defined by the Mashups 1.0 schema.
     * 
     * @param locale String representing the BCP 47 value for the xml:lang attribute
     * @param nlsString
     * @param httpContentHandler
     * @throws SAXException
     */
    public static void addNlsString( String locale, String nlsString, DefaultAtomContentHandler httpContentHandler )
            throws SAXException
    {
        Locale ul = LocalHelper.getLocale( locale );
       
        addNlsString( ul, nlsString, httpContentHandler );
    }

    /**
     * Given a NLS string and a defined locale for that string value
     * create the appropriate NLS Element as defined by the Mashups 1.0 schema.
     * 
     * @param locale the locale used for the xml:lang attribute
     * @param nlsString
     * @param httpContentHandler
     * @throws SAXException
     */
    public static void addNlsString( Locale locale, String nlsString, DefaultAtomContentHandler httpContentHandler )
            throws SAXException
    {
        // A null string writes nothing, so callers can pass lookups that may have failed.
        if (nlsString != null)
        {
            final AttributesImpl atts = new AttributesImpl();
            atts.addAttribute("", "xml:lang", "xml:lang", "NMTOKEN" ,LocalHelper.getXMLLangLocale( locale ));
            httpContentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base",  "nls-string", "base:nls-string", atts);
            httpContentHandler.text(nlsString);
            httpContentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "nls-string", "base:nls-string");
            return;
        }
    }
    
    public static void addPreferredTitleAndDescription( Localized localized, Context ctx, DefaultAtomContentHandler httpContentHandler ) 
            throws SAXException
    {
        String content = null; 
        Locale l = getPreferredTitleLocale( ctx, localized );
        content = localized.getTitle( l );
        if (content != null)
        {  
            httpContentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "title", "model:title", SAXGenerator.NULL_ATTRS);
            addNlsString( l, content, httpContentHandler );
            httpContentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "title", "model:title");
        }
        // The description locale is chosen on its own, so the title and description can be in
        // different locales.
        l = getPreferredDescriptionLocale( ctx, localized );
        String desc = localized.getDescription( l );
        if (desc != null)
        {  
            httpContentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "description", "model:description", SAXGenerator.NULL_ATTRS);
            addNlsString( l, desc, httpContentHandler );
            httpContentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "description", "model:description");
        }
    }

    public static void addPreferredShortDescription( CatalogEntryNode ceNode, Context ctx, DefaultAtomContentHandler httpContentHandler ) 
            throws SAXException
    {
        String content = null; 
        Locale l = getPreferredShortDescriptionLocale( ctx, ceNode );
        content = ceNode.getShortDescription( l );
        if (content != null)
        {  
            httpContentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "shortDescription", "model:shortDescription", SAXGenerator.NULL_ATTRS);
            addNlsString( l, content, httpContentHandler );
            httpContentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "shortDescription", "model:shortDescription");
        }

    }

    public static void addTitleAndDescription( Localized localized, DefaultAtomContentHandler httpContentHandler ) 
            throws SAXException
    {
        Collection localesSet = localized.getLocales(); 

        boolean blockOpen = false;
        // At most one title element is written, wrapping one nls-string per locale that has a
        // title. None is written if no locale has one.
        for ( Iterator i = localesSet.iterator(); i.hasNext(); )
        {
            Locale l = (Locale) i.next();
            String content = localized.getTitle( l );
            if (content != null)
            {
                if (!blockOpen)
                {
                    httpContentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "title", "model:title", SAXGenerator.NULL_ATTRS);
                    blockOpen = true;
                }
                addNlsString( l, content, httpContentHandler );
            }
        }
        if (blockOpen)
        {
            httpContentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "title", "model:title");
             // This must be reset before the description loop; otherwise the description start
             // element would be skipped whenever titles were written.
             blockOpen = false;
        }
        for ( Iterator i = localesSet.iterator(); i.hasNext(); )
        {
            Locale l = (Locale) i.next();
            String content = localized.getDescription( l );
            if (content != null)
            {  
                if (!blockOpen)
                {
                    httpContentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "description", "model:description", SAXGenerator.NULL_ATTRS);
                    blockOpen = true;
                }
                addNlsString( l, content, httpContentHandler );
            }
        }
        if (blockOpen)
        {  
            httpContentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "description", "model:description");
        }
    }
    
    public static void addShortDescription( CatalogEntryNode ceNode, DefaultAtomContentHandler httpContentHandler ) 
            throws SAXException
    {
        Collection localesSet = ceNode.getLocales(); 
       
        boolean blockOpen = false;
        for ( Iterator i = localesSet.iterator(); i.hasNext(); )
        {
            Locale l = (Locale) i.next();
            String content = ceNode.getShortDescription( l );
            if (content != null)
            {
                if (!blockOpen)
                {
                    httpContentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "shortDescription", "model:shortDescription", SAXGenerator.NULL_ATTRS);
                    blockOpen = true;
                }
                addNlsString( l, content, httpContentHandler );
            }
        }
        if (blockOpen)
        {
            httpContentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",  "shortDescription", "model:shortDescription");
             blockOpen = false;
        }
    }

    /**
     * Take an enumeration of locales, filter into an array of ULocales
     * 
     * @param enu Locale enumeration
     * @return array of corresponding ULocale
     */
    public static ULocale [] localeEnumerationToULocaleArray( Enumeration<Locale> enu )
    {
        ArrayList<ULocale> tmpAl = new ArrayList<ULocale>(5);
        while (enu.hasMoreElements())
        {
            Locale mlocale = enu.nextElement();
            tmpAl.add( ULocale.forLocale( mlocale ) );
        }
        return tmpAl.toArray( new ULocale[tmpAl.size()] );
    }

}
