package jp.co.beltelio.alert;

public class ErrorFilter {

    private static final String[] ignoredCodes = {"Toner Near Empty", "J-9", "J-7,J-8", "A-3", "C-9", "E-9", "n-1", "n-2", "124311"};
    private static final String[] errorCodes = {"A-1", "E-1", "E-2", "E-3", "E-4", "E-5"};
    /**
     * Exact, case-sensitive match; null returns false, and "J-7,J-8" matches only as one whole
     * string.
     */
    public static boolean isIgnoredCode(String code) {
        boolean b = false;
        for (String s : ignoredCodes) {
            if (s.equals(code)) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * False for the fault codes: three-character "X-Y" codes, six-character isNumeric or "Err"
     * codes, toner near empty and the jam codes; a null code throws.
     */
    public static boolean isNoFault(String code) {
        return !((code.length() == 3 && code.charAt(1) == '-' ||
                (code.length() == 6 && AlertHelper.isNumeric(code)) ||
                (code.length() == 6 && code.substring(0, 3).equals("Err")) ||
                code.equals("Toner Near Empty") ||
                code.equals("J-7,J-8") ||
                code.equals("J-9")));
    }
}
