package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class PWorkflowUtil implements Serializable, DKConstant
{
	public static String getWorkflowUserid(String id)
	{
		String strUpdatedId = null;
		// replace all @ with ! for the userid
		strUpdatedId = id.replace('@', '!');
		strUpdatedId = "CMB_" + strUpdatedId;
		return strUpdatedId;
	}

	public static String getWorkflowEncryptedPW(String organization_pw)
	{
		int k = 0, i = 0;

		StringBuffer sbuf = new StringBuffer();
		sbuf.append("DOE").append((char) 97   /*'a'*/);

		byte byarray[] = organization_pw.getBytes();
		byte bytemp[] = new byte[byarray.length];

		// Encode the password character by character.

		while (i < byarray.length)
		{
			if ((byarray[i] < 48   /*'0'*/))
			{
				bytemp[i] = (byte) 48   /*'0'*/;
			}
			else
			{
				// Characters between 'Z' and 'a' become 'a'
				if ((byarray[i] < 97   /*'a'*/) && (byarray[i] > 90   /*'Z'*/))
				{
					bytemp[i] = (byte) 97   /*'a'*/;
				}
				// Characters above 'z' become '0'
				else if (byarray[i] > 122 /*'z'*/)
				{
					bytemp[i] = (byte) 48   /*'0'*/;
				}
				else
				{
					bytemp[i] = byarray[i];
				}
			}

			// Shift the character by 1, 2 or 3 depending on its position
			if (k == 0)
				bytemp[i] += 1;
			else if (k == 1)
				bytemp[i] += 2;
			else if (k == 2)
			{
				bytemp[i] += 3;
				k = k - 3;
			}

			sbuf.append((char) bytemp[i]);

			k++;
			i++;
		}
		organization_pw = sbuf.toString();
		return organization_pw;
	}
}
