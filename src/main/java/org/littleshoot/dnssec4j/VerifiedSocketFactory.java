/*
 * Wraps another SocketFactory so that each host is resolved through DnsSec.getByName before
 * connecting. The delegate then connects to the resolved address rather than to the caller's name
 * or address. Verification failures arrive as DNSSECException and are rethrown as IOException,
 * because the overridden createSocket signatures allow only IOException and its subclasses.
 */
package org.littleshoot.dnssec4j;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

/**
 * A socket factory that verifies target addresses when a socket is opened.
 */
public class VerifiedSocketFactory extends SocketFactory {
	
	/**
	 * Creates and connects the actual sockets; this class only supplies the verified address.
	 */
	private final SocketFactory delegate;

	public VerifiedSocketFactory(final SocketFactory delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public Socket createSocket(final String host, final int port) 
		throws IOException, UnknownHostException {
		
		try {
			final InetAddress ad = DnsSec.getByName(host);
			return this.delegate.createSocket(ad, port);
		} catch (final DNSSECException e) {
			// The original DNSSECException stays attached as the cause, so callers can still
			// inspect it.
			throw new IOException("DNSSEC verification error!!", e);
		}
	}

	@Override
	public Socket createSocket(final InetAddress host, final int port) 
		throws IOException {
		
		try {
			// The caller's address is not used directly; its host name is resolved again, and
			// getHostName may do a reverse lookup when the address was built from a literal IP.
			final InetAddress ad = DnsSec.getByName(host.getHostName());
			return this.delegate.createSocket(ad, port);
		} catch (final DNSSECException e) {
			throw new IOException("DNSSEC verification error!!", e);
		}
	}

	@Override
	public Socket createSocket(final String host, final int port, 
		final InetAddress localAddress, final int localPort) 
			throws IOException, UnknownHostException {
		
		try {
			final InetAddress ad = DnsSec.getByName(host);
			return this.delegate.createSocket(ad, port, localAddress, localPort);
		} catch (final DNSSECException e) {
			throw new IOException("DNSSEC verification error!!", e);
		}
	}

	@Override
	public Socket createSocket(final InetAddress address, final int port, 
		final InetAddress localAddress, final int localPort) throws IOException {
		
		try {
			final InetAddress ad = DnsSec.getByName(address.getHostName());
			return this.delegate.createSocket(ad, port, localAddress, localPort);
		} catch (final DNSSECException e) {
			throw new IOException("DNSSEC verification error!!", e);
		}
	}
}
