package com.meituan.passport.environment;

/**
 * What the passport web pages are told about the host app: its partner id and the campaign term
 * (the app's version) they report under.
 */
public class EnvironmentInfo {
    private int partner;
    private String utmTerm = "";
    private String city = "";

    public int getPartner() {
        return partner;
    }

    public String getUtmTerm() {
        return utmTerm;
    }

    /**
     * The city the app is used in (its id), sent with a sign-up; empty when unknown.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? "" : city;
    }
}
