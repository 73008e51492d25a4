// Stand-in for the Bridge server library, which no registry here serves: only what the doclet uses.
package ch.e2e.bridge.server;

/**
 * Class that Bridge Java services extend.
 */
public class BridgeJavaService {
}
