package com.meituan.qcs.r.android.data;

import java.util.concurrent.Callable;

/**
 * Reads the work status reason of a {@link RiderRepository} when subscribed.
 */
public final class RiderRepositoryCallable implements Callable<Object> {

    private final RiderRepository repository;

    private RiderRepositoryCallable(RiderRepository repository) {
        this.repository = repository;
    }

    public static RiderRepositoryCallable create(RiderRepository repository) {
        return new RiderRepositoryCallable(repository);
    }

    @Override
    public Object call() {
        return repository.getWorkStatusReason();
    }
}
