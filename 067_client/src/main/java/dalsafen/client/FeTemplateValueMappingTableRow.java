/*
 * Holds the six values of one value mapping row, from template field name to predefined mapping,
 * and serves them by column position or as one printable line.
 */
package dalsafen.client;

class FeTemplateValueMappingTableRow { 
 
    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
        "(c) Copyright Acme Systems 1998, 1999.\n"+
        "Licensed Materials - Property of Acme Systems\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Acme Systems";
 
    String stCriteria;
    String stServer;
    String stNativeEntity;
    String stNativeAttribute;
    String stPredefinedValue;
    String stPredefinedMapping;

    public FeTemplateValueMappingTableRow( String criteria, 
                                           String server, 
                                           String nativeEntity, 
                                           String nativeAttribute,
                                           String predefinedValue, 
                                           String predefinedMapping ) {

        // Every value is copied with new String, so all six arguments must be non-null or the
        // constructor throws NullPointerException.
        stCriteria     = new String( criteria );
        stServer       = new String( server );
        stNativeEntity = new String( nativeEntity );
        stNativeAttribute  = new String( nativeAttribute );
        stPredefinedValue  = new String( predefinedValue );
        stPredefinedMapping= new String( predefinedMapping );

    }

    public String getCriteriaName() { return( stCriteria ); }

    public String getServerName() { return( stServer ); }

    public String getNativeEntity() { return( stNativeEntity ); }

    public String getNativeAttribute() { return( stNativeAttribute ); }

    public String getPredefinedValue() { return( stPredefinedValue ); }

    public String getPredefinedMapping() { return( stPredefinedMapping ); }

    /**
     * Fixed at 6 to match the six cases in getByColumn; the table model sizes itself from its own
     * header array.
     */
    public int getColumns() { return( 6 ); }

    /**
     * Column positions follow the constructor's argument order, from criteria at 0 to predefined
     * mapping at 5; any other index yields an empty string.
     */
    public String getByColumn( int column_idx ) {
        switch ( column_idx ) {

            case 0:
                return( stCriteria );
            case 1:
                return( stServer );
            case 2:
                return( stNativeEntity );
            case 3:
                return( stNativeAttribute );
            case 4:
                return( stPredefinedValue );
            case 5:
                return( stPredefinedMapping );
            default:
                return( "" );
        }
    }

    public String printRow() {

        // Prints a leading space, then the six values in column order separated by single spaces,
        // so F1, S1, E1, A1, V1 and M1 print as " F1 S1 E1 A1 V1 M1".
        StringBuffer sb = new StringBuffer( " " );
        sb.append( stCriteria );
        sb.append( " " );
        sb.append( stServer );
        sb.append( " " );
        sb.append( stNativeEntity );
        sb.append( " " );
        sb.append( stNativeAttribute );
        sb.append( " " );
        sb.append( stPredefinedValue );
        sb.append( " " );
        sb.append( stPredefinedMapping );

        return( sb.toString() );
    }

}
