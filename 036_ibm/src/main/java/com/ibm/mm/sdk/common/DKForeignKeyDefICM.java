/*
 * Holds one foreign key definition: the source component type, a target given either as a
 * component type or as a schema and table, delete and update rules, a constraint name, and a list
 * of source-to-target attribute pairs ordered by key sequence, each with a display flag. The
 * attribute pairs live in four hashtables that the add, remove and flag methods keep in step, two
 * keyed by source attribute name and two by key sequence number as a decimal string. The list
 * methods read those tables back and sort by key sequence where order matters.
 * getSpecificAttrsForForeignKey builds a query from name-value options, runs it on the datastore
 * given at construction or through setDatastore, and gathers the values of each projected
 * attribute.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 외부 키 정의
 * DKForeignKeyDefICM
 */
public class DKForeignKeyDefICM
implements DKMessageIdICM, Serializable
{
	private static dkLog logger = DKLogAccessor.getInstance("com.ibm.mm.sdk.common.DKForeignKeyDefICM");
	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * 0参数的构造函数
	 * constract method
	 */
	public DKForeignKeyDefICM()
	{
	}

	/**
	 * 非0参数的数据源构造函数
	 * constract method with parameter
	 */
	public DKForeignKeyDefICM(dkDatastore dkDatastore)
	{
		_ds = dkDatastore;
	}

	/**
	 * 指定DKForeignKeyDefICM复制
	 * constract method based on DKForeignKeyDefICM
	 */
	public DKForeignKeyDefICM(DKForeignKeyDefICM fkDef)
	{
		// Copies the datastore reference and every scalar field; the tables are copied with
		// Hashtable.clone, which is shallow, so the String[] entries are shared with fkDef and
		// setDisplayFlag on either object changes both.
		_ds = fkDef._ds;
		if(fkDef._hTable != null)
			_hTable = (Hashtable)fkDef._hTable.clone();
		else
			_hTable = null;
		if(fkDef._hTable1 != null)
			_hTable1 = (Hashtable)fkDef._hTable1.clone();
		else
			_hTable1 = null;
		if(fkDef._hTable2 != null)
			_hTable2 = (Hashtable)fkDef._hTable2.clone();
		else
			_hTable2 = null;
		// _hTable3 is treated apart from the other three tables: when fkDef's table is null it is
		// not copied, so this object keeps the empty table its field initializer made, whereas the
		// other three become null.
		try
		{
			if(fkDef._hTable3 != null)
				_hTable3 = (Hashtable)fkDef._hTable3.clone();
		}
		catch(Exception e) { }
		_srcCompTypeName = fkDef._srcCompTypeName;
		_tgtSchemaName = fkDef._tgtSchemaName;
		_tgtTableName = fkDef._tgtTableName;
		_tgtCompTypeName = fkDef._tgtCompTypeName;
		_constraintName = fkDef._constraintName;
		_deleteRule = fkDef._deleteRule;
		_updateRule = fkDef._updateRule;
		try
		{
			_displayFlag = fkDef._displayFlag;
		}
		catch(Exception e)
		{
			_displayFlag = false;
		}
	}

	/**
	 * Data source 세트
	 */
	public void setDatastore(dkDatastore dkDatastore)
	{
		_ds = dkDatastore;
	}

	/**
	 * Data source 열람
	 */
	public dkDatastore getDatastore()
	{
		return _ds;
	}

	/**
	 * Source이름 세트
	 */
	public void setSourceCompTypeName(String name)
	{
		_srcCompTypeName = name;
	}

	/**
	 * Source 열람
	 */
	public String getSourceCompTypeName()
	{
		return _srcCompTypeName;
	}

	/**
	 * TgtComponent타입이름 세트
	 */
	public void setTargetCompTypeName(String compTypeName)
	throws DKException
	{
		// A non-empty name is refused with 5249 while a non-empty table name is set; null or empty
		// is stored and returns at once, so passing one clears the type name and lets
		// setTargetTableName succeed afterwards.
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setTargetCompTypeName() : ").append(compTypeName).toString());
		
		// 컴포넌트타입 이름 세트		
		_tgtCompTypeName = compTypeName;
				
		// 이름이 null이나 빈 값이면 그대로 종료
		if(compTypeName == null || compTypeName.length() == 0)
			return;
		
		// 표이름이 이미 설정되어 있으면 컴포넌트타입 이름과 같이 쓸 수 없음
		if(_tgtTableName != null && _tgtTableName.length() != 0)
		{
			throw new DKException(DKMessageICM.getMessage(5249), 5249);
		}
		else
		{
			_tgtCompTypeName = compTypeName;
			if(logger.isEnabled_trace())
				logger.trace(" - DKFKDefICM:setTargetCompTypeName()");
			return;
		}
	}

	/**
	 * TgtComponent타입이름 열람
	 */
	public String getTargetCompTypeName()
	{
		try
		{
			// The name is looked up by ID from the datastore definition only while the stored name
			// is still the empty literal and a positive ID has been set through
			// setTargetCompTypeID, and the result is cached in the field. Any exception, including
			// one from a null _ds, is swallowed and the stored name is returned as it is.
			if(_tgtCompTypeName == "")
			{
				if(_tgtCompTypeID > 0)
					_tgtCompTypeName = ((DKDatastoreDefICM)_ds.datastoreDef()).retrieveComponentType(_tgtCompTypeID).getName();
			}
		}
		catch(DKException e) { }
		catch(Exception e) { }
		return _tgtCompTypeName;
	}

	/**
	 * 컴포넌트타입 ID 세트
	 */
	public void setTargetCompTypeID(int compTypeID)
	{
		_tgtCompTypeID = compTypeID;
	}

	/**
	 * 표이름 세트
	 */
	public void setTargetTableName(String tableName)
	throws DKException
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setTargetTableName() : ").append(tableName).toString());
		// Null or empty is ignored without touching the stored table name, so unlike
		// setTargetCompTypeName this setter cannot clear its field; a non-empty name is stored
		// only when no component type name is set, otherwise 5248 is thrown.
		if(tableName == null || tableName.length() == 0)
		{
			return;
		}
		else if(_tgtCompTypeName == null || _tgtCompTypeName.length() == 0)
		{
			_tgtTableName = tableName;
			if(logger.isEnabled_trace())
				logger.trace(" - DKFKDefICM:setTargetTableName()");
			return;
		}
		else
		{
			// 컴포넌트타입 이름이 이미 설정되어 있으면 표이름과 같이 쓸 수 없음
			throw new DKException(DKMessageICM.getMessage(5248), 5248);
		}
	}

	/**
	 * 표이름 열람
	 */
	public String getTargetTableName()
	{
		return _tgtTableName;
	}

	/**
	 *  스키마 이름 세트
	 */
	public void setTargetSchemaName(String schemaName)
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setTargetSchemaName() : ").append(schemaName).toString());
		_tgtSchemaName = schemaName;
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:setTargetSchemaName()");
	}

	/**
	 *  스키마 이름 열람
	 */
	public String getTargetSchemaName()
	{
		return _tgtSchemaName;
	}

	/**
	 * 제한이름 세트
	 */
	public void setConstraintName(String constraintName)
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setConstraintName() : ").append(constraintName).toString());
		_constraintName = constraintName;
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:setConstraintName()");
	}

	/**
	 *  제한이름 열람
	 */
	public String getConstraintName()
	{
		return _constraintName;
	}

	/**
	 * 삭제 룰 세트
	 */
	public void setDeleteRule(short rule)
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setDeleteRule() : ").append(rule).toString());
		_deleteRule = rule;
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:setDeleteRule()");
	}

	/**
	 * 삭제 룰 열람
	 */
	public short getDeleteRule()
	{
		return _deleteRule;
	}

	/**
	 * 업데이트 룰 세트
	 */
	public void setUpdateRule(short rule)
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setUpdateRule() : ").append(rule).toString());
		_updateRule = rule;
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:setUpdateRule()");
	}

	/**
	 * 업데이트 룰 열람
	 */
	public short getUpdateRule()
	{
		return _updateRule;
	}

	/**
	 * 디스플레이 플래그 없이 소스와 Targetattribute이름추가
	 * 
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException
	 * 키순위 번호나 소스 이름이 이미 존재할 때
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void addSrcAndTgtAttrName(String sourceAttrName, String targetAttrName, int keySeqNo)
	throws DKAlreadyExistException, DKException, Exception
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:addSrcAndTgtAttrName() : ").append(sourceAttrName).append(",").append(targetAttrName).append(",").append(keySeqNo).toString());

		// 이미 키순위 번호가 존재하면 예외처리함
		if((String[])_hTable2.get(String.valueOf(keySeqNo)) != null)
			throw new DKAlreadyExistException(DKMessageICM.getMessage(7195), 7195);

		// 이미 소스 이름이 존재하면 예외처리함
		if((String[])_hTable.get(sourceAttrName) != null)
			throw new DKAlreadyExistException(DKMessageICM.getMessage(3949), 3949);

		// Example: ("A", "X", 2) stores A -> {X, "2", "0"} and A -> "2" by source name, and "2" ->
		// {"2", A, X, "0"} and "2" -> "0" by key sequence; this overload always writes the flag as
		// "0".
		String attrInfo[] = new String[3];
		attrInfo[0] = targetAttrName;
		attrInfo[1] = String.valueOf(keySeqNo);
		attrInfo[2] = "0";
		_hTable.put(sourceAttrName, attrInfo);
		_hTable1.put(sourceAttrName, attrInfo[1]);
		String details[] = new String[4];
		details[0] = attrInfo[1];
		details[1] = sourceAttrName;
		details[2] = targetAttrName;
		details[3] = "0";
		_hTable2.put(attrInfo[1], details);
		_hTable3.put(attrInfo[1], "0");
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:addSrcAndTgtAttrName()");
		return;
	}

	/**
	 * 디스플레이 플래그와 함께 소스와 Targetattribute이름추가
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException
	 * 키순위 번호나 소스 이름이 이미 존재할 때
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void addSrcAndTgtAttrName(String sourceAttrName, String targetAttrName, int keySeqNo, boolean displayFlag)
	throws Exception, DKException
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:addSrcAndTgtAttrName() : ").append(sourceAttrName).append(",").append(targetAttrName).append(",").append(keySeqNo).append(",").append(displayFlag).toString());

		// The flag is kept as the string "1" or "0" in _hTable, _hTable2 and _hTable3; the checks
		// and table writes that follow are the same as in the three-argument overload.
		String flagValue = "0";
		if(displayFlag)
			flagValue = "1";
		
		// 이미 키순위 번호가 존재하면 예외처리함
		if((String[])_hTable2.get(String.valueOf(keySeqNo)) != null)
			throw new DKAlreadyExistException(DKMessageICM.getMessage(7195), 7195);

		// 이미 소스 이름이 존재하면 예외처리함
		if((String[])_hTable.get(sourceAttrName) != null)
			throw new DKAlreadyExistException(DKMessageICM.getMessage(3949), 3949);

		String attrInfo[] = new String[3];
		attrInfo[0] = targetAttrName;
		attrInfo[1] = String.valueOf(keySeqNo);
		attrInfo[2] = flagValue;
		_hTable.put(sourceAttrName, attrInfo);
		_hTable1.put(sourceAttrName, attrInfo[1]);
		String details[] = new String[4];
		details[0] = attrInfo[1];
		details[1] = sourceAttrName;
		details[2] = targetAttrName;
		details[3] = flagValue;
		_hTable2.put(attrInfo[1], details);
		_hTable3.put(attrInfo[1], flagValue);
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:addSrcAndTgtAttrName()");
		return;
	}

	/**
	 * 지정된 소스 이름이나 Targetattribute삭제.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception com.ibm.mm.sdk.common.DKNotExistException
	 * 소스 이름이 존재하지 않을 때
	 */
	public void removeSourceAttrName(String sourceAttrName)
	throws DKNotExistException, DKException
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:removeSourceAttrName() : ").append(sourceAttrName).toString());

		//없는 소스이름이면 예외처리함
		if((String[])_hTable.get(sourceAttrName) == null)
			throw new DKNotExistException(DKMessageICM.getMessage(3951), 3951);
		
		// 소스이름 값이 타겟네임값이나 키Seq값과 같이 삭제됨
		_hTable.remove(sourceAttrName);
		// The key sequence must be read from _hTable1 before that entry is removed, since it is
		// the only link from the source name to the entries in _hTable2 and _hTable3.
		String keySeqNo = (String)_hTable1.get(sourceAttrName);
		_hTable1.remove(sourceAttrName);
		_hTable2.remove(keySeqNo);
		_hTable3.remove(keySeqNo);
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:removeSourceAttrName()");
		return;
	}

	/**
	 * source attribute 이름 목록
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public String[] listSourceAttrNames()
	throws DKException
	{
		// trace 씌움
		if(logger.isEnabled_trace())
			logger.trace(" + DKFKDefICM:listSourceAttrNames()");
					
		// Names come out in the Hashtable's internal order, not by key sequence;
		// listForeignKeyAttrInfo gives the ordered view. An empty definition yields an empty
		// array.
		String names[] = new String[_hTable.size()];
		//idx 값 설정 
		int i = 0;
		for(Enumeration enumeration = _hTable.keys(); enumeration.hasMoreElements();)
		{
			names[i] = (String)enumeration.nextElement();
			i++;
		}

		//trace 씌움
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:listSourceAttrNames()");
		return names;
	}

	/**
	 * Target attribute 이름 목록
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public String[] listTargetAttrNames()
	throws DKException
	{
		// trace 씌움
		if(logger.isEnabled_trace())
			logger.trace(" + DKFKDefICM:listTargetAttrNames()");
		// Each value in _hTable is the {target, key sequence, flag} array, so element 0 is the
		// target name; the order is the table's own, not key sequence.
		String names[] = new String[_hTable.size()];
		// idx값 설정
		int i = 0;
		for(Enumeration enumeration = _hTable.elements(); enumeration.hasMoreElements();)
		{
			String[] valueArray = (String[])enumeration.nextElement();
			names[i] = valueArray[0];
			i++;
		}

		//trace 씌움
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:listTargetAttrNames()");
		return names;
	}

	/**
	 *  순위에 따라 외부 키 속성 이름 열람
	 */
	public Vector listForeignKeyAttrInfo()
	{
		// trace 씌움
		if(logger.isEnabled_trace())
			logger.trace(" + DKFKDefICM:listForeignKeyAttrInfo()");
		
		Vector vector = new Vector();
		// The key sequence numbers are gathered from _hTable1 and parsed back to int so they sort
		// numerically; compared as strings, "10" would come before "9".
		int keySeqNos[] = new int[_hTable1.size()];
		// idx 변수
		int i = 0;
		for(Enumeration enumeration = _hTable1.elements(); enumeration.hasMoreElements();)
		{
			String keySeq = (String)enumeration.nextElement();
			keySeqNos[i] = Integer.parseInt(keySeq);
			i++;
		}

		// 키순위 번호 정렬
		int j = 0;
		// Exchange sort, ascending: each position k is swapped with any later smaller value. For
		// {3, 1, 2}, k=0 swaps 3 and 1 giving {1, 3, 2}, then k=1 swaps 3 and 2 giving {1, 2, 3}.
		for(int k = 0; k < keySeqNos.length; k++)
		{
			for(int i1 = k + 1; i1 < keySeqNos.length; i1++)
				if(keySeqNos[k] > keySeqNos[i1])
				{
					j = keySeqNos[k];
					keySeqNos[k] = keySeqNos[i1];
					keySeqNos[i1] = j;
				}

		}

		for(int l = 0; l < keySeqNos.length; l++)
		{
			// Integer.toString of the parsed number matches the stored key because the add methods
			// created it with String.valueOf(int). Only the first three elements {key sequence,
			// source, target} are copied into a fresh array, so the display flag is left out and
			// the caller cannot change the stored entry.
			String details[] = (String[])_hTable2.get(Integer.toString(keySeqNos[l]));
			String info[] = new String[3];
			System.arraycopy(details, 0, info, 0, info.length);
			vector.addElement(info);
		}

		// trace 씌움
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:listForeignKeyAttrInfo()");
		return vector; //an array of string in order of key sequence number
	}

	/**
	 *  순위에 따라 외부 키 속성의 상세 리스트
	 */
	public Vector listForeignKeyAttrDetails()
	{
		// trace 씌움
		if(logger.isEnabled_trace())
			logger.trace(" + DKFKDefICM:listForeignKeyAttrDetails()");

		//벡터 새 객체 생성
		Vector vector = new Vector();
		int keySeqNos[] = new int[_hTable1.size()];
		int i = 0;
		// KeySeq order
		for(Enumeration enumeration = _hTable1.elements(); enumeration.hasMoreElements();)
		{
			String keySeq = (String)enumeration.nextElement();
			keySeqNos[i] = Integer.parseInt(keySeq);
			i++;
		}

		// 키순위 번호 정렬
		int j = 0;
		for(int k = 0; k < keySeqNos.length; k++)
		{
			for(int i1 = k + 1; i1 < keySeqNos.length; i1++)
				if(keySeqNos[k] > keySeqNos[i1])
				{
					j = keySeqNos[k];
					keySeqNos[k] = keySeqNos[i1];
					keySeqNos[i1] = j;
				}

		}

		// Unlike listForeignKeyAttrInfo, this adds the stored four-element arrays themselves, flag
		// included, so changing one changes this definition.
		for(int l = 0; l < keySeqNos.length; l++)
			vector.addElement(_hTable2.get(Integer.toString(keySeqNos[l])));

		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:listForeignKeyAttrDetails()");
		return vector;
	}

	/**
	 * Get mapped Source attribute names to target attribute names,
	 * key to the Hashtable is the source attribute names. 
	 * value of the hashtable is String[], string[0] has the target 
	 * attribute name, string[1] has key sequence no, string[2] has the display flag. 
	 */
	public Hashtable getSrcAndTgtAttrNames()
	{
		// The live table is returned, not a copy; putting or removing through it bypasses
		// _hTable1, _hTable2 and _hTable3, which the list, remove and flag methods rely on.
		return _hTable;
	}

	/**
	 *  외부 키 속성 값 목록 조회.
	 *  반환 ArrayList의 각 항목은 속성 하나의 값 배열(String[])
	 */
	public ArrayList getSpecificAttrsForForeignKey(DKNVPair options[], String constraints[])
	throws Exception, DKException
	{
		// trace 씌움
		if(logger.isEnabled_trace())
			logger.trace("DKFKDefICM:getSPFKAttrs() - Enter");
		
		// distinct stays true unless a SearchNoDistinct option is present; getAttrArray uses it to
		// decide whether repeated values are dropped.
		boolean distinct = true;
		
		// 타겟 컴포넌트 타입 이름 값 없을때
		String compTypeName = getTargetCompTypeName();
		// Only a definition whose target is a component type can be searched; one that names a
		// table, or has no target, fails with 7193.
		if(compTypeName == null || compTypeName.length() == 0)
		{
			logger.error("DKFKDefICM:getSPFKAttrs()- This foreign key refers to a non CM component table. This method does support external tables.");
			throw new DKUsageError(DKMessageICM.getMessage(7193), 7193);
		}
		
		DKSequentialCollection dkSequentialCollection = new DKSequentialCollection();
		Vector vector = new Vector();
		ArrayList result = new ArrayList();
		
		int totalOptionNum = 0;
		// Null options means no conditions and no flags, giving a query of the bare type path; a
		// zero-length array is refused with 7193 by the local throw and catch.
		if(options != null)
		{
			try
			{
				totalOptionNum = options.length;
				
				// 값 길이가 1미만이면 예외처리함
				if(totalOptionNum < 1)
					throw new Exception("Dummy");
			}
			catch(Exception e)
			{
				logger.error("DKFKDefICM:getSPFKAttrs()- fkeyValues not null but could not get length");
				throw new DKUsageError(DKMessageICM.getMessage(7193), 7193);
			}
		}
		if(logger.isEnabled_debug())
			logger.debug((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- no of fkValues : ").append(totalOptionNum).toString());
		
		// 옵션 개수
		int countingOption1 = 0;
		// countingOption1 counts the flag entries, so totalOptionNum minus it tells whether any
		// condition follows, and the two positions let the query loops skip those entries;
		// countingOption2 becomes 1 when SearchOnSource is present.
		int NDposition = -1; // SearchNoDistinct 옵션 위치
		int countingOption2 = 0;
		int SOSposition = -1; // SearchOnSource 옵션 위치
		for(int i = 0; i < totalOptionNum; i++)
		{
			DKNVPair NVpair = options[i];
			String value = NVpair.getName();
			if(value.equalsIgnoreCase("SearchNoDistinct"))
			{
				distinct = false;
				countingOption1++;
				NDposition = i; 
			}
			else if(value.equalsIgnoreCase("SearchOnSource"))
			{
				countingOption2 = 1;
				SOSposition = i; 
				countingOption1++;
			}
		}

		StringBuffer query;
		
		// SearchOnSource 옵션이면 소스 컴포넌트 타입에서 검색
		if(countingOption2 != 0)
		{
			// With SearchOnSource the path is the source component type and the conditions use the
			// option names, which are source attribute names, as given; otherwise the path is the
			// target type and each name is swapped for its mapped target attribute.
			query = new StringBuffer((new StringBuffer()).append("//").append(_srcCompTypeName).toString());
			if(totalOptionNum - countingOption1 > 0)
				query.append("[");

			// k marks the length just after the opening bracket, so " AND " is added only before
			// the second and later conditions.
			int k = query.length();
			for(int j = 0; j < totalOptionNum; j++)
			{
				if(j == NDposition || j == SOSposition) // 옵션 항목은 생략
					continue;
				
				if(query.length() > k)
					query.append(" AND ");
				
				DKNVPair nvpair = options[j];
				String attrName = nvpair.getName();
				// 외부 키 소스 속성이 아니면 예외처리함
				if(!_hTable.containsKey(attrName))
				{
					logger.error((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- Invalid fkValue : ").append(attrName).toString());
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(attrName);
					throw new DKUsageError(DKMessageICM.getMessage(7194), inserts);
				}
				
				// Example: option ("A", "v"1") with SearchOnSource appends @A = "v""1";
				// escapeQueryLiteral doubles the value's double quotes so they cannot end the
				// literal.
				query.append((new StringBuffer()).append("@").append(attrName).append(" = \"").append(escapeQueryLiteral(nvpair.getValue())).append("\"").toString());
				// vector records each attribute used in a condition, named as on the type being
				// searched, so the branch without constraints can leave those out of the
				// projection.
				vector.addElement(attrName);
			}

		}
		else
		{
			// 타겟 컴포넌트 타입에서 검색
			query = new StringBuffer((new StringBuffer()).append("//").append(getTargetCompTypeName()).toString());
			if(totalOptionNum - countingOption1 > 0)
				query.append("[");
			int idx = query.length();
			for(int i1 = 0; i1 < totalOptionNum; i1++)
			{
				if(i1 == NDposition || i1 == SOSposition) // 옵션 항목은 생략
					continue;
				if(query.length() > idx)
					query.append(" AND ");
				DKNVPair nvpair = options[i1];
				String attrName = nvpair.getName();
				// 외부 키 소스 속성이 아니면 예외처리함
				if(!_hTable.containsKey(attrName))
				{
					logger.error((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- Invalid fkValue : ").append(attrName).toString());
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(attrName);
					throw new DKUsageError(DKMessageICM.getMessage(7194), inserts);
				}
				// 소스 속성에 대응하는 타겟 속성으로 조건 작성
				String attrInfo[] = (String[])_hTable.get(attrName); 
				// Example: option ("A", "v") where A maps to X on target type T gives the full
				// query //T[@X = "v" ].
				query.append((new StringBuffer()).append("@").append(attrInfo[0]).append(" = \"").append(escapeQueryLiteral(nvpair.getValue())).append("\"").toString());
				vector.addElement(attrInfo[0]);
			}

		}
		
		// The closing bracket mirrors the opening one, and both depend on there being at least one
		// option that is not a flag.
		if(totalOptionNum - countingOption1 > 0)
			query.append(" ]");
		
		dkSequentialCollection.removeAllElements();
		
		if(constraints != null)
		{
			int constraintNum = constraints.length;
			for(int k = 0; k < constraints.length; k++)
			{
				if(logger.isEnabled_debug())
					logger.debug((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- columnName : ").append(constraints[k]).toString());
				
				// Each constraint must be a source attribute name of this key, else 7194 is
				// thrown. It is projected under its target name unless SearchOnSource is set, in
				// which case the source name is kept.
				if(_hTable.containsKey(constraints[k]))
				{
					if(logger.isEnabled_debug())
						logger.debug((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- add to seqColl : ").append(constraints[k]).toString());
					dkSequentialCollection.addElement(countingOption2 == 0 ? ((Object) (((String[])_hTable.get(constraints[k]))[0])) : ((Object) (constraints[k])));
				}
				else
				{
					logger.error((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- Invalid constraint : ").append(constraints[k]).toString());
					DKLogMessageInserts mgslog = new DKLogMessageInserts();
					mgslog.insert(constraints[k]);
					throw new DKUsageError(DKMessageICM.getMessage(7194), mgslog);
				}
			}

		}
		else
		{
			// 조건에 쓰이지 않은 외부 키 속성 전부를 프로젝션에 넣음
			Enumeration enumeration = _hTable.keys();
			// With no constraints every key attribute is projected except those already fixed by a
			// condition. Names are compared in the same naming scheme that vector used.
			String attrName = null;
			while(enumeration.hasMoreElements()) 
			{
				attrName = (String)enumeration.nextElement();
				if(countingOption2 != 0)
				{
					if(!vector.contains(attrName))
						dkSequentialCollection.addElement(attrName);
					continue;
				}
				String attrInfo[] = (String[])_hTable.get(attrName);
				if(vector.contains(attrInfo[0]))
					continue;
				dkSequentialCollection.addElement(attrInfo[0]);
			}

		}
		
		// When nothing is left to project, no query runs and an empty list is returned; this
		// happens when every key attribute appears in a condition.
		if(dkSequentialCollection.cardinality() == 0)
		{
			if(logger.isEnabled_debug())
				logger.debug("DKFKDefICM:getSPFKAttrs()-No FK attrs found to return values for");
			return result;
		}
		else
		{
			if(logger.isEnabled_debug())
				logger.debug("DKFKDefICM:getSPFKAttrs()- Executing Query with projections");
			DKResults results = null;
			if(logger.isEnabled_debug())
				logger.debug("DKFKDefICM:getSPFKAttrs()- Executing Query with projections");
			DKNVPair projections[] = new DKNVPair[1];
			// 검색 대상 컴포넌트 타입에 대한 프로젝션 목록
			if(countingOption2 != 0)
			{
				// The projection is keyed by the component type being searched, matching the path
				// at the head of the query.
				projections[0] = new DKNVPair(_srcCompTypeName, dkSequentialCollection);
			}
			else
			{
				projections[0] = new DKNVPair(_tgtCompTypeName, dkSequentialCollection);
			}
			
			// 쿼리 옵션
			DKNVPair queryOptions[] = new DKNVPair[4];
			queryOptions[0] = new DKNVPair("MAX_RESULTS", "0");
			queryOptions[1] = new DKNVPair("RETRIEVE_OPTION", new Integer(2));
			queryOptions[2] = new DKNVPair("PROJECTION_LIST", projections);
			queryOptions[3] = new DKNVPair("End", null);
			
			if(logger.isEnabled_debug())
				logger.debug((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- queryString : ").append(query.toString()).toString());
			results = (DKResults)_ds.evaluate(query.toString(), (short)7, queryOptions);
			
			// A null result gives an empty list; otherwise one value array is added per projected
			// attribute in projection order, so result.get(i) belongs to the i-th projected name.
			if(results == null)
			{
				if(logger.isEnabled_debug())
					logger.debug("DKFKDefICM:getSPFKAttrs()- query returned no DDOs ");
				return result;
			}
			else
			{
				if(logger.isEnabled_debug())
					logger.debug((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- query returned ").append(results.cardinality()).append(" DDO's").toString());
				dkIterator iter = dkSequentialCollection.createIterator();
				// 프로젝션 속성마다 결과 값 배열을 추가
				while(iter.more())
				{
					String values[] = getAttrArray((String)iter.next(), results, distinct);
					if(values != null)
						result.add(values);	
				}
			}
		}
		if(logger.isEnabled_trace())
			logger.trace("DKFKDefICM:getSPFKAttrs() - Exit");
		return result;
	}

	/**
	 * 쿼리 문자열 리터럴 안의 큰따옴표를 두 개로 바꿈
	 */
	private static String escapeQueryLiteral(Object value)
	{
		// String.valueOf turns a null value into "null" rather than failing. Example: ab"c becomes
		// ab""c; other characters pass unchanged.
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if(c == '"')
				sb.append('"');
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Retrieves the values for an attribute.
	 */
	private String[] getAttrArray(String attrName, DKResults results, boolean distinct)
	throws DKException, Exception
	{
		if(logger.isEnabled_trace())
			logger.trace("DKFKDefICM:getAttrArray() - Enter");
		Vector vector = new Vector();
		String values[] = null;
		// Without distinct the array has one slot per returned item, in result order, with values
		// trimmed and nulls kept; with distinct, values are collected untrimmed in first-seen
		// order, with nulls and repeats dropped.
		if(!distinct)
		{
			int i = results.cardinality();
			values = new String[i];
		}
		int j = 0;
		for(dkIterator iter = results.createIterator(); iter.more();)
		{
			DKDDO ddo = (DKDDO)iter.next();
			if(logger.isEnabled_debug())
				logger.debug((new StringBuffer()).append("DKFKDefICM:getAttrArray()- ddo data Count : ").append(ddo.dataCount()).toString());
			Object data = ddo.getData(ddo.dataId(attrName));
			String value = data == null ? null : data.toString();
			if(!distinct)
			{
				if(value != null)
					values[j] = value.trim();
				else
					values[j] = value;
				j++;
			}
			else if(value != null && !vector.contains(value))
				vector.addElement(value);
		}

		// Example: values "a ", "a ", null, "b" give {"a ", "b"} with distinct and {"a", "a",
		// null, "b"} without.
		if(distinct)
		{
			int k = vector.size();
			values = new String[k];
			for(int l = 0; l < k; l++)
				values[l] = vector.elementAt(l).toString();

		}
		if(logger.isEnabled_trace())
			logger.trace("DKFKDefICM:getAttrArray() - Exit");
		return values;
	}

	/**
	 * displayflag 값 설정
	 */
	public void setDisplayFlag(int keySeqNo, boolean displayFlag)
	throws Exception, DKException
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setDisplayFlag(): ").append(keySeqNo).append(",").append(displayFlag).toString());
		// Here keySeqNo is a key sequence number, and an unknown one fails with 7195. The flag is written
		// into _hTable3, _hTable2 and _hTable so that all three agree.
		if(!_hTable2.containsKey(Integer.toString(keySeqNo)))
			throw new DKUsageError(DKMessageICM.getMessage(7195), 7195);
		String flagValue = "0";
		if(displayFlag)
			flagValue = "1";
		_hTable3.put(String.valueOf(keySeqNo), flagValue);
		// The arrays are changed in place, so the puts only store the same objects again; _hTable1
		// holds no flag and is left alone.
		String details[] = (String[])_hTable2.get(String.valueOf(keySeqNo));
		String sourceAttrName = details[1];
		details[3] = flagValue;
		_hTable2.put(String.valueOf(keySeqNo), details);
		String attrInfo[] = (String[])_hTable.get(sourceAttrName);
		attrInfo[2] = flagValue;
		_hTable.put(sourceAttrName, attrInfo);
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:setDisplayFlag()");
	}

	/**
	 * displayflag 입수
	 */
	public boolean getDisplayFlag(int keySeqNo)
	throws Exception, DKException
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:getDisplayFlag(): ").append(keySeqNo).toString());
		String flagValue = null;
		try
		{
			// Only _hTable3 is read. A missing key gives 7195, and the catch turns any failure,
			// that one included, into the same 7195 error.
			flagValue = (String)_hTable3.get(String.valueOf(keySeqNo));
			if(flagValue == null)
				throw new DKUsageError(DKMessageICM.getMessage(7195), 7195);
		}
		catch(Exception e)
		{
			throw new DKUsageError(DKMessageICM.getMessage(7195), 7195);
		}
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:getDisplayFlag()");
		// Any stored value other than "0", compared ignoring case, counts as true.
		if(flagValue.equalsIgnoreCase("0"))
			return false;
		else
			return true;
	}

	/**
	 * Marked transient, so a deserialized definition has a null datastore until setDatastore is
	 * called; getSpecificAttrsForForeignKey and the name lookup in getTargetCompTypeName depend on
	 * it.
	 */
	transient dkDatastore _ds = null;
	
	// 소스와 타겟 컴포넌트 타입 이름, ID, 디스플레이 플래그
	String _srcCompTypeName = "";
	/**
	 * The empty string, not null, is the unset state that getTargetCompTypeName tests for before
	 * looking the name up by ID.
	 */
	String _tgtCompTypeName = "";
	int _srcCompTypeID = -1;
	int _tgtCompTypeID = -1;
	boolean _displayFlag = false;
	
	// 소스 이름 -> {타겟 이름, 키순위, 플래그}, 소스 이름 -> 키순위,
	// 키순위 -> {키순위, 소스 이름, 타겟 이름, 플래그}, 키순위 -> 플래그
	Hashtable _hTable = new Hashtable();
	/**
	 * The add and remove methods change all four tables together, and the list methods size their
	 * arrays from _hTable or _hTable1 and then look up _hTable2 by each key, so an entry in one
	 * table without its partners can make them fail.
	 */
	Hashtable _hTable1 = new Hashtable();
	Hashtable _hTable2 = new Hashtable();
	Hashtable _hTable3 = new Hashtable();

	//테이블이름 선언
	String _tgtSchemaName = "";
	/**
	 * setTargetTableName stores a name only while _tgtCompTypeName is empty, and
	 * setTargetCompTypeName throws while this one is non-empty.
	 */
	String _tgtTableName = "";

	//rule 값선언한다
	short _deleteRule = 0;
	short _updateRule = 0;
	
	//제한조건값 선언해줍니다
	String _constraintName = "";
}
