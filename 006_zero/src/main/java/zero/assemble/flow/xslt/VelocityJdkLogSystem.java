/*
 * Adapts Velocity's logging callbacks to java.util.logging: init binds a logger named
 * "org.apache.velocity", and logVelocityMessage maps each Velocity level onto a JDK level before
 * writing.
 */
package zero.assemble.flow.xslt;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogSystem;

/**
 * Redirecting logging info from Velocity to JDK by implementing Velocity's LogSystem interface.
 * 
 */
public class VelocityJdkLogSystem implements LogSystem {
    private Logger logger = null;

    public VelocityJdkLogSystem() {
        super();
    }

    /**
     * Must run before logVelocityMessage, because the logger field stays null until this call.
     */
    public void init(RuntimeServices rs) throws Exception {
        this.logger = Logger.getLogger("org.apache.velocity");
    }

    public void logVelocityMessage(int level, String msg) {
        // A level id other than the four handled here matches no case, so its message is dropped
        // without output.
        switch (level) {
        case LogSystem.WARN_ID:
            if (this.logger.isLoggable(Level.WARNING))
                this.logger.log(Level.WARNING, msg);
            break;
        case LogSystem.INFO_ID:
        // Velocity info and debug both go to FINE, so they appear only when that logger is set to
        // FINE or finer.
        case LogSystem.DEBUG_ID:
            if (this.logger.isLoggable(Level.FINE))
                this.logger.log(Level.FINE, msg);
            break;
        case LogSystem.ERROR_ID:
            if (this.logger.isLoggable(Level.SEVERE))
                this.logger.log(Level.SEVERE, msg);
            break;
        }
    }
}
