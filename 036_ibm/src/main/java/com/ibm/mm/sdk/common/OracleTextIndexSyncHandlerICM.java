/*
 * Synchronizes an Oracle Text index by calling the ICMLSPKG.ICMCTXSYNC_WRAPPER stored procedure
 * over the connection given at construction. index checks the index and its name, prepares the
 * call, and has setParameters bind the name plus the memory and parallel degree from the index's
 * update frequency. It then executes the call and closes the statement.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

/**
 * Handler for synchronizing Oracle Text Indexes
 */
public class OracleTextIndexSyncHandlerICM {

    /**
     * The connection must be a PConnectionICM; any other Connection type fails this cast with
     * ClassCastException.
     */
    public OracleTextIndexSyncHandlerICM(Connection con) {
        con_ = (PConnectionICM) con;
    }

    public void index(dkOracleTextIndexICM idx) throws Exception {

        // A null index or an index without a name is skipped silently, with no database call.
        if ((null == idx) || (null == ((OracleTextIndexImplICM)idx).indexName()) )
            return;

        // synchronize the index
        CallableStatement cs = con_.prepareCall("{ CALL ICMLSPKG.ICMCTXSYNC_WRAPPER(?,?,?) }");
        // All three placeholders must be bound before execute, and setParameters fills every one,
        // using SQL NULL where a setting is absent.
        setParameters(cs, idx);
        if ( logger_.isEnabled_trace() )
        {
            logger_.trace("OracleTextIndexSyncHandlerICM.index - syncing index: " + ((OracleTextIndexImplICM)idx).indexName() );
        }

        try {
            cs.execute();
            cs.close();
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            if (cs != null)
                 cs.close();
        }

    }

    private void setParameters(CallableStatement cs, dkOracleTextIndexICM odt) throws Exception {

        // index name
        cs.setString(1, ((OracleTextIndexImplICM)odt).indexName());


        // memory and parallel settings
        dkOracleTextIndexICM.UpdateFrequency updateFreq = odt.updateFrequency();
        // Without an update frequency, both memory and parallel degree are passed as SQL NULL.
        if (null == updateFreq) {
            cs.setNull(2, Types.VARCHAR);
            cs.setNull(3, Types.INTEGER);
        }
        else {
            dkOracleTextIndexICM.Memory mem = updateFreq.memory();
            dkOracleTextIndexICM.ParallelDegree pd = updateFreq.parallel();
            // Memory size is passed as text with an M suffix, so a size of 64 becomes "64M".
            if (null == mem)
                cs.setNull(2, Types.VARCHAR);
            else
                cs.setString(2, String.valueOf(mem.size()) + "M");
            // A missing parallel degree is bound as an INTEGER NULL.
            if (null == pd)
                cs.setNull(3, Types.INTEGER);
            else
                cs.setInt(3, pd.degree());
        }

    }


    /**
     * Shared by all instances; the trace message is built only when trace logging is enabled.
     */
    private static dkLog logger_ = DKLogAccessor.getInstance();
    private PConnectionICM con_;

}
