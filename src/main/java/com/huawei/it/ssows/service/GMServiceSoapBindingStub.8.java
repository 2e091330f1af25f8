package com.huawei.it.ssows.service;

import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.utils.QNameTable;

/**
* Client stub for the GMService SOAP binding. The methods here build the
* operation descriptions for the queryGroups operation variants, each with its
* own parameter list, return type, fault and SOAP options.
*/
public class GMServiceSoapBindingStub extends Stub implements GMService {

/**
 * Each field caches the descriptor built by the matching _getqueryGroupsOperationN method. The
 * field stays null until that method runs, and each later run replaces it with a new object.
 */
private static OperationDesc _queryGroupsOperation4;
private static OperationDesc _queryGroupsOperation5;
private static OperationDesc _queryGroupsOperation6;
private static OperationDesc _queryGroupsOperation7;
private static OperationDesc _queryGroupsOperation8;

/**
 * Builds the queryGroups variant that takes a filter string and a field list. Request and response
 * messages carry the suffix 4, which must match the field and the method name.
 */
private static OperationDesc _getqueryGroupsOperation4() {
    OperationDesc oper;
    ParameterDesc param;
    // The order of this array is the order of the parameters on the wire. The setOption calls
    // below address entries by index, so reordering here means reordering them too.
    ParameterDesc [] params = new ParameterDesc [] {
      new ParameterDesc(QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false,false,false,true, false), 
    };
      // partQNameString repeats the schema type passed to the constructor in {namespace}local
      // form, and partName is its local name. Keep both in step with the type if it changes.
      params[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[0].setOption("partName","string");
      params[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
      params[1].setOption("partName","GMReturnField");
    // The return value is described on its own. It uses mode 2 where the inputs use 1, and it maps
    // the array schema type to Object[], so callers receive untyped elements.
    param = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false,false,false,true, false);
      param.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      param.setOption("partName","ArrayOfXSDAnyType");
    
    // Every variant declares this same single fault. Its detail is mapped to the exception class
    // named by string, so renaming that class breaks the mapping without any compile error.
    FaultDesc[] fault = new FaultDesc [] {
        new FaultDesc(
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), 
          QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
          "com.huawei.it.support.usermanage.helper.UserManageException",
          QNameTable.createQName("", "fault"), 
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")),
        };

    // All variants share the operation name and QName. Only the options below tell them apart,
    // chiefly the numbered input and output message names.
    oper = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, param, fault, "");
    
    // The request and response names here (suffix 4) are what separate this overload from variants
    // 5 to 8. Reusing another variant's suffix would make two descriptors indistinguishable.
    oper.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest4"));
    oper.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
    oper.setOption("inputName","queryGroupsRequest4");
    oper.setOption("buildNum","cf90721.10");
    oper.setOption("outputName","queryGroupsResponse4");
    oper.setOption("targetNamespace","http://service.ssows.it.huawei.com");
    oper.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse4"));
    oper.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
    // This is rpc/literal. That is why every parameter QName above has an empty namespace: the
    // part accessors go out unqualified.
    oper.setUse(Use.LITERAL);
    oper.setStyle(Style.RPC);    
    // The cache is assigned before returning, so the field and the return value refer to the same
    // object.
    _queryGroupsOperation4 = oper;
    return oper;
}

/**
 * Variant 5 selects groups by groupType, scopeType and a GIBean, plus the field list. It has no
 * filter string and no paging.
 */
private static OperationDesc _getqueryGroupsOperation5() {
    OperationDesc oper;
    ParameterDesc param;
    ParameterDesc [] params = new ParameterDesc [] {
      new ParameterDesc(QNameTable.createQName("", "groupType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "groupInfo"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean"), com.huawei.it.ssows.util.GIBean.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false,false,false,true, false), 
    };
      params[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[0].setOption("partName","string");
      params[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[1].setOption("partName","string");
      // Only the GIBean parameter uses a type from the util namespace besides GMReturnField. Its
      // partName is the bean's type name, not the parameter name.
      params[2].setOption("partQNameString","{http://util.ssows.it.huawei.com}GIBean");
      params[2].setOption("partName","GIBean");
      params[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
      params[3].setOption("partName","GMReturnField");
    param = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false,false,false,true, false);
      param.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      param.setOption("partName","ArrayOfXSDAnyType");
    
    FaultDesc[] fault = new FaultDesc [] {
        new FaultDesc(
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), 
          QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
          "com.huawei.it.support.usermanage.helper.UserManageException",
          QNameTable.createQName("", "fault"), 
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")),
        };

    oper = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, param, fault, "");
    
    // Suffix 5 must stay consistent across inputName, outputName, both message QNames, the field
    // and the method name.
    oper.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest5"));
    oper.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
    oper.setOption("inputName","queryGroupsRequest5");
    oper.setOption("buildNum","cf90721.10");
    oper.setOption("outputName","queryGroupsResponse5");
    oper.setOption("targetNamespace","http://service.ssows.it.huawei.com");
    oper.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse5"));
    oper.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
    oper.setUse(Use.LITERAL);
    oper.setStyle(Style.RPC);    
    _queryGroupsOperation5 = oper;
    return oper;
}

/**
 * Variant 6 is variant 5 plus paging: start, num and isGetTotalCount follow the field list in that
 * order.
 */
private static OperationDesc _getqueryGroupsOperation6() {
    OperationDesc oper;
    ParameterDesc param;
    ParameterDesc [] params = new ParameterDesc [] {
      new ParameterDesc(QNameTable.createQName("", "groupType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "groupInfo"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean"), com.huawei.it.ssows.util.GIBean.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "num"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "isGetTotalCount"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false,false,false,true, false), 
    };
      // Seven parameters means indices 0 to 6. Each pair of setOption calls must keep lining up
      // with the array above.
      params[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[0].setOption("partName","string");
      params[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[1].setOption("partName","string");
      params[2].setOption("partQNameString","{http://util.ssows.it.huawei.com}GIBean");
      params[2].setOption("partName","GIBean");
      params[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
      params[3].setOption("partName","GMReturnField");
      // start and num map to int.class and isGetTotalCount to boolean.class. Being primitives,
      // these can never be null in a call, so a request always carries a value for each.
      params[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
      params[4].setOption("partName","int");
      params[5].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
      params[5].setOption("partName","int");
      params[6].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
      params[6].setOption("partName","boolean");
    param = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false,false,false,true, false);
      param.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      param.setOption("partName","ArrayOfXSDAnyType");
    
    FaultDesc[] fault = new FaultDesc [] {
        new FaultDesc(
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), 
          QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
          "com.huawei.it.support.usermanage.helper.UserManageException",
          QNameTable.createQName("", "fault"), 
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")),
        };

    oper = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, param, fault, "");
    
    // Suffix 6 distinguishes this overload from variant 5, whose first four parameters are
    // identical.
    oper.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest6"));
    oper.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
    oper.setOption("inputName","queryGroupsRequest6");
    oper.setOption("buildNum","cf90721.10");
    oper.setOption("outputName","queryGroupsResponse6");
    oper.setOption("targetNamespace","http://service.ssows.it.huawei.com");
    oper.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse6"));
    oper.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
    oper.setUse(Use.LITERAL);
    oper.setStyle(Style.RPC);    
    _queryGroupsOperation6 = oper;
    return oper;
}

/**
 * Variant 7 takes only a GIBean and the field list, which makes it the shortest signature apart
 * from variant 4.
 */
private static OperationDesc _getqueryGroupsOperation7() {
    OperationDesc oper;
    ParameterDesc param;
    ParameterDesc [] params = new ParameterDesc [] {
      new ParameterDesc(QNameTable.createQName("", "groupInfo"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean"), com.huawei.it.ssows.util.GIBean.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false,false,false,true, false), 
    };
      // Here index 0 is the GIBean, not a string as in the other variants. Copying option lines
      // between methods without adjusting the indices would mislabel parts.
      params[0].setOption("partQNameString","{http://util.ssows.it.huawei.com}GIBean");
      params[0].setOption("partName","GIBean");
      params[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
      params[1].setOption("partName","GMReturnField");
    param = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false,false,false,true, false);
      param.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      param.setOption("partName","ArrayOfXSDAnyType");
    
    FaultDesc[] fault = new FaultDesc [] {
        new FaultDesc(
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), 
          QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
          "com.huawei.it.support.usermanage.helper.UserManageException",
          QNameTable.createQName("", "fault"), 
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")),
        };

    oper = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, param, fault, "");
    
    // Suffix 7. Variant 4 also has two parameters, so only these names and the parameter types
    // keep the two apart.
    oper.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest7"));
    oper.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
    oper.setOption("inputName","queryGroupsRequest7");
    oper.setOption("buildNum","cf90721.10");
    oper.setOption("outputName","queryGroupsResponse7");
    oper.setOption("targetNamespace","http://service.ssows.it.huawei.com");
    oper.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse7"));
    oper.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
    oper.setUse(Use.LITERAL);
    oper.setStyle(Style.RPC);    
    _queryGroupsOperation7 = oper;
    return oper;
}

/**
 * Variant 8 replaces variant 6's GIBean with a filter string: groupType, scopeType, filter, field,
 * then the three paging parameters.
 */
private static OperationDesc _getqueryGroupsOperation8() {
    OperationDesc oper;
    ParameterDesc param;
    ParameterDesc [] params = new ParameterDesc [] {
      new ParameterDesc(QNameTable.createQName("", "groupType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "num"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "isGetTotalCount"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false,false,false,true, false), 
    };
      params[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[0].setOption("partName","string");
      params[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[1].setOption("partName","string");
      // Index 2 is the filter string here, so its part type is xsd string rather than GIBean as in
      // variant 6.
      params[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[2].setOption("partName","string");
      params[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
      params[3].setOption("partName","GMReturnField");
      params[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
      params[4].setOption("partName","int");
      params[5].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
      params[5].setOption("partName","int");
      params[6].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
      params[6].setOption("partName","boolean");
    param = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false,false,false,true, false);
      param.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      param.setOption("partName","ArrayOfXSDAnyType");
    
    FaultDesc[] fault = new FaultDesc [] {
        new FaultDesc(
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), 
          QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
          "com.huawei.it.support.usermanage.helper.UserManageException",
          QNameTable.createQName("", "fault"), 
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")),
        };

    oper = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, param, fault, "");
    
    // Suffix 8. This variant has the same arity and paging tail as variant 6, so a mismatch in
    // these names would pair requests with the wrong descriptor.
    oper.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest8"));
    oper.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
    oper.setOption("inputName","queryGroupsRequest8");
    oper.setOption("buildNum","cf90721.10");
    oper.setOption("outputName","queryGroupsResponse8");
    oper.setOption("targetNamespace","http://service.ssows.it.huawei.com");
    oper.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse8"));
    oper.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
    oper.setUse(Use.LITERAL);
    oper.setStyle(Style.RPC);    
    _queryGroupsOperation8 = oper;
    return oper;
}

}
