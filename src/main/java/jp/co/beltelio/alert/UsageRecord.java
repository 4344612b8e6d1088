/*
 * Serializable pairing of an AccountInfo owner with a job limit and copy count, both starting at
 * 0.
 */
package jp.co.beltelio.alert;

import java.io.Serializable;

public class UsageRecord implements Serializable {

    final AccountInfo owner;
    public int jobLimit, copyCount;

    public UsageRecord(AccountInfo owner) {
        this.owner = owner;
    }
}
