package Snow;
import java.io.DataInputStream;
import java.io.Serializable;

/**
 * Loads annotations from a source whose format is picked from its first four bytes: binary (1),
 * XML (2) or the "<FnA" XML variant (3).
 */
public class SnowAnn implements Serializable
{
	/**
	 * Set only by ann_auto_detect_fh, which clears it on every call and sets it only for the
	 * "<FnA" header.
	 */
	public boolean isFilenet = false;

	/*XML Functions*/
	public int xml_find_page(MultiSourceReader reader,int pn)
	{
		int[] pos = new int[1];
		int[] buffer_len = new int[1];
		int gateway,offset;
		// One increment per xml_read call; read_xml_file seeks to the returned count, so every
		// read here must keep its increment.
		offset = 0;
		gateway = 0;
		int dx;
		int temp;
		int done = 0;
		int found = 0;
		byte[] cdesc = new byte[64];
		byte[] cdesc_value = new byte[512];
		int gate;

		pos[0] = 0;
		buffer_len[0] = 0;
		temp = 0;

		byte[] buffer = new byte[10240];
		for (int i =0;i < 10240;i++)
		buffer[i] = 0;
		reader.seek(0,0);
		buffer_len[0] = reader.read(buffer,0,10240);

		while(0 == done)
		{
			switch(buffer[pos[0]])
			{
			case 60:	// <
				gateway = xml_read(reader,buffer,pos,buffer_len);
				offset++;
				gate = 0;
				while((0 == gateway) && (62 != buffer[pos[0]]))
				{
					if(gate < cdesc.length - 1)
						cdesc[gate++] = buffer[pos[0]];
					gateway = xml_read(reader,buffer,pos,buffer_len);
					offset++;
				}
				// Tag names over 63 bytes are cut, so the terminator is at index 63 at most.
				cdesc[gate] = 0;
				done = xml_read(reader,buffer,pos,buffer_len);
				offset++;
				while((0 == done && 32 == buffer[pos[0]]) || 9 ==buffer[pos[0]]
																		|| 10 == buffer[pos[0]] || 13 == buffer[pos[0]])
				{
					done = xml_read(reader,buffer,pos,buffer_len);
					offset++;
				}
				gate =0;
				for (dx = 0; dx < 512; dx++)
				cdesc_value[dx] = 0;
				while((0 == done) && (60 != buffer[pos[0]] ))
				{
					if(gate < cdesc_value.length - 1)
						cdesc_value[gate] = buffer[pos[0]];
					done = xml_read(reader,buffer,pos,buffer_len);
					offset++;
					// gate counts past the 511 stored bytes, so "0 < gate" still holds for a
					// truncated value. For a 600-byte value, gate is 600 and the terminator is
					// clamped to index 511.
					gate++;
				}
				cdesc_value[Math.min(gate, cdesc_value.length - 1)] = 0;
				String s = new String(cdesc);
				String s1 = new String(cdesc_value);
				if(s.startsWith("ClassDescription"))
					temp = offset;	// remember where the current annotation starts
				else if(0 < gate && s.startsWith("F_PAGENUMBER"))
				{            
					// Page numbers in the file are 1-based.
					int gate2 = new Integer(s1.trim()).intValue() - 1;
					if(pn == gate2)
					{
						done = 1;
						found = 1;
					}
					else if(pn < gate2)
					{
						done = 1;
						temp = -11;
					}
				}
				break;
			default:
				done = xml_read(reader,buffer,pos,buffer_len);
				offset++;
				break;
			}
		}

		if(0 == found && -11 != temp)
		temp = -28;

		return temp;
	}

	public int read_xml_file(MultiSourceReader reader,int pn)
	{
		int[] gateway = new int[1];
		int[] gateway2 = new int[1];
		int[] gateway3 = new int[1];
		int[] gateway4 = new int[1];
		int[] pos = new int[1];
		int[] temp = new int[1];
		int gate;
		int dx;

		byte[] cdesc = new byte[64];
		byte[] cdesc_value = new byte[512];

		Object obj = null;
		ANN_GRAPHIC_STRUCT struct = null;

		pos[0] = 0;
		temp[0] = 0;
		gateway2[0] =0;
		gateway3[0] = 0;
		gateway4[0] = 0;

		// A negative result is handed back unchanged after closing the reader; otherwise it is the
		// seek position of the page's first annotation.
		gate = xml_find_page(reader,pn);

		if(0 > gate)
		{
			temp[0] = gate;
			reader.close();
			return temp[0];
		}
		else
		{
			pos[0] = gate;
		}
		byte[] buffer = new byte[10240];
		for (int i =0;i < 10240;i++)
		buffer[i] = 0;
		reader.seek(pos[0],0);
		temp[0] = reader.read(buffer,0,10240);

		// The buffer now begins at the seek position, so scanning restarts at index 0, and temp
		// holds its filled length.
		pos[0] = 0;

		gate = 0;
		dx = 0;
		gateway[0] = 0;
		while(0 == gateway[0])
		{
			switch(buffer[pos[0]])
			{
			case 60:	// <
				gateway[0] = xml_read(reader,buffer,pos,temp);
				dx = 0;
				while((0 == gateway[0]) && (62 != buffer[pos[0]]))
				{
					if(dx < cdesc.length - 1)
						cdesc[dx++] = buffer[pos[0]];
					gateway[0] = xml_read(reader,buffer,pos,temp);
				}
				cdesc[dx] = 0;
				gateway[0] = xml_read(reader,buffer,pos,temp);					   
				while((0 == gateway[0] && 32 == buffer[pos[0]]) || 9 ==buffer[pos[0]]
																		|| 10 == buffer[pos[0]] || 13 == buffer[pos[0]])
				gateway[0] = xml_read(reader,buffer,pos,temp);
				gate =0;
				for (dx = 0; dx < 512; dx++)
				cdesc_value[dx] = 0;
				while((0 == gateway[0]) && (60 != buffer[pos[0]] ))
				{
					if(gate < cdesc_value.length - 1)
						cdesc_value[gate] = buffer[pos[0]];
					gateway[0] = xml_read(reader,buffer,pos,temp);
					gate++;
				}
				cdesc_value[Math.min(gate, cdesc_value.length - 1)] = 0;
				if(0 < gate)
				{
					// The same struct is passed through each call so a value can add to the
					// annotation begun by an earlier tag.
					struct = xml_convert(struct, cdesc, cdesc_value, pn, gateway2, gateway3, gateway4, gateway);
				}
				break;
			default:
				gateway[0] = xml_read(reader,buffer,pos,temp);
				break;
			}
		}
		reader.close();
		// Returns 0 once the scan ends, whether or not any annotation was converted.
		return 0;
	}

	/**
	   Reads the annotation source in to memory.

	   @param sourcename A string naming the source of the annotation.
	   @return the result of the matching reader, -1 for an unknown format
	   or -2 if the source cannot be opened
	*/
	public int SANN_read_ann(String sourcename)
	{

		MultiSourceReader fd = new MultiSourceReader();
		int page = 0;

		fd.open(sourcename,0);

		if(fd.status < 0)
			  return -2;

		/* Check type of the annotation. */
		int vmf_ann_file_type = ann_auto_detect_fh(fd);
		if (vmf_ann_file_type == 1)
			vmf_ann_file_type = read_ann(fd, 0);	/* binary annotation file */
		else if (vmf_ann_file_type == 2)
			vmf_ann_file_type = read_xml_ann(fd, 0);/* XML annotation file */ 
		else if(vmf_ann_file_type == 3)
			vmf_ann_file_type = read_fnx_ann(fd, 0);	/* Filenet file */

		fd.close();
		return vmf_ann_file_type;
	}

	public int SANN_read_ann(String sourcename,int pnum)
	{

		MultiSourceReader fd = new MultiSourceReader();
		int page = 0;

		fd.open(sourcename,0);

		if(fd.status < 0)
			  return -2;

		/* Check type of the annotation. */
		int vmf_ann_file_type = ann_auto_detect_fh(fd);
		if (vmf_ann_file_type == 1)
			vmf_ann_file_type = read_ann(fd, pnum);	/* binary annotation file */

		if (vmf_ann_file_type == 2)
			vmf_ann_file_type = read_xml_ann(fd, pnum);/* XML annotation file */ 
		else if(vmf_ann_file_type == 3)
			vmf_ann_file_type = read_fnx_ann(fd, pnum);	/* Filenet file */

		fd.close();
		return vmf_ann_file_type;
	}

	/**
	   Reads an annotation source from a stream into memory.

	@param ds A DataInputStream pointing to the annotation file.
	@return the result of the matching reader, -1 for an unknown format
	or -2 if the source cannot be opened
	*/
	public int SANN_read_ann(DataInputStream ds,int pnum)
	{

		MultiSourceReader fd = new MultiSourceReader();
		int page = 0;

		fd.open(ds,0);

		if(fd.status < 0)
			  return -2;
		/* Check type of the annotation. */
		int vmf_ann_file_type = ann_auto_detect_fh(fd);
		if (vmf_ann_file_type == 1)
			vmf_ann_file_type = read_ann(fd, pnum);	/* binary annotation file */
		else if (vmf_ann_file_type == 2)
			vmf_ann_file_type = read_xml_ann(fd, pnum);/* XML annotation file */ 
		else if(vmf_ann_file_type == 3)
			vmf_ann_file_type = read_fnx_ann(fd, pnum);	/* Filenet file */

		fd.close();
		return vmf_ann_file_type;
	}

	public int SANN_read_ann_stream(String sourcename)
	{

		MultiSourceReader fd = new MultiSourceReader();

		fd.open(sourcename,4);

		if(fd.status < 0)
			  return -2;
		/* Check type of the annotation. */
		int vmf_ann_file_type = ann_auto_detect_fh(fd);
		if (vmf_ann_file_type == 1)
			vmf_ann_file_type = read_ann(fd, 0);	/* binary annotation file */
		else if (vmf_ann_file_type == 2)
			vmf_ann_file_type = read_xml_ann(fd, 0);/* XML annotation file */ 
		else if(vmf_ann_file_type == 3)
			vmf_ann_file_type = read_fnx_ann(fd, 0);	/* Filenet file */

		fd.close();
		return vmf_ann_file_type;
	}

	public int SANN_read_ann_stream(String sourcename,int pnum)
	{	
		MultiSourceReader fd = new MultiSourceReader();

		fd.open(sourcename,4);

		if(fd.status < 0)
			  return -2;
		/* Check type of the annotation. */
		int vmf_ann_file_type = ann_auto_detect_fh(fd);
		if (vmf_ann_file_type == 1)
			vmf_ann_file_type = read_ann(fd, pnum);	/* binary annotation file */
		else if (vmf_ann_file_type == 2)
			vmf_ann_file_type = read_xml_ann(fd, pnum);/* XML annotation file */ 
		else if(vmf_ann_file_type == 3)
			vmf_ann_file_type = read_fnx_ann(fd, pnum);	/* Filenet file */

		fd.close();
		return vmf_ann_file_type;
	}

	private int ann_auto_detect_fh(MultiSourceReader rh)
	{
		byte[] fh_ann = {83, 65, 78, 78};		// "SANN"
		byte[] fh_ann_beta = {0, 0, 0, 0};
		byte[] fh_xml = {60, 63, 120, 109};		// "<?xm"
		byte[] fh_xml_filenet = {60, 70, 110, 65};	// "<FnA"
		byte[] fh_newxml_filenet = {60, 100, 111, 99};	// "<doc"
		int rc = -1;
		byte[] temp = new byte[4];
		isFilenet = false;
		for(int b = 0;b<4;b++)
		temp[b] = rh.readByte();
		// Rewinds so the chosen reader starts from the first byte again.
		rh.seek(0,0);
		
		if(temp[0] == fh_ann[0] && 
			  temp[1] == fh_ann[1] &&
			  temp[2] == fh_ann[2] &&
			  temp[3] == fh_ann[3])
		return 1;
		else if(temp[0] == fh_ann_beta[0] && 
			  temp[1] == fh_ann_beta[1] &&
			  temp[2] == fh_ann_beta[2] &&
			  temp[3] == fh_ann_beta[3])
		return 1;
		else if(temp[0] == fh_xml[0] && 
			  temp[1] == fh_xml[1] &&
			  temp[2] == fh_xml[2] &&
			  temp[3] == fh_xml[3])
		return 2;
		else if(temp[0] == fh_xml_filenet[0] && 
			  temp[1] == fh_xml_filenet[1] &&
			  temp[2] == fh_xml_filenet[2] &&
			  temp[3] == fh_xml_filenet[3])
		{
		isFilenet = true;
		return 3;
		}
		else if(temp[0] == fh_newxml_filenet[0] && 
			  temp[1] == fh_newxml_filenet[1] &&
			  temp[2] == fh_newxml_filenet[2] &&
			  temp[3] == fh_newxml_filenet[3])
		{
		// This header is treated as plain XML and leaves isFilenet false.
		return 2;
		}
		else
		{
		rc = -1;
		return rc;
		}
	}

	/**
	 * Returns 1 when the 13 bytes read after seek(27, 1) match the table below, else 0; the 14th
	 * byte read is never compared.
	 */
	private int ann_auto_detect_snowbound_xml(MultiSourceReader fd)
	{
		/*
		  Checks an xml file to see whether it carries the vendor's
		  own namespace string or is something else.
		*/
		int rc = 0;
		byte[] temp = new byte[14];
		fd.seek(27,1);
		for(int b = 0;b<14;b++)
		temp[b] = fd.readByte();
		if(temp[0] == 115 &&
			  temp[1] == 110 &&
			  temp[2] == 111 &&
			  temp[3] == 119 &&
			  temp[4] == 98 &&
			  temp[5] == 111 &&
			  temp[6] == 117 &&
			  temp[7] == 110 &&
			  temp[8] == 100 &&
			  temp[9] == 46 &&
			  temp[10] == 99 &&
			  temp[11] == 111 &&
			  temp[12] == 109)
		{
		rc = 1;
		}
		return rc;		
	}
}
