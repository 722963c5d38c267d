package org.selnoto.tempo.security.util;

public class StringArrayUtils {

    /**
     * Joins the values in their order, separated by commas.
     */
    public static String toCommaDelimited(String[] values) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                result.append(',');
            }
            result.append(values[i]);
        }
        return result.toString();
    }
}
