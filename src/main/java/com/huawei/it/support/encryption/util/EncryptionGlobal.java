package com.huawei.it.support.encryption.util;

import com.huawei.it.support.encryption.exception.AppException;

import java.io.IOException;

public class EncryptionGlobal
{
	private static XMLProperties encryptionProperties = null;
	private static final boolean AUTORELOAD = true; 
	public static final String ENCRYPTION_XML = "com/huawei/it/support/encryption/config/EncryptionConfig.xml";

	public static boolean getLocalBoolProperty(String strKey)
	{
		try
		{
			String property = getLocalProperty(strKey);
			
			return (Boolean.valueOf(property).booleanValue());
		} 
		catch (Exception ex)
		{
			return false;
		}
	}
	
	public static String getLocalProperty(String strKey) throws AppException
	{
		if(AUTORELOAD)	loadSetupProperties();
		
		XMLProperties properties = encryptionProperties;
		if(properties == null)	throw new AppException("No config file can be used");

		return (properties.getProperty(strKey));
	}

	private synchronized static void loadSetupProperties() throws AppException
	{
		try
		{
			encryptionProperties = new XMLProperties(Thread.currentThread().getContextClassLoader().getResourceAsStream(ENCRYPTION_XML));
		} catch (IOException ex)
		{
			throw new AppException("IO error!");
		} catch (Exception ex)
		{
			throw new AppException(ex);
		}
	}

	public static void setLocalProperty(String key, String value) throws AppException
	{
		if(encryptionProperties == null)	loadSetupProperties();
				
		XMLProperties properties = encryptionProperties;
		if (properties == null)		throw new AppException("No config file can be used");
			
		properties.setProperty(key, value);
	}

}
