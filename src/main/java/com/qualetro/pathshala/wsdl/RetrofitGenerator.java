package com.qualetro.pathshala.wsdl;

import com.qualetro.pathshala.wsdl.retrofit.SoapApi;

import j.a0;
import j.c0;
import j.u;
import j.x;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import l.m_2;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;

/**
 * Converts the SOAP service to simple POJO with retrofit interface
 * Allows both async and blocking API calls
 */
public class RetrofitGenerator {
    private static Strategy strategy = new AnnotationStrategy();
    private static Serializer serializer = new Persister(strategy);

    /**
     * A single builder is shared by every createService call, so settings made on it carry over to
     * all later clients.
     */
    private static x.b_2 okHttpClient = new x.b_2(); // custom http client with timeout
    private static m_2.b_2 retrofitBuilder = new m_2.b_2()
            .a(l.p.c.a_2.d(serializer))
            .a(l.p.a.a_2.d());

    public static SoapApi sumsInterfaceApi = null;

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        // Each call appends another interceptor to the shared builder, so calling createService
        // twice stacks the header rewrite twice.
        okHttpClient.d().add(new u() { // add custom http header (Content-Type: text/xml; charset=UTF-8)
            @Override
            public c0 a(u.a_2 chain) throws IOException {
                a0 request = chain.f();
                a0.a_2 newRequest = request.g();
                newRequest.c("Content-Type", "text/xml;charset=UTF-8");
                // The request is rebuilt with its own method and body so that only the header
                // changes.
                newRequest.e(request.f(), request.a());
                return chain.c(newRequest.b());
            }
        });
        // Connect, read and write timeouts are each two minutes, that is 120 seconds.
        okHttpClient.c(2 * 60, TimeUnit.SECONDS);
        okHttpClient.f(2 * 60, TimeUnit.SECONDS);
        okHttpClient.e(2 * 60, TimeUnit.SECONDS);

        x client = okHttpClient.b();
        // The base URL and client are set on the shared Retrofit builder, so the last caller's
        // values stay in place for the next build.
        retrofitBuilder.b(baseUrl).f(client);
        m_2 retrofit = retrofitBuilder.d();
        return retrofit.d(serviceClass);
    }

    public static SoapApi getSumSInterfaceApi() {
        // This lazy check is not synchronized, so two threads arriving at once can each build a
        // service.
        if(sumsInterfaceApi == null) { // singleton
            sumsInterfaceApi = createService(SoapApi.class, "https://soap-service.example/");
        }
        return sumsInterfaceApi;
    }
}
