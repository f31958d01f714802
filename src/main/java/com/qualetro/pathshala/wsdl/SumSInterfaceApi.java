/*
 * Declares one Retrofit POST that sends a SOAP body to the service's asmx path with fixed SOAP
 * headers and returns the parsed envelope as a Call.
 */
package com.qualetro.pathshala.wsdl;

import com.qualetro.pathshala.wsdl.retrofit.GetClassMasterBySchoolId;
import com.qualetro.pathshala.wsdl.retrofit.ResponseEnvelope;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SumSInterfaceApi {
    @POST("WebService_Pathshala.asmx")
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/GetClassMasterBySchoolId"})
    public Call<ResponseEnvelope> getClasses(@Body GetClassMasterBySchoolId params);
}
