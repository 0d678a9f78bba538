/*
 * Builds two shared palettes and overlays a smaller source BufferedImage onto a destination at a
 * pixel offset by writing directly into the destination's raster array, so the destination is
 * changed in place and nothing is returned. Each merge method reads both backing arrays and picks
 * a branch from the pair of image types. It then walks the source row by row while a destination
 * index tracks the matching row start, cutting each row at the destination's right edge and
 * stopping at the end of the buffer. Packed 1-bit pairs are combined with OR, 8-bit indexed pairs
 * with AND of palette indices, and 1-bit sources drawn onto indexed destinations turn each bit
 * into a destination palette index found by matching RGB values. MergeTransANN adds an int RGB
 * path and handling for negative offsets, and CreateColorModels must run before either getter
 * returns a palette.
 */
package com.ibm.mm.viewer.inso;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;

/**
 * Color models and pixel merge helpers used to overlay one image onto another.
 */
public class MERGE
{


    /**
     * Shared 256-entry palette; it stays null until CreateColorModels runs, and a later call
     * replaces it with a new instance.
     */
    static IndexColorModel ICM_8;
    /**
     * Shared two-entry palette for 1-bit images, set by the same call as ICM_8 and null before it.
     */
    static IndexColorModel ICM_1;

    /**
     * Fills three parallel 256-byte channel arrays and wraps them in an 8-bit IndexColorModel,
     * then does the same with two-byte arrays for a 1-bit model; calling it again simply rebuilds
     * both static fields.
     */
    public static void CreateColorModels()
    {
        /////////////////////////////////////////////////////////
        // First the 8 bit color map                           //
        /////////////////////////////////////////////////////////
        byte[] r = new byte[256];
        byte[] g = new byte[256];
        byte[] b = new byte[256];

        // Each palette index i takes its red, green and blue from r[i], g[i] and b[i]; the values
        // are written out entry by entry for all 256 indices, and values above 127 wrap to
        // negative bytes, which IndexColorModel reads back as unsigned.
        r[0] = (byte)0; g[0] = (byte)0; b[0] = (byte)0;
        r[1] = (byte)128; g[1] = (byte)0; b[1] = (byte)0;
        r[2] = (byte)0; g[2] = (byte)128; b[2] = (byte)0;
        r[3] = (byte)128; g[3] = (byte)128; b[3] = (byte)0;
        r[4] = (byte)0; g[4] = (byte)0; b[4] = (byte)128;
        r[5] = (byte)128; g[5] = (byte)0; b[5] = (byte)128;
        r[6] = (byte)0; g[6] = (byte)128; b[6] = (byte)128;
        r[7] = (byte)192; g[7] = (byte)192; b[7] = (byte)192;
        r[8] = (byte)192; g[8] = (byte)220; b[8] = (byte)192;
        r[9] = (byte)166; g[9] = (byte)202; b[9] = (byte)240;
        r[10] = (byte)92; g[10] = (byte)58; b[10] = (byte)67;
        r[11] = (byte)80; g[11] = (byte)77; b[11] = (byte)69;
        r[12] = (byte)83; g[12] = (byte)65; b[12] = (byte)87;
        r[13] = (byte)69; g[13] = (byte)55; b[13] = (byte)65;
        r[14] = (byte)112; g[14] = (byte)109; b[14] = (byte)116;
        r[15] = (byte)115; g[15] = (byte)105; b[15] = (byte)118;
        r[16] = (byte)111; g[16] = (byte)108; b[16] = (byte)111;
        r[17] = (byte)120; g[17] = (byte)116; b[17] = (byte)46;
        r[18] = (byte)18; g[18] = (byte)199; b[18] = (byte)64;
        r[19] = (byte)18; g[19] = (byte)202; b[19] = (byte)60;
        r[20] = (byte)249; g[20] = (byte)44; b[20] = (byte)212;
        r[21] = (byte)249; g[21] = (byte)211; b[21] = (byte)80;
        r[22] = (byte)18; g[22] = (byte)201; b[22] = (byte)176;
        r[23] = (byte)246; g[23] = (byte)77; b[23] = (byte)86;
        r[24] = (byte)19; g[24] = (byte)0; b[24] = (byte)0;
        r[25] = (byte)2; g[25] = (byte)0; b[25] = (byte)8;
        r[26] = (byte)0; g[26] = (byte)2; b[26] = (byte)162;
        r[27] = (byte)19; g[27] = (byte)137; b[27] = (byte)160;
        r[28] = (byte)19; g[28] = (byte)140; b[28] = (byte)122;
        r[29] = (byte)22; g[29] = (byte)0; b[29] = (byte)20;
        r[30] = (byte)23; g[30] = (byte)103; b[30] = (byte)96;
        r[31] = (byte)23; g[31] = (byte)103; b[31] = (byte)128;
        r[32] = (byte)134; g[32] = (byte)0; b[32] = (byte)94;
        r[33] = (byte)0; g[33] = (byte)0; b[33] = (byte)2;
        r[34] = (byte)23; g[34] = (byte)103; b[34] = (byte)88;
        r[35] = (byte)18; g[35] = (byte)201; b[35] = (byte)132;
        r[36] = (byte)18; g[36] = (byte)201; b[36] = (byte)208;
        r[37] = (byte)246; g[37] = (byte)78; b[37] = (byte)23;
        r[38] = (byte)246; g[38] = (byte)78; b[38] = (byte)241;
        r[39] = (byte)19; g[39] = (byte)5; b[39] = (byte)72;
        r[40] = (byte)23; g[40] = (byte)103; b[40] = (byte)116;
        r[41] = (byte)19; g[41] = (byte)138; b[41] = (byte)24;
        r[42] = (byte)0; g[42] = (byte)1; b[42] = (byte)21;
        r[43] = (byte)18; g[43] = (byte)202; b[43] = (byte)12;
        r[44] = (byte)240; g[44] = (byte)168; b[44] = (byte)231;
        r[45] = (byte)18; g[45] = (byte)203; b[45] = (byte)44;
        r[46] = (byte)0; g[46] = (byte)0; b[46] = (byte)22;
        r[47] = (byte)18; g[47] = (byte)202; b[47] = (byte)28;
        r[48] = (byte)248; g[48] = (byte)242; b[48] = (byte)173;
        r[49] = (byte)19; g[49] = (byte)137; b[49] = (byte)152;
        r[50] = (byte)18; g[50] = (byte)201; b[50] = (byte)248;
        r[51] = (byte)18; g[51] = (byte)226; b[51] = (byte)232;
        r[52] = (byte)249; g[52] = (byte)216; b[52] = (byte)112;
        r[53] = (byte)18; g[53] = (byte)202; b[53] = (byte)68;
        r[54] = (byte)246; g[54] = (byte)77; b[54] = (byte)220;
        r[55] = (byte)19; g[55] = (byte)25; b[55] = (byte)16;
        r[56] = (byte)68; g[56] = (byte)251; b[56] = (byte)200;
        r[57] = (byte)0; g[57] = (byte)0; b[57] = (byte)103;
        r[58] = (byte)18; g[58] = (byte)202; b[58] = (byte)248;
        r[59] = (byte)240; g[59] = (byte)135; b[59] = (byte)180;
        r[60] = (byte)68; g[60] = (byte)252; b[60] = (byte)0;
        r[61] = (byte)69; g[61] = (byte)219; b[61] = (byte)204;
        r[62] = (byte)18; g[62] = (byte)202; b[62] = (byte)164;
        r[63] = (byte)240; g[63] = (byte)128; b[63] = (byte)72;
        r[64] = (byte)69; g[64] = (byte)42; b[64] = (byte)217;
        r[65] = (byte)240; g[65] = (byte)128; b[65] = (byte)146;
        r[66] = (byte)18; g[66] = (byte)202; b[66] = (byte)196;
        r[67] = (byte)69; g[67] = (byte)42; b[67] = (byte)216;
        r[68] = (byte)68; g[68] = (byte)252; b[68] = (byte)80;
        r[69] = (byte)68; g[69] = (byte)252; b[69] = (byte)72;
        r[70] = (byte)18; g[70] = (byte)203; b[70] = (byte)40;
        r[71] = (byte)66; g[71] = (byte)255; b[71] = (byte)40;
        r[72] = (byte)68; g[72] = (byte)251; b[72] = (byte)208;
        r[73] = (byte)0; g[73] = (byte)0; b[73] = (byte)100;
        r[74] = (byte)18; g[74] = (byte)203; b[74] = (byte)92;
        r[75] = (byte)69; g[75] = (byte)42; b[75] = (byte)0;
        r[76] = (byte)18; g[76] = (byte)202; b[76] = (byte)212;
        r[77] = (byte)18; g[77] = (byte)203; b[77] = (byte)0;
        r[78] = (byte)20; g[78] = (byte)138; b[78] = (byte)248;
        r[79] = (byte)70; g[79] = (byte)4; b[79] = (byte)0;
        r[80] = (byte)231; g[80] = (byte)133; b[80] = (byte)198;
        r[81] = (byte)68; g[81] = (byte)252; b[81] = (byte)9;
        r[82] = (byte)18; g[82] = (byte)203; b[82] = (byte)36;
        r[83] = (byte)18; g[83] = (byte)203; b[83] = (byte)48;
        r[84] = (byte)240; g[84] = (byte)128; b[84] = (byte)162;
        r[85] = (byte)0; g[85] = (byte)0; b[85] = (byte)9;
        r[86] = (byte)18; g[86] = (byte)204; b[86] = (byte)120;
        r[87] = (byte)66; g[87] = (byte)251; b[87] = (byte)197;
        r[88] = (byte)66; g[88] = (byte)251; b[88] = (byte)203;
        r[89] = (byte)0; g[89] = (byte)0; b[89] = (byte)8;
        r[90] = (byte)0; g[90] = (byte)0; b[90] = (byte)126;
        r[91] = (byte)101; g[91] = (byte)108; b[91] = (byte)112;
        r[92] = (byte)46; g[92] = (byte)116; b[92] = (byte)105;
        r[93] = (byte)0; g[93] = (byte)116; b[93] = (byte)120;
        r[94] = (byte)18; g[94] = (byte)203; b[94] = (byte)160;
        r[95] = (byte)231; g[95] = (byte)19; b[95] = (byte)80;
        r[96] = (byte)85; g[96] = (byte)28; b[96] = (byte)152;
        r[97] = (byte)0; g[97] = (byte)0; b[97] = (byte)26;
        r[98] = (byte)0; g[98] = (byte)0; b[98] = (byte)1;
        r[99] = (byte)65; g[99] = (byte)158; b[99] = (byte)231;
        r[100] = (byte)180; g[100] = (byte)2; b[100] = (byte)150;
        r[101] = (byte)18; g[101] = (byte)225; b[101] = (byte)196;
        r[102] = (byte)18; g[102] = (byte)225; b[102] = (byte)136;
        r[103] = (byte)231; g[103] = (byte)68; b[103] = (byte)119;
        r[104] = (byte)0; g[104] = (byte)3; b[104] = (byte)224;
        r[105] = (byte)255; g[105] = (byte)255; b[105] = (byte)240;
        r[106] = (byte)97; g[106] = (byte)0; b[106] = (byte)83;
        r[107] = (byte)18; g[107] = (byte)204; b[107] = (byte)0;
        r[108] = (byte)9; g[108] = (byte)6; b[108] = (byte)104;
        r[109] = (byte)9; g[109] = (byte)192; b[109] = (byte)44;
        r[110] = (byte)18; g[110] = (byte)225; b[110] = (byte)232;
        r[111] = (byte)231; g[111] = (byte)108; b[111] = (byte)15;
        r[112] = (byte)0; g[112] = (byte)0; b[112] = (byte)125;
        r[113] = (byte)237; g[113] = (byte)22; b[113] = (byte)234;
        r[114] = (byte)1; g[114] = (byte)5; b[114] = (byte)210;
        r[115] = (byte)1; g[115] = (byte)5; b[115] = (byte)250;
        r[116] = (byte)0; g[116] = (byte)0; b[116] = (byte)24;
        r[117] = (byte)0; g[117] = (byte)0; b[117] = (byte)28;
        r[118] = (byte)0; g[118] = (byte)0; b[118] = (byte)11;
        r[119] = (byte)1; g[119] = (byte)6; b[119] = (byte)240;
        r[120] = (byte)198; g[120] = (byte)0; b[120] = (byte)0;
        r[121] = (byte)32; g[121] = (byte)224; b[121] = (byte)64;
        r[122] = (byte)64; g[122] = (byte)224; b[122] = (byte)64;
        r[123] = (byte)96; g[123] = (byte)224; b[123] = (byte)64;
        r[124] = (byte)128; g[124] = (byte)224; b[124] = (byte)64;
        r[125] = (byte)160; g[125] = (byte)224; b[125] = (byte)64;
        r[126] = (byte)192; g[126] = (byte)224; b[126] = (byte)64;
        r[127] = (byte)224; g[127] = (byte)224; b[127] = (byte)64;
        r[128] = (byte)0; g[128] = (byte)0; b[128] = (byte)128;
        r[129] = (byte)32; g[129] = (byte)0; b[129] = (byte)128;
        r[130] = (byte)64; g[130] = (byte)0; b[130] = (byte)128;
        r[131] = (byte)96; g[131] = (byte)0; b[131] = (byte)128;
        r[132] = (byte)128; g[132] = (byte)0; b[132] = (byte)128;
        r[133] = (byte)160; g[133] = (byte)0; b[133] = (byte)128;
        r[134] = (byte)192; g[134] = (byte)0; b[134] = (byte)128;
        r[135] = (byte)224; g[135] = (byte)0; b[135] = (byte)128;
        r[136] = (byte)0; g[136] = (byte)32; b[136] = (byte)128;
        r[137] = (byte)32; g[137] = (byte)32; b[137] = (byte)128;
        r[138] = (byte)64; g[138] = (byte)32; b[138] = (byte)128;
        r[139] = (byte)96; g[139] = (byte)32; b[139] = (byte)128;
        r[140] = (byte)128; g[140] = (byte)32; b[140] = (byte)128;
        r[141] = (byte)160; g[141] = (byte)32; b[141] = (byte)128;
        r[142] = (byte)192; g[142] = (byte)32; b[142] = (byte)128;
        r[143] = (byte)224; g[143] = (byte)32; b[143] = (byte)128;
        r[144] = (byte)0; g[144] = (byte)64; b[144] = (byte)128;
        r[145] = (byte)32; g[145] = (byte)64; b[145] = (byte)128;
        r[146] = (byte)64; g[146] = (byte)64; b[146] = (byte)128;
        r[147] = (byte)96; g[147] = (byte)64; b[147] = (byte)128;
        r[148] = (byte)128; g[148] = (byte)64; b[148] = (byte)128;
        r[149] = (byte)160; g[149] = (byte)64; b[149] = (byte)128;
        r[150] = (byte)192; g[150] = (byte)64; b[150] = (byte)128;
        r[151] = (byte)224; g[151] = (byte)64; b[151] = (byte)128;
        r[152] = (byte)0; g[152] = (byte)96; b[152] = (byte)128;
        r[153] = (byte)32; g[153] = (byte)96; b[153] = (byte)128;
        r[154] = (byte)64; g[154] = (byte)96; b[154] = (byte)128;
        r[155] = (byte)96; g[155] = (byte)96; b[155] = (byte)128;
        r[156] = (byte)128; g[156] = (byte)96; b[156] = (byte)128;
        r[157] = (byte)160; g[157] = (byte)96; b[157] = (byte)128;
        r[158] = (byte)192; g[158] = (byte)96; b[158] = (byte)128;
        r[159] = (byte)224; g[159] = (byte)96; b[159] = (byte)128;
        r[160] = (byte)0; g[160] = (byte)128; b[160] = (byte)128;
        r[161] = (byte)32; g[161] = (byte)128; b[161] = (byte)128;
        r[162] = (byte)64; g[162] = (byte)128; b[162] = (byte)128;
        r[163] = (byte)96; g[163] = (byte)128; b[163] = (byte)128;
        r[164] = (byte)128; g[164] = (byte)128; b[164] = (byte)128;
        r[165] = (byte)160; g[165] = (byte)128; b[165] = (byte)128;
        r[166] = (byte)192; g[166] = (byte)128; b[166] = (byte)128;
        r[167] = (byte)224; g[167] = (byte)128; b[167] = (byte)128;
        r[168] = (byte)0; g[168] = (byte)160; b[168] = (byte)128;
        r[169] = (byte)32; g[169] = (byte)160; b[169] = (byte)128;
        r[170] = (byte)64; g[170] = (byte)160; b[170] = (byte)128;
        r[171] = (byte)96; g[171] = (byte)160; b[171] = (byte)128;
        r[172] = (byte)128; g[172] = (byte)160; b[172] = (byte)128;
        r[173] = (byte)160; g[173] = (byte)160; b[173] = (byte)128;
        r[174] = (byte)192; g[174] = (byte)160; b[174] = (byte)128;
        r[175] = (byte)224; g[175] = (byte)160; b[175] = (byte)128;
        r[176] = (byte)0; g[176] = (byte)192; b[176] = (byte)128;
        r[177] = (byte)32; g[177] = (byte)192; b[177] = (byte)128;
        r[178] = (byte)64; g[178] = (byte)192; b[178] = (byte)128;
        r[179] = (byte)96; g[179] = (byte)192; b[179] = (byte)128;
        r[180] = (byte)128; g[180] = (byte)192; b[180] = (byte)128;
        r[181] = (byte)160; g[181] = (byte)192; b[181] = (byte)128;
        r[182] = (byte)192; g[182] = (byte)192; b[182] = (byte)128;
        r[183] = (byte)224; g[183] = (byte)192; b[183] = (byte)128;
        r[184] = (byte)0; g[184] = (byte)224; b[184] = (byte)128;
        r[185] = (byte)32; g[185] = (byte)224; b[185] = (byte)128;
        r[186] = (byte)64; g[186] = (byte)224; b[186] = (byte)128;
        r[187] = (byte)96; g[187] = (byte)224; b[187] = (byte)128;
        r[188] = (byte)128; g[188] = (byte)224; b[188] = (byte)128;
        r[189] = (byte)160; g[189] = (byte)224; b[189] = (byte)128;
        r[190] = (byte)192; g[190] = (byte)224; b[190] = (byte)128;
        r[191] = (byte)224; g[191] = (byte)224; b[191] = (byte)128;
        r[192] = (byte)0; g[192] = (byte)0; b[192] = (byte)192;
        r[193] = (byte)32; g[193] = (byte)0; b[193] = (byte)192;
        r[194] = (byte)64; g[194] = (byte)0; b[194] = (byte)192;
        r[195] = (byte)96; g[195] = (byte)0; b[195] = (byte)192;
        r[196] = (byte)128; g[196] = (byte)0; b[196] = (byte)192;
        r[197] = (byte)160; g[197] = (byte)0; b[197] = (byte)192;
        r[198] = (byte)192; g[198] = (byte)0; b[198] = (byte)192;
        r[199] = (byte)224; g[199] = (byte)0; b[199] = (byte)192;
        r[200] = (byte)0; g[200] = (byte)32; b[200] = (byte)192;
        r[201] = (byte)32; g[201] = (byte)32; b[201] = (byte)192;
        r[202] = (byte)64; g[202] = (byte)32; b[202] = (byte)192;
        r[203] = (byte)96; g[203] = (byte)32; b[203] = (byte)192;
        r[204] = (byte)128; g[204] = (byte)32; b[204] = (byte)192;
        r[205] = (byte)160; g[205] = (byte)32; b[205] = (byte)192;
        r[206] = (byte)192; g[206] = (byte)32; b[206] = (byte)192;
        r[207] = (byte)224; g[207] = (byte)32; b[207] = (byte)192;
        r[208] = (byte)0; g[208] = (byte)64; b[208] = (byte)192;
        r[209] = (byte)32; g[209] = (byte)64; b[209] = (byte)192;
        r[210] = (byte)64; g[210] = (byte)64; b[210] = (byte)192;
        r[211] = (byte)96; g[211] = (byte)64; b[211] = (byte)192;
        r[212] = (byte)128; g[212] = (byte)64; b[212] = (byte)192;
        r[213] = (byte)160; g[213] = (byte)64; b[213] = (byte)192;
        r[214] = (byte)192; g[214] = (byte)64; b[214] = (byte)192;
        r[215] = (byte)224; g[215] = (byte)64; b[215] = (byte)192;
        r[216] = (byte)0; g[216] = (byte)96; b[216] = (byte)192;
        r[217] = (byte)32; g[217] = (byte)96; b[217] = (byte)192;
        r[218] = (byte)64; g[218] = (byte)96; b[218] = (byte)192;
        r[219] = (byte)96; g[219] = (byte)96; b[219] = (byte)192;
        r[220] = (byte)128; g[220] = (byte)96; b[220] = (byte)192;
        r[221] = (byte)160; g[221] = (byte)96; b[221] = (byte)192;
        r[222] = (byte)192; g[222] = (byte)96; b[222] = (byte)192;
        r[223] = (byte)224; g[223] = (byte)96; b[223] = (byte)192;
        r[224] = (byte)0; g[224] = (byte)128; b[224] = (byte)192;
        r[225] = (byte)32; g[225] = (byte)128; b[225] = (byte)192;
        r[226] = (byte)64; g[226] = (byte)128; b[226] = (byte)192;
        r[227] = (byte)96; g[227] = (byte)128; b[227] = (byte)192;
        r[228] = (byte)128; g[228] = (byte)128; b[228] = (byte)192;
        r[229] = (byte)160; g[229] = (byte)128; b[229] = (byte)192;
        r[230] = (byte)192; g[230] = (byte)128; b[230] = (byte)192;
        r[231] = (byte)224; g[231] = (byte)128; b[231] = (byte)192;
        r[232] = (byte)0; g[232] = (byte)160; b[232] = (byte)192;
        r[233] = (byte)32; g[233] = (byte)160; b[233] = (byte)192;
        r[234] = (byte)64; g[234] = (byte)160; b[234] = (byte)192;
        r[235] = (byte)96; g[235] = (byte)160; b[235] = (byte)192;
        r[236] = (byte)128; g[236] = (byte)160; b[236] = (byte)192;
        r[237] = (byte)160; g[237] = (byte)160; b[237] = (byte)192;
        r[238] = (byte)192; g[238] = (byte)160; b[238] = (byte)192;
        r[239] = (byte)224; g[239] = (byte)160; b[239] = (byte)192;
        r[240] = (byte)0; g[240] = (byte)192; b[240] = (byte)192;
        r[241] = (byte)32; g[241] = (byte)192; b[241] = (byte)192;
        r[242] = (byte)64; g[242] = (byte)192; b[242] = (byte)192;
        r[243] = (byte)96; g[243] = (byte)192; b[243] = (byte)192;
        r[244] = (byte)128; g[244] = (byte)192; b[244] = (byte)192;
        r[245] = (byte)160; g[245] = (byte)192; b[245] = (byte)192;
        r[246] = (byte)255; g[246] = (byte)251; b[246] = (byte)240;
        r[247] = (byte)160; g[247] = (byte)160; b[247] = (byte)164;
        r[248] = (byte)128; g[248] = (byte)128; b[248] = (byte)128;
        r[249] = (byte)192; g[249] = (byte)0; b[249] = (byte)0;
        r[250] = (byte)0; g[250] = (byte)255; b[250] = (byte)0;
        r[251] = (byte)255; g[251] = (byte)255; b[251] = (byte)0;
        r[252] = (byte)0; g[252] = (byte)0; b[252] = (byte)255;
        r[253] = (byte)255; g[253] = (byte)0; b[253] = (byte)255;
        r[254] = (byte)0; g[254] = (byte)255; b[254] = (byte)255;
        r[255] = (byte)255; g[255] = (byte)255; b[255] = (byte)255;
        // 8 bits per pixel and 256 entries; with no alpha array passed, every entry is fully
        // opaque.
        ICM_8 = new IndexColorModel(8,256,r,g,b);
        r = null;
        g = null;
        b = null;

        /////////////////////////////////////////////////////////
        // Now a 1 bit color map                               //
        /////////////////////////////////////////////////////////
        b = new byte[2];
        g = new byte[2];
        r = new byte[2];
        b[1] = (byte)255; g[1] = (byte)255; r[1] = (byte)255;  // White
        b[0] = (byte)192; g[0] = (byte)0; r[0] = (byte)0;  // Blue
        // With 1 bit per pixel, a clear bit selects entry 0 and a set bit selects entry 1.
        ICM_1 = new IndexColorModel(1,2,r,g,b);
    }


    /**
     * Returns the 256-entry palette, or null if CreateColorModels has not run yet.
     */
    static IndexColorModel GetColorModel()
    {
        return(ICM_8);
    }

    /**
     * Returns the two-entry palette, or null if CreateColorModels has not run yet.
     */
    static IndexColorModel GetICM1()
    {
        return(ICM_1);
    }



    /**
     * Draws biSrc into biDest with its top-left corner at (Xpos, Ypos), changing biDest's pixel
     * bytes in place. Only three type pairs do anything: binary onto binary, indexed onto indexed,
     * and binary onto indexed. Any other byte-backed pair leaves the destination untouched. Xpos
     * and Ypos are expected to be non-negative, because only the upper end of the destination
     * array is guarded.
     */
    static void MergeImage(BufferedImage biDest,BufferedImage biSrc,int Xpos,int Ypos)
    {
    	byte  SrcImgData[] = null;
    	byte  DestImgData[] = null;
    	// Both rasters must be backed by a DataBufferByte; an int-backed image such as
    	// TYPE_INT_RGB makes these casts throw ClassCastException before any type check runs.
    	SrcImgData =((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
    	DestImgData =((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
    		
    	int index = 0;	
    	int SrcHeight = biSrc.getHeight();								// Src Image Height
    	// Row stride is derived by dividing the whole buffer by the height, which assumes the
    	// buffer holds exactly height rows; for example, a 10-pixel-wide 1-bit image has 2 bytes
    	// per row.
    	int nTotalBytes = SrcImgData.length/SrcHeight;			// Bytes per Src row
    	// Destination row stride, used to step DestIndex down one row after each source row.
    	int nDestTotalBytes = DestImgData.length/biDest.getHeight();	// Bytes per Dest row
		
    	// Check the image types of the 2 images
    	if(biSrc.getType() == biDest.getType())
    	{
    		// Both images pack 8 pixels per byte, so whole source bytes are merged without
    		// unpacking bits.
    		if(biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY)
    		{
    			// Find starting position in Xpos & Ypos for Dest Image
    			int DestIndex = ((DestImgData.length/biDest.getHeight())*(Ypos)+(Xpos/8));
    			// DestIndex was set to the byte holding column Xpos on row Ypos; Xpos is rounded
    			// down to a byte boundary, so with a 100-byte stride, Xpos 20 and Ypos 3 give
    			// 3*100 + 20/8 = 302, which is pixel column 16. tempDestPos keeps that first row
    			// start for the per-row step below.
    			int tempDestPos = DestIndex;
    			// Calculate the max width to copy
    			int DestStartByte = (DestImgData.length/biDest.getHeight())-(Xpos/8);
    			// DestStartByte is the number of destination bytes from the start column to the
    			// right edge; each source row is copied for at most that many bytes.
    			for(int h=0;h<SrcHeight;h++)
    			{
    				// index runs continuously through the source buffer, so it must end each row
    				// exactly at the start of the next source row.
    				for(int w=0;w<nTotalBytes;w++)
    				{
    					// When the row reaches the destination's right edge, the rest of the
    					// source row is skipped by advancing index past it, keeping the next row
    					// aligned.
    					if(w >= DestStartByte)
    						{ index += nTotalBytes-w; break; }
    					// Rows that would fall below the end of the destination buffer are dropped
    					// byte by byte here.
    					if(DestIndex >= DestImgData.length)
    						break;

    					// OR keeps every set bit from both images, for example 10100000 | 00001100
    					// = 10101100; destination pixels are never cleared.
    					DestImgData[DestIndex++] |= SrcImgData[index++];	// Logical OR
    				}
    				// Moves to the same column on the next destination row, for example 302 + 100
    				// = 402 for the second source row.
    				DestIndex = tempDestPos+((h+1)*nDestTotalBytes);
		    	}				
	    	}
	    	else if(biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)
	    	{
    			// Both images use one byte per pixel holding a palette index.
    			int nWidthDest = biDest.getWidth();
    			int nHeightDest = biDest.getHeight();
    			int nWidthSrc = biSrc.getWidth();
    			int nHeightSrc = biSrc.getHeight();
	    		
		    	// Find starting position in Xpos & Ypos for Dest Image
    			int DestIndex = ((DestImgData.length/biDest.getHeight())*(Ypos)+Xpos);
    			// In this branch each row's start is recomputed inside the loop from
    			// nTempDestIndex.
    			int tempDestPos = DestIndex;			
		    	// Calculate the max width to copy
    			int DestStartByte = (DestImgData.length/biDest.getHeight())-Xpos;
    			// Columns per row are the smaller of the space to the destination's right edge and
    			// the source width; with a destination 640 wide, Xpos 600 and a source 100 wide,
    			// 40 columns are merged per row.
    			nTotalBytes = biDest.getWidth()-Xpos;
    			if(nTotalBytes > nWidthSrc)
					nTotalBytes = nWidthSrc;    					

    			// Row start uses the destination width as its stride, assuming an indexed raster
    			// stores exactly one byte per pixel with no row padding.
    			DestIndex = (nWidthDest*Ypos)+Xpos;
    			int nTempDestIndex = DestIndex;
    			for(int h=0;h<SrcHeight;h++)
    			{
    				// Recomputed from the fixed origin each row, so nothing carried over from the
    				// inner loop affects it.
    				DestIndex = nTempDestIndex+(h*nWidthDest);
    				// The source stride is likewise taken as its width, so each source row starts
    				// at h*nWidthSrc no matter where the previous row stopped.
    				index = h*nWidthSrc;								// Src Line
    					
    				for(int w=0;w<nTotalBytes;w++)
    				{
	    				// Stops the row once w passes the destination's remaining width; given the
	    				// clamp above, this only cuts the row when the raster stride is smaller
	    				// than the image width.
	    				if(w >= DestStartByte)
	    					{
	    						index++;
	    						DestIndex++;
	    						break;
	    					}
	    				// Guards the array end for rows below the destination's last row; since
	    				// index and DestIndex are reset per row, the increments here do not carry
	    				// over.
	    				if(DestIndex >= DestImgData.length)
	    					{
	    						index++;
	    						DestIndex++;
	    						break;
	    					}

	    				// ANDs palette indices bit by bit, not colors: index 255 in the source
	    				// leaves any destination index k unchanged, since 255 & k = k, while
	    				// source index 0 forces the destination to index 0.
	    				DestImgData[DestIndex++] &= SrcImgData[index++];	// Logical AND
	    			}
    				DestIndex = tempDestPos+((h+1)*nDestTotalBytes);
		    	}    				
	    	}
    	}
    	else
    	{
    		// Unpacks each source bit into one destination byte; no other mixed pair is handled.
    		if(biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY && biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)
    		{
    			// Find starting position in Xpos & Ypos for Dest Image
    			int DestIndex = ((DestImgData.length/biDest.getHeight())*(Ypos)+Xpos);
    			// DestIndex starts at column Xpos of row Ypos, counted in bytes, which here equal
    			// pixels.
    			int tempDestPos = DestIndex;
    			// Calculate the max width to copy
    			int DestStartByte = (DestImgData.length/biDest.getHeight())-Xpos;
    			// Src Pad Bits
    			int nPadBits = (biSrc.getWidth()%8);

    			// getRGBs fills these with packed ARGB values so source and destination colors can
    			// be compared as ints.
    			int DeColorMap[] = new int[256];
    			int SrColorMap[] = new int[2];
    			((IndexColorModel)biDest.getColorModel()).getRGBs(DeColorMap);	// Get Dest Color Map (256)
    			((IndexColorModel)biSrc.getColorModel()).getRGBs(SrColorMap);	// Get Src Color Map (2)
    			
    			// Dest index of Src color 1
    			int elem1 = 0;
    			// Linear search of the destination palette for the source's entry 1 color; if no
    			// entry matches, elem1 reaches 256, and the 0xFF mask further down turns that into
    			// index 0.
    			for(int i=0;i<DeColorMap.length;i++)
    				if(DeColorMap[i] != SrColorMap[1])
    					elem1++;
    				else
    					break;
    			
    			// Dest index of Src color 0
    			int elem2 = 0;
    			// Same search for the source's entry 0 color, giving the index written for set
    			// bits.
    			for(int i=0;i<DeColorMap.length;i++)
    				if(DeColorMap[i] != SrColorMap[0])
    					elem2++;
    				else
    					break;
    			
    			DeColorMap = null;
    			SrColorMap = null;
    			
    			// Walks source rows, then source bytes, then the 8 bits of each byte, with
    			// DestIndex advancing one byte per bit.
    			for(int h=0;h<SrcHeight;h++)
    			{
    				// nTotalBytes is still the source's packed bytes per row.
    				for(int w=0;w<nTotalBytes;w++)
    				{
    					// k = 0 is the leftmost pixel of the byte, held in its most significant
    					// bit.
    					for(int k=0;k<8;k++)
    					{
	    					// w*8 + k is the pixel column within the source row; with a 640-byte
	    					// destination stride and Xpos 630, only the first 10 pixels of each
	    					// row are written.
	    					if((w*8)+k >= DestStartByte)
	    						break;
	    					// Stops writing once the destination array is exhausted, which drops
	    					// rows below the destination's bottom.
	    					if(DestIndex >= DestImgData.length)
	    						break;
	    					// In the last byte of a row only the first width%8 bits are pixels;
	    					// for a 10-pixel-wide source, nTotalBytes is 2 and nPadBits is 2, so
	    					// only k = 0 and 1 are written there, while a width that divides by 8
	    					// gives 0 and writes all 8 bits.
	    					if(w == nTotalBytes-1 && nPadBits != 0 && k >= nPadBits)
	    						break;
	    						
	    					// The mask picks bit k counted from the top, for example k = 0 gives
	    					// 0x80 and k = 7 gives 0x01.
	    					int BitCheck = 1<<(7-k);
	    					// A set bit ANDs in elem2, the destination index of source entry 0; a
	    					// clear bit ANDs in elem1, the index of source entry 1.
	    					DestImgData[DestIndex++] &= (((SrcImgData[index] & BitCheck)>>>(7-k))>0) ? (byte)(elem2 & 0xFF) : (byte)(elem1 & 0xFF);
    					}
    					// Advances to the next source byte even when the bit loop broke early, so
    					// index stays aligned with the packed source row.
    					index++;
	    			}
    				// Next destination row at the same starting column.
    				DestIndex = tempDestPos+((h+1)*nDestTotalBytes);
    			}
	    	}
    	}

    }

    


    
    
    /**
     * Same dispatch and the same first two branches as MergeImage; it differs only when a 1-bit
     * source is drawn onto an indexed destination, where a set bit maps to the destination index
     * of source entry 1 and a clear bit to entry 0, and the destination byte is overwritten rather
     * than ANDed.
     */
    static void MergeImage1(BufferedImage biDest,BufferedImage biSrc,int Xpos,int Ypos)
    {
       	byte  SrcImgData[] = null;
    	byte  DestImgData[] = null;
		// Both images must be byte-backed, or the casts throw ClassCastException.
		SrcImgData =((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
		DestImgData =((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
		
		int index = 0;	
		int SrcHeight = biSrc.getHeight();								// Src Image Height
		// Bytes per source row, assuming the buffer holds exactly height rows.
		int nTotalBytes = SrcImgData.length/SrcHeight;			// Bytes per Src row
		int nDestTotalBytes = DestImgData.length/biDest.getHeight();	// Bytes per Dest row
    	
    	// Check the image types of the 2 images
    	if(biSrc.getType() == biDest.getType())
    	{
    		// Packed 1-bit pair: bytes are ORed as in MergeImage, with Xpos rounded down to a
    		// whole byte.
    		if(biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY)
    		{
    			// Find starting position in Xpos & Ypos for Dest Image
    			int DestIndex = ((DestImgData.length/biDest.getHeight())*(Ypos)+(Xpos/8));
    			// tempDestPos is the first row's start, from which each later row is stepped by
    			// nDestTotalBytes.
    			int tempDestPos = DestIndex;
    			// Calculate the max width to copy
    			int DestStartByte = (DestImgData.length/biDest.getHeight())-(Xpos/8);
    			for(int h=0;h<SrcHeight;h++)
    			{
    				for(int w=0;w<nTotalBytes;w++)
    				{
    					// Skips the clipped tail of the source row so index starts the next row at
    					// the right byte.
    					if(w >= DestStartByte)
    						{ index += nTotalBytes-w; break; }
    					if(DestIndex >= DestImgData.length)
    						break;

    					// Set bits from the source are added to the destination; existing set bits
    					// stay set.
    					DestImgData[DestIndex++] |= SrcImgData[index++];	// Logical OR
    				}
    				DestIndex = tempDestPos+((h+1)*nDestTotalBytes);
		    	}				
	    	}
	    	else if(biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)
	    	{
    			int nWidthDest = biDest.getWidth();
    			int nHeightDest = biDest.getHeight();
    			int nWidthSrc = biSrc.getWidth();
    			int nHeightSrc = biSrc.getHeight();
	    		
		    	// Find starting position in Xpos & Ypos for Dest Image
    			int DestIndex = ((DestImgData.length/biDest.getHeight())*(Ypos)+Xpos);
    			int tempDestPos = DestIndex;			
		    	// Calculate the max width to copy
    			int DestStartByte = (DestImgData.length/biDest.getHeight())-Xpos;
    			// Columns per row are limited by both the destination's right edge and the source
    			// width.
    			nTotalBytes = biDest.getWidth()-Xpos;
    			if(nTotalBytes > nWidthSrc)
					nTotalBytes = nWidthSrc;    					

    			// Assumes a one-byte-per-pixel row stride equal to the destination width.
    			DestIndex = (nWidthDest*Ypos)+Xpos;
    			int nTempDestIndex = DestIndex;
    			for(int h=0;h<SrcHeight;h++)
    			{
    				// Each row restarts from the fixed origin, with the source row taken at
    				// h*nWidthSrc.
    				DestIndex = nTempDestIndex+(h*nWidthDest);
    				index = h*nWidthSrc;								// Src Line
    					
    				for(int w=0;w<nTotalBytes;w++)
    				{
	    				if(w >= DestStartByte)
	    					{
	    						index++;
	    						DestIndex++;
	    						break;
	    					}
	    				if(DestIndex >= DestImgData.length)
	    					{
	    						index++;
	    						DestIndex++;
	    						break;
	    					}

	    				// For example, destination index 0xF0 ANDed with source index 0x3C gives
	    				// 0x30.
	    				DestImgData[DestIndex++] &= SrcImgData[index++];	// Logical AND
	    			}
    				DestIndex = tempDestPos+((h+1)*nDestTotalBytes);
		    	}    				
	    	}
    	}
    	else
    	{
    		// 1-bit source onto indexed destination, with the reversed color mapping described for
    		// this method.
    		if(biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY && biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)
    		{
    			// Find starting position in Xpos & Ypos for Dest Image
    			int DestIndex = ((DestImgData.length/biDest.getHeight())*(Ypos)+Xpos);
    			int tempDestPos = DestIndex;
    			// Calculate the max width to copy
    			int DestStartByte = (DestImgData.length/biDest.getHeight())-Xpos;
    			// Src Pad Bits
    			int nPadBits = (biSrc.getWidth()%8);

    			int DeColorMap[] = new int[256];
    			int SrColorMap[] = new int[2];
    			((IndexColorModel)biDest.getColorModel()).getRGBs(DeColorMap);	// Get Dest Color Map (256)
    			((IndexColorModel)biSrc.getColorModel()).getRGBs(SrColorMap);	// Get Src Color Map (2)
    			
    			// Dest index of Src color 0
    			int elem1 = 0;
    			// elem1 ends as the first destination index whose RGB equals source entry 0, or
    			// 256 (masked to 0) if none does.
    			for(int i=0;i<DeColorMap.length;i++)
    				if(DeColorMap[i] != SrColorMap[0])
    					elem1++;
    				else
    					break;
    			
    			// Dest index of Src color 1
    			int elem2 = 0;
    			// elem2 is found the same way for source entry 1.
    			for(int i=0;i<DeColorMap.length;i++)
    				if(DeColorMap[i] != SrColorMap[1])
    					elem2++;
    				else
    					break;
    			
    			DeColorMap = null;
    			SrColorMap = null;
    			
    			for(int h=0;h<SrcHeight;h++)
    			{
    				for(int w=0;w<nTotalBytes;w++)
    				{
    					for(int k=0;k<8;k++)
    					{
	    					if((w*8)+k >= DestStartByte)
	    						break;
	    					if(DestIndex >= DestImgData.length)
	    						break;
	    					// Bits in the last byte beyond width%8 are padding and are not drawn.
	    					if(w == nTotalBytes-1 && nPadBits != 0 && k >= nPadBits)
	    						break;

	    					int BitCheck = 1<<(8-k);	
	    					// Assigns instead of ANDing, so the destination shows the source
	    					// pixel's own color wherever it is drawn; a set bit gives elem2 and a
	    					// clear bit gives elem1.
	    					DestImgData[DestIndex++] = (((SrcImgData[index] & (1<<(7-k)))>>>(7-k))>0) ? (byte)(elem2 & 0xFF) : (byte)(elem1 & 0xFF);
    					}
    					index++;
	    			}
    				// Steps to the next destination row at the starting column.
    				DestIndex = tempDestPos+((h+1)*nDestTotalBytes);
    			}
	    	}
    	}

    }

    
    
    

    

/**
 * Overlays biSrc on biDest at (Xpos, Ypos) in place. When both are TYPE_INT_RGB it ANDs whole RGB
 * ints with handling for negative offsets and the bottom edge. Otherwise it takes the byte-backed
 * path: a binary pair is ORed with Xpos clamped, an indexed pair is ANDed apart from one special
 * palette index, and a binary source on an indexed destination is unpacked as in MergeImage.
 */
static void MergeTransANN(BufferedImage biDest,BufferedImage biSrc,int Xpos,int Ypos)
{    
	int index = 0;
	int nTotalBytes = 0;
	int nDestTotalBytes = 0;
	int SrcHeight = 0;

	// Only an exact TYPE_INT_RGB pair takes the int path; every other pair falls to the byte path
	// below, whose casts require byte-backed rasters.
	if(biSrc.getType() == BufferedImage.TYPE_INT_RGB && biDest.getType() == BufferedImage.TYPE_INT_RGB)
	{
		int  SImgData[] = null;
		int  DImgData[] = null;
		// TYPE_INT_RGB stores one int per pixel, so indices below count pixels, not bytes.
		SImgData =((DataBufferInt)biSrc.getRaster().getDataBuffer()).getData();
		DImgData =((DataBufferInt)biDest.getRaster().getDataBuffer()).getData();
			
		index = 0;	
		SrcHeight = biSrc.getHeight();								// Src Image Height
		nTotalBytes = SImgData.length/SrcHeight;			// Pixels per Src row
		nDestTotalBytes = DImgData.length/biDest.getHeight();	// Pixels per Dest row

		int nWidthDest = biDest.getWidth();
		int nHeightDest = biDest.getHeight();
		int nWidthSrc = biSrc.getWidth();
		int nHeightSrc = biSrc.getHeight();
		
		int DestIndex = 0;
		int tempDestPos = DestIndex;			
		// Calculate the max width to copy
		int DestStartByte = (DImgData.length/biDest.getHeight())-Xpos;
		// Pixels per row start as the distance from Xpos to the destination's right edge and are
		// limited to the source width below.
		nTotalBytes = biDest.getWidth()-Xpos;
		int nLastByte = 0;
		int nStartByte = 0;
		// A negative Ypos is moved to the top edge without skipping source rows, so source row 0
		// lands on destination row 0.
		if(Ypos < 0)
			Ypos = 0;

		// For a destination 100 wide, a source 40 wide and Xpos 10, nTotalBytes becomes 90 and
		// then 40.
		if(nTotalBytes > nWidthSrc)
			nTotalBytes = nWidthSrc;    					
		DestIndex = (nWidthDest*Ypos)+Xpos;
		int nTempDestIndex = DestIndex;
		nLastByte = nWidthDest*Ypos;
		nStartByte = nWidthDest*Ypos;
		// With Xpos -5, a destination 100 wide and a source 40 wide, nTotalBytes is 105, clamped
		// to 40, then reduced by 10 to 30; the row starts below then shift the destination by 5
		// and the source by 10, so 30 pixels from source column 10 are written from destination
		// column 0.
		if(Xpos < 0)
			nTotalBytes = nTotalBytes+(Xpos*2);
		// Trims rows that would pass the destination's bottom; for a destination 100 high, Ypos 90
		// and a source 20 high, only 10 rows are merged.
		if((SrcHeight+Ypos) > nHeightDest)
			SrcHeight = nHeightDest-Ypos;
	
		for(int h=0;h<SrcHeight;h++)
		{
			// Row start is rebuilt from the fixed origin each time, so no earlier break affects
			// the next row.
			DestIndex = nTempDestIndex+(h*nWidthDest);
			// For negative Xpos the origin lies left of the row, and subtracting Xpos brings it
			// back to column 0 of this row.
			if(Xpos < 0)
				DestIndex = DestIndex - Xpos;					// Backup Destination Index
			// On row h, nLastByte equals nWidthDest*(Ypos+h+1), the first index of the following
			// destination row.
			nLastByte = nLastByte + nWidthDest;					// DestIndex data must be within this range
			index = h*nWidthSrc;								// Src Line
			// The source start moves right by twice the negative offset, matching the reduced
			// pixel count set earlier.
			if(Xpos < 0)
				index = index - (Xpos*2);						// Backup Source Index
			
			for(int w=0;w<nTotalBytes;w++)
			{
				// Ends the row when w reaches the room left between Xpos and the raster's row end.
				if(w >= DestStartByte)
				{
					index++;
					DestIndex++;
					break;
				}
				// Ends the row once DestIndex runs past nLastByte.
				if(DestIndex > nLastByte)
				{
					index++;
					DestIndex++;
					break;
				}
				// Bounds check on the destination array; the row ends once DestIndex+1 reaches the
				// array length.
				if(DestIndex+1 >= DImgData.length)
				{
					index++;
					DestIndex++;
					break;
				}

				// Each RGB channel is ANDed, for example 0x80C0FF & 0xFF00FF = 0x8000FF, so white
				// source pixels (0xFFFFFF) leave the destination unchanged and black ones turn it
				// black.
				DImgData[DestIndex++] &= SImgData[index++];		// Transparent And
			}
			nStartByte = nStartByte + nWidthDest;
			DestIndex = tempDestPos+((h+1)*nDestTotalBytes);
		}
	}
	else
	{	
		// Non-int pairs require byte-backed rasters; otherwise these casts throw
		// ClassCastException.
		byte  SrcImgData[] = null;
		byte  DestImgData[] = null;
		SrcImgData =((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
		DestImgData =((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
			
		index = 0;	
		SrcHeight = biSrc.getHeight();								// Src Image Height
		nTotalBytes = SrcImgData.length/SrcHeight;			// Bytes per Src row
		nDestTotalBytes = DestImgData.length/biDest.getHeight();	// Bytes per Dest row
	    	
	    	
	    // Check the image types of the 2 images
	    if(biSrc.getType() == biDest.getType())
	    {
	    	// Packed 1-bit pair, ORed byte by byte as in MergeImage.
	    	if(biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY)
	    	{
	    		// Only Xpos is clamped here; Ypos must be non-negative, since a negative row
	    		// offset gives a negative DestIndex and the first write would throw.
	    		if(Xpos < 0)
	    			Xpos = 0;
	    		// Find starting position in Xpos & Ypos for Dest Image
	    		int DestIndex = ((DestImgData.length/biDest.getHeight())*(Ypos)+(Xpos/8));
	    		int tempDestPos = DestIndex;
	    		// Calculate the max width to copy
	    		int DestStartByte = (DestImgData.length/biDest.getHeight())-(Xpos/8);
	    		for(int h=0;h<SrcHeight;h++)
	    		{
	    			// index runs straight through the source buffer, so a row cut at the right
	    			// edge adds its remaining bytes to index before breaking.
	    			for(int w=0;w<nTotalBytes;w++)
	    			{
	    				if(w >= DestStartByte)
	    					{ index += nTotalBytes-w; break; }
	    				if(DestIndex >= DestImgData.length)
	    					break;
    	
	    				// Source set bits are added and no destination bit is cleared.
	    				DestImgData[DestIndex++] |= SrcImgData[index++];	// Logical OR
	    			}
	    			DestIndex = tempDestPos+((h+1)*nDestTotalBytes);
	    		}				
	    	}
	    	else if(biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)
	    	{
	    		// Indexed pair with the same clipping as the int path, plus special handling of
	    		// one palette index.
	    		int nWidthDest = biDest.getWidth();
	    		int nHeightDest = biDest.getHeight();
	    		int nWidthSrc = biSrc.getWidth();
	    		int nHeightSrc = biSrc.getHeight();
	    		
	    		// Find starting position in Xpos & Ypos for Dest Image
	    		int DestIndex = ((DestImgData.length/biDest.getHeight())*(Ypos)+Xpos);
	    		int tempDestPos = DestIndex;			
	    		// Calculate the max width to copy
	    		int DestStartByte = (DestImgData.length/biDest.getHeight())-Xpos;
	    		nTotalBytes = biDest.getWidth()-Xpos;
	    		int nLastByte = 0;
	    		int nStartByte = 0;
	    		// Clamped before the row origin below is recomputed, so a negative Ypos draws the
	    		// source from the top edge without skipping its first rows.
	    		if(Ypos < 0)
	    			Ypos = 0;

	    		if(nTotalBytes > nWidthSrc)
	    			nTotalBytes = nWidthSrc;    					
	    		DestIndex = (nWidthDest*Ypos)+Xpos;
	    		int nTempDestIndex = DestIndex;
	    		nLastByte = nWidthDest*Ypos;
	    		nStartByte = nWidthDest*Ypos;
	    		// A negative Xpos reduces the pixel count by twice the offset, as in the int path.
	    		if(Xpos < 0)
	    			nTotalBytes = nTotalBytes+(Xpos*2);
	    		// Rows below the destination's bottom edge are trimmed from the loop count.
	    		if((SrcHeight+Ypos) > nHeightDest)
	    			SrcHeight = nHeightDest-Ypos;
	    		
	    		for(int h=0;h<SrcHeight;h++)
	    		{
	    			DestIndex = nTempDestIndex+(h*nWidthDest);
	    			if(Xpos < 0)
	    				DestIndex = DestIndex - Xpos;					// Backup Destination Index
	    			nLastByte = nLastByte + nWidthDest;					// DestIndex data must be within this range
	    			index = h*nWidthSrc;								// Src Line
	    			if(Xpos < 0)
	    				index = index - (Xpos*2);						// Backup Source Index
	    			
	    			for(int w=0;w<nTotalBytes;w++)
	    			{
	    				if(w >= DestStartByte)
	    				{
	    					index++;
	    					DestIndex++;
	    					break;
	    				}
	    				// Stops a row that has run past the start of the next destination row.
	    				if(DestIndex > nLastByte)
	    				{
	    					index++;
	    					DestIndex++;
	    					break;
	    				}
	    				if(DestIndex+1 >= DestImgData.length)
	    				{
	    					index++;
	    					DestIndex++;
	    					break;
	    				}
    		
	    				// Java bytes are signed, so palette index 215 compares as -41. A source
	    				// pixel holding that index is skipped, leaving the destination pixel as it
	    				// was. A destination pixel holding it is replaced by the source index
	    				// outright. All other pairs are ANDed.
	    				if(SrcImgData[index] != -41)									// Check for index 215
	    				{
	    					if(DestImgData[DestIndex] != -41)							// Check for index 215
	    						DestImgData[DestIndex++] &= SrcImgData[index++];	// Transparent And
	    					else
	    						DestImgData[DestIndex++] = SrcImgData[index++];		// Copy Transparent
	    				}
	    				else
	    				{
	    					// Skipped source pixel: both indices still advance so the rest of the
	    					// row stays aligned.
	    					index++;
	    					DestIndex++;
	    				}
	    			}
	    			// nStartByte is advanced one row per pass but nothing in the loop reads it.
	    			nStartByte = nStartByte + nWidthDest;
	    			DestIndex = tempDestPos+((h+1)*nDestTotalBytes);
	    		}
	    	}
	    }
	    else
	    {
	    	// 1-bit source onto an indexed destination, unpacked exactly as in MergeImage with no
	    	// clamping of Xpos or Ypos, so both must be non-negative.
	    	if(biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY && biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)
	    	{
	    		// Find starting position in Xpos & Ypos for Dest Image
	    		int DestIndex = ((DestImgData.length/biDest.getHeight())*(Ypos)+Xpos);
	    		int tempDestPos = DestIndex;
	    		// Calculate the max width to copy
	    		int DestStartByte = (DestImgData.length/biDest.getHeight())-Xpos;
	    		// Src Pad Bits
	    		int nPadBits = (biSrc.getWidth()%8);

	    		int DeColorMap[] = new int[256];
	    		int SrColorMap[] = new int[2];
	    		((IndexColorModel)biDest.getColorModel()).getRGBs(DeColorMap);	// Get Dest Color Map (256)
	    		((IndexColorModel)biSrc.getColorModel()).getRGBs(SrColorMap);	// Get Src Color Map (2)
	    			
	    		// Dest index of Src color 1
	    		int elem1 = 0;
	    		// Destination index matching source entry 1, used for clear bits; 256 if absent,
	    		// which the mask turns into 0.
	    		for(int i=0;i<DeColorMap.length;i++)
	    			if(DeColorMap[i] != SrColorMap[1])
	    				elem1++;
	    			else
	    				break;
	    			
	    		// Dest index of Src color 0
	    		int elem2 = 0;
	    		// Destination index matching source entry 0, used for set bits.
	    		for(int i=0;i<DeColorMap.length;i++)
	    			if(DeColorMap[i] != SrColorMap[0])
	    				elem2++;
	    			else
	    				break;
	    			
	    		DeColorMap = null;
	    		SrColorMap = null;
	    			
	    		for(int h=0;h<SrcHeight;h++)
	    		{
	    			// Walks the packed source bytes of each row, writing one destination byte per
	    			// bit.
	    			for(int w=0;w<nTotalBytes;w++)
	    			{
	    				for(int k=0;k<8;k++)
	    				{
	    					if((w*8)+k >= DestStartByte)
	    						break;
	    					if(DestIndex >= DestImgData.length)
	    						break;
	    					// For a 12-pixel-wide source, nPadBits is 4, so only the top 4 bits of
	    					// each row's last byte are drawn.
	    					if(w == nTotalBytes-1 && nPadBits != 0 && k >= nPadBits)
	    						break;
	    						
	    					int BitCheck = 1<<(7-k);
	    					// The chosen palette index is ANDed into the destination byte, as in
	    					// MergeImage.
	    					DestImgData[DestIndex++] &= (((SrcImgData[index] & BitCheck)>>>(7-k))>0) ? (byte)(elem2 & 0xFF) : (byte)(elem1 & 0xFF);
	    				}
	    				index++;
	    			}
	    			// Next destination row, starting at column Xpos again.
	    			DestIndex = tempDestPos+((h+1)*nDestTotalBytes);
	    		}
	    	}
	    }
	}
}

}
