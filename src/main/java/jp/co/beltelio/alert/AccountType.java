/*
 * Three account modes; CopySettings2.accountType holds the one chosen.
 */
package jp.co.beltelio.alert;

public enum AccountType {
    NO_ACCOUNT, SINGLE_ACCOUNT, MULTI_ACCOUNT
}
