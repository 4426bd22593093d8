/*
 * Holds static string helpers; it has no instances.
 */
package de.velvonia.core;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Returns the text without any of the given characters.
     */
    public static String removeChars(String text, String chars) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            // A negative indexOf means the character is not in chars, so it is kept;
            // removeChars("a-b", "-") gives "ab".
            if (chars.indexOf(text.charAt(i)) < 0) {
                sb.append(text.charAt(i));
            }
        }
        return sb.toString();
    }
}
