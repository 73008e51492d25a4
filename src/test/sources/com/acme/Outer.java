/*
 * Fixture with a nested callback interface, a getter and setter pair backed by a documented field,
 * and a static factory method.
 */
package com.acme;

import ch.e2e.bridge.server.BridgeJavaCallback;

public class Outer {

  /** Nested callback. */
  public interface Inner extends BridgeJavaCallback {
    void ping(int times);
  }

  /** The name. */
  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /** Makes an outer. */
  public static Outer create() {
    return new Outer();
  }
}
