/*
 * User kinds: none, ten numbered users, a single user and an administrator.
 */
package jp.co.beltelio.activity;

public enum UserType {
    NONE, USER01, USER02, USER03, USER04, USER05, USER06, USER07, USER08, USER09, USER10, SINGLE, ADMIN
}
