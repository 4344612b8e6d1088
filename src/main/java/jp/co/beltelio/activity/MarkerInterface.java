package jp.co.beltelio.activity;

/**
 * Declares no methods.
 */
public interface MarkerInterface {
}
