/*
 * Carries only Result's status fields, since writes return no data.
 */
package jp.co.beltelio.nfc.model;

public final class WriteResult extends Result {
}
