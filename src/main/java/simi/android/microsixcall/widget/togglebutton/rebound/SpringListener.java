package simi.android.microsixcall.widget.togglebutton.rebound;

/**
 * Listener for the lifecycle and state updates of a Spring.
 */
public interface SpringListener {

  /**
   * Each callback receives the spring that raised it, so one listener can serve several springs.
   */
  void onSpringUpdate(Spring spring);

  void onSpringAtRest(Spring spring);

  void onSpringActivate(Spring spring);

  void onSpringEndStateChange(Spring spring);

}
