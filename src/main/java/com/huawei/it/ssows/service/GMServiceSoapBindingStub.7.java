package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.GIBean;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

/**
 * Client stub for the GMService port type. Each queryGroups overload has its own static
 * OperationDesc that tells the engine how to serialize the call as a SOAP request and how to read
 * the reply or fault.
 */
public class GMServiceSoapBindingStub extends Stub implements GMService {
   
   /**
    * These descriptors are filled only by the matching _get method, which builds a new object and
    * overwrites the field on every call. A field stays null until its builder has run.
    */
   private static OperationDesc _queryGroupsOperation10;
   private static OperationDesc _queryGroupsOperation11;
   private static OperationDesc _queryGroupsOperation2;
   private static OperationDesc _queryGroupsOperation3;
   


   /**
    * Descriptor for the six-argument overload that filters by groupType, scopeType and a GIBean,
    * with paging through start and num.
    */
   private static OperationDesc _getqueryGroupsOperation10()
   {
	    ParameterDesc[] params = new ParameterDesc[6];
	    // The order of the entries is the order of the child elements in the RPC request. It must
	    // match the Java parameter order of this queryGroups overload, because values are bound by
	    // position. Element names are unqualified (empty namespace), and mode 1 marks each one as
	    // an input part.
	    params[0] = new ParameterDesc( QNameTable.createQName( "", "groupType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false );
	    params[1] = new ParameterDesc( QNameTable.createQName( "", "scopeType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false );
	    params[2] = new ParameterDesc( QNameTable.createQName( "", "groupInfo" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GIBean" ), GIBean.class, false, false, false, false, true, false );
	    // The Java String[] of field names travels as the GMReturnField schema type. Changing
	    // either side alone breaks the mapping.
	    params[3] = new ParameterDesc( QNameTable.createQName( "", "field" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GMReturnField" ), String[].class, false, false, false, false, true, false );
	    // start and num are primitive ints, so they cannot be sent as nil. A value is always
	    // written, even when the caller means "no limit".
	    params[4] = new ParameterDesc( QNameTable.createQName( "", "start" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
	    params[5] = new ParameterDesc( QNameTable.createQName( "", "num" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
	    // partQNameString and partName repeat the part's XML type for each position. They must be
	    // kept in step with the type given in the constructor above.
	    params[0].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
	    params[0].setOption( "partName", "string" );
	    params[1].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
	    params[1].setOption( "partName", "string" );
	    params[2].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GIBean" );
	    params[2].setOption( "partName", "GIBean" );
	    params[3].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField" );
	    params[3].setOption( "partName", "GMReturnField" );
	    params[4].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
	    params[4].setOption( "partName", "int" );
	    params[5].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
	    params[5].setOption( "partName", "int" );
	    // Mode 2 marks the return part. The reply is an ArrayOfXSDAnyType read into Object[], so
	    // callers must check and cast each element themselves. The type is not fixed by this
	    // descriptor.
	    ParameterDesc returnDesc = new ParameterDesc( QNameTable.createQName( "", "queryGroupsReturn" ), (byte) 2, QNameTable.createQName( "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType" ), Object[].class, true, false, false, false, true, false );
	    returnDesc.setOption( "partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType" );
	    returnDesc.setOption( "partName", "ArrayOfXSDAnyType" );
	    FaultDesc[] faults = new FaultDesc[1];
	    // The only declared fault. A SOAP fault whose detail element matches this QName is turned
	    // into the exception class named by the string, so that class name must match a class the
	    // client can load.
	    faults[0] = new FaultDesc( QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ), QNameTable.createQName( "http://service.ssows.it.huawei.com", "UserManageException" ), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName( "", "fault" ), QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ) );
	    QName operationQName = QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroups" );
	    // All four overloads use the same operation name and the same queryGroups wire element.
	    // Only the message names set below tell them apart.
	    _queryGroupsOperation10 = new OperationDesc( "queryGroups", operationQName, params, returnDesc, faults, "" );
	    // The numeric suffix on the request and response names (10, 11, 2, 3) is what separates
	    // this overload from the others. It must stay unique per overload and match the service
	    // description, or requests for different overloads would look the same.
	    _queryGroupsOperation10.setOption( "inputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsRequest10" ) );
	    _queryGroupsOperation10.setOption( "ServiceQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMServiceService" ) );
	    _queryGroupsOperation10.setOption( "inputName", "queryGroupsRequest10" );
	    _queryGroupsOperation10.setOption( "buildNum", "cf90721.10" );
	    _queryGroupsOperation10.setOption( "outputName", "queryGroupsResponse10" );
	    _queryGroupsOperation10.setOption( "targetNamespace", "http://service.ssows.it.huawei.com" );
	    _queryGroupsOperation10.setOption( "outputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsResponse10" ) );
	    _queryGroupsOperation10.setOption( "portTypeQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMService" ) );
	    // The RPC style and literal use must match the service binding. Otherwise the request
	    // wrapper and part encoding will not be what the server expects.
	    _queryGroupsOperation10.setUse( Use.LITERAL );
	    _queryGroupsOperation10.setStyle( Style.RPC );
	    // The method returns the same object it just stored in the static field.
	    return _queryGroupsOperation10;
   }

   /**
    * Descriptor for the six-argument overload that has the same shape as the one above, except
    * that it filters by a plain string instead of a GIBean.
    */
   private static OperationDesc _getqueryGroupsOperation11()
   {
	    ParameterDesc[] params = new ParameterDesc[6];
	    params[0] = new ParameterDesc( QNameTable.createQName( "", "groupType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false );
	    params[1] = new ParameterDesc( QNameTable.createQName( "", "scopeType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false );
	    // Only the type of this third part differs from _getqueryGroupsOperation10 (xsd:string
	    // here, GIBean there). The distinct message names are what let both overloads share one
	    // element name.
	    params[2] = new ParameterDesc( QNameTable.createQName( "", "filter" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false );
	    params[3] = new ParameterDesc( QNameTable.createQName( "", "field" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GMReturnField" ), String[].class, false, false, false, false, true, false );
	    params[4] = new ParameterDesc( QNameTable.createQName( "", "start" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
	    params[5] = new ParameterDesc( QNameTable.createQName( "", "num" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
	    params[0].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
	    params[0].setOption( "partName", "string" );
	    params[1].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
	    params[1].setOption( "partName", "string" );
	    params[2].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
	    params[2].setOption( "partName", "string" );
	    params[3].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField" );
	    params[3].setOption( "partName", "GMReturnField" );
	    params[4].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
	    params[4].setOption( "partName", "int" );
	    params[5].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
	    params[5].setOption( "partName", "int" );
	    ParameterDesc returnDesc = new ParameterDesc( QNameTable.createQName( "", "queryGroupsReturn" ), (byte) 2, QNameTable.createQName( "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType" ), Object[].class, true, false, false, false, true, false );
	    returnDesc.setOption( "partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType" );
	    returnDesc.setOption( "partName", "ArrayOfXSDAnyType" );
	    FaultDesc[] faults = new FaultDesc[1];
	    faults[0] = new FaultDesc( QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ), QNameTable.createQName( "http://service.ssows.it.huawei.com", "UserManageException" ), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName( "", "fault" ), QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ) );
	    QName operationQName = QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroups" );
	    _queryGroupsOperation11 = new OperationDesc( "queryGroups", operationQName, params, returnDesc, faults, "" );
	    _queryGroupsOperation11.setOption( "inputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsRequest11" ) );
	    _queryGroupsOperation11.setOption( "ServiceQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMServiceService" ) );
	    _queryGroupsOperation11.setOption( "inputName", "queryGroupsRequest11" );
	    _queryGroupsOperation11.setOption( "buildNum", "cf90721.10" );
	    _queryGroupsOperation11.setOption( "outputName", "queryGroupsResponse11" );
	    _queryGroupsOperation11.setOption( "targetNamespace", "http://service.ssows.it.huawei.com" );
	    _queryGroupsOperation11.setOption( "outputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsResponse11" ) );
	    _queryGroupsOperation11.setOption( "portTypeQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMService" ) );
	    _queryGroupsOperation11.setUse( Use.LITERAL );
	    _queryGroupsOperation11.setStyle( Style.RPC );
	    return _queryGroupsOperation11;
    }
   
   /**
    * Descriptor for the five-argument overload that filters only by a GIBean. It has no groupType
    * or scopeType, and it adds a flag for a total count.
    */
   private static OperationDesc _getqueryGroupsOperation2()
    {
 	    ParameterDesc[] params = new ParameterDesc[5];
 	    params[0] = new ParameterDesc( QNameTable.createQName( "", "groupInfo" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GIBean" ), GIBean.class, false, false, false, false, true, false );
 	    params[1] = new ParameterDesc( QNameTable.createQName( "", "field" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GMReturnField" ), String[].class, false, false, false, false, true, false );
 	    params[2] = new ParameterDesc( QNameTable.createQName( "", "start" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
 	    params[3] = new ParameterDesc( QNameTable.createQName( "", "num" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
 	    // This primitive boolean is always sent. A false value cannot be left out.
 	    params[4] = new ParameterDesc( QNameTable.createQName( "", "isGetTotalCount" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "boolean" ), boolean.class, false, false, false, false, true, false );
 	    params[0].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GIBean" );
 	    params[0].setOption( "partName", "GIBean" );
 	    params[1].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField" );
 	    params[1].setOption( "partName", "GMReturnField" );
 	    params[2].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
 	    params[2].setOption( "partName", "int" );
 	    params[3].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
 	    params[3].setOption( "partName", "int" );
 	    params[4].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean" );
 	    params[4].setOption( "partName", "boolean" );
 	    ParameterDesc returnDesc = new ParameterDesc( QNameTable.createQName( "", "queryGroupsReturn" ), (byte) 2, QNameTable.createQName( "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType" ), Object[].class, true, false, false, false, true, false );
 	    returnDesc.setOption( "partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType" );
 	    returnDesc.setOption( "partName", "ArrayOfXSDAnyType" );
 	    FaultDesc[] faults = new FaultDesc[1];
 	    faults[0] = new FaultDesc( QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ), QNameTable.createQName( "http://service.ssows.it.huawei.com", "UserManageException" ), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName( "", "fault" ), QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ) );
 	    QName operationQName = QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroups" );
 	    _queryGroupsOperation2 = new OperationDesc( "queryGroups", operationQName, params, returnDesc, faults, "" );
 	    _queryGroupsOperation2.setOption( "inputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsRequest2" ) );
 	    _queryGroupsOperation2.setOption( "ServiceQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMServiceService" ) );
 	    _queryGroupsOperation2.setOption( "inputName", "queryGroupsRequest2" );
 	    _queryGroupsOperation2.setOption( "buildNum", "cf90721.10" );
 	    _queryGroupsOperation2.setOption( "outputName", "queryGroupsResponse2" );
 	    _queryGroupsOperation2.setOption( "targetNamespace", "http://service.ssows.it.huawei.com" );
 	    _queryGroupsOperation2.setOption( "outputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsResponse2" ) );
 	    _queryGroupsOperation2.setOption( "portTypeQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMService" ) );
 	    _queryGroupsOperation2.setUse( Use.LITERAL );
 	    _queryGroupsOperation2.setStyle( Style.RPC );
 	    return _queryGroupsOperation2;
    }
   
   /**
    * Descriptor for the four-argument overload with no start or num parts, so the request carries
    * no paging limits.
    */
   private static OperationDesc _getqueryGroupsOperation3()
    {
 	    // The array initializer keeps the same positional order as the other builders. A new part
 	    // must be added in the position of the matching Java parameter, together with its
 	    // partQNameString and partName options below.
 	    ParameterDesc[] params = {
 	            new ParameterDesc( QNameTable.createQName( "", "groupType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false ),
 	            new ParameterDesc( QNameTable.createQName( "", "scopeType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false ),
 	            new ParameterDesc( QNameTable.createQName( "", "filter" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false ),
 	            new ParameterDesc( QNameTable.createQName( "", "field" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GMReturnField" ), String[].class, false, false, false, false, true, false ) };
 	    params[0].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
 	    params[0].setOption( "partName", "string" );
 	    params[1].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
 	    params[1].setOption( "partName", "string" );
 	    params[2].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
 	    params[2].setOption( "partName", "string" );
 	    params[3].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField" );
 	    params[3].setOption( "partName", "GMReturnField" );
 	    ParameterDesc returnDesc = new ParameterDesc( QNameTable.createQName( "", "queryGroupsReturn" ), (byte) 2, QNameTable.createQName( "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType" ), Object[].class, true, false, false, false, true, false );
 	    returnDesc.setOption( "partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType" );
 	    returnDesc.setOption( "partName", "ArrayOfXSDAnyType" );
 	    FaultDesc[] faults = { new FaultDesc( QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ), QNameTable.createQName( "http://service.ssows.it.huawei.com", "UserManageException" ), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName( "", "fault" ), QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ) ) };
 	    // Same operation QName as the other overloads. The request and response names that follow
 	    // are what distinguish this one.
 	    _queryGroupsOperation3 = new OperationDesc( "queryGroups", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroups" ), params, returnDesc, faults, "" );
 	    _queryGroupsOperation3.setOption( "inputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsRequest3" ) );
 	    _queryGroupsOperation3.setOption( "ServiceQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMServiceService" ) );
 	    _queryGroupsOperation3.setOption( "inputName", "queryGroupsRequest3" );
 	    _queryGroupsOperation3.setOption( "buildNum", "cf90721.10" );
 	    _queryGroupsOperation3.setOption( "outputName", "queryGroupsResponse3" );
 	    _queryGroupsOperation3.setOption( "targetNamespace", "http://service.ssows.it.huawei.com" );
 	    _queryGroupsOperation3.setOption( "outputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsResponse3" ) );
 	    _queryGroupsOperation3.setOption( "portTypeQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMService" ) );
 	    _queryGroupsOperation3.setUse( Use.LITERAL );
 	    _queryGroupsOperation3.setStyle( Style.RPC );
 	    return _queryGroupsOperation3;
    }
   
}
