/*
 * Asked to show a hint tip; true when it showed one.
 */
package hints;

public interface HintDelegate {

    boolean showBulletinTip();
}
