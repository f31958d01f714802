/*
 * Callback contract for the request helpers, which call WSDLNoInternet themselves and otherwise
 * pass the listener on to CallWSDLTask.
 */
package com.qualetro.pathshala.wsdl;

public interface WSDLEventInterface {
	 public void WSDLFinishedWithException(Exception e);
	 public void WSDLFinished(String methodName, String result);
	 public void WSDLStartedRequest();
	 public void WSDLEndedRequest();
	 public void WSDLNoInternet();
	 public void WSDLREFRESHCOLLING(String TYPE);
}
