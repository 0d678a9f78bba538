/*
 * Collects order-by specifications in a Vector and renders them as " ORDER BY spec1, spec2", with
 * each spec written as its alias and direction.
 */
package com.ibm.mm.sdk.internal.ql;

import java.util.Iterator;
import java.util.Vector;

class SqlOrderBy {

    Vector orderBySpecs;

    private SqlOrderBy(Vector spec) {
        orderBySpecs = spec;
    }

    /**
     * Leaves the list null; add creates it on first use.
     */
    SqlOrderBy() {
        orderBySpecs = null;
    }

    SqlOrderBy(SqlOrderBySpec spec) {
        orderBySpecs = new Vector();
        orderBySpecs.add(spec);
    }

    void add(SqlOrderBySpec spec) {
        if ( orderBySpecs == null ) {
            orderBySpecs = new Vector();
        }
        orderBySpecs.add(spec);
    }

    String toString(PQueryEngineICM pqeICM) {
        StringBuffer predicateStr = new StringBuffer(" ORDER BY ");
        Iterator it = orderBySpecs.iterator();
        // An empty list renders as null rather than as a bare ORDER BY.
        if ( it.hasNext() ) {
            predicateStr.append(((SqlOrderBySpec) it.next()).toString(pqeICM)); // adds the first

            while (it.hasNext()) {
                predicateStr.append(", " + ((SqlOrderBySpec) it.next()).toString(pqeICM));
            }
            return predicateStr.toString();
        }
        else {
            return null;
        }
    }

    Object deepCopy() {
        // The cloned Vector shares its SqlOrderBySpec objects with this instance.
        return new SqlOrderBy((Vector) orderBySpecs.clone());
    }
}
