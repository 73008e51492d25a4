package com.acme;

import ch.e2e.bridge.server.BridgeJavaCallback;

/** Hears counts. */
public interface Listener extends BridgeJavaCallback {

  /** @param n the count */
  void counted(int n);

  void done();
}
