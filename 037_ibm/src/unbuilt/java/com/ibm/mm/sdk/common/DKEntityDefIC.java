/*
 * Read-only entity definition whose attribute list is built from result-set rows by buildEntityDef
 * and kept in memory. Lookup and listing work only on that list, and every add and delete throws
 * DKUsageError 341.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKEntityDefIC extends dkAbstractEntityDef implements DKConstantIC,DKMessageIdIC,Serializable {
    	// BEGIN PRIVATE ATTRIBUTES
	   private DKSequentialCollection attrList  = new DKSequentialCollection ();
    // END PRIVATE ATTRIBUTES

    public DKEntityDefIC() {
        super();
    }

    public DKEntityDefIC(dkDatastore ds) {
        super(ds);
    }

    public dkAttrDef  createAttr() throws DKException,Exception {
        // The new attribute is neither named for this entity nor added to attrList.
        return new DKAttrDefIC(_ds);
    } //end of createAttr

    public dkAttrDef  getAttr(String name) throws DKException,Exception {
        // Scans in order with an exact, case-sensitive name match; when nothing matches it throws
        // DKUsageError 303 instead of returning null.
        dkIterator iter = listAttrs ().createIterator ();
        dkAttrDef def = null;
        while(iter.more ()){
            def = (dkAttrDef)iter.next ();
            if(name.equals(def.getName() ) ) return def;
        } //end of while
        throw new DKUsageError (DKMessage.getMessage (303), 303 );
    } //end of getAttr

    public dkCollection listAttrs()  throws DKException,Exception {
        return new DKSequentialCollection(attrList );
    } //end of listAttrs

    public String[] listAttrNames()  throws DKException,Exception {
        // The array is sized by cardinality and filled in iteration order.
        String[] result = new String[attrList.cardinality()];

        dkIterator iter = attrList .createIterator ();
        int i=0;
        dkAttrDef def = null;
        while(iter.more ()){
            // The cast expects DKAttrDefIC elements, which is the only kind buildEntityDef adds.
            def =  (DKAttrDefIC)iter.next ();
            result[i++] = def.getName();
        } //end of while
        return result;
    } //end of listAttrNames

    public void add () throws DKException, Exception  {
        throw new DKUsageError (DKMessage.getMessage (341)+this.getClass ().getName ()+".add ", 341);
    } //end of add

    public void del () throws DKException,Exception  {
        throw new DKUsageError (DKMessage.getMessage (341)+this.getClass ().getName ()+".del ", 341);
    } //end of del

    public void add (dkAttrDef def) throws DKException, Exception {
        throw new DKUsageError (DKMessage.getMessage (341)+this.getClass ().getName ()+".add ", 341);
    } //end of add

    public void del (dkAttrDef def) throws DKException, Exception {
        throw new DKUsageError (DKMessage.getMessage (341)+this.getClass ().getName ()+".del ", 341);
    } //end of del

	 protected void finalize() {
		_ds=null;
	 }// end of method

    private void setAttrs(DKSequentialCollection attrs) {
        attrList = attrs;
    } //end of setAttrs

    public static DKEntityDefIC buildEntityDef(dkDatastore ds, String entname, dkResultSetCursor cursor)
    throws DKException,Exception {
       // A null cursor or name gives null rather than an empty definition.
       if(cursor==null || entname==null) return null;
        dkAbstractAttrDef def = null;
        DKDDOBase data = null;
        String attrname = null;
        String typename = null;
        Integer attrsize = null;
        String nullable = null;
        DKSequentialCollection	attrs = new DKSequentialCollection();
        while(cursor.isValid () ){
            // Rows are read while the cursor stays valid, and null rows are skipped.
            data = cursor.fetchNext ();
            if(data!=null) {
                def = new DKAttrDefIC(ds);
                // Row columns 1 to 5 are read as name, type name, size, nullability flag and id;
                // the string columns are trimmed.
                attrname = (String)data.getData ((short)1);
                attrname  = attrname.trim();
                def.setName (attrname);

                typename = (String)data.getData ((short)2);
                typename = typename.trim();

                // Only three type names are kept, mapped to codes 2, 1 and 9; for example "VARCHAR
                // " trims to VARCHAR and becomes 1.
                if(typename.equals ("CHAR") )
					def.setType ((short)2);
                else if(typename.equals ("VARCHAR") )
                    def.setType ((short)1);
                else if(typename.equals ("TIMESTAMP") )
                    def.setType ((short)9);
                else
                    continue; // other column types are skipped

                attrsize = (Integer)data.getData ((short)3);
                def.setSize (attrsize.intValue ());

                nullable = (String)data.getData ((short)4);
                nullable = nullable.trim();
                // Nullable only when the trimmed flag is exactly "O".
                def.setNullable (nullable.equals ("O") ? true : false);

										def.setUpdatable(false);

                Integer myint = (Integer) data.getData((short)5);
				int theint = myint.intValue();
				// The int id is narrowed to short.
				def.setId ((short)theint );
                attrs.addElement (def);
            } //end of if
        } //end of while
        // The entity is created only after every row is read, and the gathered list goes in
        // through the private setAttrs.
        DKEntityDefIC entdef = new DKEntityDefIC(ds);
        entdef.setName (entname);
        entdef.setAttrs (attrs);
        return entdef;
    } //end of buildEntityDef
} //end of DKEntityDefIC
