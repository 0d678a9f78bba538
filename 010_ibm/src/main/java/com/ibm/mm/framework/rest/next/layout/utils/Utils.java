package com.ibm.mm.framework.rest.next.layout.utils;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.net.URI;

/**
 * Common Utilities
 */
public class Utils 
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final LogMgr logger = Log.get(Utils.class);
    
    public Utils()
    {
    }
    
    /**
     * Parses the id from a client ID in the form [uri:] mmc : [ id &] ID
     * 
     * @param id  The client ID. 
     * @return The id, or {@code null} if not found.
     */
    public static String parseAtomEntryId( String id )
    {
        String atomEntryID = null;
        // For example, uri:mmc:abc&def gives abc, mmc:42 gives 42, and a value without a colon
        // gives null. Only the last colon-separated part is used, so any earlier colons are
        // ignored.
        if ( id != null )
        {
            // check if the id is formatted as a URI...
            if( id.indexOf( "://" ) >= 0 )
            {
                // use the query part instead, if present
                try
                {
                    String query = new URI( id ).getQuery();
                    if ( query != null )
                    {
                        id = query;
                    }
                }
                catch( Exception ex )
                {
                    
                }
            }
            
            String[] parts = id.split( ":" );
            if( parts.length >= 2 )
            {
                // In case of the form uri:mmc:id, the id is the last part. 
                // In case of uri:mmc:node&id, the part before the '&' is taken.
                atomEntryID = parts[parts.length-1].split( "&" )[0];
            }
        }
        return atomEntryID;
    }

    /**
     * Returns true if the given id is a Client ID, which is an integer
     * of at most three characters
     */
    public static boolean isClientID(String id)
    {
        boolean ret = false;

        // see if the id is an integer
        if (id != null && id.length() <= 3)
        {
            try
            {
                Integer i = Integer.parseInt(id);
                ret = true;
            }
            catch (NumberFormatException nfe)
            {
                // not an integer
                ret = false;
            }
        }
        return ret;
    }
}
