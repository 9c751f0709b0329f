package com.meituan.passport.base.argument;

/**
 * Something that keeps arguments by name for the pages inside it.
 */
public interface ArgumentProvider {
    <T> T getArgument(String key);

    <T> T getArgumentOrDefault(String key, T defaultValue);

    ArgumentMap getArgs();

    void putArgument(String key, Object value);

    void removeArgument(String key);

    boolean hasArgument(String key);
}
