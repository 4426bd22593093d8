package de.velvonia.core;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes a text into printable lines without blank lines, so entries of a file can be told
 * apart by blank lines. {@link TextReader} reverses it.
 */
public final class HashEncoder {

    private final String encoded;

    public HashEncoder(String text) {
        encoded = Base64.getMimeEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public String getEncoded() {
        return encoded;
    }
}
