package com.meituan.passport.api;

import android.graphics.Bitmap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The picture codes (captchas) of the passport server. Made by PassportEnvironment's ApiFactory.
 */
public interface CaptchaApi {
    /**
     * The picture for the captcha key; the server remembers the code it shows.
     */
    @GET("v1/captcha/image")
    Observable<Bitmap> getImage(@Query("key") String key);
}
