/*
 * Maps 0 to 99 onto the digit string by tens and ones; text that fails to parse, and numbers
 * outside that range, come back unchanged.
 */
package util;

/**
 * Writes a number in Chinese numerals, as the read-plan list numbers its rewards: "1" → "一",
 * "10" → "十", "12" → "十二", "25" → "二十五". Anything else is returned as it is.
 */
public final class NumberFormatUtils {

    private static final String DIGITS = "零一二三四五六七八九";

    private NumberFormatUtils() {
    }

    public static String format(String number) {
        int n;
        try {
            n = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return number;
        }
        if (n < 0 || n > 99) {
            return number;
        }
        if (n < 10) {
            return String.valueOf(DIGITS.charAt(n));
        }
        // A tens digit of 1 is left out and a ones digit of 0 is dropped: 30 gives 三十 and 11 gives
        // 十一.
        return (n / 10 == 1 ? "" : String.valueOf(DIGITS.charAt(n / 10))) + "十"
                + (n % 10 == 0 ? "" : String.valueOf(DIGITS.charAt(n % 10)));
    }
}
