/**
 * Checked exception that marks a critical failure, created with or without a message.
 */
public class FPCriticalErrorException extends Exception {

    /**
     * Default constructor.
     */
    public FPCriticalErrorException()
    {
        super();
    }
    
    public FPCriticalErrorException(String msg)
    {
        super(msg);
    }   
}
