package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeServerEntityData;

/**
 * This class holds server entity data together with the name of a text server.
 * 
 * @see dalsafen.client.FeServerEntityData
 *
 */
public class FeTextServerEntityData extends FeServerEntityData {

    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
        "(c) Copyright Acme Systems 1998, 1999.\n"+
        "Licensed Materials - Property of Acme Systems\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Acme Systems";

    /**
     * Stored as given, next to the server name and entity list held by the base class.
     */
    private String    _textSrv; // name of the text server

    /**
     * The constructor builds this class
     * @param serverName name of the underlying server
     * @param entityList list of entity names
     * @param textServer name of the text server being added
     */
    public FeTextServerEntityData( String   serverName,
                                   String[] entityList,
                                   String   textServer ) {
        // The base class receives the server name and entity list. The text server name is kept
        // only in this class.
        super( serverName, entityList );
        _textSrv   = textServer;
    }

    public String getTextServer() { return( _textSrv   ); }

}
