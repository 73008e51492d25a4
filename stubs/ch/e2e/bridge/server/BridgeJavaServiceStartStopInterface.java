// Stand-in for the Bridge server library, which no registry here serves: only what the doclet uses.
package ch.e2e.bridge.server;

/**
 * Interface of a Bridge Java service that is started and stopped.
 */
public interface BridgeJavaServiceStartStopInterface {

  void start();

  void stop();
}
