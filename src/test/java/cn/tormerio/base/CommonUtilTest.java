/*
 * Pins down how CommonUtil strips the JSONP wrapper from server answers and how it formats prices.
 * Every check is a static call on a literal input.
 */
package cn.tormerio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tormerio.base.utilities.CommonUtil;

/** The rules every server answer and every price on screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	@Test
	public void jsonpWrapperIsStrippedWhateverTheCallbackName() {
		// Only the outer callback parentheses are removed. The parentheses inside the string value
		// stay, and a bare array with no wrapper passes through unchanged.
		assertEquals("{\"a\":\"(x)\"}", CommonUtil.subStringToString("apps123callback({\"a\":\"(x)\"})"));
		// Whitespace around the whole answer and inside the parentheses is trimmed, and the
		// callback name may start with a capital.
		assertEquals("{\"a\":1}", CommonUtil.subString(" Appjsoncallback( {\"a\":1} )\n"));
		assertEquals("[1]", CommonUtil.subStringToString("[1]"));
		assertEquals("null", CommonUtil.subStringToString("appjsoncallback(null)"));
		assertEquals("v", CommonUtil.subStringToJSONObject("cb({\"k\":\"v\"})").optString("k"));
		assertEquals(2, CommonUtil.subStringToJSONArray("cb([{},{}])").length());
		// callers null-check instead of catching
		assertNull(CommonUtil.subStringToJSONObject("cb(null)"));
		// A body that is not JSON, a null input, and a wrapped object asked for as an array all
		// give null.
		assertNull(CommonUtil.subStringToJSONObject("<html>error</html>"));
		assertNull(CommonUtil.subStringToJSONObject(null));
		assertNull(CommonUtil.subStringToJSONArray("cb({\"k\":1})"));
	}

	@Test
	public void pricesHaveTwoDecimalsAndBadValuesShowZero() {
		// Prices always get two decimals. The test expects 1.005 to become 1.01, even though the
		// nearest double lies just below 1.005.
		assertEquals("12.50", CommonUtil.getDoubleDigit("12.5"));
		assertEquals("3.00", CommonUtil.getDoubleDigit("3"));
		assertEquals("1.01", CommonUtil.getDoubleDigit("1.005"));
		assertEquals("7.10", CommonUtil.getDoubleDigit(" 7.1 "));
		// Formatting an already formatted price changes nothing.
		assertEquals("12.50", CommonUtil.getDoubleDigit(CommonUtil.getDoubleDigit("12.5")));
		// Null, the empty string and the text "null" all show as 0.00.
		assertEquals("0.00", CommonUtil.getDoubleDigit(null));
		assertEquals("0.00", CommonUtil.getDoubleDigit(""));
		assertEquals("0.00", CommonUtil.getDoubleDigit("null"));
	}
}
