/*
 * Builds Retrofit service proxies from one OkHttp builder and one Retrofit builder, both held in
 * static fields and created once. createService adds a header interceptor and 120-second timeouts
 * to the HTTP builder, builds a client, binds it with the given base URL and returns a proxy for
 * the interface. getSumSInterfaceApi keeps one SoapApi proxy in a public static field and creates
 * it on the first call.
 */
package com.qualetro.pathshala.wsdl;

import com.qualetro.pathshala.wsdl.retrofit.SoapApi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Converts the SOAP service to simple POJO with retrofit interface
 * Allows both async and blocking API calls
 */
public class RetrofitGenerator {
    /**
     * The annotation strategy lets the Simple XML persister honour converter annotations on the
     * XML model classes.
     */
    private static Strategy strategy = new AnnotationStrategy();
    private static Serializer serializer = new Persister(strategy);

    private static OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder(); // custom http client with timeout
    /**
     * Retrofit consults converter factories in the order they are added, so the XML converter is
     * offered each type before Gson.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(SimpleXmlConverterFactory.create(serializer))
            .addConverterFactory(GsonConverterFactory.create());

    public static SoapApi sumsInterfaceApi = null;

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        okHttpClient.interceptors().add(new Interceptor() { // add custom http header (Content-Type: text/xml; charset=UTF-8)
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder newRequest = request.newBuilder();
                newRequest.header("Content-Type", "text/xml;charset=UTF-8");
                newRequest.method(request.method(), request.body());
                return chain.proceed(newRequest.build());
            }
        });
        // 2 * 60 gives 120 seconds each for connecting, writing and reading.
        okHttpClient.connectTimeout(2 * 60, TimeUnit.SECONDS);
        okHttpClient.writeTimeout(2 * 60, TimeUnit.SECONDS);
        okHttpClient.readTimeout(2 * 60, TimeUnit.SECONDS);

        OkHttpClient client = okHttpClient.build();
        // The builder is static, so each call replaces the base URL and client set by the previous
        // call before building.
        retrofitBuilder.baseUrl(baseUrl).client(client);
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }

    public static SoapApi getSumSInterfaceApi() {
        // The first call creates the proxy; later calls return the stored one.
        if(sumsInterfaceApi == null) { // singleton
            sumsInterfaceApi = createService(SoapApi.class, "https://soap-service.example/");
        }
        return sumsInterfaceApi;
    }
}
