// Stand-in for Ably's Param (in-process Ably stand-in; Ably's servers can't be reached): the type of a history
// request's query parameters; the code passes none.
package io.ably.lib.types;

public class Param {
}
