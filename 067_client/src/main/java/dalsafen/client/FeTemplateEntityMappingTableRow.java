/*
 * Holds one server, entity and attribute triple for the entity mapping table and hands out each
 * value by column position or as one printable line.
 */
package dalsafen.client;

class FeTemplateEntityMappingTableRow { 
 
    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
        "(c) Copyright Acme Systems 1998, 1999.\n"+
        "Licensed Materials - Property of Acme Systems\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Acme Systems";
 
    String stServer;
    String stNativeEntity; 
    String stNativeAttribute;

    public FeTemplateEntityMappingTableRow( String server, 
                                            String nativeEntity, 
                                            String nativeAttribute ) {

        // Each argument is copied with new String, so a null argument makes construction throw
        // NullPointerException.
        stServer = new String( server );
        stNativeEntity = new String( nativeEntity );
        stNativeAttribute = new String( nativeAttribute );
    }

    public String getServerName() { return( stServer ); }

    public String getNativeEntity() { return( stNativeEntity ); }

    public String getNativeAttribute() { return( stNativeAttribute ); }

    /**
     * Fixed at 3 to match the cases in getByColumn; the table model counts its own header array
     * instead.
     */
    public int getColumns() { return( 3 ); }

    public String getByColumn( int column_idx ) {
        switch( column_idx ) {
            case 0:
                return( stServer );
            case 1:
                return( stNativeEntity );
            case 2:
                return( stNativeAttribute );
            // Any index other than 0, 1 or 2 yields an empty string rather than an exception.
            default:
                return( "" );
        }
    }

    public String printRow() {
        // Starts with a space and puts one space between values, so server S1, entity E1 and
        // attribute A1 print as " S1 E1 A1".
        StringBuffer sb = new StringBuffer( " " );
        sb.append( stServer );
        sb.append( " " );
        sb.append( stNativeEntity );
        sb.append( " " );
        sb.append( stNativeAttribute );
        return( sb.toString() );
    }

}
