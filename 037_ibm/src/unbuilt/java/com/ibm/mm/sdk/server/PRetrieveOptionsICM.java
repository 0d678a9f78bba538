/*
 * Turns a retrieve option bit mask into boolean flags and a numeric retrieval level.
 * parseOptions(int) decodes the bits into the flags. validateOptions then settles conflicting
 * level flags and adjusts the link flags, and translateOptionsToLevels maps the remaining level
 * flag to the number that getLevel returns. isSet answers for the level and link masks from the
 * settled flags, not the raw bits, so its results depend on parseOptions having run first.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkOption;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

public class PRetrieveOptionsICM implements dkOption
{
    /**
     * Raw bit mask, stored by the constructors and setOption; it is only decoded into the flags
     * when a parseOptions overload runs.
     */
    int      option             = 0;
    boolean  inBoundLink        = false;
    boolean  outBoundLink       = false;
    boolean  attrs              = false;
    boolean  children           = false;
    boolean  latestVersion      = false;
    boolean  checkOut           = false;
    boolean  noLinks            = false;
    boolean  oneLevel           = false;
    boolean  zeroLevel          = false;
    boolean  pid                = true;
    boolean  itemTree           = false;
    boolean  content            = false;

    /**
     * Set by translateOptionsToLevels to 3 for item tree, 4 for one level (also the fallback), 2
     * for children and 1 for zero level.
     */
    int      level              = 0;
    short    rwToken            = 1;

    private static dkLog    logger      =
        DKLogAccessor.getInstance( PRetrieveOptionsICM.class.getName() );

    public
    PRetrieveOptionsICM()
    {
        this.option                  = 0;
    }

    public
    PRetrieveOptionsICM(
        int                       option )
    {
        this.option                  = option;
    }

    public void
    setOption(
        int                           option )
    {
        this.option                 = option;
    }

    public boolean
    isLatestVersion()
    {
        return latestVersion;
    }

    public boolean
    isContentRequired()
    {
        return content;
    }

    public boolean
    getCheckOut()
    {
        return this.checkOut;
    }

    public short
    getRWToken()
    {
        return rwToken;
    }

    public void
    parseOptions()
         throws Exception
    {
        // Decodes whatever mask the constructor or setOption stored; on an object whose class
        // overrides parseOptions(int), that override runs instead.
        parseOptions(option);
    }

    public boolean
    isSet(
        int                           mask )
    {
        // For the seven level and link masks the answer is the flag after validation, so it can
        // differ from the raw bit: with option 0x12, isSet(16) is false because validation turned
        // children off, while any other mask, such as 8, tests option directly.
        if (mask == 2) {
            return zeroLevel;
        } else if (mask == 64) {
            return oneLevel;
        } else if (mask == 16) {
            return children;
        } else if (mask == 128) {
            return itemTree;
        } else if (mask == 32) {
            return noLinks;
        } else if (mask == 2048) {
            return outBoundLink;
        } else if (mask == 4096) {
            return inBoundLink;
        } else {
	        return ((option & mask) != 0);
        }
    }


    public  void
    parseOptions(
        DKNVPair                      options[] )
        throws Exception
    {
        // Does nothing at this level; PRetrieveProjectionOptionsICM overrides it to read the
        // name-value pairs.
        return;
    }

    public  void
    parseOptions(
        int                           option )
    {
        this.option = option;

        outBoundLink = ( (option & 0x800) != 0);

        inBoundLink = ( (option & 0x1000) != 0);

        checkOut = ( (option & 8) != 0);

        latestVersion = ( (option & 0x100) != 0);

        zeroLevel = ( (option & 2) != 0);

        oneLevel = ( (option & 0x40) != 0);

        children =( (option & 0x10) != 0);

        itemTree = ( (option & 0x80) != 0);

        noLinks = false;
        // Bit 0x20 also turns itemTree on, so a no-links request resolves to level 3.
        if ((option & 0x20) > 0) {
            noLinks = true;
	    itemTree  = true;
        }

        content = ( (option & 0x200) !=0);

        // Conflicts have to be settled before translateOptionsToLevels picks a level by priority,
        // because it takes the first flag that is on.
        validateOptions();

        translateOptionsToLevels();
    }

    /**
     * Only the first matching branch runs, so combinations of three or four flags are tested
     * before single pairs. For example, option 0x12 (zeroLevel plus children) reaches the
     * zeroLevel && children branch, which swaps children for oneLevel and yields level 4.
     */
    protected void
    validateOptions()
    {
        /* If level options conflict, default to the "most desireable"
            behavior. */
        if (zeroLevel && oneLevel && children && itemTree) {
            if (logger.isEnabled_info())
                logger.info("Conflicting options enabled. Defaulting to itemtree");
            oneLevel = false;
            children = false;
        } else if (zeroLevel && itemTree && oneLevel) {
            if (logger.isEnabled_info()) logger.info(
                "Conflicting options enabled. Defaulting to itemtree");
            oneLevel = false;
        } else if (zeroLevel && children && oneLevel) {
            if (logger.isEnabled_info()) logger.info("Conflicting options enabled. Defaulting to oneLevel");
            children = false;
        } else if (itemTree && children && oneLevel) {
            if (logger.isEnabled_info()) logger.info("Conflicting options enabled. Defaulting to itemtree");
            children = false;
            oneLevel = false;
        }else if (children && oneLevel) {
            if (logger.isEnabled_info()) logger.info("Conflicting options enabled. Defaulting to onelevel");
            children = false;
        } else if (itemTree && oneLevel) {
            if (logger.isEnabled_info()) logger.info("Conflicting options enabled. Defaulting to itemTree");
            oneLevel = false;
        } else if (itemTree && children) {
            if (logger.isEnabled_info()) logger.info("Conflicting options enabled. Defaulting to itemTree");
            children = false;
        } else if (itemTree && children) {
            if (logger.isEnabled_info()) logger.info("Conflicting options enabled. Defaulting to itemTree");
            children = false;
        } else if (zeroLevel && oneLevel) {
            // Only logs; oneLevel ranks above zeroLevel in translateOptionsToLevels, so the level
            // becomes 4 without changing a flag.
            if (logger.isEnabled_info()) logger.info("Conflicting options enabled. Defaulting to oneLevel");
        } else if (zeroLevel && children) {
            children = false;
            oneLevel = true;
        } else if (zeroLevel && itemTree) {
            // Only logs; itemTree ranks above zeroLevel, giving level 3.
            if (logger.isEnabled_info()) logger.info("Conflicting options enabled. Defaulting to itemTree");
        } else if (!zeroLevel && !oneLevel && !children && !itemTree) {
            if (logger.isEnabled_info())
                logger.info("No level option enabled. Defaulting to oneLevel");
            zeroLevel = false;
            oneLevel  = true;
            children  = false;
            itemTree  = false;
        }

        // When bits 0x80 and 0x20 are both set, noLinks is cleared, so the explicit item-tree bit
        // wins and the next step turns both link directions on.
        if ((option & 0x80) > 0 && noLinks) {
            noLinks = false;
        }

        // An item tree retrieval without noLinks includes both inbound and outbound links,
        // whatever bits 0x800 and 0x1000 said; with 0x20 alone the link flags keep their bit
        // values.
        if (itemTree && !noLinks) {
            inBoundLink = true;
            outBoundLink = true;
        }

    }

    protected void translateOptionsToLevels()
    {
        // Checked in priority order, so if validation leaves two level flags on, the earlier one
        // decides.
        if (itemTree) {
            level = 3;
        } else if (oneLevel) {
            level = 4;
        } else if (children) {
            level = 2;
        } else if (zeroLevel) {
            level = 1;
        } else {
            level = 4;
        }
    }

    public short
    getLevel()
    {
        // setLevel stores any int without checking it against the values translateOptionsToLevels
        // uses, and the result is narrowed to short here.
        return (short)level;
    }

    public void
    setLevel(
        int                         level )
    {
         this.level = level;
    }

}
