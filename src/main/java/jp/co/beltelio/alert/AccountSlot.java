/*
 * Ten account slot constants, declared in order ACCOUNT_1 through ACCOUNT_10.
 */
package jp.co.beltelio.alert;

public enum AccountSlot {
    ACCOUNT_1, ACCOUNT_2, ACCOUNT_3, ACCOUNT_4, ACCOUNT_5, ACCOUNT_6, ACCOUNT_7, ACCOUNT_8, ACCOUNT_9, ACCOUNT_10
}
