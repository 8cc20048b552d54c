package com.zennerio.krypton.utils;

import java.util.Random;

public class RandomAddressGenerator {

    public static String generateRandomAddress() {
        // Fixed prefix
        String prefix = "t-addr:0x";

        // Generate a random string of alphanumeric characters
        String randomString = generateRandomString(16);

        // Combine prefix and random string to create the address
        return prefix + randomString;
    }

    private static String generateRandomString(int length) {
        String characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char randomChar = characters.charAt(random.nextInt(characters.length()));
            stringBuilder.append(randomChar);
        }
        return stringBuilder.toString();
    }

}
