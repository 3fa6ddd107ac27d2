/*
 * The AM and PM circles of the time picker; the pressed one is drawn pressed.
 */
package ir.ilmili.telegraph.datetimepicker.time;

import android.content.Context;
import android.view.View;

public class AmPmCirclesView extends View {
    public int amOrPmPressed = -1;

    public AmPmCirclesView(Context context) {
        super(context);
    }

    public void setAmOrPmPressed(int amOrPmPressed) {
        this.amOrPmPressed = amOrPmPressed;
    }
}
