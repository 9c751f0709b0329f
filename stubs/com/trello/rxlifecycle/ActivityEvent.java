/*
 * Stand-in for RxLifecycle's activity lifecycle events (the served rxlifecycle 1.0 core jar no
 * longer carries them): the events an activity pushes into its lifecycle subject.
 */
package com.trello.rxlifecycle;

public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
