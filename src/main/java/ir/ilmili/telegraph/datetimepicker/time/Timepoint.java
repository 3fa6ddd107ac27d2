/*
 * A time of day: hour a, minute b, second c.
 */
package ir.ilmili.telegraph.datetimepicker.time;

public class Timepoint {
    public final int a;
    public final int b;
    public final int c;

    public Timepoint(int hour, int minute, int second) {
        a = hour;
        b = minute;
        c = second;
    }
}
