/*
 * A radial time picker: its current time g and the limiter d of its valid times.
 */
package ir.ilmili.telegraph.datetimepicker.time;

public class RadialPickerLayout {
    public Timepoint g;
    public TimepointLimiter d;
    /* The AM/PM circles and which of them is pressed (-1: none). */
    public AmPmCirclesView k;
    public int u = -1;
}
