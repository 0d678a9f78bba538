/*
 * Implements a result-set cursor over no rows: it tracks open, valid, position and end state but
 * never produces an object. The constructor connects the datastore and scans the name-value pairs
 * for "Prepare Query", which decides whether the cursor opens at once or stays closed. It then
 * registers the cursor with the datastore to get its name; destroy unregisters it. Nearly every
 * public method first calls isConnected, which refreshes the shared _connected flag from the
 * datastore, and then requires _valid. Movement goes through setToNext, which allows one step to
 * the end and makes the cursor invalid on the next step, so every fetch, find and N-fetch returns
 * null or false unless it throws.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PParseTokenString;

/**
 * The cursor moves through these states: constructed (open or closed), open at the begin (position
 * 0), at the end (position 1), invalid (position 2), closed, destroyed. After close, open() can
 * start again from position 0.
 */
public class DKResultSetCursorEmptyDB2 extends dkAbstractResultSetCursor implements DKConstantDB2, DKMessageIdDB2
{
    /**
     * Datastore that supplies the connection state, name and type, and holds the cursor's
     * registration; destroy and destroyByDS set it to null.
     */
    private DKDatastoreDB2 _ds = null;
    /**
     * True between open() and close(); a second open() while it is true is rejected with message
     * 336.
     */
    private boolean _opened = false;
    /**
     * Set by the first step forward; once it is true, the next step makes the cursor invalid
     * instead of moving on.
     */
    private boolean _end = false;
    /**
     * Gate for most public methods: true from open() until the second step forward or close(), and
     * false while the cursor is closed.
     */
    private boolean _valid = false;
    /**
     * Count of steps since open. Only 0 or 1 can be read back, because the step to 2 clears _valid
     * and getPosition then throws.
     */
    private int _position = 0;
    /**
     * Current object; it is only ever assigned null, so isInBetween and deleteObject see null in
     * every state.
     */
    private DKDDO _ddo = null;
    /**
     * Only ever assigned false, so isUpdatable returns false and addObject, updateObject and
     * deleteObject fail with message 340.
     */
    private boolean _updatable = false;
    /**
     * Cached connection state. isConnected refreshes it, while close, destroy and setParms read
     * the cached value without asking the datastore.
     */
    private boolean _connected = false;
    /**
     * Name the datastore hands back when the constructor registers the cursor; returned by
     * cursorName().
     */
    private String _cursorName = null;
    /**
     * Set at the start of destroy so that finalize does not call destroy a second time, even when
     * destroy then throws.
     */
    private boolean _destroy = false;

    static final private String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n"
       +"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
       +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
       +"US Government Users Restricted Rights - Use, duplication or\n"
       +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    //----------------------------------------------------------
    // parameters:
    //  DKDatastoreDB2 ds (in) - datastore
    //  DKNVPair []pairs (in) - name-value pairs, terminated by "End"
    //----------------------------------------------------------
    DKResultSetCursorEmptyDB2( DKDatastoreDB2 ds, DKNVPair []pairs ) throws DKException, Exception
    {
        // Only pair names are read and values are never looked at. The scan stops at the first
        // "End", so a "Prepare Query" entry placed after "End" has no effect.
        boolean prepareQuery = false;
        int optional = 0;
        boolean eod = false;
        String parmName;

        // _valid == false

        _ds = ds;
        _opened = false;
        _ds.connection();
        _end = false;
        _valid = false;
        _position = 0;
        _ddo = null;
        _updatable = false;
        _destroy = false;
        // The state is cached here so that close, destroy and setParms, which do not refresh it
        // themselves, have a value from construction on.
        _connected = _ds.isConnected();

        if( pairs != null )
        {
            parmName = "";
            int parmIndex = 0;

            // Each pass reads one name and advances the index, so pairs must reach an "End" entry
            // for the loop to finish.
            while ( eod == false )
            {
                parmName = pairs[parmIndex++].getName();

                if( parmName.equals("End") )
                {
                    eod = true;
                    continue;
                }
                else
                {
                    if( parmName.equals("Prepare Query") )
                    {
                        prepareQuery = true;
                    }
                    continue;
                }
            } // end while
        }

        // Without "Prepare Query" the cursor opens now and is valid at position 0. With it, the
        // cursor stays closed and invalid, so every call that checks isValid throws 336 until
        // open() is called.
        if( prepareQuery == false )
        {
            open();
        }
        else
        {
            setParms( pairs );
        }

        // 0 registers the cursor with the datastore
        _cursorName = _ds.addRemoveCursor( this, 0 );
    }

    //--------------------------------------------------------------
    // public methods:
    //--------------------------------------------------------------
    public boolean isScrollable() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        // Reports no scrolling once the cursor is connected and valid. The same checks, connection
        // first (310) and then validity (336), guard most methods below.
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        return( false );
    }

    public boolean isUpdatable() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        // Passing the checks always leads to false, because _updatable is never set true, so
        // callers testing this always take the not-updatable branch.
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        return( _updatable );
    }

    // _valid == true after open(), until moved past the end or closed
    public boolean isValid() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        // Only the connection is checked, not the open state, so this can be asked of a closed
        // cursor and then answers false.
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        return( _valid );
    }

    // can re-open
    public boolean isOpen() throws com.ibm.mm.sdk.common.DKException,java.lang.Exception
    {
        // Unlike most queries here it needs no valid cursor, so it answers false after close() or
        // on a prepared cursor that has not been opened yet.
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        return( _opened );
    }

    public boolean isBegin() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        boolean begin = false;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // Begin means no step has been taken since open, which is position 0 right after open().
        if( _position == 0 )
        {
            begin = true;
        }

        return( begin );
    }

    public boolean isEnd() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // Becomes true after the first step; since the cursor holds no rows, the end sits at
        // position 1.
        return( _end );
    }

    public boolean isInBetween() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        boolean between = false;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // While the cursor is valid, position 0 is the begin and any later position has _end set,
        // and _ddo is always null. This test is therefore never met, and the method returns false.
        if( (_ddo == null) && (isBegin() == false) && (isEnd() == false) )
        {
            between = true;
        }

        return( between );
    }

    public int getPosition() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // Returns 0 before the first step and 1 after it. The second step leaves the cursor
        // invalid, so this call then throws 336 instead of returning 2.
        return( _position );
    }

    public void setPosition( int option, java.lang.Object value ) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        int i = 0;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // Only option 2 (move forward by a count) and option 7 (one step) are accepted; any other
        // option raises 303 without moving.
        switch( option )
        {
            case 2: // move forward by the given count
                Object []obj = null;
                int k = 0;

                // The count must arrive as an Integer; a Long or a String raises 303 even when it
                // holds a number.
                if( value instanceof Integer )
                {
                    k = ( (Integer) value).intValue();
                }
                else
                {
                    throw new DKUsageError( DKMessage.getMessage(303), 303);
                }

                if( k < 0 )
                {
                    throw new DKUsageError( DKMessage.getMessage(337), 337);
                }

                // Each step goes through setToNext. From the begin, a count of 1 lands on the end
                // and 2 leaves the cursor invalid. A count of 3 throws 336 on the third step,
                // because the cursor is already invalid. A count of 0 does not move.
                for( i = 1; i <= k; i++ )
                {
                    setToNext();
                }

                break;

            case 7: // next
                setToNext();
                break;

            default:
                throw new DKUsageError( DKMessage.getMessage(303), 303);

        } // end switch
    }

    // called by setPosition()
    public void setToNext() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // Position is raised before the end test, so the step that invalidates the cursor still
        // counts. After open, one call gives position 1 with _end true, and a second gives
        // position 2 with _valid false.
        ++_position;
        if( isEnd() == true )
        {
            // moved past the end, cursor becomes invalid
            _valid = false;
        }
        else
        {
            // First step: mark the end at once, since there is no row to stop on.
            _end = true;
            _ddo = null;
        }
    }

    // called after setPosition(), always empty, returns null
    public DKDDO fetchObject() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        DKDDO ddo = null;

        Runtime r = Runtime.getRuntime();
        long totFreeMemory = 0; // remaining total memory before doing gc

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // When the JVM reports less than 75000 bytes free, a garbage collection and finalization
        // run first; the result does not depend on this and is null.
        if( r.freeMemory() < 75000L )
        {
            System.gc();
            System.runFinalization();
        }

        return( ddo );
    }

    public DKDDO fetchNext() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        DKDDO ddo = null;

        Runtime r = Runtime.getRuntime();
        long totFreeMemory = 0; // remaining total memory before doing gc

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        if( r.freeMemory() < 75000L )
        {
            System.gc();
            System.runFinalization();
        }

        // The step comes before the fetch. The first call after open moves to the end and returns
        // fetchObject's null. The second makes the cursor invalid and returns null without
        // fetching, and a third throws 336.
        setToNext();    // if error,  exception thrown
        if( isValid() == true )
        {
            ddo = fetchObject();    // if error, gets exception
        }

        return( ddo );
    }

    /**
     * Appends fetched objects to ddoSet and returns true only if the last attempted fetch added
     * one. A howMany of 0 means fetch until null; a negative howMany runs no loop and returns
     * false without moving.
     */
    public boolean fetchNextN( final int howMany, dkCollection ddoSet ) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        boolean fetched = false;
        int i = 0;
        DKDDO ddo = null;
        boolean end = false;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // The collection is checked before any step, so a null ddoSet leaves the cursor where it
        // was.
        if( ddoSet == null )
        {
            throw new DKUsageError( DKMessage.getMessage(303), 303);
        }

        // Here the first fetchNext already returns null, so either branch stops after one step,
        // adds nothing to ddoSet and returns false.
        if( howMany == 0 )
        {
            while ( end == false )
            {
                ddo = fetchNext(); // if error, gets exception

                if( ddo != null )
                {
                    ddoSet.addElement( ddo );
                    fetched = true;
                }
                else
                {
                    end = true;
                    fetched = false;
                }
            }
        }
        else
        {
            for( i = 0; i < howMany; i++ )
            {
                if( end == true )
                {
                    break;
                }
                else
                {
                    ddo = fetchNext(); // if error, gets exception
                    if( ddo != null )
                    {
                        ddoSet.addElement( ddo );
                        fetched = true;
                    }
                    else
                    {
                        end = true;
                        fetched = false;
                    }
                }
            } // end for
        }

        return( fetched );
    }

    // called after setPosition(), always empty, returns null
    public java.lang.Object fetchObjectByName( String name ) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        Object obj = null;

        Runtime r = Runtime.getRuntime();
        long totFreeMemory = 0; // remaining total memory before doing gc

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // The name is never read; after the same low-memory check as fetchObject the result is
        // null.
        if( r.freeMemory() < 75000L )
        {
            System.gc();
            System.runFinalization();
        }

        return( obj );
    }

    /**
     * Follows the same step-then-fetch order as fetchNext, but returns the value fetchObjectByName
     * gives for the named member.
     */
    public java.lang.Object fetchNextByName( String name ) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        Object obj = null;
        Runtime r = Runtime.getRuntime();
        long totFreeMemory = 0; // remaining total memory before doing gc

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        if( r.freeMemory() < 75000L )
        {
            System.gc();
            System.runFinalization();
        }

        // fetchObjectByName runs only while the cursor is still valid after this step. So the
        // second call after open returns null, as fetchNext does.
        setToNext();    // if error, exception thrown
        if( isValid() == true )
        {
            obj = fetchObjectByName( name ); // if error,  exception thrown
        }
        return( obj );
    }

    /**
     * Fills objSet from index 0 with named values and returns true only if the last attempted
     * fetch produced one. The array is never grown, so its length bounds how many values fit.
     */
    public boolean fetchNextNByName( String name, final int howMany, java.lang.Object[] objSet ) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        boolean fetched = false;
        int i = 0;
        Object obj = null;
        boolean end = false;

        int maxObjs = 0;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        if( objSet == null )
        {
            throw new DKUsageError( DKMessage.getMessage(303), 303);
        }

        maxObjs = objSet.length;

        // With howMany 0, each fetch first needs a free slot. An empty array raises 303 before any
        // step. With one slot or more, the first fetch returns null and the loop ends.
        if( howMany == 0 )
        {
            i = 0;
            while ( end == false )
            {
                if( maxObjs > i )
                {
                    obj = fetchNextByName( name ); // if error, gets exception
                    if( obj != null )
                    {
                        objSet[i++] = obj;
                        fetched = true;
                    }
                    else
                    {
                        end = true;
                        fetched = false;
                    }
                }
                else
                {
                    // Running out of slots before a null is seen raises 303 rather than returning
                    // what was filled.
                    throw new DKUsageError( DKMessage.getMessage(303), 303);
                }
            }
        }
        else
        {
            // A positive howMany needs at least that many slots, checked before the cursor moves:
            // howMany 3 with a 2-element array raises 303. A negative howMany passes this check,
            // and the loop below does not run.
            if( maxObjs < howMany )
            {
                throw new DKUsageError( DKMessage.getMessage(303), 303);
            }

            // Slots after the point where a fetch returned null keep whatever the caller put in
            // them.
            for( i = 0; i < howMany; i++ )
            {
                if( end == true )
                {
                    break;
                }
                else
                {
                    obj = fetchNextByName( name ); // if error,  exception thrown
                    if( obj != null )
                    {
                        objSet[i] = obj;
                        fetched = true;
                    }
                    else
                    {
                        end = true;
                        fetched = false;
                    }
                } // end fetchnext
            } // end for
        }

        return( fetched );
    }

    // called w/o setPosition(), set to first(end), member of the object
    //     is compared to input string  using operator string
    public com.ibm.mm.sdk.common.DKDDO findObject( int option, java.lang.String string ) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        DKDDO ddo = null;
        boolean next = false;
        PParseTokenString parser = new PParseTokenString();
        String memberName = null;
        String op = null;
        String stringTo = null;
        boolean memberChecked = false;
        short memberId = 0;

        int intTo = 0;
        Integer INTEGERTo = new Integer(intTo);
        int intCurrent = 0;

        short shortTo = 0;
        Short SHORTTo = new Short(shortTo);
        short shortCurrent = 0;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // The parser splits the search string into a member name, an operator and a comparison
        // value. This happens before the option is checked, so an invalid option still parses the
        // string first.
        parser.setString( string );

        memberName = parser.name();
        op = parser.op();
        stringTo = parser.value();

        // Only option 7 is supported. The search steps forward from the current position, so the
        // object at the current position itself is never compared.
        switch( option )
        {
            case 7: // next
                while ( next == false )
                {
                    // Each pass steps with fetchNext, which here returns null on the first pass.
                    // The loop therefore stops at once, having moved the cursor one step, and null
                    // is returned.
                    ddo = fetchNext();

                    if( ddo == null )
                    {
                        next = true; // reached the end
                    }
                    else
                    {
                        // The member id is looked up once, on the first object fetched, and reused
                        // for later objects; an id of 0 means there is no such member and raises
                        // 338.
                        if( memberChecked == false )
                        {
                            // look up the member on the first object
                            memberId = ddo.dataId( memberName );
                            if( memberId == 0 )
                            {
                                throw new DKUsageError( DKMessage.getMessage(338), 338);
                            }
                            memberChecked = true;
                        }

                        // compare one by one until satisfied, null members are skipped
                        if( ddo.isNull( memberId ) == false )
                        {
                            // Only String, Integer and Short values are compared; a member of any
                            // other type never matches, and the loop moves on to the next object.
                            Object currentObject = ddo.getData( memberId );

                            if( currentObject instanceof String )
                            {
                                String currentString = (String) currentObject;

                                // Both "==" and "=" test equality. An operator outside this chain
                                // matches nothing, so the search runs to the end and returns null.
                                if( op.equals( "==" ) == true )
                                {
                                    if( stringTo.equals( currentString ) == true )
                                    {
                                        // found, stop
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( "=" ) == true )
                                {
                                    if( stringTo.equals( currentString ) == true )
                                    {
                                        // found, stop
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( "<>" ) == true )
                                {
                                    if( stringTo.equals( currentString ) == false )
                                    {
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( ">=" ) == true )
                                {
                                    if( stringTo.equals( currentString ) == true )
                                    {
                                        next = true;
                                    }
                                    else
                                    {
                                        if( stringTo.compareTo( currentString ) > 0 )
                                        {
                                            next = true;
                                        }
                                    }
                                }
                                else
                                if( op.equals( "<=" ) == true )
                                {
                                    if( stringTo.equals( currentString ) == true )
                                    {
                                        next = true;
                                    }
                                    else
                                    {
                                        if( stringTo.compareTo( currentString ) < 0 )
                                        {
                                            next = true;
                                        }
                                    }
                                }
                                else
                                if( op.equals( ">" ) == true )
                                {
                                    if( stringTo.compareTo( currentString ) > 0 )
                                    {
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( "<" ) == true )
                                {
                                    if( stringTo.compareTo( currentString ) < 0 )
                                    {
                                        next = true;
                                    }
                                }

                            }
                            else
                            if( currentObject instanceof Integer )
                            {
                                // The comparison value is parsed from text for each Integer
                                // member; text that is not a whole number throws
                                // NumberFormatException out of findObject.
                                intCurrent = ( (Integer) currentObject).intValue();
                                // convert to integer type for comparison
                                INTEGERTo = new Integer( stringTo );

                                if( op.equals( "==" ) == true )
                                {
                                    if( intCurrent == INTEGERTo.intValue() )
                                    {
                                        // found, stop
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( "=" ) == true )
                                {
                                    if( intCurrent == INTEGERTo.intValue() )
                                    {
                                        // found, stop
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( "<>" ) == true )
                                {
                                    if( intCurrent != INTEGERTo.intValue() )
                                    {
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( ">=" ) == true )
                                {
                                    // ">=" and "<=" test equality first and then the strict
                                    // comparison with the parsed value. For example, a member of 5
                                    // matches ">=5" through the first test and ">=3" through the
                                    // second.
                                    if( intCurrent == INTEGERTo.intValue() )
                                    {
                                        next = true;
                                    }
                                    else
                                    {
                                        if( intCurrent > INTEGERTo.intValue() )
                                        {
                                            next = true;
                                        }
                                    }
                                }
                                else
                                if( op.equals( "<=" ) == true )
                                {
                                    if( intCurrent == INTEGERTo.intValue() )
                                    {
                                        next = true;
                                    }
                                    else
                                    {
                                        if( intCurrent < INTEGERTo.intValue() )
                                        {
                                            next = true;
                                        }
                                    }
                                }
                                else
                                if( op.equals( ">" ) == true )
                                {
                                    if( intCurrent > INTEGERTo.intValue() )
                                    {
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( "<" ) == true )
                                {
                                    if( intCurrent < INTEGERTo.intValue() )
                                    {
                                        next = true;
                                    }
                                }

                            }
                            else
                            if( currentObject instanceof Short )
                            {
                                // Short members parse the value as a short, so text outside the
                                // short range, such as 40000, throws NumberFormatException.
                                shortCurrent = ( (Short) currentObject).shortValue();
                                // convert to short type for comparison
                                SHORTTo = new Short( stringTo );

                                if( op.equals( "==" ) == true )
                                {
                                    if( shortCurrent == SHORTTo.shortValue() )
                                    {
                                        // found, stop
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( "=" ) == true )
                                {
                                    if( shortCurrent == SHORTTo.shortValue() )
                                    {
                                        // found, stop
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( "<>" ) == true )
                                {
                                    if( shortCurrent != SHORTTo.shortValue() )
                                    {
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( ">=" ) == true )
                                {
                                    if( shortCurrent == SHORTTo.shortValue() )
                                    {
                                        next = true;
                                    }
                                    else
                                    {
                                        if( shortCurrent > SHORTTo.shortValue() )
                                        {
                                            next = true;
                                        }
                                    }
                                }
                                else
                                if( op.equals( "<=" ) == true )
                                {
                                    if( shortCurrent == SHORTTo.shortValue() )
                                    {
                                        next = true;
                                    }
                                    else
                                    {
                                        if( shortCurrent < SHORTTo.shortValue() )
                                        {
                                            next = true;
                                        }
                                    }
                                }
                                else
                                if( op.equals( ">" ) == true )
                                {
                                    if( shortCurrent > SHORTTo.shortValue() )
                                    {
                                        next = true;
                                    }
                                }
                                else
                                if( op.equals( "<" ) == true )
                                {
                                    if( shortCurrent < SHORTTo.shortValue() )
                                    {
                                        next = true;
                                    }
                                }

                            } // end if Short

                        }
                    } // end outest else ddo == null
                } // end while

                break;

            default:
                // invalid option
                throw new DKUsageError( DKMessage.getMessage(303), 303);

        } // end switch

        // Returns the first matching object, or null when the end was reached without a match.
        return( ddo );
    }

    // forgets the object retrieved by setPosition()
    public void deleteObject() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // Because _updatable is only ever false, a connected and valid cursor fails here with 340,
        // and _ddo is left as it was.
        if( isUpdatable() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(340), 340);
        }

        if( (_ddo == null) && (isEnd() == false) && (isBegin() == false) )
        {
            throw new DKUsageError( DKMessage.getMessage(441), 441);
        }

        // new status
        _ddo = null;
    }

    // only checks the state and the parameter, nothing is updated
    public void updateObject( DKDDO ddo ) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // Raises 340 in every connected, valid state, since _updatable is only ever false.
        if( isUpdatable() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(340), 340);
        }

        if( ddo == null )
        {
            throw new DKUsageError( DKMessage.getMessage(303), 303);
        }
    }

    // DKDDO object can be created by calling this function
    public DKDDO newObject() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        DKDDO ddo = null;

        String datastoreType = null;
        String datastoreName = null;

        DKPid tPid = new DKPid();

        datastoreType = _ds.datastoreType();
        datastoreName = _ds.datastoreName();

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // The identifier carries the datastore's type and name but an empty object type and id, so
        // the new object does not refer to any stored item. This method needs no updatable cursor
        // and stores nothing.
        tPid.setDatastoreType( datastoreType );
        tPid.setDatastoreName( datastoreName );
        tPid.setObjectType( "" );     // no object type applicable
        tPid.setId( "" );

        ddo = new DKDDO( _ds, tPid );
        ddo.setObjectType( "" ); // no object type applicable

        return( ddo );
    }

    // adds an object, e.g. one created by newObject()
    public void addObject( DKDDO ddo ) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( isValid() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // Raises 340 in every connected, valid state, since _updatable is only ever false; the
        // null check and the add on the object itself come after this check.
        if( isUpdatable() == false )
        {
            throw new DKUsageError( DKMessage.getMessage(340), 340);
        }

        if( ddo == null )
        {
            throw new DKUsageError( DKMessage.getMessage(303), 303);
        }

        ddo.add();
    }

    public void open() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        // Opening twice without close() is rejected with 336, the same code used for an invalid
        // cursor.
        if( _opened == true )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // Open sets only the two flags and does not reset position or end. Those are already 0 and
        // false from the constructor or close(), so each open starts at the begin.
        _opened = true;
        _valid = true;
    }

    public void close() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        // The cached _connected flag is checked instead of calling isConnected, so this relies on
        // the last refresh.
        if( _connected == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        if( _opened == false )
        {
            throw new DKUsageError( DKMessage.getMessage(336), 336);
        }

        // Every movement flag returns to its pre-open value, so a later open() starts at position
        // 0 with _end false.
        _opened = false;
        _position = 0;
        _end = false;
        _ddo = null;
        _valid = false;
    }

    public void destroy() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        // _destroy is set before any check, so if destroy then throws 310, finalize will not try
        // again.
        _destroy = true;

        if( _connected == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

        // An open cursor is closed first, which itself needs _opened and _connected; after that
        // the cursor is unregistered and its references are dropped.
        if( _opened == true )
        {
            close();
        }

        // 1 removes the cursor from the datastore
        _ds.addRemoveCursor( this, 1 );
        _ds = null;
        _ddo = null;
        _connected = false;
    }

    void destroyByDS() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        // Same teardown as destroy, but without the connection check, without setting _destroy and
        // without unregistering from the datastore.
        if( _opened == true )
        {
            close();
        }

        _ds = null;
        _ddo = null;
        _connected = false;
    }

    // parameters are ignored
    public void open( DKNVPair []pairs ) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        // Goes through open(), so the same double-open rule and flags apply.
        open();
    }

    boolean isConnected() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
        // Asks the datastore each time and stores the answer, so the cached flag used by close,
        // destroy and setParms follows the last call here.
        _connected = _ds.isConnected();
        return( _connected );
    }

    String cursorName()
    {
        return( _cursorName );
    }

    public java.lang.String datastoreName() throws java.lang.Exception
    {
        // Name and type come straight from the datastore on each call; the cursor keeps no copy of
        // them.
        return( _ds.datastoreName() );
    }

    public java.lang.String datastoreType() throws java.lang.Exception
    {
        return( _ds.datastoreType() );
    }

    public DKHandle handle( int i ) throws java.lang.Exception
    {
        // No handles exist for a cursor without rows, so both lookups return null whatever the
        // key.
        return( null );
    }

    public DKHandle handle( String id ) throws java.lang.Exception
    {
        return( null );
    }

    public int cardinality() throws java.lang.Exception
    {
        // Reports zero rows, matching the fact that no fetch yields an object.
        return( 0 );
    }

    public java.lang.String objectType() throws java.lang.Exception
    {
        // The type string is the class name itself.
        return( "DKResultSetCursorEmptyDB2" );
    }

    //----------------------------------------------------------
    // protected and private methods:
    //----------------------------------------------------------
    // destroys the cursor if not done yet
    protected void finalize() throws Throwable
    {
        // Calls destroy only when destroy was never started, as tracked by _destroy.
        if( _destroy == false )
        {
            destroy();
        }

        super.finalize();
    }

    private void setParms( DKNVPair []pairs ) throws DKException, Exception
    {
        // Only the cached connection flag is checked and the pairs are not read, so a prepared
        // cursor stays closed and invalid until open() is called.
        if( _connected == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310);
        }

    }

} // end class
