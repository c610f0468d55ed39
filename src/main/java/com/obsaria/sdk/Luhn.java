package com.obsaria.sdk;

public final class Luhn {

    private Luhn() {
    }

    /**
     * The Luhn checksum: from the rightmost digit, every second digit is doubled (less 9 when over
     * 9), and the sum of all must end in 0. Anything but digits fails.
     */
    public static boolean Check(String digits) {
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = Character.digit(digits.charAt(i), 10);
            if (digit < 0) {
                return false;
            }
            if (doubled) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
