/*
 * Reads an input stream on its own thread and makes the bytes available to other threads. With no
 * part size it keeps them as a list of packets that are later joined into one array; with a part
 * size it writes them straight into a preallocated array. The constructor seeds the data with the
 * first ten bytes of testBuff, startrun picks the mode and starts run, and run appends data. While
 * appending, run wakes threads waiting on m_o1 and m_o2 for a byte count, end of stream, joining,
 * freeing or failure. GetBuffer lets readers copy byte ranges out of the packets before
 * Concatenate builds TotalFileData and ReleasePackets drops the packets.
 */
package com.ibm.mm.viewer.mstech;

import java.io.InputStream;
import java.util.Vector;

public class FileDownLoad extends Thread
{

 private InputStream inputStream;
 /**
  * Holds the whole data once packets are joined in packet mode, or is written directly in
  * part-size mode.
  */
 byte[] TotalFileData = null;
 /**
  * Set by run when reading fails; ReleasePackets and Concatenate then rethrow m_Exception.
  */
 public boolean m_isException;
 public Exception m_Exception;

 /**
  * Two monitor objects, each carrying flags (m_value with m_isvalue, m_noteof, m_isCon,
  * m_PacketsFreed, m_term); this class calls notify on one and clears the matching flag only when
  * that flag is set and its event happens.
  */
 M_Object m_o1 = new M_Object();
 M_Object m_o2 = new M_Object();

 /**
  * Field initializers run before this body, so FilePacketBuffers already exists here although it
  * is declared further down. With a part size of 0 the ten bytes become packet 0, covering offsets
  * 0 to 9. Otherwise they fill the start of a PartSize-byte array, so PartSize must be at least 10
  * and testBuff must be given.
  */
 public FileDownLoad(InputStream pInputS,byte[] testBuff,int PartSize){
	 m_nPartSize = PartSize;
     inputStream = pInputS;

	 if(m_nPartSize==0)
	 {
     // Without testBuff the packet list starts empty and offsets begin at 0.
     if(testBuff!=null)
     {
		 tempPacket = new Packet();
		 tempPacket.nPacketSize=10;
		 tempPacket.nStartOffset=0;
		 tempPacket.PacketBuffer = new byte[10];
	     System.arraycopy (testBuff,0,tempPacket.PacketBuffer,0,10);
		 FilePacketBuffers.add(0,tempPacket);
		 nPacketCounts=1;
		 nTotBufGot=10;
	 }
	 }
	 else
	 {
	     TotalFileData = new byte[m_nPartSize];
	     System.arraycopy (testBuff,0,TotalFileData,0,10);
		 nTotBufGot=10;//For the test buff
	 }
 }
 
	 /**
	  * Packets are kept in stream order; each packet's nStartOffset equals the sum of the sizes
	  * before it, which GetBuffer relies on when walking forward.
	  */
	 Vector FilePacketBuffers = new Vector();
	 int nPacketCounts = 0;
	 /**
	  * Count of bytes received so far, including the ten seed bytes; compared against m_value
	  * thresholds to wake waiters.
	  */
	 int nTotBufGot = 0;
	 boolean bEof = false;
	 boolean bConcatenated = false;
	 boolean bPacketsFreed = false;
	 boolean bAtGetBuffer = false;
	 boolean bMaxDataNeededFound = false;
	 boolean bToTerminate = false;
	 int nMaxDataNeeded = 2147483647; 
	 Packet tempPacket=null;
	 int m_nPartSize = 0;

  /**
   * Waits in 50 ms steps while bAtGetBuffer is set, rethrowing a stored read failure rather than
   * waiting on. It then empties and drops the packet list, so TotalFileData must already hold the
   * data and GetBuffer must not be called afterwards.
   */
  public synchronized void ReleasePackets() throws Exception
  {
   while(bAtGetBuffer)
   {
	try
          {
		if(m_isException)
		{
			throw m_Exception;
		}
                Thread.sleep (50);
          }
          catch (InterruptedException e)
          {
		;
         }
   }
   FilePacketBuffers.removeAllElements();
   FilePacketBuffers=null;
   bPacketsFreed = true;
			
   // Wakes a thread waiting on m_o1 for the packets to be freed, then clears the flag so a later
   // event does not notify it again.
   if(m_o1.m_PacketsFreed)
    {
    	synchronized (m_o1) 
    	{
    		 try
             {
         		m_o1.notify();
             }
             catch (Exception e)
             {
            	 ;
             }
    		 m_o1.m_PacketsFreed = false;
    	}
    }			
	
	if(m_o2.m_PacketsFreed)
    {
    	synchronized (m_o2) 
    	{
    		 try
             {
         		m_o2.notify();
             }
             catch (Exception e)
             {
            	 ;
             }
    		 m_o2.m_PacketsFreed = false;
    	}
    }			
  }
  
	/**
	 * Called by run once reading stops; joins the packets into TotalFileData, wakes m_isCon
	 * waiters, pauses 100 ms, then frees the packets through ReleasePackets.
	 */
	public void Concatenate() throws Exception
	{
	 // Concatenate the packets into a single buffer
	
	 int nOffSet = 0;
	
	// A single packet is used as the whole file, copied only when its buffer is longer than its data.
	if(nPacketCounts == 1)
		{
		 tempPacket = (Packet)FilePacketBuffers.elementAt (0);
		 TotalFileData=tempPacket.PacketBuffer;
		 // Example: a lone 4097-byte buffer holding 300 bytes is copied into a new 300-byte array.
		 if(TotalFileData.length!=tempPacket.nPacketSize){
		     TotalFileData=new byte[tempPacket.nPacketSize];
		     System.arraycopy(tempPacket.PacketBuffer,0,TotalFileData,0,tempPacket.nPacketSize);
		 }
		 bConcatenated =true;
		 if(m_o1.m_isCon){synchronized (m_o1){m_o1.notify(); m_o1.m_isCon = false;}}
		 if(m_o2.m_isCon){synchronized (m_o2){m_o2.notify(); m_o2.m_isCon = false;}}
     	  try
          {
			// A stored read failure is rethrown here before the packets are freed.
			if(m_isException)
			{
				throw m_Exception;
			}
                   Thread.sleep (100);
          }
          catch (InterruptedException e)
          {
		        ;
          }
		  ReleasePackets();
		  return;
		}
	     // Sized from nTotBufGot, which equals the sum of the packet sizes; with no packets the
	     // array holds just the two spare bytes.
	     TotalFileData = new byte[nTotBufGot+2]; //Two extra

		  // Packets are laid end to end. Example: sizes 10, 500 and 4096 land at offsets 0, 10 and
		  // 510, filling 4606 of 4608 bytes.
		  for (int j =0;j <nPacketCounts; j++)
		  {
			tempPacket = (Packet)FilePacketBuffers.elementAt(j);
	   		System.arraycopy (tempPacket.PacketBuffer,0,TotalFileData,nOffSet,tempPacket.nPacketSize);
			 nOffSet = nOffSet+tempPacket.nPacketSize;
		  }
		  bConcatenated =true;
		  if(m_o1.m_isCon)
		  {
			  	synchronized (m_o1) 
		    	{
		    		 try
		             {
		         		m_o1.notify();
		             }
		             catch (Exception e)
		             {
		            	 ;
		             }
		    		 m_o1.m_isCon = false;
		    	}
		  }
		  if(m_o2.m_isCon )
		  {
			  	synchronized (m_o2) 
		    	{
		    		 try
		             {
		         		m_o2.notify();
		             }
		             catch (Exception e)
		             {
		            	 ;
		             }
		    		 m_o2.m_isCon = false;
		    	}
		  }
		
		try{Thread.sleep(100);}catch(Exception ex){;}
		ReleasePackets();		
	}		
	
	//Copies the bytes from nStartOffset to nEndOffset (inclusive) out of the packets into ReturnedBuffer
	public synchronized int GetBuffer(int nStartOffset,int nEndOffset,byte []ReturnedBuffer)
	  {	
	   // Marks a copy in progress so ReleasePackets waits for it; each return statement below
	   // clears it.
	   bAtGetBuffer = true;
    	int nTotalWritten = 0;
       	int nSize = (nEndOffset - nStartOffset)+1;
		int nPacketCount=0;	
		
		Packet tempPacket=(Packet)FilePacketBuffers.get(0);
		int nPacketEndOffset = (tempPacket.nStartOffset+tempPacket.nPacketSize)-1;
		
		
		if(MSTechTrace.m_nTraceNo==2 ||
			MSTechTrace.m_nTraceNo==3)
			{
				MSTechTrace.engineCallbacks.trace("nPacketEndOffset = "+nPacketEndOffset+":outside1");
				MSTechTrace.engineCallbacks.trace("nStartOffset = "+nStartOffset+":outside1");
			}
		
		// Walks forward to the first packet whose last offset reaches nStartOffset; a start beyond
		// the last received packet makes get throw out of this method.
		do{
			if(nPacketEndOffset<nStartOffset)
			{
				nPacketCount++;
		        tempPacket=(Packet)FilePacketBuffers.get(nPacketCount);
				nPacketEndOffset = (tempPacket.nStartOffset+tempPacket.nPacketSize)-1;
				
				if(MSTechTrace.m_nTraceNo==2 ||
					MSTechTrace.m_nTraceNo==3)
				{
					MSTechTrace.engineCallbacks.trace("nPacketEndOffset = "+nPacketEndOffset+":outside1");
					MSTechTrace.engineCallbacks.trace("nStartOffset = "+nStartOffset+":outside1");
				}


			}
		   }while(nPacketEndOffset<nStartOffset);
	
			// Converts the start to its position inside the packet minus one, so nStartOffset+1 is
			// the first byte to copy. Example: for a packet covering 10..509 and a start of 400,
			// this gives 389.
			nStartOffset = ((nStartOffset-tempPacket.nStartOffset)-1);//For null
			nPacketEndOffset = (tempPacket.nStartOffset+tempPacket.nPacketSize)-1;
			
			if(MSTechTrace.m_nTraceNo==2 ||
				MSTechTrace.m_nTraceNo==3)
			{
				MSTechTrace.engineCallbacks.trace("nPacketEndOffset = "+nPacketEndOffset+":outside2");
				MSTechTrace.engineCallbacks.trace("nEndOffset = "+nEndOffset+":outside2");
			}
			
			if(nPacketEndOffset>=nEndOffset)//data exists within the first packet.
			{
				System.arraycopy (tempPacket.PacketBuffer,nStartOffset+1,ReturnedBuffer,0,nSize);
				bAtGetBuffer = false;				
				return nSize;
			}
		    // Bytes from the start to the end of this packet; continuing the example, 500-389-1 =
		    // 110 bytes, offsets 400..509.
		    int nRemainBytes = (tempPacket.nPacketSize - nStartOffset)-1;//As its starting from enxt loc
			
			if(MSTechTrace.m_nTraceNo==2 ||
					MSTechTrace.m_nTraceNo==3)
				MSTechTrace.engineCallbacks.trace("nRemainBytes = "+nRemainBytes+":3");								

			try
			{
				System.arraycopy (tempPacket.PacketBuffer,nStartOffset+1,ReturnedBuffer,0,nRemainBytes);
				nTotalWritten=nRemainBytes;
				nPacketCount++;
		        
				if(MSTechTrace.m_nTraceNo==2 ||
					MSTechTrace.m_nTraceNo==3)
				{
					MSTechTrace.engineCallbacks.trace("nPacketCount = "+nPacketCount+":4");								
					MSTechTrace.engineCallbacks.trace("FilePacketBuffers.size = "+FilePacketBuffers.size()+":4");								
				}

				// nStart is the write position in ReturnedBuffer.
				int nStart = nRemainBytes; //Dont include first one.
				
                tempPacket=(Packet)FilePacketBuffers.get(nPacketCount);

				// nStartOffset is reused here as the last file offset held by the current packet.
				nStartOffset = (tempPacket.nStartOffset+tempPacket.nPacketSize)-1;
				while(tempPacket.nStartOffset<=nEndOffset)
				{
					// The last packet needed is copied up to nEndOffset inclusive. Continuing the
					// example, a next packet starting at 510 with an end of 600 copies 91 bytes at
					// position 110, returning 201.
					if(nStartOffset>=nEndOffset)
					{
						nRemainBytes = nEndOffset - tempPacket.nStartOffset;
						System.arraycopy (tempPacket.PacketBuffer,0,ReturnedBuffer,nStart,nRemainBytes+1);								
						nTotalWritten=nTotalWritten+nRemainBytes+1;				
						
						bAtGetBuffer = false;
						return nTotalWritten;
					}
					else
					{
					// Packets lying wholly inside the range are copied whole.
					System.arraycopy (tempPacket.PacketBuffer,0,ReturnedBuffer,nStart,tempPacket.nPacketSize);
					nTotalWritten=nTotalWritten+tempPacket.nPacketSize;
					
					nStart=nStart+tempPacket.nPacketSize;
					nPacketCount++;
			        tempPacket=(Packet)FilePacketBuffers.get(nPacketCount);
					nStartOffset = (tempPacket.nStartOffset+tempPacket.nPacketSize)-1;
					}
					
				}
				
			}catch(Exception ex){;}
				
	 		bAtGetBuffer = false;			
	  		return nTotalWritten;
		}
  
//Starts the downloadings.  
public void startrun(int PartSize)
{
  // The value set here chooses the mode in run; the constructor has already prepared the seed data
  // for the value it was given.
  m_nPartSize = PartSize;
  start();
}

/**
 * Each pass does a blocking read of one byte to detect end of stream, then uses available() to
 * size the rest of the chunk.
 */
public void run()
  {
   int len;


   int nRead1=0;
   int nOffSet = 0;


	try
	{
		if(m_nPartSize==0)
		{
	   while(!bToTerminate){
                 len = inputStream.read();
		if(len!=-1)
		{
		nRead1=inputStream.available();		
		tempPacket = new Packet();

		// When bytes are already buffered, the packet is sized exactly as available()+1 and filled
		// by repeated reads after the first byte.
		if(nRead1!=0)
		{
			 tempPacket.PacketBuffer = new byte[nRead1+1];
			 tempPacket.PacketBuffer[0]=(byte)len;
			 
		  int AlreadyRead=0;
		  do{
			 	int nLens = inputStream.read(tempPacket.PacketBuffer,AlreadyRead+1,nRead1-AlreadyRead);
				AlreadyRead=AlreadyRead+nLens;
		}while(AlreadyRead<nRead1);
						
		}
	
		else
		if(nRead1==0)
		{
		  // With nothing buffered, one read of up to 4095 bytes follows the first byte; a -1
		  // counts as no extra bytes, so the packet holds just the one byte.
		  tempPacket.PacketBuffer = new byte[4097];
		  tempPacket.PacketBuffer[0]=(byte)len;
		  nRead1=inputStream.read(tempPacket.PacketBuffer,1,4095);
		  if(nRead1==-1) nRead1=0;
		}

		tempPacket.nPacketSize=nRead1+1;//
		// A packet starts where the bytes so far end. Example: after the ten seed bytes and a
		// 301-byte packet, the next packet starts at 311.
		tempPacket.nStartOffset=(nTotBufGot);
		 	
		
		FilePacketBuffers.add(nPacketCounts,tempPacket);
		nPacketCounts++;
		nTotBufGot=nTotBufGot+nRead1+1;
		
	// If Data required is found	
		if(nTotBufGot>m_o1.m_value && m_o1.m_isvalue)
		{
				synchronized (m_o1) 
		    	{
		    		 try
		             {
		         		m_o1.notify();
		             }
		             catch (Exception e)
		             {
		            	 ;
		             }
		    		 m_o1.m_isvalue = false;
		    		 m_o1.m_value = 0;
		    	}
			 
		}
		if(nTotBufGot>m_o2.m_value && m_o2.m_isvalue)
		{
				synchronized (m_o2) 
		    	{
		    		 try
		             {
		         		m_o2.notify();
		             }
		             catch (Exception e)
		             {
		            	 ;
		             }
		    		 m_o2.m_isvalue = false;
		    		 m_o2.m_value = 0;
		    	}
			 
		}
		// end of data required part
		
		
		}
		else{bEof = true;
	  			// At end of stream, wakes the waiters for it before leaving the loop.
	  			if(m_o1.m_noteof)
		  		{
		  			synchronized (m_o1) 
		  			{
		  				 try
		  				 {
		  					 m_o1.notify();
		  				 }
		  				 catch (Exception e)
		  				 {
		  					 ;
		  				 }
		  				 m_o1.m_noteof = false;
		  			}
		  		}
  			 	if(m_o2.m_noteof )
  			 	{
  			 		synchronized (m_o2) 
  			 		{
  			 			 try
  			 			 {
  			 				 m_o2.notify();
  			 			 }
  			 			 catch (Exception e)
  			 			 {
  			 				 ;
  			 			 }
  			 			 m_o2.m_noteof = false;
  			 		}
  			 	}
  				
  			 	break;}
		}		  			   
		// Runs when the loop ends, whether by end of stream or by bToTerminate.
		Concatenate();
	}
	else
	{
		// Part-size mode writes straight into TotalFileData after the ten seed bytes; nOffset is
		// the write position and nOffSet counts this chunk's bytes.
		int nOffset = nTotBufGot;		
		while(!bToTerminate)
		{
	   		len = inputStream.read();
			if(len!=-1)
			{
				nRead1=inputStream.available();
				TotalFileData[nOffset++]=(byte)len;
			
				nOffSet=0;
				if(nRead1!=0)
				{
					do
					{
						int nLens = inputStream.read(TotalFileData,nOffset,nRead1-nOffSet);
						nOffSet=nOffSet+nLens;			
						nOffset=nOffset+nLens;
					}while(nOffSet<nRead1);
				}
				else
					if(nRead1==0)
					{
						// Capped both by 4096 and by the space left in the array.
						nRead1=inputStream.read(TotalFileData,nOffset,Math.min(4096,TotalFileData.length-nOffset));
						if(nRead1<0) nRead1=0;
					    nOffset=nOffset+nRead1;			
					}

				nTotBufGot=nTotBufGot+nRead1+1;
				
			// If Data required is found		
				if(nTotBufGot>m_o1.m_value && m_o1.m_isvalue)
				{
						synchronized (m_o1) 
				    	{
				    		 try
				             {
				         		m_o1.notify();
				             }
				             catch (Exception e)
				             {
				            	 ;
				             }
				    		 m_o1.m_isvalue = false;
				    		 m_o1.m_value = 0;
				    	}
					 
				}
				if(nTotBufGot>m_o2.m_value && m_o2.m_isvalue)
				{
						synchronized (m_o2) 
				    	{
				    		 try
				             {
				         		m_o2.notify();
				             }
				             catch (Exception e)
				             {
				            	 ;
				             }
				    		 m_o2.m_isvalue = false;
				    		 m_o2.m_value = 0;
				    	}
					 
				}
			// end of data required part
			}
      			else{bEof = true;
      					if(m_o1.m_noteof)
      					{
      						synchronized (m_o1) 
      						{
      							 try
      							 {
      								 m_o1.notify();
      							 }
      							 catch (Exception e)
      							 {
      								 ;
      							 }
      							 m_o1.m_noteof = false;
      						}
      					}
      					if(m_o2.m_noteof )
      					{
      						synchronized (m_o2) 
      						{
      							 try
      							 {
      								 m_o2.notify();
      							 }
      							 catch (Exception e)
      							 {
      								 ;
      							 }
      							 m_o2.m_noteof = false;
      						}
      					}
      				
      					break;}
			
		}
		
		   // No packets exist in this mode, so the freed and joined events are signalled directly
		   // once reading stops.
		   bPacketsFreed =true;
		   
		   if(m_o1.m_PacketsFreed)
		    {
		    	synchronized (m_o1) 
		    	{
		    		 try
		             {
		         		m_o1.notify();
		             }
		             catch (Exception e)
		             {
		            	 ;
		             }
		    		 m_o1.m_PacketsFreed = false;
		    	}
		    }			
			
			if(m_o2.m_PacketsFreed)
		    {
		    	synchronized (m_o2) 
		    	{
		    		 try
		             {
		         		m_o2.notify();
		             }
		             catch (Exception e)
		             {
		            	 ;
		             }
		    		 m_o2.m_PacketsFreed = false;
		    	}
		    }
			
			bConcatenated = true;
			
			  if(m_o1.m_isCon)
			  {
				  	synchronized (m_o1) 
			    	{
			    		 try
			             {
			         		m_o1.notify();
			             }
			             catch (Exception e)
			             {
			            	 ;
			             }
			    		 m_o1.m_isCon = false;
			    	}
			  }
			  if(m_o2.m_isCon )
			   {
				  	synchronized (m_o2) 
			    	{
			    		 try
			             {
			         		m_o2.notify();
			             }
			             catch (Exception e)
			             {
			            	 ;
			             }
			    		 m_o2.m_isCon = false;
			    	}
			   }
		}
    }
    catch (Exception ex)
    {         
    	// Records the failure for ReleasePackets and Concatenate to rethrow, stops further reads,
    	// and wakes threads waiting on m_term.
    	m_isException = true;
    	m_Exception = ex;
    	bToTerminate = true;
    	if(m_o1.m_term)
 	    {
 	    	synchronized (m_o1) 
 	    	{
 	    		 try
 	             {
 	         		m_o1.notify();
 	             }
 	             catch (Exception e)
 	             {
 	            	 ;
 	             }
 	    		 m_o1.m_term = false;
 	    	}
 	    }
 		
 		if(m_o2.m_term)
 	    {
 	    	synchronized (m_o2) 
 	    	{
 	    		 try
 	             {
 	         		m_o2.notify();
 	             }
 	             catch (Exception e)
 	             {
 	            	 ;
 	             }
 	    		 m_o2.m_term = false;
 	    	}
 	    }
 	}
 }
}
