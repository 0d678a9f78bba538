package com.ibm.mm.viewer.inso;

import java.awt.image.IndexColorModel;
import java.io.OutputStream;

/**
 * Writes an 8-bit indexed image held in m_pUncompData as GIF to fos, LZW-compressing the pixels
 * into 255-byte data sub-blocks. Every I/O failure is swallowed, so a broken stream leaves partial
 * output and no error.
 */
public class MSGifSave {

	/**
	 * htab holds the (pixel, prefix) keys and codetab the LZW code stored in the same slot. Both
	 * must be at least hsize long, since cl_hash clears htab[0..hsize).
	 */
	int[] htab = new int[5003];

	int[] codetab = new int[5003];

	/**
	 * masks[n] keeps the low n bits. output uses it to drop everything above the cur_bits still
	 * pending.
	 */
	long[] masks = new long[] { 0x0000, 0x0001, 0x0003, 0x0007, 0x000F,
			0x001F, 0x003F, 0x007F, 0x00FF, 0x01FF, 0x03FF, 0x07FF, 0x0FFF,
			0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF };

	/**
	 * Masks for 1-bit pixels, most significant bit first, indexed by m_nBitCount.
	 */
	byte m_u8LookUp[] = new byte[] { (byte) 0x80, 0x40, 0x20, 0x10, 0x08,
			0x04, 0x02, 0x01 };

	int free_ent = 0;// first unused entry

	int clear_flg = 0;

	int offset = 0, in_count = 1, out_count = 0; /*
												 * # of codes output (for
												 * debugging)
												 */
	/*
	 * block compression parameters -- after all codes are used up, and
	 * compression rate changes, start over.
	 */
	int hsize = 5003;

	int n_bits = 0; /* number of bits/code */

	int maxbits = 12; /* user settable max # bits/code otherwise 12 */

	int maxcode = 0; /* maximum code, given n_bits */

	int maxmaxcode = 4096; /* should NEVER generate this code */

	/* ----------------------------- */
	byte m_pUncompData[];

	int m_nRowBitCount;

	int m_nRowCount;

	int m_nBitsPerPixel;

	int m_nRowEnd; /* byte count after which end-of-row padding exists */

	int m_nPadAdd; /* number of end-of-row pad bytes */

	int Pass;

	int cur_accum;

	int cur_bits;

	int m_nRowByteCount; /* row byte counter */

	int m_nUncompByteCount; /* uncompressed byte counter */

	int m_nBitCount; /* byte bit counter */

	int m_u8CurByte; /* current uncompressed byte */

	int CountDown;

	int Interlace;

	int a_count;

	int g_init_bits;

	int ClearCode;

	int EOFCode;

	IndexColorModel ICM = null;

	byte[] accum = new byte[256];

	M_PImagePtr m_pImagePtr;

	OutputStream fos;

	Page m_hPage = null;

	boolean m_bInvert = false;

	boolean m_bEnhance = false;

	boolean m_bMultiGif = false;

	int m_nFilePos = 0;

	int m_nActualBitsPerPixel;

	double m_dScale = 1;

	public MSGifSave(IndexColorModel pICM, byte[] p8Bit, int sx, int sy,
			OutputStream dis) {
		try {
			fos = dis;
			m_pUncompData = p8Bit;
			ICM = pICM;
			m_pImagePtr = null;
			m_pImagePtr = new M_PImagePtr();
			m_nRowBitCount = 0;
			m_nRowCount = 0;
			m_pImagePtr.sx = sx;
			m_pImagePtr.sy = sy;
			m_nActualBitsPerPixel = 8;
			m_nBitsPerPixel = 8;
			m_pImagePtr.colorsTotal = 1 << m_nBitsPerPixel;
			m_pImagePtr.interlace = 0;
			m_pImagePtr.transparent = -1;
			// Bytes per source row, rounded up to a whole byte. For example, sx = 10 at 8 bpp
			// gives 10. GIFNextPixel starts each row at m_nRowEnd * row.
			m_nRowEnd = sx * m_nBitsPerPixel / 8;
			if ((sx * m_nBitsPerPixel % 8) > 0)
				m_nRowEnd += 1;
			if ((m_nRowEnd % 4) != 0)
				m_nPadAdd = (byte) (4 - m_nRowEnd % 4);
			else
				m_nPadAdd = 0;
			m_nPadAdd = 0;
			m_pImagePtr.interlace = 0;
			m_pImagePtr.transparent = -1;
			Pass = 0;
			cur_accum = 0;
			cur_bits = 0;
			m_nUncompByteCount = 0;
			m_nRowByteCount = 0;
			m_nBitCount = 0;
			// A null or empty p8Bit throws here, and the catch leaves m_u8CurByte and the fields
			// after it at their defaults.
			m_u8CurByte = (p8Bit[0] & 0xff);
		} catch (Exception e) {
		}
	}

	/**
	 * GIF stores 16-bit values little-endian, low byte first. Only the low 16 bits of w are
	 * written.
	 */
	public void Putword(int w) {

		try {
			fos.write((byte) (w & 0xff));
			fos.write((byte) ((w / 256) & 0xff));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	public void GIFEncode(int interlace, int Background, int transparent,
			int ncolors) {
		int i;
		Interlace = interlace;
		int colorstotal = 1 << ncolors;
		int LeftOfs = 0;
		int TopOfs = 0;
		int Width, Height;
		int BitsPerPixel;
		int ColorMapSize;
		int InitCodeSize;
		int ResolutionBits;
		Width = m_pImagePtr.sx;
		Height = m_pImagePtr.sy;
		int Resolution = ncolors;
		CountDown = Width * Height;
		Pass = 0;

		BitsPerPixel = ncolors;
		ResolutionBits = Resolution;
		ColorMapSize = colorstotal;
		// The GIF LZW minimum code size may not be below 2, so 1-bit images still start from 2.
		if (BitsPerPixel <= 1)
			InitCodeSize = 2;
		else
			InitCodeSize = BitsPerPixel;
		try {
			if (!m_bMultiGif || m_nFilePos == 0) {
				// 89a is written for a transparent index or a multi-image file, which need the
				// extensions below.
				if (transparent < 0 && !m_bMultiGif) {
					fos.write(71);
					fos.write(73);
					fos.write(70); /* GIF */
					fos.write(56);
					fos.write(55); /* 87 */
					fos.write(97); /* a */
				} else {
					fos.write(71);
					fos.write(73);
					fos.write(70); /* GIF */
					fos.write(56);
					fos.write(57); /* 89 */
					fos.write(97); /* a */
				}
				Putword(Width);
				Putword(Height);
				// Bit 7 flags the global color table written next. The low three bits hold
				// BitsPerPixel - 1, so the table has 2^BitsPerPixel entries.
				fos.write((byte) (0x80 | ((ResolutionBits - 1) << 4) | (BitsPerPixel - 1)));
				fos.write((byte) Background);
				fos.write(0); /* aspect ratio of 1:1 */
				byte Reds[] = null;
				Reds = new byte[colorstotal];
				ICM.getReds(Reds);
				byte Greens[] = null;
				Greens = new byte[colorstotal];
				ICM.getGreens(Greens);
				byte Blues[] = null;
				Blues = new byte[colorstotal];
				ICM.getBlues(Blues);
				if (m_bInvert) {
					if (m_nActualBitsPerPixel == 1 && m_bEnhance && m_dScale < 1) {
						for (i = 15; i >= 0; i--) { // a palette of 256
													// colors is
													// always
													// required.
							fos.write(Blues[i]);
							fos.write(Greens[i]);
							fos.write(Reds[i]);
						}
						for (i = 16; i < 256; i++) {
							fos.write(255 - Blues[i]);
							fos.write(255 - Greens[i]);
							fos.write(255 - Reds[i]);
						}
					} else {
						for (i = 0; i < colorstotal; i++) {
							// Masking with 0xFF makes the signed byte 0..255 before inverting.
							// Without it, a value such as (byte)0xF0 would be taken as -16.
							fos.write(255 - (Reds[i] & 0xFF));
							fos.write(255 - (Greens[i] & 0xFF));
							fos.write(255 - (Blues[i] & 0xFF));
						}
					}
				} else {
					for (i = 0; i < colorstotal; i++) {
						fos.write((byte) (Reds[i]));
						fos.write((byte) (Greens[i]));
						fos.write((byte) (Blues[i]));
					}
				}
				// Graphic control extension with only the transparency flag set, zero delay and
				// the given index.
				if (transparent >= 0) {
					fos.write(33);
					fos.write(249); // 0xf9
					fos.write(4);
					fos.write(1);
					fos.write(0);
					fos.write(0);
					fos.write((byte) Math.abs(transparent));
					fos.write(0);
				}
			}
			// The application extension goes out once, before the first frame of a multi-image
			// file.
			if (m_bMultiGif && m_nFilePos == 0) {
				fos.write(33);
				fos.write(255); // 0xff
				fos.write(11);
				fos.write(78);
				fos.write(69);
				fos.write(84);
				fos.write(83);
				fos.write(67);
				fos.write(65);
				fos.write(80);
				fos.write(69);
				fos.write(50);
				fos.write(46);
				fos.write(48);
				fos.write(3);
				fos.write(1);
				fos.write(0);
				fos.write(0);
				fos.write(0);
			}
			// Per-frame control block. Packed 5 sets disposal 1 plus the transparency flag. The
			// delay is 244 + 1*256 = 500 hundredths of a second, and 255 is the transparent index.
			if (m_bMultiGif) {
				fos.write(33);
				fos.write(249); // 0xf9
				fos.write(4);
				fos.write(5);
				fos.write(244);
				fos.write(1);
				fos.write(255);
				fos.write(0);
			}
			fos.write(44); /* , */
			Putword(LeftOfs);
			Putword(TopOfs);
			Putword(Width);
			Putword(Height);
			// 0x80 and the low size bits announce a local color table, written only for frames
			// after the first. 0x40 marks interlacing.
			int ldbyte = 0;
			if (m_nFilePos > 0)
				ldbyte = 0x80;
			if (Interlace != 0)
				ldbyte |= 0x40;
			if (m_nFilePos > 0)
				ldbyte |= (byte) (BitsPerPixel - 1);
			fos.write((byte) ldbyte);
			if (m_nFilePos > 0) {
				byte BReds[] = null;
				BReds = new byte[colorstotal];
				ICM.getReds(BReds);
				byte BGreens[] = null;
				BGreens = new byte[colorstotal];
				ICM.getGreens(BGreens);
				byte BBlues[] = null;
				BBlues = new byte[colorstotal];
				ICM.getBlues(BBlues);

				if (m_bInvert) {
					if (m_nActualBitsPerPixel == 1 && m_bEnhance && m_dScale < 1) {
						for (i = 15; i >= 0; i--) { // a palette of 256
													// colors is always
													// required.
							fos.write(BBlues[i]);
							fos.write(BGreens[i]);
							fos.write(BReds[i]);
						}
						for (i = 16; i < 256; i++) {
							fos.write(255 - BBlues[i]);
							fos.write(255 - BGreens[i]);
							fos.write(255 - BReds[i]);
						}
					} else {
						for (i = 0; i < colorstotal; i++) {
							fos.write(255 - (BReds[i] & 0xFF));
							fos.write(255 - (BGreens[i] & 0xFF));
							fos.write(255 - (BBlues[i] & 0xFF));
						}
					}
				} else {
					for (i = 0; i < colorstotal; i++) {
						fos.write((byte) (BReds[i]));
						fos.write((byte) (BGreens[i]));
						fos.write((byte) (BBlues[i]));
					}
				}
			}
			// The LZW minimum code size byte must directly precede the first data sub-block.
			fos.write((byte) InitCodeSize);
			/* Compress */
			Compress(InitCodeSize + 1, m_pImagePtr);
			// A zero-length sub-block ends the image data.
			fos.write(0); /* EOD */
			// In multi-image mode the trailer is written only when m_nFilePos is 2, so the frames
			// in between leave the file open.
			if (!m_bMultiGif || m_nFilePos == 2)
				fos.write(59); /* ; */
		} catch (Exception e) {
		}
	}

	public void gdImageGif() {
		// Resets the encoder state left by an earlier run before encoding again.
		this.init_statics();
		GIFEncode(m_pImagePtr.interlace, 0, m_pImagePtr.transparent,
				m_nBitsPerPixel);
	}

	public void init_statics() {
		CountDown = 0;
		Pass = 0;
		Interlace = 0;
		a_count = 0;
		cur_accum = 0;
		cur_bits = 0;
		g_init_bits = 0;
		ClearCode = 0;
		EOFCode = 0;
		free_ent = 0; /* first unused entry */
		clear_flg = 0;
		offset = 0;
		/* Set up the necessary values */
		in_count = 1;
		out_count = 0;
		/* # of codes output (for debugging) */
		/*
		 * block compression parameters -- after all codes are used up, and
		 * compression rate changes, start over.
		 */
		hsize = 5003;
		n_bits = 0;
		maxbits = 12; /* user settable max # bits/code otherwise 12 */
		maxcode = 0; /* maximum code, given n_bits */
		maxmaxcode = 4096; /* should NEVER generate this code */
	}

	/**
	 * Returns the next palette index, or -1 once CountDown reaches zero, which ends Compress's
	 * loop.
	 */
	public int GIFNextPixel(M_PImagePtr pImageData) {
		int si16BitsR = 0;
		try {
			if (CountDown == 0) // if no more pixels to process
				return (-1);
			CountDown = CountDown - 1;
			m_nRowBitCount++;
			switch (m_nBitsPerPixel) {
			case 1:
				// move pixel at current position of byte to lowest bit
				if ((m_u8CurByte & (m_u8LookUp[m_nBitCount++] & 0xFF)) != 0)
					si16BitsR = 1;
				else
					si16BitsR = 0;
				if (m_nBitCount == 8) {
					// switch to next byte
					m_nBitCount = 0;
					m_nUncompByteCount++;
					m_nRowByteCount++;
					m_u8CurByte = m_pUncompData[m_nUncompByteCount] & 0xFF;
				}
				break;

			case 4:
				m_nBitCount++;
				// The odd-numbered pixel is the high nibble and the even one the low nibble.
				if (m_nBitCount % 2 != 0) {
					si16BitsR = (short) ((m_u8CurByte & 0xF0) >> 4);
				} else { // second pixel of byte
					si16BitsR = (short) (m_u8CurByte & 0x0F);
					m_nBitCount = 0;
					m_nUncompByteCount++;
					m_nRowByteCount++;
					if (m_nUncompByteCount != m_pUncompData.length)
						m_u8CurByte = (m_pUncompData[m_nUncompByteCount] & 0xFF);
				}
				break;
			case 8:
				si16BitsR = (short) (m_pUncompData[m_nUncompByteCount++] & 0xFF);// get
																					// 1
																					// uncompressed
																					// byte
				m_nRowByteCount++; /* increase row byte counter */
				break;
			}
			// At the end of each row, reading jumps to the start of the next row. Any unused bits
			// or bytes left in the current row are skipped.
			if (m_nRowBitCount == m_pImagePtr.sx) {
				// row END
				m_nRowBitCount = 0;
				m_nBitCount = 0;
				m_nRowByteCount = 0;
				m_nRowCount++;
				m_nUncompByteCount = m_nRowEnd * m_nRowCount;
				if (m_nUncompByteCount != m_pUncompData.length)
					m_u8CurByte = (m_pUncompData[m_nUncompByteCount] & 0xFF);
				// end-of-row
			}

		} catch (Exception e) {
		}
		return (si16BitsR);
	}

	/**
	 * Marks every slot in htab[0..hsize) empty with -1. fcode is never negative, so an empty slot
	 * never matches a key.
	 */
	public void cl_hash(int hsize) { /* reset code table */
		try {
			int flag = -1;
			int m = -16;
			int l = (hsize) - 16;
			// Clears 16 slots per pass from the top down. Starting from 5003, the loop stops with
			// fewer than 16 slots left at the bottom.
			do {
				htab[hsize + m] = flag;
				htab[hsize + m + 1] = flag;
				htab[hsize + m + 2] = flag;
				htab[hsize + m + 3] = flag;
				htab[hsize + m + 4] = flag;
				htab[hsize + m + 5] = flag;
				htab[hsize + m + 6] = flag;
				htab[hsize + m + 7] = flag;
				htab[hsize + m + 8] = flag;
				htab[hsize + m + 9] = flag;
				htab[hsize + m + 10] = flag;
				htab[hsize + m + 11] = flag;
				htab[hsize + m + 12] = flag;
				htab[hsize + m + 13] = flag;
				htab[hsize + m + 14] = flag;
				htab[hsize + m + 15] = flag;
				hsize += m;
				l += m;
			} while (l >= 0);
			// Clears the remaining low slots one by one.
			l += 16;
			for (; l > 0; l--)
				htab[--hsize] = flag;
		} catch (Exception e) {

		}
	}

	public void char_out(int c) {
		// Packets hold at most 254 bytes, under the 255-byte GIF sub-block limit.
		accum[a_count++] = (byte) c;
		if (a_count >= 254)
			flush_char();
	}

	public void flush_char() {
		if (a_count > 0) {
			try {
				fos.write(a_count);
				for (int i = 0; i < a_count; i++) {
					fos.write((byte) accum[i]);
				}
				a_count = 0;
				return;
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Spreads each bit of the low byte into two adjacent bits of a 16-bit
	 * value.
	 */
	int CalculateZoomVlaue(int value) {
		// For example, 0x81 gives 0xC003.
		int zvalue = 0;
		if ((value & 0x80) > 0) {
			zvalue = 0xC000;
		}
		if ((value & 0x40) > 0) {
			zvalue |= 0x3000;
		}
		if ((value & 0x20) > 0) {
			zvalue |= 0x0C00;
		}
		if ((value & 0x10) > 0) {
			zvalue |= 0x0300;
		}
		if ((value & 0x08) > 0) {
			zvalue |= 0x00C0;
		}
		if ((value & 0x04) > 0) {
			zvalue |= 0x0030;
		}
		if ((value & 0x02) > 0) {
			zvalue |= 0x000C;
		}
		if ((value & 0x01) > 0) {
			zvalue |= 0x0003;
		}
		return zvalue;
	}

	public void output(int code) {
		try {

			// Bits are packed least significant first. A new code goes above the cur_bits already
			// pending.
			cur_accum = (int) (cur_accum & masks[cur_bits]);
			if (cur_bits > 0) {
				cur_accum |= (int) ((code) << cur_bits);
			} else {
				cur_accum = code;
			}
			cur_bits += (int) n_bits;
			// Emits whole bytes. For example, 3 pending bits plus a 9-bit code gives 12 bits: one
			// byte goes out and 4 bits remain.
			while (cur_bits >= 8) {
				char_out((int) ((cur_accum) & 0xff));
				cur_accum >>>= 8;
				cur_bits -= 8;
			}
			/*
			 * If the next entry is going to be too big for the code size, then
			 * increase it, if possible.
			 */
			if (free_ent > maxcode || clear_flg > 0) {
				// The width changes only after the current code is written, so the new width
				// applies from the next code. A clear returns it to g_init_bits.
				if (clear_flg != 0) {
					n_bits = g_init_bits;
					maxcode = (1 << n_bits) - 1;
					clear_flg = 0;
				} else {
					n_bits++;
					// At 12 bits maxcode becomes 4096. free_ent never exceeds that, because
					// Compress clears the table when free_ent reaches 4096.
					if (n_bits == maxbits) {
						maxcode = maxmaxcode;
					} else {
						maxcode = (1 << n_bits) - 1;
					}
				}
			}

			if (code == EOFCode) {
				/* At EOF, write the rest of the buffer. */
				while (cur_bits > 0) {
					char_out((cur_accum & 0xff));
					cur_accum >>>= 8;
					cur_bits -= 8;
				}
				// Sends the last packet, even if it is shorter than 254 bytes.
				flush_char();
				return;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Empties the dictionary and emits ClearCode. free_ent restarts past ClearCode and EOFCode,
	 * which stay reserved.
	 */
	public void cl_block() { /* table clear for block compress */
		try {
			cl_hash((int) hsize);
			free_ent = ClearCode + 2;
			clear_flg = 1;
			output((int) ClearCode);
		} catch (Exception e) {
		}
	}

	public void Compress(int init_bits, M_PImagePtr pImageData) { /*
																 * we do not
																 * support
																 * images with
																 * other bit
																 * lengths than
																 * 8
																 */

		/* Variables */
		int c, fcode;
		int i = 0; /* loop var */
		int ent;
		int disp;
		int hsize_reg;
		int hshift;
		g_init_bits = init_bits;
		/* Compress is called so each new color matrix must redo it */
		offset = 0;
		out_count = 0;
		clear_flg = 0;
		in_count = 1;
		// For 8-bit pixels init_bits is 9. That gives maxcode 511, ClearCode 256, EOFCode 257 and
		// a first free code of 258.
		maxcode = (1 << (n_bits = g_init_bits)) - 1;
		ClearCode = (1 << (init_bits - 1));
		EOFCode = ClearCode + 1;
		free_ent = ClearCode + 2;
		a_count = 0;

		ent = (int) (GIFNextPixel(pImageData));
		hshift = 0;
		// For hsize 5003 the loop doubles four times, so hshift becomes 4. (c << 4) ^ ent then
		// stays below 4096, which fits the table.
		for (fcode = (int) hsize; fcode < 65536; fcode *= 2)
			hshift++;
		hshift = 8 - hshift; /* set hash code range bound */
		hsize_reg = (int) (hsize);
		cl_hash(hsize_reg); /* clear hash table */
		output(ClearCode);
		try {
			while ((c = (GIFNextPixel(pImageData))) != -1) {
				in_count++;
				// Unique key for the prefix ent extended by pixel c, because ent always fits in
				// maxbits bits.
				fcode = ((int) c << maxbits) + ent;
				i = (int) ((c << hshift) ^ ent); /* xor hashing */

				if (htab[i] == fcode) {
					ent = codetab[i];
					continue;
				} else if (htab[i] >= 0) { /* non-empty slot */
					// Collisions are probed downward by a fixed step with wraparound. Slot 0 uses
					// a step of 1.
					disp = hsize_reg - i; /* secondary hash */
					if (i == 0)
						disp = 1;
					boolean fOut = false;
					do {
						if ((i -= disp) < 0)
							i += hsize_reg;
						if (htab[i] == fcode) {
							ent = codetab[i];
							fOut = true;
							break;
						}
					} while (htab[i] > 0);
					if (fOut)
						continue;
				}
				// On a miss, i is left on an empty slot, and the new string is stored there.
				output(ent);
				out_count++;
				ent = c;

				// Once 4096 codes are used, the table is cleared instead of growing past 12 bits.
				if (free_ent < maxmaxcode) {
					codetab[i] = free_ent++; /* code -> hashtable */
					htab[i] = fcode;
				} else
					cl_block();
			}
		} catch (Exception e) {

		}
		/* Put out the final code. */
		output(ent);
		out_count++;
		output((int) EOFCode);
	}

}
