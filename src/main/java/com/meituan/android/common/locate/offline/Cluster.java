/*
 * Collects WiFi fixes (type 0) and cell fixes (positive type) into one candidate cluster, scores
 * it, and estimates its position. Callers add every fix through addPos, then call endJoin to
 * compute rank. Only after that do compareTo and getCenter see a meaningful score, since getCenter
 * copies rank into the Gps it returns. Clusters sort by descending rank.
 */
package com.meituan.android.common.locate.offline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Cluster implements Comparable<Cluster> {

    private static final int WIFI_MIN_ACCU = 30;
    private static final int WIFI_MAX_ACCU = 300;
    private static final int CGI_TYPE_COSITE = 5;
    private static final int CGI_TYPE_NB = 2;

    private ArrayList<Gps> lstWifi;
    private ArrayList<Gps> lstCgi;

    public double rank;

    public Cluster() {
        lstWifi = new ArrayList<Gps>();
        lstCgi = new ArrayList<Gps>();
        lstWifi = new ArrayList<Gps>();
        rank = 0.0;
    }

    /**
     * A higher rank compares as smaller, so sorting puts the best-scored cluster first; equal
     * ranks give 0.
     */
    @Override
    public int compareTo(Cluster three) {
        if (three.rank - rank > 0) {
            return 1;
        } else if (rank - three.rank > 0) {
            return -1;
        }
        return 0;
    }

    public void endJoin() {
        long maxWifiTs = 0L;
        long maxCgiTs = 0L;
        double wifiW = 0;
        double cgiW = 0;

        Iterator<Gps> iter = lstWifi.iterator();
        while (iter.hasNext()) {
            Gps wifi = iter.next();
            if (maxWifiTs < wifi.getTs()) {
                maxWifiTs = wifi.getTs();
            }
            wifiW = wifiW + wifi.getWeight();
        }

        iter = lstCgi.iterator();
        while (iter.hasNext()) {
            Gps cgi = iter.next();
            if (maxCgiTs < cgi.getTs()) {
                maxCgiTs = cgi.getTs();
            }
            cgiW = cgiW + cgi.getWeight();
        }

        // Recency uses only the newest timestamp in each list. An empty list gives ts 0 and factor
        // 0.1, but its weight sum is 0 anyway.
        double cgiTsW = calCgiWeight(maxCgiTs);
        double wifiTsW = calWifiWeight(maxWifiTs);

        cgiW = cgiW * cgiTsW;
        wifiW = wifiW * wifiTsW;

        // Worked example: no cell fixes and four WiFi fixes with total decayed weight 1 give
        // (0+0.1)*(1+0.1) + (0 + 2*1) = 2.11.
        rank =
                (cgiW * 3 + 0.1) * (wifiW + 0.1) + (cgiW * 3 + Math.sqrt(lstWifi.size()) * wifiW);
    }

    public void addPos(Gps g) {
        // Fixes with a negative type are dropped.
        if (g.getType() == 0) {
            lstWifi.add(g);
        } else if (g.getType() > 0) {
            lstCgi.add(g);
        }
    }

    public Gps getCenter() {
        int type = 0;
        double lat = 0;
        double lng = 0;
        double sumLat = 0.0;
        double sumLng = 0.0;
        double weight = 0.0;
        double accuracy = 0.0;

        Map<String, String> map = new HashMap<>();

        // Type 3 marks a WiFi estimate that also had cell support.
        if (!lstCgi.isEmpty()) {
            type = 3;
        }

        if (!lstWifi.isEmpty()) {
            double sumLatw = 0.0;
            double sumLngw = 0.0;
            double sumWeight = 0.0;
            ArrayList<Integer> wifiAccu = new ArrayList<>();
            for (Gps wifiPos : lstWifi) {
                wifiAccu.add(wifiPos.getAccuracy());
                double ww = getWifiSigWeight(wifiPos.getRssi());
                sumLatw += wifiPos.getLat() * ww;
                sumLngw += wifiPos.getLon() * ww;
                sumWeight += ww;
                map.put(wifiPos.getKey(), wifiPos.getLat() + "," + wifiPos.getLon());
            }

            // median WiFi accuracy
            Collections.sort(wifiAccu);
            if (wifiAccu.size() == 1) {
                accuracy = wifiAccu.get(0);
            } else {
                // With an even count, this picks the upper middle value; sorted [20,40,60,80]
                // gives 60.
                accuracy = wifiAccu.get(wifiAccu.size() / 2);
            }

            // Signal weights are always 1 or 1.5, so any non-empty WiFi list passes this check.
            // The median accuracy is then clamped to 30..300.
            if (sumWeight > 0) {
                if (accuracy > WIFI_MAX_ACCU) {
                    accuracy = WIFI_MAX_ACCU;
                } else if (accuracy < WIFI_MIN_ACCU) {
                     accuracy = WIFI_MIN_ACCU;
                }
                lat = (sumLatw / sumWeight);
                lng = (sumLngw / sumWeight);
                return new Gps(lat, lng, (int) accuracy, rank, 0L, 0, type);
            }
        }

        // Cell fallback: the first fix of type 1 or 5 is returned as is. Other cell types are
        // signal-weighted into a mean whose accuracy is their largest value, capped at 5000, and
        // tagged type 2.
        for (Gps cgiPos : lstCgi) {

            if (cgiPos.getType() == 1) {
                return new Gps(cgiPos.getLat(), cgiPos.getLon(), cgiPos.getAccuracy(), rank,
                        0, 0, cgiPos.getType());
            } else if (cgiPos.getType() == CGI_TYPE_COSITE) {
                return new Gps(cgiPos.getLat(), cgiPos.getLon(), cgiPos.getAccuracy(), rank,
                        0, 0, cgiPos.getType());
            } else {
                if (accuracy < cgiPos.getAccuracy()) {
                    accuracy = cgiPos.getAccuracy();
                }
                double w = getCgiSigWeight(cgiPos.getRssi());
                sumLat += cgiPos.getLat() * w;
                sumLng += cgiPos.getLon() * w;
                weight += w;
            }
        }
        if (weight > 0) {
            return new Gps(sumLat / weight, sumLng / weight,
                    accuracy < 5000 ? (int) accuracy : 5000 , rank, 0L, 0, 2);
        }
        // Reached only when the cluster holds no fixes.
        return null;
    }

    private double calWifiWeight(long ts) {
        if (ts == 0) {
            return 0.1;
        } else {
            // halves every 60 days of age
            double ld = (new Date().getTime() / 1000.0 - ts) / 5184000;
            if (ld < 0) {
                return 0.1;
            }
            return 1.0 / (Math.pow(2, ld));
        }
    }

    private double calCgiWeight(long ts) {
        double ld = 0.1;
        if (ts == 0) {
            return ld;
        }
        // Linear decay over 25920000 s (300 days): a fix 150 days old gives 0.5. Fresh or future
        // fixes are capped at 0.98, and anything below 0.1 is floored there.
        ld = 1 + (ts - (new Date().getTime() / 1000.0)) / 25920000;
        if (ld > 0.98) {
            return 0.98;
        } else if (ld > 0.1) {
            return ld;
        } else {
            return 0.1;
        }
    }

    private double getWifiSigWeight(int sig) {
        // Signals of 1..70, or between -70 and 0 exclusive, weigh 1.5; for example, -60 gives 1.5,
        // while -80 or 0 gives 1.
        return ((sig > 0 && sig <= 70) || (sig < 0 && sig > -70)) ? 1.5 : 1;
    }

    private double getCgiSigWeight(int sig) {
        return ((sig > 0 && sig <= 70) || (sig < 0 && sig > -70)) ? 1.5 : 1;
    }
}
