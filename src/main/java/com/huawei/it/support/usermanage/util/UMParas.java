/*
 * Serves system settings from sys_para.xml through one static map that is loaded on first use and
 * reloaded once it is older than the interval. Each key is the para element's id, a dot and the
 * item's code, so para "intranet" with item "baseDN" gives "intranet.baseDN". getPara and
 * reloadDom are static synchronized and share the class lock, so a reload never runs alongside a
 * lookup.
 */
package com.huawei.it.support.usermanage.util;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
* 此类用于系统定义取值
*/


public class UMParas
{
    private static Logger logger = Logger.getLogger("operationLog");

    private static HashMap prop = null;

    private static long lastLoadTime = 0;

    /**
     * Reload period in milliseconds, 100 seconds.
     */
    private static long interval = 100000L;

    public static synchronized String getPara(String key) throws IllegalArgumentException
    {

        if(key == null || key.trim().length() == 0){
            throw new IllegalArgumentException("Parameter's value invalid.");
        }         long currTime = System.currentTimeMillis();
        // The elapsed time is checked on each lookup, so a reload happens only when a call comes
        // in after the 100 seconds are up.
        if(prop== null ||(currTime - lastLoadTime) > interval){
         reloadDom();
        }        Object value = prop.get(key);
        // A key not in the file gives null, not an exception.
        if(value != null)            return (String)value;
        return null;    }

 private static synchronized void reloadDom()
    {
        // The existing map is kept and not cleared, so a reload overwrites changed keys but leaves
        // keys that were removed from the file.
        if(prop== null)
            prop = new HashMap();
        // get para dom tree
        try{            XmlReader reader
                = new XmlReader("com/huawei/it/support/usermanage/util/sys_para.xml",                        XmlReader.USE_CLASSLOADER);
            Document dom = reader.getDom();
            Element root = dom.getDocumentElement();
            Element[] paras = reader.getElements(root,"para");
            for(int i = 0; i<paras.length; i++)
            {
                String para_id = paras[i].getAttribute("id");
                Element[] items = reader.getElements(paras[i],"item");
                for(int j=0; j<items.length; j++){
                    String code = items[j].getAttribute("code");
                    String value= items[j].getAttribute("value");
                    prop.put(new StringBuffer(String.valueOf
                                              (para_id)).append(".").append
                             (code).toString(), value);                }            }        } catch(Exception e){
           // Any read or parse error is only logged, and the entries loaded so far stay in use.
           logger.error(new StringBuffer("reloadDom exception:").append(e).toString());
           e.printStackTrace();        }
        // The time is set even after a failure, so the next attempt waits a full interval.
        lastLoadTime = System.currentTimeMillis();    }
   public void read() throws Exception
    {
    	    	HashMap prop = new HashMap();
    }
}
