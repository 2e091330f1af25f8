/*
 * Describes one web service to the engine's multiprotocol layer as fixed metadata. For the port
 * type key "GMService" it holds thirty-two RPC-style operation descriptors, grouped under eight
 * operation names, and it maps five XML type QNames to Java classes. A static initializer builds
 * both tables once by calling one private factory per overload. Each factory assembles its input
 * parameters, its return parameter, one UserManageException fault, and string options that name
 * the messages, service and port type. The four public methods only read the two finished maps, so
 * every instance shares the same data and each keyed lookup of an unknown key yields null.
 */
package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.GIBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.multiprotocol.ServiceInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Implements the engine's ServiceInformation interface. Instances have no fields of their own, so
 * any number can be created and all read the same two static maps. typeMappings goes from XML type
 * QName to Java class. operationDescriptions goes from port type name to a map from operation name
 * to a list of overload descriptors.
 */
public class GMServiceServiceInformation implements ServiceInformation
{

    /** Field typeMappings          */
    private static Map typeMappings;

    /** Field operationDescriptions */
    private static Map operationDescriptions;

    /**
     * Runs once, when the JVM initializes the class, and finishes before any instance method can
     * run, so the getters never see either map unset. The two calls do not depend on each other:
     * the descriptors carry their own type QNames and classes and never read typeMappings. If a
     * factory throws, for example from a bad index in a setOption call, class initialization fails
     * with ExceptionInInitializerError and later uses of the class fail with NoClassDefFoundError.
     */
    static
    {
        // Builds and then freezes the port-to-operations table. Every one of the thirty-two
        // private factories below is reached only through this call, because they are private and
        // nothing else in the class invokes them.
        initOperationDescriptions();
        // Builds and then freezes the five-entry type table that getJavaType and getTypeMappings
        // hand out.
        initTypeMappings();
    }

    /**
     * Method _forceQueryGroups0Op
     * 
     * @return
     */
    private static OperationDesc _forceQueryGroups0Op()
    {
        // First forceQueryGroups overload, taking in order groupType, scopeType and filter as XML
        // Schema strings, then field as a string array typed GMReturnField. Each ParameterDesc
        // takes an unqualified element name (empty namespace), mode 1 for an input, the XML type
        // QName, the Java class and six flags that are all false except the fifth. The array order
        // is the argument order of this overload, and the setOption calls below address entries by
        // that same index.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName(
                "", "groupType"), (byte) 1, QNameTable
                .createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false,
                false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable
                .createQName("", "filter"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false) };
        // Each parameter gets two options. partQNameString is the type QName written as
        // "{namespace}local", the same form QName.toString produces, and partName is the bare
        // local part. Both must agree with the type QName passed to the constructor above; here
        // indexes 0 to 2 name the schema string type and index 3 the GMReturnField type.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        // Index 3 is the only non-string part of this overload. Its XML type is the custom
        // GMReturnField QName, which initTypeMappings also maps to String[], so changing the Java
        // class here means changing that table entry too.
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[3].setOption("partName", "GMReturnField");
        // Return descriptor. It differs in form from the inputs only by mode 2 instead of 1 and by
        // its first flag being true, as for every return in this class. Its element is
        // forceQueryGroupsReturn and its type ArrayOfXSDAnyType, which is bound to Object[] both
        // here and in typeMappings, so the result's elements have no declared Java type.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "forceQueryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        // The return's two options follow the same rule as the inputs: they spell the return type
        // QName, here ArrayOfXSDAnyType in the service namespace, once with braces and once as the
        // local part.
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        // Declares the single fault this operation can raise. FaultDesc receives the fault QName
        // in the helper namespace, the same local name in the service namespace, the fully
        // qualified Java class name as a string, the part name "fault" and the XML type QName. The
        // class name is a plain string the compiler does not check, so it has to be edited by hand
        // if UserManageException moves; typeMappings maps the same XML type QName to the imported
        // class.
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        // Creates the descriptor from the Java method name forceQueryGroups, the operation QName
        // in the service namespace, the three arrays built above and a null last argument. All
        // four forceQueryGroups overloads share this name and QName; only their parameter lists
        // and the message options below tell them apart.
        OperationDesc _oper = new OperationDesc(
                "forceQueryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroups"),params,retParam,faults_,null);
        // The message options give this overload its own request and response names. The first
        // overload of each family, at list index 0, uses the bare names such as
        // forceQueryGroupsRequest and forceQueryGroupsResponse, and later ones append their list
        // index: 1, 2, 3. inputName and outputName repeat the local parts of the message QNames.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroupsRequest"));
        // ServiceQName and portTypeQName carry the same values in all thirty-two descriptors. The
        // port type's local part, GMService, is also the key initOperationDescriptions uses for
        // the outer map.
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "forceQueryGroupsRequest");
        // buildNum is an opaque string option with the same value in every descriptor; nothing in
        // this class reads it back.
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "forceQueryGroupsResponse");
        // targetNamespace is the service namespace, the same one used for the operation, message,
        // service and port type QNames set here.
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroupsResponse"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        // Every descriptor built in this class is marked RPC style; none uses document style.
        _oper.setStyle(Style.RPC);
        // Returns a new descriptor on each call. initOperationDescriptions calls this factory once
        // and stores the result at index 0 of the forceQueryGroups list.
        return _oper;
    }

    /**
     * Method _forceQueryGroups1Op
     * 
     * @return
     */
    private static OperationDesc _forceQueryGroups1Op()
    {
        // Second forceQueryGroups overload, taking only filter (a schema string) and field (the
        // GMReturnField string array), without groupType and scopeType. Its parameter list is the
        // same as that of the queryGroups overload built by _queryGroups24Op; the two descriptors
        // differ in operation name and message names, not in arguments.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "filter"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false) };
        // Indexes 0 and 1 here hold what indexes 2 and 3 hold in the first overload. The options
        // are set by position, so dropping a parameter from the array means renumbering these
        // calls; an index past the array's length would throw ArrayIndexOutOfBoundsException
        // during class initialization.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        // Same return as every forceQueryGroups overload: element forceQueryGroupsReturn, type
        // ArrayOfXSDAnyType, Java class Object[].
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "forceQueryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        // The fault array is identical to the first overload's. Each descriptor builds its own
        // FaultDesc instance rather than sharing one.
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc(
                "forceQueryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroups"),params,retParam,faults_,null);
        // Suffix 1 marks list index 1: the messages are forceQueryGroupsRequest1 and
        // forceQueryGroupsResponse1. Apart from the parameters, these four message-name options
        // are the only values that differ between this descriptor and the other forceQueryGroups
        // descriptors.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroupsRequest1"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "forceQueryGroupsRequest1");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "forceQueryGroupsResponse1");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroupsResponse1"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        // Stored at index 1 of the forceQueryGroups list.
        return _oper;
    }

    /**
     * Method _forceQueryGroups2Op
     * 
     * @return
     */
    private static OperationDesc _forceQueryGroups2Op()
    {
        // Third forceQueryGroups overload: groupInfo, typed by the GIBean QName in the util
        // namespace and bound to GIBean.class, followed by field. A bean takes the place that the
        // filter string holds in the second overload, so the same operation name accepts either
        // kind of selector.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupInfo"), (byte) 1, QNameTable.createQName(
                "http://util.ssows.it.huawei.com", "GIBean"), GIBean.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false) };
        // GIBean's partName equals the type's local part, GIBean. The same QName is registered in
        // typeMappings against GIBean.class, so the two places name one type.
        params[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        params[0].setOption("partName", "GIBean");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        // Return element and type do not depend on whether the selector is a string or a bean; it
        // is still ArrayOfXSDAnyType bound to Object[].
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "forceQueryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        // As in every descriptor here, the constructor's final argument is null; the operation
        // QName stays forceQueryGroups in the service namespace.
        OperationDesc _oper = new OperationDesc(
                "forceQueryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroups"),params,retParam,faults_,null);
        // Suffix 2, for list index 2: forceQueryGroupsRequest2 and forceQueryGroupsResponse2.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroupsRequest2"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "forceQueryGroupsRequest2");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "forceQueryGroupsResponse2");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroupsResponse2"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _forceQueryGroups3Op
     * 
     * @return
     */
    private static OperationDesc _forceQueryGroups3Op()
    {
        // Fourth forceQueryGroups overload: groupType and scopeType strings, then the groupInfo
        // GIBean, then field. It relates to the third overload as the first relates to the second,
        // with the same arguments preceded by the two type strings. Its parameter list equals that
        // of _queryGroups25Op.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "groupInfo"), (byte) 1, QNameTable.createQName(
                        "http://util.ssows.it.huawei.com", "GIBean"), GIBean.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false) };
        // Four option pairs: positions 0 and 1 name the schema string type, position 2 the bean
        // and position 3 the field array. The string pairs are identical because both are plain
        // schema strings.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        params[2].setOption("partName", "GIBean");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[3].setOption("partName", "GMReturnField");
        // Return again forceQueryGroupsReturn as Object[]; all four forceQueryGroups overloads
        // therefore produce the same result type.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "forceQueryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc(
                "forceQueryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroups"),params,retParam,faults_,null);
        // Suffix 3, the last in the forceQueryGroups family. Traced through the pattern: list
        // index 3 gives forceQueryGroupsRequest3 and forceQueryGroupsResponse3.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroupsRequest3"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "forceQueryGroupsRequest3");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "forceQueryGroupsResponse3");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "forceQueryGroupsResponse3"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _getGroupInfo4Op
     * 
     * @return
     */
    private static OperationDesc _getGroupInfo4Op()
    {
        // First getGroupInfo overload: groupType, scopeType and cn, all schema strings. Unlike the
        // query families it takes no field list, and it returns one bean instead of an array.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "cn"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false) };
        // Three identical string option pairs at positions 0 to 2.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        // The return element getGroupInfoReturn is a single GIBean, typed by the util-namespace
        // GIBean QName. Its first flag is true, as for every return descriptor here.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "getGroupInfoReturn"), (byte) 2, QNameTable.createQName(
                "http://util.ssows.it.huawei.com", "GIBean"), GIBean.class, true, false, false,
                false, true, false);
        retParam.setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        retParam.setOption("partName", "GIBean");
        // As in every descriptor in this class, the fault array has exactly one entry, for
        // UserManageException.
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        // Operation name and QName are both getGroupInfo. This overload, at list index 0, uses the
        // unsuffixed getGroupInfoRequest and getGroupInfoResponse messages.
        OperationDesc _oper = new OperationDesc("getGroupInfo",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "getGroupInfo"),params,retParam,faults_,null);
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "getGroupInfoRequest"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "getGroupInfoRequest");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "getGroupInfoResponse");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "getGroupInfoResponse"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _getGroupInfo5Op
     * 
     * @return
     */
    private static OperationDesc _getGroupInfo5Op()
    {
        // Second getGroupInfo overload, taking cn alone, so the parameter array has one element
        // and the options below touch only index 0.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "cn"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        // Same single-GIBean return as the first overload, so a caller gets the same result type
        // whichever form it uses.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "getGroupInfoReturn"), (byte) 2, QNameTable.createQName(
                "http://util.ssows.it.huawei.com", "GIBean"), GIBean.class, true, false, false,
                false, true, false);
        retParam.setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        retParam.setOption("partName", "GIBean");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("getGroupInfo",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "getGroupInfo"),params,retParam,faults_,null);
        // Suffix 1: getGroupInfoRequest1 and getGroupInfoResponse1, for index 1 of the
        // getGroupInfo list.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "getGroupInfoRequest1"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "getGroupInfoRequest1");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "getGroupInfoResponse1");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "getGroupInfoResponse1"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _isGroupExist6Op
     * 
     * @return
     */
    private static OperationDesc _isGroupExist6Op()
    {
        // First isGroupExist overload: groupType, scopeType and cn, the same three strings in the
        // same order as the first getGroupInfo overload, but with a boolean result.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "cn"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        // The return isGroupExistReturn is the XML Schema boolean, bound to the primitive
        // boolean.class rather than Boolean. Its options name the schema boolean type, and no
        // typeMappings entry is needed because the type is not a custom one.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "isGroupExistReturn"), (byte) 2, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false, false,
                false, true, false);
        retParam.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        retParam.setOption("partName", "boolean");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("isGroupExist",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupExist"),params,retParam,faults_,null);
        // List index 0, so the messages are the bare isGroupExistRequest and isGroupExistResponse.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupExistRequest"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "isGroupExistRequest");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "isGroupExistResponse");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupExistResponse"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _isGroupExist7Op
     * 
     * @return
     */
    private static OperationDesc _isGroupExist7Op()
    {
        // Second isGroupExist overload with cn as its only parameter. It drops groupType and
        // scopeType from its sibling in the same way _getGroupInfo5Op does.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "cn"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        // Boolean return again, element isGroupExistReturn. Throughout this class, every overload
        // of one operation name uses the same return element name, although the return type can
        // differ, as in the list families.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "isGroupExistReturn"), (byte) 2, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false, false,
                false, true, false);
        retParam.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        retParam.setOption("partName", "boolean");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("isGroupExist",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupExist"),params,retParam,faults_,null);
        // Suffix 1, for list index 1 of the isGroupExist list.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupExistRequest1"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "isGroupExistRequest1");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "isGroupExistResponse1");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupExistResponse1"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _isGroupMember8Op
     * 
     * @return
     */
    private static OperationDesc _isGroupMember8Op()
    {
        // First isGroupMember overload: four strings, groupType, scopeType, cn and uid.
        // isGroupMember is the only family whose parameters include uid.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "cn"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable.createQName("", "uid"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false) };
        // Four identical option pairs, all naming the schema string type, one for each of
        // positions 0 to 3.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[3].setOption("partName", "string");
        // Boolean return isGroupMemberReturn, bound to boolean.class as in isGroupExist.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "isGroupMemberReturn"), (byte) 2, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false, false,
                false, true, false);
        retParam.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        retParam.setOption("partName", "boolean");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("isGroupMember",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupMember"),params,retParam,faults_,null);
        // List index 0, so the messages are the unsuffixed isGroupMemberRequest and
        // isGroupMemberResponse.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupMemberRequest"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "isGroupMemberRequest");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "isGroupMemberResponse");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupMemberResponse"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _isGroupMember9Op
     * 
     * @return
     */
    private static OperationDesc _isGroupMember9Op()
    {
        // Second isGroupMember overload: cn then uid. The order matches the tail of the first
        // overload, so moving between the two forms means dropping only the leading type and scope
        // pair.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "cn"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class,
                        false, false, false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        // Same boolean return as the first isGroupMember overload.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "isGroupMemberReturn"), (byte) 2, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false, false,
                false, true, false);
        retParam.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        retParam.setOption("partName", "boolean");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("isGroupMember",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupMember"),params,retParam,faults_,null);
        // Suffix 1, for list index 1.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupMemberRequest1"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "isGroupMemberRequest1");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "isGroupMemberResponse1");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "isGroupMemberResponse1"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _listGroupDynamicUsers10Op
     * 
     * @return
     */
    private static OperationDesc _listGroupDynamicUsers10Op()
    {
        // First listGroupDynamicUsers overload: cn, then start and number as XML Schema ints bound
        // to primitive int. The paging pair is spelled number in this family and in
        // listGroupStaticUsers but num in queryGroups, so element names differ from family to
        // family.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "cn"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false,
                        false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "number"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                        false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        // Both int parts use the schema int type for partQNameString and partName. Because they
        // are bound to primitive int, neither argument can be null on the Java side.
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[1].setOption("partName", "int");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        // Paged forms of this family return ArrayOfXSDAnyType as Object[], while the unpaged forms
        // built by _listGroupDynamicUsers12Op and _listGroupDynamicUsers13Op return
        // ArrayOf_xsd_string as String[]. The result type therefore depends on which overload is
        // used.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "listGroupDynamicUsersReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc(
                "listGroupDynamicUsers",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsers"),params,retParam,faults_,null);
        // List index 0, so the messages are the unsuffixed listGroupDynamicUsersRequest and
        // listGroupDynamicUsersResponse.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsersRequest"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "listGroupDynamicUsersRequest");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "listGroupDynamicUsersResponse");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsersResponse"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _listGroupDynamicUsers11Op
     * 
     * @return
     */
    private static OperationDesc _listGroupDynamicUsers11Op()
    {
        // Second listGroupDynamicUsers overload, five parameters: groupType, scopeType, cn, start
        // and number, which are the first overload's arguments behind the type and scope pair.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "cn"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable.createQName("", "start"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "number"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                false, true, false) };
        // Options follow the five positions: strings at 0 to 2 and ints at 3 and 4.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        // Object[] return, the same as the other paged overload of this family.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "listGroupDynamicUsersReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc(
                "listGroupDynamicUsers",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsers"),params,retParam,faults_,null);
        // Suffix 1, list index 1.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsersRequest1"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "listGroupDynamicUsersRequest1");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "listGroupDynamicUsersResponse1");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsersResponse1"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _listGroupDynamicUsers12Op
     * 
     * @return
     */
    private static OperationDesc _listGroupDynamicUsers12Op()
    {
        // Third listGroupDynamicUsers overload: cn only, without paging arguments.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "cn"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        // Returns ArrayOf_xsd_string bound to String[]. That QName lies in the service namespace,
        // and typeMappings also maps it to String[].
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "listGroupDynamicUsersReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
        retParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc(
                "listGroupDynamicUsers",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsers"),params,retParam,faults_,null);
        // Suffix 2, list index 2.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsersRequest2"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "listGroupDynamicUsersRequest2");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "listGroupDynamicUsersResponse2");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsersResponse2"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _listGroupDynamicUsers13Op
     * 
     * @return
     */
    private static OperationDesc _listGroupDynamicUsers13Op()
    {
        // Fourth listGroupDynamicUsers overload: groupType, scopeType and cn, unpaged.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "cn"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        // String[] return, like the third overload and unlike the two paged ones.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "listGroupDynamicUsersReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
        retParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc(
                "listGroupDynamicUsers",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsers"),params,retParam,faults_,null);
        // Suffix 3, list index 3. Traced: index 0 gives the bare names, and any index n from 1 up
        // gives listGroupDynamicUsersRequest followed by n and listGroupDynamicUsersResponse
        // followed by n.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsersRequest3"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "listGroupDynamicUsersRequest3");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "listGroupDynamicUsersResponse3");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupDynamicUsersResponse3"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _listGroupStaticUsers14Op
     * 
     * @return
     */
    private static OperationDesc _listGroupStaticUsers14Op()
    {
        // First listGroupStaticUsers overload: groupType, scopeType and cn, no paging. In this
        // family the unpaged forms sit at list indexes 0 and 3 and the paged forms at 1 and 2,
        // whereas in listGroupDynamicUsers the paged forms come first.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "groupType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class,
                        false, false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "cn"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                        false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        // String[] return via ArrayOf_xsd_string, element listGroupStaticUsersReturn.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "listGroupStaticUsersReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
        retParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc(
                "listGroupStaticUsers",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsers"),params,retParam,faults_,null);
        // List index 0, so the messages are the unsuffixed listGroupStaticUsersRequest and
        // listGroupStaticUsersResponse.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsersRequest"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "listGroupStaticUsersRequest");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "listGroupStaticUsersResponse");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsersResponse"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _listGroupStaticUsers15Op
     * 
     * @return
     */
    private static OperationDesc _listGroupStaticUsers15Op()
    {
        // Second listGroupStaticUsers overload: cn, uidFilter (a schema string), start and number.
        // uidFilter appears only in this family and only in its two paged forms.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "cn"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "uidFilter"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class,
                        false, false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "start"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                        false, true, false), new ParameterDesc(QNameTable.createQName("", "number"),
                        (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                        int.class, false, false, false, false, true, false) };
        // Strings at positions 0 and 1, ints at 2 and 3.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        // Paged, so the result is Object[] via ArrayOfXSDAnyType rather than String[], following
        // the same split as listGroupDynamicUsers.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "listGroupStaticUsersReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc(
                "listGroupStaticUsers",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsers"),params,retParam,faults_,null);
        // Suffix 1, list index 1.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsersRequest1"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "listGroupStaticUsersRequest1");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "listGroupStaticUsersResponse1");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsersResponse1"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _listGroupStaticUsers16Op
     * 
     * @return
     */
    private static OperationDesc _listGroupStaticUsers16Op()
    {
        // Third listGroupStaticUsers overload, six parameters: groupType, scopeType, cn,
        // uidFilter, start and number. With the second overload it forms the paged pair, the two
        // differing only by the leading type and scope strings.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "cn"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable.createQName("", "uidFilter"),
                (byte) 1,QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false,false, true, false),new ParameterDesc(QNameTable.createQName("", "start"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),int.class, false, false, false,
                false, true, false),new ParameterDesc(QNameTable.createQName("", "number"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),int.class,false, false, false,
                false, true, false)};
        // Six option pairs: four string positions (0 to 3), then two int positions (4 and 5). Any
        // shift in the parameter array above has to be repeated here index by index.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[3].setOption("partName", "string");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        // Object[] return, like the second overload.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "listGroupStaticUsersReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc(
                "listGroupStaticUsers",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsers"),params,retParam,faults_,null);
        // Suffix 2, list index 2.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsersRequest2"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "listGroupStaticUsersRequest2");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "listGroupStaticUsersResponse2");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsersResponse2"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _listGroupStaticUsers17Op
     * 
     * @return
     */
    private static OperationDesc _listGroupStaticUsers17Op()
    {
        // Fourth listGroupStaticUsers overload: cn only.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "cn"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        // String[] return, like the first overload, since this form is unpaged.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "listGroupStaticUsersReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
        retParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc(
                "listGroupStaticUsers",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsers"),params,retParam,faults_,null);
        // Suffix 3, the last in this family.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsersRequest3"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "listGroupStaticUsersRequest3");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "listGroupStaticUsersResponse3");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupStaticUsersResponse3"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _listGroupUsers18Op
     * 
     * @return
     */
    private static OperationDesc _listGroupUsers18Op()
    {
        // First listGroupUsers overload: cn only. This family has two overloads and neither takes
        // paging arguments.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "cn"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        // String[] return via ArrayOf_xsd_string, element listGroupUsersReturn.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "listGroupUsersReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
        retParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("listGroupUsers",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupUsers"),params,retParam,faults_,null);
        // Unsuffixed listGroupUsersRequest and listGroupUsersResponse. Here the short form is at
        // index 0, whereas in getGroupInfo, isGroupExist and isGroupMember the form with groupType
        // and scopeType is at index 0.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupUsersRequest"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "listGroupUsersRequest");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "listGroupUsersResponse");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupUsersResponse"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _listGroupUsers19Op
     * 
     * @return
     */
    private static OperationDesc _listGroupUsers19Op()
    {
        // Second listGroupUsers overload: groupType, scopeType and cn.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "cn"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        // Same String[] return as the first listGroupUsers overload.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "listGroupUsersReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
        retParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("listGroupUsers",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupUsers"),params,retParam,faults_,null);
        // Suffix 1, list index 1.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupUsersRequest1"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "listGroupUsersRequest1");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "listGroupUsersResponse1");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "listGroupUsersResponse1"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups20Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups20Op()
    {
        // First of twelve queryGroups overloads: groupInfo (GIBean), field, then start and num as
        // ints. The twelve cover every combination of three choices exactly once. The selector is
        // a filter string or a groupInfo bean; groupType and scopeType lead or are absent; the
        // tail is nothing, start plus num, or start, num and isGetTotalCount. That gives 2 × 2 × 3
        // = 12.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupInfo"), (byte) 1, QNameTable.createQName(
                "http://util.ssows.it.huawei.com", "GIBean"), GIBean.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false,
                        false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "num"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                        false, true, false) };
        // Options for the bean, the field array and the two ints, positions 0 to 3.
        params[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        params[0].setOption("partName", "GIBean");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        // Every queryGroups overload returns queryGroupsReturn as ArrayOfXSDAnyType bound to
        // Object[]. Unlike in the list families, paging does not change the result type here.
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // List index 0, so the messages are the unsuffixed queryGroupsRequest and
        // queryGroupsResponse.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups21Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups21Op()
    {
        // Second queryGroups overload: filter, field, start, num and isGetTotalCount, a schema
        // boolean bound to primitive boolean. In this class isGetTotalCount only ever follows
        // start and num and is always the last parameter.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable
                        .createQName("http://util.ssows.it.huawei.com", "GMReturnField"),
                        String[].class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false,
                        false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "num"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                        false, true, false), new ParameterDesc(QNameTable.createQName("",
                        "isGetTotalCount"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false,
                        false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        // The boolean option at position 4 names the schema boolean type, the same QName used for
        // the returns of isGroupExist and isGroupMember.
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        params[4].setOption("partName", "boolean");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 1, list index 1.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest1"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest1");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse1");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse1"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups22Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups22Op()
    {
        // Third queryGroups overload, the bean form of the second: groupInfo in place of filter,
        // then field, start, num and isGetTotalCount.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupInfo"), (byte) 1, QNameTable.createQName(
                "http://util.ssows.it.huawei.com", "GIBean"), GIBean.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false,
                        false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "num"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                        false, true, false), new ParameterDesc(QNameTable.createQName("",
                        "isGetTotalCount"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false,
                        false, false, true, false) };
        // Position 0 is the bean, 1 the field array, 2 and 3 the ints and 4 the boolean.
        params[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        params[0].setOption("partName", "GIBean");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        params[4].setOption("partName", "boolean");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 2, list index 2.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest2"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest2");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse2");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse2"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups23Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups23Op()
    {
        // Fourth queryGroups overload: groupType, scopeType, filter and field, without paging. Its
        // parameter list equals that of the first forceQueryGroups overload.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false) };
        // String pairs at 0 to 2 and the GMReturnField pair at 3, the same layout as in
        // _forceQueryGroups0Op.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[3].setOption("partName", "GMReturnField");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 3, list index 3.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest3"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest3");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse3");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse3"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups24Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups24Op()
    {
        // Fifth queryGroups overload and the shortest: filter and field only.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable
                        .createQName("http://util.ssows.it.huawei.com", "GMReturnField"),
                        String[].class, false, false, false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 4, for list index 4. queryGroups is the only family whose suffixes go past 3;
        // they run up to 11.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest4"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest4");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse4");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse4"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups25Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups25Op()
    {
        // Sixth queryGroups overload: groupType, scopeType, groupInfo and field, unpaged, using
        // the bean selector behind the type pair.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "groupInfo"), (byte) 1, QNameTable.createQName(
                        "http://util.ssows.it.huawei.com", "GIBean"), GIBean.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        params[2].setOption("partName", "GIBean");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[3].setOption("partName", "GMReturnField");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 5, list index 5.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest5"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest5");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse5");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse5"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups26Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups26Op()
    {
        // Seventh queryGroups overload, seven parameters: groupType, scopeType, groupInfo, field,
        // start, num and isGetTotalCount. It and _queryGroups28Op share the largest parameter
        // count in the class.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "groupInfo"), (byte) 1, QNameTable.createQName(
                        "http://util.ssows.it.huawei.com", "GIBean"), GIBean.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false,
                        false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "num"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                        false, true, false), new ParameterDesc(QNameTable.createQName("",
                        "isGetTotalCount"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false,
                        false, false, true, false) };
        // Seven option pairs at positions 0 to 6. The boolean is at 6, last, as in every overload
        // that has it.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        params[2].setOption("partName", "GIBean");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[3].setOption("partName", "GMReturnField");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        params[6].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        params[6].setOption("partName", "boolean");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 6, list index 6.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest6"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest6");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse6");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse6"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups27Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups27Op()
    {
        // Eighth queryGroups overload: groupInfo and field, the bean counterpart of the fifth. Its
        // parameter list equals that of the third forceQueryGroups overload.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupInfo"), (byte) 1, QNameTable.createQName(
                "http://util.ssows.it.huawei.com", "GIBean"), GIBean.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false) };
        params[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        params[0].setOption("partName", "GIBean");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 7, list index 7.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest7"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest7");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse7");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse7"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups28Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups28Op()
    {
        // Ninth queryGroups overload: groupType, scopeType, filter, field, start, num and
        // isGetTotalCount, the filter counterpart of the seventh.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false,
                        false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "num"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                        false, true, false), new ParameterDesc(QNameTable.createQName("",
                        "isGetTotalCount"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false,
                        false, false, true, false) };
        // Seven pairs: strings 0 to 2, field array 3, ints 4 and 5, boolean 6.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[3].setOption("partName", "GMReturnField");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        params[6].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        params[6].setOption("partName", "boolean");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 8, list index 8.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest8"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest8");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse8");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse8"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups29Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups29Op()
    {
        // Tenth queryGroups overload: filter, field, start and num. It is paged without the count
        // flag and is the filter counterpart of the first overload.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable.createQName("",
                "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                "string"), String.class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable
                        .createQName("http://util.ssows.it.huawei.com", "GMReturnField"),
                        String[].class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false,
                        false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "num"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                        false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 9, list index 9.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest9"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest9");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse9");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse9"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups30Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups30Op()
    {
        // Eleventh queryGroups overload: groupType, scopeType, groupInfo, field, start and num,
        // paged without the count flag.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "groupInfo"), (byte) 1, QNameTable.createQName(
                        "http://util.ssows.it.huawei.com", "GIBean"), GIBean.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false,
                        false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "num"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                        false, true, false) };
        // Six pairs: strings 0 and 1, bean 2, field array 3, ints 4 and 5.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        params[2].setOption("partName", "GIBean");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[3].setOption("partName", "GMReturnField");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 10, list index 10.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest10"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest10");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse10");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse10"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Method _queryGroups31Op
     * 
     * @return
     */
    private static OperationDesc _queryGroups31Op()
    {
        // Twelfth and last queryGroups overload: groupType, scopeType, filter, field, start and
        // num. It completes the combination table described at the first queryGroups overload.
        ParameterDesc[] params = new ParameterDesc[] { new ParameterDesc(QNameTable
                .createQName("", "groupType"), (byte) 1, QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false), new ParameterDesc(
                QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
                false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com",
                        "GMReturnField"), String[].class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable
                        .createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false,
                        false, false, false, true, false), new ParameterDesc(QNameTable
                        .createQName("", "num"), (byte) 1, QNameTable.createQName(
                        "http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false,
                        false, true, false) };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[3].setOption("partName", "GMReturnField");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        ParameterDesc retParam = new ParameterDesc(QNameTable.createQName("",
                "queryGroupsReturn"), (byte) 2, QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true,
                false, false, false, true, false);
        retParam.setOption("partQNameString",
                "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults_ = new FaultDesc[] { new FaultDesc(QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com",
                        "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
                        .createQName("", "fault"), QNameTable.createQName(
                        "http://helper.usermanage.support.it.huawei.com", "UserManageException")) };
        OperationDesc _oper = new OperationDesc("queryGroups",QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroups"),params,retParam,faults_,null);
        // Suffix 11. Traced from list index 11, the messages are queryGroupsRequest11 and
        // queryGroupsResponse11.
        _oper.setOption("inputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsRequest11"));
        _oper.setOption("ServiceQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", "queryGroupsRequest11");
        _oper.setOption("buildNum", "cf90721.10");
        _oper.setOption("outputName", "queryGroupsResponse11");
        _oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "queryGroupsResponse11"));
        _oper.setOption("portTypeQName", QNameTable.createQName(
                "http://service.ssows.it.huawei.com", "GMService"));
        _oper.setStyle(Style.RPC);
        // The last factory; its descriptor is stored at index 11 of the queryGroups list.
        return _oper;
    }

    /**
     * Method initOperationDescriptions
     */
    private static void initOperationDescriptions()
    {
        // Starts as a mutable HashMap so it can be filled, and is replaced by a read-only view at
        // the end of this method; nothing else in the class assigns it.
        operationDescriptions = new HashMap();
        // The inner map for the single port type, keyed by operation name. Each value is an
        // ArrayList of that name's overload descriptors.
        Map operationsByName = new HashMap();
        List forceQueryGroupsOps = new ArrayList();
        // Each list is put into the map before it is filled. The map holds the list reference, so
        // the adds that follow still show through it.
        operationsByName.put("forceQueryGroups", forceQueryGroupsOps);
        // List index equals the order of these add calls, and that index is also the message-name
        // suffix each factory sets (index 0 bare, index n ending in n). Reordering these calls
        // would break that correspondence.
        forceQueryGroupsOps.add(_forceQueryGroups0Op());
        forceQueryGroupsOps.add(_forceQueryGroups1Op());
        forceQueryGroupsOps.add(_forceQueryGroups2Op());
        forceQueryGroupsOps.add(_forceQueryGroups3Op());
        // getGroupInfo gets two overloads, the one with groupType and scopeType first.
        List getGroupInfoOps = new ArrayList();
        operationsByName.put("getGroupInfo", getGroupInfoOps);
        getGroupInfoOps.add(_getGroupInfo4Op());
        getGroupInfoOps.add(_getGroupInfo5Op());
        // isGroupExist has two overloads, ordered like getGroupInfo.
        List isGroupExistOps = new ArrayList();
        operationsByName.put("isGroupExist", isGroupExistOps);
        isGroupExistOps.add(_isGroupExist6Op());
        isGroupExistOps.add(_isGroupExist7Op());
        // isGroupMember has two overloads, again with the typed form first.
        List isGroupMemberOps = new ArrayList();
        operationsByName.put("isGroupMember", isGroupMemberOps);
        isGroupMemberOps.add(_isGroupMember8Op());
        isGroupMemberOps.add(_isGroupMember9Op());
        // Four listGroupDynamicUsers overloads, with the paged forms at indexes 0 and 1.
        List listGroupDynamicUsersOps = new ArrayList();
        operationsByName.put("listGroupDynamicUsers", listGroupDynamicUsersOps);
        listGroupDynamicUsersOps.add(_listGroupDynamicUsers10Op());
        listGroupDynamicUsersOps.add(_listGroupDynamicUsers11Op());
        listGroupDynamicUsersOps.add(_listGroupDynamicUsers12Op());
        listGroupDynamicUsersOps.add(_listGroupDynamicUsers13Op());
        // Four listGroupStaticUsers overloads, with the paged forms at indexes 1 and 2.
        List listGroupStaticUsersOps = new ArrayList();
        operationsByName.put("listGroupStaticUsers", listGroupStaticUsersOps);
        listGroupStaticUsersOps.add(_listGroupStaticUsers14Op());
        listGroupStaticUsersOps.add(_listGroupStaticUsers15Op());
        listGroupStaticUsersOps.add(_listGroupStaticUsers16Op());
        listGroupStaticUsersOps.add(_listGroupStaticUsers17Op());
        // Two listGroupUsers overloads, the cn-only form first.
        List listGroupUsersOps = new ArrayList();
        operationsByName.put("listGroupUsers", listGroupUsersOps);
        listGroupUsersOps.add(_listGroupUsers18Op());
        listGroupUsersOps.add(_listGroupUsers19Op());
        // Twelve queryGroups overloads, numbered 20 to 31 in the factory names and 0 to 11 as list
        // indexes. With the other seven lists that makes thirty-two descriptors under eight names.
        List queryGroupsOps = new ArrayList();
        operationsByName.put("queryGroups", queryGroupsOps);
        queryGroupsOps.add(_queryGroups20Op());
        queryGroupsOps.add(_queryGroups21Op());
        queryGroupsOps.add(_queryGroups22Op());
        queryGroupsOps.add(_queryGroups23Op());
        queryGroupsOps.add(_queryGroups24Op());
        queryGroupsOps.add(_queryGroups25Op());
        queryGroupsOps.add(_queryGroups26Op());
        queryGroupsOps.add(_queryGroups27Op());
        queryGroupsOps.add(_queryGroups28Op());
        queryGroupsOps.add(_queryGroups29Op());
        queryGroupsOps.add(_queryGroups30Op());
        queryGroupsOps.add(_queryGroups31Op());
        // The inner map is registered under "GMService", the local part of portTypeQName in every
        // descriptor. getOperationDescriptions finds it only by that exact string.
        operationDescriptions.put("GMService", operationsByName);
        // The wrapper rejects put and remove on the outer map only. The inner map and its
        // ArrayLists stay as built and are handed to callers without a wrapper.
        operationDescriptions = Collections.unmodifiableMap(operationDescriptions);
    }

    /**
     * Method initTypeMappings
     */
    private static void initTypeMappings()
    {
        // Filled with five entries, then frozen at the end of this method.
        typeMappings = new HashMap();
        // One QName variable is reused. Each put stores the value it holds at that moment, so
        // every reassignment has to stay between two puts.
        QName qname = QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean");
        // The bean type used by every groupInfo parameter and by the getGroupInfo returns.
        typeMappings.put(qname, GIBean.class);
        qname = QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField");
        // GMReturnField maps to String[], the same class that ArrayOf_xsd_string maps to below.
        // Two QNames therefore share one value, and String[] alone cannot tell them apart.
        typeMappings.put(qname, String[].class);
        qname = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        // ArrayOfXSDAnyType maps to Object[], the result type of the queryGroups, forceQueryGroups
        // and paged list overloads.
        typeMappings.put(qname, Object[].class);
        qname = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string");
        // ArrayOf_xsd_string maps to String[], the result type of listGroupUsers and of the
        // unpaged list overloads.
        typeMappings.put(qname, String[].class);
        // The fault's XML type QName, matching the last QName of every FaultDesc built above.
        qname = QNameTable.createQName(
                "http://helper.usermanage.support.it.huawei.com", "UserManageException");
        // Maps to the imported class, the same class whose name every FaultDesc spells as a
        // string.
        typeMappings.put(qname, UserManageException.class);
        // getTypeMappings returns this read-only view, so a caller's put throws
        // UnsupportedOperationException.
        typeMappings = Collections.unmodifiableMap(typeMappings);
    }

    /**
     * @see com.ibm.ws.webservices.multiprotocol.ServiceInformation#getJavaType(QName)
     */
    public Class getJavaType(QName typeQName)
    {
        // Looks up by QName.equals, which compares namespace URI and local part and ignores any
        // prefix. Example: a QName with the util namespace and local part GIBean gives
        // GIBean.class. A schema string QName is not registered here, so it gives null, as does
        // any unknown QName.
        return (Class) typeMappings.get(typeQName);
    }

    /**
     * @see com.ibm.ws.webservices.multiprotocol.ServiceInformation#getOperationDescriptions(String)
     */
    public Map getOperationDescriptions(String portQNameStr)
    {
        // Only "GMService" is a key. getOperationDescriptions("GMService") returns the eight-entry
        // map of operation name to overload list, and any other string, including a full
        // "{namespace}local" spelling of the same port type, returns null.
        return (Map) operationDescriptions.get(portQNameStr);
    }

    /**
     * @see com.ibm.ws.webservices.multiprotocol.ServiceInformation#getTypeMappings()
     */ 
    public Map getTypeMappings()
    {
        // Returns the shared read-only view built by initTypeMappings, not a copy; every caller
        // sees the same five entries.
        return typeMappings;
    }

    /**
     * @see com.ibm.ws.webservices.multiprotocol.ServiceInformation#getOperationDescriptions(String,
     *      String)
     */
    public List getOperationDescriptions(String portQNameStr, String operNameStr)
    {
        // The first lookup picks the port type's map. Only "GMService" finds one.
        Map ops = (Map) operationDescriptions.get(portQNameStr);
        // An unknown port type returns null here instead of throwing NullPointerException on the
        // second lookup.
        if (ops != null)
        {
            // Returns the live list of overloads in insertion order. Example: ("GMService",
            // "queryGroups") gives twelve descriptors, from _queryGroups20Op at index 0 to
            // _queryGroups31Op at index 11, and an unknown operation name gives null.
            return (List) ops.get(operNameStr);
        }
        // Reached only when the port type string is not "GMService".
        return null;
    }
}
