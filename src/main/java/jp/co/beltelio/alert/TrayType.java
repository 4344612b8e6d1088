/*
 * Declaration order differs from trayChoices, where TRAY_2 comes second.
 */
package jp.co.beltelio.alert;

public enum TrayType {
    TRAY_1, MSI, TRAY_AUTO, TRAY_2
}
