/*
 * Copies up to four codes into a fixed four-slot array with one label; more than four codes throw.
 */
package jp.co.beltelio.alert;

public class CodeGroup {

    public String[] codes;
    public String label;

    public CodeGroup(String[] codes, String label) {
        this.codes = new String[4];
        System.arraycopy(codes, 0, this.codes, 0, codes.length);
        this.label = label;
    }
}
