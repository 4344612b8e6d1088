/*
 * Three operation modes (free, single and multi) whose meaning is defined by the code that reads
 * them.
 */
package jp.co.beltelio.activity;

public enum OperationMode {
    FREE_MODE, SINGLE_MODE, MULTI_MODE
}
