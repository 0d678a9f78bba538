package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.internal.PSpParmICM;
import java.sql.ResultSet;
import java.sql.Statement;

public class PItemTypeDefImpICM
{

    /**
     * Returns -1 for argument pairs that fit none of the branches.
     */
    public short getAccessModuleStatus(int itemType, int accessModule)
    throws DKException, Exception
    {
		short sValue	 = -1;
		short retValue = -1;
		int type_index = 16;
	    ResultSet rs = null;
			
	    Statement stmt = null;
		int count;
		try
		{
			startImplicitTransaction();
			PSpParmICM spp = prepareGetItemTypeSP(null,(short)type_index,itemType);
			stmt = spp.statement();
			executeGetItemTypeSP(spp);
				
			if(stmt != null)
			{
				rs = stmt.getResultSet();
				if (rs != null)
				{				
					if((itemType > 0) && (accessModule > 0)) //status of the given item type in the given access module
					{
						while(rs.next())
						{
							count = rs.getInt(3);
							int iTypeID = rs.getInt(6);
							sValue = rs.getShort(9);
							// Column 6 is not compared here; the first row whose column 3 matches
							// wins.
							if(count == accessModule )
							{
								retValue = sValue;
								break;
							}
						}
					}																					
					else if((itemType > 0) && (accessModule == -1))//any access module: available only if every row of the item type has status 0
					{
						while(rs.next())
						{
							count = rs.getInt(3);
							int iTypeID = rs.getInt(6);
							sValue = rs.getShort(9);
							if(itemType != iTypeID)
							{
								continue;	    						
							}

							// All rows of this item type must have status 0 to return 0; the first
							// nonzero one gives -1. With no rows for the item type, -1 stays.
							if(sValue == 0)//checked these AMs are available
							{
								retValue = 0;
								continue;
							}
							else 
							{
								retValue = -1;
								break;
							}
						}
					}
					else if((itemType == -1) && (accessModule > 0))//any item type: status of the first row for the given access module
					{
						while(rs.next())
						{
							count = rs.getInt(3);
							sValue = rs.getShort(9);
							if(accessModule != count)
							{
								continue;
							}
							else //found the itemtype is available in this AM. 
							{
								if(sValue == 0)
								{
									retValue = 0;
									break;
								}
								else
								{
									retValue = -1;
									break;
								}								
							}
						}
					}
				}
			}

			commitImplicitTransaction();
		}
		catch(DKException ey)
		{
			// A DKException is not rethrown: the transaction is still committed and the caller
			// gets whatever retValue held so far, possibly set from rows read before the error.
			// Other exceptions propagate without a commit.
			commitImplicitTransaction();
			return retValue;
		}    		
		finally 
		{
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}  
			} catch (Exception e) {
				//do nothing    				
			}
		}

		return retValue;
    }
 
}
