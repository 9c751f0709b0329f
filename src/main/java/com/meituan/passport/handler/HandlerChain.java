package com.meituan.passport.handler;

/**
 * A link of a chain of handlers: what one link does not take goes on to {@link #next}.
 */
public abstract class HandlerChain {
    public HandlerChain next;

    /**
     * Puts links together in the order they are appended; {@link #head} is the first.
     */
    public static class Builder {
        public HandlerChain head;
        private HandlerChain tail;

        public static Builder create() {
            return new Builder();
        }

        public Builder append(HandlerChain link) {
            if (head == null) {
                head = link;
            } else {
                tail.next = link;
            }
            tail = link;
            return this;
        }
    }
}
