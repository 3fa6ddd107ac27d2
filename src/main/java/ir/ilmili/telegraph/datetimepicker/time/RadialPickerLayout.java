/*
 * A radial time picker: its current time g and the limiter d of its valid times.
 */
package ir.ilmili.telegraph.datetimepicker.time;

public class RadialPickerLayout {
    public Timepoint g;
    public TimepointLimiter d;
}
