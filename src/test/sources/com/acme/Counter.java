/*
 * Service fixture whose expected output lists the documented start and the undocumented stop, but
 * not reset.
 */
package com.acme;

import ch.e2e.bridge.server.BridgeJavaService;
import ch.e2e.bridge.server.BridgeJavaServiceStartStopInterface;

public class Counter extends BridgeJavaService implements BridgeJavaServiceStartStopInterface {

  /** Starts counting. */
  public void start() {
  }

  public void stop() {
  }

  public void reset() {
  }
}
