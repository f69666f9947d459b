// Stand-in for RongCloud IM's message content base class: the body of one chat message.
package io.rong.imlib.model;

public abstract class MessageContent {

    public abstract byte[] encode();
}
