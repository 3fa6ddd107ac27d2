/*
 * Tells a time picker which times are out of range.
 */
package ir.ilmili.telegraph.datetimepicker.time;

public interface TimepointLimiter {
    boolean h(Timepoint point, int resolution);
}
