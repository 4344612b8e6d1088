package jp.co.beltelio.nfc.model;

public final class WriteParams extends AccessParams {
	// blockStart   : start block index
	// blockCount   : number will be writen
	// mode    : 0 : write in normal mode, 1 : write in extended mode
	
	protected byte[] data;

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
