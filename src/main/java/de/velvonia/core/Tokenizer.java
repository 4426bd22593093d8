package de.velvonia.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text at any of the delimiter characters. Unlike StringTokenizer, two delimiters in a
 * row give an empty token.
 */
public final class Tokenizer {

    private final List<String> tokens = new ArrayList<String>();
    private int position = 0;

    /**
     * @param returnDelimiters also hand out each delimiter as a token of its own
     * @param trimTokens strip white space around each token
     */
    public Tokenizer(String text, String delimiters, boolean returnDelimiters, boolean trimTokens) {
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || delimiters.indexOf(text.charAt(i)) >= 0) {
                String token = text.substring(start, i);
                tokens.add(trimTokens ? token.trim() : token);
                if (returnDelimiters && i < text.length()) {
                    tokens.add(String.valueOf(text.charAt(i)));
                }
                start = i + 1;
            }
        }
    }

    /**
     * @throws ParseException when no token is left
     */
    public String nextToken() {
        if (position >= tokens.size()) {
            throw new ParseException("no more tokens");
        }
        return tokens.get(position++);
    }
}
