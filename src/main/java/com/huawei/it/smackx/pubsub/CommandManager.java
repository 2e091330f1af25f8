/*
 * Sends a Command through a fresh CommandIQ on the held connection and returns what
 * CommandIQ.sendCommandForm yields; each call uses a new IQ.
 */
package com.huawei.it.smackx.pubsub;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

/**
 * 定制命令
 */
public class CommandManager {
	private Connection con;

	public CommandManager(Connection con) {
		this.con = con;
	}

	/**
	 * 发送命令并获取结果
	 * 
	 * @param unsubscribeElement
	 * @throws XMPPException
	 */
	public Command getCommandResults(Command unsubscribeElement) throws XMPPException {
		CommandIQ command = new CommandIQ();
		return command.sendCommandForm(con, unsubscribeElement);
	}

}
