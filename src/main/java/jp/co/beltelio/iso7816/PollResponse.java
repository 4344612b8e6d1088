/*
 * Parses a poll reply: after the base header, bytes 10 to 17 become the PMm, and a shorter reply
 * gets the zero default.
 */
package jp.co.beltelio.iso7816;

import java.util.Arrays;

public final class PollResponse extends Response {

	private final Pmm pmm;
	
	public PollResponse(byte[] data) {
		super(data);
		if(this.getLength() >= 18)
			this.pmm = new Pmm(Arrays.copyOfRange(this.data, 10, 18));
		else
			this.pmm = new Pmm(null);
	}
	
	public Pmm getPmm() { 
		return this.pmm; 
	}
}
