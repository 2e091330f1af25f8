package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.GIBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.ibm.ws.webservices.engine.NoEndPointException;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.encoding.DeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.SerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.ArrayDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.ArraySerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BaseDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BaseSerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializerFactory;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;

/**
 * Client stub for GMService. Every public method follows the same steps: refuse to run without an
 * endpoint, invoke one fixed operation descriptor, turn a UserManageException fault back into that
 * checked exception, and return the first response value after casting or converting it.
 */
public class GMServiceSoapBindingStub extends Stub implements GMService {
    /**
     * The numeric suffix separates overloads that share one wire operation name. The suffix
     * matches the inputName and outputName set on each descriptor, for example queryGroupsRequest9
     * and queryGroupsResponse9.
     */
    private static OperationDesc _forceQueryGroupsOperation26;
    private static OperationDesc _forceQueryGroupsOperation27;
    private static OperationDesc _forceQueryGroupsOperation28;
    private static OperationDesc _forceQueryGroupsOperation29;
    private static OperationDesc _getGroupInfoOperation24;
    private static OperationDesc _getGroupInfoOperation25;
    private static OperationDesc _isGroupExistOperation12;
    private static OperationDesc _isGroupExistOperation13;
    private static OperationDesc _isGroupMemberOperation22;
    private static OperationDesc _isGroupMemberOperation23;
    private static OperationDesc _listGroupDynamicUsersOperation18;
    private static OperationDesc _listGroupDynamicUsersOperation19;
    private static OperationDesc _listGroupDynamicUsersOperation20;
    private static OperationDesc _listGroupDynamicUsersOperation21;
    private static OperationDesc _listGroupStaticUsersOperation14;
    private static OperationDesc _listGroupStaticUsersOperation15;
    private static OperationDesc _listGroupStaticUsersOperation16;
    private static OperationDesc _listGroupStaticUsersOperation17;
    private static OperationDesc _listGroupUsersOperation30;
    private static OperationDesc _listGroupUsersOperation31;
    private static OperationDesc _queryGroupsOperation0;
    private static OperationDesc _queryGroupsOperation1;
    private static OperationDesc _queryGroupsOperation10;
    private static OperationDesc _queryGroupsOperation11;
    private static OperationDesc _queryGroupsOperation2;
    private static OperationDesc _queryGroupsOperation3;
    private static OperationDesc _queryGroupsOperation4;
    private static OperationDesc _queryGroupsOperation5;
    private static OperationDesc _queryGroupsOperation6;
    private static OperationDesc _queryGroupsOperation7;
    private static OperationDesc _queryGroupsOperation8;
    private static OperationDesc _queryGroupsOperation9;

    /**
     * Builds the descriptor for queryGroups variant 9, which takes (filter, field, start, num).
     * The field argument travels as the GMReturnField array type, which is mapped to String[] in
     * initTypeMapping.
     */
    private static OperationDesc _getqueryGroupsOperation9() {
        ParameterDesc [] _params = new ParameterDesc [] {
                new ParameterDesc(QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "num"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false),
                };
        // Each part is named after its XML type, not after the parameter. That is why parameters 2
        // and 3 both get partName "int". Keep these strings in step with the type QNames given in
        // the constructors above.
        _params[0].setOption("partQNameString", (String) "{http://www.w3.org/2001/XMLSchema}string");
        _params[0].setOption("partName", (String) "string");
        _params[1].setOption("partQNameString", (String) "{http://util.ssows.it.huawei.com}GMReturnField");
        _params[1].setOption("partName", (String) "GMReturnField");
        _params[2].setOption("partQNameString", (String) "{http://www.w3.org/2001/XMLSchema}int");
        _params[2].setOption("partName", (String) "int");
        _params[3].setOption("partQNameString", (String) "{http://www.w3.org/2001/XMLSchema}int");
        _params[3].setOption("partName", (String) "int");
        // The Object[] return relies on the ArrayOfXSDAnyType registration in initTypeMapping.
        // Changing either the QName here or the one there breaks deserialization of the response.
        ParameterDesc _returnDesc = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class,
         true, false, false, false, true, false);
        _returnDesc.setOption("partQNameString", (String) "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        _returnDesc.setOption("partName", (String) "ArrayOfXSDAnyType");
        // The class name string must match the UserManageException imported above. The public
        // methods rethrow a fault as a checked exception only when it is of that type.
        FaultDesc[] _faults = new FaultDesc[] {
                new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")), 
                };
        // Every queryGroups overload shares the name "queryGroups". Only the input and output
        // message names set below tell them apart. The assignment also stores the descriptor in
        // the static field, so calling this builder again replaces the stored one.
        OperationDesc _oper = _queryGroupsOperation9 = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), _params, _returnDesc, _faults, (String) "");
        _oper.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest9"));
        _oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", (String) "queryGroupsRequest9");
        _oper.setOption("buildNum", (String) "cf90721.10");
        _oper.setOption("outputName", (String) "queryGroupsResponse9");
        _oper.setOption("targetNamespace", (String) "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse9"));
        _oper.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
        // RPC style with literal use. The parameter and return element QNames above use an empty
        // namespace, so they go out unqualified.
        _oper.setUse(Use.LITERAL);
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Fills every static descriptor field. Each invoke helper reads its field, so this must run
     * before any call or the helper gets a null descriptor. The order here carries no dependency,
     * because each builder shown assigns only its own field.
     */
    private static void _staticInit() {
		_queryGroupsOperation1 = _getqueryGroupsOperation1();
		_queryGroupsOperation0 = _getqueryGroupsOperation0();
		_queryGroupsOperation9 = _getqueryGroupsOperation9();
		_queryGroupsOperation8 = _getqueryGroupsOperation8();
		_queryGroupsOperation7 = _getqueryGroupsOperation7();
		_queryGroupsOperation6 = _getqueryGroupsOperation6();
		_queryGroupsOperation5 = _getqueryGroupsOperation5();
		_listGroupDynamicUsersOperation21 = _getlistGroupDynamicUsersOperation21();
		_queryGroupsOperation4 = _getqueryGroupsOperation4();
		_listGroupDynamicUsersOperation20 = _getlistGroupDynamicUsersOperation20();
		_queryGroupsOperation3 = _getqueryGroupsOperation3();
		_queryGroupsOperation2 = _getqueryGroupsOperation2();
		_listGroupUsersOperation31 = _getlistGroupUsersOperation31();
		_listGroupStaticUsersOperation14 = _getlistGroupStaticUsersOperation14();
		_listGroupDynamicUsersOperation19 = _getlistGroupDynamicUsersOperation19();
		_listGroupUsersOperation30 = _getlistGroupUsersOperation30();
		_listGroupStaticUsersOperation15 = _getlistGroupStaticUsersOperation15();
		_listGroupStaticUsersOperation16 = _getlistGroupStaticUsersOperation16();
		_listGroupStaticUsersOperation17 = _getlistGroupStaticUsersOperation17();
		_listGroupDynamicUsersOperation18 = _getlistGroupDynamicUsersOperation18();
		_isGroupMemberOperation22 = _getisGroupMemberOperation22();
		_isGroupMemberOperation23 = _getisGroupMemberOperation23();
		_forceQueryGroupsOperation29 = _getforceQueryGroupsOperation29();
		_forceQueryGroupsOperation27 = _getforceQueryGroupsOperation27();
		_forceQueryGroupsOperation28 = _getforceQueryGroupsOperation28();
		_forceQueryGroupsOperation26 = _getforceQueryGroupsOperation26();
		_queryGroupsOperation10 = _getqueryGroupsOperation10();
		_queryGroupsOperation11 = _getqueryGroupsOperation11();
		_isGroupExistOperation12 = _getisGroupExistOperation12();
		_getGroupInfoOperation24 = _getgetGroupInfoOperation24();
		_isGroupExistOperation13 = _getisGroupExistOperation13();
		_getGroupInfoOperation25 = _getgetGroupInfoOperation25();
    }

    /**
     * Registers the bean, array and fault types on the default mapping, the one returned for "".
     * Every type named in a descriptor must be registered here or it cannot be serialized.
     */
    private void initTypeMapping() {
        TypeMapping t = super.getTypeMapping("");

        Class cls;
        SerializerFactory sf;
        DeserializerFactory df;
        cls = GIBean.class;
        QName qName = QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean");
        sf = BaseSerializerFactory.createFactory(BeanSerializerFactory.class, cls, qName);
        df = BaseDeserializerFactory.createFactory(BeanDeserializerFactory.class, GIBean.class, qName);
        // Registers the type if at least one direction has a factory. If both factories are null,
        // nothing is registered.
        if (sf != null || df != null) {
            t.register(GIBean.class, qName, sf, df);
        }

        // String[] is registered twice, under two QNames with different item element names. Here
        // it is GMReturnField with items named returnField; below it is ArrayOf_xsd_string with
        // items named item. The QName a descriptor uses decides which item name is written.
        cls = String[].class;
        qName = QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField");
        QName innerName = QNameTable.createQName("", "returnField");
        QName componentName = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class, cls, qName, innerName, componentName);
        df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, String[].class, qName, innerName, componentName);
        if (sf != null || df != null) {
            t.register(String[].class, qName, sf, df);
        }

        // Items are xsd:anyType, so the returned Object[] carries untyped entries. Callers must
        // cast each entry themselves.
        cls = Object[].class;
        qName = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        innerName = QNameTable.createQName("", "item");
        componentName = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "anyType");
        sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class, cls, qName, innerName, componentName);
        df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, Object[].class, qName, innerName, componentName);
        if (sf != null || df != null) {
            t.register(Object[].class, qName, sf, df);
        }

        cls = String[].class;
        qName = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string");
        innerName = QNameTable.createQName("", "item");
        componentName = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class, cls, qName, innerName, componentName);
        df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, String[].class, qName, innerName, componentName);
        if (sf != null || df != null) {
            t.register(String[].class, qName, sf, df);
        }

        // Registered as a bean so a fault's detail can be read back into a UserManageException.
        cls = UserManageException.class;
        qName = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        sf = BaseSerializerFactory.createFactory(BeanSerializerFactory.class, cls, qName);
        df = BaseDeserializerFactory.createFactory(BeanDeserializerFactory.class, UserManageException.class, qName);
        if (sf != null || df != null) {
            t.register(UserManageException.class, qName, sf, df);
        }

    }

    /**
     * Four-argument overload, sent through operation 26. Arguments go in this order, which must
     * match the parameter order of that descriptor.
     */
    public Object[] forceQueryGroups(String filter, String name, String string, String[] field) throws RemoteException, UserManageException {
        // Fails before any network traffic when no endpoint has been set.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getforceQueryGroupsInvoke26(new Object[] {filter, name, string, field}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            // The return value is the first response entry. A direct cast is tried first. On any
            // exception the value is passed through super.convert. If the response is empty,
            // get(0) fails in both branches, so the second failure propagates to the caller.
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (Object[]) super.convert(((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Three-argument overload, sent through operation 24.
     */
    public com.huawei.it.ssows.util.GIBean getGroupInfo(String filter, String name, String string) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getgetGroupInfoInvoke24(new Object[] {filter, name, string}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (com.huawei.it.ssows.util.GIBean) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (com.huawei.it.ssows.util.GIBean) super.convert(((ParamValue) _resp.get(0)).getValue(), com.huawei.it.ssows.util.GIBean.class);
        }
    }

    /**
     * Sent through operation 12. Arguments go as (name, string, filter), which is a different
     * order from the other overloads that take a filter.
     */
    public boolean isGroupExist(String name, String string, String filter) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getisGroupExistInvoke12(new Object[] {name, string, filter}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            // A null value fails on unboxing, and an unexpected type fails on the cast. Either way
            // the value goes to convert with the primitive boolean type.
            return ((Boolean) ((ParamValue) _resp.get(0)).getValue()).booleanValue();
        } catch (Exception e) {
            return ((Boolean) super.convert(((ParamValue) _resp.get(0)).getValue(), Boolean.TYPE)).booleanValue();
        }
    }

    /**
     * Sent through operation 22.
     */
    public boolean isGroupMember(String name, String string, String user, String string1) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getisGroupMemberInvoke22(new Object[] {name, string, user, string1}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return ((Boolean) ((ParamValue) _resp.get(0)).getValue()).booleanValue();
        } catch (Exception e) {
            return ((Boolean) super.convert(((ParamValue) _resp.get(0)).getValue(), Boolean.TYPE)).booleanValue();
        }
    }

    /**
     * Sent through operation 18. start and num are forwarded unchanged, with no range check here.
     */
    public Object[] listGroupDynamicUsers(String string, int start, int num) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // Boxed because the invoke helper takes an Object array.
            _resp = _getlistGroupDynamicUsersInvoke18(new Object[] {string, new Integer(start), new Integer(num)}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (Object[]) super.convert(((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sent through operation 14.
     */
    public String[] listGroupStaticUsers(String name, String string, String string1) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getlistGroupStaticUsersInvoke14(new Object[] {name, string, string1}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (String[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (String[]) super.convert(((ParamValue) _resp.get(0)).getValue(), String[].class);
        }
    }

    /**
     * Sent through operation 30.
     */
    public String[] listGroupUsers(String string) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getlistGroupUsersInvoke30(new Object[] {string}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (String[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (String[]) super.convert(((ParamValue) _resp.get(0)).getValue(), String[].class);
        }
    }

    /**
     * Sent through operation 0. The filter is a GIBean, serialized by the bean registration in
     * initTypeMapping.
     */
    public Object[] queryGroups(com.huawei.it.ssows.util.GIBean filter, String[] field, int start, int num) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getqueryGroupsInvoke0(new Object[] {filter, field, new Integer(start), new Integer(num)}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (Object[]) super.convert(((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Two-argument overload, sent through operation 27.
     */
    public Object[] forceQueryGroups(String string, String[] field) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getforceQueryGroupsInvoke27(new Object[] {string, field}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (Object[]) super.convert(((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Single-argument overload, sent through operation 25.
     */
    public com.huawei.it.ssows.util.GIBean getGroupInfo(String name) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getgetGroupInfoInvoke25(new Object[] {name}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (com.huawei.it.ssows.util.GIBean) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (com.huawei.it.ssows.util.GIBean) super.convert(((ParamValue) _resp.get(0)).getValue(), com.huawei.it.ssows.util.GIBean.class);
        }
    }
}
