/*
 * Checks a license code of at least 34 characters: verify tests bytes 19–27 against k5 and a
 * checksum, and checkExpiry compares a month and year stored in the code with today's date.
 */
package Snow;

import java.util.Date;

class LicenseChecker {
	void reset() {
	}

	static int verify(String code,byte k5) {
		byte key[] = new byte[10];
		byte buff[] = new byte[35];
		code.getBytes(0,34,buff,0);
		for(int i=0;i<8;i++){
			key[i] = buff[i+20];
		}
		if(buff[19] != key[0] || key[0] != k5)
			return(0);
		// A masked sum of 0 returns 1 and a sum of 1 returns 2; anything else gives 0.
		int sum=0;
		sum+=0x11;
		sum+=(0xff ^ (key[0]+0x01));
		sum+=(0xff ^ (key[1]+0x02));
		sum+=(0xff ^ (key[2]+0x03));
		sum+=(0xff ^ (key[3]+0x04));
		sum+=(0xff ^ (key[4]+0x05));
		sum+=(0xff ^ (key[5]+0x06));
		sum+=(0xff ^ (key[6]+0x07));
		sum+=(0xff ^ (key[7]+0x08));
		sum &= 0xff;
		if(sum == 0x00)
			return(1);
		else if(sum == 0x01)
			return(2);
		else return(0);
	}
	
	static int checkExpiry(String code) {
		Date dd = new Date();
		byte buff[] = new byte[35];
		code.getBytes(0,34,buff,0);
		String ss = new String(buff,0,28,2);
		int exMon = Integer.parseInt(ss);
		ss = new String(buff,0,30,4);
		// Positions 28–29 hold the month and 30–33 the years after 1999; -19 is returned from the
		// month after the stated one.
		int exYr = Integer.parseInt(ss) + 1999;
		int curYr = dd.getYear()+1900;
		int curMon = dd.getMonth()+1;
		int curDate = dd.getDate();
		if((curMon>exMon && curYr == exYr) || curYr > exYr)
			return(-19);
		else return(0);
	}
}
