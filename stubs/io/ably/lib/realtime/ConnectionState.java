// Stand-in for Ably's ConnectionState (in-process Ably stand-in; Ably's servers can't be reached).
package io.ably.lib.realtime;

public enum ConnectionState { initialized, connecting, connected, failed, closed }
