package kankan.wheel.widget;

/**
 * Told when the wheel starts and stops scrolling (stand-in for the wheel library).
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
