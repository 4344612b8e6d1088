/*
 * Three up values plus MULTIPLEUP_MAX; CopySettings2.multipleUp holds one.
 */
package jp.co.beltelio.alert;

public enum MultipleUp {
    MULTIPLEUP_1UP, MULTIPLEUP_2UP, MULTIPLEUP_4UP, MULTIPLEUP_MAX
}
