package jp.co.beltelio.encoding;

/**
 * Sections JobEncoder.encodeChanges emits. autoPaperSize sends the copy quantity and
 * sortEnabled the Start key (0x05).
 */
public class ChangeFlags {
    public boolean feedMode;
    public boolean multipleUp;
    public boolean magnification;
    public boolean density;
    public boolean originalSize;
    public boolean paperSize;
    public boolean autoPaperSize;
    public boolean tray;
    public boolean printSchedule;
    public boolean originalType;
    public boolean sortEnabled;
}
