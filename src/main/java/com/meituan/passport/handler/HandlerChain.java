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

    /** The first link of a chain put together with {@link #add} (null until one is added). */
    public HandlerChain first;
    private HandlerChain last;

    /**
     * Appends a link to the chain this holder puts together, in the order added.
     */
    public HandlerChain add(HandlerChain link) {
        if (first == null) {
            first = link;
        } else {
            last.next = link;
        }
        last = link;
        return this;
    }

    /**
     * Makes the holder of a chain for {@link #add}.
     */
    public static class Factory {
        public static HandlerChain create() {
            return new HandlerChain() {
            };
        }
    }
}
