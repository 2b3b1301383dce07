// Stands in for the two servers the app talks to (URLConstant.base_url and the chat server of
// WebSocketClient): starts ApiServer and ChatServer on 127.0.0.1 and points the app's settings
// welnodex.base_url, welnodex.chat_url and welnodex.seed at them. Tests start it in-process; main
// starts it alone on fixed ports.
package com.welnodex.stub;

import java.io.File;

public final class StubServers {

    private static final String HOST = "127.0.0.1";

    private final ApiServer api;
    private final ChatServer chat;
    private final String chatUrl;

    private StubServers(ApiServer api, ChatServer chat) {
        this.api = api;
        this.chat = chat;
        this.chatUrl = "ws://" + HOST + ":" + chat.getPort() + "/ws";
    }

    /** 两个服务都用空闲端口 */
    public static StubServers start() throws Exception {
        return start(0, 0);
    }

    public static StubServers start(int httpPort, int chatPort) throws Exception {
        String seed = new File(System.getProperty("welnodex.seed", "stubs/server/seed.json")).getAbsolutePath();
        ApiServer api = new ApiServer(HOST, httpPort, seed);
        ChatServer chat = new ChatServer(HOST, chatPort);
        chat.start();
        chat.await();
        api.start();
        StubServers servers = new StubServers(api, chat);
        System.setProperty("welnodex.base_url", api.baseUrl);
        System.setProperty("welnodex.chat_url", servers.chatUrl);
        System.setProperty("welnodex.seed", seed);
        return servers;
    }

    public String baseUrl() {
        return api.baseUrl;
    }

    public String chatUrl() {
        return chatUrl;
    }

    /** 回到种子数据（登录、订单、资料、上传文件、未确认的聊天消息都清空） */
    public void reset() throws Exception {
        api.reset();
        chat.reset();
    }

    public void stop() throws Exception {
        api.stop();
        chat.stop(1000);
    }

    /** 单独启动：参数 [HTTP 端口，默认 8520] [聊天端口，默认 9999] */
    public static void main(String[] args) throws Exception {
        StubServers servers = start(args.length > 0 ? Integer.parseInt(args[0]) : 8520,
                args.length > 1 ? Integer.parseInt(args[1]) : 9999);
        System.out.println("HTTP API  " + servers.baseUrl() + "  (admin: POST /admin/orderState|publishVersion|reset)");
        System.out.println("Chat      " + servers.chatUrl());
        System.out.println("Seed      " + System.getProperty("welnodex.seed"));
        Thread.currentThread().join();
    }
}
