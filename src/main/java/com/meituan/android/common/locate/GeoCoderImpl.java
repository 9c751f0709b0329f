/*
 * Resolves a Location into an AddressResult by coordinate lookup over HTTP. getAddress first asks
 * LocationAddressCache and only on a miss calls getFromNet, which builds a GET URL from latitude
 * and longitude and passes this object to HttpClient as the response handler. handleResponse turns
 * the JSON body into an AddressResult. getFromNet turns thrown failures into numeric error codes
 * rather than propagating them.
 */
package com.meituan.android.common.locate;

import android.location.Location;
import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GeoCoderImpl implements GeoCoder, ResponseHandler<AddressResult> {
    private HttpClient httpClient;

    public static final String MEITUAN_URL = "https://api.geo-lookup.example/group/v1/city/latlng/";

    /**
     * Written by every getFromNet call before the URL is built, so it only holds the last
     * request's value.
     */
    private int tag = 0;

    public GeoCoderImpl(HttpClient client) {
        this.httpClient = client;
    }

    @Override
    public AddressResult getAddress(Location location) throws IOException {
        if (location == null) {
            LogUtils.d("GeoCoderImpl getAddress location is null");
            return null;
        }
        // A non-null cached result is returned with no network request.
        AddressResult result = LocationAddressCache.getInstance().getAddress(location);
        if (result != null) {
            return result;
        } else {
            return getFromNet(location);
        }
    }

    private AddressResult getFromNet(Location location) throws IOException {
        AddressResult result = new AddressResult();
        // Provider "network" or "gps" gives tag 1; any other provider, including null, gives 0.
        if ("network".equals(location.getProvider()) || "gps".equals(location.getProvider())) {
            tag = 1;
        } else {
            tag = 0;
        }
        // Example: latitude 39.9, longitude 116.4 from "gps" yields MEITUAN_URL +
        // "39.9,116.4?tag=1".
        String url = MEITUAN_URL + location.getLatitude() + "," + location.getLongitude() + "?tag=" + tag;
        HttpGet get = new HttpGet(url);
        try {
            result = httpClient.execute(get, this);
            // Every result the handler returns is cached, including ones carrying error codes 3 or
            // 4.
            LocationAddressCache.getInstance().putAddress(location, result);
        } catch (IOException e) {
            // IOException, which includes the handler's wrapped failures, becomes code 2; any
            // other Throwable becomes code 1.
            result.setErrorCode(2);
        } catch (Throwable e) {
            result.setErrorCode(1);
        }

        return result;
    }


    @Override
    public AddressResult handleResponse(HttpResponse response)
            throws ClientProtocolException, IOException {
        LogUtils.d("Enter handle");
        AddressResult result;

        // Thrown before the try block, so it reaches getFromNet unwrapped.
        if (response == null || response.getEntity() == null) {
            throw new IOException("entity is null");
        }


        try {
            // 数据处理
            if (response.getStatusLine().getStatusCode() == 200) {
                String returnStr = EntityUtils.toString(response.getEntity());
                JSONObject json = new JSONObject(returnStr);
                // A top-level "code" other than 200 is checked before "error" and yields code 3
                // with no detail.
                if (json.has("code") && json.getInt("code") != 200) {
                    result = new AddressResult();
                    result.setErrorCode(3);
                    return result;
                }

                // 有错误信息
                if (json.has("error")) {
                    // A missing inner code falls back to 3 and a missing message to an empty
                    // detail.
                    result = new AddressResult();
                    JSONObject eObj = json.getJSONObject("error");
                    int errorCode = eObj.has("code") ? eObj.getInt("code") : 3;
                    result.setErrorCode(errorCode);
                    String detail = eObj.has("message") ? eObj.getString("message") : "";
                    result.setDetail(detail);
                    return result;
                }

                // A missing "data", "city", "district" or "detail" key throws JSONException, which
                // yields code 3.
                JSONObject data = json.getJSONObject("data");

                result = new AddressResult();
                String city;
                // An empty city falls back to the province.
                if (TextUtils.isEmpty(data.getString("city"))) {
                    city = data.getString("province");
                } else {
                    city = data.getString("city");
                }
                if (city != null) {
                    // Cuts from the last "市" onward, so "AB市" becomes "AB"; a string whose only
                    // "市" is at index 0 is left whole.
                    int index = city.lastIndexOf("市");
                    if (index > 0 && index < city.length()) {
                        city = city.substring(0,index);
                    }
                }
                result.setCity(city);
                result.setDistrict(data.getString("district"));
                result.setDetail(data.getString("detail"));
                result.setCityId(data.optInt("id",-2));
                // A missing "isOpen" counts as open, leaving the error code unset.
                boolean isOpen = data.optBoolean("isOpen",true);
                if (!isOpen) {
                    result.setErrorCode(4);//未开城
                }
                return result;

            } else {
                // Caught by the Throwable clause below and rethrown as a new IOException.
                throw new IOException("status is not 200");
            }
        } catch (JSONException e) {
            LogUtils.d("getFromNet JSONException: " + e.getMessage());
            result = new AddressResult();
            result.setErrorCode(3);
            return result;
        } catch (Throwable e) {
            throw new IOException(e.getMessage());
        }
    }
}
