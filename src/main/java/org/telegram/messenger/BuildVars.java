/*
 * Build-time switches.
 */
package org.telegram.messenger;

/**
 * Holds one mutable static flag, LOGS_ENABLED, which starts true.
 */
public class BuildVars {

    public static boolean LOGS_ENABLED = true;
}
