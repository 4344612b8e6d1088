package jp.co.beltelio.nfc.model;

public final class ReadParams extends AccessParams {
	// blockStart   : start block index
	// blockCount   : number will be read
	// mode    : 0 : read in normal mode, 1 : read in extended mode
}
