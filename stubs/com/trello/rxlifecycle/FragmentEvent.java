/*
 * Stand-in for RxLifecycle's fragment lifecycle events (the served rxlifecycle 1.0 core jar no
 * longer carries them): the events a fragment pushes into its lifecycle subject.
 */
package com.trello.rxlifecycle;

public enum FragmentEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
