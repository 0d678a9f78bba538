package Snow;
import java.io.Serializable;

public class SnowAnn implements Serializable {
	public int ann_width, ann_height;
	public ANN_GRAPHIC_STRUCT ann_fcs;

	/**
	 * Writes the file header, the optional extra block, one record per graphic in the ann_fcs
	 * chain, then a "SEND" marker. It returns -9 if a checked write fails, otherwise mr.length(),
	 * and closes mr on every return.
	 */
	private int write_ann(MultiSourceReader mr, int extra_size, byte[] extra, int page)
	{
		mr.seek(0, 0);

		if (page != 0) this.seek_ann_page(mr, 0xffff);

		ANN_FILEHEADER fileheader = new ANN_FILEHEADER();
		fileheader.sig = new byte[4];

		fileheader.sig[0] = 'S';
		fileheader.sig[1] = 'A';
		fileheader.sig[2] = 'N';
		fileheader.sig[3] = 'N';

		fileheader.width = ann_width;
		fileheader.height = ann_height;
		fileheader.xdpi = 300;
		fileheader.ydpi = 300;
		fileheader.extra_size = extra_size;

		mr.write(fileheader.sig, 0, 4);
		mr.writeInt(ByteConverter.fromInt(fileheader.width));
		mr.writeInt(ByteConverter.fromInt(fileheader.height));
		mr.writeInt(ByteConverter.fromInt(fileheader.xdpi));
		mr.writeInt(ByteConverter.fromInt(fileheader.ydpi));
		mr.writeInt(ByteConverter.fromInt(fileheader.extra_size));
		if (mr.bytesWritten < 0)
		{
			mr.close();
			return -9;   // error writing to file
		}
		if (extra_size != 0)
		{
			// extra must hold at least extra_size bytes.
			mr.write(extra, 0, extra_size);  // write extra data
			if (mr.bytesWritten != extra_size)
			{
				mr.close();
				return -9;   // error writing to file
			}
		}
		ANN_GRAPHIC_STRUCT gs = this.ann_fcs;
		if(gs != null){
			gs.rc = this.ann_fcs.rc;
            do {
                mr.write(fileheader.sig, 0, 4);
                mr.seek(8, 1);

                // Values are narrowed to 16 bits, so anything outside -32768..32767 wraps: 40000
                // is stored as -25536.
                mr.writeShort(ByteConverter.fromShort((short)(gs.rc.left)));
                mr.writeShort(ByteConverter.fromShort((short)(gs.rc.top)));
                mr.writeShort(ByteConverter.fromShort((short)(gs.rc.right)));
                mr.writeShort(ByteConverter.fromShort((short)(gs.rc.bottom)));

                mr.seek(4, 1);

                mr.writeInt(ByteConverter.fromInt(gs.data_size));
                mr.writeInt(ByteConverter.fromInt(gs.data_size));
                mr.writeInt(ByteConverter.fromInt(gs.rotation_angle));
                mr.writeInt(ByteConverter.fromInt(gs.hmem));
                mr.writeInt(ByteConverter.fromInt(gs.thmem));
                mr.writeInt(ByteConverter.fromInt(gs.imghandle));

                byte[] font_name = new byte[48];
				Object o = null;

				// Each char is cut to its low 8 bits. A name longer than 48 chars throws, and
				// unused bytes stay zero.
				if (gs.font_name != null) gs.font_name.getBytes(0, gs.font_name.length(), font_name, 0);

				mr.write(font_name, 0, 48);

				mr.writeShort(ByteConverter.fromShort((short) gs.italic));
				mr.writeShort(ByteConverter.fromShort((short) gs.bold));
				mr.writeShort(ByteConverter.fromShort((short) gs.font_height));
				mr.writeShort(ByteConverter.fromShort((short) gs.fred));
				mr.writeShort(ByteConverter.fromShort((short) gs.fgreen));
				mr.writeShort(ByteConverter.fromShort((short) gs.fblue));
				mr.writeShort(ByteConverter.fromShort((short) gs.bred));
				mr.writeShort(ByteConverter.fromShort((short) gs.bgreen));
				mr.writeShort(ByteConverter.fromShort((short) gs.bblue));
				mr.writeShort(ByteConverter.fromShort((short) gs.width));
				mr.writeShort(ByteConverter.fromShort((short) gs.height));

				mr.writeShort(ByteConverter.fromShort((short) gs.bits_pix));
				mr.writeShort(ByteConverter.fromShort((short) gs.transp));
				mr.writeShort(ByteConverter.fromShort((short) gs.graphic_id));
				mr.writeShort(ByteConverter.fromShort((short) gs.line_width));
				mr.writeShort(ByteConverter.fromShort((short) gs.line_style));
				if(gs.data_size != 0){
					// point-based graphics store their coordinates, others their raw text/data
					if(gs.graphic_id == 7 || gs.graphic_id == 10 || gs.graphic_id == 11)
						for(int i = 0; i < gs.data_size/4; i++){
							mr.writeShort(ByteConverter.fromShort((short) gs.freehnd[i].x));
							mr.writeShort(ByteConverter.fromShort((short) gs.freehnd[i].y));
						}
					else
						mr.write(gs.text, 0, gs.data_size);
				}
				gs = gs.next;
			} while (gs != null);
		}

		// Reuses the header's signature buffer for the end marker.
		fileheader.sig[0] = 'S';
		fileheader.sig[1] = 'E';
		fileheader.sig[2] = 'N';
		fileheader.sig[3] = 'D';
		mr.write(fileheader.sig, 0, 4);  // "SEND"
		if (mr.bytesWritten != 4)
		{
			mr.close();
			return -9;   // error writing to file
		}
		mr.close();
		return mr.length();
	}
}
