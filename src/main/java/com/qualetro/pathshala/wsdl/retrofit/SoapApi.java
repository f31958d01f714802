/*
 * Retrofit interface that posts a RequestEnvelope as the body of a SOAP GetClassMasterBySchoolId
 * call to the .asmx service and returns the raw response body.
 */
package com.qualetro.pathshala.wsdl.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SoapApi {

    @Headers({"Content-Type: text/xml",
            "Accept-Charset: utf-8",
            "SOAPAction: GetClassMasterBySchoolId"
    })
    @POST("/WebService_Pathshala.asmx?WSDL")
    Call<ResponseBody> getClasses(@Body RequestEnvelope envelope);

}
