package com.torlavio.utils;

import java.security.SecureRandom;

/**
 * Random strings for passwords and session tokens.
 */
public final class Random {

    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private Random() {
    }

    /**
     * @param length the length of the string.
     * @return a random string of letters and digits.
     */
    public static String randomToken(int length) {
        final StringBuilder token = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            token.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return token.toString();
    }
}
