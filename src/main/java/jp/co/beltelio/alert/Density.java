/*
 * Seven density values; the density level arrays leave out DENSITY_MAX.
 */
package jp.co.beltelio.alert;

public enum Density {
    DENSITY_DARK, DENSITY_DARKLY, DENSITY_COMMON, DENSITY_LIGHTLY, DENSITY_LIGHT, DENSITY_TONER_SAVE, DENSITY_MAX
}
