/*
 * Holds the name, type and mapping of one search template field as a table row, built either from
 * three strings or from a FeSearchTemplateFieldModel.
 */
package dalsafen.client;

public class FeTemplateFieldRow {

    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
        "(c) Copyright Acme Systems 1998, 1999.\n"+
        "Licensed Materials - Property of Acme Systems\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Acme Systems";

    String name;
    String type;
    String mapping;

    public FeTemplateFieldRow( String fieldName,
                               String fieldType,
                               String fieldMapping ) {

        // Each argument is copied with new String, so a null name, type or mapping throws
        // NullPointerException here.
        name    = new String( fieldName );
        type    = new String( fieldType );
        mapping = new String( fieldMapping );

    }

    public FeTemplateFieldRow( FeSearchTemplateFieldModel field ) {

        name = field.getName();
        type = field.getTypeForTable();
        // A parametric field maps to its chosen entity and attribute joined by a comma, so entity
        // E1 and attribute A1 give E1,A1; any other field maps to its chosen text entity alone.
        if( field.isParametric() ) {
            mapping = new StringBuffer( String.valueOf(
             field.getChosenEntity() ) ).append( "," )
             .append( field.getChosenAttr() ).toString();
        } else {
            mapping = field.getChosenTextEntity();
        }

    }

    public String getName() { return( name ); }

    public String getType() { return( type ); }

    public String getMapping() { return( mapping ); }

    /**
     * Static so FeTemplateFieldsTableModel can report a column count without having a row; it must
     * stay in step with the three cases in getByColumn.
     */
    public static int getColumns() { return( 3 ); }

    public String getByColumn( int column_idx ) {

        switch( column_idx ) {
            case 0: return( name );
            case 1: return( type );
            case 2: return( mapping );
            default: return( "" );
        }

    }

}
