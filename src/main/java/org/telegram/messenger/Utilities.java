/*
 * The app's shared worker queues.
 */
package org.telegram.messenger;

public class Utilities {

    public static final DispatchQueue stageQueue = new DispatchQueue("stageQueue");
    public static final DispatchQueue globalQueue = new DispatchQueue("globalQueue");
    public static final DispatchQueue searchQueue = new DispatchQueue("searchQueue");
    public static final DispatchQueue phoneBookQueue = new DispatchQueue("phoneBookQueue");
    public static final DispatchQueue themeQueue = new DispatchQueue("themeQueue");
}
