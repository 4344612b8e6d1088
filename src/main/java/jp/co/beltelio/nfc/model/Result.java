/*
 * Serializable outcome of a tag operation: success flag, message and normalized status code.
 */
package jp.co.beltelio.nfc.model;

import java.io.Serializable;

public class Result implements Serializable {
	protected String statusMessage;
	protected boolean success;
	protected int statusCode;

	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * 0x0000 and (short)0x9000 (a short status widened to int) become 0x0000; 0x5000 and 0xff50
	 * become 0xff50; 0x5100 and 0xff51 become 0xff51; 0xffff and 0x0fff become 0xffff. Any other
	 * code leaves the previous value.
	 */
	public void setStatusCode(int statusCode) {
		switch (statusCode) {
		case 0x0000: // felica success
		case (short) 0x9000: // Iso7816 success
			this.statusCode = 0x0000;
			break;
		case 0x5000: // felica fail_Timeout
		case 0xff50: // ff50
			this.statusCode = 0xff50;
			break;
		case 0x5100: // felica fail_Card
		case 0xff51: // ff51
			this.statusCode = 0xff51;
			break;
		case 0xffff: // other except success, timeout, card
		case 0x0fff:
			this.statusCode = 0xffff;
			break;
		} 
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getStatusCode() {
		return this.statusCode;
	}
}
