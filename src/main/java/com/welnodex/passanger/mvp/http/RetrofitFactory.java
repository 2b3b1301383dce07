/*
 * Builds one shared OkHttp client and one Retrofit implementation of APIFunction when the class is
 * first loaded, and hands out that single instance. Static fields initialize in textual order, so
 * httpClient exists before apiService uses it.
 */
package com.welnodex.passanger.mvp.http;

import com.welnodex.passanger.mvp.http.config.APIFunction;
import com.welnodex.passanger.mvp.http.config.HttpsFactory;
import com.welnodex.passanger.mvp.http.config.InterceptorUtil;
import com.welnodex.passanger.mvp.http.config.URLConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>
 * Description:<br>
 * 主要用于创建网络请求接口
 */
public class RetrofitFactory {
    /**
     * Interceptors run in the order added: the token interceptor adds its headers first, so the
     * log interceptor sees and logs them. http_time is read as seconds for connect, read and
     * write.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(URLConstant.http_time, TimeUnit.SECONDS)
            .readTimeout(URLConstant.http_time, TimeUnit.SECONDS)
            .writeTimeout(URLConstant.http_time, TimeUnit.SECONDS)
            .addInterceptor(InterceptorUtil.tokenInterceptor())
            .sslSocketFactory(HttpsFactory.getSSLSocketFactory())
            .hostnameVerifier(HttpsFactory.getHostnameVerifier())
            .addInterceptor(InterceptorUtil.logInterceptor())
            .build();         //创建OKHttpClient对象

    /**
     * The base URL is read once here; setting the system property after the class has loaded has
     * no effect on this instance, though getBaseUrl would return the new value.
     */
    private static APIFunction apiService = new Retrofit.Builder()
            .baseUrl(getBaseUrl())    //添加URL地址
            .addConverterFactory(GsonConverterFactory.create())   //添加Gson转换器
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())  //添加RxJava
            .client(httpClient)
            .build()
            .create(APIFunction.class);

    /**
     * 服务器地址，可由系统属性welnodex.base_url指定
     */
    public static String getBaseUrl() {
        return System.getProperty("welnodex.base_url", URLConstant.base_url);
    }

    public static APIFunction getInstance() {
        return apiService;
    }
}
