package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.MyStringBuffer;

import java.util.Hashtable;

/**
 * Holds a token's text, first as the buffer given at construction and, after the first toString or
 * toStringBuf, as a String. Being abstract, it is only created through subclasses.
 */
public abstract class HtmlToken {
    
    /**
     * Package-private, so tokens are built only from inside this package. The field initializer
     * "sb = null" runs before this body and does not wipe the buffer stored here.
     */
    HtmlToken(MyStringBuffer sb) {
        this.sb = sb;
    }

    private MyStringBuffer sb = null;
    private String str = null;	
  
    /**
     * Starts false. Subclasses may set it directly as well as through setErrorState. Within this
     * class it is read only by inError.
     */
    protected boolean error = false;
//sets whether this token is in error
    public void setErrorState(boolean x){
    	error = x;
    }

//returns whether this token is in error
    public boolean inError(){
        return this.error;
    }

//if it has not been converted to a string yet, do so
    public String toString() {
        
        // The first call snapshots the buffer into str and drops the reference. Later appends by
        // whoever still holds that buffer are not seen by this token, and repeated calls return
        // the same String.
        if(sb != null) {
            str = sb.toString();
            sb = null;
        }
    
        // str stays null only when the constructor was given a null buffer. In that case "" is
        // returned instead of null.
        if(str != null) {        
            
            return str;
            
        }
                
        return "";
        
    }

//like toString, but appends the text to the given buffer with the HTML
//escape sequences converted to numeric character references
    public MyStringBuffer toStringBuf(MyStringBuffer buf) {
        
        // Same one-time conversion as toString. Either method may run first, and the other then
        // reuses the cached str.
        if(sb != null) {
            str = sb.toString();
            sb = null;
             
        }
    
        // Unlike toString, the text is escaped before it is appended. With no text, buf is
        // returned with nothing added.
        if(str != null) {        
            
            return replaceESCChars(buf, str);
            
        }
        
        return buf;

    }
//appends text to toBeModified, turning named entities into numeric
//character references and any other & into &amp;
    public static MyStringBuffer replaceESCChars(MyStringBuffer toBeModified, String text) {
        // Walks the text one char at a time. Only '&' is special; every other char is copied as
        // is.
        char c;
        int length;
        MyStringBuffer holding = null;
            
        // Appends into the caller's buffer and returns that same object. Whatever the buffer held
        // before stays in front of the new text, and the result can be chained. text must not be
        // null. An empty text returns the buffer untouched.
        holding = toBeModified;
        length = text.length();
            
        for(int i=0; i<length; i++) {
            
            c = text.charAt(i);
            if(c == '&') {
                // This is the text after the '&'. When the '&' is the last char, it is empty,
                // indexOf returns -1, and the '&' becomes "&amp;".
                String token = text.substring(i+1);
                    
                // The ';' is searched for anywhere in the rest of the text, not just right after
                // the name. The candidate name therefore runs up to the first ';' however far off
                // it is, and may hold spaces or other '&'s. Such a name simply fails the lookup
                // below. When no ';' follows at all, this '&' and every later one take the else
                // branch.
                int myint = token.indexOf(";");
                if(myint != -1) {
                    if(token.startsWith("#")) {
                        //snag the whole thing					
                        holding.append('&');						
                        holding.append('#');
                        // Only "&#" is written here. Skipping the '#' lets the later passes copy
                        // the digits and the ';' one char at a time through the plain branch, so
                        // "&#169;" comes out unchanged. The characters after '#' are not checked.
                        // The reference is kept only when some ';' follows later in the text.
                        i++;
                    } else {
                        String str = token.substring(0,myint);
                        // The lookup is exact first and lower-cased only on a miss, so names that
                        // differ only in case keep their own entries. "&Alpha;" gives "&#913;",
                        // while "&ALPHA;" misses, falls back to "alpha" and gives "&#945;".
                        // "&AMP;" becomes "&#38;".
                        String res = (String)characterEntities.get(str);
                        
                        if(res == null) {
                                
                            res = (String)characterEntities.get(str.toLowerCase());
                        }
                        if(res != null) {
                            holding.append('&');
                            holding.append('#');
                            holding.append(res);
                            holding.append(';');
                            // This moves i onto the ';' so that the loop's own increment steps
                            // past it. For "&lt;" at i = 0, str is "lt", i becomes 3, and the next
                            // pass starts at 4. Without the +1 the ';' would be copied a second
                            // time.
                            i+=(str.length()+1);
                        }
                        else {
                                
                            // For an unknown name only the '&' is escaped, and the later passes
                            // copy the name and its ';' as plain text, so "&foo;" becomes
                            // "&amp;foo;".
                            holding.append("&amp;"); //convert the & to XML, but leave the rest alone
                            
                        }
                    }
                        
                }
                else {
                    // With no ';' anywhere after it, the '&' is escaped on its own, so "AT&T"
                    // becomes "AT&amp;T".
                    holding.append("&amp;"); //convert the & to XML, but leave the rest alone
                }
            }
            else { 
                holding.append(c);
            }
        }
        return holding;
    }
    
    //this flavor creates its own buffer for each call


   public static String replaceESCChars(String text) {
        // Same walk as the buffer overload: only '&' is rewritten, and all other chars are copied
        // unchanged.
        char c;
        int length;
       // Each call works on a fresh buffer, so the result shares nothing with any caller's buffer.
       // The rules match the buffer overload step for step, and a change to one must be made to
       // the other to keep both outputs identical. text must not be null.
       MyStringBuffer holding = new MyStringBuffer(text.length());
        
       length = text.length();
        
       for(int i=0; i<length; i++) {
            
           c = text.charAt(i);
           if(c == '&') {
                String token = text.substring(i+1);
    
                int myint = token.indexOf(";");
                if(myint != -1) {
                    if(token.startsWith("#")) {
                        //snag the whole thing					
                        holding.append('&');						
                        holding.append('#');
                        // Same skip as in the buffer overload: "&#" is written and the digits
                        // follow through the plain branch.
                        i++;
                    } else {
                        String str = token.substring(0,myint);
                        // Exact match first, lower-case only on a miss, as in the buffer overload.
                        String res = (String)characterEntities.get(str);
                        
                        if(res == null) {
                            
                            res = (String)characterEntities.get(str.toLowerCase());
                        }
                        if(res != null) {
                            holding.append('&');
                            holding.append('#');
                            holding.append(res);
                            holding.append(';');
                            // Lands on the ';' so that the loop increment passes it; "&copy;" at i
                            // = 0 gives "&#169;" and resumes at i = 6.
                            i+=(str.length()+1);
                        }
                        else {
    
                            holding.append("&amp;"); //convert the & to XML, but leave the rest alone
                            
                        }
                    }
    
                }
                else {
                    holding.append("&amp;"); //convert the & to XML, but leave the rest alone
                }
            }
            else { 
                holding.append(c);
            }
        }
        return holding.toString();
    }
    
   /**
    * Filled once by the static initializer below, which runs when the class loads, before any
    * static call can read it. Keys are entity names matched case-sensitively. Values are decimal
    * code points kept as strings and written verbatim between "&#" and ";".
    */
   private static Hashtable characterEntities = new java.util.Hashtable();
   static {
        characterEntities.put("AElig", "198");           //      capital AE diphthong (ligature)                U+00C6
       characterEntities.put("Aacute", "193");           //      capital A, acute accent                        U+00C1
       characterEntities.put("Acirc", "194");           //      capital A, circumflex accent                   U+00C2
        characterEntities.put("Agrave", "192");          //      capital A, grave accent                        U+00C0
        // Upper- and lower-case Greek names are separate keys with different values. "Alpha" gives
        // 913 and "alpha" gives 945, and the lower-case fallback above relies on this split.
        characterEntities.put("Alpha", "913");           //      capital Alpha                                  U+0391
        characterEntities.put("Aring", "197");           //      capital A, ring                                U+00C5
        characterEntities.put("Atilde", "195");          //      capital A, tilde                               U+00C3
        characterEntities.put("Auml", "196");            //      capital A, dieresis or umlaut mark             U+00C4
        characterEntities.put("Beta", "914");            //      capital Beta                                   U+0392
        characterEntities.put("Ccedil", "199");          //      capital C, cedilla                             U+00C7
        characterEntities.put("Chi", "935");             //      capital Chi                                    U+03A7
        characterEntities.put("Dagger", "8225");         //      double dagger, U+2021 ISOpub
        characterEntities.put("Delta", "916");           //      capital Delta                                  U+0394
        characterEntities.put("ETH", "208");             //      capital Eth, Icelandic                         U+00D0
        characterEntities.put("Eacute", "201");          //      capital E, acute accent                        U+00C9
        characterEntities.put("Ecirc", "202");           //      capital E, circumflex accent                   U+00CA
        characterEntities.put("Egrave", "200");          //      capital E, grave accent                        U+00C8
        characterEntities.put("Epsilon", "917");         //      capital Epsilon                                U+0395
        characterEntities.put("Eta", "919");             //      capital Eta                                    U+0397
        characterEntities.put("Euml", "203");            //      capital E, dieresis or umlaut mark             U+00CB
        characterEntities.put("Gamma", "915");           //      capital Gamma                                  U+0393
        characterEntities.put("Iacute", "205");          //      capital I, acute accent                        U+00CD
        characterEntities.put("Icirc", "206");           //      capital I, circumflex accent                   U+00CE
        characterEntities.put("Igrave", "204");          //      capital I, grave accent                        U+00CC
        characterEntities.put("Iota", "921");            //      capital Iota                                   U+0399
        characterEntities.put("Iuml", "207");            //      capital I, dieresis or umlaut mark             U+00CF
        characterEntities.put("Kappa", "922");           //      capital Kappa                                  U+039A
        characterEntities.put("Lambda", "923");          //      capital Lambda                                 U+039B
        characterEntities.put("Mu", "924");              //      capital Mu                                     U+039C
        characterEntities.put("Ntilde", "209");          //      capital N, tilde                               U+00D1
        characterEntities.put("Nu", "925");              //      capital Nu                                     U+039D
        characterEntities.put("OElig", "338");           //      capital ligature OE                            U+0152
        characterEntities.put("Oacute", "211");          //      capital O, acute accent                        U+00D3
        characterEntities.put("Ocirc", "212");           //      capital O, circumflex accent                   U+00D4
        characterEntities.put("Ograve", "210");          //      capital O, grave accent                        U+00D2
        characterEntities.put("Omega", "937");           //      capital Omega                                  U+03A9
        characterEntities.put("Omicron", "927");         //      capital Omicron                                U+039F
        characterEntities.put("Oslash", "216");          //      capital O, slash                               U+00D8
        characterEntities.put("Otilde", "213");          //      capital O, tilde                               U+00D5
        characterEntities.put("Ouml", "214");            //      capital O, dieresis or umlaut mark             U+00D6
        characterEntities.put("Phi", "934");             //      capital Phi                                    U+03A6
        characterEntities.put("Pi", "928");              //      capital Pi                                     U+03A0
        characterEntities.put("Prime", "8243");          //      double prime = seconds = inches, U+2033 ISOtech
        characterEntities.put("Psi", "936");             //      capital Psi                                    U+03A8
        characterEntities.put("Rho", "929");             //      capital Rho                                    U+03A1
        characterEntities.put("Scaron", "352");          //      capital S, caron                               U+0160
        characterEntities.put("Sigma", "931");           //      capital Sigma                                  U+03A3
        characterEntities.put("THORN", "222");           //      capital THORN, Icelandic                       U+00DE
        characterEntities.put("Tau", "932");             //      capital Tau                                    U+03A4
        characterEntities.put("Theta", "920");           //      capital Theta                                  U+0398
        characterEntities.put("Uacute", "218");          //      capital U, acute accent                        U+00DA
        characterEntities.put("Ucirc", "219");           //      capital U, circumflex accent                   U+00DB
        characterEntities.put("Ugrave", "217");          //      capital U, grave accent                        U+00D9
        characterEntities.put("Upsilon", "933");         //      capital Upsilon                                U+03A5
        characterEntities.put("Uuml", "220");            //      capital U, dieresis or umlaut mark             U+00DC
        characterEntities.put("Xi", "926");              //      capital Xi                                     U+039E
        characterEntities.put("Yacute", "221");          //      capital Y, acute accent                        U+00DD
        characterEntities.put("Yuml", "376");            //      capital Y, dieresis or umlaut mark             U+0178
        characterEntities.put("Zeta", "918");            //      capital Zeta                                   U+0396
        characterEntities.put("aacute", "225");          //      small a, acute accent                          U+00E1
        characterEntities.put("acirc", "226");           //      small a, circumflex accent                     U+00E2
        characterEntities.put("acute", "180");           //      acute accent = spacing acute                   U+00B4
        characterEntities.put("aelig", "230");           //      small ae diphthong (ligature)                  U+00E6
        characterEntities.put("agrave", "224");          //      small a, grave accent                          U+00E0
        characterEntities.put("alefsym", "8501");        //      alef symbol = first transfinite cardinal, U+2135 NEW
        characterEntities.put("alpha", "945");           //      small alpha                                    U+03B1
        // Because "amp" is listed, an input "&amp;" is rewritten to "&#38;" instead of being kept.
        // Text that is already escaped is therefore not turned into "&amp;amp;".
        characterEntities.put("amp", "38");              //      ampersand, U+0026 ISOnum
        characterEntities.put("and", "8743");            //      logical and = wedge, U+2227 ISOtech
        characterEntities.put("ang", "8736");            //      angle, U+2220 ISOamso
        characterEntities.put("aring", "229");           //      small a, ring                                  U+00E5
        characterEntities.put("asymp", "8776");          //      almost equal to = asymptotic to, U+2248 ISOamsr
        characterEntities.put("atilde", "227");          //      small a, tilde                                 U+00E3
        characterEntities.put("auml", "228");            //      small a, dieresis or umlaut mark               U+00E4
        characterEntities.put("bdquo", "8222");          //      double low-9 quotation mark, U+201E NEW
        characterEntities.put("beta", "946");            //      small beta                                     U+03B2
        characterEntities.put("brvbar", "166");          //      broken bar = broken vertical bar               U+00A6
        characterEntities.put("bull", "8226");           //      bullet = black small circle, U+2022 ISOpub
        characterEntities.put("cap", "8745");            //      intersection = cap, U+2229 ISOtech
        characterEntities.put("ccedil", "231");          //      small c, cedilla                               U+00E7
        characterEntities.put("cedil", "184");           //      cedilla = spacing cedilla                      U+00B8
        characterEntities.put("cent", "162");            //      cent sign                                      U+00A2
        characterEntities.put("chi", "967");             //      small chi                                      U+03C7
        characterEntities.put("circ", "710");            //      modifier letter circumflex accent              U+02C6
                                 //      ISOpub
        characterEntities.put("clubs", "9827");          //      black club suit = shamrock, U+2663 ISOpub
        characterEntities.put("cong", "8773");           //      approximately equal to, U+2245 ISOtech
        characterEntities.put("copy", "169");            //      copyright sign, U+00A9 ISOnum
        characterEntities.put("crarr", "8629");          //      downwards arrow with corner leftwards = carriage return, U+21B5 NEW
        characterEntities.put("cup", "8746");            //      union = cup, U+222A ISOtech
        characterEntities.put("curren", "164");          //      currency sign, U+00A4 ISOnum
        characterEntities.put("dArr", "8659");           //      downwards double arrow, U+21D3 ISOamsa
        characterEntities.put("dagger", "8224");         //      dagger, U+2020 ISOpub
        characterEntities.put("darr", "8595");           //      downwards arrow, U+2193 ISOnum
        characterEntities.put("deg", "176");             //      degree sign, U+00B0 ISOnum
        characterEntities.put("delta", "948");           //      small delta, U+03B4 ISOgrk3
        characterEntities.put("diams", "9830");          //      black diamond suit, U+2666 ISOpub
        characterEntities.put("divide", "247");          //      division sign, U+00F7 ISOnum
        characterEntities.put("eacute", "233");          //      small e, acute accent, U+00E9 ISOlat1
        characterEntities.put("ecirc", "234");           //      small e, circumflex accent, U+00EA ISOlat1
        characterEntities.put("egrave", "232");          //      small e, grave accent, U+00E8 ISOlat1
        characterEntities.put("empty", "8709");          //      empty set = null set, U+2205 ISOamso
        characterEntities.put("emsp", "8195");           //      em space, U+2003 ISOpub
        characterEntities.put("ensp", "8194");           //      en space, U+2002 ISOpub
        characterEntities.put("epsilon", "949");         //      small epsilon, U+03B5 ISOgrk3
        characterEntities.put("equiv", "8801");          //      identical to, U+2261 ISOtech
        characterEntities.put("eta", "951");             //      small eta, U+03B7 ISOgrk3
        characterEntities.put("eth", "240");             //      small eth, Icelandic, U+00F0 ISOlat1
        characterEntities.put("euml", "235");            //      small e, dieresis or umlaut mark, U+00EB ISOlat1
        characterEntities.put("euro", "8364");           //      euro sign, U+20AC NEW
        characterEntities.put("exist", "8707");          //      there exists, U+2203 ISOtech
        characterEntities.put("fnof", "402");            //      latin small f with hook = function = florin, U+0192 ISOtech
        characterEntities.put("forall", "8704");         //      for all, U+2200 ISOtech
        characterEntities.put("frac12", "189");          //      vulgar fraction one half = fraction one half, U+00BD ISOnum
        characterEntities.put("frac14", "188");          //      vulgar fraction one quarter = fraction one quarter, U+00BC ISOnum
        characterEntities.put("frac34", "190");          //      vulgar fraction three quarters = fraction three quarters, U+00BE ISOnum
        characterEntities.put("frasl", "8260");          //      fraction slash, U+2044 NEW
        characterEntities.put("gamma", "947");           //      small gamma, U+03B3 ISOgrk3
        characterEntities.put("ge", "8805");             //      greater-than or equal to, U+2265 ISOtech
        characterEntities.put("gt", "62");               //      greater-than sign, U+003E ISOnum
        characterEntities.put("hArr", "8660");           //      left right double arrow, U+21D4 ISOamsa
        characterEntities.put("harr", "8596");           //      left right arrow, U+2194 ISOamsa
        characterEntities.put("hearts", "9829");         //      black heart suit = valentine, U+2665 ISOpub
        characterEntities.put("hellip", "8230");         //      horizontal ellipsis = three dot leader, U+2026 ISOpub
        characterEntities.put("iacute", "237");          //      small i, acute accent, U+00ED ISOlat1
        characterEntities.put("icirc", "238");           //      small i, circumflex accent, U+00EE ISOlat1
        characterEntities.put("iexcl", "161");           //      inverted exclamation mark, U+00A1 ISOnum
        characterEntities.put("igrave", "236");          //      small i, grave accent, U+00EC ISOlat1
        characterEntities.put("image", "8465");          //      blackletter capital I = imaginary part, U+2111 ISOamso
        characterEntities.put("infin", "8734");          //      infinity, U+221E ISOtech
        characterEntities.put("int", "8747");            //      integral, U+222B ISOtech
        characterEntities.put("iota", "953");            //      small iota, U+03B9 ISOgrk3
        characterEntities.put("iquest", "191");          //      inverted question mark = turned question mark, U+00BF ISOnum
        characterEntities.put("isin", "8712");           //      element of, U+2208 ISOtech
        characterEntities.put("iuml", "239");            //      small i, dieresis or umlaut mark, U+00EF ISOlat1
        characterEntities.put("kappa", "954");           //      small kappa, U+03BA ISOgrk3
        characterEntities.put("lArr", "8656");           //      leftwards double arrow, U+21D0 ISOtech
                 //      ISOamsa
        characterEntities.put("lambda", "955");          //      small lambda, U+03BB ISOgrk3
        characterEntities.put("lang", "9001");           //      left-pointing angle bracket = bra, U+2329 ISOtech
                 //      lang is NOT the same character as U+003C 'less than'
                 //      or U+2039 'single left-pointing angle quotation mark'
        characterEntities.put("laquo", "171");           //      left-pointing double angle quotation mark = left pointing guillemet, U+00AB ISOnum
        characterEntities.put("larr", "8592");           //      leftwards arrow, U+2190 ISOnum
        characterEntities.put("lceil", "8968");          //      left ceiling = apl upstile, U+2308 ISOamsc
        characterEntities.put("ldquo", "8220");          //      left double quotation mark, U+201C ISOnum
        characterEntities.put("le", "8804");             //      less-than or equal to, U+2264 ISOtech
        characterEntities.put("lfloor", "8970");         //      left floor = apl downstile, U+230A ISOamsc
        characterEntities.put("lowast", "8727");         //      asterisk operator, U+2217 ISOtech
        characterEntities.put("loz", "9674");            //      lozenge, U+25CA ISOpub
        characterEntities.put("lrm", "8206");            //      left-to-right mark, U+200E NEW RFC 2070
        characterEntities.put("lsaquo", "8249");         //      single left-pointing angle quotation mark, U+2039 ISO proposed
                 //      lsaquo is proposed but not yet ISO standardized
        characterEntities.put("lsquo", "8216");          //      left single quotation mark, U+2018 ISOnum
        // "&lt;", "&gt;" and "&quot;" likewise become "&#60;", "&#62;" and "&#34;", so escaped
        // markup stays escaped in the output.
        characterEntities.put("lt", "60");               //      less-than sign, U+003C ISOnum
        characterEntities.put("macr", "175");            //      macron = spacing macron = overline = APL overbar, U+00AF ISOdia
        characterEntities.put("mdash", "8212");          //      em dash, U+2014 ISOpub
        characterEntities.put("micro", "181");           //      micro sign, U+00B5 ISOnum
        characterEntities.put("middot", "183");          //      middle dot = Georgian comma = Greek middle dot, U+00B7 ISOnum
        characterEntities.put("minus", "8722");          //      minus sign, U+2212 ISOtech
        characterEntities.put("mu", "956");              //      small mu, U+03BC ISOgrk3
        characterEntities.put("nabla", "8711");          //      nabla = backward difference, U+2207 ISOtech
        characterEntities.put("nbsp", "160");            //      no-break space = non-breaking space, U+00A0 ISOnum
        characterEntities.put("ndash", "8211");          //      en dash, U+2013 ISOpub
        characterEntities.put("ne", "8800");             //      not equal to, U+2260 ISOtech
        characterEntities.put("ni", "8715");             //      contains as member, U+220B ISOtech
        characterEntities.put("not", "172");             //      not sign, U+00AC ISOnum
        characterEntities.put("notin", "8713");          //      not an element of, U+2209 ISOtech
        characterEntities.put("nsub", "8836");           //      not a subset of, U+2284 ISOamsn
        characterEntities.put("ntilde", "241");          //      small n, tilde, U+00F1 ISOlat1
        characterEntities.put("nu", "957");              //      small nu, U+03BD ISOgrk3
        characterEntities.put("oacute", "243");          //      small o, acute accent, U+00F3 ISOlat1
        characterEntities.put("ocirc", "244");           //      small o, circumflex accent, U+00F4 ISOlat1
        characterEntities.put("oelig", "339");           //      small ligature oe, U+0153 ISOlat2
        characterEntities.put("ograve", "242");          //      small o, grave accent, U+00F2 ISOlat1
        characterEntities.put("oline", "8254");          //      overline = spacing overscore, U+203E NEW
        characterEntities.put("omega", "969");           //      small omega, U+03C9 ISOgrk3
        characterEntities.put("omicron", "959");         //      small omicron, U+03BF NEW
        characterEntities.put("oplus", "8853");          //      circled plus = direct sum, U+2295 ISOamsb
        characterEntities.put("or", "8744");             //      logical or = vee, U+2228 ISOtech
        characterEntities.put("ordf", "170");            //      feminine ordinal indicator, U+00AA ISOnum
        characterEntities.put("ordm", "186");            //      masculine ordinal indicator, U+00BA ISOnum
        characterEntities.put("oslash", "248");          //      small o, slash, U+00F8 ISOlat1
        characterEntities.put("otilde", "245");          //      small o, tilde, U+00F5 ISOlat1
        characterEntities.put("otimes", "8855");         //      circled times = vector product, U+2297 ISOamsb
        characterEntities.put("ouml", "246");            //      small o, dieresis or umlaut mark, U+00F6 ISOlat1
        characterEntities.put("para", "182");            //      pilcrow sign = paragraph sign, U+00B6 ISOnum
        characterEntities.put("part", "8706");           //      partial differential, U+2202 ISOtech
        characterEntities.put("permil", "8240");         //      per mille sign, U+2030 ISOtech
        characterEntities.put("perp", "8869");           //      up tack = orthogonal to = perpendicular, U+22A5 ISOtech
        characterEntities.put("phi", "966");             //      small phi, U+03C6 ISOgrk3
        characterEntities.put("pi", "960");              //      small pi, U+03C0 ISOgrk3
        characterEntities.put("piv", "982");             //      pi symbol, U+03D6 ISOgrk3
                                 //      ISOgrk3 (lowercase pi, used as a symbol in mathematics) should probably
                                 //      be mapped to this character at least in mathematical documents
        characterEntities.put("plusmn", "177");          //      plus-or-minus sign, U+00B1 ISOnum
        characterEntities.put("pound", "163");           //      pound sign, U+00A3 ISOnum
        characterEntities.put("prime", "8242");          //      prime = minutes = feet, U+2032 ISOtech
        characterEntities.put("prod", "8719");           //      n-ary product = product sign, U+220F ISOamsb
                 //      prod is NOT the same character as U+03A0 'greek capital letter pi' though
                 //      the same glyph might be used for both
        characterEntities.put("prop", "8733");           //      proportional to, U+221D ISOtech
        characterEntities.put("psi", "968");             //      small psi, U+03C8 ISOgrk3
        characterEntities.put("quot", "34");             //      quotation mark = APL quote, U+0022 ISOnum
        characterEntities.put("rArr", "8658");           //      rightwards double arrow, U+21D2 ISOtech
                 //      ISOtech
        characterEntities.put("radic", "8730");          //      square root = radical sign, U+221A ISOtech
        characterEntities.put("rang", "9002");           //      right-pointing angle bracket = ket, U+232A ISOtech
                 //      rang is NOT the same character as U+003E 'greater than'
                 //      or U+203A 'single right-pointing angle quotation mark'
        characterEntities.put("raquo", "187");           //      right-pointing double angle quotation mark = right pointing guillemet, U+00BB ISOnum
        characterEntities.put("rarr", "8594");           //      rightwards arrow, U+2192 ISOnum
        characterEntities.put("rceil", "8969");          //      right ceiling, U+2309 ISOamsc
        characterEntities.put("rdquo", "8221");          //      right double quotation mark, U+201D ISOnum
        characterEntities.put("real", "8476");           //      blackletter capital R = real part, U+211C ISOamso
        characterEntities.put("reg", "174");             //      registered sign = registered trade mark sign, U+00AE ISOnum
        characterEntities.put("rfloor", "8971");         //      right floor, U+230B ISOamsc
        characterEntities.put("rho", "961");             //      small rho, U+03C1 ISOgrk3
        characterEntities.put("rlm", "8207");            //      right-to-left mark, U+200F NEW RFC 2070
        characterEntities.put("rsaquo", "8250");         //      single right-pointing angle quotation mark, U+203A ISO proposed
                 //      rsaquo is proposed but not yet ISO standardized
        characterEntities.put("rsquo", "8217");          //      right single quotation mark, U+2019 ISOnum
        characterEntities.put("sbquo", "8218");          //      single low-9 quotation mark, U+201A NEW
        characterEntities.put("scaron", "353");          //      small s, caron, U+0161 ISOlat2
        characterEntities.put("sdot", "8901");           //      dot operator, U+22C5 ISOamsb
                 //      dot operator is NOT the same character as U+00B7 middle dot
        characterEntities.put("sect", "167");            //      section sign, U+00A7 ISOnum
        characterEntities.put("shy", "173");             //      soft hyphen = discretionary hyphen, U+00AD ISOnum
        characterEntities.put("sigma", "963");           //      small sigma, U+03C3 ISOgrk3
        characterEntities.put("sigmaf", "962");          //      small final sigma, U+03C2 ISOgrk3
        characterEntities.put("sim", "8764");            //      tilde operator = varies with = similar to, U+223C ISOtech
                 //      tilde operator is NOT the same character as the tilde, U+007E,
                 //      although the same glyph might be used to represent both
        characterEntities.put("spades", "9824");         //      black spade suit, U+2660 ISOpub
        characterEntities.put("sub", "8834");            //      subset of, U+2282 ISOtech
        characterEntities.put("sube", "8838");           //      subset of or equal to, U+2286 ISOtech
        characterEntities.put("sum", "8721");            //      n-ary sumation, U+2211 ISOamsb
                 //      sum is NOT the same character as U+03A3 'greek capital letter sigma'
                 ///      though the same glyph might be used for both
        characterEntities.put("sup", "8835");            //      superset of, U+2283 ISOtech
                 //      note that nsup, 'not a superset of, U+2283' is not covered by the Symbol
                 //      font encoding and is not included.
        characterEntities.put("sup1", "185");            //      superscript one = superscript digit one, U+00B9 ISOnum
        characterEntities.put("sup2", "178");            //      superscript two = superscript digit two = squared, U+00B2 ISOnum
        characterEntities.put("sup3", "179");            //      superscript three = superscript digit three = cubed, U+00B3 ISOnum
        characterEntities.put("supe", "8839");           //      superset of or equal to, U+2287 ISOtech
        characterEntities.put("szlig", "223");           //      small sharp s = ess-zed, U+00DF ISOlat1
        characterEntities.put("tau", "964");             //      small tau, U+03C4 ISOgrk3
        characterEntities.put("there4", "8756");         //      therefore, U+2234 ISOtech
        characterEntities.put("theta", "952");           //      small theta, U+03B8 ISOgrk3
        characterEntities.put("thetasym", "977");        //      small theta symbol, U+03D1 NEW
        characterEntities.put("thinsp", "8201");         //      thin space, U+2009 ISOpub
        characterEntities.put("thorn", "254");           //      small thorn, Icelandic, U+00FE ISOlat1
        characterEntities.put("tilde", "732");           //      small tilde, U+02DC ISOdia
        characterEntities.put("times", "215");           //      multiplication sign, U+00D7 ISOnum
        characterEntities.put("trade", "8482");          //      trade mark sign, U+2122 ISOnum
        characterEntities.put("uArr", "8657");           //      upwards double arrow, U+21D1 ISOamsa
        characterEntities.put("uacute", "250");          //      small u, acute accent, U+00FA ISOlat1
        characterEntities.put("uarr", "8593");           //      upwards arrow, U+2191 ISOnum
        characterEntities.put("ucirc", "251");           //      small u, circumflex accent, U+00FB ISOlat1
        characterEntities.put("ugrave", "249");          //      small u, grave accent, U+00F9 ISOlat1
        characterEntities.put("uml", "168");             //      diaeresis = spacing diaeresis, U+00A8 ISOdia
        characterEntities.put("upsih", "978");           //      greek upsilon with hook symbol, U+03D2 NEW
        characterEntities.put("upsilon", "965");         //      small upsilon, U+03C5 ISOgrk3
        characterEntities.put("uuml", "252");            //      small u, dieresis or umlaut mark, U+00FC ISOlat1
        characterEntities.put("weierp", "8472");         //      script capital P = power set = Weierstrass p, U+2118 ISOamso
        characterEntities.put("xi", "958");              //      small xi, U+03BE ISOgrk3
        characterEntities.put("yacute", "253");          //      small y, acute accent, U+00FD ISOlat1
        characterEntities.put("yen", "165");             //      yen sign = Japanese yen, U+00A5 ISOnum
        characterEntities.put("yuml", "255");            //      small y, dieresis or umlaut mark, U+00FF ISOlat1
        characterEntities.put("zeta", "950");            //      small zeta, U+03B6 ISOgrk3
        characterEntities.put("zwj", "8205");            //      zero width joiner, U+200D NEW RFC 2070
        characterEntities.put("zwnj", "8204");           //      zero width non-joiner,
                 //      U+200C NEW RFC 2070

    }

}
