/*
 * Supplies fixed service-description metadata for one RPC-style port, UMService. For each of
 * fourteen operation names it holds a list of overloaded OperationDesc objects, 42 in all. Each
 * one records its parameter element names, XML types and Java classes, its return element and its
 * single UserManageException fault. A second table maps five non-built-in schema type QNames to
 * Java classes. The static initializer fills both tables once, when the class is initialized, and
 * then replaces each with a read-only view. The four public ServiceInformation methods are plain
 * lookups into those tables and return null for any port, operation or type they do not hold.
 */
package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.UIBean;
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
 * All state is static, so every instance reads the same two tables and an instance carries no data
 * of its own; the implicit no-argument constructor is the only one.
 */
public class UMServiceServiceInformation implements ServiceInformation {
	
	/**
	 * Maps a schema type QName to the Java Class bound to it; five entries after initTypeMappings.
	 * Keys are matched by QName equality, which compares namespace URI and local part and ignores
	 * the prefix, so a QName built with a different prefix still finds its entry. After
	 * initialization the field holds an unmodifiable view, so any put or remove through it throws
	 * UnsupportedOperationException.
	 */
	private static Map typeMappings;
	/**
	 * Two-level table: port name to a Map of operation name to a List of OperationDesc, one list
	 * element per overload. "UMService" is the only port key. Like typeMappings, the field is
	 * replaced by an unmodifiable view once it is filled.
	 */
	private static Map operationDescriptions;

	static {
		// Runs once during class initialization, before any instance method can read either field.
		// The two calls write separate fields and neither reads the other's, so their order is not
		// relied on. If either throws, for example through a bad array index in one of the
		// helpers, initialization fails with ExceptionInInitializerError, and every later use of
		// the class gets NoClassDefFoundError.
		initOperationDescriptions();
		initTypeMappings();
	}

	/**
	 * Describes the four-argument authenticate (uid, password, ip, isCheckIP), which returns a
	 * UIBean and becomes index 0 of the authenticate list. Every helper of this kind follows the
	 * same recipe: build the input ParameterDesc array, tag each entry and the return descriptor
	 * with part options, add the one fault, construct the OperationDesc, then set its message,
	 * service and port options and RPC style. The number in the helper name runs from 0 to 41
	 * across the file and is not the list index; _checkEmail2Op, for instance, lands at index 0.
	 */
	private static OperationDesc _authenticate0Op() {
		// Each input ParameterDesc gets an element name in the empty namespace, mode byte 1, an
		// XML type QName and the Java class bound to it. The six trailing flags are false, false,
		// false, false, true, false on every input parameter in this file. Array order is argument
		// order, and the setOption calls below address entries by index, so reordering the array
		// means renumbering those calls. isCheckIP uses Boolean.TYPE, the primitive boolean class,
		// not java.lang.Boolean.
		ParameterDesc[] parandesc0 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("", "password"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false,	false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("", "ip"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("","isCheckIP"),(byte)1,QNameTable.createQName("http://www.w3.org/2001/XMLSchema","boolean"),
		                  Boolean.TYPE,false,false,false,false,true,false)	
		};
		// partQNameString is the parameter's type QName written as the namespace URI in braces
		// followed by the local part, the form QName.toString produces. partName is the bare local
		// part. Both restate the type given to the constructor, so changing a parameter's type
		// means changing all three together. Worked example: uid is typed XML Schema string, so
		// its options are the braced XML Schema namespace plus string, and string. partName names
		// the type, not the parameter, which is why three entries here share the value string.
		parandesc0[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc0[0].setOption("partName","string");
		parandesc0[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc0[1].setOption("partName","string");
		parandesc0[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc0[2].setOption("partName","string");
		// Index 3 is isCheckIP, the only boolean part of this overload, so it alone carries the
		// XML Schema boolean options instead of string.
		parandesc0[3].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		parandesc0[3].setOption("partName","boolean");
		
		// Named authenticateReturn. It uses mode byte 2 where the inputs use 1, and its first flag
		// is true where every input has false; otherwise its arguments follow the same pattern.
		// Its type, UIBean in the util namespace, is also a typeMappings key, so getJavaType
		// resolves this element's type to UIBean.class as well.
		ParameterDesc retdesc0 = new ParameterDesc(QNameTable.createQName("", "authenticateReturn"), (byte) 2, QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"), UIBean.class, true, false, false, false, true, false);
		
		// The return descriptor follows the same option rule as the parameters, here with the
		// util-namespace UIBean QName and its local part.
		retdesc0.setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		retdesc0.setOption("partName","UIBean");
		// Each of the 42 helpers declares exactly this one fault. It holds the exception's fully
		// qualified class name as a string, QNames in the helper and service namespaces, and the
		// unqualified element name fault. The helper-namespace UserManageException QName is also a
		// typeMappings key bound to UserManageException.class, so the class-name string here and
		// that mapping point at the same class.
		FaultDesc[] faultds0 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		// The Java method name and the operation element QName are the same for both authenticate
		// overloads, so neither tells them apart; the parameter lists and the message names set
		// below do. The final constructor argument is null in every helper in this file.
		OperationDesc operation0 = new OperationDesc("authenticate", QNameTable.createQName("http://service.ssows.it.huawei.com", "authenticate"), parandesc0 , retdesc0 ,faultds0, null);
		
		// Message names follow one rule across the file. The descriptor at list index 0 uses the
		// bare name, here authenticateRequest and authenticateResponse. The descriptor at index n
		// appends n. A new overload therefore needs an unused suffix, applied alike to
		// inputMessageQName, inputName, outputName and outputMessageQName.
		operation0.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","authenticateRequest"));
		// ServiceQName and portTypeQName are identical on all 42 descriptors. The port type's
		// local name, UMService, is also the key under which initOperationDescriptions stores the
		// whole operation table.
		operation0.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation0.setOption("inputName","authenticateRequest");
		// Every descriptor stores this same buildNum string; a new helper copies it unchanged.
		operation0.setOption("buildNum","cf90721.10");
		operation0.setOption("outputName","authenticateResponse");
		// targetNamespace repeats, as a plain string, the service namespace used in the operation
		// and message QNames.
		operation0.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation0.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","authenticateResponse"));
		operation0.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		// Every descriptor in this file uses Style.RPC; none is document style.
		operation0.setStyle(Style.RPC);
		
		return operation0;
	}
	/**
	 * Six-argument authenticate (userType, scopeType, uid, password, ip, isCheckIP), list index 1.
	 * Its last four parameters repeat index 0 in name, type and order. The two overloads differ
	 * only by the two leading strings, so argument count alone, four against six, separates them.
	 */
	private static OperationDesc _authenticate1Op() {
		// userType and scopeType open every long-form overload in this file, always in this order
		// and always typed string.
		ParameterDesc[] parandesc1 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("", "password"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false,	false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("", "ip"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("","isCheckIP"),(byte)1,QNameTable.createQName("http://www.w3.org/2001/XMLSchema","boolean"),
		                  Boolean.TYPE,false,false,false,false,true,false)	
		};
		parandesc1[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc1[0].setOption("partName","string");
		parandesc1[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc1[1].setOption("partName","string");
		parandesc1[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc1[2].setOption("partName","string");
		// Index 3 is password here, so it is tagged string. In index 0 the same slot held the
		// isCheckIP boolean. Two parameters were added at the front, which moved every later slot
		// up by two, and each setOption line is matched by hand to the array above.
		parandesc1[3].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc1[3].setOption("partName","string");
		parandesc1[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc1[4].setOption("partName","string");
		// isCheckIP now sits at index 5, the last slot, and is the only part tagged boolean.
		parandesc1[5].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		parandesc1[5].setOption("partName","boolean");
		
		// The return element and type match index 0 exactly, so both authenticate forms produce a
		// UIBean under authenticateReturn.
		ParameterDesc retdesc1 = new ParameterDesc(QNameTable.createQName("", "authenticateReturn"), (byte) 2, QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"), UIBean.class, true, false, false, false, true, false);
		
		retdesc1.setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		retdesc1.setOption("partName","UIBean");
		FaultDesc[] faultds1 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		// The local is named operation0 here too, but it is a new object built from this helper's
		// arrays. Only the returned reference reaches the list.
		OperationDesc operation0 = new OperationDesc("authenticate", QNameTable.createQName("http://service.ssows.it.huawei.com", "authenticate"), parandesc1 , retdesc1 ,faultds1, null);
		
		// List index 1, so every message name carries the suffix 1: authenticateRequest1 in,
		// authenticateResponse1 out.
		operation0.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","authenticateRequest1"));
		operation0.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation0.setOption("inputName","authenticateRequest1");
		operation0.setOption("buildNum","cf90721.10");
		operation0.setOption("outputName","authenticateResponse1");
		operation0.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation0.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","authenticateResponse1"));
		operation0.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation0.setStyle(Style.RPC);
		
		return operation0;
	}
	/**
	 * Four-argument checkEmail (userType, scopeType, uid, email), list index 0, returning a
	 * primitive boolean. Unlike authenticate, the long form comes first here, so a list position
	 * does not imply the same parameter shape across operations.
	 */
	private static OperationDesc _checkEmail2Op() {
		ParameterDesc[] parandesc2 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("", "email"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false,	false, false, false, true, false)
		};
		// All four parts are plain strings, so all four get the identical XML Schema string
		// options.
		parandesc2[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc2[0].setOption("partName","string");
		parandesc2[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc2[1].setOption("partName","string");
		parandesc2[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc2[2].setOption("partName","string");
		parandesc2[3].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc2[3].setOption("partName","string");
		
		// Boolean.TYPE makes the result the primitive boolean, typed XML Schema boolean. That
		// schema type is not a typeMappings key, so getJavaType returns null for it. Here the Java
		// class for a built-in schema type is carried only by descriptors like this one.
		ParameterDesc retdesc2 = new ParameterDesc(QNameTable.createQName("", "checkEmailReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);		
		retdesc2.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc2.setOption("partName","boolean");
		FaultDesc[] faultds2 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation2 = new OperationDesc("checkEmail", QNameTable.createQName("http://service.ssows.it.huawei.com", "checkEmail"), parandesc2 , retdesc2 ,faultds2, null);
		
		// Bare message names, because this descriptor is index 0 of the checkEmail list.
		operation2.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkEmailRequest"));
		operation2.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation2.setOption("inputName","checkEmailRequest");
		operation2.setOption("buildNum","cf90721.10");
		operation2.setOption("outputName","checkEmailResponse");
		operation2.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation2.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkEmailResponse"));
		operation2.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation2.setStyle(Style.RPC);
		
		return operation2;
	}
	/**
	 * Two-argument checkEmail (uid, email), list index 1. It has the same return element,
	 * checkEmailReturn, and the same boolean type as index 0, so both forms return one result
	 * shape.
	 */
	private static OperationDesc _checkEmail3Op() {
		ParameterDesc[] parandesc3 = new ParameterDesc[] { 
		new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
		new ParameterDesc(QNameTable.createQName("", "email"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		// Only two slots exist. A setOption on index 2 would throw ArrayIndexOutOfBoundsException
		// inside the static initializer and stop the class from loading.
		parandesc3[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc3[0].setOption("partName","string");
		parandesc3[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc3[1].setOption("partName","string");
		
		ParameterDesc retdesc3 = new ParameterDesc(QNameTable.createQName("", "checkEmailReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc3.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc3.setOption("partName","boolean");
		FaultDesc[] faultds3 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation3 = new OperationDesc("checkEmail", QNameTable.createQName("http://service.ssows.it.huawei.com", "checkEmail"), parandesc3 , retdesc3 ,faultds3, null);
		
		// The suffix 1 on both message names matches list index 1.
		operation3.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkEmailRequest1"));
		operation3.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation3.setOption("inputName","checkEmailRequest1");
		operation3.setOption("buildNum","cf90721.10");
		operation3.setOption("outputName","checkEmailResponse1");
		operation3.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation3.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkEmailResponse1"));
		operation3.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation3.setStyle(Style.RPC);
		
		return operation3;	
	}
	/**
	 * checkPassword with userType, scopeType, uid and password, list index 0, returning a
	 * primitive boolean. Its parameter names and types equal those of _checkPasswordValue7Op, so
	 * only the operation name and the message names tell the two apart.
	 */
	private static OperationDesc _checkPassword4Op() {
		ParameterDesc[] parandesc4 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),	String.class,	false,	false,false,false,true,false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class,	false,	false,false,false,true,false), 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), 
				new ParameterDesc(QNameTable.createQName("", "password"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false,	false, false, false, true, false)
		};
		// Four string parts, tagged in array order, slots 0 to 3.
		parandesc4[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc4[0].setOption("partName","string");
		parandesc4[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc4[1].setOption("partName","string");
		parandesc4[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc4[2].setOption("partName","string");
		parandesc4[3].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc4[3].setOption("partName","string");
		
		// checkPasswordReturn is a primitive boolean, the same result shape as checkEmail.
		ParameterDesc retdesc4 = new ParameterDesc(QNameTable.createQName("", "checkPasswordReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc4.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc4.setOption("partName","boolean");
		FaultDesc[] faultds4 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation4 = new OperationDesc("checkPassword", QNameTable.createQName("http://service.ssows.it.huawei.com", "checkPassword"), parandesc4 , retdesc4 ,faultds4, null);
		
		// Index 0 of checkPassword, so the message names have no suffix.
		operation4.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkPasswordRequest"));
		operation4.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation4.setOption("inputName","checkPasswordRequest");
		operation4.setOption("buildNum","cf90721.10");
		operation4.setOption("outputName","checkPasswordResponse");
		operation4.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation4.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkPasswordResponse"));
		operation4.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation4.setStyle(Style.RPC);
		
		return operation4;
		}
	/**
	 * checkPassword with uid and password only, list index 1. Its parameter list is identical to
	 * _checkPasswordValue6Op.
	 */
	private static OperationDesc _checkPassword5Op() {
		ParameterDesc[] parandesc5 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),	String.class,	false,	false,false,false,true,false), 
				new ParameterDesc(QNameTable.createQName("", "password"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false,	false, false, false, true, false) };
		parandesc5[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc5[0].setOption("partName","string");
		parandesc5[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc5[1].setOption("partName","string");
		
		// The return element is the same as index 0, so callers of either checkPassword form read
		// checkPasswordReturn.
		ParameterDesc retdesc5 = new ParameterDesc(QNameTable.createQName("", "checkPasswordReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc5.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc5.setOption("partName","boolean");
		FaultDesc[] faultds5 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation5 = new OperationDesc("checkPassword", QNameTable.createQName("http://service.ssows.it.huawei.com", "checkPassword"), parandesc5 , retdesc5 ,faultds5, null);
		
		// Suffix 1 for list index 1.
		operation5.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkPasswordRequest1"));
		operation5.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation5.setOption("inputName","checkPasswordRequest1");
		operation5.setOption("buildNum","cf90721.10");
		operation5.setOption("outputName","checkPasswordResponse1");
		operation5.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation5.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkPasswordResponse1"));
		operation5.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation5.setStyle(Style.RPC);
		
		return operation5;
		}
	/**
	 * checkPasswordValue with uid and password, list index 0. The short form comes first here, the
	 * reverse of checkPassword, so code that picks an overload by list position has to know the
	 * order for each operation.
	 */
	private static OperationDesc _checkPasswordValue6Op() {
		ParameterDesc[] parandesc6 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "password"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc6[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc6[0].setOption("partName","string");
		parandesc6[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc6[1].setOption("partName","string");
		
		// checkPasswordValueReturn is a primitive boolean, like the other check operations.
		ParameterDesc retdesc6 = new ParameterDesc(QNameTable.createQName("", "checkPasswordValueReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc6.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc6.setOption("partName","boolean");
		FaultDesc[] faultds6 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation6 = new OperationDesc("checkPasswordValue", QNameTable.createQName("http://service.ssows.it.huawei.com", "checkPasswordValue"), parandesc6 , retdesc6 ,faultds6, null);
		
		// Index 0 of checkPasswordValue, so the message names are bare.
		operation6.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkPasswordValueRequest"));
		operation6.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation6.setOption("inputName","checkPasswordValueRequest");
		operation6.setOption("buildNum","cf90721.10");
		operation6.setOption("outputName","checkPasswordValueResponse");
		operation6.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation6.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkPasswordValueResponse"));
		operation6.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation6.setStyle(Style.RPC);
		
		return operation6;
		}
	/**
	 * checkPasswordValue with userType, scopeType, uid and password, list index 1. It has the same
	 * parameter list as _checkPassword4Op.
	 */
	private static OperationDesc _checkPasswordValue7Op() {
		ParameterDesc[] parandesc7 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "password"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		// Four string parts, so each slot gets the string options; the blank lines that follow
		// carry no meaning.
		parandesc7[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc7[0].setOption("partName","string");
		parandesc7[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc7[1].setOption("partName","string");
		parandesc7[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc7[2].setOption("partName","string");
		parandesc7[3].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc7[3].setOption("partName","string");
	
		
		// Same return element and type as index 0.
		ParameterDesc retdesc7 = new ParameterDesc(QNameTable.createQName("", "checkPasswordValueReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc7.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc7.setOption("partName","boolean");
		FaultDesc[] faultds7 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation7 = new OperationDesc("checkPasswordValue", QNameTable.createQName("http://service.ssows.it.huawei.com", "checkPasswordValue"), parandesc7 , retdesc7 ,faultds7, null);
		
		// Suffix 1 for list index 1.
		operation7.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkPasswordValueRequest1"));
		operation7.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation7.setOption("inputName","checkPasswordValueRequest1");
		operation7.setOption("buildNum","cf90721.10");
		operation7.setOption("outputName","checkPasswordValueResponse1");
		operation7.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation7.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","checkPasswordValueResponse1"));
		operation7.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation7.setStyle(Style.RPC);
		
		return operation7;
		}
	/**
	 * forceQueryUsers taking uiBean (a UIBean) and field, index 0 of four, returning
	 * ArrayOfXSDAnyType bound to Object[]. Index 3 also takes two arguments but starts with a
	 * filter string, so the first argument's type is what separates them. Its parameter list is
	 * identical to queryUsers index 4.
	 */
	private static OperationDesc _forceQueryUsers8Op() {
		// field is typed UMReturnField in the util namespace but bound to String[]. typeMappings
		// maps that same QName to String[].class, so getJavaType agrees with this descriptor.
		ParameterDesc[] parandesc8 = new ParameterDesc[] { 
			new ParameterDesc(QNameTable.createQName("", "uiBean"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),	UIBean.class,	false,	false, false, false,true,false), 
			new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"), String[].class,	false,	false, false, false, true, false) };
		// Non-schema types follow the same option rule: the braced util-namespace UIBean QName,
		// with UIBean as partName.
		parandesc8[0].setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		parandesc8[0].setOption("partName","UIBean");
		parandesc8[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc8[1].setOption("partName","UMReturnField");
		
		// The result type is ArrayOfXSDAnyType in the service namespace, held in Java as Object[].
		// typeMappings binds the same QName to Object[].class, so the descriptor fixes only the
		// array type and not the type of its elements.
		ParameterDesc retdesc8 = new ParameterDesc(QNameTable.createQName("", "forceQueryUsersReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true, false, false, false, true, false);
		
		retdesc8.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc8.setOption("partName","ArrayOfXSDAnyType");
		FaultDesc[] faultds8 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation8 = new OperationDesc("forceQueryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "forceQueryUsers"), parandesc8 , retdesc8 ,faultds8, null);
		
		// Index 0 of forceQueryUsers, so bare forceQueryUsersRequest and forceQueryUsersResponse.
		operation8.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryUsersRequest"));
		operation8.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation8.setOption("inputName","forceQueryUsersRequest");
		operation8.setOption("buildNum","cf90721.10");
		operation8.setOption("outputName","forceQueryUsersResponse");
		operation8.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation8.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryUsersResponse"));
		operation8.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation8.setStyle(Style.RPC);
		
		return operation8;
		}
	/**
	 * forceQueryUsers with userType, scopeType, filter and field, index 1. Index 2 has the same
	 * count and the same types at positions 0, 1 and 3; only position 2 differs, a filter string
	 * here against a UIBean there. Its parameter list equals queryUsers index 11.
	 */
	private static OperationDesc _forceQueryUsers9Op() {
		ParameterDesc[] parandesc9 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"), String[].class, false, false, false, false, true, false) };
		parandesc9[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc9[0].setOption("partName","string");
		parandesc9[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc9[1].setOption("partName","string");
		parandesc9[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc9[2].setOption("partName","string");
		// field is last here, at slot 3, so the UMReturnField options move to that slot.
		parandesc9[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc9[3].setOption("partName","UMReturnField");
		
		ParameterDesc retdesc9 = new ParameterDesc(QNameTable.createQName("", "forceQueryUsersReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true, false, false, false, true, false);
		
		retdesc9.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc9.setOption("partName","ArrayOfXSDAnyType");
		FaultDesc[] faultds9 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation9 = new OperationDesc("forceQueryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "forceQueryUsers"), parandesc9 , retdesc9 ,faultds9, null);
		
		// Suffix 1 for index 1.
		operation9.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryUsersRequest1"));
		operation9.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation9.setOption("inputName","forceQueryUsersRequest1");
		operation9.setOption("buildNum","cf90721.10");
		operation9.setOption("outputName","forceQueryUsersResponse1");
		operation9.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation9.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryUsersResponse1"));
		operation9.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation9.setStyle(Style.RPC);
		
		return operation9;
		}
	/**
	 * forceQueryUsers with userType, scopeType, uiBean and field, index 2. It is index 0 with the
	 * scope strings in front, and its parameter list equals queryUsers index 3.
	 */
	private static OperationDesc _forceQueryUsers10Op() {
		ParameterDesc[] parandesc10 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uiBean"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"), UIBean.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"), String[].class, false, false, false, false, true, false) };
		parandesc10[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc10[0].setOption("partName","string");
		parandesc10[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc10[1].setOption("partName","string");
		// Slot 2 is the UIBean, so it receives the util-namespace UIBean options. String options
		// here would contradict the type QName given to its constructor.
		parandesc10[2].setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		parandesc10[2].setOption("partName","UIBean");
		parandesc10[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc10[3].setOption("partName","UMReturnField");
		
		ParameterDesc retdesc10 = new ParameterDesc(QNameTable.createQName("", "forceQueryUsersReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true, false, false, false, true, false);
		
		retdesc10.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc10.setOption("partName","ArrayOfXSDAnyType");
		
		FaultDesc[] faultds10 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation10 = new OperationDesc("forceQueryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "forceQueryUsers"), parandesc10 , retdesc10 ,faultds10, null);
		
		// Suffix 2 for list index 2: forceQueryUsersRequest2 and forceQueryUsersResponse2.
		operation10.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryUsersRequest2"));
		operation10.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation10.setOption("inputName","forceQueryUsersRequest2");
		operation10.setOption("buildNum","cf90721.10");
		operation10.setOption("outputName","forceQueryUsersResponse2");
		operation10.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation10.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryUsersResponse2"));
		operation10.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation10.setStyle(Style.RPC);
		
		return operation10;
		}
	/**
	 * forceQueryUsers with filter and field, index 3. It is index 1 without the scope strings, and
	 * its parameter list equals queryUsers index 1.
	 */
	private static OperationDesc _forceQueryUsers11Op() {
		ParameterDesc[] parandesc11 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"), String[].class, false, false, false, false, true, false) };
		parandesc11[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc11[0].setOption("partName","string");
		parandesc11[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc11[1].setOption("partName","UMReturnField");
		
		ParameterDesc retdesc11 = new ParameterDesc(QNameTable.createQName("", "forceQueryUsersReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true, false, false, false, true, false);
		
		retdesc11.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc11.setOption("partName","ArrayOfXSDAnyType");
		FaultDesc[] faultds11 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation11 = new OperationDesc("forceQueryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "forceQueryUsers"), parandesc11 , retdesc11 ,faultds11, null);
		
		// Suffix 3, the last forceQueryUsers position.
		operation11.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryUsersRequest3"));
		operation11.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation11.setOption("inputName","forceQueryUsersRequest3");
		operation11.setOption("buildNum","cf90721.10");
		operation11.setOption("outputName","forceQueryUsersResponse3");
		operation11.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation11.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryUsersResponse3"));
		operation11.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation11.setStyle(Style.RPC);
		
		return operation11;
		}
	/**
	 * getAccountExpiredDate with userType, scopeType and uid, index 0. The result is typed XML
	 * Schema string and bound to String; no date type is declared.
	 */
	private static OperationDesc _getAccountExpiredDate12Op() {
		ParameterDesc[] parandesc12 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)};
		parandesc12[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc12[0].setOption("partName","string");
		parandesc12[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc12[1].setOption("partName","string");
		parandesc12[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc12[2].setOption("partName","string");
		
		// String.class with the XML Schema string type. This built-in type has no typeMappings
		// entry either.
		ParameterDesc retdesc12 = new ParameterDesc(QNameTable.createQName("", "getAccountExpiredDateReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
		
		retdesc12.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		retdesc12.setOption("partName","string");
		FaultDesc[] faultds12 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation12 = new OperationDesc("getAccountExpiredDate", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDate"), parandesc12 , retdesc12 ,faultds12, null);
		
		// Index 0, so the message names are bare.
		operation12.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getAccountExpiredDateRequest"));
		operation12.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation12.setOption("inputName","getAccountExpiredDateRequest");
		operation12.setOption("buildNum","cf90721.10");
		operation12.setOption("outputName","getAccountExpiredDateResponse");
		operation12.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation12.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getAccountExpiredDateResponse"));
		operation12.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
        operation12.setStyle(Style.RPC);
		
		return operation12;
		}
	/**
	 * getAccountExpiredDate with uid only, index 1. The array literal has one element, so index 0
	 * is the only slot that may be tagged.
	 */
	private static OperationDesc _getAccountExpiredDate13Op() {
		ParameterDesc[] parandesc13 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc13[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc13[0].setOption("partName","string");
		
		ParameterDesc retdesc13 = new ParameterDesc(QNameTable.createQName("", "getAccountExpiredDateReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
		
		retdesc13.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		retdesc13.setOption("partName","string");
		FaultDesc[] faultds13 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation13 = new OperationDesc("getAccountExpiredDate", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDate"), parandesc13 , retdesc13 ,faultds13, null);
		
		// Suffix 1 for index 1.
		operation13.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getAccountExpiredDateRequest1"));
		operation13.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation13.setOption("inputName","getAccountExpiredDateRequest1");
		operation13.setOption("buildNum","cf90721.10");
		operation13.setOption("outputName","getAccountExpiredDateResponse1");
		operation13.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation13.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getAccountExpiredDateResponse1"));
		operation13.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation13.setStyle(Style.RPC);
		
		return operation13;
		}
	/**
	 * getGroups with userType, scopeType and uid, index 0, returning ArrayOf_xsd_string bound to
	 * String[].
	 */
	private static OperationDesc _getGroups14Op() {
		ParameterDesc[] parandesc14 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc14[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc14[0].setOption("partName","string");
		parandesc14[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc14[1].setOption("partName","string");
		parandesc14[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc14[2].setOption("partName","string");
		
		// ArrayOf_xsd_string in the service namespace maps to String[], and typeMappings also maps
		// UMReturnField to String[].class. A lookup from String[] back to a QName would therefore
		// find two candidates.
		ParameterDesc retdesc14 = new ParameterDesc(QNameTable.createQName("", "getGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
		
		retdesc14.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
		retdesc14.setOption("partName","ArrayOf_xsd_string");
		FaultDesc[] faultds14 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation14 = new OperationDesc("getGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "getGroups"), parandesc14 , retdesc14 ,faultds14, null);
		
		// Index 0 of getGroups, so the names are bare.
		operation14.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupsRequest"));
		operation14.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation14.setOption("inputName","getGroupsRequest");
		operation14.setOption("buildNum","cf90721.10");
		operation14.setOption("outputName","getGroupsResponse");
		operation14.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation14.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupsResponse"));
		operation14.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation14.setStyle(Style.RPC);
		
		return operation14;
		}
	/**
	 * getGroups with uid only, index 1. It returns the same String[] result as index 0.
	 */
	private static OperationDesc _getGroups15Op() {
		ParameterDesc[] parandesc15 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc15[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc15[0].setOption("partName","string");
		
		ParameterDesc retdesc15 = new ParameterDesc(QNameTable.createQName("", "getGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
		
		retdesc15.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
		retdesc15.setOption("partName","ArrayOf_xsd_string");
		FaultDesc[] faultds15 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation15 = new OperationDesc("getGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "getGroups"), parandesc15 , retdesc15 ,faultds15, null);
		
		// Suffix 1 for index 1.
		operation15.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupsRequest1"));
		operation15.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation15.setOption("inputName","getGroupsRequest1");
		operation15.setOption("buildNum","cf90721.10");
		operation15.setOption("outputName","getGroupsResponse1");
		operation15.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation15.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupsResponse1"));
		operation15.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation15.setStyle(Style.RPC);
	
		return operation15;
		}
	/**
	 * getLastPasswordChangedDate with userType, scopeType and uid, index 0. It returns a String
	 * typed XML Schema string, the same result shape as getAccountExpiredDate.
	 */
	private static OperationDesc _getLastPasswordChangedDate16Op() {
		ParameterDesc[] parandesc16 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc16[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc16[0].setOption("partName","string");
		parandesc16[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc16[1].setOption("partName","string");
		parandesc16[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc16[2].setOption("partName","string");
		
		ParameterDesc retdesc16 = new ParameterDesc(QNameTable.createQName("", "getLastPasswordChangedDateReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
		
		retdesc16.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		retdesc16.setOption("partName","string");
		FaultDesc[] faultds16 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation16 = new OperationDesc("getLastPasswordChangedDate", QNameTable.createQName("http://service.ssows.it.huawei.com", "getLastPasswordChangedDate"), parandesc16 , retdesc16 ,faultds16, null);
		
		// Index 0, so the message names are bare.
		operation16.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getLastPasswordChangedDateRequest"));
		operation16.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation16.setOption("inputName","getLastPasswordChangedDateRequest");
		operation16.setOption("buildNum","cf90721.10");
		operation16.setOption("outputName","getLastPasswordChangedDateResponse");
		operation16.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation16.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getLastPasswordChangedDateResponse"));
		operation16.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation16.setStyle(Style.RPC);
		
		return operation16;
		}
	/**
	 * getLastPasswordChangedDate with uid only, index 1.
	 */
	private static OperationDesc _getLastPasswordChangedDate17Op() {
		ParameterDesc[] parandesc17 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc17[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc17[0].setOption("partName","string");
		
		ParameterDesc retdesc17 = new ParameterDesc(QNameTable.createQName("", "getLastPasswordChangedDateReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
		
		retdesc17.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		retdesc17.setOption("partName","string");
		FaultDesc[] faultds17 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation17 = new OperationDesc("getLastPasswordChangedDate", QNameTable.createQName("http://service.ssows.it.huawei.com", "getLastPasswordChangedDate"), parandesc17 , retdesc17 ,faultds17, null);
		
		// Suffix 1 for index 1.
		operation17.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getLastPasswordChangedDateRequest1"));
		operation17.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation17.setOption("inputName","getLastPasswordChangedDateRequest1");
		operation17.setOption("buildNum","cf90721.10");
		operation17.setOption("outputName","getLastPasswordChangedDateResponse1");
		operation17.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation17.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getLastPasswordChangedDateResponse1"));
		operation17.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation17.setStyle(Style.RPC);
		
		return operation17;
		}
	/**
	 * getUserInfo with userType, scopeType, uid and field, index 0 of four, returning a UIBean. In
	 * list order the four getUserInfo forms take 4, 1, 3 and 2 arguments, so argument count alone
	 * picks each one, unlike forceQueryUsers and queryUsers.
	 */
	private static OperationDesc _getUserInfo18Op() {
		ParameterDesc[] parandesc18 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"), String[].class, false, false, false, false, true, false) };
		parandesc18[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc18[0].setOption("partName","string");
		parandesc18[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc18[1].setOption("partName","string");
		parandesc18[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc18[2].setOption("partName","string");
		// field is the last of four parts, at slot 3, so it takes the UMReturnField options.
		parandesc18[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc18[3].setOption("partName","UMReturnField");
		
		// All four getUserInfo forms use this same UIBean return element, getUserInfoReturn.
		ParameterDesc retdesc18 = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte) 2, QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"), UIBean.class, true, false, false, false, true, false);
		
		retdesc18.setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		retdesc18.setOption("partName","UIBean");
		FaultDesc[] faultds18 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation18 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.it.huawei.com", "getUserInfo"), parandesc18 , retdesc18 ,faultds18, null);
		
		// Index 0 of getUserInfo, so the names are bare.
		operation18.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getUserInfoRequest"));
		operation18.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation18.setOption("inputName","getUserInfoRequest");
		operation18.setOption("buildNum","cf90721.10");
		operation18.setOption("outputName","getUserInfoResponse");
		operation18.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation18.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getUserInfoResponse"));
		operation18.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation18.setStyle(Style.RPC);
		
		return operation18;
		}
	/**
	 * getUserInfo with uid only, index 1.
	 */
	private static OperationDesc _getUserInfo19Op() {
		ParameterDesc[] parandesc19 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc19[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc19[0].setOption("partName","string");
		
		ParameterDesc retdesc19 = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte) 2, QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"), UIBean.class, true, false, false, false, true, false);
		
		retdesc19.setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		retdesc19.setOption("partName","UIBean");
		FaultDesc[] faultds19 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation19 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.it.huawei.com", "getUserInfo"), parandesc19 , retdesc19 ,faultds19, null);
		
		// Suffix 1 for index 1.
		operation19.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getUserInfoRequest1"));
		operation19.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation19.setOption("inputName","getUserInfoRequest1");
		operation19.setOption("buildNum","cf90721.10");
		operation19.setOption("outputName","getUserInfoResponse1");
		operation19.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation19.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getUserInfoResponse1"));
		operation19.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation19.setStyle(Style.RPC);
		
		return operation19;
		}
	/**
	 * getUserInfo with userType, scopeType and uid, index 2. It is index 0 without the field list.
	 */
	private static OperationDesc _getUserInfo20Op() {
		ParameterDesc[] parandesc20 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc20[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc20[0].setOption("partName","string");
		parandesc20[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc20[1].setOption("partName","string");
		parandesc20[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc20[2].setOption("partName","string");
		
		ParameterDesc retdesc20 = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte) 2, QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"), UIBean.class, true, false, false, false, true, false);
		
		retdesc20.setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		retdesc20.setOption("partName","UIBean");
		FaultDesc[] faultds20 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation20 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.it.huawei.com", "getUserInfo"), parandesc20 , retdesc20 ,faultds20, null);
		
		// Suffix 2 for index 2.
		operation20.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getUserInfoRequest2"));
		operation20.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation20.setOption("inputName","getUserInfoRequest2");
		operation20.setOption("buildNum","cf90721.10");
		operation20.setOption("outputName","getUserInfoResponse2");
		operation20.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation20.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getUserInfoResponse2"));
		operation20.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation20.setStyle(Style.RPC);
		
		return operation20;
		}
	/**
	 * getUserInfo with uid and field, index 3. It is index 0 without the leading userType and
	 * scopeType.
	 */
	private static OperationDesc _getUserInfo21Op() {
		ParameterDesc[] parandesc21 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"), String[].class, false, false, false, false, true, false) };
		parandesc21[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc21[0].setOption("partName","string");
		parandesc21[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc21[1].setOption("partName","UMReturnField");
		
		ParameterDesc retdesc21 = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte) 2, QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"), UIBean.class, true, false, false, false, true, false);
		
		retdesc21.setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		retdesc21.setOption("partName","UIBean");
		FaultDesc[] faultds21 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation21 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.it.huawei.com", "getUserInfo"), parandesc21 , retdesc21 ,faultds21, null);
		
		// Suffix 3, the last getUserInfo position.
		operation21.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getUserInfoRequest3"));
		operation21.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation21.setOption("inputName","getUserInfoRequest3");
		operation21.setOption("buildNum","cf90721.10");
		operation21.setOption("outputName","getUserInfoResponse3");
		operation21.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation21.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getUserInfoResponse3"));
		operation21.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation21.setStyle(Style.RPC);
		
		return operation21;
		}
	/**
	 * isAccountValid with uid only, index 0, returning a primitive boolean. The long form follows
	 * at index 1.
	 */
	private static OperationDesc _isAccountValid22Op() {
		ParameterDesc[] parandesc22 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc22[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc22[0].setOption("partName","string");
		
		ParameterDesc retdesc22 = new ParameterDesc(QNameTable.createQName("", "isAccountValidReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc22.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc22.setOption("partName","boolean");
		FaultDesc[] faultds22 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation22 = new OperationDesc("isAccountValid", QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccountValid"), parandesc22 , retdesc22 ,faultds22, null);
		
		// Index 0, so the names are bare.
		operation22.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isAccountValidRequest"));
		operation22.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation22.setOption("inputName","isAccountValidRequest");
		operation22.setOption("buildNum","cf90721.10");
		operation22.setOption("outputName","isAccountValidResponse");
		operation22.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation22.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isAccountValidResponse"));
		operation22.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation22.setStyle(Style.RPC);
		
		return operation22;
		}
	/**
	 * isAccountValid with userType, scopeType and uid, index 1.
	 */
	private static OperationDesc _isAccountValid23Op() {
		ParameterDesc[] parandesc23 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc23[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc23[0].setOption("partName","string");
		parandesc23[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc23[1].setOption("partName","string");
		parandesc23[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc23[2].setOption("partName","string");
		
		ParameterDesc retdesc23 = new ParameterDesc(QNameTable.createQName("", "isAccountValidReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc23.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc23.setOption("partName","boolean");
		FaultDesc[] faultds23 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation23 = new OperationDesc("isAccountValid", QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccountValid"), parandesc23 , retdesc23 ,faultds23, null);
		
		// Suffix 1 for index 1.
		operation23.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isAccountValidRequest1"));
		operation23.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation23.setOption("inputName","isAccountValidRequest1");
		operation23.setOption("buildNum","cf90721.10");
		operation23.setOption("outputName","isAccountValidResponse1");
		operation23.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation23.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isAccountValidResponse1"));
		operation23.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation23.setStyle(Style.RPC);
		
		return operation23;
		}
	/**
	 * isAccoutExpired with uid only, index 0, returning a primitive boolean. The same name string
	 * appears as the list key in initOperationDescriptions, the OperationDesc method name, the
	 * element QName, the return element and the message names, so any change to it must reach all
	 * of them.
	 */
	private static OperationDesc _isAccoutExpired24Op() {
		ParameterDesc[] parandesc24 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc24[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc24[0].setOption("partName","string");
		
		ParameterDesc retdesc24 = new ParameterDesc(QNameTable.createQName("", "isAccoutExpiredReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc24.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc24.setOption("partName","boolean");
		FaultDesc[] faultds24 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation24 = new OperationDesc("isAccoutExpired", QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccoutExpired"), parandesc24 , retdesc24 ,faultds24, null);
		
		// Index 0, so the names are bare.
		operation24.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isAccoutExpiredRequest"));
		operation24.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation24.setOption("inputName","isAccoutExpiredRequest");
		operation24.setOption("buildNum","cf90721.10");
		operation24.setOption("outputName","isAccoutExpiredResponse");
		operation24.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation24.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isAccoutExpiredResponse"));
		operation24.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation24.setStyle(Style.RPC);
		
		return operation24;
		}
	/**
	 * isAccoutExpired with userType, scopeType and uid, index 1.
	 */
	private static OperationDesc _isAccoutExpired25Op() {
		ParameterDesc[] parandesc25 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc25[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc25[0].setOption("partName","string");
		parandesc25[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc25[1].setOption("partName","string");
		parandesc25[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc25[2].setOption("partName","string");
		
		ParameterDesc retdesc25 = new ParameterDesc(QNameTable.createQName("", "isAccoutExpiredReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc25.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc25.setOption("partName","boolean");
		FaultDesc[] faultds25 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation25 = new OperationDesc("isAccoutExpired", QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccoutExpired"), parandesc25 , retdesc25 ,faultds25, null);
		
		// Suffix 1 for index 1.
		operation25.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isAccoutExpiredRequest1"));
		operation25.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation25.setOption("inputName","isAccoutExpiredRequest1");
		operation25.setOption("buildNum","cf90721.10");
		operation25.setOption("outputName","isAccoutExpiredResponse1");
		operation25.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation25.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isAccoutExpiredResponse1"));
		operation25.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation25.setStyle(Style.RPC);
		
		return operation25;
		}
	/**
	 * isIPValid with uid and ip, index 0, returning a primitive boolean. Unlike authenticate, it
	 * takes no isCheckIP flag; ip is an ordinary string part.
	 */
	private static OperationDesc _isIPValid26Op() {
		ParameterDesc[] parandesc26 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "ip"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc26[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc26[0].setOption("partName","string");
		parandesc26[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc26[1].setOption("partName","string");
		
		ParameterDesc retdesc26 = new ParameterDesc(QNameTable.createQName("", "isIPValidReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc26.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc26.setOption("partName","boolean");
		FaultDesc[] faultds26 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation26 = new OperationDesc("isIPValid", QNameTable.createQName("http://service.ssows.it.huawei.com", "isIPValid"), parandesc26 , retdesc26 ,faultds26, null);
		
		// Index 0, so the names are bare.
		operation26.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isIPValidRequest"));
		operation26.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation26.setOption("inputName","isIPValidRequest");
		operation26.setOption("buildNum","cf90721.10");
		operation26.setOption("outputName","isIPValidResponse");
		operation26.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation26.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isIPValidResponse"));
		operation26.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation26.setStyle(Style.RPC);
		
		return operation26;
		}
	/**
	 * isIPValid with userType, scopeType, uid and ip, index 1.
	 */
	private static OperationDesc _isIPValid27Op() {
		ParameterDesc[] parandesc27 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "ip"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc27[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc27[0].setOption("partName","string");
		parandesc27[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc27[1].setOption("partName","string");
		parandesc27[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc27[2].setOption("partName","string");
		// ip is the fourth part here, so slot 3 carries its string options.
		parandesc27[3].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc27[3].setOption("partName","string");
		
		ParameterDesc retdesc27 = new ParameterDesc(QNameTable.createQName("", "isIPValidReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc27.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc27.setOption("partName","boolean");
		FaultDesc[] faultds27 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation27 = new OperationDesc("isIPValid", QNameTable.createQName("http://service.ssows.it.huawei.com", "isIPValid"), parandesc27 , retdesc27 ,faultds27, null);
		
		// Suffix 1 for index 1.
		operation27.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isIPValidRequest1"));
		operation27.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation27.setOption("inputName","isIPValidRequest1");
		operation27.setOption("buildNum","cf90721.10");
		operation27.setOption("outputName","isIPValidResponse1");
		operation27.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation27.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isIPValidResponse1"));
		operation27.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation27.setStyle(Style.RPC);
		
		return operation27;
		}
	/**
	 * isUserExist with userType, scopeType and uid, index 0. The long form comes first, as in
	 * getGroups and getAccountExpiredDate.
	 */
	private static OperationDesc _isUserExist28Op() {
		ParameterDesc[] parandesc28 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc28[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc28[0].setOption("partName","string");
		parandesc28[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc28[1].setOption("partName","string");
		parandesc28[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc28[2].setOption("partName","string");
		
		ParameterDesc retdesc28 = new ParameterDesc(QNameTable.createQName("", "isUserExistReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc28.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc28.setOption("partName","boolean");
		FaultDesc[] faultds28 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation28 = new OperationDesc("isUserExist", QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExist"), parandesc28 , retdesc28 ,faultds28, null);
		
		// Index 0, so the names are bare.
		operation28.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isUserExistRequest"));
		operation28.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation28.setOption("inputName","isUserExistRequest");
		operation28.setOption("buildNum","cf90721.10");
		operation28.setOption("outputName","isUserExistResponse");
		operation28.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation28.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isUserExistResponse"));
		operation28.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation28.setStyle(Style.RPC);
		
		return operation28;
		}
	/**
	 * isUserExist with uid only, index 1.
	 */
	private static OperationDesc _isUserExist29Op() {
		
		ParameterDesc[] parandesc29 = new ParameterDesc[] { 
				new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false) };
		parandesc29[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc29[0].setOption("partName","string");
		
		
		
		ParameterDesc retdesc29 = new ParameterDesc(QNameTable.createQName("", "isUserExistReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
		
		retdesc29.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		retdesc29.setOption("partName","boolean");
		FaultDesc[] faultds29 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
		};
		OperationDesc operation29 = new OperationDesc("isUserExist", QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExist"), parandesc29 , retdesc29 ,faultds29, null);
		
		// Suffix 1 for index 1.
		operation29.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isUserExistRequest1"));
		operation29.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMServiceService"));
		operation29.setOption("inputName","isUserExistRequest1");
		operation29.setOption("buildNum","cf90721.10");
		operation29.setOption("outputName","isUserExistResponse1");
		operation29.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation29.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isUserExistResponse1"));
		operation29.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","UMService"));
		operation29.setStyle(Style.RPC);
		
		return operation29;
		}
	/**
	 * queryUsers with uiBean, field, start and num, index 0 of twelve. Four queryUsers forms take
	 * four arguments, at indices 0, 3, 9 and 11, so types matter. Only indices 0 and 9 end in two
	 * ints, and those two differ in the first argument: a UIBean here, a filter string at index 9.
	 */
	private static OperationDesc _queryUsers30Op() {
		// The array is sized 4 and filled slot by slot, so the size must equal the number of
		// assignments. An unfilled slot stays null, and a setOption call on it would throw
		// NullPointerException during class initialization.
		ParameterDesc[] parandesc30 = new ParameterDesc[4];
		parandesc30[0] = new ParameterDesc(QNameTable
				.createQName("", "uiBean"), (byte) 1, QNameTable
				.createQName("http://util.ssows.it.huawei.com", "UIBean"),
				UIBean.class, false, false, false, false, true, false);

		parandesc30[1] = new ParameterDesc(QNameTable
				.createQName("", "field"), (byte) 1, QNameTable
				.createQName("http://util.ssows.it.huawei.com",
						"UMReturnField"), String[].class, false, false,
				false, false, true, false);

		// start and num are primitive ints (Integer.TYPE) typed XML Schema int. Every paged
		// queryUsers form places this pair straight after field.
		parandesc30[2] = new ParameterDesc(QNameTable
				.createQName("", "start"), (byte) 1, QNameTable
				.createQName("http://www.w3.org/2001/XMLSchema", "int"),
				Integer.TYPE, false, false, false, false, true, false);

		parandesc30[3] = new ParameterDesc(QNameTable.createQName("", "num"),
				(byte) 1, QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema", "int"),
				Integer.TYPE, false, false, false, false, true, false);
		
		parandesc30[0].setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		parandesc30[0].setOption("partName","UIBean");
		parandesc30[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc30[1].setOption("partName","UMReturnField");
		// The int pair gets XML Schema int options. These are the first int parts in the file.
		parandesc30[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
		parandesc30[2].setOption("partName","int");
		parandesc30[3].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
		parandesc30[3].setOption("partName","int");

		// Every queryUsers form returns ArrayOfXSDAnyType as Object[], the same result shape as
		// forceQueryUsers.
		ParameterDesc retdesc30 = new ParameterDesc(QNameTable
				.createQName("", "queryUsersReturn"), (byte) 2, QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class, true, false,
				false, false, true, false);

		retdesc30.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc30.setOption("partName","ArrayOfXSDAnyType");
		// The same single fault as everywhere else, built as an explicit length-1 array with an
		// indexed assignment; the contents are the same as the initializer form.
		FaultDesc[] faultds30 = new FaultDesc[1];
		faultds30[0] = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
						 QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
						 "com.huawei.it.support.usermanage.helper.UserManageException",
						 QNameTable.createQName("", "fault"), 
						 QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException"));

		OperationDesc operation30 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc30, retdesc30, faultds30, null);



		// Index 0 of queryUsers, so bare queryUsersRequest and queryUsersResponse.
		operation30
				.setOption(
						"inputMessageQName",
						 QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersRequest"));

		operation30
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMServiceService"));

		operation30.setOption("inputName", "queryUsersRequest");
		operation30.setOption("buildNum", "cf90721.10");
		operation30.setOption("outputName", "queryUsersResponse");
		operation30.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation30
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersResponse"));

		operation30
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMService"));

		operation30.setStyle(Style.RPC);

		return operation30;
	}

	/**
	 * queryUsers with filter and field, index 1. Index 4 has the same count but takes a UIBean
	 * first.
	 */
	private static OperationDesc _queryUsers31Op() {
		ParameterDesc[] parandesc31 = new ParameterDesc[] {
				new ParameterDesc(QNameTable.createQName("", "filter"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "field"),
						(byte) 1, QNameTable.createQName(
								"http://util.ssows.it.huawei.com",
								"UMReturnField"), String[].class, false, false,
						false, false, true, false) };

		// The return descriptor is built before the parameter options are set. The two are
		// separate objects, so this order has no effect on either.
		ParameterDesc retdesc31 = new ParameterDesc(QNameTable
				.createQName("", "queryUsersReturn"), (byte) 2, QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class, true, false,
				false, false, true, false);

		// A filter string and a UMReturnField, tagged in array order.
		parandesc31[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc31[0].setOption("partName","string");
		parandesc31[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc31[1].setOption("partName","UMReturnField");
		
		retdesc31.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc31.setOption("partName","ArrayOfXSDAnyType");
		
		FaultDesc[] faultds31 = { new FaultDesc(
						QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException"),
						QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
						"com.huawei.it.support.usermanage.helper.UserManageException",
						QNameTable.createQName("", "fault"), 
						QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) };

		OperationDesc operation31 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc31, retdesc31, faultds31, null);



		// Suffix 1 for index 1.
		operation31
				.setOption(
						"inputMessageQName",
						 QNameTable.createQName("http://service.ssows.it.huawei.com",
								"queryUsersRequest1"));

		operation31
		.setOption("ServiceQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com",
								"UMServiceService"));

		operation31.setOption("inputName", "queryUsersRequest1");
		operation31.setOption("buildNum", "cf90721.10");
		operation31.setOption("outputName", "queryUsersResponse1");
		operation31.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation31
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersResponse1"));

		operation31
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMService"));

		operation31.setStyle(Style.RPC);

		return operation31;
	}

	/**
	 * queryUsers with userType, scopeType, uiBean, field, start, num and isGetTotalCount, index 2,
	 * one of the two seven-argument forms. Index 7 matches it except for position 2, which is a
	 * filter string there.
	 */
	private static OperationDesc _queryUsers32Op() {
		// Sized 7 to match the seven slot assignments below; a larger size would leave null slots.
		ParameterDesc[] parandesc32 = new ParameterDesc[7];

		parandesc32[0] = new ParameterDesc(
				QNameTable.createQName("", "userType"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"string"), String.class, false, false, false,
				false, true, false);

		parandesc32[1] = new ParameterDesc(QNameTable.createQName("",
				"scopeType"), (byte) 1, QNameTable.createQName(
				"http://www.w3.org/2001/XMLSchema", "string"), String.class,
				false, false, false, false, true, false);

		parandesc32[2] = new ParameterDesc(
				QNameTable.createQName("", "uiBean"), (byte) 1, QNameTable
						.createQName("http://util.ssows.it.huawei.com",
								"UIBean"), UIBean.class, false, false, false,
				false, true, false);

		parandesc32[3] = new ParameterDesc(
				QNameTable.createQName("", "field"), (byte) 1, QNameTable
						.createQName("http://util.ssows.it.huawei.com",
								"UMReturnField"), String[].class, false, false,
				false, false, true, false);

		parandesc32[4] = new ParameterDesc(
				QNameTable.createQName("", "start"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		parandesc32[5] = new ParameterDesc(
				QNameTable.createQName("", "num"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		// isGetTotalCount is a primitive boolean. In every form that has it, it comes last, right
		// after start and num, and no form takes it without the paging pair.
		parandesc32[6] = new ParameterDesc(QNameTable.createQName("",
				"isGetTotalCount"), (byte) 1, QNameTable.createQName(
				"http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE,
				false, false, false, false, true, false);
		
		parandesc32[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc32[0].setOption("partName","string");
		parandesc32[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc32[1].setOption("partName","string");
		parandesc32[2].setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		parandesc32[2].setOption("partName","UIBean");
		parandesc32[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc32[3].setOption("partName","UMReturnField");

		// Slots 4 and 5 hold the int paging pair and slot 6 the boolean flag, so their options
		// differ from the string and bean parts above.
		parandesc32[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc32[4].setOption("partName","int");
	    
	    parandesc32[5].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc32[5].setOption("partName","int");
	    
	    parandesc32[6].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
	    parandesc32[6].setOption("partName","boolean");


		ParameterDesc retdesc32 = new ParameterDesc(QNameTable
				.createQName("", "queryUsersReturn"), (byte) 2, QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class, true, false,
				false, false, true, false);

		retdesc32.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc32.setOption("partName","ArrayOfXSDAnyType");
		
		FaultDesc[] faultds32 = { new FaultDesc(
				         QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException"),
						 QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
						 "com.huawei.it.support.usermanage.helper.UserManageException",
						 QNameTable.createQName("", "fault"), 
						 QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) };

		OperationDesc operation32 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc32, retdesc32, faultds32, null);



		// Suffix 2 for list index 2.
		operation32
				.setOption(
						"inputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersRequest2"));

		operation32
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMServiceService"));

		operation32.setOption("inputName", "queryUsersRequest2");
		operation32.setOption("buildNum", "cf90721.10");
		operation32.setOption("outputName", "queryUsersResponse2");
		operation32.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation32
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersResponse2"));

		operation32
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMService"));

		operation32.setStyle(Style.RPC);

		return operation32;
	}

	/**
	 * queryUsers with userType, scopeType, uiBean and field, index 3. It is index 4's UIBean form
	 * with the scope strings in front, a four-argument form like indices 0, 9 and 11.
	 */
	private static OperationDesc _queryUsers33Op() {
		ParameterDesc[] parandesc33 = new ParameterDesc[] {
				new ParameterDesc(QNameTable.createQName("", "userType"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "uiBean"),
						(byte) 1, QNameTable.createQName(
								"http://util.ssows.it.huawei.com", "UIBean"),
						UIBean.class, false, false, false, false, true, false),
				new ParameterDesc(
						QNameTable.createQName("", "field"),
						(byte) 1, 
						QNameTable.createQName("http://util.ssows.it.huawei.com","UMReturnField"), 
						String[].class, false, false, false, false, true, false) };

		// The arguments are laid out one per line here, but they are the same values as every
		// other queryUsersReturn descriptor.
		ParameterDesc retdesc33 = new ParameterDesc(
				QNameTable.createQName("", "queryUsersReturn"), 
				(byte) 2, 
				QNameTable.createQName("http://service.ssows.it.huawei.com","ArrayOfXSDAnyType"),
				Object[].class, 
				true, 
				false, 
				false, 
				false, 
				true, false);
		
		// Two strings, then the UIBean, then the field list, each given the options that match its
		// type QName.
		parandesc33[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc33[0].setOption("partName","string");
		parandesc33[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc33[1].setOption("partName","string");
		parandesc33[2].setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		parandesc33[2].setOption("partName","UIBean");
		parandesc33[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc33[3].setOption("partName","UMReturnField");

		

		retdesc33.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc33.setOption("partName","ArrayOfXSDAnyType");
		FaultDesc[] faultds33 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
						QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
						"com.huawei.it.support.usermanage.helper.UserManageException",
						QNameTable.createQName("", "fault"), 
						QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) };

		OperationDesc operation33 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc33, retdesc33, faultds33, null);



		// Suffix 3 for index 3.
		operation33
				.setOption(
						"inputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersRequest3"));

		operation33
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMServiceService"));

		operation33.setOption("inputName", "queryUsersRequest3");
		operation33.setOption("buildNum", "cf90721.10");
		operation33.setOption("outputName", "queryUsersResponse3");
		operation33.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation33
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersResponse3"));

		operation33
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMService"));

		operation33.setStyle(Style.RPC);

		return operation33;
	}

	/**
	 * queryUsers with uiBean and field, index 4. Its parameter names and types equal
	 * forceQueryUsers index 0, so only the operation name separates them.
	 */
	private static OperationDesc _queryUsers34Op() {
		ParameterDesc[] parandesc34 = new ParameterDesc[] {

				new ParameterDesc(QNameTable.createQName("", "uiBean"),
						(byte) 1, QNameTable.createQName(
								"http://util.ssows.it.huawei.com", "UIBean"),
						UIBean.class, false, false, false, false, true, false),
				new ParameterDesc(
						QNameTable.createQName("", "field"),
						(byte) 1, 
						QNameTable.createQName("http://util.ssows.it.huawei.com","UMReturnField"), 
						String[].class, false, false, false, false, true, false) };

		ParameterDesc retdesc34 = new ParameterDesc(
				QNameTable.createQName("", "queryUsersReturn"), 
				(byte) 2, 
				QNameTable.createQName("http://service.ssows.it.huawei.com","ArrayOfXSDAnyType"),
				Object[].class,
				true, 
				false, 
				false, 
				false, 
				true, false);
		
		// The UIBean at slot 0 and the UMReturnField at slot 1 use util-namespace options, not XML
		// Schema ones.
		parandesc34[0].setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		parandesc34[0].setOption("partName","UIBean");
		parandesc34[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc34[1].setOption("partName","UMReturnField");

		

		retdesc34.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc34.setOption("partName","ArrayOfXSDAnyType");
		FaultDesc[] faultds34 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
						QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
						"com.huawei.it.support.usermanage.helper.UserManageException",
						QNameTable.createQName("", "fault"), 
						QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) };

		OperationDesc operation34 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc34, retdesc34, faultds34, null);



		// Suffix 4 for index 4.
		operation34
				.setOption(
						"inputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersRequest4"));

		operation34
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMServiceService"));

		operation34.setOption("inputName", "queryUsersRequest4");
		operation34.setOption("buildNum", "cf90721.10");
		operation34.setOption("outputName", "queryUsersResponse4");
		operation34.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation34
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersResponse4"));

		operation34
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMService"));

		operation34.setStyle(Style.RPC);

		return operation34;
	}

	/**
	 * queryUsers with userType, scopeType, uiBean, field, start and num, index 5. Index 10 has the
	 * same six-argument shape except for a filter string at position 2.
	 */
	private static OperationDesc _queryUsers35Op() {
		// Sized 6 for the six assignments that follow.
		ParameterDesc[] parandesc35 = new ParameterDesc[6];

		parandesc35[0] = new ParameterDesc(
				QNameTable.createQName("", "userType"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"string"), String.class, false, false, false,
				false, true, false);

		parandesc35[1] = new ParameterDesc(QNameTable.createQName("",
				"scopeType"), (byte) 1, QNameTable.createQName(
				"http://www.w3.org/2001/XMLSchema", "string"), String.class,
				false, false, false, false, true, false);

		parandesc35[2] = new ParameterDesc(
				QNameTable.createQName("", "uiBean"), (byte) 1, QNameTable
						.createQName("http://util.ssows.it.huawei.com",
								"UIBean"), UIBean.class, false, false, false,
				false, true, false);

		parandesc35[3] = new ParameterDesc(
				QNameTable.createQName("", "field"), (byte) 1, QNameTable
						.createQName("http://util.ssows.it.huawei.com",
								"UMReturnField"), String[].class, false, false,
				false, false, true, false);

		parandesc35[4] = new ParameterDesc(
				QNameTable.createQName("", "start"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		parandesc35[5] = new ParameterDesc(
				QNameTable.createQName("", "num"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);
		
		parandesc35[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc35[0].setOption("partName","string");
		parandesc35[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc35[1].setOption("partName","string");
		parandesc35[2].setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		parandesc35[2].setOption("partName","UIBean");
		parandesc35[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc35[3].setOption("partName","UMReturnField");

		// Slots 4 and 5 are the int paging pair; this form has no isGetTotalCount.
		parandesc35[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc35[4].setOption("partName","int");
	    
	    parandesc35[5].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc35[5].setOption("partName","int");


		ParameterDesc retdesc35 = new ParameterDesc(QNameTable
				.createQName("", "queryUsersReturn"), (byte) 2, QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class, true, false,
				false, false, true, false);

		
		retdesc35.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc35.setOption("partName","ArrayOfXSDAnyType");
		
		FaultDesc[] faultds35 = { new FaultDesc(
				QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), 
				QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) };

		OperationDesc operation35 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc35, retdesc35, faultds35, null);



		// Suffix 5 for index 5.
		operation35
				.setOption(
						"inputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersRequest5"));

		operation35
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMServiceService"));

		operation35.setOption("inputName", "queryUsersRequest5");
		operation35.setOption("buildNum", "cf90721.10");
		operation35.setOption("outputName", "queryUsersResponse5");
		operation35.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation35
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersResponse5"));

		operation35
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMService"));

		operation35.setStyle(Style.RPC);

		return operation35;
	}

	/**
	 * queryUsers with filter, field, start, num and isGetTotalCount, index 6. Index 8 has the same
	 * five-argument shape with a UIBean in place of the filter.
	 */
	private static OperationDesc _queryUsers36Op() {
		// Sized 5 for the five assignments that follow.
		ParameterDesc[] parandesc36 = new ParameterDesc[5];

		parandesc36[0] = new ParameterDesc(QNameTable.createQName("", "filter"),
				(byte) 1, QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema", "string"), String.class,
				false, false, false, false, true, false);

		parandesc36[1] = new ParameterDesc(
				QNameTable.createQName("", "field"), (byte) 1, QNameTable
						.createQName("http://util.ssows.it.huawei.com",
								"UMReturnField"), String[].class, false, false,
				false, false, true, false);

		parandesc36[2] = new ParameterDesc(
				QNameTable.createQName("", "start"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		parandesc36[3] = new ParameterDesc(
				QNameTable.createQName("", "num"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		// isGetTotalCount again comes last, after the paging pair.
		parandesc36[4] = new ParameterDesc(QNameTable.createQName("",
				"isGetTotalCount"), (byte) 1, QNameTable.createQName(
				"http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE,
				false, false, false, false, true, false);
		
		parandesc36[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc36[0].setOption("partName","string");
		parandesc36[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc36[1].setOption("partName","UMReturnField");

		parandesc36[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc36[2].setOption("partName","int");
	    
	    parandesc36[3].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc36[3].setOption("partName","int");
	    
	    // The boolean flag sits at slot 4 in this shorter list, not slot 6 as in the scoped forms.
	    parandesc36[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
	    parandesc36[4].setOption("partName","boolean");


		ParameterDesc retdesc36 = new ParameterDesc(
				QNameTable.createQName("", "queryUsersReturn"), 
				(byte) 2, 
				QNameTable.createQName("http://service.ssows.it.huawei.com","ArrayOfXSDAnyType"),
				Object[].class,
				true, 
				false, 
				false, 
				false, 
				true, 
				false);

		
		retdesc36.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc36.setOption("partName","ArrayOfXSDAnyType");
		
		FaultDesc[] faultds36 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
						QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
						"com.huawei.it.support.usermanage.helper.UserManageException",
						QNameTable.createQName("", "fault"), 
						QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) };

		OperationDesc operation36 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc36, 
				retdesc36, 
				faultds36, 
				null);



		// Suffix 6 for index 6.
		operation36
				.setOption(
						"inputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"queryUsersRequest6"));

		operation36
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"UMServiceService"));

		operation36.setOption("inputName", "queryUsersRequest6");
		operation36.setOption("buildNum", "cf90721.10");
		operation36.setOption("outputName", "queryUsersResponse6");
		operation36.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation36
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"queryUsersResponse6"));

		operation36
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"UMService"));

		operation36.setStyle(Style.RPC);

		return operation36;
	}

	/**
	 * queryUsers with userType, scopeType, filter, field, start, num and isGetTotalCount, index 7.
	 * It is the filter counterpart of index 2.
	 */
	private static OperationDesc _queryUsers37Op() {
		// Sized 7, the largest parameter array alongside index 2.
		ParameterDesc[] parandesc37 = new ParameterDesc[7];

		parandesc37[0] = new ParameterDesc(
				QNameTable.createQName("", "userType"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"string"), String.class, false, false, false,
				false, true, false);

		parandesc37[1] = new ParameterDesc(QNameTable.createQName("",
				"scopeType"), (byte) 1, QNameTable.createQName(
				"http://www.w3.org/2001/XMLSchema", "string"), String.class,
				false, false, false, false, true, false);

		parandesc37[2] = new ParameterDesc(
				QNameTable.createQName("", "filter"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"string"), String.class, false, false, false,
				false, true, false);

		parandesc37[3] = new ParameterDesc(
				QNameTable.createQName("", "field"), (byte) 1, QNameTable
						.createQName("http://util.ssows.it.huawei.com",
								"UMReturnField"), String[].class, false, false,
				false, false, true, false);

		parandesc37[4] = new ParameterDesc(
				QNameTable.createQName("", "start"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		parandesc37[5] = new ParameterDesc(
				QNameTable.createQName("", "num"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		parandesc37[6] = new ParameterDesc(QNameTable.createQName("",
				"isGetTotalCount"), (byte) 1, QNameTable.createQName(
				"http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE,
				false, false, false, false, true, false);
		
		parandesc37[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc37[0].setOption("partName","string");
		parandesc37[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc37[1].setOption("partName","string");
		parandesc37[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc37[2].setOption("partName","string");
		parandesc37[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc37[3].setOption("partName","UMReturnField");

		// Slots 4 to 6 take the int, int and boolean options, as in index 2.
		parandesc37[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc37[4].setOption("partName","int");
	    
	    parandesc37[5].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc37[5].setOption("partName","int");
	    
	    parandesc37[6].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
	    parandesc37[6].setOption("partName","boolean");


		ParameterDesc retdesc37 = new ParameterDesc(
				QNameTable.createQName("", "queryUsersReturn"), 
				(byte) 2, 
				QNameTable.createQName("http://service.ssows.it.huawei.com","ArrayOfXSDAnyType"),
				Object[].class,
				true, 
				false, 
				false, 
				false, 
				true, 
				false);

		
		retdesc37.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc37.setOption("partName","ArrayOfXSDAnyType");
		
		FaultDesc[] faultds37 = { 
				new FaultDesc(
						QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
						QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
						"com.huawei.it.support.usermanage.helper.UserManageException",
						QNameTable.createQName("", "fault"), 
						QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) 
		};

		OperationDesc operation37 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc37, retdesc37, faultds37, null);



		// Suffix 7 for index 7.
		operation37
				.setOption(
						"inputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"queryUsersRequest7"));

		operation37
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"UMServiceService"));

		operation37.setOption("inputName", "queryUsersRequest7");
		operation37.setOption("buildNum", "cf90721.10");
		operation37.setOption("outputName", "queryUsersResponse7");
		operation37.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation37
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"queryUsersResponse7"));

		operation37
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"UMService"));

		operation37.setStyle(Style.RPC);

		return operation37;
	}

	/**
	 * queryUsers with uiBean, field, start, num and isGetTotalCount, index 8. It is the UIBean
	 * counterpart of index 6.
	 */
	private static OperationDesc _queryUsers38Op() {
		ParameterDesc[] parandesc38 = new ParameterDesc[5];

		parandesc38[0] = new ParameterDesc(
				QNameTable.createQName("", "uiBean"), (byte) 1, QNameTable
						.createQName("http://util.ssows.it.huawei.com",
								"UIBean"), UIBean.class, false, false, false,
				false, true, false);

		parandesc38[1] = new ParameterDesc(
				QNameTable.createQName("", "field"), (byte) 1, QNameTable
						.createQName("http://util.ssows.it.huawei.com",
								"UMReturnField"), String[].class, false, false,
				false, false, true, false);

		parandesc38[2] = new ParameterDesc(
				QNameTable.createQName("", "start"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		parandesc38[3] = new ParameterDesc(
				QNameTable.createQName("", "num"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		parandesc38[4] = new ParameterDesc(QNameTable.createQName("",
				"isGetTotalCount"), (byte) 1, QNameTable.createQName(
				"http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE,
				false, false, false, false, true, false);

		
		// The UIBean and field options sit at slots 0 and 1, with the paging pair and flag after
		// them at slots 2 to 4.
		parandesc38[0].setOption("partQNameString","{http://util.ssows.it.huawei.com}UIBean");
		parandesc38[0].setOption("partName","UIBean");
		parandesc38[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc38[1].setOption("partName","UMReturnField");

		parandesc38[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc38[2].setOption("partName","int");
	    
	    parandesc38[3].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc38[3].setOption("partName","int");
	    
	    parandesc38[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
	    parandesc38[4].setOption("partName","boolean");


		ParameterDesc retdesc38 = new ParameterDesc(
				QNameTable.createQName("", "queryUsersReturn"), 
				(byte) 2, 
				QNameTable.createQName("http://service.ssows.it.huawei.com","ArrayOfXSDAnyType"),
				Object[].class,
				true, 
				false, 
				false, 
				false,
				true, 
				false);

		
		retdesc38.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc38.setOption("partName","ArrayOfXSDAnyType");
		
		FaultDesc[] faultds38 = {
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
						 QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
						 "com.huawei.it.support.usermanage.helper.UserManageException",
						 QNameTable.createQName("", "fault"), 
						 QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) 
		};

		OperationDesc operation38 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc38, retdesc38, faultds38, null);



		// Suffix 8 for index 8.
		operation38
				.setOption(
						"inputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"queryUsersRequest8"));

		operation38
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"UMServiceService"));

		operation38.setOption("inputName", "queryUsersRequest8");
		operation38.setOption("buildNum", "cf90721.10");
		operation38.setOption("outputName", "queryUsersResponse8");
		operation38.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation38
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"queryUsersResponse8"));

		operation38
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"UMService"));

		operation38.setStyle(Style.RPC);

		return operation38;
	}

	/**
	 * queryUsers with filter, field, start and num, index 9. It is the filter counterpart of index
	 * 0.
	 */
	private static OperationDesc _queryUsers39Op() {
		ParameterDesc[] parandesc39 = new ParameterDesc[4];

		parandesc39[0] = new ParameterDesc(
				QNameTable.createQName("", "filter"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"string"), String.class, false, false, false,
				false, true, false);

		parandesc39[1] = new ParameterDesc(
				QNameTable.createQName("", "field"), (byte) 1, QNameTable
						.createQName("http://util.ssows.it.huawei.com",
								"UMReturnField"), String[].class, false, false,
				false, false, true, false);

		parandesc39[2] = new ParameterDesc(
				QNameTable.createQName("", "start"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		parandesc39[3] = new ParameterDesc(
				QNameTable.createQName("", "num"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		
		// The filter string comes first, so slot 0 takes string options where index 0 has UIBean
		// options.
		parandesc39[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc39[0].setOption("partName","string");
		parandesc39[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc39[1].setOption("partName","UMReturnField");

		parandesc39[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc39[2].setOption("partName","int");
	    
	    parandesc39[3].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc39[3].setOption("partName","int");
	    


		ParameterDesc retdesc39 = new ParameterDesc(QNameTable
				.createQName("", "queryUsersReturn"), (byte) 2, QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class, true, false,
				false, false,
				true, false);

		
		retdesc39.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc39.setOption("partName","ArrayOfXSDAnyType");
		
		FaultDesc[] faultds39 = { new FaultDesc(
							QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException"),
							QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), 
							"com.huawei.it.support.usermanage.helper.UserManageException",
							QNameTable.createQName("", "fault"), 
							QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) };

		OperationDesc operation39 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc39, retdesc39, faultds39, null);



		// Suffix 9 for index 9.
		operation39
				.setOption(
						"inputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"queryUsersRequest9"));

		operation39
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"UMServiceService"));

		operation39.setOption("inputName", "queryUsersRequest9");
		operation39.setOption("buildNum", "cf90721.10");
		operation39.setOption("outputName", "queryUsersResponse9");
		operation39.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation39
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com","queryUsersResponse9"));

		operation39
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMService"));

		operation39.setStyle(Style.RPC);

		return operation39;
	}

	/**
	 * queryUsers with userType, scopeType, filter, field, start and num, index 10. It is the
	 * filter counterpart of index 5.
	 */
	private static OperationDesc _queryUsers40Op() {
		ParameterDesc[] parandesc40 = new ParameterDesc[6];

		parandesc40[0] = new ParameterDesc(
				QNameTable.createQName("", "userType"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"string"), String.class, false, false, false,
				false, true, false);

		parandesc40[1] = new ParameterDesc(QNameTable.createQName("",
				"scopeType"), (byte) 1, QNameTable.createQName(
				"http://www.w3.org/2001/XMLSchema", "string"), String.class,
				false, false, false, false, true, false);

		parandesc40[2] = new ParameterDesc(
				QNameTable.createQName("", "filter"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"string"), String.class, false, false, false,
				false, true, false);

		parandesc40[3] = new ParameterDesc(
				QNameTable.createQName("", "field"), (byte) 1, QNameTable
						.createQName("http://util.ssows.it.huawei.com",
								"UMReturnField"), String[].class, false, false,
				false, false, true, false);

		parandesc40[4] = new ParameterDesc(
				QNameTable.createQName("", "start"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		parandesc40[5] = new ParameterDesc(
				QNameTable.createQName("", "num"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"int"), Integer.TYPE, false, false, false,
				false, true, false);

		
		parandesc40[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc40[0].setOption("partName","string");
		parandesc40[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc40[1].setOption("partName","string");
		parandesc40[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc40[2].setOption("partName","string");
		parandesc40[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc40[3].setOption("partName","UMReturnField");

		parandesc40[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc40[4].setOption("partName","int");
	    
	    parandesc40[5].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
	    parandesc40[5].setOption("partName","int");
	    


		ParameterDesc retdesc40 = new ParameterDesc(QNameTable
				.createQName("", "queryUsersReturn"), (byte) 2, QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class, true, false,
				false, false,
				true, false);

		
		retdesc40.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc40.setOption("partName","ArrayOfXSDAnyType");
		
		FaultDesc[] faultds40 = { 
				new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
						QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
						"com.huawei.it.support.usermanage.helper.UserManageException",
						QNameTable.createQName("", "fault"), 
						QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) 
		};

		OperationDesc operation40 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc40, retdesc40, faultds40, null);



		// Suffix 10; suffixes keep following the list index past one digit.
		operation40
				.setOption(
						"inputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"queryUsersRequest10"));

		operation40
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
								"UMServiceService"));

		operation40.setOption("inputName", "queryUsersRequest10");
		operation40.setOption("buildNum", "cf90721.10");
		operation40.setOption("outputName", "queryUsersResponse10");
		operation40.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation40
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersResponse10"));

		operation40
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMService"));

		operation40.setStyle(Style.RPC);

		return operation40;
	}

	/**
	 * queryUsers with userType, scopeType, filter and field, index 11, the last descriptor in the
	 * file. It is the filter counterpart of index 3 and has the same parameter list as
	 * forceQueryUsers index 1.
	 */
	private static OperationDesc _queryUsers41Op() {
		ParameterDesc[] parandesc41 = new ParameterDesc[] {
				new ParameterDesc(QNameTable.createQName("", "userType"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "scopeType"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable.createQName("", "filter"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(
						QNameTable.createQName("", "field"),
						(byte) 1, 
						QNameTable.createQName("http://util.ssows.it.huawei.com","UMReturnField"), 
						String[].class, false, false, false, false, true, false) };

		parandesc41[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc41[0].setOption("partName","string");
		parandesc41[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc41[1].setOption("partName","string");
		parandesc41[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parandesc41[2].setOption("partName","string");
		parandesc41[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}UMReturnField");
		parandesc41[3].setOption("partName","UMReturnField");
		

		ParameterDesc retdesc41 = new ParameterDesc(
				QNameTable.createQName("", "queryUsersReturn"), 
				(byte) 2, 
				QNameTable.createQName("http://service.ssows.it.huawei.com","ArrayOfXSDAnyType"),
				Object[].class,
				true, 
				false, 
				false, 
				false, 
				true, false);

		retdesc41.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retdesc41.setOption("partName","ArrayOfXSDAnyType");
		
		FaultDesc[] faultds41 = { new FaultDesc(
				QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException"), 
				QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"), 
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), 
				QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException")) };

		OperationDesc operation41 = new OperationDesc("queryUsers",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "queryUsers"),
				parandesc41, retdesc41, faultds41, null);



		// Suffix 11 for the final queryUsers position.
		operation41
				.setOption(
						"inputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersRequest11"));

		operation41
				.setOption("ServiceQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMServiceService"));

		operation41.setOption("inputName", "queryUsersRequest11");
		operation41.setOption("buildNum", "cf90721.10");
		operation41.setOption("outputName", "queryUsersResponse11");
		operation41.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		operation41
				.setOption(
						"outputMessageQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"queryUsersResponse11"));

		operation41
				.setOption("portTypeQName",
						QNameTable.createQName("http://service.ssows.it.huawei.com",
										"UMService"));

		operation41.setStyle(Style.RPC);

		return operation41;
	}

	/**
	 * Builds the operation table for the one port. For each operation name it creates a list,
	 * stores it under that name, then appends the helpers' results. The call order sets each
	 * list's index order, and the message-name suffixes inside the helpers are written to match
	 * those positions, so reordering calls also means renaming messages.
	 */
	private static void initOperationDescriptions() {
		operationDescriptions = new HashMap();
		// temp is reused for each operation. It is pointed at a new ArrayList only after the
		// previous list is already stored in the map, so earlier lists are kept.
		List temp = null;

		Map _portDescs0 = new HashMap();
		temp = new ArrayList();
		// The list goes into the map while still empty. The map keeps the reference, so the add
		// calls that follow still land in the stored list.
		_portDescs0.put("authenticate", temp);
		// Index 0 of authenticate is the four-argument form, index 1 the six-argument form.
		temp.add(_authenticate0Op());
		temp.add(_authenticate1Op());

		temp = new ArrayList();
		_portDescs0.put("checkEmail", temp);
		// Index 0 is the long checkEmail form, index 1 the uid-and-email form.
		temp.add(_checkEmail2Op());
		temp.add(_checkEmail3Op());

		temp = new ArrayList();
		_portDescs0.put("checkPassword", temp);
		temp.add(_checkPassword4Op());
		temp.add(_checkPassword5Op());
		
		temp = new ArrayList();
		_portDescs0.put("checkPasswordValue", temp);
		// Short form at index 0, long form at index 1: the opposite of checkPassword just above.
		temp.add(_checkPasswordValue6Op());
		temp.add(_checkPasswordValue7Op());
		
		temp = new ArrayList();
		_portDescs0.put("forceQueryUsers", temp);
		// forceQueryUsers holds four forms: index 0 uiBean and field, 1 scoped filter, 2 scoped
		// uiBean, 3 filter and field.
		temp.add(_forceQueryUsers8Op());
		temp.add(_forceQueryUsers9Op());
		temp.add(_forceQueryUsers10Op());
		temp.add(_forceQueryUsers11Op());

		temp = new ArrayList();
		_portDescs0.put("getAccountExpiredDate", temp);
		temp.add(_getAccountExpiredDate12Op());
		temp.add(_getAccountExpiredDate13Op());
		
		temp = new ArrayList();
		_portDescs0.put("getGroups", temp);
		temp.add(_getGroups14Op());
		temp.add(_getGroups15Op());
		
		temp = new ArrayList();
		_portDescs0.put("getLastPasswordChangedDate", temp);
		temp.add(_getLastPasswordChangedDate16Op());
		temp.add(_getLastPasswordChangedDate17Op());
		
		temp = new ArrayList();
		_portDescs0.put("getUserInfo", temp);
		// getUserInfo holds four forms taking 4, 1, 3 and 2 arguments, in that order.
		temp.add(_getUserInfo18Op());
		temp.add(_getUserInfo19Op());
		temp.add(_getUserInfo20Op());
		temp.add(_getUserInfo21Op());
		
		temp = new ArrayList();
		_portDescs0.put("isAccountValid", temp);
		temp.add(_isAccountValid22Op());
		temp.add(_isAccountValid23Op());
		
		temp = new ArrayList();
		_portDescs0.put("isAccoutExpired", temp);
		temp.add(_isAccoutExpired24Op());
		temp.add(_isAccoutExpired25Op());
		
		temp = new ArrayList();
		_portDescs0.put("isIPValid", temp);
		temp.add(_isIPValid26Op());
		temp.add(_isIPValid27Op());
		
		temp = new ArrayList();
		_portDescs0.put("isUserExist", temp);
		temp.add(_isUserExist28Op());
		temp.add(_isUserExist29Op());
		
		temp = new ArrayList();
		// queryUsers holds twelve forms, six for each selector, a UIBean or a filter string. Each
		// selector comes plain, with the scope strings, with start and num, with scope and paging,
		// with paging and isGetTotalCount, and with all three. UIBean forms sit at indices 4, 3,
		// 0, 5, 8 and 2 in that order; filter forms at 1, 11, 9, 10, 6 and 7.
		_portDescs0.put("queryUsers", temp);
		temp.add(_queryUsers30Op());
		temp.add(_queryUsers31Op());
		temp.add(_queryUsers32Op());
		temp.add(_queryUsers33Op());
		temp.add(_queryUsers34Op());
		temp.add(_queryUsers35Op());
		temp.add(_queryUsers36Op());
		temp.add(_queryUsers37Op());
		temp.add(_queryUsers38Op());
		temp.add(_queryUsers39Op());
		temp.add(_queryUsers40Op());
		temp.add(_queryUsers41Op());
		
		// UMService is the only port key, so getOperationDescriptions returns null for any other
		// port name.
		operationDescriptions.put("UMService", _portDescs0);
		// The field is reassigned to an unmodifiable view. Puts or removes through the field, or
		// through the reference getOperationDescriptions hands out, throw
		// UnsupportedOperationException; reads go straight through to the HashMap built above.
		operationDescriptions = Collections
				.unmodifiableMap(operationDescriptions);
	}

	/**
	 * Registers the five non-built-in XML types the descriptors use. Built-in schema types such as
	 * string, boolean and int are not entered, so getJavaType returns null for them.
	 */
	private static void initTypeMappings() {
		typeMappings = new HashMap();
		typeMappings.put(QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),UIBean.class);
		// UMReturnField here and ArrayOf_xsd_string two lines down both map to String[].class, so
		// the table cannot be inverted into one QName per class.
		typeMappings.put(QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),String[].class);
		// ArrayOfXSDAnyType, the result type of every forceQueryUsers and queryUsers form, maps to
		// Object[].class.
		typeMappings.put(QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class);
		typeMappings.put(QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class);
		// The fault type QName used by every FaultDesc maps to the exception class that those
		// descriptors also name as a string.
		typeMappings.put(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),UserManageException.class);
		// Wrapped read-only after the five puts, so getTypeMappings and getJavaType always see
		// exactly these entries.
		typeMappings = Collections.unmodifiableMap(typeMappings);
	}

	

	/**
	 * Finds a schema type by QName equality, comparing namespace URI and local part and ignoring
	 * the prefix. It returns null for any type not registered in initTypeMappings, and for a null
	 * argument, because a HashMap lookup of null finds no entry here. Example: the util-namespace
	 * UIBean QName yields UIBean.class, while the XML Schema boolean QName yields null. The cast
	 * cannot fail, since every stored value is a Class.
	 */
	public Class getJavaType(QName typeName) {
		return (Class) typeMappings.get(typeName);

	}

	/**
	 * Returns the per-port map from operation name to List of OperationDesc. Only UMService is
	 * stored, so any other port name, null included, gives null, and the caller must check before
	 * reading from the result.
	 */
	public Map getOperationDescriptions(String portName) {
		return (Map) operationDescriptions.get(portName);

	}

	/**
	 * Returns the unmodifiable view itself rather than a copy. Every caller sees the same five
	 * entries, and any attempt to change them throws UnsupportedOperationException.
	 */
	public Map getTypeMappings() {
		return typeMappings;
	}

	/**
	 * Two-step lookup, port first, then operation. Example: (UMService, queryUsers) gives the
	 * twelve-element list with the uiBean, field, start, num form at index 0. (UMService, an
	 * unknown operation) gives null from the inner map, and (any other port, queryUsers) gives
	 * null through the final return.
	 */
	public List getOperationDescriptions(String portName, String operation) {

		Map portDescs = (Map) operationDescriptions.get(portName);
		// Without this check an unknown port would leave portDescs null, and the inner get would
		// throw NullPointerException. With it, the method returns null for both kinds of miss.
		if (portDescs != null)
			return (List) portDescs.get(operation);
		
		return null;
	}
}
