/*
 * Captures what NLVLog.main prints by swapping System.out, which is restored even on failure, and
 * checks the timestamped message, the key listing and the usage text.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class NLVLogTest {

	private static String run(String... args) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			NLVLog.main(args);
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}

	@Test
	public void printsTimeStampedMessage() {
		String out = run("ICMRM", "ICMRM_MESSAGE", "volume full");
		// A timestamp with milliseconds after a comma, then the message text.
		assertTrue(out, out.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d{3} volume full\\s*"));
	}

	@Test
	public void listsKeysOrShowsUsage() {
		assertTrue(run("ICMRM", "TEST").contains("ICMRM_MESSAGE = {0}"));
		assertTrue(run("ICMRM").startsWith("Usage: java NLVLog ICMRM MESSAGE_ID"));
		// Eleven values after the message ID are too many and bring up the usage text.
		assertTrue(run("ICMRM", "ICMRM_MESSAGE", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11").startsWith("Usage:"));
	}
}
