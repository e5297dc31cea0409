/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar), which no registry serves for a JVM.
 * Only what ScanServer calls; ImageScanner reads through ZXing.
 */
package net.sourceforge.zbar;

public class Config {
    /** Enables or disables a symbology. */
    public static final int ENABLE = 0;
}
