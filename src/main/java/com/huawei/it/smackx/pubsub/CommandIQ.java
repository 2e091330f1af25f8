package com.huawei.it.smackx.pubsub;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

/** An IQ that carries its extensions as its child elements: a command to send or a command's result. */
public class CommandIQ extends IQ {

	@Override
	public String getChildElementXML() {
		return getExtensionsXML();
	}

	/**
	 * Sends the command (type set) and waits for the reply; the reply's child XML comes back as a
	 * command of the same name and namespace.
	 */
	public Command sendCommandForm(Connection connection, Command command) throws XMPPException {
		setType(IQ.Type.SET);
		addExtension(command);
		PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(getPacketID()));
		connection.sendPacket(this);
		IQ response = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		collector.cancel();
		if (response == null) {
			throw new XMPPException("No response from server for command " + command.getElementName() + ".");
		} else if (response.getError() != null) {
			throw new XMPPException(response.getError());
		}
		return new Command(command.getElementName(), command.getNamespace(), response.getChildElementXML());
	}
}
