/*
 * Block access settings shared by reads and writes: a byte start address, a block count and a
 * mode, which the FeliCa code treats as normal for 0 and extended for any other value.
 */
package jp.co.beltelio.nfc.model;

public class AccessParams extends Params {
	protected byte blockStart;
	protected int blockCount;
	protected int mode;

	public byte getBlockStart() {
		return this.blockStart;
	}

	public void setBlockStart(byte blockStart) {
		this.blockStart = blockStart;
	}

	public void setBlockCount(int blockCount) {
		this.blockCount = blockCount;
	}

	public int getBlockCount() {
		return this.blockCount;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return this.mode;
	}
}
