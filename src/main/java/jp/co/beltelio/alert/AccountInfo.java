package jp.co.beltelio.alert;

import java.io.Serializable;

/**
 * Counters and per-account limits read by executeGetAccountInfo; limits[i] is AccountSlot i.
 */
public class AccountInfo implements Serializable {

    // The per-account menu item numbers are not in the tree. These stand-ins follow its numbering
    // and avoid the items it uses (203, 600, 1008-1098, 7001, 7002).
    public static String[] passwordCodes = {"211", "212", "213", "214", "215", "216", "217", "218", "219", "220"};
    public static String[] jobLimitCodes = {"221", "222", "223", "224", "225", "226", "227", "228", "229", "230"};
    public static String[] copyCountCodes = {"601", "602", "603", "604", "605", "606", "607", "608", "609", "610"};
    public static String[] defaultPasswords = {"0001", "0002", "0003", "0004", "0005", "0006", "0007", "0008", "0009", "0010"};

    public int copyCounter, printCounter;
    public UsageRecord[] limits = new UsageRecord[10];

    public AccountInfo() {
        for (int i = 0; i < limits.length; i++) {
            limits[i] = new UsageRecord(this);
        }
    }
}
