/*
 * Serializable event message carrying a type code, an action code, a target tag, a payload object
 * and a sender ID; the integer constants supply those codes.
 */
package com.welnodex.passanger.eventbus;

import java.io.Serializable;

public class EventMsg implements Serializable{

	/**
	 * Chat action codes are 9 to 14 and type codes are 1 to 8, so the two sets never share a
	 * value.
	 */
	public static final int ACTION_CHAT_SEND_MSG = 9;

	public static final int ACTION_CHAT_RECEIVE_MSG = 10;

	public static final int ACTION_CHAT_PULL_OFFLINE_MSG = 12; //拉取离线消息

    public static final int ACTION_CHAT_SEND_FAILED = 11; //已发送消息失败

    public static final int ACTION_CHAT_TARGET_OFFLINE = 13; //已发送消息 对方不在线

    public static final int ACTION_CHAT_SEND_SUCCESS = 14; //已发送消息 已发送到服务器

    public static final int TYPE_PUSH_Message = 6; //透传消息

	public static final int TYPE_BIND_PUSH_Success = 4;

	public static final int TYPE_BIND_PUSH_Failure = 5;

	public static final int TYPE_ERROR_needPermission = 8;

	public static final int TYPE_START_PLAY_SILENT = 1;

	public static final int TYPE_STOP_PLAY_SILENT = 2;

    public static final int TYPE_REPEAT_LOG = 3;

    public static final int TYPE_PUSH_Notify = 7; //通知栏实现消息

	public int type;

	public int action;

    public String tag2Who;

	/**
	 * Payload of any kind that callers must cast, and it must itself be serializable for the
	 * message to serialize.
	 */
	public Object object;

    public String senderID; //发送方
}
