/*
 * Counts DNS outcomes per host and sends the counts to a Reporter every 20 minutes. The record
 * methods load the stored list through loadReportData, which parses JSON from the ReportStore with
 * Gson. They then bump or create an entry through getOrCreateReportData and write the whole list
 * back with saveReportData. A delayed main-thread task re-posts itself, then runs reportPending on
 * the AsyncTask pool, which reads the list, clears the store and sends one report per entry. Every
 * read-modify-write of the store runs inside a method synchronized on the instance, so updates and
 * uploads from different threads don't interleave.
 */
package com.meituan.android.httpdns;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DnsTrace {

    /**
     * Passed to the PatchProxy guard at the top of each method; when isSupport is true, the call
     * goes to accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * These values are stored in DnsReportData.state and matched in sendReport; any other value is
     * saved but never reported.
     */
    public static int stateBoth = 1; //httpdns localdns都有 ip不同
    public static int stateOk = 2;  // httpdns成功的
    public static int stateFail = 3; // httpdns失败

    /**
     * Bound to the main looper, so the scheduling tasks always run on the main thread, whichever
     * thread built this object.
     */
    private Handler mainHandler;

    private ReportStore store;
    private Reporter reporter;


    /**
     * Lets the anonymous task re-arm the timer of the instance it belongs to.
     */
    public static void prepareReport(DnsTrace trace) {
        trace.scheduleReport();
    }

    /**
     * Builds the handler before scheduleReport, which needs it; the first upload is due 20 minutes
     * after construction.
     */
    public DnsTrace(ReportStore store, Reporter reporter) {
        if (PatchProxy.isSupport(new Object[]{store, reporter}, this, patchRedirect, false, "ebe8b96865ceae68002c02e7561800b7", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{store, reporter}, this, patchRedirect, false, "ebe8b96865ceae68002c02e7561800b7");
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        this.store = store;
        this.reporter = reporter;
        scheduleReport();
    }

    private void scheduleReport() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8abd27bb3ba5077f0a1bac889104a9f2", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8abd27bb3ba5077f0a1bac889104a9f2");
            return;
        }
        // The handler stays null if the constructor's PatchProxy branch returned before creating
        // it; such an instance schedules nothing.
        if (mainHandler == null) {
            return;
        }
        //每20分钟重新调度并上报一次数据
        mainHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fabcc4314bb1a5d2451e4a7acf2e61ae", 5188146770730811392L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fabcc4314bb1a5d2451e4a7acf2e61ae");
                    return;
                }
                // The next run is posted before this run's upload starts, so the 20-minute cycle
                // goes on even if the upload fails.
                prepareReport(DnsTrace.this);
                try {
                    // Store reads and reporting run on a pool thread, not on the main thread; the
                    // catch stops an executor rejection from breaking the scheduling task.
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7b82462a92997db8f3fbb34ac1a285c3", 5188146770730811392L)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7b82462a92997db8f3fbb34ac1a285c3");
                                return;
                            }
                            reportPending();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1200000L);
    }

    public boolean containsAnyAddress(List<DnsRecord> list1, List<DnsRecord> list2) {
        if (PatchProxy.isSupport(new Object[]{list1, list2}, this, patchRedirect, false, "bc92a4a26c4a7be9163d6d3ddb220295", 5188146770730811392L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{list1, list2}, this, patchRedirect, false, "bc92a4a26c4a7be9163d6d3ddb220295");
        }
        if (list1 == null && list2 == null) {
            return true;
        }

        if (list1 == null || list2 == null) {
            return false;
        }

        if (list1.isEmpty() && list2.isEmpty()) {
            return true;
        }

        for (DnsRecord one : list1) {
            if (one != null && !TextUtils.isEmpty(one.getAddress()) && hasAddress(one.getAddress(), list2)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Exact string match of ip against each record's address; null records and empty addresses are
     * skipped.
     */
    private boolean hasAddress(String ip, List<DnsRecord> list) {
        if (PatchProxy.isSupport(new Object[]{ip, list}, this, patchRedirect, false, "d7c546fb88e099a7d03bdad52253a45c", 5188146770730811392L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ip, list}, this, patchRedirect, false, "d7c546fb88e099a7d03bdad52253a45c");
        }
        if (TextUtils.isEmpty(ip)) {
            return false;
        }

        if (list == null || list.isEmpty()) {
            return false;
        }

        for (DnsRecord one : list) {
            if (one != null && !TextUtils.isEmpty(one.getAddress())) {
                if (TextUtils.equals(one.getAddress(), ip)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Synchronized so that recordResult or recordState cannot write between the load and the clear
     * below and lose their update.
     */
    public synchronized void reportPending() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b2bef576c509da2b6e5cdecba2b19795", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b2bef576c509da2b6e5cdecba2b19795");
            return;
        }
        if (reporter == null || store == null) {
            return;
        }
        List<DnsReportData> list = loadReportData();
        //上报前先把数据清除
        store.clear();
        if (list == null) {
            return;
        }
        for (DnsReportData one : list) {
            sendReport(one, reporter);
        }

    }

    /**
     * Returns null when there is no store, the stored text is empty, or Gson throws. Otherwise it
     * returns a newly parsed list, so callers must pass any changes to saveReportData.
     */
    private synchronized List<DnsReportData> loadReportData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aa80f6a9cefe29f2888fedc5abf03841", 5188146770730811392L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aa80f6a9cefe29f2888fedc5abf03841");
        }
        if (store == null) {
            return null;
        }
        String strData = store.load();
        if (TextUtils.isEmpty(strData)) {
            return null;
        }
        Gson gson = new Gson();
        List<DnsReportData> reportData = null;
        try {
            // The anonymous TypeToken subclass keeps the generic type List<DnsReportData>, so Gson
            // builds DnsReportData objects instead of maps.
            reportData = gson.fromJson(strData, new TypeToken<List<DnsReportData>>() {
                public static ChangeQuickRedirect patchRedirect;
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportData;
    }

    private void sendReport(DnsReportData data, Reporter reporter) {
        if (PatchProxy.isSupport(new Object[]{data, reporter}, this, patchRedirect, false, "6c6c7165a28cffb384b61467af11c68c", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{data, reporter}, this, patchRedirect, false, "6c6c7165a28cffb384b61467af11c68c");
            return;
        }
        if (data == null) {
            return;
        }
        //都不为空 但是ip不一样
        if (data.state == stateBoth) {
            String httpdns = "httpDns:" + joinIps(data.httpdnsIp);
            String localdns = "localDns:" + joinIps(data.localdnsIp);
            reporter.report("httpDnsReport", data.host, httpdns + "--" + localdns, "" + data.count);
        }
        //httpdns成功的
        if (data.state == stateOk) {
            // Success and failure entries carry only the host and how many times they happened
            // since the last upload.
            reporter.report("httpDnsReport", data.host, "httpDnsOK", "" + data.count);
        }
        //httpdns失败的
        if (data.state == stateFail) {
            reporter.report("httpDnsReport", data.host, "httpDnsFail", "" + data.count);
        }

    }

    /**
     * Appends "-" after every entry, trailing one included: [a, b] gives "a-b-". Null or empty
     * input gives "".
     */
    private String joinIps(List<String> ips) {
        if (PatchProxy.isSupport(new Object[]{ips}, this, patchRedirect, false, "5dc8e867ebbdb70997bdf5e254d7ee32", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{ips}, this, patchRedirect, false, "5dc8e867ebbdb70997bdf5e254d7ee32");
        }
        if (ips == null || ips.isEmpty()) {
            return "";
        }
        String result = "";
        for (String one : ips) {
            one = one + "-";
            result += one;
        }
        return result;
    }

    /**
     * Reads the store on every call, so it sees only what has been saved and not yet cleared by
     * reportPending.
     */
    public DnsReportData findReportData(String host, int state) {
        if (PatchProxy.isSupport(new Object[]{host, new Integer(state)}, this, patchRedirect, false, "8fde667fdfedb59d46813d093f409eed", 5188146770730811392L)) {
            return (DnsReportData) PatchProxy.accessDispatch(new Object[]{host, new Integer(state)}, this, patchRedirect, false, "8fde667fdfedb59d46813d093f409eed");
        }
        List<DnsReportData> list = loadReportData();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return findReportDataIn(list, host, state);
    }

    /**
     * Returns the first entry whose host and state both match; TextUtils.equals makes a null host
     * match an entry with a null host.
     */
    private DnsReportData findReportDataIn(List<DnsReportData> list, String host, int state) {
        if (PatchProxy.isSupport(new Object[]{list, host, new Integer(state)}, this, patchRedirect, false, "0e8d128a2048bcc41c83d42b6e9eb410", 5188146770730811392L)) {
            return (DnsReportData) PatchProxy.accessDispatch(new Object[]{list, host, new Integer(state)}, this, patchRedirect, false, "0e8d128a2048bcc41c83d42b6e9eb410");
        }
        for (DnsReportData one : list) {
            if (one != null && TextUtils.equals(host, one.host) && one.state == state) {
                return one;
            }
        }
        return null;
    }

    /**
     * Adds a new entry with count 0 to the caller's list in place, then increments the count for
     * found and new entries alike. A new host therefore starts at 1, and an entry at 4 becomes 5.
     * The caller still has to save the list.
     */
    private DnsReportData getOrCreateReportData(List<DnsReportData> list, String host, int state) {
        if (PatchProxy.isSupport(new Object[]{list, host, new Integer(state)}, this, patchRedirect, false, "c2aec4c3205f0258e508bb26feca2130", 5188146770730811392L)) {
            return (DnsReportData) PatchProxy.accessDispatch(new Object[]{list, host, new Integer(state)}, this, patchRedirect, false, "c2aec4c3205f0258e508bb26feca2130");
        }
        DnsReportData data = findReportDataIn(list, host, state);
        if (data == null) {
            data = new DnsReportData();
            data.count = 0;
            data.state = state;
            data.host = host;
            list.add(data);
        }
        data.count++;
        return data;
    }

    /**
     * Needs both lists non-empty; otherwise nothing is recorded.
     */
    public synchronized void recordResult(List<DnsRecord> httpDnsRecord, List<DnsRecord> localDnsRecord) {
        if (PatchProxy.isSupport(new Object[]{httpDnsRecord, localDnsRecord}, this, patchRedirect, false, "d311cb92ce7e0de3a74800e7b64a64d0", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{httpDnsRecord, localDnsRecord}, this, patchRedirect, false, "d311cb92ce7e0de3a74800e7b64a64d0");
            return;
        }
        if (store == null) {
            return;
        }
        if (httpDnsRecord == null || localDnsRecord == null || httpDnsRecord.isEmpty() || localDnsRecord.isEmpty()) {
            return;
        }

        // The host name comes only from the first httpdns record; the names of the local DNS
        // records are not read.
        DnsRecord tmp = httpDnsRecord.get(0);

        if (tmp == null || TextUtils.isEmpty(tmp.getName())) {
            return;
        }

        String host = tmp.getName();

        List<DnsReportData> list = loadReportData();
        // When nothing is stored or the stored text fails to parse, a new list is started and the
        // next save overwrites the old text.
        if (list == null) {
            list = new ArrayList<>();
        }

        // The entry is filed under stateBoth; this method does not compare the two address lists
        // itself.
        DnsReportData data = getOrCreateReportData(list, host, stateBoth);

        mergeRecords(data, httpDnsRecord, localDnsRecord);

        saveReportData(list);

    }

    /**
     * Not synchronized itself; locking happens in recordState.
     */
    public void recordSuccess(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, patchRedirect, false, "7e05f680a4343e3c1d01b0bb69c598fe", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, patchRedirect, false, "7e05f680a4343e3c1d01b0bb69c598fe");
            return;
        }
        recordState(host, stateOk);
    }

    public void recordFailure(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, patchRedirect, false, "cae20952940eb5e18d561df87e7c5555", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, patchRedirect, false, "cae20952940eb5e18d561df87e7c5555");
            return;
        }
        recordState(host, stateFail);
    }

    /**
     * Load, increment and save run under the instance lock, so calls running at the same time for
     * the same host all add to one count.
     */
    private synchronized void recordState(String host, int state) {
        if (PatchProxy.isSupport(new Object[]{host, new Integer(state)}, this, patchRedirect, false, "168088a9e298fe03b140c9ee6b8a4b0c", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{host, new Integer(state)}, this, patchRedirect, false, "168088a9e298fe03b140c9ee6b8a4b0c");
            return;
        }
        if (store == null) {
            return;
        }
        List<DnsReportData> list = loadReportData();
        if (list == null) {
            list = new ArrayList<>();
        }

        DnsReportData data = getOrCreateReportData(list, host, state);
        if (data == null) {
            return;
        }
        saveReportData(list);
    }

    /**
     * Creates missing lists so that entries parsed from JSON without IP fields can still collect
     * addresses.
     */
    private void mergeRecords(DnsReportData data, List<DnsRecord> httpDnsRecord, List<DnsRecord> localDnsRecord) {
        if (PatchProxy.isSupport(new Object[]{data, httpDnsRecord, localDnsRecord}, this, patchRedirect, false, "9d382c014916459e6ae598b98e149625", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{data, httpDnsRecord, localDnsRecord}, this, patchRedirect, false, "9d382c014916459e6ae598b98e149625");
            return;
        }
        if (data == null || httpDnsRecord == null || localDnsRecord == null) {
            return;
        }

        if (data.httpdnsIp == null) {
            data.httpdnsIp = new ArrayList<>();
        }

        if (data.localdnsIp == null) {
            data.localdnsIp = new ArrayList<>();
        }
        addNewAddresses(data.httpdnsIp, httpDnsRecord);

        addNewAddresses(data.localdnsIp, localDnsRecord);

    }

    /**
     * Builds an ordered union: existing [a] merged with records [a, b] gives [a, b]. Records with
     * an empty address are skipped.
     */
    private void addNewAddresses(List<String> ips, List<DnsRecord> addrs) {
        if (PatchProxy.isSupport(new Object[]{ips, addrs}, this, patchRedirect, false, "672f3c04d35a3a6deade6f20894ce91c", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{ips, addrs}, this, patchRedirect, false, "672f3c04d35a3a6deade6f20894ce91c");
            return;
        }
        if (addrs == null || ips == null) {
            return;
        }

        for (DnsRecord one : addrs) {
            String ip = one.getAddress();
            if (TextUtils.isEmpty(ip)) {
                continue;
            }
            if (!containsIp(ip, ips)) {
                ips.add(ip);
            }
        }

    }

    /**
     * Linear exact-match search; an empty ip or an empty list counts as not found.
     */
    private boolean containsIp(String ip, List<String> ips) {
        if (PatchProxy.isSupport(new Object[]{ip, ips}, this, patchRedirect, false, "e5e48fe62269a5d724cb58591980988b", 5188146770730811392L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ip, ips}, this, patchRedirect, false, "e5e48fe62269a5d724cb58591980988b");
        }
        if (TextUtils.isEmpty(ip) || ips == null || ips.isEmpty()) {
            return false;
        }

        for (String one : ips) {
            if (TextUtils.equals(one, ip)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes the whole list as one JSON string, replacing earlier contents. An empty list is
     * written as "[]". If toJson throws, null is passed to save.
     */
    private synchronized void saveReportData(List<DnsReportData> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "c85a0f5f3c3d9f74a73ffefd3f102ca8", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "c85a0f5f3c3d9f74a73ffefd3f102ca8");
            return;
        }
        if (store == null) {
            return;
        }
        Gson gson = new Gson();
        String strData = null;
        try {
            strData = gson.toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        store.save(strData);
    }

    /**
     * addressList must not be null, since it is iterated directly. Only the address of each record
     * is set, and addresses that format to an empty string are dropped.
     */
    public static List<DnsRecord> toDnsRecords(List<InetAddress> addressList) {
        if (PatchProxy.isSupport(new Object[]{addressList}, null, patchRedirect, true, "4468a0a2165e942f092ca667cc933ea2", 5188146770730811392L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{addressList}, null, patchRedirect, true, "4468a0a2165e942f092ca667cc933ea2");
        }
        List<DnsRecord> recordList = new ArrayList<>();

        for (InetAddress one : addressList) {
            String ip = one.getHostAddress();
            if (TextUtils.isEmpty(ip)) {
                continue;
            }
            DnsRecord dnsRecord = new DnsRecord();
            dnsRecord.setAddress(ip);
            recordList.add(dnsRecord);
        }

        return recordList;
    }

    /**
     * Blocking lookup through InetAddress.getAllByName. Returns null for an empty host or an
     * unknown host, so callers must check before passing the result to toDnsRecords. The returned
     * list has a fixed size.
     */
    public static List<InetAddress> resolveHost(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "bce82864dc6953896ec2b93fd0fcd38d", 5188146770730811392L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "bce82864dc6953896ec2b93fd0fcd38d");
        }
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        List<InetAddress> addressList = null;
        try {
            addressList = Arrays.asList(InetAddress.getAllByName(host));
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return addressList;
    }


    /**
     * Keeps the whole report list as a single JSON string; load must return what the last save
     * received, until clear is called.
     */
    public interface ReportStore {
        String load();

        boolean save(String data);

        void clear();
    }

    public interface Reporter {
        /**
         * sid is always "httpDnsReport" here. The count is passed as decimal text.
         */
        void report(String sid, String host, String stage, String count);

    }

    /**
     * Gson stores this by field name, so renaming a field means entries saved before the change no
     * longer fill it. Static fields such as changeQuickRedirect are not serialized by default.
     */
    public static class DnsReportData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String host;
        public int state;
        public long count;
        public List<String> httpdnsIp;
        public List<String> localdnsIp;
    }

}
