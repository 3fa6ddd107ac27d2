/*
 * A sheet that can show hints at its bottom.
 */
package sheets;

import org.telegram.ui.Components.HintBulletin;

public class HintSheet {

    public final BulletinFactory bulletinFactory = new BulletinFactory();

    public BulletinFactory getBulletinFactory() {
        return bulletinFactory;
    }

    /** Makes the sheet's hints. */
    public static class BulletinFactory {

        public HintBulletin lastHint;

        public HintBulletin createHint(boolean top) {
            return lastHint = new HintBulletin();
        }
    }
}
