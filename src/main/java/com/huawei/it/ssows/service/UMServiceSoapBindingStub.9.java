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
 * Cached operation descriptions for the queryUsers operation, each built by a
 * private factory method that describes its parameters, return value, faults
 * and options.
 */
public class UMServiceSoapBindingStub extends Stub implements UMService {
    /**
     * The field number and the message suffix don't line up. Fields 13, 14 and 15 send
     * queryUsersRequest9, 10 and 11, field 4 sends queryUsersRequest, and field 5 sends
     * queryUsersRequest1.
     */
    private static OperationDesc _queryUsersOperation13;

    private static OperationDesc _queryUsersOperation14;

    private static OperationDesc _queryUsersOperation15;

    private static OperationDesc _queryUsersOperation4;

    private static OperationDesc _queryUsersOperation5;

    /**
     * Describes the queryUsers overload (filter, field, start, num), sent as queryUsersRequest9.
     * Each call builds a new description and overwrites the cached field.
     */
    private static OperationDesc _getqueryUsersOperation13() {
        ParameterDesc[] params = new ParameterDesc[4];
        params[0] = new ParameterDesc(QNameTable.createQName("", "filter"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        // Java sees a String[] while the wire type is UMReturnField. Every overload uses the same
        // mapping.
        params[1] = new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                String[].class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "start"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[3] = new ParameterDesc(QNameTable.createQName("", "num"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[1].setOption("partName", "UMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        // The return is declared as Object[] against ArrayOfXSDAnyType, so its elements arrive
        // untyped and callers must cast them.
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
                Object[].class, true, false, false, false, true, false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        // Only one fault is declared: UserManageException elements are mapped to the named Java
        // exception class.
        FaultDesc[] faults = {new FaultDesc(
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException",
                QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        OperationDesc oper = new OperationDesc("queryUsers",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params, param, faults, "");
        // The field is set before the remaining options are applied. It holds this same object, so
        // the cached field and the returned value both end up with every option set below.
        _queryUsersOperation13 = oper;
        // All five descriptions share the operation name and QName "queryUsers". Only these
        // message names and the parameter lists tell the overloads apart, so giving two of them
        // the same suffix would leave them sending one message.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest9"));
        oper.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest9");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse9");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse9"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        // With RPC style and literal use, the body element takes the operation QName and its
        // children take the parameter QNames. Those parameter QNames have an empty namespace.
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return _queryUsersOperation13;
    }

    /**
     * Describes the six-argument overload (userType, scopeType, filter, field, start, num), sent
     * as queryUsersRequest10. It is the only form that carries both the type arguments and paging.
     */
    private static OperationDesc _getqueryUsersOperation14() {
        ParameterDesc[] params = new ParameterDesc[6];
        params[0] = new ParameterDesc(QNameTable.createQName("", "userType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "filter"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        // Here "field" sits at index 3, not index 1 as in the four-argument forms. The setOption
        // calls below pick parameters by slot, so moving a parameter means moving its options with
        // it.
        params[3] = new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                String[].class, false, false, false, false, true, false);
        params[4] = new ParameterDesc(QNameTable.createQName("", "start"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[5] = new ParameterDesc(QNameTable.createQName("", "num"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        // Three parameters share the part name "string". Their element names (userType, scopeType
        // and filter) distinguish them, not the part names.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        // The return description is the same in all five overloads. Only the inputs and message
        // names vary.
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
                Object[].class, true, false, false, false, true, false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = {new FaultDesc(
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException",
                QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        OperationDesc oper = new OperationDesc("queryUsers",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params, param, faults, "");
        _queryUsersOperation14 = oper;
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest10"));
        oper.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest10");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse10");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse10"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return _queryUsersOperation14;
    }

    /**
     * Describes the overload (userType, scopeType, filter, field), sent as queryUsersRequest11. It
     * has no start or num, so no paging values go on the wire.
     */
    private static OperationDesc _getqueryUsersOperation15() {
        ParameterDesc[] params = new ParameterDesc[4];
        params[0] = new ParameterDesc(QNameTable.createQName("", "userType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "filter"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[3] = new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                String[].class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
                Object[].class, true, false, false, false, true, false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = {new FaultDesc(
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException",
                QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        OperationDesc oper = new OperationDesc("queryUsers",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params, param, faults, "");
        _queryUsersOperation15 = oper;
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest11"));
        oper.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest11");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse11");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse11"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return _queryUsersOperation15;
    }

    /**
     * Describes the overload (uiBean, field, start, num), sent as the unsuffixed
     * queryUsersRequest. A UIBean takes the place of the filter string.
     */
    private static OperationDesc _getqueryUsersOperation4() {
        ParameterDesc[] params = new ParameterDesc[4];
        // Both the Java class and the XML type are called UIBean. The part name below follows the
        // XML type, as it does for every other parameter.
        params[0] = new ParameterDesc(QNameTable.createQName("", "uiBean"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),
                UIBean.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                String[].class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "start"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[3] = new ParameterDesc(QNameTable.createQName("", "num"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        params[0].setOption("partName", "UIBean");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[1].setOption("partName", "UMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
                Object[].class, true, false, false, false, true, false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = {new FaultDesc(
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException",
                QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        OperationDesc oper = new OperationDesc("queryUsers",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params, param, faults, "");
        _queryUsersOperation4 = oper;
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest"));
        oper.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return _queryUsersOperation4;
    }

    /**
     * Describes the shortest overload (filter, field), sent as queryUsersRequest1, with no paging
     * arguments.
     */
    private static OperationDesc _getqueryUsersOperation5() {
        ParameterDesc[] params = new ParameterDesc[2];
        // The filter string comes first, as in the (filter, field, start, num) form. The two
        // overloads differ only by the trailing start and num.
        params[0] = new ParameterDesc(QNameTable.createQName("", "filter"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                String[].class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[1].setOption("partName", "UMReturnField");
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
                Object[].class, true, false, false, false, true, false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = {new FaultDesc(
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException",
                QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        OperationDesc oper = new OperationDesc("queryUsers",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params, param, faults, "");
        _queryUsersOperation5 = oper;
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest1"));
        oper.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest1");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse1");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse1"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return _queryUsersOperation5;
    }
}
