/*
 * Describes the SsoValidate port to the web-services engine: one operation, validate, with its
 * parameters, return type and message names. It also maps the one schema type the operation
 * returns to its Java class. Both tables are built once in the static initialiser and wrapped as
 * unmodifiable maps, so the getters hand out shared read-only views.
 */
package com.huawei.it.sso.ws;

import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * 服务配置描述元素信息表
 */

public class SsoValidateServiceInformation implements com.ibm.ws.webservices.multiprotocol.ServiceInformation
{
    private static Map typeMappings;
    /**
     * Nested as port name, then operation name, then a list of OperationDesc; the only entry is
     * SsoValidate, then validate, then a one-element list.
     */
    private static Map operationDescriptions;

    // 初始化操作初始化配置描述元素信息表实例变量方法
    static
    {
        initOperationDescriptions();
        initTypeMappings();
    }

    /**
     * 初始化配置描述元素信息表方法
     */
    private static void initOperationDescriptions()
    {
        operationDescriptions = new HashMap();
        Map _operations = null;
        List _operation = null;
        //添加SsoValidate接口方法到配置描述元素信息表
        _operations = new HashMap();
        _operation = new ArrayList();
        _operations.put("validate",_operation);
        //添加validate方法
        _operation.add(_validate0Op());
        operationDescriptions.put("SsoValidate",_operations);
        // Wrapping after filling means a later put on this outer map throws
        // UnsupportedOperationException.
        operationDescriptions = Collections.unmodifiableMap(operationDescriptions);
    }

    /**
     * 获取指定端口的操作描述映射方法
     * @param portName String类型的端口名
     * @return 返回该端口的操作名与操作描述映射对象
     */
    public Map getOperationDescriptions(String portName)
    {
        // Returns null for any port name other than SsoValidate.
        return (Map)operationDescriptions.get(portName);
    }

    public List getOperationDescriptions(String portName, String opname)
    {
        // Null for an unknown port or operation; for SsoValidate and validate the list holds one
        // description.
        Map portOperations = (Map)operationDescriptions.get(portName);
        if (portOperations != null)
        {
            return (List)portOperations.get(opname);
        }
        else
        {
            return null;
        }
    }

    // 初始化类型映射方法
    private static void initTypeMappings()
    {
        typeMappings = new HashMap();
        // Lets the engine map the returned UserInfoBean4Validate element to its Java class;
        // getJavaType returns null for any other QName.
        typeMappings.put(QNameTable.createQName("http://validate.ws.sso.it.huawei.com","UserInfoBean4Validate"),
                com.huawei.it.sso.ws.validate.UserInfoBean4Validate.class);
        typeMappings = Collections.unmodifiableMap(typeMappings);
    }

    public Map getTypeMappings()
    {
        return typeMappings;
    }

    // 映射validate方法参数、返回值信息与QName类型的对应关系
    private static OperationDesc _validate0Op()
    {
        ParameterDesc param = null;
        OperationDesc oper = null;
        // The first input is the parameter map, carried as a HashMap under the xml-soap Map type.
        param = new ParameterDesc(QNameTable.createQName("http://ws.sso.it.huawei.com","parameters"),
                    (byte)1,
                    QNameTable.createQName("http://xml.apache.org/xml-soap","Map"),
                    java.util.HashMap.class,false,false,false,false,true,false);
        param.setOption("partQNameString","{http://xml.apache.org/xml-soap}Map");
        param.setOption("partName","Map");
        ParameterDesc[] paramArray = new ParameterDesc[]{param};
        param = new ParameterDesc(QNameTable.createQName("http://ws.sso.it.huawei.com","userType"),
                    (byte)1,
                    QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"),
                    java.lang.String.class,false,false,false,false,true,false);
        param.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
        param.setOption("partName","string");
        // The array is rebuilt to append the userType string, keeping the map first, so the
        // parameter order is parameters then userType.
        paramArray = new ParameterDesc[]{paramArray[0],param};
        // The param variable is reused for the return value, validateReturn, which maps to
        // UserInfoBean4Validate.
        param = new ParameterDesc(QNameTable.createQName("http://ws.sso.it.huawei.com","validateReturn"),
                    (byte)2,
                    QNameTable.createQName("http://validate.ws.sso.it.huawei.com","UserInfoBean4Validate"),
                    com.huawei.it.sso.ws.validate.UserInfoBean4Validate.class,true,false,false,false,true,false);
        param.setOption("partQNameString","{http://validate.ws.sso.it.huawei.com}UserInfoBean4Validate");
        param.setOption("partName","UserInfoBean4Validate");
        // No faults are declared for validate, so this array is empty.
        FaultDesc[] fault = new FaultDesc[]{};
        oper = new OperationDesc("validate",
                    QNameTable.createQName("http://ws.sso.it.huawei.com","validate")
                    ,paramArray,param,fault,null);
        oper.setOption("inputMessageQName",QNameTable.createQName("http://ws.sso.it.huawei.com","validateRequest"));
        oper.setOption("ServiceQName",QNameTable.createQName("http://ws.sso.it.huawei.com","SsoValidateService"));
        oper.setOption("inputName","validateRequest");
        oper.setOption("ResponseNamespace","http://ws.sso.it.huawei.com");
        oper.setOption("buildNum","cf90721.10");
        oper.setOption("outputName","validateResponse");
        oper.setOption("ResponseLocalPart","validateResponse");
        oper.setOption("targetNamespace","http://ws.sso.it.huawei.com");
        oper.setOption("outputMessageQName",QNameTable.createQName("http://ws.sso.it.huawei.com","validateResponse"));
        oper.setOption("portTypeQName",QNameTable.createQName("http://ws.sso.it.huawei.com","SsoValidate"));
        // Matches the envelope shape SsoValidator3 writes by hand, where the parameters and
        // userType elements sit inside a validate element.
        oper.setStyle(Style.WRAPPED);
        return oper;
    }

    public Class getJavaType(QName qname)
    {
        return (Class)typeMappings.get(qname);
    }
}
