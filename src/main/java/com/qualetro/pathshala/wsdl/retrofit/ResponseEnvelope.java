/*
 * Holds a response body string, exposed read-only through getBody.
 */
package com.qualetro.pathshala.wsdl.retrofit;

public class ResponseEnvelope {

    private String body;

    public String getBody() {
        return body;
    }
}
