package com.share.aloo.Utilities;

/**
 * Card brand read from the leading digits of a card number.
 */
public enum CardType {
    VISA, MASTERCARD, UNKNOWN;

    /**
     * Visa numbers start with 4; Mastercard numbers start with 51 to 55 or 2221 to 2720. Spaces
     * and dashes are ignored; null or anything that is not a card number gives UNKNOWN.
     */
    public static CardType detect(String cardNumber) {
        if (cardNumber == null) {
            return UNKNOWN;
        }
        // Removes whitespace and dashes, so "5105-1051" is read as "51051051".
        String digits = cardNumber.replaceAll("[\\s-]", "");
        if (digits.length() < 4 || !digits.matches("[0-9]+")) {
            return UNKNOWN;
        }
        if (digits.charAt(0) == '4') {
            return VISA;
        }
        // Length is at least 4 here, so both prefixes parse. For example, "2221..." gives firstTwo
        // 22 and firstFour 2221, which is MASTERCARD.
        int firstTwo = Integer.parseInt(digits.substring(0, 2));
        int firstFour = Integer.parseInt(digits.substring(0, 4));
        if ((firstTwo >= 51 && firstTwo <= 55) || (firstFour >= 2221 && firstFour <= 2720)) {
            return MASTERCARD;
        }
        return UNKNOWN;
    }
}
