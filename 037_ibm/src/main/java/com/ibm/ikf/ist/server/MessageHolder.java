package com.ibm.ikf.ist.server;

/**
 * This class holds the <tt>messageKey</tt> and the String parameters needed
 * to format a message from a message key.
 * <p>
 * Methods of this class are unsynchronized.
 * <p>
 * 
 * @see CommandHandler
 */
class MessageHolder
{
    /**
     * Store the key to retrieve the message from (in a resource bundle, for
     * example).
     */
    private final String messageKey;
    
    /**
     * Store the parameters for the message in the proper order.
     */
    private final String [] messageParams;

    /**
     * Create a new MessageHolder with the message key <tt>messageKeyToUse</tt>
     * and an empty array of message parameters.
     * <p>
     * 
     * @requires no pre-conditions.
     * @param messageKeyToUse       the key to use to obtain a message from an
     *  external resource like a resource bundle.
     */
    MessageHolder(String messageKeyToUse) {
        this.messageKey = messageKeyToUse;
        this.messageParams = new String[0]; // empty
    }

    /**
     * Create a new MessageHolder with the message key <tt>messageKeyToUse</tt>
     * and a copy of the array of message parameter values
     * <tt>messageParams</tt>.
     * <p>
     * 
     * @requires no pre-conditions.
     * @param messageKeyToUse       the key to use to obtain a message from an
     *  external resource like a resource bundle.
     * @param messageParams         the list of parameters to use when
     *  formatting a <tt>String</tt> from the <tt>String</tt> obtained from
     *  the external resource.
     */
    MessageHolder(String messageKeyToUse, String[] messageParams) {
        this.messageKey = messageKeyToUse;
        this.messageParams = new String[messageParams.length];
        System.arraycopy(messageParams, 0,
                         this.messageParams, 0, messageParams.length);
    }

    /**
     * Get the key to this <tt>MessageHolder</tt> which can be used to obtain
     * the appropriate message from a locale-sensitive <i>message
     * repository</i> such as a resource bundle, or a properties file.
     * <p>
     * 
     * @requires no pre-conditions
     * @return the message key passed in to the constructor.
     */
    String getMessageKey() {
        return this.messageKey;
    }

    /**
     * Get the array of parameters created at construction time.
     * <p>
     * 
     * @requires no pre-conditions
     * @return the array of parameter values passed in to the constructor.
     */
    String[] getMessageParams() {
        return this.messageParams;
    }
    
} // *** end of MessageHolder class
