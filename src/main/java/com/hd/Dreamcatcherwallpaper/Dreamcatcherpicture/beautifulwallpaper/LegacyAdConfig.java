/*
 * Parses one comma-separated line into six long values and two strings. It falls back to all zeros
 * and empty strings when the line is too short or any of the first six values is not a whole
 * number. Spaces are stripped from every field before use, so " 1 2" reads as 12.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

public class LegacyAdConfig {

    long first;
    long second;
    long third;
    long fourth;
    long fifth;
    long sixth;
    String seventh;
    String eighth;

    /**
     * Returns true only if strNum parses as a signed long; decimals, empty text and values outside
     * the long range all return false.
     */
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * curString must not be null, since split is called on it directly.
     */
    public LegacyAdConfig(String curString) {

        // split drops trailing empty fields, so "1,2,3,4,5,6,x," yields only seven parts and takes
        // the default branch below.
        String[] parts = curString.split(",");

        // At least eight parts are required; parts past index 7 are ignored.
        if(parts.length > 7)
        {
            // Fields 0–5 must all be numbers.
            if (!isNumeric(parts[0].replace(" ", ""))
                    || !isNumeric(parts[1].replace(" ", ""))
                    || !isNumeric(parts[2].replace(" ", ""))
                    || !isNumeric(parts[3].replace(" ", ""))
                    || !isNumeric(parts[4].replace(" ", "")) || !isNumeric(parts[5].replace(" ", ""))

            )
            {
                first = 0;
                second = 0;
                third = 0;
                fourth = 0;
                fifth = 0;
                sixth = 0;
                seventh = "";
                eighth = "";
            }
            else {


                first = Long.parseLong(parts[0].replace(" ", ""));
                second = Long.parseLong(parts[1].replace(" ", ""));
                third = Long.parseLong(parts[2].replace(" ", ""));
                fourth = Long.parseLong(parts[3].replace(" ", ""));
                fifth = Long.parseLong(parts[4].replace(" ", ""));
                // On this path fifth is held at a minimum of 1, e.g. "0" or "-4" becomes 1; the
                // default branches leave it at 0.
                if (fifth < 1)
                    fifth = 1;
                sixth = Long.parseLong(parts[5].replace(" ", ""));
                // seventh is lower-cased, while eighth keeps its case.
                seventh = parts[6].replace(" ", "").toLowerCase();
                eighth = parts[7].replace(" ", "");

            }
        }
        else
        {
            first = 0;
            second = 0;
            third = 0;
            fourth = 0;
            fifth = 0;
            sixth = 0;
            seventh = "";
            eighth = "";
        }
    }
}
