package app.game;

/**
 * The FrameTimer class is responsible for creating an animation duration. After a specified number of
 * milliseconds, the FrameTimer will indicate the duration has ended.
 */
public class FrameTimer {

    /** The number of milliseconds it takes before the timer's time is set to zero */
    private int period;
    /** The current number of milliseconds the timer is on */
    private int elapsed;

    /** Creates a new FrameTimer. Good to use when there are multiple timers and/or different animation delays */
    public FrameTimer() { }

    /** Creates a new FrameTimer with the given period of time before the timer is zeroed out */
    public FrameTimer(int p) {
        period = p;
    }

    /** Adds the given time to the frame timer. If the period time has been reached, true is returned. False otherwise */
    public boolean advance(int time) {
        elapsed += time;
        // Because the test is >=, a period of 0 fires on every call. Overshoot is discarded. With
        // period 100 and steps of 40, the timer fires at 120 and the extra 20 is lost.
        if (elapsed >= period) {
            elapsed = 0;
            return true;
        }
        return false;
    }

    /** Sets the delay of the FrameTimer to the given value */
    public void setPeriod(int time) {
        // Changing the period leaves elapsed as it is, so a shorter period can fire on the next
        // advance.
        period = time;
    }

    /** Sets the time of the current animation frame to the specified time */
    public void setElapsed(int time) {
        elapsed = time;
    }

    /** Sets the current animation frame time to zero */
    public void reset() {
        elapsed = 0;
    }

    /** Returns the amount of time that's gone into the current delay period */
    public int getElapsed() {
        return elapsed;
    }
}
