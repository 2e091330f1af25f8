/*
 * Message-driven bean that takes authentication log records off a JMS destination and hands each
 * one to AuthenticationLogFactory for writing.
 */
package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.AuthenticationLogFactory;
import com.huawei.it.support.usermanage.helper.AuthenticationLogInfoBean;

import java.io.Serializable;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

public class AuthenticationLogBean implements MessageDrivenBean, MessageListener
{
	private MessageDrivenContext fMessageDrivenCtx;

	public AuthenticationLogBean() {
		super();
	}
	
	public MessageDrivenContext getMessageDrivenContext()
	{
		return fMessageDrivenCtx;
	}
	
	public void onMessage(Message message)
	{
		try
		{
			// Messages of other JMS types, and object messages carrying anything but an
			// AuthenticationLogInfoBean, are dropped without notice.
			if(message instanceof ObjectMessage)
			{
				ObjectMessage objMessage = (ObjectMessage)message;
				Serializable objInMsg = objMessage.getObject();
				if(objInMsg instanceof AuthenticationLogInfoBean)
				{
					AuthenticationLogInfoBean VO = (AuthenticationLogInfoBean)objInMsg;
					AuthenticationLogFactory.write(VO);
				}
			}
		}
		catch(Exception ex)
		{
			// Every failure, including a JMSException from getObject or an error from the write,
			// is printed and swallowed, so no exception leaves onMessage.
			System.out.println("AuthenticationLogBean onmessage exception");
			ex.printStackTrace();
		}
	}
	
	public void setMessageDrivenContext(MessageDrivenContext context)
	{
		fMessageDrivenCtx = context;
	}
	
	public void ejbCreate()
	{	}

	public void ejbRemove()
	{	}
}
