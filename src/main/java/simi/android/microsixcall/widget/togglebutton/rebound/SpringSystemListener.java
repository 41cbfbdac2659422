package simi.android.microsixcall.widget.togglebutton.rebound;

/**
 * SpringSystemListener allows clients to listen for SpringSystem
 * lifecycle events.
 */
public interface SpringSystemListener {

  /**
   * Both hooks receive the system, so one listener can watch several systems.
   */
  void onBeforeIntegrate(BaseSpringSystem springSystem);

  void onAfterIntegrate(BaseSpringSystem springSystem);
}
