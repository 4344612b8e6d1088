/*
 * Empty base for parameter types; the protected constructor limits creation to subclasses and this
 * package.
 */
package jp.co.beltelio.nfc.model;

public class Params {
	protected Params() { }

}
