package com.meituan.qcs.diggers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.qcs.diggers.util.DiggersLog;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 接收 Horn 下发的 Diggers 配置，解析为 Command 后发到 commands。
 */
public class CommandReceiver implements HornCallback {
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private final PublishSubject<Command> subject = PublishSubject.create();

    public final Observable<Command> commands = subject.asObservable();

    @Override
    public void onChanged(boolean enable, String result) {
        if (!enable || result == null) {
            return;
        }
        try {
            Command command = gson.fromJson(result, Command.class);
            if (command != null) {
                subject.onNext(command);
            }
        } catch (Exception e) {
            DiggersLog.error("CommandReceiver", "bad config: ", e);
        }
    }
}
