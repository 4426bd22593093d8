package de.velvonia.core;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reads back a text written by {@link HashEncoder}.
 */
public final class TextReader {

    private final String text;

    /**
     * @throws ParseException when the input is not an encoded text
     */
    public TextReader(String input) {
        try {
            text = new String(Base64.getMimeDecoder().decode(input.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ParseException(e.getMessage());
        }
    }

    public String getText() {
        return text;
    }
}
