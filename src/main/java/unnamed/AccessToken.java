/*
 * ViewBridgeTest can create one only because it is in package unnamed too.
 */
package unnamed;

/**
 * An empty token. Only this package can create one, so only it can construct the view bridges.
 */
public final class AccessToken {
   AccessToken() {
   }
}
