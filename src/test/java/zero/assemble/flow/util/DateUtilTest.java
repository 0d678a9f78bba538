/*
 * Mail dates with two-digit and four-digit years must parse to the same instant, printed in RFC
 * 3339 form.
 */
package zero.assemble.flow.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void mailDatesWithTwoAndFourDigitYears() {
		assertEquals("2008-07-01T10:00:00.000Z", DateUtil.fromatRFC3339(DateUtil.parseDate("Tue, 01 Jul 08 10:00:00 GMT")));
		assertEquals("2008-07-01T10:00:00.000Z", DateUtil.fromatRFC3339(DateUtil.parseDate("Tue, 01 Jul 2008 10:00:00 GMT")));
	}
}
