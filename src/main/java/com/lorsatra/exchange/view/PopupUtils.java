package com.lorsatra.exchange.view;

/**
 * Popup helpers under the name the screens use; the gravity flags and offset calculation are
 * those of PopupAlignment.
 */
public abstract class PopupUtils {

    /**
     * Popup gravity flags (horizontal 1, 4, 16, 64, 256; vertical 2, 8, 32, 128, 512), with
     * calculateOffsets(anchor, popup) giving the [x, y] offsets for showAsDropDown.
     */
    public static class PopupGravity extends PopupAlignment.PopupGravity {
        public PopupGravity(int gravity) {
            super(gravity);
        }
    }
}
