/*
 * Connects to an XMPP server with Smack on a background thread, logs in, and forwards each
 * incoming chat message to a caller-supplied callback. The constructor fixes host and port in a
 * ConnectionConfiguration that startXmpp later adjusts and connects with.
 */
package com.renvebex.androidutil;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

/**
 * smack核心类,连接服务器进行登录
 * 
 */
public class XmppUtil {
	private ConnectionConfiguration conn = null;

	/**
	 * 
	 * @param hostip
	 *            服务器ip地址
	 * @param port
	 *            端口号(默认5222)
	 */
	public XmppUtil(String hostip, int port) {
		// A port of 0 means unset and falls back to 5222, the standard XMPP client port.
		if (port == 0) {
			port = 5222;
		}
		conn = new ConnectionConfiguration(hostip, port);

	}

	/**
	 * 服务器连接
	 * 
	 * @param name
	 *            xmpp用户名
	 * @param password
	 *            xmpp用户密码
	 */
	public void startXmpp(final String name, final String password, final MessageBackListener messageListener) {
		// One map is created per startXmpp call and refilled for every message, so the callback
		// always receives the same instance holding the latest body, from and to values.
		final Map<String, String> msgMap = new HashMap<String, String>();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 禁用安全验证
				conn.setSASLAuthenticationEnabled(false);
				// 要求TLS安全验证
				conn.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
				// 连接
				XMPPConnection.DEBUG_ENABLED = true;
				XMPPConnection connection = new XMPPConnection(conn);
				try {
					
					connection.connect();
					// 登录
					connection.login(name, password);
					ChatManager chatManager = connection.getChatManager();
					// Registered for every chat, whether created locally or by a remote peer, so
					// messages from any chat reach the callback.
					chatManager.addChatListener(new ChatManagerListener() {
						@Override
						public void chatCreated(Chat cChat, boolean cflag) {
							cChat.addMessageListener(new MessageListener() {
								@Override
								public void processMessage(Chat pChat, Message msg) {
									String body = msg.getBody();
									String from = msg.getFrom();
									String to = msg.getTo();
									msgMap.put("body", body);
									msgMap.put("from", from);
									msgMap.put("to", to);
									System.out.println("message-->" + msgMap);
									messageListener.getMessageListener(msgMap);
								}
							});

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// If connect or login throws after the socket opened, the connection is closed
					// before the thread ends.
					if (connection.isConnected()) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}

	public interface MessageBackListener {
		public void getMessageListener(Map<String, String> msgs);
	}
}
