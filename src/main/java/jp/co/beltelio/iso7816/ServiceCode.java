/*
 * Holds a service code as bytes; null or fewer than two bytes become two zero bytes.
 */
package jp.co.beltelio.iso7816;

public final class ServiceCode extends Packet {
	
	public static final byte[] DEFAULT_SERVICE_CODE = new byte[]{0, 0};

	public ServiceCode(int value) {
		this( new byte[]{} );
	}

	public ServiceCode(byte[] data) {
		super( (data == null || data.length < 2 ? DEFAULT_SERVICE_CODE : data) );
	}
}
