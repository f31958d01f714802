/*
 * Simple XML mapping for a GetClassMasterBySchoolId element, carrying Emp_Id and School_Id child
 * elements as strings.
 */
package com.qualetro.pathshala.wsdl.retrofit;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetClassMasterBySchoolId")
public class GetClassMasterBySchoolId {

    @Element(name = "Emp_Id")
    public String Emp_Id;

    @Element(name = "School_Id")
    public String School_Id;
}
