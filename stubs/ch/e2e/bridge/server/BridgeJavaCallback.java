// Stand-in for the Bridge server library, which no registry here serves: only what the doclet uses.
package ch.e2e.bridge.server;

/**
 * Interface that Bridge callback interfaces extend.
 */
public interface BridgeJavaCallback {
}
