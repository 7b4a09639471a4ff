package app.util;

public class NumberUtils {
    private static final String DIGITS = "零一二三四五六七八九";

    /**
     * Turns a Chinese number below one hundred into Arabic digits: "十二" gives "12", "二十" gives
     * "20", "五" gives "5".
     */
    public static String convert(String chinese) {
        int tens = chinese.indexOf('十');
        if (tens < 0) {
            return String.valueOf(DIGITS.indexOf(chinese.charAt(0)));
        }
        int high = tens == 0 ? 1 : DIGITS.indexOf(chinese.charAt(0));
        int low = tens == chinese.length() - 1 ? 0 : DIGITS.indexOf(chinese.charAt(tens + 1));
        return String.valueOf(high * 10 + low);
    }
}
