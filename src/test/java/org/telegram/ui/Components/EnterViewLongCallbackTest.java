/*
 * Checks that EnterViewLongCallback passes the value given to onResult into a field of its
 * EnterViewCallback owner, with the field chosen by the kind number given at construction.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterViewLongCallbackTest {

    @Test
    public void eachKindReachesItsHandler() {
        ChatActivityEnterView.EnterViewCallback owner = new ChatActivityEnterView.EnterViewCallback();
        new EnterViewLongCallback(owner, 0).onResult(1L);
        new EnterViewLongCallback(owner, 1).onResult(2L);
        new EnterViewLongCallback(owner, 2).onResult(3L);
        // Each call carries a different value, so a value sent to the wrong field shows up in the
        // asserts. Kind 7 here lands in pollLong.
        new EnterViewLongCallback(owner, 7).onResult(4L);
        assertEquals(Long.valueOf(1), owner.sendLong);
        assertEquals(Long.valueOf(2), owner.sendLongAlt);
        assertEquals(Long.valueOf(3), owner.recordLong);
        assertEquals(Long.valueOf(4), owner.pollLong);
    }
}
