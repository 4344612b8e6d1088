/*
 * Ten constants, declared in order IP_FILTER_1 through IP_FILTER_10.
 */
package jp.co.beltelio.alert;

public enum IpFilter {
    IP_FILTER_1, IP_FILTER_2, IP_FILTER_3, IP_FILTER_4, IP_FILTER_5, IP_FILTER_6, IP_FILTER_7, IP_FILTER_8, IP_FILTER_9, IP_FILTER_10
}
