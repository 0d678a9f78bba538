/*
 * Builds two lookup tables that translate between numeric code page identifiers and charset-style
 * names. Both are filled once, by a static initializer, when the class is first initialized.
 * intToStringCodePage gives one name per number. stringToIntCodePage accepts many spellings and
 * aliases per number, so several strings lead to the same Integer. The class has no methods: code
 * in the same package reads the package-private static fields directly, and class initialization
 * ensures both tables are complete before that code's first read. Within each table the puts run
 * in source order, so where a key is put twice, the later value is the one a lookup returns.
 */
package com.ibm.mm.viewer.mstech;

import java.util.Hashtable;

/**
 * Holds only static state and is never instantiated here. Callers reach the tables as
 * MSCodePageIds.stringToIntCodePage and MSCodePageIds.intToStringCodePage from inside this
 * package. The raw Hashtable type means every get returns Object, which the caller must cast: to
 * Integer for the name table and to String for the number table.
 */
class MSCodePageIds {
	 /**
	  * Maps a name or alias to its code page number, held as an Integer. Hashtable matches String
	  * keys with equals, so matching is exact and case-sensitive: get("ibm-037") returns 37, but
	  * get("IBM-037") returns null because that spelling is never put. A null argument to get
	  * throws NullPointerException instead of returning null, so callers must check a possibly
	  * missing name before looking it up.
	  */
	 static Hashtable stringToIntCodePage;
	  /**
	   * Maps a code page number to a single name. Keys are Integer objects, matched by value
	   * through Integer.equals and hashCode, so get(Integer.valueOf(37)) finds the entry for 37
	   * even though a different Integer instance was stored. A Long or Short with the same numeric
	   * value does not match, because Integer.equals accepts only another Integer. Numbers with no
	   * entry, such as 1098, return null.
	   */
	  static Hashtable intToStringCodePage;

	  /**
	   * Runs exactly once, during class initialization, before any other class can read either
	   * field through this class. Because the fields are not final and are assigned only here,
	   * this block is the sole place that defines the tables' contents. Any entry added here
	   * becomes visible to every caller in the package.
	   */
	  static
	  {
	    // Created before the number table and before any put, so neither block of puts can hit a
	    // null field. Hashtable methods are synchronized, so concurrent readers after
	    // initialization see a consistent table. Hashtable rejects null keys and null values, so
	    // every put below must supply a non-null String and a non-null Integer.
	    stringToIntCodePage = new Hashtable();

	    // Created empty here and filled by the block of puts that follows. It is filled completely
	    // before the first put into the name table. The two tables are independent objects:
	    // nothing below derives one from the other, so each direction must be edited by hand when
	    // a code page is added or renamed.
	    intToStringCodePage = new Hashtable();

	    // Number-to-name entries come first. For most entries the name is "Cp" followed by the
	    // key's digits, with leading zeros padded to three: for example, 37 gives "Cp037" and 1252
	    // gives "Cp1252". Entries that break this pattern are noted where they occur, since a
	    // caller cannot predict their names from the number.
	    intToStringCodePage.put(new Integer(367), "ASCII");
	    intToStringCodePage.put(new Integer(37), "Cp037");
	    intToStringCodePage.put(new Integer(273), "Cp273");
	    intToStringCodePage.put(new Integer(277), "Cp277");
	    intToStringCodePage.put(new Integer(278), "Cp278");
	    intToStringCodePage.put(new Integer(280), "Cp280");
	    intToStringCodePage.put(new Integer(284), "Cp284");
	    intToStringCodePage.put(new Integer(285), "Cp285");
	    intToStringCodePage.put(new Integer(297), "Cp297");
	    intToStringCodePage.put(new Integer(420), "Cp420");
	    intToStringCodePage.put(new Integer(424), "Cp424");
	    // A caller with code page 437 gets "Cp437" here. Passing "Cp437" back into the name table
	    // returns 437, so this pair survives a round trip in both directions. The same holds for
	    // each plain "Cp" entry whose number is not put again further down.
	    intToStringCodePage.put(new Integer(437), "Cp437");
	    intToStringCodePage.put(new Integer(500), "Cp500");
	    intToStringCodePage.put(new Integer(737), "Cp737");
	    intToStringCodePage.put(new Integer(773), "Cp773");
	    intToStringCodePage.put(new Integer(775), "Cp775");
	    intToStringCodePage.put(new Integer(838), "Cp838");
	    intToStringCodePage.put(new Integer(850), "Cp850");
	    intToStringCodePage.put(new Integer(852), "Cp852");
	    intToStringCodePage.put(new Integer(855), "Cp855");
	    intToStringCodePage.put(new Integer(856), "Cp856");
	    intToStringCodePage.put(new Integer(857), "Cp857");
	    intToStringCodePage.put(new Integer(858), "Cp858");
	    intToStringCodePage.put(new Integer(860), "Cp860");
	    intToStringCodePage.put(new Integer(861), "Cp861");
	    intToStringCodePage.put(new Integer(862), "Cp862");
	    intToStringCodePage.put(new Integer(863), "Cp863");
	    intToStringCodePage.put(new Integer(864), "Cp864");
	    intToStringCodePage.put(new Integer(865), "Cp865");
	    intToStringCodePage.put(new Integer(866), "Cp866");
	    intToStringCodePage.put(new Integer(868), "Cp868");
	    intToStringCodePage.put(new Integer(869), "Cp869");
	    intToStringCodePage.put(new Integer(870), "Cp870");
	    intToStringCodePage.put(new Integer(871), "Cp871");
	    // This puts "Cp874" under 874, but a later put in this block stores "MS874" under the same
	    // key. Hashtable.put replaces the value, so get(874) finally returns "MS874". Both "Cp874"
	    // and "MS874" still map back to 874 in the name table.
	    intToStringCodePage.put(new Integer(874), "Cp874");
	    intToStringCodePage.put(new Integer(875), "Cp875");
	    intToStringCodePage.put(new Integer(918), "Cp918");
	    intToStringCodePage.put(new Integer(921), "Cp921");
	    intToStringCodePage.put(new Integer(922), "Cp922");
	    // The value "Cp923" stored here is replaced further down by "ISO8859_15_FDIS", so get(923)
	    // returns that longer name. The name table lists "ISO8859_15_FDIS" among the aliases for
	    // 923, so the final value still maps back to 923.
	    intToStringCodePage.put(new Integer(923), "Cp923");
	    intToStringCodePage.put(new Integer(924), "Cp924");
	    intToStringCodePage.put(new Integer(930), "Cp930");
	    intToStringCodePage.put(new Integer(933), "Cp933");
	    intToStringCodePage.put(new Integer(935), "Cp935");
	    intToStringCodePage.put(new Integer(937), "Cp937");
	    intToStringCodePage.put(new Integer(939), "Cp939");
	    // Unlike most entries, the stored name carries a "C" suffix. The name table accepts both
	    // "Cp942" and "Cp942C" for 942, but this direction yields only "Cp942C". The entry for 943
	    // follows the same pattern with "Cp943C".
	    intToStringCodePage.put(new Integer(942), "Cp942C");
	    intToStringCodePage.put(new Integer(943), "Cp943C");
	    intToStringCodePage.put(new Integer(948), "Cp948");
	    // "Cp949C" is stored now, but a later put replaces it with "MS949", which get(949) then
	    // returns. The name table maps "Cp949", "Cp949C" and "MS949" all to 949, so either
	    // spelling leads back to the same number.
	    intToStringCodePage.put(new Integer(949), "Cp949C");
	    // Replaced further down by "MS950", so get(950) returns "MS950". "Cp950", "MS950", "Big5"
	    // and "EUC_TW" all map to 950 in the name table.
	    intToStringCodePage.put(new Integer(950), "Cp950");
	    intToStringCodePage.put(new Integer(964), "Cp964");
	    intToStringCodePage.put(new Integer(970), "Cp970");
	    // From here the keys are four-digit numbers, and the names keep the plain "Cp" prefix
	    // without padding. For example, 1006 gives "Cp1006" and 1140 gives "Cp1140". Within this
	    // run the name table has a matching "Cp" key for each number, so these values map straight
	    // back.
	    intToStringCodePage.put(new Integer(1006), "Cp1006");
	    intToStringCodePage.put(new Integer(1025), "Cp1025");
	    intToStringCodePage.put(new Integer(1026), "Cp1026");
	    intToStringCodePage.put(new Integer(1046), "Cp1046");
	    intToStringCodePage.put(new Integer(1047), "Cp1047");
	    intToStringCodePage.put(new Integer(1097), "Cp1097");
	    intToStringCodePage.put(new Integer(1112), "Cp1112");
	    intToStringCodePage.put(new Integer(1113), "Cp1113");
	    intToStringCodePage.put(new Integer(1122), "Cp1122");
	    intToStringCodePage.put(new Integer(1123), "Cp1123");
	    intToStringCodePage.put(new Integer(1124), "Cp1124");
	    intToStringCodePage.put(new Integer(1140), "Cp1140");
	    intToStringCodePage.put(new Integer(1141), "Cp1141");
	    intToStringCodePage.put(new Integer(1142), "Cp1142");
	    intToStringCodePage.put(new Integer(1143), "Cp1143");
	    intToStringCodePage.put(new Integer(1144), "Cp1144");
	    intToStringCodePage.put(new Integer(1145), "Cp1145");
	    intToStringCodePage.put(new Integer(1146), "Cp1146");
	    intToStringCodePage.put(new Integer(1147), "Cp1147");
	    intToStringCodePage.put(new Integer(1148), "Cp1148");
	    intToStringCodePage.put(new Integer(1149), "Cp1149");
	    intToStringCodePage.put(new Integer(1250), "Cp1250");
	    intToStringCodePage.put(new Integer(1251), "Cp1251");
	    intToStringCodePage.put(new Integer(1252), "Cp1252");
	    intToStringCodePage.put(new Integer(1253), "Cp1253");
	    intToStringCodePage.put(new Integer(1254), "Cp1254");
	    intToStringCodePage.put(new Integer(1255), "Cp1255");
	    intToStringCodePage.put(new Integer(1256), "Cp1256");
	    intToStringCodePage.put(new Integer(1257), "Cp1257");
	    intToStringCodePage.put(new Integer(1258), "Cp1258");
	    intToStringCodePage.put(new Integer(1363), "Cp1363");
	    intToStringCodePage.put(new Integer(1364), "Cp1364");
	    intToStringCodePage.put(new Integer(1370), "Cp1370");
	    intToStringCodePage.put(new Integer(1371), "Cp1371");
	    intToStringCodePage.put(new Integer(1381), "Cp1381");
	    intToStringCodePage.put(new Integer(1383), "Cp1383");
	    intToStringCodePage.put(new Integer(1386), "Cp1386");
	    intToStringCodePage.put(new Integer(1388), "Cp1388");
	    intToStringCodePage.put(new Integer(1390), "Cp1390");
	    intToStringCodePage.put(new Integer(1399), "Cp1399");
	    // The name does not contain the key's digits: 954 yields "Cp33722C". The reverse entry
	    // "Cp33722C" maps to 954 in the name table, so a round trip still returns the starting
	    // number.
	    intToStringCodePage.put(new Integer(954), "Cp33722C");
	    // 1392 returns "GB18030". In the other direction, "GB18030", "Windows-936", "gb18030-2000"
	    // and "EUC_CN" all map to 1392. Only "GB18030" comes back when starting from the number.
	    intToStringCodePage.put(new Integer(1392), "GB18030");
	    // The ISO names below do not contain their keys' digits. For example, 819 gives
	    // "ISO8859_1" and 912 gives "ISO8859_2", so callers must use the table rather than build a
	    // name from the number. The name table maps each of these underscore spellings back to the
	    // same key.
	    intToStringCodePage.put(new Integer(819), "ISO8859_1");
	    // This second put for 923 overwrites "Cp923" from earlier, so get(923) returns
	    // "ISO8859_15_FDIS". Moving this line above the earlier one would flip the result back to
	    // "Cp923".
	    intToStringCodePage.put(new Integer(923), "ISO8859_15_FDIS");
	    intToStringCodePage.put(new Integer(912), "ISO8859_2");
	    intToStringCodePage.put(new Integer(913), "ISO8859_3");
	    intToStringCodePage.put(new Integer(914), "ISO8859_4");
	    intToStringCodePage.put(new Integer(915), "ISO8859_5");
	    intToStringCodePage.put(new Integer(1089), "ISO8859_6");
	    intToStringCodePage.put(new Integer(813), "ISO8859_7");
	    intToStringCodePage.put(new Integer(916), "ISO8859_8");
	    intToStringCodePage.put(new Integer(920), "ISO8859_9");
	    // Several Mac names are stored under two numbers each. For example, "MacCentralEurope"
	    // under 1282 and 10029, "MacCyrillic" under 1283 and 10007, and "MacGreek" under 1280 and
	    // 10006. Both numbers return the same name, so this direction is many-to-one for these
	    // names.
	    intToStringCodePage.put(new Integer(1282), "MacCentralEurope");
	    // The value put for 10029 here is replaced a few lines down by "MacRomania". As a result,
	    // get(10029) returns "MacRomania", and only 1282 still returns "MacCentralEurope".
	    intToStringCodePage.put(new Integer(10029), "MacCentralEurope");
	    intToStringCodePage.put(new Integer(1283), "MacCyrillic");
	    intToStringCodePage.put(new Integer(10007), "MacCyrillic");
	    intToStringCodePage.put(new Integer(1280), "MacGreek");
	    intToStringCodePage.put(new Integer(10006), "MacGreek");
	    intToStringCodePage.put(new Integer(10079), "MacIceland");
	    intToStringCodePage.put(new Integer(1275), "MacRoman");
	    intToStringCodePage.put(new Integer(10000), "MacRoman");
	    // Overwrites the "MacCentralEurope" value stored under 10029 just above. After this put,
	    // 10029 and "MacRomania" map to each other in both tables.
	    intToStringCodePage.put(new Integer(10029), "MacRomania");
	    // 1038 is the only number for "MacSymbol". 10079 is likewise the only number for
	    // "MacIceland". Both are among the few Mac entries whose number is not shared with another
	    // Mac name.
	    intToStringCodePage.put(new Integer(1038), "MacSymbol");
	    intToStringCodePage.put(new Integer(1281), "MacTurkish");
	    intToStringCodePage.put(new Integer(10081), "MacTurkish");
	    // Replaces the "Cp874" value stored earlier under 874. The entries for 949 and 950 just
	    // below do the same to their "Cp" values, so these three keys end up with "MS" names.
	    intToStringCodePage.put(new Integer(874), "MS874");
	    // 932 and 936 are stored only with "MS" names and have no "Cp" entry in this table. The
	    // name table maps "MS932", "Shift_JIS", "EUC_JP" and the windows spellings to 932, and
	    // "MS936" with its aliases to 936.
	    intToStringCodePage.put(new Integer(932), "MS932");
	    intToStringCodePage.put(new Integer(936), "MS936");
	    intToStringCodePage.put(new Integer(949), "MS949");
	    intToStringCodePage.put(new Integer(950), "MS950");
	    // 1200 returns "Unicode", and "Unicode" maps back to 1200. The UTF-16 spellings in the
	    // name table use 1201 and 1202, which have no entries here, so get(1201) and get(1202)
	    // return null.
	    intToStringCodePage.put(new Integer(1200), "Unicode");
	    // 1208 returns "UTF8". The name table maps "UTF8", "UTF-8" and "unicode-1-1-utf-8" to
	    // 1208, so any of them survives the round trip as the number.
	    intToStringCodePage.put(new Integer(1208), "UTF8");

	    // Name-to-number entries start here, grouped by target number. Each group opens with the
	    // "Cp" or canonical name, followed by aliases. Because lookups are case-sensitive, a
	    // spelling that differs only in case needs its own put; otherwise get returns null for
	    // that spelling.
	    stringToIntCodePage.put("ASCII", new Integer(367));
	    stringToIntCodePage.put("US-ASCII", new Integer(367));
	    stringToIntCodePage.put("ISO646-US", new Integer(367));
	    stringToIntCodePage.put("IBM367", new Integer(367));
	    stringToIntCodePage.put("cp367", new Integer(367));
	    // The literal key "default" resolves to 367, the same number that "ASCII" and "US-ASCII"
	    // map to. A caller passing the string "default" therefore gets the ASCII entry rather than
	    // null.
	    stringToIntCodePage.put("default", new Integer(367));
	    stringToIntCodePage.put("ascii7", new Integer(367));
	    stringToIntCodePage.put("ANSI_X3.4-1986", new Integer(367));
	    stringToIntCodePage.put("iso-ir-6", new Integer(367));
	    stringToIntCodePage.put("us", new Integer(367));
	    // Bare digit strings are keys too. "646" maps to 367, and "037" maps to 37. The string
	    // "37" without the leading zero is never put, so get("37") returns null, while "ibm-37"
	    // and "cpibm37" both find 37.
	    stringToIntCodePage.put("646", new Integer(367));
	    stringToIntCodePage.put("iso_646.irv:1983", new Integer(367));
	    stringToIntCodePage.put("csASCII", new Integer(367));
	    stringToIntCodePage.put("ANSI_X3.4-1968", new Integer(367));
	    stringToIntCodePage.put("ISO_646.irv:1991", new Integer(367));
	    // Twelve spellings of code page 37 follow, including "IBM037", "ibm037", "ibm-037" and
	    // "ibm-37". Only exact matches succeed: "Ibm037" appears nowhere and returns null.
	    stringToIntCodePage.put("Cp037", new Integer(37));
	    stringToIntCodePage.put("IBM037", new Integer(37));
	    stringToIntCodePage.put("csIBM037", new Integer(37));
	    stringToIntCodePage.put("cpibm37", new Integer(37));
	    stringToIntCodePage.put("cs-ebcdic-cp-us", new Integer(37));
	    stringToIntCodePage.put("ibm-037", new Integer(37));
	    stringToIntCodePage.put("ibm-37", new Integer(37));
	    stringToIntCodePage.put("cs-ebcdic-cp-ca", new Integer(37));
	    stringToIntCodePage.put("cs-ebcdic-cp-wt", new Integer(37));
	    stringToIntCodePage.put("cs-ebcdic-cp-nl", new Integer(37));
	    stringToIntCodePage.put("ibm037", new Integer(37));
	    stringToIntCodePage.put("037", new Integer(37));
	    stringToIntCodePage.put("Cp273", new Integer(273));
	    stringToIntCodePage.put("IBM273", new Integer(273));
	    stringToIntCodePage.put("ibm273", new Integer(273));
	    stringToIntCodePage.put("273", new Integer(273));
	    stringToIntCodePage.put("ibm-273", new Integer(273));
	    stringToIntCodePage.put("Cp277", new Integer(277));
	    stringToIntCodePage.put("IBM277", new Integer(277));
	    stringToIntCodePage.put("ibm277", new Integer(277));
	    stringToIntCodePage.put("ibm-277", new Integer(277));
	    stringToIntCodePage.put("277", new Integer(277));
	    stringToIntCodePage.put("Cp278", new Integer(278));
	    stringToIntCodePage.put("IBM278", new Integer(278));
	    stringToIntCodePage.put("csIBM278", new Integer(278));
	    stringToIntCodePage.put("ibm278", new Integer(278));
	    stringToIntCodePage.put("ebcdic-cp-se", new Integer(278));
	    stringToIntCodePage.put("278", new Integer(278));
	    stringToIntCodePage.put("ibm-278", new Integer(278));
	    stringToIntCodePage.put("ebcdic-sv", new Integer(278));
	    stringToIntCodePage.put("Cp280", new Integer(280));
	    stringToIntCodePage.put("IBM280", new Integer(280));
	    stringToIntCodePage.put("ibm280", new Integer(280));
	    stringToIntCodePage.put("280", new Integer(280));
	    stringToIntCodePage.put("ibm-280", new Integer(280));
	    // "Cp284" is the only key for 284: "IBM284" and "284" are not put, so they return null.
	    // The number table still maps 284 to "Cp284", so a round trip from the number works.
	    stringToIntCodePage.put("Cp284", new Integer(284));
	    stringToIntCodePage.put("Cp285", new Integer(285));
	    stringToIntCodePage.put("IBM285", new Integer(285));
	    stringToIntCodePage.put("285", new Integer(285));
	    stringToIntCodePage.put("ebcdic-cp-gb", new Integer(285));
	    stringToIntCodePage.put("ibm-285", new Integer(285));
	    stringToIntCodePage.put("csIBM285", new Integer(285));
	    stringToIntCodePage.put("ibm285", new Integer(285));
	    stringToIntCodePage.put("cpibm285", new Integer(285));
	    stringToIntCodePage.put("ebcdic-gb", new Integer(285));
	    stringToIntCodePage.put("Cp297", new Integer(297));
	    stringToIntCodePage.put("IBM297", new Integer(297));
	    stringToIntCodePage.put("csIBM297", new Integer(297));
	    stringToIntCodePage.put("ebcdic-cp-fr", new Integer(297));
	    stringToIntCodePage.put("ibm297", new Integer(297));
	    stringToIntCodePage.put("ibm-297", new Integer(297));
	    stringToIntCodePage.put("297", new Integer(297));
	    stringToIntCodePage.put("cpibm297", new Integer(297));
	    stringToIntCodePage.put("Cp420", new Integer(420));
	    stringToIntCodePage.put("IBM420", new Integer(420));
	    stringToIntCodePage.put("ibm420", new Integer(420));
	    stringToIntCodePage.put("420", new Integer(420));
	    stringToIntCodePage.put("ebcdic-cp-ar1", new Integer(420));
	    stringToIntCodePage.put("csIBM420", new Integer(420));
	    stringToIntCodePage.put("ibm-420", new Integer(420));
	    stringToIntCodePage.put("Cp424", new Integer(424));
	    stringToIntCodePage.put("IBM424", new Integer(424));
	    stringToIntCodePage.put("424", new Integer(424));
	    stringToIntCodePage.put("ebcdic-cp-he", new Integer(424));
	    stringToIntCodePage.put("ibm424", new Integer(424));
	    stringToIntCodePage.put("csIBM424", new Integer(424));
	    stringToIntCodePage.put("ibm-424", new Integer(424));
	    stringToIntCodePage.put("Cp437", new Integer(437));
	    stringToIntCodePage.put("IBM437", new Integer(437));
	    stringToIntCodePage.put("windows-437", new Integer(437));
	    stringToIntCodePage.put("cspc8codepage437", new Integer(437));
	    stringToIntCodePage.put("ibm437", new Integer(437));
	    stringToIntCodePage.put("437", new Integer(437));
	    stringToIntCodePage.put("ibm-437", new Integer(437));
	    stringToIntCodePage.put("Cp500", new Integer(500));
	    stringToIntCodePage.put("IBM500", new Integer(500));
	    stringToIntCodePage.put("500", new Integer(500));
	    stringToIntCodePage.put("ebcdic-cp-ch", new Integer(500));
	    stringToIntCodePage.put("ebcdic-cp-bh", new Integer(500));
	    stringToIntCodePage.put("ibm-500", new Integer(500));
	    stringToIntCodePage.put("csIBM500", new Integer(500));
	    stringToIntCodePage.put("ibm500", new Integer(500));
	    stringToIntCodePage.put("Cp737", new Integer(737));
	    // 773 has only its "Cp" key. The same is true for 737 just above and for 857 and 858
	    // further down. For these numbers any alias spelling returns null.
	    stringToIntCodePage.put("Cp773", new Integer(773));
	    stringToIntCodePage.put("Cp775", new Integer(775));
	    stringToIntCodePage.put("IBM775", new Integer(775));
	    stringToIntCodePage.put("ibm775", new Integer(775));
	    stringToIntCodePage.put("ibm-775", new Integer(775));
	    stringToIntCodePage.put("775", new Integer(775));
	    stringToIntCodePage.put("Cp838", new Integer(838));
	    stringToIntCodePage.put("IBM-Thai", new Integer(838));
	    stringToIntCodePage.put("ibm-838", new Integer(838));
	    stringToIntCodePage.put("ibm838", new Integer(838));
	    stringToIntCodePage.put("838", new Integer(838));
	    stringToIntCodePage.put("Cp850", new Integer(850));
	    stringToIntCodePage.put("IBM850", new Integer(850));
	    stringToIntCodePage.put("ibm-850", new Integer(850));
	    stringToIntCodePage.put("850", new Integer(850));
	    stringToIntCodePage.put("ibm850", new Integer(850));
	    stringToIntCodePage.put("cspc850multilingual", new Integer(850));
	    stringToIntCodePage.put("Cp852", new Integer(852));
	    stringToIntCodePage.put("IBM852", new Integer(852));
	    stringToIntCodePage.put("852", new Integer(852));
	    stringToIntCodePage.put("ibm-852", new Integer(852));
	    stringToIntCodePage.put("csPCp852", new Integer(852));
	    stringToIntCodePage.put("ibm852", new Integer(852));
	    stringToIntCodePage.put("Cp855", new Integer(855));
	    stringToIntCodePage.put("IBM855", new Integer(855));
	    stringToIntCodePage.put("855", new Integer(855));
	    stringToIntCodePage.put("ibm855", new Integer(855));
	    stringToIntCodePage.put("cspcp855", new Integer(855));
	    stringToIntCodePage.put("ibm-855", new Integer(855));
	    stringToIntCodePage.put("Cp856", new Integer(856));
	    stringToIntCodePage.put("x-IBM856", new Integer(856));
	    stringToIntCodePage.put("ibm-856", new Integer(856));
	    stringToIntCodePage.put("856", new Integer(856));
	    stringToIntCodePage.put("ibm856", new Integer(856));
	    stringToIntCodePage.put("Cp857", new Integer(857));
	    stringToIntCodePage.put("Cp858", new Integer(858));
	    stringToIntCodePage.put("Cp860", new Integer(860));
	    stringToIntCodePage.put("IBM860", new Integer(860));
	    stringToIntCodePage.put("ibm860", new Integer(860));
	    stringToIntCodePage.put("ibm-860", new Integer(860));
	    stringToIntCodePage.put("csIBM860", new Integer(860));
	    stringToIntCodePage.put("860", new Integer(860));
	    stringToIntCodePage.put("Cp861", new Integer(861));
	    stringToIntCodePage.put("IBM861", new Integer(861));
	    stringToIntCodePage.put("csIBM861", new Integer(861));
	    stringToIntCodePage.put("ibm861", new Integer(861));
	    stringToIntCodePage.put("861", new Integer(861));
	    stringToIntCodePage.put("ibm-861", new Integer(861));
	    stringToIntCodePage.put("Cp862", new Integer(862));
	    stringToIntCodePage.put("IBM862", new Integer(862));
	    stringToIntCodePage.put("ibm862", new Integer(862));
	    stringToIntCodePage.put("862", new Integer(862));
	    stringToIntCodePage.put("ibm-862", new Integer(862));
	    stringToIntCodePage.put("csIBM862", new Integer(862));
	    stringToIntCodePage.put("Cp863", new Integer(863));
	    stringToIntCodePage.put("IBM863", new Integer(863));
	    stringToIntCodePage.put("csIBM863", new Integer(863));
	    stringToIntCodePage.put("ibm863", new Integer(863));
	    stringToIntCodePage.put("863", new Integer(863));
	    stringToIntCodePage.put("ibm-863", new Integer(863));
	    stringToIntCodePage.put("Cp864", new Integer(864));
	    stringToIntCodePage.put("IBM864", new Integer(864));
	    stringToIntCodePage.put("csIBM864", new Integer(864));
	    stringToIntCodePage.put("ibm-864", new Integer(864));
	    stringToIntCodePage.put("864", new Integer(864));
	    stringToIntCodePage.put("ibm864", new Integer(864));
	    stringToIntCodePage.put("Cp865", new Integer(865));
	    stringToIntCodePage.put("IBM865", new Integer(865));
	    stringToIntCodePage.put("ibm-865", new Integer(865));
	    stringToIntCodePage.put("csIBM865", new Integer(865));
	    stringToIntCodePage.put("865", new Integer(865));
	    stringToIntCodePage.put("ibm865", new Integer(865));
	    stringToIntCodePage.put("Cp866", new Integer(866));
	    stringToIntCodePage.put("IBM866", new Integer(866));
	    stringToIntCodePage.put("866", new Integer(866));
	    stringToIntCodePage.put("ibm-866", new Integer(866));
	    stringToIntCodePage.put("csIBM866", new Integer(866));
	    stringToIntCodePage.put("ibm866", new Integer(866));
	    stringToIntCodePage.put("Cp868", new Integer(868));
	    stringToIntCodePage.put("IBM868", new Integer(868));
	    // "cp-ar" maps to 868 and "cp-gr" to 869. Neither contains its number, so these two
	    // spellings exist only here and cannot be derived from the number.
	    stringToIntCodePage.put("cp-ar", new Integer(868));
	    stringToIntCodePage.put("868", new Integer(868));
	    stringToIntCodePage.put("ibm868", new Integer(868));
	    stringToIntCodePage.put("csIBM868", new Integer(868));
	    stringToIntCodePage.put("ibm-868", new Integer(868));
	    stringToIntCodePage.put("Cp869", new Integer(869));
	    stringToIntCodePage.put("IBM869", new Integer(869));
	    stringToIntCodePage.put("ibm869", new Integer(869));
	    stringToIntCodePage.put("ibm-869", new Integer(869));
	    stringToIntCodePage.put("869", new Integer(869));
	    stringToIntCodePage.put("csIBM869", new Integer(869));
	    stringToIntCodePage.put("cp-gr", new Integer(869));
	    stringToIntCodePage.put("Cp870", new Integer(870));
	    stringToIntCodePage.put("IBM870", new Integer(870));
	    stringToIntCodePage.put("ebcdic-cp-yu", new Integer(870));
	    stringToIntCodePage.put("ibm870", new Integer(870));
	    stringToIntCodePage.put("ibm-870", new Integer(870));
	    stringToIntCodePage.put("870", new Integer(870));
	    stringToIntCodePage.put("csIBM870", new Integer(870));
	    stringToIntCodePage.put("ebcdic-cp-roece", new Integer(870));
	    stringToIntCodePage.put("Cp871", new Integer(871));
	    stringToIntCodePage.put("IBM871", new Integer(871));
	    stringToIntCodePage.put("csIBM871", new Integer(871));
	    stringToIntCodePage.put("ibm-871", new Integer(871));
	    stringToIntCodePage.put("ebcdic-cp-is", new Integer(871));
	    stringToIntCodePage.put("871", new Integer(871));
	    stringToIntCodePage.put("ibm871", new Integer(871));
	    stringToIntCodePage.put("Cp874", new Integer(874));
	    stringToIntCodePage.put("x-IBM874", new Integer(874));
	    stringToIntCodePage.put("ibm874", new Integer(874));
	    stringToIntCodePage.put("ibm-874", new Integer(874));
	    stringToIntCodePage.put("874", new Integer(874));
	    stringToIntCodePage.put("Cp875", new Integer(875));
	    stringToIntCodePage.put("x-IBM875", new Integer(875));
	    stringToIntCodePage.put("ibm875", new Integer(875));
	    stringToIntCodePage.put("875", new Integer(875));
	    stringToIntCodePage.put("ibm-875", new Integer(875));
	    stringToIntCodePage.put("Cp918", new Integer(918));
	    stringToIntCodePage.put("IBM918", new Integer(918));
	    stringToIntCodePage.put("ibm-918", new Integer(918));
	    stringToIntCodePage.put("ebcdic-cp-ar2", new Integer(918));
	    stringToIntCodePage.put("918", new Integer(918));
	    stringToIntCodePage.put("Cp921", new Integer(921));
	    stringToIntCodePage.put("x-IBM921", new Integer(921));
	    stringToIntCodePage.put("ibm-921", new Integer(921));
	    stringToIntCodePage.put("ibm921", new Integer(921));
	    stringToIntCodePage.put("921", new Integer(921));
	    // "ISO-8859-13" maps to 921, so this ISO name leads to an IBM-style number. There is no
	    // reverse entry with that name, since the number table returns "Cp921" for 921.
	    stringToIntCodePage.put("ISO-8859-13", new Integer(921));
	    stringToIntCodePage.put("Cp922", new Integer(922));
	    stringToIntCodePage.put("x-IBM922", new Integer(922));
	    stringToIntCodePage.put("ibm922", new Integer(922));
	    stringToIntCodePage.put("ibm-922", new Integer(922));
	    stringToIntCodePage.put("922", new Integer(922));
	    // 923 has the most aliases of any number after 367. "ISO8859_15_FDIS", the name the number
	    // table finally stores for 923, is included here, so get(923) followed by a lookup of that
	    // name returns 923.
	    stringToIntCodePage.put("Cp923", new Integer(923));
	    stringToIntCodePage.put("ISO-8859-15", new Integer(923));
	    stringToIntCodePage.put("8859_15", new Integer(923));
	    stringToIntCodePage.put("csISOlatin9", new Integer(923));
	    stringToIntCodePage.put("IBM923", new Integer(923));
	    stringToIntCodePage.put("923", new Integer(923));
	    stringToIntCodePage.put("L9", new Integer(923));
	    stringToIntCodePage.put("IBM-923", new Integer(923));
	    stringToIntCodePage.put("ISO8859-15", new Integer(923));
	    stringToIntCodePage.put("LATIN9", new Integer(923));
	    stringToIntCodePage.put("ISO_8859-15", new Integer(923));
	    stringToIntCodePage.put("LATIN0", new Integer(923));
	    stringToIntCodePage.put("csISOlatin0", new Integer(923));
	    stringToIntCodePage.put("ISO8859_15_FDIS", new Integer(923));
	    stringToIntCodePage.put("ISO8859_15", new Integer(923));
	    // "Cp924" is the only key for 924; no alias spellings are put. The number table maps 924
	    // back to "Cp924".
	    stringToIntCodePage.put("Cp924", new Integer(924));
	    stringToIntCodePage.put("Cp930", new Integer(930));
	    stringToIntCodePage.put("x-IBM930", new Integer(930));
	    stringToIntCodePage.put("930", new Integer(930));
	    stringToIntCodePage.put("ibm930", new Integer(930));
	    stringToIntCodePage.put("ibm-930", new Integer(930));
	    stringToIntCodePage.put("Cp933", new Integer(933));
	    stringToIntCodePage.put("Cp935", new Integer(935));
	    stringToIntCodePage.put("x-IBM935", new Integer(935));
	    stringToIntCodePage.put("935", new Integer(935));
	    stringToIntCodePage.put("ibm935", new Integer(935));
	    stringToIntCodePage.put("ibm-935", new Integer(935));
	    // "GBK" maps to 937, while "MS936" maps to 936 and "Windows-936" maps to 1392. Each name
	    // has exactly one value, so a caller starting from one of these spellings gets the number
	    // shown on its own put line.
	    stringToIntCodePage.put("GBK", new Integer(937));
	    stringToIntCodePage.put("Cp937", new Integer(937));
	    stringToIntCodePage.put("x-IBM937", new Integer(937));
	    stringToIntCodePage.put("ibm-937", new Integer(937));
	    stringToIntCodePage.put("ibm937", new Integer(937));
	    stringToIntCodePage.put("937", new Integer(937));
	    stringToIntCodePage.put("Cp939", new Integer(939));
	    stringToIntCodePage.put("x-IBM939", new Integer(939));
	    stringToIntCodePage.put("ibm-939", new Integer(939));
	    stringToIntCodePage.put("ibm939", new Integer(939));
	    stringToIntCodePage.put("939", new Integer(939));
	    // Both "Cp942" and "Cp942C" resolve to 942, but only "Cp942C" comes back from the number
	    // table. The 943 group below follows the same rule with "Cp943C".
	    stringToIntCodePage.put("Cp942", new Integer(942));
	    stringToIntCodePage.put("Cp942C", new Integer(942));
	    stringToIntCodePage.put("x-IBM942C", new Integer(942));
	    stringToIntCodePage.put("ibm942C", new Integer(942));
	    stringToIntCodePage.put("ibm-942C", new Integer(942));
	    stringToIntCodePage.put("942C", new Integer(942));
	    stringToIntCodePage.put("Cp943", new Integer(943));
	    stringToIntCodePage.put("Cp943C", new Integer(943));
	    stringToIntCodePage.put("x-IBM943C", new Integer(943));
	    stringToIntCodePage.put("ibm-943C", new Integer(943));
	    stringToIntCodePage.put("ibm943C", new Integer(943));
	    stringToIntCodePage.put("943C", new Integer(943));
	    stringToIntCodePage.put("Cp948", new Integer(948));
	    stringToIntCodePage.put("x-IBM948", new Integer(948));
	    stringToIntCodePage.put("948", new Integer(948));
	    stringToIntCodePage.put("ibm-948", new Integer(948));
	    stringToIntCodePage.put("ibm948", new Integer(948));
	    // All six spellings, with or without the "C" suffix, map to 949. "MS949" and "EUC_KR", put
	    // further down, also map to 949, and "MS949" is the name the number table returns.
	    stringToIntCodePage.put("Cp949", new Integer(949));
	    stringToIntCodePage.put("Cp949C", new Integer(949));
	    stringToIntCodePage.put("x-IBM949C", new Integer(949));
	    stringToIntCodePage.put("949C", new Integer(949));
	    stringToIntCodePage.put("ibm949C", new Integer(949));
	    stringToIntCodePage.put("ibm-949C", new Integer(949));
	    stringToIntCodePage.put("Cp950", new Integer(950));
	    stringToIntCodePage.put("x-IBM950", new Integer(950));
	    stringToIntCodePage.put("950", new Integer(950));
	    stringToIntCodePage.put("ibm-950", new Integer(950));
	    stringToIntCodePage.put("ibm950", new Integer(950));
	    stringToIntCodePage.put("Cp964", new Integer(964));
	    stringToIntCodePage.put("x-IBM964", new Integer(964));
	    stringToIntCodePage.put("964", new Integer(964));
	    stringToIntCodePage.put("ibm-964", new Integer(964));
	    stringToIntCodePage.put("ibm964", new Integer(964));
	    stringToIntCodePage.put("Cp970", new Integer(970));
	    stringToIntCodePage.put("x-IBM970", new Integer(970));
	    stringToIntCodePage.put("ibm970", new Integer(970));
	    stringToIntCodePage.put("970", new Integer(970));
	    // "ibm-eucKR" maps to 970. It is the only alias in this group whose text does not contain
	    // the digits 970.
	    stringToIntCodePage.put("ibm-eucKR", new Integer(970));
	    stringToIntCodePage.put("ibm-970", new Integer(970));
	    stringToIntCodePage.put("Cp1006", new Integer(1006));
	    stringToIntCodePage.put("x-IBM1006", new Integer(1006));
	    stringToIntCodePage.put("ibm1006", new Integer(1006));
	    stringToIntCodePage.put("1006", new Integer(1006));
	    stringToIntCodePage.put("ibm-1006", new Integer(1006));
	    stringToIntCodePage.put("Cp1025", new Integer(1025));
	    stringToIntCodePage.put("x-IBM1025", new Integer(1025));
	    stringToIntCodePage.put("ibm1025", new Integer(1025));
	    stringToIntCodePage.put("1025", new Integer(1025));
	    stringToIntCodePage.put("ibm-1025", new Integer(1025));
	    stringToIntCodePage.put("Cp1026", new Integer(1026));
	    stringToIntCodePage.put("IBM1026", new Integer(1026));
	    stringToIntCodePage.put("cp1026", new Integer(1026));
	    stringToIntCodePage.put("1026", new Integer(1026));
	    stringToIntCodePage.put("ibm1026", new Integer(1026));
	    stringToIntCodePage.put("ibm-1026", new Integer(1026));
	    stringToIntCodePage.put("Cp1046", new Integer(1046));
	    stringToIntCodePage.put("x-IBM1046", new Integer(1046));
	    stringToIntCodePage.put("cp1046", new Integer(1046));
	    stringToIntCodePage.put("ibm1046", new Integer(1046));
	    stringToIntCodePage.put("1046", new Integer(1046));
	    stringToIntCodePage.put("ibm-1046", new Integer(1046));
	    stringToIntCodePage.put("Cp1047", new Integer(1047));
	    stringToIntCodePage.put("IBM1047", new Integer(1047));
	    stringToIntCodePage.put("cp1047", new Integer(1047));
	    stringToIntCodePage.put("1047", new Integer(1047));
	    stringToIntCodePage.put("ibm-1047", new Integer(1047));
	    stringToIntCodePage.put("Cp1097", new Integer(1097));
	    stringToIntCodePage.put("x-IBM1097", new Integer(1097));
	    stringToIntCodePage.put("cp1097", new Integer(1097));
	    stringToIntCodePage.put("ibm1097", new Integer(1097));
	    stringToIntCodePage.put("1097", new Integer(1097));
	    stringToIntCodePage.put("ibm-1097", new Integer(1097));
	    // "Cp1098" maps to 1098, but the number table has no 1098 key. A lookup in that direction
	    // returns null, so this code page can be resolved from its name only.
	    stringToIntCodePage.put("Cp1098", new Integer(1098));
	    stringToIntCodePage.put("Cp1112", new Integer(1112));
	    stringToIntCodePage.put("x-IBM1112", new Integer(1112));
	    stringToIntCodePage.put("cp1112", new Integer(1112));
	    stringToIntCodePage.put("1112", new Integer(1112));
	    stringToIntCodePage.put("ibm1112", new Integer(1112));
	    stringToIntCodePage.put("ibm-1112", new Integer(1112));
	    stringToIntCodePage.put("Cp1113", new Integer(1113));
	    stringToIntCodePage.put("Cp1122", new Integer(1122));
	    stringToIntCodePage.put("x-IBM1122", new Integer(1122));
	    stringToIntCodePage.put("cp1122", new Integer(1122));
	    stringToIntCodePage.put("ibm-1122", new Integer(1122));
	    stringToIntCodePage.put("1122", new Integer(1122));
	    stringToIntCodePage.put("ibm1122", new Integer(1122));
	    stringToIntCodePage.put("Cp1123", new Integer(1123));
	    stringToIntCodePage.put("x-IBM1123", new Integer(1123));
	    stringToIntCodePage.put("cp1123", new Integer(1123));
	    stringToIntCodePage.put("ibm1123", new Integer(1123));
	    stringToIntCodePage.put("1123", new Integer(1123));
	    stringToIntCodePage.put("ibm-1123", new Integer(1123));
	    stringToIntCodePage.put("Cp1124", new Integer(1124));
	    stringToIntCodePage.put("x-IBM1124", new Integer(1124));
	    stringToIntCodePage.put("cp1124", new Integer(1124));
	    stringToIntCodePage.put("ibm1124", new Integer(1124));
	    stringToIntCodePage.put("ibm-1124", new Integer(1124));
	    stringToIntCodePage.put("1124", new Integer(1124));
	    // The 1140 through 1149 groups accept zero-padded forms such as "IBM01140", "cp01140" and
	    // "ccsid01140", plus the unpadded "cp1140" and "1140". "IBM1140" without the zero is never
	    // put and returns null.
	    stringToIntCodePage.put("Cp1140", new Integer(1140));
	    stringToIntCodePage.put("IBM01140", new Integer(1140));
	    stringToIntCodePage.put("cp1140", new Integer(1140));
	    stringToIntCodePage.put("1140", new Integer(1140));
	    stringToIntCodePage.put("ccsid01140", new Integer(1140));
	    stringToIntCodePage.put("cp01140", new Integer(1140));
	    stringToIntCodePage.put("Cp1141", new Integer(1141));
	    stringToIntCodePage.put("IBM01141", new Integer(1141));
	    stringToIntCodePage.put("cp1141", new Integer(1141));
	    stringToIntCodePage.put("cp01141", new Integer(1141));
	    stringToIntCodePage.put("ccsid01141", new Integer(1141));
	    stringToIntCodePage.put("1141", new Integer(1141));
	    stringToIntCodePage.put("Cp1142", new Integer(1142));
	    stringToIntCodePage.put("IBM01142", new Integer(1142));
	    stringToIntCodePage.put("cp1142", new Integer(1142));
	    stringToIntCodePage.put("cp01142", new Integer(1142));
	    stringToIntCodePage.put("ccsid01142", new Integer(1142));
	    stringToIntCodePage.put("1142", new Integer(1142));
	    stringToIntCodePage.put("Cp1143", new Integer(1143));
	    stringToIntCodePage.put("IBM01143", new Integer(1143));
	    stringToIntCodePage.put("cp1143", new Integer(1143));
	    stringToIntCodePage.put("1143", new Integer(1143));
	    stringToIntCodePage.put("cp01143", new Integer(1143));
	    stringToIntCodePage.put("ccsid01143", new Integer(1143));
	    stringToIntCodePage.put("Cp1144", new Integer(1144));
	    stringToIntCodePage.put("IBM01144", new Integer(1144));
	    stringToIntCodePage.put("cp1144", new Integer(1144));
	    stringToIntCodePage.put("cp01144", new Integer(1144));
	    stringToIntCodePage.put("1144", new Integer(1144));
	    stringToIntCodePage.put("ccsid01144", new Integer(1144));
	    stringToIntCodePage.put("Cp1145", new Integer(1145));
	    stringToIntCodePage.put("IBM01145", new Integer(1145));
	    stringToIntCodePage.put("cp1145", new Integer(1145));
	    stringToIntCodePage.put("ccsid01145", new Integer(1145));
	    stringToIntCodePage.put("cp01145", new Integer(1145));
	    stringToIntCodePage.put("1145", new Integer(1145));
	    stringToIntCodePage.put("Cp1146", new Integer(1146));
	    stringToIntCodePage.put("IBM01146", new Integer(1146));
	    stringToIntCodePage.put("cp1146", new Integer(1146));
	    stringToIntCodePage.put("ccsid01146", new Integer(1146));
	    stringToIntCodePage.put("cp01146", new Integer(1146));
	    stringToIntCodePage.put("1146", new Integer(1146));
	    stringToIntCodePage.put("Cp1147", new Integer(1147));
	    stringToIntCodePage.put("IBM01147", new Integer(1147));
	    stringToIntCodePage.put("cp1147", new Integer(1147));
	    stringToIntCodePage.put("ccsid01147", new Integer(1147));
	    stringToIntCodePage.put("cp01147", new Integer(1147));
	    stringToIntCodePage.put("1147", new Integer(1147));
	    stringToIntCodePage.put("Cp1148", new Integer(1148));
	    stringToIntCodePage.put("IBM01148", new Integer(1148));
	    stringToIntCodePage.put("cp1148", new Integer(1148));
	    stringToIntCodePage.put("cp01148", new Integer(1148));
	    stringToIntCodePage.put("ccsid01148", new Integer(1148));
	    stringToIntCodePage.put("1148", new Integer(1148));
	    stringToIntCodePage.put("Cp1149", new Integer(1149));
	    stringToIntCodePage.put("IBM01149", new Integer(1149));
	    stringToIntCodePage.put("cp1149", new Integer(1149));
	    stringToIntCodePage.put("ccsid01149", new Integer(1149));
	    stringToIntCodePage.put("cp01149", new Integer(1149));
	    stringToIntCodePage.put("1149", new Integer(1149));
	    // Windows groups mix in names of other code pages. "IBM-852" maps to 1250 here, while
	    // "ibm-852" and "IBM852" map to 852. These are distinct keys because matching is
	    // case-sensitive, and so they lead to different numbers.
	    stringToIntCodePage.put("Cp1250", new Integer(1250));
	    stringToIntCodePage.put("windows-1250", new Integer(1250));
	    stringToIntCodePage.put("IBM-852", new Integer(1250));
	    // "ISO-8859-2" is put here with 1250 and put again further down with 912. The later put
	    // wins, so get("ISO-8859-2") returns 912. The ISO-8859 names for parts 4, 5, 6, 7, 8 and 9
	    // in these windows groups are also overwritten later by their ISO group values.
	    stringToIntCodePage.put("ISO-8859-2", new Integer(1250));
	    stringToIntCodePage.put("cp5346", new Integer(1250));
	    stringToIntCodePage.put("Cp1251", new Integer(1251));
	    stringToIntCodePage.put("windows-1251", new Integer(1251));
	    stringToIntCodePage.put("IBM-855", new Integer(1251));
	    stringToIntCodePage.put("ISO-8859-5", new Integer(1251));
	    // "KOI8-R" and "ansi-1251" map to 1251 alongside "windows-1251". Unlike the ISO-8859-5
	    // name in this group, they are not put again later, so they keep 1251.
	    stringToIntCodePage.put("KOI8-R", new Integer(1251));
	    stringToIntCodePage.put("ansi-1251", new Integer(1251));
	    stringToIntCodePage.put("cp5347", new Integer(1251));
	    stringToIntCodePage.put("Cp1252", new Integer(1252));
	    stringToIntCodePage.put("windows-1252", new Integer(1252));
	    stringToIntCodePage.put("cp5348", new Integer(1252));
	    stringToIntCodePage.put("Cp1253", new Integer(1253));
	    stringToIntCodePage.put("ISO-8859-7", new Integer(1253));
	    stringToIntCodePage.put("windows-1253", new Integer(1253));
	    stringToIntCodePage.put("cp5349", new Integer(1253));
	    stringToIntCodePage.put("Cp1254", new Integer(1254));
	    stringToIntCodePage.put("ISO-8859-9", new Integer(1254));
	    stringToIntCodePage.put("windows-1254", new Integer(1254));
	    stringToIntCodePage.put("cp5350", new Integer(1254));
	    stringToIntCodePage.put("Cp1255", new Integer(1255));
	    stringToIntCodePage.put("windows-1255", new Integer(1255));
	    stringToIntCodePage.put("IBM-862", new Integer(1255));
	    stringToIntCodePage.put("ISO-8859-8", new Integer(1255));
	    stringToIntCodePage.put("Cp1256", new Integer(1256));
	    stringToIntCodePage.put("IBM-864", new Integer(1256));
	    stringToIntCodePage.put("ISO-8859-6", new Integer(1256));
	    stringToIntCodePage.put("windows-1256", new Integer(1256));
	    stringToIntCodePage.put("Cp1257", new Integer(1257));
	    stringToIntCodePage.put("ISO-8859-4", new Integer(1257));
	    stringToIntCodePage.put("windows-1257", new Integer(1257));
	    stringToIntCodePage.put("cp5353", new Integer(1257));
	    // The 1258 group includes hyphen and underscore variants. "Cp-1258" is put twice with the
	    // same value, and the second put leaves the table unchanged.
	    stringToIntCodePage.put("Cp1258", new Integer(1258));
	    stringToIntCodePage.put("cp1258", new Integer(1258));
	    stringToIntCodePage.put("Cp-1258", new Integer(1258));
	    stringToIntCodePage.put("cp_1258", new Integer(1258));
	    stringToIntCodePage.put("Cp-1258", new Integer(1258));
	    stringToIntCodePage.put("Cp_1258", new Integer(1258));
	    stringToIntCodePage.put("windows-1258", new Integer(1258));
	    stringToIntCodePage.put("windows_1258", new Integer(1258));
	    // 1363, 1364, 1370, 1371, 1386, 1388, 1390 and 1399 each have only their "Cp" key. Each of
	    // them has a matching "Cp" value in the number table.
	    stringToIntCodePage.put("Cp1363", new Integer(1363));
	    stringToIntCodePage.put("Cp1364", new Integer(1364));
	    stringToIntCodePage.put("Cp1370", new Integer(1370));
	    stringToIntCodePage.put("Cp1371", new Integer(1371));
	    stringToIntCodePage.put("Cp1381", new Integer(1381));
	    stringToIntCodePage.put("x-IBM1381", new Integer(1381));
	    stringToIntCodePage.put("1381", new Integer(1381));
	    stringToIntCodePage.put("ibm1381", new Integer(1381));
	    stringToIntCodePage.put("ibm-1381", new Integer(1381));
	    stringToIntCodePage.put("Cp1383", new Integer(1383));
	    stringToIntCodePage.put("x-IBM1383", new Integer(1383));
	    stringToIntCodePage.put("ibm1383", new Integer(1383));
	    stringToIntCodePage.put("ibm-1383", new Integer(1383));
	    stringToIntCodePage.put("1383", new Integer(1383));
	    stringToIntCodePage.put("Cp1386", new Integer(1386));
	    stringToIntCodePage.put("Cp1388", new Integer(1388));
	    stringToIntCodePage.put("Cp1390", new Integer(1390));
	    stringToIntCodePage.put("Cp1399", new Integer(1399));
	    // "Cp33722C" maps to 954, which matches the number table's value for 954, so this pair
	    // round-trips even though the name and number digits differ.
	    stringToIntCodePage.put("Cp33722C", new Integer(954));
	    // "GB18030", "Windows-936", "gb18030-2000" and "EUC_CN" all map to 1392. From 1392 the
	    // number table returns only "GB18030".
	    stringToIntCodePage.put("GB18030", new Integer(1392));
	    stringToIntCodePage.put("Windows-936", new Integer(1392));
	    stringToIntCodePage.put("gb18030-2000", new Integer(1392));
	    stringToIntCodePage.put("EUC_CN", new Integer(1392));
	    // "ISO8859_1" and "ISO-8859-1" are each put twice with 819. Putting an equal value again
	    // has no effect, so the group still gives 819 for every spelling listed.
	    stringToIntCodePage.put("ISO8859_1", new Integer(819));
	    stringToIntCodePage.put("ISO-8859-1", new Integer(819));
	    stringToIntCodePage.put("ISO8859_1", new Integer(819));
	    stringToIntCodePage.put("ISO-8859-1", new Integer(819));
	    stringToIntCodePage.put("iso-ir-100", new Integer(819));
	    stringToIntCodePage.put("8859_1", new Integer(819));
	    stringToIntCodePage.put("ISO_8859-1", new Integer(819));
	    stringToIntCodePage.put("819", new Integer(819));
	    stringToIntCodePage.put("csISOLatin1", new Integer(819));
	    stringToIntCodePage.put("IBM-819", new Integer(819));
	    stringToIntCodePage.put("ISO_8859-1:1987", new Integer(819));
	    stringToIntCodePage.put("latin1", new Integer(819));
	    stringToIntCodePage.put("cp819", new Integer(819));
	    stringToIntCodePage.put("ISO8859-1", new Integer(819));
	    stringToIntCodePage.put("IBM819", new Integer(819));
	    stringToIntCodePage.put("ISO_8859_1", new Integer(819));
	    stringToIntCodePage.put("l1", new Integer(819));
	    stringToIntCodePage.put("ISO8859_2", new Integer(912));
	    // This put replaces the 1250 that "ISO-8859-2" received in the windows-1250 group, so from
	    // here on that name resolves to 912. The repeat on the next line stores the same 912
	    // again.
	    stringToIntCodePage.put("ISO-8859-2", new Integer(912));
	    stringToIntCodePage.put("ISO-8859-2", new Integer(912));
	    stringToIntCodePage.put("ibm912", new Integer(912));
	    stringToIntCodePage.put("l2", new Integer(912));
	    stringToIntCodePage.put("ibm-912", new Integer(912));
	    stringToIntCodePage.put("cp912", new Integer(912));
	    stringToIntCodePage.put("ISO_8859-2:1987", new Integer(912));
	    stringToIntCodePage.put("ISO_8859-2", new Integer(912));
	    stringToIntCodePage.put("latin2", new Integer(912));
	    stringToIntCodePage.put("csISOLatin2", new Integer(912));
	    stringToIntCodePage.put("912", new Integer(912));
	    stringToIntCodePage.put("8859_2", new Integer(912));
	    stringToIntCodePage.put("ISO8859-2", new Integer(912));
	    stringToIntCodePage.put("iso-ir-101", new Integer(912));
	    stringToIntCodePage.put("ISO8859_3", new Integer(913));
	    stringToIntCodePage.put("ISO-8859-3", new Integer(913));
	    stringToIntCodePage.put("ISO-8859-3", new Integer(913));
	    stringToIntCodePage.put("cp913", new Integer(913));
	    stringToIntCodePage.put("csISOLatin3", new Integer(913));
	    stringToIntCodePage.put("ibm-913", new Integer(913));
	    stringToIntCodePage.put("ISO_8859-3", new Integer(913));
	    stringToIntCodePage.put("913", new Integer(913));
	    stringToIntCodePage.put("ISO8859-3", new Integer(913));
	    stringToIntCodePage.put("8859_3", new Integer(913));
	    stringToIntCodePage.put("ibm913", new Integer(913));
	    stringToIntCodePage.put("iso-ir-109", new Integer(913));
	    stringToIntCodePage.put("ISO_8859-3:1988", new Integer(913));
	    stringToIntCodePage.put("latin3", new Integer(913));
	    stringToIntCodePage.put("l3", new Integer(913));
	    stringToIntCodePage.put("ISO8859_4", new Integer(914));
	    // Overwrites the 1257 stored earlier for "ISO-8859-4", leaving 914. The lowercase
	    // "iso8859-4" put below is a separate key because of case-sensitive matching.
	    stringToIntCodePage.put("ISO-8859-4", new Integer(914));
	    stringToIntCodePage.put("ISO-8859-4", new Integer(914));
	    stringToIntCodePage.put("iso-ir-110", new Integer(914));
	    stringToIntCodePage.put("l4", new Integer(914));
	    stringToIntCodePage.put("8859_4", new Integer(914));
	    stringToIntCodePage.put("ibm914", new Integer(914));
	    stringToIntCodePage.put("latin4", new Integer(914));
	    stringToIntCodePage.put("ibm-914", new Integer(914));
	    stringToIntCodePage.put("csISOLatin4", new Integer(914));
	    stringToIntCodePage.put("iso8859-4", new Integer(914));
	    stringToIntCodePage.put("cp914", new Integer(914));
	    stringToIntCodePage.put("914", new Integer(914));
	    stringToIntCodePage.put("ISO_8859-4:1988", new Integer(914));
	    stringToIntCodePage.put("ISO_8859-4", new Integer(914));
	    stringToIntCodePage.put("ISO8859_5", new Integer(915));
	    // Overwrites the 1251 stored earlier for "ISO-8859-5", so get("ISO-8859-5") returns 915.
	    // "KOI8-R" keeps 1251.
	    stringToIntCodePage.put("ISO-8859-5", new Integer(915));
	    stringToIntCodePage.put("ISO-8859-5", new Integer(915));
	    stringToIntCodePage.put("915", new Integer(915));
	    stringToIntCodePage.put("ISO_8859-5:1988", new Integer(915));
	    stringToIntCodePage.put("cp915", new Integer(915));
	    stringToIntCodePage.put("ibm915", new Integer(915));
	    stringToIntCodePage.put("ISO_8859-5", new Integer(915));
	    stringToIntCodePage.put("ISO8859-5", new Integer(915));
	    stringToIntCodePage.put("csISOLatinCyrillic", new Integer(915));
	    stringToIntCodePage.put("cyrillic", new Integer(915));
	    stringToIntCodePage.put("8859_5", new Integer(915));
	    stringToIntCodePage.put("iso-ir-144", new Integer(915));
	    stringToIntCodePage.put("ibm-915", new Integer(915));
	    stringToIntCodePage.put("ISO8859_6", new Integer(1089));
	    // Overwrites the 1256 stored earlier for "ISO-8859-6", so that name now gives 1089.
	    // "ISO-8859-6S" and "ASMO-708" in this group also map to 1089.
	    stringToIntCodePage.put("ISO-8859-6", new Integer(1089));
	    stringToIntCodePage.put("ISO-8859-6S", new Integer(1089));
	    stringToIntCodePage.put("8859_6", new Integer(1089));
	    stringToIntCodePage.put("arabic", new Integer(1089));
	    stringToIntCodePage.put("ibm-1089", new Integer(1089));
	    stringToIntCodePage.put("ISO_8859-6", new Integer(1089));
	    stringToIntCodePage.put("iso-ir-127", new Integer(1089));
	    stringToIntCodePage.put("ibm1089", new Integer(1089));
	    stringToIntCodePage.put("ISO_8859-6:1987", new Integer(1089));
	    stringToIntCodePage.put("ECMA-114", new Integer(1089));
	    stringToIntCodePage.put("1089", new Integer(1089));
	    stringToIntCodePage.put("csISOLatinArabic", new Integer(1089));
	    stringToIntCodePage.put("ISO8859-6", new Integer(1089));
	    stringToIntCodePage.put("ASMO-708", new Integer(1089));
	    stringToIntCodePage.put("cp1089", new Integer(1089));
	    stringToIntCodePage.put("ISO8859_7", new Integer(813));
	    // Replaces the 1253 stored earlier for "ISO-8859-7", so that name now maps to 813.
	    // "greek", "greek8" and "ELOT_928" in this group map to 813 as well.
	    stringToIntCodePage.put("ISO-8859-7", new Integer(813));
	    stringToIntCodePage.put("sun_eu_greek", new Integer(813));
	    stringToIntCodePage.put("8859_7", new Integer(813));
	    stringToIntCodePage.put("iso-ir-126", new Integer(813));
	    stringToIntCodePage.put("ISO_8859-7:1987", new Integer(813));
	    stringToIntCodePage.put("ibm-813", new Integer(813));
	    stringToIntCodePage.put("ISO_8859-7", new Integer(813));
	    stringToIntCodePage.put("csISOLatinGreek", new Integer(813));
	    stringToIntCodePage.put("greek8", new Integer(813));
	    stringToIntCodePage.put("ECMA-118", new Integer(813));
	    stringToIntCodePage.put("ibm813", new Integer(813));
	    stringToIntCodePage.put("ELOT_928", new Integer(813));
	    stringToIntCodePage.put("iso8859-7", new Integer(813));
	    stringToIntCodePage.put("cp813", new Integer(813));
	    stringToIntCodePage.put("greek", new Integer(813));
	    stringToIntCodePage.put("813", new Integer(813));
	    stringToIntCodePage.put("ISO8859_8", new Integer(916));
	    // Replaces the 1255 stored earlier for "ISO-8859-8", so get("ISO-8859-8") returns 916.
	    // "IBM-862" still maps to 1255.
	    stringToIntCodePage.put("ISO-8859-8", new Integer(916));
	    stringToIntCodePage.put("iso-ir-138", new Integer(916));
	    stringToIntCodePage.put("ibm-916", new Integer(916));
	    stringToIntCodePage.put("cp916", new Integer(916));
	    stringToIntCodePage.put("ISO8859-8", new Integer(916));
	    stringToIntCodePage.put("ISO_8859-8:1988", new Integer(916));
	    stringToIntCodePage.put("hebrew", new Integer(916));
	    stringToIntCodePage.put("8859_8", new Integer(916));
	    stringToIntCodePage.put("csISOLatinHebrew", new Integer(916));
	    stringToIntCodePage.put("ibm916", new Integer(916));
	    stringToIntCodePage.put("916", new Integer(916));
	    stringToIntCodePage.put("ISO_8859-8", new Integer(916));
	    stringToIntCodePage.put("ISO8859_9", new Integer(920));
	    // Replaces the 1254 stored earlier for "ISO-8859-9", so that name yields 920. Moving the
	    // windows-1254 group below this one would reverse the result.
	    stringToIntCodePage.put("ISO-8859-9", new Integer(920));
	    stringToIntCodePage.put("cp920", new Integer(920));
	    stringToIntCodePage.put("l5", new Integer(920));
	    stringToIntCodePage.put("ISO_8859-9", new Integer(920));
	    stringToIntCodePage.put("ibm-920", new Integer(920));
	    stringToIntCodePage.put("csISOLatin5", new Integer(920));
	    stringToIntCodePage.put("8859_9", new Integer(920));
	    stringToIntCodePage.put("iso-ir-148", new Integer(920));
	    stringToIntCodePage.put("latin5", new Integer(920));
	    stringToIntCodePage.put("920", new Integer(920));
	    stringToIntCodePage.put("ISO8859-9", new Integer(920));
	    stringToIntCodePage.put("ibm920", new Integer(920));
	    stringToIntCodePage.put("ISO_8859-9:1989", new Integer(920));
	    // Each Mac name is put twice: first with a five-digit number, then with a four-digit one.
	    // The second put wins, so "MacCentralEurope" and "x-MacCentralEurope" both end at 1282.
	    // The number table maps 1282 back to "MacCentralEurope", so the final pair is consistent.
	    stringToIntCodePage.put("MacCentralEurope", new Integer(10029));
	    stringToIntCodePage.put("x-MacCentralEurope", new Integer(10029));
	    stringToIntCodePage.put("MacCentralEurope", new Integer(1282));
	    stringToIntCodePage.put("x-MacCentralEurope", new Integer(1282));
	    // The same overwrite applies here: "MacCyrillic" finally maps to 1283, not 10007, and
	    // "MacGreek" below finally maps to 1280. The number table still maps 10007 and 10006 to
	    // these names, but those numbers are not reachable from the names.
	    stringToIntCodePage.put("MacCyrillic", new Integer(10007));
	    stringToIntCodePage.put("x-MacCyrillic", new Integer(10007));
	    stringToIntCodePage.put("MacCyrillic", new Integer(1283));
	    stringToIntCodePage.put("x-MacCyrillic", new Integer(1283));
	    stringToIntCodePage.put("MacGreek", new Integer(10006));
	    stringToIntCodePage.put("x-MacGreek", new Integer(10006));
	    stringToIntCodePage.put("MacGreek", new Integer(1280));
	    stringToIntCodePage.put("x-MacGreek", new Integer(1280));
	    // "MacIceland" and "x-MacIceland" are put only once, so they keep 10079. This matches the
	    // number table's single entry for that name.
	    stringToIntCodePage.put("MacIceland", new Integer(10079));
	    stringToIntCodePage.put("x-MacIceland", new Integer(10079));
	    // "MacRoman" ends at 1275 after the second put below replaces 10000. Both 1275 and 10000
	    // return "MacRoman" from the number table.
	    stringToIntCodePage.put("MacRoman", new Integer(10000));
	    stringToIntCodePage.put("x-MacRoman", new Integer(10000));
	    stringToIntCodePage.put("MacRoman", new Integer(1275));
	    stringToIntCodePage.put("x-MacRoman", new Integer(1275));
	    // "MacRomania" maps to 10029. It is the name the number table finally stores under 10029,
	    // so this pair round-trips.
	    stringToIntCodePage.put("MacRomania", new Integer(10029));
	    stringToIntCodePage.put("x-MacRomania", new Integer(10029));
	    stringToIntCodePage.put("MacSymbol", new Integer(1038));
	    stringToIntCodePage.put("x-MacSymbol", new Integer(1038));
	    // "MacTurkish" is first given 10081 and then 1281, so lookups return 1281. The number
	    // table maps both 10081 and 1281 to "MacTurkish".
	    stringToIntCodePage.put("MacTurkish", new Integer(10081));
	    stringToIntCodePage.put("x-MacTurkish", new Integer(10081));
	    stringToIntCodePage.put("MacTurkish", new Integer(1281));
	    stringToIntCodePage.put("x-MacTurkish", new Integer(1281));
	    // "MS874", "windows-874", "x-windows-874" and "ms-874" join the earlier "Cp874" group at
	    // 874. The number table returns "MS874" for 874.
	    stringToIntCodePage.put("MS874", new Integer(874));
	    stringToIntCodePage.put("x-windows-874", new Integer(874));
	    stringToIntCodePage.put("windows-874", new Integer(874));
	    stringToIntCodePage.put("ms-874", new Integer(874));
	    // "Shift_JIS", "EUC_JP", "EUC-JP" and the windows spellings all map to 932. Going back
	    // from 932 gives only "MS932".
	    stringToIntCodePage.put("MS932", new Integer(932));
	    stringToIntCodePage.put("Shift_JIS", new Integer(932));
	    stringToIntCodePage.put("EUC_JP", new Integer(932));
	    stringToIntCodePage.put("EUC-JP", new Integer(932));
	    stringToIntCodePage.put("windows-31j", new Integer(932));
	    stringToIntCodePage.put("csWindows31J", new Integer(932));
	    stringToIntCodePage.put("windows-932", new Integer(932));
	    stringToIntCodePage.put("MS936", new Integer(936));
	    stringToIntCodePage.put("x-mswin-936", new Integer(936));
	    stringToIntCodePage.put("ms_936", new Integer(936));
	    // "EUC_KR", "windows949" and "ms_949" map to 949, the same number as the "Cp949C" group
	    // above. Any of them returns "MS949" when passed through the number table.
	    stringToIntCodePage.put("MS949", new Integer(949));
	    stringToIntCodePage.put("EUC_KR", new Integer(949));
	    stringToIntCodePage.put("x-windows-949", new Integer(949));
	    stringToIntCodePage.put("windows949", new Integer(949));
	    stringToIntCodePage.put("ms_949", new Integer(949));
	    stringToIntCodePage.put("MS950", new Integer(950));
	    // "Big5" and "EUC_TW" map to 950 together with the windows spellings. The number table
	    // returns "MS950" for 950.
	    stringToIntCodePage.put("Big5", new Integer(950));
	    stringToIntCodePage.put("EUC_TW", new Integer(950));
	    stringToIntCodePage.put("x-windows-950", new Integer(950));
	    stringToIntCodePage.put("windows-950", new Integer(950));
	    // "Unicode" maps to 1200, the only number in this group that the number table can turn
	    // back into a name.
	    stringToIntCodePage.put("Unicode", new Integer(1200));
	    // "UTF16", "UTF-16" and "UTF-16LE" map to 1202, while "UTF-16BE" maps to 1201. Neither
	    // 1201 nor 1202 is a key in the number table, so starting from either number returns null.
	    stringToIntCodePage.put("UTF16", new Integer(1202));
	    stringToIntCodePage.put("UTF-16", new Integer(1202));
	    stringToIntCodePage.put("UTF-16LE", new Integer(1202));
	    stringToIntCodePage.put("UTF-16BE", new Integer(1201));
	    // "UTF8", "UTF-8" and "unicode-1-1-utf-8" all give 1208. The number table maps 1208 to
	    // "UTF8", so every spelling here leads to that name on a round trip.
	    stringToIntCodePage.put("UTF8", new Integer(1208));
	    stringToIntCodePage.put("UTF-8", new Integer(1208));
	    stringToIntCodePage.put("unicode-1-1-utf-8", new Integer(1208));
	  }
}
