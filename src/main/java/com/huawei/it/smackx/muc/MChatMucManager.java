/*
 * Keeps one shared group-chat manager bound to the current XMPP connection and rebuilds it
 * whenever the connection ID changes. It attaches message listeners through a static filter that
 * passes only group-chat messages with a body. It also sends messages and builds group-chat
 * addresses from a recipient, a department ID and the service name.
 */
package com.huawei.it.smackx.muc;

import java.util.HashSet;
import java.util.Set;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class MChatMucManager {

	/**
	 * Static, so it is shared by every manager instance; add and remove keep it in step with the
	 * connection's listeners.
	 */
	private static Set<PacketListener> connectionListeners = new HashSet<PacketListener>();
	private static PacketFilter messageFilter;
	private static MChatMucManager mucManager;
	private Connection connection;

	public static synchronized MChatMucManager getInstance(Connection connection) {
		if (connection == null) {
			// A null connection gives null, and no manager is made or replaced.
			return null;
		}
		if (messageFilter == null) {
			// 只接收带有body的群聊消息
			messageFilter = new AndFilter(new MessageTypeFilter(Message.Type.groupchat), new PacketFilter() {
				@Override
				public boolean accept(Packet packet) {
					return ((Message) packet).getBody() != null;
				}
			});
		}
		// 已有实例的connection与传入的不一致时需要重新创建，避免使用旧的xmppserver的connection进行通信
		if (mucManager == null || mucManager.connection == null || mucManager.connection.getConnectionID() == null
				|| !(mucManager.connection.getConnectionID().equals(connection.getConnectionID()))) {
			mucManager = new MChatMucManager(connection);
		}
		return mucManager;
	}

	private MChatMucManager(Connection connection) {
		this.connection = connection;
	}

	public void addMessageListener(PacketListener listener) {
		connection.addPacketListener(listener, messageFilter);
		connectionListeners.add(listener);
	}

	/**
	 * 注销挂载到connection上的消息接收者
	 * 
	 * @param listener
	 */
	public void removeMessageListener(PacketListener listener) {
		connection.removePacketListener(listener);
		connectionListeners.remove(listener);
	}

	/**
	 * 发送消息
	 * 
	 * @param message 待发送的消息
	 * @throws XMPPException
	 */
	public void sendMessage(Message message) throws XMPPException {
		connection.sendPacket(message);
	}

	/**
	 * 创建群组消息
	 * 
	 * @param to 接收者ID
	 * @param departmentId 部门ID
	 * @return 群组消息
	 */
	public Message createMessage(String to, String departmentId) {
		Message message = new Message(String.format("%s@%s.%s", to, departmentId, connection.getServiceName()), Message.Type.groupchat);
		return message;
	}

}
