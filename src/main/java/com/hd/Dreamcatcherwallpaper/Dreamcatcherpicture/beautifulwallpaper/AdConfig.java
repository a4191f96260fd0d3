/*
 * Turns one comma-separated rule string into six numbers and two strings that decide and run an ad
 * placement. Input with fewer than eight fields, or a non-numeric value among the first six,
 * leaves every number at zero and both strings empty.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

public class AdConfig {
    String category;
    long valueB;
    long paramB;
    long paramC;
    long paramA;
    String target;
    long limitA;
    long limitB;

    // Parses a comma-separated list of at least eight values; anything else yields zeros and empty strings
    public AdConfig(String configString) {
        // Eight fields are needed; any fields after the eighth are ignored.
        String[] parts = configString.split(",");
        if (parts.length <= 7) {
            this.limitA = 0;
            this.valueB = 0;
            this.limitB = 0;
            this.paramA = 0;
            this.paramB = 0;
            this.paramC = 0;
            this.category = "";
            this.target = "";
            return;
        }
        // Spaces are removed anywhere in a field, so " 1 2" reads as 12. Only the first six fields
        // are checked as numbers.
        if (isNumeric(parts[0].replace(" ", "")) && isNumeric(parts[1].replace(" ", ""))
                && isNumeric(parts[2].replace(" ", "")) && isNumeric(parts[3].replace(" ", ""))
                && isNumeric(parts[4].replace(" ", "")) && isNumeric(parts[5].replace(" ", ""))) {
            this.limitA = Long.parseLong(parts[0].replace(" ", ""));
            this.valueB = Long.parseLong(parts[1].replace(" ", ""));
            this.limitB = Long.parseLong(parts[2].replace(" ", ""));
            this.paramA = Long.parseLong(parts[3].replace(" ", ""));
            this.paramB = Long.parseLong(parts[4].replace(" ", ""));
            // A zero or negative value becomes 1. For example, "3,500,2,60,0,10,Net,id" gives
            // limitA 3, valueB 500, limitB 2, paramA 60, paramB 1, paramC 10 and category "net".
            if (this.paramB < 1) {
                this.paramB = 1;
            }
            this.paramC = Long.parseLong(parts[5].replace(" ", ""));
            this.category = parts[6].replace(" ", "").toLowerCase();
            this.target = parts[7].replace(" ", "");
            return;
        }
        this.limitA = 0;
        this.valueB = 0;
        this.limitB = 0;
        this.paramA = 0;
        this.paramB = 0;
        this.paramC = 0;
        this.category = "";
        this.target = "";
    }

    /**
     * A value with a decimal point, or one outside the long range, counts as non-numeric because
     * parseLong throws.
     */
    public boolean isNumeric(String input) {
        try {
            Long.parseLong(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
