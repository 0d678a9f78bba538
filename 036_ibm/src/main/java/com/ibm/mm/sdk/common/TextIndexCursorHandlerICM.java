/*
 * Turns a JDBC result set of text-index catalog rows into a list of text-index objects and answers
 * per-index questions about it. cursor() must be called first. A non-null result set clears the
 * list and reads every row, using the Oracle row layout when dbType_ is 1 and the DB2 layout
 * otherwise. A null result set leaves the previous list in place. The accessors then look entries
 * up by position and return null or -1 when the position is past the end or the stored entry is
 * not of the type dbType_ selects.
 */
package com.ibm.mm.sdk.common;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class TextIndexCursorHandlerICM
{
	/**
	 * Database kind fixed at construction: 1 means Oracle and any other value means DB2. Every
	 * read and accessor branches on it.
	 */
	short		   dbType_;
	private ResultSet	   rs_;
	/**
	 * Filled only by the read methods; positions in this list are the i taken by every accessor.
	 */
	private ArrayList	   textIndexes_;

	public TextIndexCursorHandlerICM(short dbType)
	{
		dbType_ = dbType;
		rs_ = null;
		textIndexes_ = new ArrayList();
}

	/**
	 * Consumes the whole result set by calling next() until it returns false; this class never
	 * closes it.
	 */
	public void  cursor(ResultSet rs) throws DKInvalidParameterException, SQLException
	{
		rs_ = rs;
		if (null != rs_)
		{
			readIndexesFromCursor();
		}
	}

	public int textIndexes()
	{
		return textIndexes_.size();
	}

	public dkTextIndexICM textIndex(int i)
	{
		// Only the upper bound is checked, so a negative i reaches ArrayList.get and throws
		// IndexOutOfBoundsException.
		if (i < textIndexes())
		{
			return (dkTextIndexICM)textIndexes_.get(i);
		}
		return null;
	}

	public int componentTypeId(int i)
	{
		// Stays -1 when i is out of range or the entry's type does not match dbType_.
		int itemTypeId = -1;
		if (dbType_ == 1)
		{
			OracleTextIndexImplICM oTextIndex = oracleTextIndex(i);
			if (null != oTextIndex)
			{
				itemTypeId = oTextIndex.componentTypeId().id();
			}
		}
		else
		{
			DB2TextIndexImplICM db2TextIndex = db2TextIndex(i);
			if (null != db2TextIndex)
			{
				itemTypeId = db2TextIndex.componentTypeId();
			}		
		}
		return itemTypeId;
	}

	public String columnName(int i)
	{
		String colName = null;
		if (dbType_ == 1)
		{
			OracleTextIndexImplICM oTextIndex = oracleTextIndex(i);
			if (null != oTextIndex)
			{
				colName = oTextIndex.columnName();
			}
		}
		else
		{
			DB2TextIndexImplICM db2TextIndex = db2TextIndex(i);
			if (null != db2TextIndex)
			{
				colName = db2TextIndex.columnName();
			}
		}
		return colName;

	}

	private OracleTextIndexImplICM oracleTextIndex(int i)
	{
		OracleTextIndexImplICM oTextIndex = null;
		dkTextIndexICM textIndex = textIndex(i);
		// The type check guards the cast, so a DB2 entry at position i yields null here rather
		// than a ClassCastException.
		if ( (null != textIndex) && (DKTextIndexTypeICM.ORACLE == textIndex.type()) )
		{
			oTextIndex = (OracleTextIndexImplICM)textIndex;
	}
		return oTextIndex;
}

	private DB2TextIndexImplICM db2TextIndex(int i)
	{
		DB2TextIndexImplICM db2TextIndex = null;
		dkTextIndexICM textIndex = textIndex(i);
		if ( (null != textIndex) && (DKTextIndexTypeICM.DB2 == textIndex.type()) )
		{
			db2TextIndex = (DB2TextIndexImplICM)textIndex;
		}
		return db2TextIndex;
	}

	private void readIndexesFromCursor() throws DKInvalidParameterException, SQLException
	{
		if (dbType_ == 1)
		{
			readOracleTextIndexesFromCursor();
		}
		else
		{
			readDB2TextIndexesFromCursor();
		}
	}

	private void readOracleTextIndexesFromCursor() throws DKInvalidParameterException, SQLException
	{
		textIndexes_.clear();

		// Both start at -1, so a first row with any other ID starts a new index.
		int indexID = -1;
		int oldID = indexID;
		String trimStr;

		dkOracleTextIndexICM theTextIndex = null;
		String tableName = null;
		String nvname = null;
		String nvvalue = null;
		short optionTypeCode = -1;
		TextIndexOptionTypeICM type = null;
		OracleTextIndexImplICM.ComponentTypeId id = null;

		OracleTextIndexImplICM.OptimizationFrequencyImpl optimFreq = null;
		OracleTextIndexImplICM.UpdateFrequencyImpl updateFreq = null;
		while (rs_.next())
		{
			// Rows of one index must be adjacent, because a new object is made whenever column 1
			// changes. For example, IDs 5, 5, 7 give two indexes, and the second row of 5 adds
			// only its option data.
			indexID =rs_.getInt(1);
			if (indexID != oldID)
			{
				// the index version column is read but not used
				rs_.getShort(2);
				id = new OracleTextIndexImplICM.ComponentTypeId( rs_.getInt(3));
				tableName = rs_.getString(4);
				trimStr = rs_.getString(5).trim();
				theTextIndex = new OracleTextIndexImplICM(tableName, trimStr, id);
				textIndexes_.add(theTextIndex);
				// Clearing the frequency holders makes the next SYNC or OPT row build fresh ones
				// for this index instead of editing the previous index's.
				oldID = indexID;
				optimFreq = null;
				updateFreq = null;
			}

			// getShort returns 0 for SQL NULL, so wasNull is what tells a missing option row from
			// code 0.
			optionTypeCode = rs_.getShort(8);
			if (rs_.wasNull())
			{

				//The outer join is fooling us without this check; due to the option
				// table entry being null, indicating that there is no option data
				//to process for this index
				continue;
			}

			nvname = rs_.getString(6);
			nvvalue = rs_.getString(7);

			type = TextIndexOptionTypeICM.Manager.newType(optionTypeCode);
			if (TextIndexOptionTypeICM.PREF == type || TextIndexOptionTypeICM.CUSTOM_PREF == type)
			{
				theTextIndex.newOption(new TextIndexOptionImplICM(nvname, nvvalue,type));
			}
			/**Frequency*/
			else if (TextIndexOptionTypeICM.SYNC == type)
			{
				if (null == updateFreq)
				{
					// Created once per index on its first SYNC row and attached at once, so later
					// SYNC rows fill in the same object; names other than the three below are
					// ignored.
					updateFreq = new OracleTextIndexImplICM.UpdateFrequencyImpl("");
					theTextIndex.updateFrequency(updateFreq);
				}
				if (nvname.equals("SYNC_INTERVAL"))
				{
					updateFreq.interval(nvvalue);
				}
				else if (nvname.equals("SYNC_MEMORY"))
				{
					// Integer.parseInt throws NumberFormatException out of the read for a
					// non-numeric value.
					OracleTextIndexImplICM.MemoryImpl	mem = new OracleTextIndexImplICM.MemoryImpl(Integer.parseInt(nvvalue));
					updateFreq.memory(mem);
				}
				else if (nvname.equals("SYNC_PARALLEL"))
				{
					OracleTextIndexImplICM.ParallelDegreeImpl degree = new OracleTextIndexImplICM.ParallelDegreeImpl(Integer.parseInt(nvvalue));
					updateFreq.parallel(degree);
					}
			}
			else if (TextIndexOptionTypeICM.OPT == type)
			{
				if (null == optimFreq)
				{
					// Same lazy pattern as the update frequency, built from OPT rows.
					optimFreq = new OracleTextIndexImplICM.OptimizationFrequencyImpl("");
					theTextIndex.optimizationFrequency(optimFreq);
				}
				if (nvname.equals("OPT_INTERVAL"))
				{
					optimFreq.interval(nvvalue);
				}
				else if (nvname.equals("OPT_MAXTIME"))
				{
					OracleTextIndexImplICM.MinutesImpl maxTime = new OracleTextIndexImplICM.MinutesImpl((Integer.parseInt(nvvalue)));
					optimFreq.maxtime(maxTime);
				}
				else if (nvname.equals("OPT_PARALLEL"))
				{
					OracleTextIndexImplICM.ParallelDegreeImpl optimParallelismDegree = new OracleTextIndexImplICM.ParallelDegreeImpl(Integer.parseInt(nvvalue));
					optimFreq.parallel(optimParallelismDegree);
				}
			}
		} // END :: While -- not EOF
	}

	private void readDB2TextIndexesFromCursor() throws DKInvalidParameterException, SQLException
	{
		// Unlike the Oracle layout, each row is one index, with no grouping by ID.
		textIndexes_.clear();

		DKTextIndexDefICM textIndex = null;
		DB2TextIndexImplICM db2TextIndex = null;
		int i = 0;

		// Create a text index definition for each row of the cursor
		while (rs_.next())
		{
			int tmpInt;
			textIndex = new DKTextIndexDefICM();

			// Integer columns 3 to 6 are applied only when non-null, so SQL NULL leaves the
			// definition's own default rather than 0.
			tmpInt = rs_.getInt(3);
			if (!rs_.wasNull())
			{
				textIndex.setIndexCCSID(tmpInt);
			}

			tmpInt = rs_.getInt(4);
			if (!rs_.wasNull())
			{
				textIndex.setModelCCSID(tmpInt);
			}

			tmpInt = rs_.getInt(5);
			if (!rs_.wasNull())
			{
				textIndex.setMinChanges(tmpInt);
			}

			tmpInt = rs_.getInt(6);
			if (!rs_.wasNull())
			{
				textIndex.setCommitCount(tmpInt);
			}

			// String columns become an empty string when NULL, so these setters never receive
			// null.
			if (rs_.getString(7) == null)
			{
				textIndex.setIndexLangCode("");
			}
			else
			{
				textIndex.setIndexLangCode(rs_.getString(7));
			}

			if (rs_.getString(8) == null)
			{
				textIndex.setFormat("");
			}
			else
			{
				textIndex.setFormat(rs_.getString(8));
			}

			if (rs_.getString(12) == null)
			{
				textIndex.setUpdateFrequency("");
			}
			else
			{
				textIndex.setUpdateFrequency(rs_.getString(12));
			}

			if (rs_.getString(13) == null)
			{
				textIndex.setIndexDir("");
			}
			else
			{
				textIndex.setIndexDir(rs_.getString(13));
			}

			if (rs_.getString(14) == null)
			{
				textIndex.setWorkingDir("");
			}
			else
			{
				textIndex.setWorkingDir(rs_.getString(14));
			}

			if (rs_.getString(15) == null)
			{
				textIndex.setModelName("");
			}
			else
			{
				textIndex.setModelName(rs_.getString(15));
			}

			if (rs_.getString(16) == null)
			{
				textIndex.setModelFile("");
			}
			else
			{
				textIndex.setModelFile(rs_.getString(16));
			}

			if (rs_.getString(17) == null)
			{
				textIndex.setUDFName("");
			}
			else
			{
				textIndex.setUDFName(rs_.getString(17));
			}

			if (rs_.getString(18) == null)
			{
				textIndex.setUDFSchema("");
			}
			else
			{
				textIndex.setUDFSchema(rs_.getString(18));
			}

			//we've got the index definition from the table;
			// now grab the component type id and the name of the column associated with the table
			// too from the outer join tables; create the text index and then add it to our
			// list of text indexes
			db2TextIndex = new DB2TextIndexImplICM(textIndex);
			// Columns 2 and 9 come from outer-joined tables and may be NULL; in that case the
			// component type id or column name is left unset.
			i = rs_.getInt(2);
			if (!rs_.wasNull())
			{
				db2TextIndex.componentTypeId(i);
			}
			String colName = rs_.getString(9);
			if (!rs_.wasNull())
			{
				db2TextIndex.columnName(colName);
			}

			textIndexes_.add(db2TextIndex);

		} //-- END :: while -- not EOF
	}
}
