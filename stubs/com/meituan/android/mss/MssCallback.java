/* Stand-in for the MSS (object storage) SDK's MssCallback: the outcome of one request. */
package com.meituan.android.mss;

public interface MssCallback<R, E> {
    void onSuccess(R result);

    void onFailure(E error);
}
