/*
 * Turns a gravity bitmask into x/y pixel offsets for placing a PopupWindow relative to an anchor
 * view. The horizontal and vertical flag sets use separate bits (1, 4, 16, 64, 256 and 2, 8, 32,
 * 128, 512), so one int can carry one choice from each set. calculateOffsets asks
 * getHorizontalGravity and getVerticalGravity for the chosen flags. It then computes each offset
 * from the anchor and popup sizes, using the content view's size when the popup has no positive
 * size of its own.
 */
package com.lorsatra.exchange.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup alignment helpers.
 */
public abstract class PopupAlignment {
    /**
     * Popup gravity flags: horizontal values are 1, 4, 16, 64 and 256, vertical values are 2, 8, 32, 128 and 512.
     */
    public static class PopupGravity {
        /**
         * Bitmask that may combine one horizontal and one vertical flag. The two sets never share
         * a bit: the horizontal flags sit on bits 0, 2, 4, 6, 8 and the vertical ones on bits 1,
         * 3, 5, 7, 9.
         */
        private int gravity;

        public PopupGravity(int gravity) {
            this.gravity = gravity;
        }

        /**
         * Horizontal alignment
         *
         * @return the first horizontal flag that is set, or 1 if none is
         */

        public int getHorizontalGravity() {
            // Shifting by 2 multiplies by 4, so i takes the values 1, 4, 16, 64, 256. The lowest
            // flag that is set wins: for gravity 20 (4 | 16) the result is 4.
            for (int i = 1; i <= 256; i <<= 2) {
                if (hasGravity(i)) {
                    return i;
                }
            }
            // With no horizontal flag set, 1 is returned, which gives an x offset of 0.
            return 1;
        }

        public boolean hasGravity(int gravity) {
            // Returns true if the two masks share any bit, so passing a combined mask checks for
            // any one of its flags.
            return (gravity & this.gravity) > 0;
        }

        /**
         * Offsets for alignment
         *
         * @param anchor The anchor view
         * @param popup  The popup window
         * @return [x, y] offset coordinates
         */

        public int[] calculateOffsets(View anchor, PopupWindow popup) {
            int x = 0;
            int y = 0;

            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();

            int popupWidth = popup.getWidth();
            int popupHeight = popup.getHeight();
            View popupContent = popup.getContentView();

            // PopupWindow.getWidth returns the width that was set, which can be 0 or a negative
            // layout constant such as WRAP_CONTENT. The content view's width is used then, and it
            // is 0 until that view has been laid out.
            if (popupWidth <= 0) {
                popupWidth = popupContent.getWidth();
            }

            if (popupHeight <= 0) {
                popupHeight = popupContent.getHeight();
            }

            int horizontalGravity = getHorizontalGravity();
            switch (horizontalGravity) {
                case 1:
                    x = 0;
                    break;

                case 256:
                    // Centers the popup on the anchor: an anchor 200 px wide with a popup 100 px
                    // wide gives x = 50.
                    x = (anchorWidth - popupWidth) / 2;
                    break;

                case 4:
                    x = anchorWidth - popupWidth;
                    break;
                case 16:
                    // 16 places the popup's right edge on the anchor's left edge, while 64 places
                    // its left edge on the anchor's right edge.
                    x = -popupWidth;
                    break;
                case 64:
                    x = anchorWidth;
                    break;
            }

            int verticleGravity = getVerticalGravity();
            switch (verticleGravity) {
                case 128:
                    y = 0;
                    break;
                case 512:
                    // Integer division truncates toward zero: a popup 100 px high and an anchor 40
                    // px high give (-140) / 2 = -70.
                    y = (-popupHeight - anchorHeight) / 2;
                    break;
                case 32:
                    y = -anchorHeight - popupHeight;
                    break;
                case 8:
                    y = -popupHeight;
                    break;
                case 2:
                    y = -anchorHeight;
                    break;
            }

            return new int[]{x, y};
        }

        public int getVerticalGravity() {
            // Steps through 2, 8, 32, 128, 512; as in the horizontal case, the lowest flag that is
            // set wins.
            for (int i = 2; i <= 512; i <<= 2) {
                if (hasGravity(i)) {
                    return i;
                }
            }
            // With no vertical flag set, 128 is returned, which gives a y offset of 0.
            return 128;
        }
    }
}
