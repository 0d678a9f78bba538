package com.ibm.mm.framework.rest.next.layout.model.uri;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.rest.next.model.uri.ModelURI;

import java.net.URI;

/**
 * Encapsulates a <code>URI</code> that identifies a layout node.
 */
public class LayoutModelURI extends ModelURI
{
    final ObjectID _layoutNodeID;
    final ObjectID _navigationNodeID;
    
    /**
     * Construct an instance given a <code>URI</code>.
     * 
     * @param uri The <code>URI</code> to encapsulate.
     */
    public LayoutModelURI( URI uri )
    {
        super( uri );
        // A URI with two IDs names a layout node under a navigation node: the primary ID is the
        // layout node and the secondary ID is the navigation node. With one ID, the navigation
        // node itself is the target.
        if ( getSecondaryID() != null )
        {
            _layoutNodeID = getPrimaryID();
            _navigationNodeID = getSecondaryID();
        }
        else
        {
            _layoutNodeID = null;
            _navigationNodeID = getPrimaryID();
        }
        // This is checked only when assertions are enabled. getNavigationNodeID documents a result
        // that is never null.
        assert _navigationNodeID != null;
    }
    
    /**
     * Gets the ID of the layout node identified by this {@code URI}.
     * 
     * @return The ID, or {@code null} if the navigation node is the target of the {@code URI}.
     */
    public ObjectID getLayoutNodeID()
    {
        return _layoutNodeID;
    }
    
    /**
     * Gets the ID of the navigation node identified by this {@code URI}.
     * 
     * @return The ID, never {@code null}.
     */
    public ObjectID getNavigationNodeID()
    {
        return _navigationNodeID;
    }

}
