package com.lorsatra.exchange.view.floatingview;

/**
 * Called when the floating bubble is tapped.
 */
public interface FloatingViewClickListener {

    void onClick(FloatingMagnetView magnetView);
}
