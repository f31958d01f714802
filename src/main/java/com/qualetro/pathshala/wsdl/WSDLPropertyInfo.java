/*
 * Holds a namespace, a name and a value, and copies them into a ksoap2 PropertyInfo when
 * constructed.
 */
package com.qualetro.pathshala.wsdl;

import org.ksoap2.serialization.PropertyInfo;

public class WSDLPropertyInfo
{
	
	  String NameSpace;
	  String Key;
	  Object Value;
	  PropertyInfo property = new PropertyInfo();
	
	  public WSDLPropertyInfo( String Namespace, String key, Object value)
	  {
		  this.NameSpace=Namespace;
		  this.Value=value;
		  this.Key=key;
		  property.setNamespace(NameSpace);
		  property.setName(Key);
		  property.setValue(Value);
	  }
	  
	  
	  public String getNameSpace(){
		  return NameSpace;
	  }
	  
	  
	  public String getKey(){
		  return Key;
	  }
	  
	  public Object getValue(){
		  return Value;
	  }
	  
	  public PropertyInfo getProperty(){
		  return property;
	  }
	  

	  

	  
	  /**
	   * The setters change only the stored fields; the PropertyInfo returned by getProperty keeps
	   * the constructor's values unless it is replaced through setProperty.
	   */
	  public void setNameSpace(String nameSpace){
		  this.NameSpace=nameSpace;
	  }

	  public void setKey(String key){
		  this.Key=key;
	  }
	  
	  public void setValue(String value){
		  this.Value=value;
	  }
	  
	  public void setProperty(PropertyInfo property){
		  this.property=property;
	  }
}
