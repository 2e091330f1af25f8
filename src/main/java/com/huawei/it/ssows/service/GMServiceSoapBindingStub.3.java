package com.huawei.it.ssows.service;

import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

/**
 * Client stub for the GMService SOAP port. Each operation variant keeps a static OperationDesc,
 * plus an index into super.messageContexts where a primed template context is cached per stub
 * instance.
 */
public class GMServiceSoapBindingStub extends Stub implements GMService {

	/* -----static variable----- */
    private static OperationDesc _isGroupMemberOperation22;
    /**
     * The numeric suffixes pair a descriptor with the index field of the same number.
     * isGroupMember and listGroupDynamicUsers each have more than one variant under the same
     * operation QName, told apart only by message names and parameter lists.
     */
    private static OperationDesc _isGroupMemberOperation23;

    private static OperationDesc _listGroupDynamicUsersOperation18;
    private static OperationDesc _listGroupDynamicUsersOperation19;
    private static OperationDesc _listGroupDynamicUsersOperation20;
    private static OperationDesc _listGroupDynamicUsersOperation21;

    /* -----member variable----- */
    private int _listGroupDynamicUsersIndex18 = 18;
    /**
     * Each index must name a distinct slot in super.messageContexts. If two variants shared a
     * slot, one would reuse the other's cached context and send the wrong operation.
     */
    private int _listGroupDynamicUsersIndex19 = 19;
    private int _listGroupDynamicUsersIndex20 = 20;
    private int _listGroupDynamicUsersIndex21 = 21;

    /**
     * Slot for the two-argument isGroupMember variant built by _getisGroupMemberOperation23.
     */
    private int _isGroupMemberIndex23 = 23;

    /* -----set invoke context for every http conn----- */
      private synchronized
      com.ibm.ws.webservices.engine.client.Stub.Invoke _getisGroupMemberInvoke23(Object arg[])
      throws WebServicesFault{
        // Synchronized, so the null check and the store below happen once per stub, even when
        // threads call at the same time.
        MessageContext iMessageContext = super.messageContexts[_isGroupMemberIndex23];
        if( iMessageContext == null )
        {
          iMessageContext = new MessageContext(super.engine);
          // The operation is read from the static field when the template is first built.
          // Reassigning _isGroupMemberOperation23 later does not change a template that is already
          // cached.
          iMessageContext.setOperation(_isGroupMemberOperation23);
          // SOAPAction is sent but empty, matching the empty action string given to the
          // OperationDesc.
          iMessageContext.setUseSOAPAction(true);
          iMessageContext.setSOAPActionURI("");
          iMessageContext.setEncodingStyle("");
          // A single FALSE value turns off both type attributes and multi-ref output, in line with
          // the LITERAL use set on the operation.
          Boolean AsendTypeAttr = Boolean.FALSE;
          iMessageContext.setProperty("send_type_attr", AsendTypeAttr);
          iMessageContext.setProperty("sendMultiRefs", AsendTypeAttr);
          // The stub's own settings are applied before caching, so every clone carries them
          // without priming again.
          super.primeMessageContext(iMessageContext);
          super.messageContexts[_isGroupMemberIndex23] = iMessageContext;
        }
        MessageContext iClonedMessageContext;
        try{
          // Each call works on its own clone, so per-call state never reaches the shared template
          // or other threads.
          iClonedMessageContext = (MessageContext)iMessageContext.clone();
        }catch( CloneNotSupportedException e ){
          // Wrapped so callers only see the declared WebServicesFault.
          throw WebServicesFault.makeFault(e);
        }
        // The Invoke runs on the current connection with the given args. Args are positional and
        // must follow the operation's parameter order.
        return ( Stub.Invoke )( new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, iClonedMessageContext, arg) );
      }

    /**
     * Builds the four-argument isGroupMember variant. It assigns the static field and also returns
     * it, so each call replaces the descriptor with a new one.
     */
    private static OperationDesc _getisGroupMemberOperation22() {
      // -----set paramters---- //
      ParameterDesc iParameterDesc[] = new ParameterDesc[4];

      // Mode 1 marks an input part. Each part is an unqualified element typed xsd:string and
      // mapped to String.
      ParameterDesc iParamDesc_groupType = new ParameterDesc(QNameTable.createQName("", "groupType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[0] = iParamDesc_groupType;

      ParameterDesc iParamDesc_scopeType = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[1] = iParamDesc_scopeType;

      ParameterDesc iParamDesc_cn = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[2] = iParamDesc_cn;

      ParameterDesc iParamDesc_uid = new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[3] = iParamDesc_uid;

      // Each part's partQNameString must agree with the type QName given in its ParameterDesc
      // above.
      iParameterDesc[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[0].setOption("partName", "string");
      iParameterDesc[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[1].setOption("partName", "string");
      iParameterDesc[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[2].setOption("partName", "string");
      iParameterDesc[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[3].setOption("partName", "string");

      // ----set return parameter---- //
      ParameterDesc iRetParamDesc = new ParameterDesc(QNameTable.createQName("", "isGroupMemberReturn"), (byte)2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
      iRetParamDesc.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
      iRetParamDesc.setOption("partName", "boolean");

      // ----set faultdesc---- //
      FaultDesc iFaultDesc[] = new FaultDesc[1];

      // The fault detail maps to UserManageException by class name in a string. Renaming or moving
      // that class breaks fault mapping, and the compiler will not catch it.
      FaultDesc iTmpdesc = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
      iFaultDesc[0] = iTmpdesc;

      // The empty last argument is the SOAPAction, consistent with the empty URI set on the
      // message context.
      _isGroupMemberOperation22 = new OperationDesc("isGroupMember", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMember"), iParameterDesc, iRetParamDesc , iFaultDesc , "");
      // The input message name is the only thing that separates this variant from
      // _isGroupMemberOperation23: isGroupMemberRequest here, isGroupMemberRequest1 there.
      _isGroupMemberOperation22.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMemberRequest"));
      _isGroupMemberOperation22.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));

      // ----set _isGroupMemberOperation22 desc----
      _isGroupMemberOperation22.setOption("inputName", "isGroupMemberRequest");
      _isGroupMemberOperation22.setOption("buildNum", "cf90721.10");
      _isGroupMemberOperation22.setOption("outputName", "isGroupMemberResponse");
      _isGroupMemberOperation22.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
      _isGroupMemberOperation22.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMemberResponse"));
      _isGroupMemberOperation22.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
      // LITERAL use with RPC style. Parts are wrapped in an element named after the operation,
      // with no encoding attributes.
      _isGroupMemberOperation22.setUse(Use.LITERAL);
      _isGroupMemberOperation22.setStyle(Style.RPC);

      return _isGroupMemberOperation22;
    }

    /**
     * Builds the two-argument isGroupMember variant (cn, uid). Its request and response messages
     * carry the suffix 1.
     */
    private static OperationDesc _getisGroupMemberOperation23() {
      // -----set paramters---- //
      ParameterDesc iParameterDesc[] = new ParameterDesc[2];

	  ParameterDesc iParamDesc_cn = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[0] = iParamDesc_cn;
	  
	  ParameterDesc iParamDesc_uid = new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
	  iParameterDesc[1] = iParamDesc_uid;

      iParameterDesc[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[0].setOption("partName", "string");
      iParameterDesc[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[1].setOption("partName", "string");

      // ----set return parameter---- //
      ParameterDesc iRetParamDesc = new ParameterDesc(QNameTable.createQName("", "isGroupMemberReturn"), (byte)2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
      iRetParamDesc.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
      iRetParamDesc.setOption("partName", "boolean");

      // ----set faultdesc---- //
      FaultDesc iFaultDesc[] = new FaultDesc[1];

      FaultDesc iTmpdesc = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
      iFaultDesc[0] = iTmpdesc;

      _isGroupMemberOperation23 = new OperationDesc("isGroupMember", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMember"), iParameterDesc, iRetParamDesc , iFaultDesc , "");
      // The message names with suffix 1 must match the service's definitions, or requests for this
      // variant will not be recognized.
      _isGroupMemberOperation23.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMemberRequest1"));
      _isGroupMemberOperation23.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));

      // ----set _isGroupMemberOperation23 desc----
      _isGroupMemberOperation23.setOption("inputName", "isGroupMemberRequest1");
      _isGroupMemberOperation23.setOption("buildNum", "cf90721.10");
      _isGroupMemberOperation23.setOption("outputName", "isGroupMemberResponse1");
      _isGroupMemberOperation23.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
      _isGroupMemberOperation23.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMemberResponse1"));
      _isGroupMemberOperation23.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
      _isGroupMemberOperation23.setUse(Use.LITERAL);
      _isGroupMemberOperation23.setStyle(Style.RPC);

      return _isGroupMemberOperation23;
    }

    /* -----set invoke context for every http conn----- */
    private synchronized
    com.ibm.ws.webservices.engine.client.Stub.Invoke _getlistGroupDynamicUsersInvoke19(Object arg[])
    throws WebServicesFault{
      // Same lazy, synchronized template pattern as _getisGroupMemberInvoke23, applied to slot 19
      // and _listGroupDynamicUsersOperation19.
      MessageContext iMessageContext = super.messageContexts[_listGroupDynamicUsersIndex19];
      if( iMessageContext == null )
      {
        iMessageContext = new MessageContext(super.engine);
        iMessageContext.setOperation(_listGroupDynamicUsersOperation19);
        iMessageContext.setUseSOAPAction(true);
        iMessageContext.setSOAPActionURI("");
        iMessageContext.setEncodingStyle("");
        Boolean AsendTypeAttr = Boolean.FALSE;
        iMessageContext.setProperty("send_type_attr", AsendTypeAttr);
        iMessageContext.setProperty("sendMultiRefs", AsendTypeAttr);
        super.primeMessageContext(iMessageContext);
        super.messageContexts[_listGroupDynamicUsersIndex19] = iMessageContext;
      }
      MessageContext iClonedMessageContext;
      try{
        iClonedMessageContext = (MessageContext)iMessageContext.clone();
      }catch( CloneNotSupportedException e ){
        throw WebServicesFault.makeFault(e);
      }
      return ( Stub.Invoke )( new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, iClonedMessageContext, arg) );
    }

    private synchronized
    com.ibm.ws.webservices.engine.client.Stub.Invoke _getlistGroupDynamicUsersInvoke18(Object arg[])
    throws WebServicesFault{
      // Slot 18, for the three-argument listGroupDynamicUsers variant.
      MessageContext iMessageContext = super.messageContexts[_listGroupDynamicUsersIndex18];
      if( iMessageContext == null )
      {
        iMessageContext = new MessageContext(super.engine);
        iMessageContext.setOperation(_listGroupDynamicUsersOperation18);
        iMessageContext.setUseSOAPAction(true);
        iMessageContext.setSOAPActionURI("");
        iMessageContext.setEncodingStyle("");
        Boolean AsendTypeAttr = Boolean.FALSE;
        iMessageContext.setProperty("send_type_attr", AsendTypeAttr);
        iMessageContext.setProperty("sendMultiRefs", AsendTypeAttr);
        super.primeMessageContext(iMessageContext);
        super.messageContexts[_listGroupDynamicUsersIndex18] = iMessageContext;
      }
      MessageContext iClonedMessageContext;
      try{
        iClonedMessageContext = (MessageContext)iMessageContext.clone();
      }catch( CloneNotSupportedException e ){
        throw WebServicesFault.makeFault(e);
      }
      return ( Stub.Invoke )( new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, iClonedMessageContext, arg) );
    }

    /* -----set invoke context for every http conn----- */
    private synchronized
    com.ibm.ws.webservices.engine.client.Stub.Invoke _getlistGroupDynamicUsersInvoke20(Object arg[])
    throws WebServicesFault{
      // Slot 20. The template takes whatever _listGroupDynamicUsersOperation20 holds when this
      // method first runs.
      MessageContext iMessageContext = super.messageContexts[_listGroupDynamicUsersIndex20];
      if( iMessageContext == null )
      {
        iMessageContext = new MessageContext(super.engine);
        iMessageContext.setOperation(_listGroupDynamicUsersOperation20);
        iMessageContext.setUseSOAPAction(true);
        iMessageContext.setSOAPActionURI("");
        iMessageContext.setEncodingStyle("");
        Boolean AsendTypeAttr = Boolean.FALSE;
        iMessageContext.setProperty("send_type_attr", AsendTypeAttr);
        iMessageContext.setProperty("sendMultiRefs", AsendTypeAttr);
        super.primeMessageContext(iMessageContext);
        super.messageContexts[_listGroupDynamicUsersIndex20] = iMessageContext;
      }
      MessageContext iClonedMessageContext;
      try{
        iClonedMessageContext = (MessageContext)iMessageContext.clone();
      }catch( CloneNotSupportedException e ){
        throw WebServicesFault.makeFault(e);
      }
      return ( Stub.Invoke )( new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, iClonedMessageContext, arg) );
    }

    /* -----set invoke context for every http conn----- */
    private synchronized
    com.ibm.ws.webservices.engine.client.Stub.Invoke _getlistGroupDynamicUsersInvoke21(Object arg[])
    throws WebServicesFault{
      // Slot 21. The template takes whatever _listGroupDynamicUsersOperation21 holds when this
      // method first runs.
      MessageContext iMessageContext = super.messageContexts[_listGroupDynamicUsersIndex21];
      if( iMessageContext == null )
      {
        iMessageContext = new MessageContext(super.engine);
        iMessageContext.setOperation(_listGroupDynamicUsersOperation21);
        iMessageContext.setUseSOAPAction(true);
        iMessageContext.setSOAPActionURI("");
        iMessageContext.setEncodingStyle("");
        Boolean AsendTypeAttr = Boolean.FALSE;
        iMessageContext.setProperty("send_type_attr", AsendTypeAttr);
        iMessageContext.setProperty("sendMultiRefs", AsendTypeAttr);
        super.primeMessageContext(iMessageContext);
        super.messageContexts[_listGroupDynamicUsersIndex21] = iMessageContext;
      }
      MessageContext iClonedMessageContext;
      try{
        iClonedMessageContext = (MessageContext)iMessageContext.clone();
      }catch( CloneNotSupportedException e ){
        throw WebServicesFault.makeFault(e);
      }
      return ( Stub.Invoke )( new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, iClonedMessageContext, arg) );
    }

    /**
     * Builds the three-argument listGroupDynamicUsers variant: cn, then start and number as paging
     * values.
     */
    private static OperationDesc _getlistGroupDynamicUsersOperation18() {
      // -----set paramters---- //
      ParameterDesc iParameterDesc[] = new ParameterDesc[3];

	  ParameterDesc iParamDesc_cn = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[0] = iParamDesc_cn;

	  // start and number map to primitive int, so they cannot be null. They are sent as xsd:int.
	  ParameterDesc iParamDesc_start = new ParameterDesc(QNameTable.createQName("", "start"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false);
      iParameterDesc[1] = iParamDesc_start;
	  
	  ParameterDesc iParamDesc_number = new ParameterDesc(QNameTable.createQName("", "number"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false);
      iParameterDesc[2] = iParamDesc_number;

      iParameterDesc[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[0].setOption("partName", "string");
      iParameterDesc[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
      iParameterDesc[1].setOption("partName", "int");
      iParameterDesc[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
      iParameterDesc[2].setOption("partName", "int");

      // ----set return parameter---- //
      ParameterDesc iRetParamDesc = new ParameterDesc(QNameTable.createQName("", "listGroupDynamicUsersReturn"), (byte)2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false, false, false, true, false);
      iRetParamDesc.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      iRetParamDesc.setOption("partName", "ArrayOfXSDAnyType");

      // ----set faultdesc---- //
      FaultDesc iFaultDesc[] = new FaultDesc[1];

      FaultDesc iTmpdesc = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
      iFaultDesc[0] = iTmpdesc;

      _listGroupDynamicUsersOperation18 = new OperationDesc("listGroupDynamicUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsers"), iParameterDesc, iRetParamDesc , iFaultDesc , "");

      // This variant uses the unsuffixed request and response message names. The five-argument
      // variant uses the names with suffix 1.
      _listGroupDynamicUsersOperation18.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersRequest"));
      _listGroupDynamicUsersOperation18.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));

      // ----set _listGroupDynamicUsersOperation18 desc----
      _listGroupDynamicUsersOperation18.setOption("inputName", "listGroupDynamicUsersRequest");
      _listGroupDynamicUsersOperation18.setOption("buildNum", "cf90721.10");
      _listGroupDynamicUsersOperation18.setOption("outputName", "listGroupDynamicUsersResponse");
      _listGroupDynamicUsersOperation18.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
      _listGroupDynamicUsersOperation18.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersResponse"));
      _listGroupDynamicUsersOperation18.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
      _listGroupDynamicUsersOperation18.setUse(Use.LITERAL);
      _listGroupDynamicUsersOperation18.setStyle(Style.RPC);

      return _listGroupDynamicUsersOperation18;
    }

    /**
     * Builds the five-argument listGroupDynamicUsers variant. Parts are sent in the order
     * groupType, scopeType, cn, start, number.
     */
    private static OperationDesc _getlistGroupDynamicUsersOperation19() {
      // -----set paramters---- //
      ParameterDesc iParameterDesc[] = new ParameterDesc[5];
      ParameterDesc iParamDesc_groupType = new ParameterDesc(QNameTable.createQName("", "groupType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[0] = iParamDesc_groupType;
      ParameterDesc iParamDesc_scopeType = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[1] = iParamDesc_scopeType;
      ParameterDesc iParamDesc_cn = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[2] = iParamDesc_cn;
      ParameterDesc iParamDesc_start = new ParameterDesc(QNameTable.createQName("", "start"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false);
      iParameterDesc[3] = iParamDesc_start;
      ParameterDesc iParamDesc_number = new ParameterDesc(QNameTable.createQName("", "number"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false);
      iParameterDesc[4] = iParamDesc_number;

      iParameterDesc[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[0].setOption("partName", "string");
      iParameterDesc[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[1].setOption("partName", "string");
      iParameterDesc[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[2].setOption("partName", "string");
      // Indices 3 and 4 are the int parts. Their partQNameString is xsd:int, unlike the three
      // string parts before them.
      iParameterDesc[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
      iParameterDesc[3].setOption("partName", "int");
      iParameterDesc[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
      iParameterDesc[4].setOption("partName", "int");

      // ----set return parameter---- //
      ParameterDesc iRetParamDesc = new ParameterDesc(QNameTable.createQName("", "listGroupDynamicUsersReturn"), (byte)2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false, false, false, true, false);
      iRetParamDesc.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      iRetParamDesc.setOption("partName", "ArrayOfXSDAnyType");

      // ----set faultdesc---- //
      FaultDesc iFaultDesc[] = new FaultDesc[1];

      FaultDesc iTmpdesc = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
      iFaultDesc[0] = iTmpdesc;

      _listGroupDynamicUsersOperation19 = new OperationDesc("listGroupDynamicUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsers"), iParameterDesc, iRetParamDesc , iFaultDesc , "");

      // The suffix 1 on the input and output messages is what keeps this variant apart from
      // _listGroupDynamicUsersOperation18, since both share the listGroupDynamicUsers operation
      // QName.
      _listGroupDynamicUsersOperation19.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersRequest1"));
      _listGroupDynamicUsersOperation19.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));

      // ----set _listGroupDynamicUsersOperation19 desc----
      _listGroupDynamicUsersOperation19.setOption("inputName", "listGroupDynamicUsersRequest1");
      _listGroupDynamicUsersOperation19.setOption("buildNum", "cf90721.10");
      _listGroupDynamicUsersOperation19.setOption("outputName", "listGroupDynamicUsersResponse1");
      _listGroupDynamicUsersOperation19.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
      _listGroupDynamicUsersOperation19.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersResponse1"));
      _listGroupDynamicUsersOperation19.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
      _listGroupDynamicUsersOperation19.setUse(Use.LITERAL);
      _listGroupDynamicUsersOperation19.setStyle(Style.RPC);

      return _listGroupDynamicUsersOperation19;
    }
    
}
