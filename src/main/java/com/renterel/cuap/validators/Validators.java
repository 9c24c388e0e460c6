/*
 * Static string checks that treat null, the text "null" in any case, and empty text as missing;
 * filter swaps such input for a default, and isUseable also enforces a minimum length.
 */
package com.renterel.cuap.validators;

public class Validators {
    //Null checking method
    public static boolean isNull(String editText) {
        if(editText == null || editText.equalsIgnoreCase("null")) return true;
        else return false;
    }

    //Empty checking method
    public static boolean isEmpty(String editText){
        if(editText == null || editText.equalsIgnoreCase("") || editText.length() == 0)
            return true;
        else return false;
    }

    public static String filter(String str, String defaultString) {
        if(isEmpty(str) || isNull(str)) return defaultString;
        return str;
    }

    /**
     * A null str makes isEmpty return true first, so length() is never read on null.
     */
    public static boolean isUseable(String str, int length) {
        if(!isEmpty(str) && str.length() >= length) return true;
        else return false;
    }
}
