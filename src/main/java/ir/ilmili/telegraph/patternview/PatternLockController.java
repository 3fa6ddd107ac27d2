/*
 * The pattern lock's drawn pattern; resetPattern clears it.
 */
package ir.ilmili.telegraph.patternview;

import java.util.ArrayList;

public class PatternLockController {
    public final ArrayList<Integer> pattern = new ArrayList<>();

    public void resetPattern() {
        pattern.clear();
    }
}
