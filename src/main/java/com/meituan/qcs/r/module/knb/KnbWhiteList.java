package com.meituan.qcs.r.module.knb;

import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.Arrays;
import java.util.List;

/**
 * Hosts whose pages may use the web container's bridges: the company's own domains and their
 * sub-domains.
 */
public class KnbWhiteList implements KNBWebManager.IWhiteList {

    static final List<String> DOMAINS = Arrays.asList("company.example", "app.example", "cube.example");

    @Override
    public boolean isAllowed(String host) {
        if (host == null) {
            return false;
        }
        for (String domain : DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
