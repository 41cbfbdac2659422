package simi.android.microsixcall.widget.togglebutton.rebound;

/**
 * A SpringLooper that drives the animation loop (e.g. Spring solving,
 * spring state integration and listener iteration) via timed steps.
 *
 */
public class SteppingLooper extends SpringLooper {
  private long mLastTime;
  private boolean mStarted;

  @Override
  public void start() {
    mStarted = true;
    // Time restarts at 0, so loop() sees the sum of intervals since start, not wall-clock time.
    mLastTime = 0;
  }

  /**
   * Animate the spring state by interval.
   */
  public boolean step(long interval) {
    boolean isIdle = false;
    // Returns false when stopped or with no spring system. For steps of 16 then 16, loop gets 16,
    // then 32.
    if (mSpringSystem != null && mStarted) {
      long timeStep = mLastTime + interval;
      mSpringSystem.loop(timeStep);
      mLastTime = timeStep;
      isIdle = mSpringSystem.getIsIdle();
    }
    return isIdle;
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}
