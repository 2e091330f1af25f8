/*
 * Reads encryption settings from an XML resource on the context class loader and layers in-memory
 * overrides on top. Because AUTORELOAD is true, every getLocalProperty call rereads the file, and
 * setLocalProperty records each override so that these reloads keep reapplying it.
 */
package com.huawei.it.support.encryption.util;

import com.huawei.it.support.encryption.exception.AppException;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EncryptionGlobal
{
	private static XMLProperties encryptionProperties = null;
	private static final Map<String, String> localOverrides = Collections.synchronizedMap(new HashMap<String, String>());
	private static final boolean AUTORELOAD = true; 
	public static final String ENCRYPTION_XML = "com/huawei/it/support/encryption/config/EncryptionConfig.xml";

	public static boolean getLocalBoolProperty(String strKey)
	{
		try
		{
			String property = getLocalProperty(strKey);
			
			// Boolean.valueOf is true only for "true" in any letter case, so "yes", null or a
			// failed lookup all give false.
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
		
		// Copied to a local so that the null check and the lookup use the same object even if
		// another thread publishes a reload in between.
		XMLProperties properties = encryptionProperties;
		if(properties == null)	throw new AppException("No config file can be used");

		return (properties.getProperty(strKey));
	}

	private synchronized static void loadSetupProperties() throws AppException
	{
		try
		{
			XMLProperties loaded = new XMLProperties(Thread.currentThread().getContextClassLoader().getResourceAsStream(ENCRYPTION_XML));
			synchronized (localOverrides)
			{
				for (Map.Entry<String, String> entry : localOverrides.entrySet())
				{
					loaded.setProperty(entry.getKey(), entry.getValue());
				}
			}
			// Assigned only after the overrides are applied, so readers never see the file values
			// without them.
			encryptionProperties = loaded;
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
			
		localOverrides.put(key, value);
		properties.setProperty(key, value);
	}

}
