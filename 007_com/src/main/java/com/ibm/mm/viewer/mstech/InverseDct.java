/*
 * Turns one 8x8 block of quantized coefficients into 8x8 pixel bytes. Both methods multiply each
 * coefficient by the matching QuantTable entry and run a one-dimensional transform over each row
 * into a 64-entry scratch array. They then run the same transform down each column, add the level
 * shift of 128, round, clamp to 0..255 and store into blocks. inverseDctFloat uses the doubles of
 * floatTable and inverseDctInt uses the fixed-point intTable with 12 fraction bits. Each returns
 * this, so the caller reads blocks before the next call overwrites it.
 */
package com.ibm.mm.viewer.mstech;

import java.util.Arrays;

/**
 * Inverse DCT of an 8x8 block using the AAN scaled transform
 * @see QuantTable
 */
public class InverseDct
{
    /**
     * Output pixels indexed [row][column]; the column pass writes blocks[r][ctr] for r = 0..7.
     * Values 128..255 become negative Java bytes, so readers must mask them with 0xff.
     */
    public byte blocks[][] = null;

    //Constructors ------------------------------------------

    public InverseDct()
    {
        // One 8x8 array, reused and overwritten by every transform call rather than allocated per
        // block.
        blocks = new byte[8][8];
    }

    //public Methods ----------------------------------------

    public int shiftRight(int value, int distance)
    {
        // Arithmetic shift used as the descale step; it floors toward negative infinity, so -1 >>
        // 6 is -1, not 0.
        return (value >> distance);
    }

    /** Method clamp
     *  clamp value between 0 and 255
     */
    public int clamp(int v)
    {
        // Needed before the byte cast, which would otherwise wrap: 300 cast directly gives 44,
        // while clamped it gives 255, and -7 becomes 0.
        if (v < 0)
            return 0;
        else if (v > 0xff)
            return 0xff;
        else
            return v;
    }

    /** Method inverseDctFloat
     *  Do inverse Dct using floating point arithmetic
     */
    public InverseDct inverseDctFloat(short[] data, QuantTable quantTable)
    {
        double tempFloatBlock[] = null;
        double v0, v1, v2, v3, v4, v5, v6, v7;
        double v8, v9, v10, v11, v12, v13, v14, v15;
        double v16, v17, v18, v19, v20, v21;

        // Row results, row-major at index row * 8 + column; every slot is written in pass 1 before
        // pass 2 reads it.
        tempFloatBlock = new double[64];
        Arrays.fill(tempFloatBlock, 0.0);
        // Pass 1: process rows.
        for (int ctr = 0; ctr < 64; ctr += 8)
        {
            //Dequantization and copying into tempFloatBlock
            v0 = (double) data[ctr] * quantTable.floatTable[ctr];
            // Inputs are taken in the order 0, 4, 2, 6 for the even part and 1, 5, 3, 7 for the
            // odd part. Data must use the same natural row-major order as floatTable, since each
            // coefficient is multiplied by the entry at its own index.
            v1 =
                (double) data[ctr + 4]
                    * quantTable.floatTable[ctr + 4];
            v2 =
                (double) data[ctr + 2]
                    * quantTable.floatTable[ctr + 2];
            v3 =
                (double) data[ctr + 6]
                    * quantTable.floatTable[ctr + 6];

            v4 =
                (double) data[ctr + 1]
                    * quantTable.floatTable[ctr + 1];
            v5 =
                (double) data[ctr + 5]
                    * quantTable.floatTable[ctr + 5];
            v6 =
                (double) data[ctr + 3]
                    * quantTable.floatTable[ctr + 3];
            v7 =
                (double) data[ctr + 7]
                    * quantTable.floatTable[ctr + 7];

            // First butterfly: sums and differences of the mirrored odd inputs and of inputs 2 and
            // 6.
            v8 = v0;
            v9 = v1;
            v10 = v2 - v3;
            v11 = v2 + v3;
            v12 = v4 - v7;
            v13 = v5 + v6;
            v14 = v5 - v6;
            v15 = v4 + v7;

            v16 = v8;
            v17 = v9;
            v18 = v10;
            v19 = v11;

            // Odd part
            v20 = 0.541196100146197 * v12;
            // These few rotation constants are enough because the per-position scale factors are
            // already folded into floatTable by QuantTable.
            v21 = v15 - v13;
            v14 = 1.3065629648763764 * v14;
            v15 = v13 + v15;
            v12 = (v20 + v14) * 0.7071067811865476;
            v13 = v21 * 0.7071067811865476;
            v14 = v12 + (v20 - v14);

            // Even part
            v8 = v16 + v17;
            // v8 and v9 combine inputs 0 and 4, and v11 becomes the sum of inputs 2 and 6 plus the
            // 0.7071 rotation of their difference.
            v9 = v16 - v17;
            v10 = v18 * 0.7071067811865476;
            v11 = v19;
            v11 = v10 + v11;

            // v16..v19 pair with the odd terms v7..v4 below, so output k and output 7 - k share
            // one sum and one difference.
            v16 = v8 + v11;
            v17 = v9 + v10;
            v18 = v9 - v10;
            v19 = v8 - v11;
            v4 = v12;
            v5 = v12 + v13;
            v6 = v13 + v14;
            v7 = v14 + v15;

            // Output into temporary space
            tempFloatBlock[ctr] = v16 + v7;
            tempFloatBlock[ctr + 1] = v17 + v6;
            tempFloatBlock[ctr + 2] = v18 + v5;
            tempFloatBlock[ctr + 3] = v19 + v4;
            tempFloatBlock[ctr + 4] = v19 - v4;
            tempFloatBlock[ctr + 5] = v18 - v5;
            tempFloatBlock[ctr + 6] = v17 - v6;
            tempFloatBlock[ctr + 7] = v16 - v7;
        }
        // Pass 2: process columns
        for (int ctr = 0; ctr < 8; ++ctr)
        {
            // Column ctr is read with a stride of 8, in the same 0, 4, 2, 6, 1, 5, 3, 7 order as
            // the rows.
            v0 = tempFloatBlock[ctr];
            v1 = tempFloatBlock[ctr + 32];
            v2 = tempFloatBlock[ctr + 16];
            v3 = tempFloatBlock[ctr + 48];

            v4 = tempFloatBlock[ctr + 8];
            v5 = tempFloatBlock[ctr + 40];
            v6 = tempFloatBlock[ctr + 24];
            v7 = tempFloatBlock[ctr + 56];

            v8 = v0;
            v9 = v1;
            v10 = v2 - v3;
            v11 = v2 + v3;
            v12 = v4 - v7;
            v13 = v5 + v6;
            v14 = v5 - v6;
            v15 = v4 + v7;

            v16 = v8;
            v17 = v9;
            v18 = v10;
            v19 = v11;

            // Odd part
            v20 = 0.541196100146197 * v12;
            v21 = v15 - v13;
            v14 = 1.3065629648763764 * v14;
            v15 = v13 + v15;
            v12 = (v20 + v14) * 0.7071067811865476;
            v13 = v21 * 0.7071067811865476;
            v14 = v12 + (v20 - v14);

            // Even part
            v8 = v16 + v17;
            v9 = v16 - v17;
            v10 = v18 * 0.7071067811865476;
            v11 = v19;
            v11 = v10 + v11;

            v16 = v8 + v11;
            v17 = v9 + v10;
            v18 = v9 - v10;
            v19 = v8 - v11;
            v4 = v12;
            v5 = v12 + v13;
            v6 = v13 + v14;
            v7 = v14 + v15;

            // Output into Byte data, level shifted by 128 and rounded
            blocks[0][ctr] = (byte) clamp((int) (v16 + v7 + 128.5));
            // Adding 128.5 and then truncating rounds half up for non-negative sums. For example,
            // 3.6 + 128.5 = 132.1 gives 132. A sum of -200 gives -71, which clamps to 0.
            blocks[1][ctr] = (byte) clamp((int) (v17 + v6 + 128.5));
            blocks[2][ctr] = (byte) clamp((int) (v18 + v5 + 128.5));
            blocks[3][ctr] = (byte) clamp((int) (v19 + v4 + 128.5));
            blocks[4][ctr] = (byte) clamp((int) (v19 - v4 + 128.5));
            blocks[5][ctr] = (byte) clamp((int) (v18 - v5 + 128.5));
            blocks[6][ctr] = (byte) clamp((int) (v17 - v6 + 128.5));
            blocks[7][ctr] = (byte) clamp((int) (v16 - v7 + 128.5));
        }

        tempFloatBlock = null;
        return this;

    }

    /** Method inverseDctInt
     *  Do inverse Dct using  integer arithmetic
     */
    public InverseDct inverseDctInt(short[] data, QuantTable quantTable)
    {
        int v0, v1, v2, v3, v4, v5, v6, v7;
        int v8, v9, v10, v11, v12, v13, v14, v15;
        int v16, v17, v18, v19, v20, v21;
        int ctr;
        int i;
        int[] tempIntBlock = null;

        // Row results in fixed point, still carrying the 12 fraction bits of intTable into pass 2.
        tempIntBlock = new int[64];

        Arrays.fill(tempIntBlock, 0);
        // Pass 1: process rows.
        for (ctr = 0; ctr < 8 * 8; ctr += 8)
        {
            // A row with only a DC value needs no transform
            if ((data[ctr + 1]
                | data[ctr + 2]
                | data[ctr + 3]
                | data[ctr + 4]
                | data[ctr + 5]
                | data[ctr + 6]
                | data[ctr + 7])
                == 0)
            {
                // With all seven AC terms zero, every butterfly below reduces to the dequantized
                // DC value. Filling the row directly gives the same result as the full transform.
                i = (data[ctr] * quantTable.intTable[ctr]);
                tempIntBlock[ctr] = i;
                tempIntBlock[ctr + 1] = i;
                tempIntBlock[ctr + 2] = i;
                tempIntBlock[ctr + 3] = i;
                tempIntBlock[ctr + 4] = i;
                tempIntBlock[ctr + 5] = i;
                tempIntBlock[ctr + 6] = i;
                tempIntBlock[ctr + 7] = i;
            }
            else
            {
                //dequantize and copy into tempIntBlock
                v0 = (data[ctr + 0] * quantTable.intTable[ctr + 0]);
                // Same input order and natural-order layout as the float method, but each product
                // carries 12 fraction bits. For example, coefficient 2 times entry 8192 gives
                // 16384, which stands for 4.0.
                v1 = (data[ctr + 4] * quantTable.intTable[ctr + 4]);
                v2 = (data[ctr + 2] * quantTable.intTable[ctr + 2]);
                v3 = (data[ctr + 6] * quantTable.intTable[ctr + 6]);

                v4 = (data[ctr + 1] * quantTable.intTable[ctr + 1]);
                v5 = (data[ctr + 5] * quantTable.intTable[ctr + 5]);
                v6 = (data[ctr + 3] * quantTable.intTable[ctr + 3]);
                v7 = (data[ctr + 7] * quantTable.intTable[ctr + 7]);

                v8 = v0;
                v9 = v1;
                v10 = v2 - v3;
                v11 = v2 + v3;
                v12 = v4 - v7;
                v13 = v5 + v6;
                v14 = v5 - v6;
                v15 = v4 + v7;

                v16 = v8;
                v17 = v9;
                v18 = v10;
                v19 = v11;

                // Odd part
                v20 = shiftRight(34 * v12, 6);
                v21 = v15 - v13;
                // The constants are sixty-fourths, each followed by a shift of 6: 34/64 = 0.53125
                // approximates 0.5412, 83/64 = 1.296875 approximates 1.3066, and 45/64 = 0.703125
                // approximates 0.7071.
                v14 = shiftRight(83 * v14, 6);
                v15 = v13 + v15;
                v12 = shiftRight((v20 + v14) * 45, 6);
                v13 = shiftRight(v21 * 45, 6);
                v14 = v12 + (v20 - v14);

                // Even part
                v8 = v16 + v17;
                v9 = v16 - v17;
                v10 = shiftRight(v18 * 45, 6);
                v11 = v19;
                v11 = v10 + v11;

                v16 = v8 + v11;
                v17 = v9 + v10;
                v18 = v9 - v10;
                v19 = v8 - v11;
                v4 = v12;
                v5 = v12 + v13;
                v6 = v13 + v14;
                v7 = v14 + v15;

                // Output into temporary space
                tempIntBlock[ctr] = v16 + v7;
                tempIntBlock[ctr + 1] = v17 + v6;
                tempIntBlock[ctr + 2] = v18 + v5;
                tempIntBlock[ctr + 3] = v19 + v4;
                tempIntBlock[ctr + 4] = v19 - v4;
                tempIntBlock[ctr + 5] = v18 - v5;
                tempIntBlock[ctr + 6] = v17 - v6;
                tempIntBlock[ctr + 7] = v16 - v7;
            }
        }

        // Pass 2: process columns
        for (ctr = 0; ctr < 8; ++ctr)
        {
            // The column pass reads the fixed-point row results, which are still scaled by 4096.
            v0 = tempIntBlock[ctr];
            v1 = tempIntBlock[ctr + 32];
            v2 = tempIntBlock[ctr + 16];
            v3 = tempIntBlock[ctr + 48];
            v4 = tempIntBlock[ctr + 8];
            v5 = tempIntBlock[ctr + 40];
            v6 = tempIntBlock[ctr + 24];
            v7 = tempIntBlock[ctr + 56];

            v8 = v0;
            v9 = v1;
            v10 = v2 - v3;
            v11 = v2 + v3;
            v12 = v4 - v7;
            v13 = v5 + v6;
            v14 = v5 - v6;
            v15 = v4 + v7;

            v16 = v8;
            v17 = v9;
            v18 = v10;
            v19 = v11;

            // Odd part
            v20 = shiftRight(34 * v12, 6);
            v21 = v15 - v13;
            v14 = shiftRight(83 * v14, 6);
            v15 = v13 + v15;
            v12 = shiftRight((v20 + v14) * 45, 6);
            v13 = shiftRight(v21 * 45, 6);
            v14 = v12 + (v20 - v14);

            // Even part, with the level shift of 128 and rounding
            // added before the final descale by 12 bits
            v8 = v16 + v17 + 0x80800;
            // 0x80800 is 128 * 4096 + 2048, the level shift of 128 plus half a unit for rounding
            // in 12-bit fixed point. It goes into v8 and v9 because each of the eight outputs
            // below contains exactly one of them.
            v9 = v16 - v17 + 0x80800;
            v10 = shiftRight(v18 * 45, 6);
            v11 = v19;
            v11 = v10 + v11;

            v16 = v8 + v11;
            v17 = v9 + v10;
            v18 = v9 - v10;
            v19 = v8 - v11;
            v4 = v12;
            v5 = v12 + v13;
            v6 = v13 + v14;
            v7 = v14 + v15;

            // Output into Byte data
            blocks[0][ctr] = (byte) clamp(shiftRight(v16 + v7, 12));
            // The shift by 12 drops the fraction bits. For example, a sum of 4.0 (16384) plus
            // 0x80800 is 542720, and 542720 >> 12 is 132.
            blocks[1][ctr] = (byte) clamp(shiftRight(v17 + v6, 12));
            blocks[2][ctr] = (byte) clamp(shiftRight(v18 + v5, 12));
            blocks[3][ctr] = (byte) clamp(shiftRight(v19 + v4, 12));
            blocks[4][ctr] = (byte) clamp(shiftRight(v19 - v4, 12));
            blocks[5][ctr] = (byte) clamp(shiftRight(v18 - v5, 12));
            blocks[6][ctr] = (byte) clamp(shiftRight(v17 - v6, 12));
            blocks[7][ctr] = (byte) clamp(shiftRight(v16 - v7, 12));
        } //columns

        tempIntBlock = null;
        return this;
    }
}
