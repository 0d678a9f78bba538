package com.ibm.mm.sdk.common;

/**
 * <p>
 * Defines the type or usage of the text index option. Use this type-safe
 * enumeration of type to determine what Text Index option assumes. PREF and
 * CUSTOM_PREF are kept as options of the text index. SYNC and OPT set the
 * update and optimization frequency of Oracle Text indexes.
 * </p>
 */

class TextIndexOptionTypeICM
{
    /**
     * Exactly these four instances exist because the constructor is private, so callers compare
     * types with ==.
     */
    static final TextIndexOptionTypeICM PREF       = new TextIndexOptionTypeICM(
                                                        (short) 1);
    static final TextIndexOptionTypeICM SYNC       = new TextIndexOptionTypeICM(
                                                        (short) 2);
    static final TextIndexOptionTypeICM OPT        = new TextIndexOptionTypeICM(
                                                        (short) 3);
    static final TextIndexOptionTypeICM CUSTOM_PREF = new TextIndexOptionTypeICM(
    													(short) 4);

    /**
     * <p>
     * The "id" is a short (16-bit) value that uniquely identifies
     * an instance of TextIndexOptionTypeICM within it's defining class.
     * </p>
     * 
     * @return unique identifier.
     */
    short id()
    {
        return m_id;
    }

    static class Manager
    {
        /**
         * Maps a stored id back to its constant, so 2 gives SYNC. Any id outside 1 to 4 gives
         * null, and callers must allow for that.
         */
        static TextIndexOptionTypeICM newType(short id)
        {
            switch (id)
            {
                case 1:
                    return PREF;
                case 2:
                    return SYNC;
                case 3:
                    return OPT;
                case 4:
                    return CUSTOM_PREF;
                default:
                    return null;
            }
        }
    }

    private short m_id;

    private TextIndexOptionTypeICM(short id)
    {
        this.m_id = id;
    }
}
