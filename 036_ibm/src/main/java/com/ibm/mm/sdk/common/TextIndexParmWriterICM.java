/*
 * Writes the text-index settings of an attribute definition into a PSpParmICM parameter buffer,
 * using either an Oracle layout or a DB2 layout chosen by the data-store type given at
 * construction. newIndex reads the attribute's text index and passes it to one of two private
 * writers. The Oracle writer stores a type id, an option count and then a name, value and type
 * entry for each option. The DB2 writer stores thirteen fixed fields from a raw index definition.
 * A missing index is replaced by a default that is created once per writer and cached, and a wrong
 * index type throws DKUsageError 7226 before anything is stored.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

public class TextIndexParmWriterICM
{
   /**
    * Never reassigned after the constructor, so a given writer always emits the same layout for
    * every index.
    */
   private short dbType_ ;
   private PSpParmICM parm_ ;
   /**
    * Both defaults are created on first need by the getters at the end of the class and then
    * reused for every later call on this writer.
    */
   DKTextIndexDefICM defaultDB2Index_;
   dkTextIndexICM    defaultOracleIndex_;



   public TextIndexParmWriterICM( PSpParmICM parm, short dbType )
   {
      parm_ = parm ;
      dbType_ = dbType ;
      defaultDB2Index_    = null;
      defaultOracleIndex_ = null;
   }


   /**
    * The attribute's text index may be null. targetMask is only consulted on the Oracle path.
    */
   public void newIndex(DKAttrDefICM cda, short targetMask) throws DKException
   {
      dkTextIndexICM   idx = cda.getTextIndex();

      // Data store type 1 takes Oracle index parameters, all others DB2 ones
      if (1 == dbType_)
         storeOracleTextIndex( idx, targetMask );
      else
         storeDB2TextIndex( idx );
   }


   private void storeOracleTextIndex( dkTextIndexICM target, short targetMask ) throws DKException
   {
      dkOracleTextIndexICM   oraTargetIdx;
      dkTextIndexICM         oraIdx = target;

      // Bit 0x10 gates the Oracle output. A mask of 0x12 continues, while 0x02 returns having
      // stored nothing.
      if (0 == (targetMask & 0x10))
      {
         // Oracle index options are not requested
         return;
      }

      if (null == oraIdx)
         oraIdx = getDefaultOracleIndex();   // Use default index if NULL

      oraIdx.type();
      if (DKTextIndexTypeICM.ORACLE != oraIdx.type())
      {
         DKLogMessageInserts errorInserts = new DKLogMessageInserts();
         errorInserts.insert("dkDB2TextIndexICM");
         throw new DKUsageError( DKMessageICM.getMessage( 7226), 7226, errorInserts);
      }
      oraTargetIdx = (dkOracleTextIndexICM)oraIdx;
      TextIndexOptionsImplICM options = (TextIndexOptionsImplICM)oraTargetIdx.options();

      {
         // The type id and the option count go first, so a reader knows how many name, value and
         // type entries follow. With 0 options, only these two entries are written.
         parm_.store((short)218, oraTargetIdx.type().id());
         parm_.store((short)219,  (short)options.options());

         TextIndexOptionImplICM option   = null;
         for (int i=0; i<options.options(); i++)
         {
            option = (TextIndexOptionImplICM)options.option(i);

            // A null name or value is stored as an empty string, so every option always
            // contributes exactly three entries.
            if (null != option.name())
               parm_.store((short)220,  option.name() );
            else
               parm_.store((short)220,  "" );
            if (null != option.value())
               parm_.store((short)221,  option.value() );
            else
               parm_.store((short)221,  "" );
            parm_.store((short)222, option.type().id());

         } // end for all options
      }
   } // end storeOracleTextIndex


   private void storeDB2TextIndex( dkTextIndexICM target ) throws DKException
   {
      DKTextIndexDefICM rawIdx = null;

      // A null target falls back to the default definition, and so does a DB2 index whose raw
      // definition is null. Any other index type throws.
      if (null != target)
      {
         if (DKTextIndexTypeICM.DB2 == target.type())
            rawIdx = ((DB2TextIndexImplICM)target).rawIndexDef();
         else 
         {
            DKLogMessageInserts errorInserts = new DKLogMessageInserts();
            errorInserts.insert("dkOracleTextIndexICM");
            throw new DKUsageError( DKMessageICM.getMessage( 7226), 7226, errorInserts);
         }
      }
      if (null == rawIdx)
         rawIdx = getDefaultDB2Index();

      // All thirteen fields are stored unconditionally and in this fixed order, default values
      // included.
      parm_.store((short)21,             rawIdx.getIndexCCSID());
      parm_.store((short)65,             rawIdx.getModelCCSID());
      parm_.store((short)64,             rawIdx.getMinChanges());
      parm_.store((short)29,             rawIdx.getCommitCount());
      parm_.store((short)57,             rawIdx.getIndexLangCode());
      parm_.store((short)46,             rawIdx.getFormat());
      parm_.store((short)103,            rawIdx.getUpdateFrequency());
      parm_.store((short)48,             rawIdx.getIndexDir());
      parm_.store((short)108,            rawIdx.getWorkingDir());
      parm_.store((short)67,             rawIdx.getModelName());
      parm_.store((short)66,             rawIdx.getModelFile());
      parm_.store((short)101,            rawIdx.getUDFName());
      parm_.store((short)102,            rawIdx.getUDFSchema());
   } // end storeDB2TextIndex


   private DKTextIndexDefICM getDefaultDB2Index()
   {
      if (null == defaultDB2Index_)
         defaultDB2Index_ = new DKTextIndexDefICM();

      return defaultDB2Index_;
   }
   private dkTextIndexICM getDefaultOracleIndex()
   {
      if (null == defaultOracleIndex_)
         defaultOracleIndex_ = new OracleTextIndexImplICM();

      return defaultOracleIndex_;
   }
}
