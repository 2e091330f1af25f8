/*
 * Wraps a Smack Packet in a Serializable holder and stores the reference as given.
 */
package com.huawei.it.xinsheng.news.bean;

import java.io.Serializable;

import org.jivesoftware.smack.packet.Packet;

public class SPacket implements Serializable {
	public Packet packet;
	public SPacket(Packet packet) {
		this.packet = packet;
	}
}
