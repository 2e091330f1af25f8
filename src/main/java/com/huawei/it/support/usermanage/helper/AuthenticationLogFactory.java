/*
 * Delivers authentication records in two ways. log sends each record as a JMS object message to a
 * queue found through JNDI, and write appends the record's text to a log4j logger. The queue
 * names, the factory name and the log4j configuration file all come from UMParas. Each log call
 * opens its own JNDI context and queue connection and closes both in finally blocks. Any exception
 * is printed and not rethrown.
 */
package com.huawei.it.support.usermanage.helper;

import com.huawei.it.support.usermanage.util.UMParas;

import javax.jms.ObjectMessage;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class AuthenticationLogFactory {
	private static Logger authenticationLog = null;
	static {
		// Runs once at class load, so the configuration file must be readable before the first log
		// or write call; an exception here fails class initialization.
		PropertyConfigurator.configure(UMParas.getPara("log.log4jConfigFile"));
		authenticationLog = Logger.getLogger("authenticationLog");
	}
	
	public static void log(AuthenticationLogInfoBean log) {
		try {
			String queue_factory_name = UMParas.getPara("log.queue_factory_name");
			String queue_name = UMParas.getPara("log.queue_name");
			InitialContext jndiCntxt = new InitialContext();
			try {
				QueueConnectionFactory queue_conn_factory = (QueueConnectionFactory)jndiCntxt.lookup(queue_factory_name);
				javax.jms.Queue queue = (javax.jms.Queue)jndiCntxt.lookup(queue_name);
				QueueConnection queue_conn = queue_conn_factory.createQueueConnection();
				try {
					QueueSession queue_session = queue_conn.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
					QueueSender queue_sender = queue_session.createSender(queue);
					ObjectMessage obj_msg = queue_session.createObjectMessage();
					obj_msg.setObject(log);
					queue_sender.send(obj_msg);
					queue_sender.close();
					queue_session.close();
				} finally {
					queue_conn.close();
				}
			} finally {
				jndiCntxt.close();
			}
		}
		catch (Exception e) {
			System.out.println("AuthenticationLogFactory log exception:::" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that concurrent writes through the shared logger happen one at a time; the
	 * logged text is the record's toString.
	 */
	public static synchronized void write(AuthenticationLogInfoBean log) {
		authenticationLog.info(log.toString());
	}
}
