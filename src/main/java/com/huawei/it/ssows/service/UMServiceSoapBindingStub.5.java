package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.UIBean;
import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.utils.QNameTable;

public class UMServiceSoapBindingStub extends Stub implements UMService {
    private static OperationDesc _getUserInfoOperation39;
    private static OperationDesc _getUserInfoOperation38;
    private static OperationDesc _getUserInfoOperation37;
    private static OperationDesc _isAccountValidOperation24;
    private static OperationDesc _getUserInfoOperation36;
    private static OperationDesc _getLastPasswordChangedDateOperation23;
    private int _isAccountValidIndex24 = 24;
    private int _getUserInfoIndex36 = 36;
    private int _getUserInfoIndex37 = 37;
    private int _getUserInfoIndex38 = 38;
    private int _getUserInfoIndex39 = 39;

    private static OperationDesc _getgetLastPasswordChangedDateOperation23() {
        ParameterDesc[] params = new ParameterDesc[]{new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)};
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        ParameterDesc returnDesc = new ParameterDesc(QNameTable.createQName("", "getLastPasswordChangedDateReturn"), (byte)2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        returnDesc.setOption("partName", "string");
        FaultDesc[] faults = new FaultDesc[]{new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"), QNameTable.createQName("http://service.ssows.corp.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"))};
        _getLastPasswordChangedDateOperation23 = new OperationDesc("getLastPasswordChangedDate", QNameTable.createQName("http://service.ssows.corp.example", "getLastPasswordChangedDate"), params, returnDesc, faults, "");
        _getLastPasswordChangedDateOperation23.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getLastPasswordChangedDateRequest1"));
        _getLastPasswordChangedDateOperation23.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.corp.example", "UMServiceService"));
        _getLastPasswordChangedDateOperation23.setOption("inputName", "getLastPasswordChangedDateRequest1");
        _getLastPasswordChangedDateOperation23.setOption("buildNum", "cf90721.10");
        _getLastPasswordChangedDateOperation23.setOption("outputName", "getLastPasswordChangedDateResponse1");
        _getLastPasswordChangedDateOperation23.setOption("targetNamespace", "http://service.ssows.corp.example");
        _getLastPasswordChangedDateOperation23.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getLastPasswordChangedDateResponse1"));
        _getLastPasswordChangedDateOperation23.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.corp.example", "UMService"));
        _getLastPasswordChangedDateOperation23.setUse(Use.LITERAL);
        _getLastPasswordChangedDateOperation23.setStyle(Style.RPC);
        return _getLastPasswordChangedDateOperation23;
    }

    private synchronized Invoke _getgetUserInfoInvoke36(Object[] args) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._getUserInfoIndex36];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_getUserInfoOperation36);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            Boolean flag = Boolean.FALSE;
            context.setProperty("send_type_attr", flag);
            context.setProperty("sendMultiRefs", flag);
            super.primeMessageContext(context);
            super.messageContexts[this._getUserInfoIndex36] = context;
        }

        try {
            context = (MessageContext)context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }

        return new Invoke(this, super.connection, context, args);
    }

    private synchronized Invoke _getgetUserInfoInvoke37(Object[] args) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._getUserInfoIndex37];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_getUserInfoOperation37);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            Boolean flag = Boolean.FALSE;
            context.setProperty("send_type_attr", flag);
            context.setProperty("sendMultiRefs", flag);
            super.primeMessageContext(context);
            super.messageContexts[this._getUserInfoIndex37] = context;
        }

        try {
            context = (MessageContext)context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }

        return new Invoke(this, super.connection, context, args);
    }

    private synchronized Invoke _getgetUserInfoInvoke38(Object[] args) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._getUserInfoIndex38];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_getUserInfoOperation38);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            Boolean flag = Boolean.FALSE;
            context.setProperty("send_type_attr", flag);
            context.setProperty("sendMultiRefs", flag);
            super.primeMessageContext(context);
            super.messageContexts[this._getUserInfoIndex38] = context;
        }

        try {
            context = (MessageContext)context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }

        return new Invoke(this, super.connection, context, args);
    }

    private synchronized Invoke _getgetUserInfoInvoke39(Object[] args) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._getUserInfoIndex39];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_getUserInfoOperation39);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            Boolean flag = Boolean.FALSE;
            context.setProperty("send_type_attr", flag);
            context.setProperty("sendMultiRefs", flag);
            super.primeMessageContext(context);
            super.messageContexts[this._getUserInfoIndex39] = context;
        }

        try {
            context = (MessageContext)context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }

        return new Invoke(this, super.connection, context, args);
    }

    private static OperationDesc _getgetUserInfoOperation36() {
        ParameterDesc[] params = new ParameterDesc[]{new ParameterDesc(QNameTable.createQName("", "userType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"), (byte)1, QNameTable.createQName("http://util.ssows.corp.example", "UMReturnField"), String[].class, false, false, false, false, true, false)};
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://util.ssows.corp.example}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        ParameterDesc returnDesc = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte)2, QNameTable.createQName("http://util.ssows.corp.example", "UIBean"), UIBean.class, true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://util.ssows.corp.example}UIBean");
        returnDesc.setOption("partName", "UIBean");
        FaultDesc[] faults = new FaultDesc[]{new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"), QNameTable.createQName("http://service.ssows.corp.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"))};
        _getUserInfoOperation36 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfo"), params, returnDesc, faults, "");
        _getUserInfoOperation36.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoRequest"));
        _getUserInfoOperation36.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.corp.example", "UMServiceService"));
        _getUserInfoOperation36.setOption("inputName", "getUserInfoRequest");
        _getUserInfoOperation36.setOption("buildNum", "cf90721.10");
        _getUserInfoOperation36.setOption("outputName", "getUserInfoResponse");
        _getUserInfoOperation36.setOption("targetNamespace", "http://service.ssows.corp.example");
        _getUserInfoOperation36.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoResponse"));
        _getUserInfoOperation36.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.corp.example", "UMService"));
        _getUserInfoOperation36.setUse(Use.LITERAL);
        _getUserInfoOperation36.setStyle(Style.RPC);
        return _getUserInfoOperation36;
    }

    private static OperationDesc _getgetUserInfoOperation37() {
        ParameterDesc[] params = new ParameterDesc[]{new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)};
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        ParameterDesc returnDesc = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte)2, QNameTable.createQName("http://util.ssows.corp.example", "UIBean"), UIBean.class, true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://util.ssows.corp.example}UIBean");
        returnDesc.setOption("partName", "UIBean");
        FaultDesc[] faults = new FaultDesc[]{new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"), QNameTable.createQName("http://service.ssows.corp.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"))};
        _getUserInfoOperation37 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfo"), params, returnDesc, faults, "");
        _getUserInfoOperation37.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoRequest1"));
        _getUserInfoOperation37.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.corp.example", "UMServiceService"));
        _getUserInfoOperation37.setOption("inputName", "getUserInfoRequest1");
        _getUserInfoOperation37.setOption("buildNum", "cf90721.10");
        _getUserInfoOperation37.setOption("outputName", "getUserInfoResponse1");
        _getUserInfoOperation37.setOption("targetNamespace", "http://service.ssows.corp.example");
        _getUserInfoOperation37.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoResponse1"));
        _getUserInfoOperation37.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.corp.example", "UMService"));
        _getUserInfoOperation37.setUse(Use.LITERAL);
        _getUserInfoOperation37.setStyle(Style.RPC);
        return _getUserInfoOperation37;
    }

    private static OperationDesc _getgetUserInfoOperation38() {
        ParameterDesc[] params = new ParameterDesc[]{new ParameterDesc(QNameTable.createQName("", "userType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)};
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        ParameterDesc returnDesc = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte)2, QNameTable.createQName("http://util.ssows.corp.example", "UIBean"), UIBean.class, true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://util.ssows.corp.example}UIBean");
        returnDesc.setOption("partName", "UIBean");
        FaultDesc[] faults = new FaultDesc[]{new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"), QNameTable.createQName("http://service.ssows.corp.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"))};
        _getUserInfoOperation38 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfo"), params, returnDesc, faults, "");
        _getUserInfoOperation38.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoRequest2"));
        _getUserInfoOperation38.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.corp.example", "UMServiceService"));
        _getUserInfoOperation38.setOption("inputName", "getUserInfoRequest2");
        _getUserInfoOperation38.setOption("buildNum", "cf90721.10");
        _getUserInfoOperation38.setOption("outputName", "getUserInfoResponse2");
        _getUserInfoOperation38.setOption("targetNamespace", "http://service.ssows.corp.example");
        _getUserInfoOperation38.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoResponse2"));
        _getUserInfoOperation38.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.corp.example", "UMService"));
        _getUserInfoOperation38.setUse(Use.LITERAL);
        _getUserInfoOperation38.setStyle(Style.RPC);
        return _getUserInfoOperation38;
    }

    private static OperationDesc _getgetUserInfoOperation39() {
        ParameterDesc[] params = new ParameterDesc[]{new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"), (byte)1, QNameTable.createQName("http://util.ssows.corp.example", "UMReturnField"), String[].class, false, false, false, false, true, false)};
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.corp.example}UMReturnField");
        params[1].setOption("partName", "UMReturnField");
        ParameterDesc returnDesc = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte)2, QNameTable.createQName("http://util.ssows.corp.example", "UIBean"), UIBean.class, true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://util.ssows.corp.example}UIBean");
        returnDesc.setOption("partName", "UIBean");
        FaultDesc[] faults = new FaultDesc[]{new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"), QNameTable.createQName("http://service.ssows.corp.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"))};
        _getUserInfoOperation39 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfo"), params, returnDesc, faults, "");
        _getUserInfoOperation39.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoRequest3"));
        _getUserInfoOperation39.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.corp.example", "UMServiceService"));
        _getUserInfoOperation39.setOption("inputName", "getUserInfoRequest3");
        _getUserInfoOperation39.setOption("buildNum", "cf90721.10");
        _getUserInfoOperation39.setOption("outputName", "getUserInfoResponse3");
        _getUserInfoOperation39.setOption("targetNamespace", "http://service.ssows.corp.example");
        _getUserInfoOperation39.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoResponse3"));
        _getUserInfoOperation39.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.corp.example", "UMService"));
        _getUserInfoOperation39.setUse(Use.LITERAL);
        _getUserInfoOperation39.setStyle(Style.RPC);
        return _getUserInfoOperation39;
    }

    private synchronized Invoke _getisAccountValidInvoke24(Object[] args) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._isAccountValidIndex24];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_isAccountValidOperation24);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            Boolean flag = Boolean.FALSE;
            context.setProperty("send_type_attr", flag);
            context.setProperty("sendMultiRefs", flag);
            super.primeMessageContext(context);
            super.messageContexts[this._isAccountValidIndex24] = context;
        }

        try {
            context = (MessageContext)context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }

        return new Invoke(this, super.connection, context, args);
    }
}
