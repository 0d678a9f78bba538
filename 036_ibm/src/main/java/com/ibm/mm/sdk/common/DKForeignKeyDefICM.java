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
	public DKForeignKeyDefICM(DKForeignKeyDefICM dkForeignkeydeficm)
	{
		_ds = dkForeignkeydeficm._ds;
		// Hashtable.clone copies only the table, so the String[] values stay shared with the
		// source object, and setDisplayFlag on either object changes both objects' _hTable and
		// _hTable2 arrays. _hTable3 holds plain strings, so each object keeps its own copy of it.
		if(dkForeignkeydeficm._hTable != null)
			_hTable = (Hashtable)dkForeignkeydeficm._hTable.clone();
		else
			_hTable = null;
		if(dkForeignkeydeficm._hTable1 != null)
			_hTable1 = (Hashtable)dkForeignkeydeficm._hTable1.clone();
		else
			_hTable1 = null;
		if(dkForeignkeydeficm._hTable2 != null)
			_hTable2 = (Hashtable)dkForeignkeydeficm._hTable2.clone();
		else
			_hTable2 = null;
		try
		{
			if(dkForeignkeydeficm._hTable3 != null)
				_hTable3 = (Hashtable)dkForeignkeydeficm._hTable3.clone();
		}
		catch(Exception exception) { }
		_srcCompTypeName = dkForeignkeydeficm._srcCompTypeName;
		_tgtSchemaName = dkForeignkeydeficm._tgtSchemaName;
		_tgtTableName = dkForeignkeydeficm._tgtTableName;
		_tgtCompTypeName = dkForeignkeydeficm._tgtCompTypeName;
		_constraintName = dkForeignkeydeficm._constraintName;
		_deleteRule = dkForeignkeydeficm._deleteRule;
		_updateRule = dkForeignkeydeficm._updateRule;
		try
		{
			_displayFlag = dkForeignkeydeficm._displayFlag;
		}
		catch(Exception exception1)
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
	public void setSourceCompTypeName(String s)
	{
		_srcCompTypeName = s;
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
			// A target table name and a target component type name cannot both be set; 5249 means
			// a table name is already present.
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
			// The name is looked up from the ID only while the field still holds its initial ""
			// literal and an ID above 0 has been set. Any lookup failure is swallowed and the
			// current name is returned unchanged.
			if(_tgtCompTypeName == "")
			{
				if(_tgtCompTypeID > 0)
					_tgtCompTypeName = ((DKDatastoreDefICM)_ds.datastoreDef()).retrieveComponentType(_tgtCompTypeID).getName();
			}
		}
		catch(DKException dkexception) { }
		catch(Exception exception) { }
		return _tgtCompTypeName;
	}

	/**
	 * 컴포넌트타입 ID 세트
	 */
	public void setTargetCompTypeID(int i)
	{
		_tgtCompTypeID = i;
	}

	/**
	 * 표이름 세트
	 */
	public void setTargetTableName(String s)
	throws DKException
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setTargetTableName() : ").append(s).toString());
		// A null or empty table name is ignored and leaves any earlier value in place.
		if(s == null || s.length() == 0)
		{
			return;
		}
		else if(_tgtCompTypeName == null || _tgtCompTypeName.length() == 0)
		{
			_tgtTableName = s;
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
	public void setTargetSchemaName(String s)
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setTargetSchemaName() : ").append(s).toString());
		_tgtSchemaName = s;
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
	public void setConstraintName(String s)
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setConstraintName() : ").append(s).toString());
		_constraintName = s;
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
	public void setDeleteRule(short s)
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setDeleteRule() : ").append(s).toString());
		_deleteRule = s;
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
	public void setUpdateRule(short s)
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setUpdateRule() : ").append(s).toString());
		_updateRule = s;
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

		String as[] = new String[3];
		as[0] = targetAttrName;
		as[1] = String.valueOf(keySeqNo);
		// A new column starts with display flag "0" (false).
		as[2] = "0";
		_hTable.put(sourceAttrName, as);
		_hTable1.put(sourceAttrName, as[1]);
		String as1[] = new String[4];
		as1[0] = as[1];
		as1[1] = sourceAttrName;
		as1[2] = targetAttrName;
		as1[3] = "0";
		_hTable2.put(as[1], as1);
		_hTable3.put(as[1], "0");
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
	public void addSrcAndTgtAttrName(String sourceAttrName, String targetAttrName, int keySeqNo, boolean flag)
	throws Exception, DKException
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:addSrcAndTgtAttrName() : ").append(sourceAttrName).append(",").append(targetAttrName).append(",").append(keySeqNo).append(",").append(flag).toString());

		// The display flag is stored as "1" or "0" in every table.
		String s = "0";
		if(flag)
			s = "1";
		
		// 이미 키순위 번호가 존재하면 예외처리함
		if((String[])_hTable2.get(String.valueOf(keySeqNo)) != null)
			throw new DKAlreadyExistException(DKMessageICM.getMessage(7195), 7195);

		// 이미 소스 이름이 존재하면 예외처리함
		if((String[])_hTable.get(sourceAttrName) != null)
			throw new DKAlreadyExistException(DKMessageICM.getMessage(3949), 3949);

		String as[] = new String[3];
		as[0] = targetAttrName;
		as[1] = String.valueOf(keySeqNo);
		as[2] = s;
		_hTable.put(sourceAttrName, as);
		_hTable1.put(sourceAttrName, as[1]);
		String as1[] = new String[4];
		as1[0] = as[1];
		as1[1] = sourceAttrName;
		as1[2] = targetAttrName;
		as1[3] = s;
		_hTable2.put(as[1], as1);
		_hTable3.put(as[1], s);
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
		// The sequence number must be read from _hTable1 before it is removed, because it is the
		// key into _hTable2 and _hTable3.
		String s = (String)_hTable1.get(sourceAttrName);
		_hTable1.remove(sourceAttrName);
		_hTable2.remove(s);
		_hTable3.remove(s);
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
					
		// The order follows Hashtable enumeration, not key sequence. Use listForeignKeyAttrInfo
		// for sequence order.
		String as[] = new String[_hTable.size()];
		//idx 값 설정 
		int i = 0;
		for(Enumeration enumeration = _hTable.keys(); enumeration.hasMoreElements();)
		{
			as[i] = (String)enumeration.nextElement();
			i++;
		}

		//trace 씌움
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:listSourceAttrNames()");
		return as;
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
		String as[] = new String[_hTable.size()];
		// idx값 설정
		int i = 0;
		for(Enumeration enumeration = _hTable.elements(); enumeration.hasMoreElements();)
		{
			String[] valueArray = (String[])enumeration.nextElement();
			as[i] = valueArray[0];
			i++;
		}

		//trace 씌움
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:listTargetAttrNames()");
		return as;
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
		// Sequence numbers are sorted as integers, not strings. For example "2", "10", "1" come
		// out as 1, 2, 10.
		int ai[] = new int[_hTable1.size()];
		// idx 변수
		int i = 0;
		for(Enumeration enumeration = _hTable1.elements(); enumeration.hasMoreElements();)
		{
			String s = (String)enumeration.nextElement();
			ai[i] = Integer.parseInt(s);
			i++;
		}

		// 키순위 번호 정렬
		int j = 0;
		for(int k = 0; k < ai.length; k++)
		{
			for(int i1 = k + 1; i1 < ai.length; i1++)
				if(ai[k] > ai[i1])
				{
					j = ai[k];
					ai[k] = ai[i1];
					ai[i1] = j;
				}

		}

		for(int l = 0; l < ai.length; l++)
		{
			String as[] = (String[])_hTable2.get(Integer.toString(ai[l]));
			// Only {keySeqNo, source, target} are copied, which drops the display flag and keeps
			// callers from editing the stored arrays.
			String as1[] = new String[3];
			System.arraycopy(as, 0, as1, 0, as1.length);
			vector.addElement(as1);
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
		int ai[] = new int[_hTable1.size()];
		int i = 0;
		// KeySeq order
		for(Enumeration enumeration = _hTable1.elements(); enumeration.hasMoreElements();)
		{
			String s = (String)enumeration.nextElement();
			ai[i] = Integer.parseInt(s);
			i++;
		}

		// 키순위 번호 정렬
		int j = 0;
		for(int k = 0; k < ai.length; k++)
		{
			for(int i1 = k + 1; i1 < ai.length; i1++)
				if(ai[k] > ai[i1])
				{
					j = ai[k];
					ai[k] = ai[i1];
					ai[i1] = j;
				}

		}

		// Unlike listForeignKeyAttrInfo, the stored four-element arrays are returned themselves,
		// so editing them changes this definition.
		for(int l = 0; l < ai.length; l++)
			vector.addElement(_hTable2.get(Integer.toString(ai[l])));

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
		// This returns the live table, not a copy. Edits made through it are not mirrored into the
		// other three tables.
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
		
		boolean flag = true;
		
		// 타겟 컴포넌트 타입 이름 값 없을때
		String s = getTargetCompTypeName();
		// Queries only work against a CM component type. A foreign key defined by table name alone
		// gets 7193.
		if(s == null || s.length() == 0)
		{
			logger.error("DKFKDefICM:getSPFKAttrs()- This foreign key refers to a non CM component table. This method does support external tables.");
			throw new DKUsageError(DKMessageICM.getMessage(7193), 7193);
		}
		
		DKSequentialCollection dkSequentialCollection = new DKSequentialCollection();
		Vector vector = new Vector();
		ArrayList result = new ArrayList();
		
		int totalOptionNum = 0;
		if(options != null)
		{
			try
			{
				// A non-null but empty options array is rejected with 7193; the local exception
				// only routes control to that error. A null array means no conditions at all.
				totalOptionNum = options.length;
				
				// 값 길이가 1미만이면 예외처리함
				if(totalOptionNum < 1)
					throw new Exception("Dummy");
			}
			catch(Exception exception)
			{
				logger.error("DKFKDefICM:getSPFKAttrs()- fkeyValues not null but could not get length");
				throw new DKUsageError(DKMessageICM.getMessage(7193), 7193);
			}
		}
		if(logger.isEnabled_debug())
			logger.debug((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- no of fkValues : ").append(totalOptionNum).toString());
		
		// 옵션 개수
		int countingOption1 = 0;
		int NDposition = -1; // SearchNoDistinct 옵션 위치
		int countingOption2 = 0;
		int SOSposition = -1; // SearchOnSource 옵션 위치
		// Option names match case-insensitively. SearchNoDistinct turns off de-duplication of
		// returned values, and SearchOnSource queries the source type with source attribute names.
		// countingOption1 counts these entries so that the remaining count is the number of
		// conditions. Only the last position of each option is skipped, so a repeated option name
		// is later treated as a condition and rejected.
		for(int i = 0; i < totalOptionNum; i++)
		{
			DKNVPair NVpair = options[i];
			String value = NVpair.getName();
			if(value.equalsIgnoreCase("SearchNoDistinct"))
			{
				flag = false;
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
			// For example, source type S with condition ("A","x") gives //S[@A = "x" ].
			query = new StringBuffer((new StringBuffer()).append("//").append(_srcCompTypeName).toString());
			if(totalOptionNum - countingOption1 > 0)
				query.append("[");

			// k marks the position just after "[", so " AND " goes only between conditions.
			int k = query.length();
			for(int j = 0; j < totalOptionNum; j++)
			{
				if(j == NDposition || j == SOSposition) // 옵션 항목은 생략
					continue;
				
				if(query.length() > k)
					query.append(" AND ");
				
				DKNVPair nvpair = options[j];
				String s3 = nvpair.getName();
				// 외부 키 소스 속성이 아니면 예외처리함
				if(!_hTable.containsKey(s3))
				{
					logger.error((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- Invalid fkValue : ").append(s3).toString());
					DKLogMessageInserts dklogmessageinserts1 = new DKLogMessageInserts();
					dklogmessageinserts1.insert(s3);
					throw new DKUsageError(DKMessageICM.getMessage(7194), dklogmessageinserts1);
				}
				
				// Condition names must be source attributes, otherwise 7194. The value is quoted
				// with inner quotes doubled.
				query.append((new StringBuffer()).append("@").append(s3).append(" = \"").append(escapeQueryLiteral(nvpair.getValue())).append("\"").toString());
				// The attributes used in conditions are recorded so that, when no constraints are
				// given, they are left out of the projection.
				vector.addElement(s3);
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
				String s5 = nvpair.getName();
				// 외부 키 소스 속성이 아니면 예외처리함
				if(!_hTable.containsKey(s5))
				{
					logger.error((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- Invalid fkValue : ").append(s5).toString());
					DKLogMessageInserts dklogmessageinserts2 = new DKLogMessageInserts();
					dklogmessageinserts2.insert(s5);
					throw new DKUsageError(DKMessageICM.getMessage(7194), dklogmessageinserts2);
				}
				// 소스 속성에 대응하는 타겟 속성으로 조건 작성
				String as1[] = (String[])_hTable.get(s5); 
				// On the target type each source name is replaced by its mapped target name. For
				// example, if A maps to TA in type T, this gives //T[@TA = "x" ].
				query.append((new StringBuffer()).append("@").append(as1[0]).append(" = \"").append(escapeQueryLiteral(nvpair.getValue())).append("\"").toString());
				vector.addElement(as1[0]);
			}

		}
		
		if(totalOptionNum - countingOption1 > 0)
			query.append(" ]");
		
		dkSequentialCollection.removeAllElements();
		
		// Constraints name source attributes, and any unknown name fails with 7194. They are
		// projected as target names unless SearchOnSource is given.
		if(constraints != null)
		{
			int constraintNum = constraints.length;
			for(int k = 0; k < constraints.length; k++)
			{
				if(logger.isEnabled_debug())
					logger.debug((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- columnName : ").append(constraints[k]).toString());
				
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
			String s6 = null;
			while(enumeration.hasMoreElements()) 
			{
				s6 = (String)enumeration.nextElement();
				if(countingOption2 != 0)
				{
					if(!vector.contains(s6))
						dkSequentialCollection.addElement(s6);
					continue;
				}
				String as2[] = (String[])_hTable.get(s6);
				if(vector.contains(as2[0]))
					continue;
				dkSequentialCollection.addElement(as2[0]);
			}

		}
		
		// When nothing is left to project, an empty list is returned without running a query.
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
			DKResults dkresults = null;
			if(logger.isEnabled_debug())
				logger.debug("DKFKDefICM:getSPFKAttrs()- Executing Query with projections");
			DKNVPair adknvpair[] = new DKNVPair[1];
			// 검색 대상 컴포넌트 타입에 대한 프로젝션 목록
			if(countingOption2 != 0)
			{
				adknvpair[0] = new DKNVPair(_srcCompTypeName, dkSequentialCollection);
			}
			else
			{
				adknvpair[0] = new DKNVPair(_tgtCompTypeName, dkSequentialCollection);
			}
			
			// 쿼리 옵션
			DKNVPair adknvpair1[] = new DKNVPair[4];
			adknvpair1[0] = new DKNVPair("MAX_RESULTS", "0");
			adknvpair1[1] = new DKNVPair("RETRIEVE_OPTION", new Integer(2));
			adknvpair1[2] = new DKNVPair("PROJECTION_LIST", adknvpair);
			adknvpair1[3] = new DKNVPair("End", null);
			
			if(logger.isEnabled_debug())
				logger.debug((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- queryString : ").append(query.toString()).toString());
			// A null result is returned to the caller as an empty list.
			dkresults = (DKResults)_ds.evaluate(query.toString(), (short)7, adknvpair1);
			
			if(dkresults == null)
			{
				if(logger.isEnabled_debug())
					logger.debug("DKFKDefICM:getSPFKAttrs()- query returned no DDOs ");
				return result;
			}
			else
			{
				if(logger.isEnabled_debug())
					logger.debug((new StringBuffer()).append("DKFKDefICM:getSPFKAttrs()- query returned ").append(dkresults.cardinality()).append(" DDO's").toString());
				dkIterator dkiterator = dkSequentialCollection.createIterator();
				// 프로젝션 속성마다 결과 값 배열을 추가
				while(dkiterator.more())
				{
					// The result holds one value array per projected attribute, in projection
					// order, and attributes with no array are skipped.
					String as3[] = getAttrArray((String)dkiterator.next(), dkresults, flag);
					if(as3 != null)
						result.add(as3);	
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
	private String[] getAttrArray(String attrName, DKResults results, boolean flag)
	throws DKException, Exception
	{
		if(logger.isEnabled_trace())
			logger.trace("DKFKDefICM:getAttrArray() - Enter");
		Vector vector = new Vector();
		String as[] = null;
		// Without de-duplication there is one slot per result row: values are trimmed and nulls
		// are kept. With de-duplication only distinct non-null values are kept, untrimmed, in
		// first-seen order. For example, " a", "a", null gives ["a","a",null] in the first case
		// and [" a","a"] in the second.
		if(!flag)
		{
			int i = results.cardinality();
			as = new String[i];
		}
		int j = 0;
		for(dkIterator dkiterator = results.createIterator(); dkiterator.more();)
		{
			DKDDO ddo = (DKDDO)dkiterator.next();
			if(logger.isEnabled_debug())
				logger.debug((new StringBuffer()).append("DKFKDefICM:getAttrArray()- ddo data Count : ").append(ddo.dataCount()).toString());
			Object obj = ddo.getData(ddo.dataId(attrName));
			String s = obj == null ? null : obj.toString();
			if(!flag)
			{
				if(s != null)
					as[j] = s.trim();
				else
					as[j] = s;
				j++;
			}
			else if(s != null && !vector.contains(s))
				vector.addElement(s);
		}

		if(flag)
		{
			int k = vector.size();
			as = new String[k];
			for(int l = 0; l < k; l++)
				as[l] = vector.elementAt(l).toString();

		}
		if(logger.isEnabled_trace())
			logger.trace("DKFKDefICM:getAttrArray() - Exit");
		return as;
	}

	/**
	 * displayflag 값 설정
	 */
	public void setDisplayFlag(int i, boolean flag)
	throws Exception, DKException
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:setDisplayFlag(): ").append(i).append(",").append(flag).toString());
		// Here i is a key sequence number, and an unknown one fails with 7195. The flag is written
		// into _hTable3, _hTable2 and _hTable so that all three agree.
		if(!_hTable2.containsKey(Integer.toString(i)))
			throw new DKUsageError(DKMessageICM.getMessage(7195), 7195);
		String s = "0";
		if(flag)
			s = "1";
		_hTable3.put(String.valueOf(i), s);
		String as[] = (String[])_hTable2.get(String.valueOf(i));
		// Element 1 of the sequence entry is the source name, which is the key into _hTable.
		String s1 = as[1];
		as[3] = s;
		_hTable2.put(String.valueOf(i), as);
		String as1[] = (String[])_hTable.get(s1);
		as1[2] = s;
		_hTable.put(s1, as1);
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:setDisplayFlag()");
	}

	/**
	 * displayflag 입수
	 */
	public boolean getDisplayFlag(int i)
	throws Exception, DKException
	{
		if(logger.isEnabled_trace())
			logger.trace((new StringBuffer()).append(" + DKFKDefICM:getDisplayFlag(): ").append(i).toString());
		String s = null;
		try
		{
			// Only _hTable3 is read. A missing entry gives 7195, and any stored value other than
			// "0" counts as true.
			s = (String)_hTable3.get(String.valueOf(i));
			if(s == null)
				throw new DKUsageError(DKMessageICM.getMessage(7195), 7195);
		}
		catch(Exception exception)
		{
			throw new DKUsageError(DKMessageICM.getMessage(7195), 7195);
		}
		if(logger.isEnabled_trace())
			logger.trace(" - DKFKDefICM:getDisplayFlag()");
		if(s.equalsIgnoreCase("0"))
			return false;
		else
			return true;
	}

	/**
	 * The datastore is not serialized and is null after deserialization until setDatastore is
	 * called. Until then the name lookup quietly does nothing and queries cannot run.
	 */
	transient dkDatastore _ds = null;
	
	// 소스와 타겟 컴포넌트 타입 이름, ID, 디스플레이 플래그
	String _srcCompTypeName = "";
	String _tgtCompTypeName = "";
	int _srcCompTypeID = -1;
	/**
	 * The value -1 means no ID is set; the name lookup only runs for IDs above 0.
	 */
	int _tgtCompTypeID = -1;
	boolean _displayFlag = false;
	
	// 소스 이름 -> {타겟 이름, 키순위, 플래그}, 소스 이름 -> 키순위,
	// 키순위 -> {키순위, 소스 이름, 타겟 이름, 플래그}, 키순위 -> 플래그
	Hashtable _hTable = new Hashtable();
	Hashtable _hTable1 = new Hashtable();
	Hashtable _hTable2 = new Hashtable();
	Hashtable _hTable3 = new Hashtable();

	//테이블이름 선언
	String _tgtSchemaName = "";
	String _tgtTableName = "";

	//rule 값선언한다
	short _deleteRule = 0;
	short _updateRule = 0;
	
	//제한조건값 선언해줍니다
	String _constraintName = "";
}
