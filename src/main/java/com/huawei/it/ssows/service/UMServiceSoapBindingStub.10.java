package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.UIBean;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.utils.QNameTable;

/**
 * Client stub for the UMService port type. Each queryUsers overload has its own static operation
 * descriptor. All four descriptors share one operation name, so the only thing that tells them
 * apart on the wire is their input and output message names.
 */
public class UMServiceSoapBindingStub extends Stub implements UMService {

    /**
     * Stays null until _getqueryUsersOperation6 runs. That getter both returns the descriptor and
     * stores it here.
     */
    private static OperationDesc _queryUsersOperation6;
    private static OperationDesc _queryUsersOperation7;
    private static OperationDesc _queryUsersOperation8;
    private static OperationDesc _queryUsersOperation9;

    /**
     * Builds the seven-argument queryUsers overload: userType, scopeType, uiBean, field, start,
     * num and isGetTotalCount.
     */
    private static OperationDesc _getqueryUsersOperation6() {
        OperationDesc oper;
        ParameterDesc param;
        // The array order must match the Java method's argument order, because arguments are bound
        // to these descriptors by position. The setOption calls below also address entries by
        // index, so inserting or removing an entry means shifting every index after it.
        ParameterDesc[] params = new ParameterDesc[] {
                new ParameterDesc(QNameTable.createQName("", "userType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "scopeType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "uiBean"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),
                        UIBean.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "field"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                        java.lang.String[].class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "start"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                        int.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "num"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                        int.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "isGetTotalCount"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"),
                        boolean.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false)
        };
        // Each partName is the local name of the part's XML type, not the parameter name. That is
        // why both String arguments share "string" and both ints share "int". The partQNameString
        // must stay in step with the type QName given to the matching constructor above.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        params[2].setOption("partName", "UIBean");
        // The field argument is a Java String[] sent as the UMReturnField schema type. Changing
        // either the class or the QName alone breaks the mapping for that argument.
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        // start and num are primitive int, and isGetTotalCount is primitive boolean. A caller can
        // never leave them out, so every request carries a value for each.
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        params[6].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        params[6].setOption("partName", "boolean");
        // Describes the value handed back by queryUsers. The schema array of any type maps to
        // Object[], so callers must cast each element themselves.
        param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2,
                QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class,
                true,
                false,
                false,
                false,
                true,
                false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        // Declares the single fault this operation can raise. The fault is matched by its element
        // QName in the helper namespace and mapped to the named exception class. The detail
        // accessor is the unqualified element "fault".
        FaultDesc[] fText = new FaultDesc[] {
                new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                        QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                        "com.huawei.it.support.usermanage.helper.UserManageException",
                        QNameTable.createQName("", "fault"),
                        QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // The empty namespace on every parameter QName fits RPC/literal, where the part accessor
        // elements under the operation wrapper are unqualified. The wrapper element itself is
        // queryUsers in the service namespace.
        oper = new OperationDesc("queryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params,
                param, fText, "");
        // The descriptor is stored before its options are set. The field and the local variable
        // refer to the same object, so the setOption calls below still reach the stored
        // descriptor.
        _queryUsersOperation6 = oper;
        // queryUsersRequest2 and queryUsersResponse2 are what separate this overload from the
        // other three. Every overload shares the name queryUsers, so these message names must stay
        // unique per overload and match the service description.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest2"));
        // The service name, target namespace and port type are identical across all four
        // overloads.
        oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest2");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse2");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse2"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        // Use and style must stay LITERAL and RPC together, since the unqualified parameter QNames
        // above assume the RPC/literal layout.
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return oper;
    }

    /**
     * Builds the four-argument overload: userType, scopeType, uiBean and field. It has no paging
     * arguments and no count flag.
     */
    private static OperationDesc _getqueryUsersOperation7() {
        OperationDesc oper;
        ParameterDesc param;
        ParameterDesc[] params = new ParameterDesc[] {
                new ParameterDesc(QNameTable.createQName("", "userType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "scopeType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "uiBean"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),
                        UIBean.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "field"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                        java.lang.String[].class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false)
        };
        // The indexes 0 to 3 follow the order of the params array above.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        params[2].setOption("partName", "UIBean");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2,
                QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class,
                true,
                false,
                false,
                false,
                true,
                false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        // Declares the same fault mapping as the other overloads.
        FaultDesc[] fText = new FaultDesc[] {
                new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                        QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                        "com.huawei.it.support.usermanage.helper.UserManageException",
                        QNameTable.createQName("", "fault"),
                        QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        oper = new OperationDesc("queryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params,
                param, fText, "");
        _queryUsersOperation7 = oper;
        // This overload is identified by queryUsersRequest3 and queryUsersResponse3.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest3"));
        oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest3");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse3");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse3"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return oper;
    }

    /**
     * Builds the two-argument overload: uiBean and field. It has no user type, no scope and no
     * paging arguments.
     */
    private static OperationDesc _getqueryUsersOperation8() {
        OperationDesc oper;
        ParameterDesc param;
        ParameterDesc[] params = new ParameterDesc[] {
                new ParameterDesc(QNameTable.createQName("", "uiBean"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),
                        UIBean.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "field"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                        java.lang.String[].class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false)
        };
        // Index 0 here is uiBean, not userType as in the other overloads. Copying option lines
        // from another builder would attach the wrong part type.
        params[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        params[0].setOption("partName", "UIBean");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[1].setOption("partName", "UMReturnField");
        param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2,
                QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class,
                true,
                false,
                false,
                false,
                true,
                false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        // Declares the same fault mapping as the other overloads.
        FaultDesc[] fText = new FaultDesc[] {
                new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                        QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                        "com.huawei.it.support.usermanage.helper.UserManageException",
                        QNameTable.createQName("", "fault"),
                        QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        oper = new OperationDesc("queryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params,
                param, fText, "");
        _queryUsersOperation8 = oper;
        // This overload is identified by queryUsersRequest4 and queryUsersResponse4.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest4"));
        oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest4");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse4");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse4"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return oper;
    }

    /**
     * Builds the six-argument overload. It matches the seven-argument one without isGetTotalCount.
     */
    private static OperationDesc _getqueryUsersOperation9() {
        OperationDesc oper;
        ParameterDesc param;
        ParameterDesc[] params = new ParameterDesc[] {
                new ParameterDesc(QNameTable.createQName("", "userType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "scopeType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "uiBean"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),
                        UIBean.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "field"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                        java.lang.String[].class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "start"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                        int.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "num"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                        int.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false)
        };
        // The indexes 0 to 5 follow the order of the params array above. There is no entry for a
        // count flag.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        params[2].setOption("partName", "UIBean");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2,
                QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class,
                true,
                false,
                false,
                false,
                true,
                false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        // Declares the same fault mapping as the other overloads.
        FaultDesc[] fText = new FaultDesc[] {
                new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                        QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                        "com.huawei.it.support.usermanage.helper.UserManageException",
                        QNameTable.createQName("", "fault"),
                        QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        oper = new OperationDesc("queryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params,
                param, fText, "");
        _queryUsersOperation9 = oper;
        // This overload is identified by queryUsersRequest5 and queryUsersResponse5.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest5"));
        oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest5");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse5");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse5"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return oper;
    }
}
