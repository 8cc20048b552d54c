// Stand-in for the IndicatorSeekBar library (com.warkiz.widget, not served here): the state of
// a seek bar that OnSeekChangeListener.onSeeking receives.
package com.warkiz.widget;

public class SeekParams {
    /** The progress now. */
    public int progress;
    /** Where the thumb is along the track: 0 at the start, 1 at the end. */
    public float thumbPosition;

    SeekParams(int progress, float thumbPosition) {
        this.progress = progress;
        this.thumbPosition = thumbPosition;
    }
}
