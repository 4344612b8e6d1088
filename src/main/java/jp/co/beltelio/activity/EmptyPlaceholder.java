/*
 * Package-private class with no members and no behaviour.
 */
package jp.co.beltelio.activity;

class EmptyPlaceholder {
}
