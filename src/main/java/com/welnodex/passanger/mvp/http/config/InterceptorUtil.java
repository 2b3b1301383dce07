/*
 * Builds the OkHttp interceptors used by RetrofitFactory: two logging interceptors that differ
 * only in detail level and both mask the token header, and one that adds the JSON content type
 * and, except on login, the current token. Each call returns a new interceptor instance.
 */
package com.welnodex.passanger.mvp.http.config;

import android.util.Log;

import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorUtil {
    /**
     * BODY level logs headers plus full request and response bodies, one message per line through
     * LogUtil.
     */
    public static HttpLoggingInterceptor logInterceptor() {
        //日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 不在日志中输出token
                if (message.startsWith("token:")) {
                    message = "token: ***";
                }
                LogUtil.e("log: " + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);

        return httpLoggingInterceptor;
    }

    /**
     * Same masking, but HEADERS level leaves bodies out.
     */
    public static HttpLoggingInterceptor headLogInterceptor() {
        //日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 不在日志中输出token
                if (message.startsWith("token:")) {
                    message = "token: ***";
                }
                LogUtil.e("log: " + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.HEADERS);

        return httpLoggingInterceptor;
    }

    public static Interceptor tokenInterceptor() {
        //token拦截器
        Interceptor tokenInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Log.e("intercept: ", chain.request().url().url().getPath());
                Request request;
                // Substring match on the path: /appApi/auth/1.0/login gets no token, while
                // /appApi/auth/1.0/loginOut and any path without "login" get one.
                if (chain.request().url().url().getPath().contains("login") && !chain.request().url().url().getPath().contains("loginOut")) {
                    request = chain.request().newBuilder().addHeader("Content-Type", "application/json")
                            .build();
                } else {
                    // The token is read from UserInfoCache at request time rather than when the
                    // interceptor is built, since the shared client is created only once.
                    request = chain.request().newBuilder().addHeader("token", UserInfoCache.getInstance().getToken())
                            .addHeader("Content-Type", "application/json")
                            .build();
                }
                return chain.proceed(request);
            }
        };

        return tokenInterceptor;
    }
}
