/*
 * Declares a class with no fields or methods, so it sends no request.
 */
package com.qualetro.pathshala.wsdl;

public class Webservice_GetVendorMasterBySchoolId {

}
