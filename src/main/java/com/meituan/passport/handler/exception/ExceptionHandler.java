package com.meituan.passport.handler.exception;

import com.meituan.passport.handler.HandlerChain;

/**
 * A link that deals with a failed request. A failure it does not take goes on down the chain.
 */
public abstract class ExceptionHandler extends HandlerChain {
    /**
     * @return whether some link of the chain dealt with the failure
     */
    public final boolean handle(Throwable error) {
        if (handleException(error)) {
            return true;
        }
        return next instanceof ExceptionHandler && ((ExceptionHandler) next).handle(error);
    }

    protected abstract boolean handleException(Throwable error);
}
