/*
 * Serialises as a soap-prefixed Envelope and Body, with the request element declared in the
 * tempuri namespace as a default namespace without a prefix. Callers fill body and its
 * getClassMasterBySchoolId field before posting.
 */
package com.qualetro.pathshala.wsdl.retrofit;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Simple XML mapping of the SOAP 1.1 envelope that SoapApi posts: a Body holding the
 * GetClassMasterBySchoolId request in the tempuri namespace.
 */
@Root(name = "Envelope")
@Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class RequestEnvelope {

    @Element(name = "Body")
    @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public static class Body {

        @Element(name = "GetClassMasterBySchoolId")
        @Namespace(reference = "http://tempuri.org/")
        public GetClassMasterBySchoolId getClassMasterBySchoolId;
    }
}
