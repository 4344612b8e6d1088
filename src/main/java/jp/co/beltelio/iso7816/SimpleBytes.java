/*
 * A plain ByteSequence built from varargs bytes, with no added behavior.
 */
package jp.co.beltelio.iso7816;

public final class SimpleBytes extends ByteSequence {

	public SimpleBytes(byte... data) {
		super(data);
	}

}
