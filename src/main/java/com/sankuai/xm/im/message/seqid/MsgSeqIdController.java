/*
 * Detects gaps and repeats in per-session message sequence ids. addPendingMsg queues messages that
 * have a positive seqid, and the first one queued schedules a CheckTask to run after three
 * seconds; later messages join that batch until the task takes it. checkPendingMsgs sorts the
 * batch and sends each message to checkSeqId under a key built from its category and session.
 * checkSeqId keeps only the lowest and highest message seen per key in an LRU cache. It reports
 * seqids missing beyond either end and asks the history controller to fetch them, and it reports
 * any seqid inside the range as a repeat.
 */
package com.sankuai.xm.im.message.seqid;

import android.support.v4.util.LruCache;

import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.StringUtils;
import com.sankuai.xm.im.message.MessageProcessor;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.threadpool.scheduler.ThreadScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息序列号检查
 */
public class MsgSeqIdController {
    private static final int CHECK_DELAY_MS = 3000;
    /**
     * Cap on how many missing seqids one gap yields; the loops stop collecting at this count, so
     * the report and the history query never hold more.
     */
    private static final int MAX_LOST_IDS = 100;
    /**
     * Fallback entry capacity for the cache when the configured size is zero or negative.
     */
    private static final int DEFAULT_CACHE_SIZE = 4000;
    private static final String PERSON_PREFIX = "person-";
    private static final String GROUP_PREFIX = "group-";
    private static final String PUB_PREFIX = "pub-";

    /**
     * Messages awaiting the next batch check; guarded by this object's lock and swapped out by
     * checkPendingMsgs.
     */
    private List<IMMessage> pendingMsgs;
    /**
     * Non-null while a check is scheduled but has not yet taken the batch, which keeps
     * addPendingMsg from scheduling a second one.
     */
    private CheckTask checkTask;
    private MessageProcessor imManager;
    /**
     * Created lazily by checkSeqId and dropped by releaseCache or clearCache; maps a prefixed
     * session key to its lowest and highest seen message.
     */
    private PairLruCache cache;

    public MsgSeqIdController(MessageProcessor imManager) {
        pendingMsgs = new ArrayList<>();
        this.imManager = imManager;
    }

    public synchronized void releaseCache() {
        if (cache != null) {
            cache.reset();
            cache = null;
        }
    }

    public void addPendingMsg(IMMessage msg) {
        try {
            // Messages with no positive seqid cannot be checked, so they never enter the batch.
            if (msg == null || msg.getMsgSeqid() <= 0) {
                return;
            }
            synchronized (this) {
                pendingMsgs.add(msg);
                if (checkTask == null) {
                    checkTask = new CheckTask();
                    // 15: thread pool type used for the delayed check
                    ThreadScheduler.getInstance().schedule(15, checkTask, CHECK_DELAY_MS);
                }
            }
        } catch (Exception e) {
            IMLog.logException(e, "MsgSeqIdController::checkMsgSeqId");
        }
    }

    private void checkPendingMsgs() {
        try {
            List<IMMessage> msgs = new ArrayList<>();
            // Copy and clear under the lock so new arrivals go to a fresh batch, and reset
            // checkTask so the next arrival schedules a new run; the checks themselves then run
            // outside this lock.
            synchronized (this) {
                msgs.addAll(pendingMsgs);
                pendingMsgs.clear();
                checkTask = null;
            }
            MessageUtils.sortMessages(msgs, false);
            for (IMMessage msg : msgs) {
                // Categories 1 and 9 share the person prefix, and 3, 10 and 11 share the pub
                // prefix; any other category is skipped. The prefix keeps equal session keys of
                // different channel types apart.
                switch (msg.getCategory()) {
                    case 1:
                    case 9: {
                        checkSeqId(PERSON_PREFIX + SessionId.fromMessage(msg).toKey(), msg);
                    }
                    break;
                    case 2: {
                        checkSeqId(GROUP_PREFIX + SessionId.fromMessage(msg).toKey(), msg);
                    }
                    break;
                    case 3:
                    case 10:
                    case 11: {
                        checkSeqId(PUB_PREFIX + SessionId.fromMessage(msg).toKey(), msg);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            IMLog.logException(e, "MsgSeqIdController::checkMsgSeqId");
        }
    }

    private synchronized void checkSeqId(String identifier, IMMessage msg) {
        if (msg == null || msg.getMsgId() <= 0) {
            return;
        }

        long seqid = msg.getMsgSeqid();
        if (cache == null) {
            // The cache is sized from SessionConfig; a configured 0, for example, gives 4000
            // entries.
            int size = com.sankuai.xm.im.session.SessionConfig.INSTANCE.getCacheSize();
            cache = new PairLruCache(size <= 0 ? DEFAULT_CACHE_SIZE : size);
        }
        MsgPair msgPair = (MsgPair) cache.get(identifier);
        // The first message for a key only sets both ends, because no gap can be judged yet.
        if (msgPair == null) {
            cache.cachePair(identifier, new MsgPair(msg, msg));
            return;
        }

        long minSeqId = msgPair.minMsg.getMsgSeqid();
        IMMessage minMsg = msgPair.minMsg;
        long maxSeqId = msgPair.maxMsg.getMsgSeqid();
        IMMessage maxMsg = msgPair.maxMsg;
        // With ends 10 and 20, a seqid of 7 becomes the new low end. The loop collects 9 and 8,
        // and the gap is reported from the old low message with direction 0.
        if (minSeqId > seqid) {
            msgPair.minMsg = msg;
            if (minSeqId - seqid > 1) {
                List<Long> lostSeqIds = new ArrayList<>();
                StringBuilder ids = new StringBuilder();
                for (long i = minSeqId - 1; i > seqid; i--) {
                    if (lostSeqIds.size() >= MAX_LOST_IDS) {
                        IMLog.error("MsgSeqIdCheckHelper.checkMsgSeqId over limit");
                        break;
                    }
                    lostSeqIds.add(i);
                    ids.append(i);
                    ids.append(",");
                }

                IMLog.info("MsgSeqIdCheckHelper.checkMsgSeqId,lost seqid=%s, start=%s, end=%s, recv=%s", ids,
                        minSeqId, maxSeqId, seqid);

                reportLostSeqIds(identifier, minMsg, lostSeqIds, (short) 0);
            }
        } else if (maxSeqId < seqid) {
            msgPair.maxMsg = msg;
            if (seqid - maxSeqId > 1) {
                List<Long> lostSeqIds = new ArrayList<>();
                StringBuilder ids = new StringBuilder();
                for (long i = seqid - 1; i > maxSeqId; i--) {
                    if (lostSeqIds.size() >= MAX_LOST_IDS) {
                        IMLog.error("MsgSeqIdCheckHelper.checkMsgSeqId over limit");
                        break;
                    }
                    lostSeqIds.add(i);
                    ids.append(i);
                    ids.append(",");
                }
                IMLog.info("MsgSeqIdCheckHelper.checkMsgSeqId, lost seqid=%s, start=%s,end=%s, recv=%s", ids,
                        minSeqId, maxSeqId, seqid);
                reportLostSeqIds(identifier, maxMsg, lostSeqIds, (short) 1);
            }
        } else {
            // Any seqid from the low end to the high end inclusive counts as a repeat, since only
            // the two ends are kept and not the ids between them.
            notifySeqId(identifier, seqid);
            IMLog.info("MsgSeqIdCheckHelper.checkMsgSeqId, repeat seqid, start=%s, end=%s, recv=%s",
                    minSeqId, maxSeqId, seqid);
        }
    }

    /**
     * Records the gap with SeqIdMonitor, then asks the history controller for up to MAX_LOST_IDS
     * messages next to srcMsg's message id in the given direction. Neither call is made when the
     * list or key is empty or srcMsg is null.
     */
    private void reportLostSeqIds(String identifier, IMMessage srcMsg, List<Long> lostSeqIds, short direction) {
        if (com.sankuai.xm.base.util.CollectionUtils.isEmpty(lostSeqIds) || StringUtils.isEmpty(identifier) || srcMsg == null) {
            return;
        }
        com.sankuai.xm.im.message.SeqIdMonitor.onLost(identifier, srcMsg.getMsgId(), lostSeqIds.size(),
                lostSeqIds.toArray(new Long[lostSeqIds.size()]));
        imManager.getHistoryController().queryLostMessages(SessionId.fromMessage(srcMsg), srcMsg.getMsgId(),
                lostSeqIds.size() > MAX_LOST_IDS ? MAX_LOST_IDS : lostSeqIds.size(), direction,
                null, true);
    }

    /**
     * Empties and drops the cache, as releaseCache does; the next checkSeqId builds a new one, so
     * every session's range starts over.
     */
    public synchronized void clearCache() {
        if (cache != null) {
            cache.reset();
            cache = null;
        }
    }

    private void notifyLostSeqIds(String identifier, Long[] lostSeqIds) {
        com.sankuai.xm.im.message.SeqIdMonitor.onLostIds(identifier, lostSeqIds);
    }

    /**
     * Reports a repeated seqid for the given key to SeqIdMonitor.
     */
    private void notifySeqId(String identifier, long seqId) {
        com.sankuai.xm.im.message.SeqIdMonitor.onRepeat(identifier, seqId);
    }

    /**
     * Holds the messages with the lowest and highest seqid seen for one key; checkSeqId replaces
     * the fields in place.
     */
    private static class MsgPair {
        public IMMessage minMsg;
        public IMMessage maxMsg;
        public MsgPair(IMMessage minMsg, IMMessage maxMsg) {
            this.minMsg = minMsg;
            this.maxMsg = maxMsg;
        }
    }

    private static class PairLruCache extends LruCache {
        /**
         * Time of the first insert since creation or the last reset, or 0 when there has been
         * none; used to log how long entries have been tracked.
         */
        private long firstPutTime;
        public PairLruCache(int size) {
            super(size);
            firstPutTime = 0L;
        }

        /**
         * Whenever an entry leaves the cache, logs its key, the remaining entry count and the time
         * since the first insert, but only while firstPutTime is set.
         */
        public void logEntryRemoved(boolean evicted, String key, MsgPair oldValue, MsgPair newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (firstPutTime == 0L) {
                return;
            }
            long useTime = System.currentTimeMillis() - firstPutTime;
            IMLog.info("MsgSeqIdCheckHelper.PairLruCache sessionid:" + key + " count:" + size() + " time:" + useTime);
        }

        public void cachePair(String session, MsgPair msgPair) {
            if (firstPutTime == 0L) {
                firstPutTime = System.currentTimeMillis();
            }
            put(session, msgPair);
        }

        public void reset() {
            // Zeroing the time before evictAll makes the removals it triggers skip their log line.
            firstPutTime = 0L;
            evictAll();
        }

        @Override
        public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
            // LruCache calls this on eviction, removal and replacement; the casts hold because
            // cachePair only stores String keys with MsgPair values.
            logEntryRemoved(evicted, (String)key, (MsgPair)oldValue,(MsgPair)newValue);
        }
    }

    private class CheckTask implements Runnable {
        private TraceInfo trace;

        private CheckTask() {
            // Captures the trace context on the thread that schedules the check, so the delayed
            // run on the scheduler is linked to it.
            trace = Tracing.capture();
        }

        @Override
        public void run() {
            try {
                Tracing.resume(trace);
                checkPendingMsgs();
                Tracing.finish(trace);
            } catch (Throwable t) {
                // Marks the trace failed and rethrows, so the error still reaches the scheduler
                // thread.
                Tracing.fail(trace, t);
                throw t;
            }
        }
    }
}
