// Stand-in for Ably's ConnectionEvent (in-process Ably stand-in; Ably's servers can't be reached): the connection
// states a listener can wait for.
package io.ably.lib.realtime;

public enum ConnectionEvent { initialized, connecting, connected, failed, closed }
