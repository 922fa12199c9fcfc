// Stand-in for the Getui push SDK (not served for this build): only the members this project calls.
package com.igexin.base.common.net.io.event;

/**
 * An I/O event of the push connection (a type only: the stand-in keeps no connection).
 */
public class IoEvent {
}
