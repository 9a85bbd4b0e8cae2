/*
 * Both constructors start the builder from MessageDefault's shared default instance; the
 * BuilderAccess argument is not read.
 */
package com.google.newsdk.android.gms.internal.ads;

/**
 * Builder for {@link MessageDefault} messages.
 */
public final class MessageBuilder
    extends LiteMessageBuilder<MessageDefault, MessageBuilder> implements LiteMessageOrBuilder {
  private MessageBuilder() {
    super(MessageDefault.DEFAULT_INSTANCE);
  }

  MessageBuilder(BuilderAccess access) {
    super(MessageDefault.DEFAULT_INSTANCE);
  }
}
