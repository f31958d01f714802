/*
 * Builds one Retrofit instance on first use and shares it. The instance points at the server base
 * URL, uses an OkHttp client that logs full request and response bodies, and has a scalars
 * converter so calls can send and receive plain strings.
 */
package com.qualetro.pathshala.wsdl.retrofit;

import com.qualetro.pathshala.wsdl.Constants;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;
    public static final String BASE_URL = Constants.SERVER_URL_PATH;


    public static Retrofit getClient() {
        //Add an interceptor to the okhttp
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and complete bodies of each request and response sent through
        // this client.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addInterceptor(loggingInterceptor);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        // The instance is cached in the static field, so later calls return it unchanged and only
        // the client built on the first call is attached.
        if (retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(BASE_URL);
            retrofitBuilder.client(okHttpClient);
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            retrofit = retrofitBuilder.build();
        }
        return retrofit;
    }
}
