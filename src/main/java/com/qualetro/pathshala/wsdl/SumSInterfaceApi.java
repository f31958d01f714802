package com.qualetro.pathshala.wsdl;

import com.qualetro.pathshala.wsdl.retrofit.GetClassMasterBySchoolId;
import com.qualetro.pathshala.wsdl.retrofit.ResponseEnvelope;

import l.b_2;
import l.q.a_2;
import l.q.i_2;
import l.q.m_2;

/**
 * Declares one SOAP operation as a Retrofit call; the SOAPAction header must name the same
 * operation as the request body.
 */
public interface SumSInterfaceApi {
    @m_2("WebService_Pathshala.asmx")
    @i_2({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/GetClassMasterBySchoolId"})
    public b_2<ResponseEnvelope> getClasses(@a_2 GetClassMasterBySchoolId params);
}
