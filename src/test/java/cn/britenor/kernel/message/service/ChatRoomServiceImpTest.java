/*
 * Runs ChatRoomServiceImp clients against a local ImServer in a shared live room. setUp starts the
 * server on port 0 and points IMChatManager at the port it reports. Each Client registers itself
 * as the chat and live callback and adds a connection listener before connecting. Its enter waits
 * for a connected state, enters, and then waits for an enterChatRoomResult, so no message is sent
 * before both sides are in the room. Deliveries arrive asynchronously, so waitFor pumps the main
 * looper until a condition holds. The tests then compare what each client recorded.
 */
package cn.britenor.kernel.message.service;

import android.app.Application;
import android.os.Looper;

import cn.britenor.kernel.message.im.IMChatManager;
import cn.britenor.kernel.provider.data.LiveMessageContent;
import cn.britenor.kernel.provider.service.IMChatRoomService;
import cn.britenor.kernel.provider.service.IMLiveChatServiceCallback;
import cn.britenor.kernel.provider.service.IMLiveServiceCallback;
import cn.britenor.kernel.provider.service.ServiceCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.healthy.server.im.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Two clients of the app's ChatRoomServiceImp in live rooms of the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomServiceImpTest {

    private ImServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Points the IM layer at the running server before any service connects.
        new IMChatManager().imInit(app, "127.0.0.1", server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void messageSentByOneReachesTheOtherInTheRoom() {
        ARouter.init(app);
        // The first client gets its service through the ARouter path, which checks that the route
        // resolves to an IMChatRoomService. The second client builds its service directly.
        Client a = new Client((IMChatRoomService) ARouter.getInstance().build("/im/ChatRoomServiceImp").navigation(), "u1");
        Client b = new Client(newService(), "u2");
        a.enter("room1");
        b.enter("room1");

        Result sent = new Result();
        a.service.sendContent("u1", LiveMessageContent.LINE_LIVE_CHAT, "hello", "room1", sent);
        // Waits both for the delivery to b and for the send callback, whose value carries the chat
        // id compared below.
        waitFor(() -> b.chat.size() == 1 && sent.value != null);

        LiveMessageContent received = b.chat.get(0);
        assertEquals("hello", received.messageContent);
        assertEquals("u1", received.fromUserId);
        assertEquals(((LiveMessageContent) sent.value).chatId, received.chatId);
        // Every delivery to b ran on the main looper.
        assertTrue(b.onMainThread);
        String clientId = IMChatManager.getClientId();
        // Initialising again must keep the client id. The id is read before and checked after, and
        // the service reports the same id.
        new IMChatManager().imInit(app, "127.0.0.1", server.getPort());
        assertFalse(clientId.isEmpty());
        assertEquals(clientId, a.service.getClientId());
    }

    @Test
    public void historyIsFetchedOnEnteringPageByPage() {
        Client a = new Client(newService(), "u1");
        a.enter("room1");
        // Each send waits for its callback so that the three messages are stored in order.
        for (String text : new String[]{"one", "two", "three"}) {
            Result sent = new Result();
            a.service.sendContent("u1", LiveMessageContent.LINE_LIVE_CHAT, text, "room1", sent);
            waitFor(() -> sent.value != null);
        }

        Client b = new Client(newService(), "u2");
        b.enter("room1");
        // With pages of 2, page 1 holds the newest two messages, two and three, oldest first, and
        // page 2 holds the rest, one.
        assertEquals("[two, three]", texts(b.history(1, 2)));
        assertEquals("[one]", texts(b.history(2, 2)));
    }

    @Test
    public void quittingStopsDelivery() {
        Client a = new Client(newService(), "u1");
        Client b = new Client(newService(), "u2");
        a.enter("room1");
        b.enter("room1");

        // After quitting, a history request fails. Waiting for that error shows the quit took
        // effect before a sends.
        b.service.quitChatLiveRoom();
        Result afterQuit = new Result();
        b.service.getChatRemoteMessage(1, 1, afterQuit);
        waitFor(() -> afterQuit.error != null);
        a.service.sendContent("u1", LiveMessageContent.LINE_LIVE_CHAT, "after", "room1", null);
        // a receives its own message, which shows it was sent and delivered before b's list is
        // checked.
        waitFor(() -> a.chat.size() == 1);

        assertTrue(b.chat.isEmpty());
    }

    @Test
    public void hostPostsGoToTheLiveListAndPraisesAreCounted() {
        Client a = new Client(newService(), "u1");
        Client b = new Client(newService(), "u2");
        a.enter("room1");
        b.enter("room1");

        // A LINE_LIVE_HOST message goes to messageLiveHost, not messageChat.
        a.service.sendContent("host", LiveMessageContent.LINE_LIVE_HOST, "live post", "room1", null);
        a.service.sentPraise("u1", 7, null);
        a.service.sentPraise("u1", 7, null);
        waitFor(() -> b.live.size() == 1 && b.praises.size() == 2);

        assertEquals("live post", b.live.get(0).messageContent);
        assertTrue(b.chat.isEmpty());
        // The second praise arrives with redHeartCount 2, counted across the two sends, not the 7
        // passed to each one.
        assertEquals(2, b.praises.get(1).redHeartCount);
    }

    @Test
    public void droppedConnectionIsReportedAndReenteringIsAReconnect() {
        Client a = new Client(newService(), "u1");
        a.enter("room1");

        a.service.IMDisconnect(false);
        // Waits for two states, connected true and then false after the disconnect.
        waitFor(() -> a.states.size() == 2);
        a.service.IMConnect("u1", "token");
        a.enter("room1");

        // The states read connected, dropped, connected again. The first enter was not a reconnect
        // and the second one was.
        assertEquals("[true, false, true]", a.states.toString());
        assertEquals("[false, true]", a.reconnects.toString());
    }

    private IMChatRoomService newService() {
        ChatRoomServiceImp service = new ChatRoomServiceImp();
        service.init(app);
        return service;
    }

    private static String texts(List<?> messages) {
        List<String> texts = new ArrayList<>();
        for (Object message : messages) {
            texts.add(((LiveMessageContent) message).messageContent);
        }
        return texts.toString();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Fails after 5 seconds. Between checks it drains the main looper, where the callbacks
        // land, and sleeps 5 ms.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static class Result implements ServiceCallback {
        /**
         * These fields are volatile because the callback may write them from a different thread
         * than the one polling in waitFor.
         */
        volatile Object value;
        volatile Throwable error;

        @Override
        public void onSuccess(Object object) {
            value = object;
        }

        @Override
        public void onFail(Throwable e) {
            error = e;
        }
    }

    /** One user in a live room, recording what the service hands to the callbacks. */
    private static class Client implements IMLiveChatServiceCallback, IMLiveServiceCallback {
        final IMChatRoomService service;
        final List<LiveMessageContent> chat = new ArrayList<>();
        final List<LiveMessageContent> live = new ArrayList<>();
        final List<LiveMessageContent> praises = new ArrayList<>();
        final List<Boolean> states = new ArrayList<>();
        final List<Boolean> reconnects = new ArrayList<>();
        /**
         * Stays true only while every recorded message arrived on the main looper. One delivery on
         * another thread clears it for good.
         */
        boolean onMainThread = true;

        Client(IMChatRoomService service, String userId) {
            this.service = service;
            service.setChatCallback(this);
            service.setLiveCallback(this);
            service.setIMConnectionListener(new ServiceCallback() {
                @Override
                public void onSuccess(Object object) {
                    states.add((Boolean) object);
                }

                @Override
                public void onFail(Throwable error) {
                    // A connection error fails the test straight away.
                    throw new AssertionError(error);
                }
            });
            service.IMConnect(userId, "token");
        }

        void enter(String roomId) {
            // The count is taken before entering, so the wait ends on this enter's result rather
            // than an earlier one.
            int entered = reconnects.size();
            // Waits until the latest connection state is true before entering the room.
            waitFor(() -> !states.isEmpty() && states.get(states.size() - 1));
            service.enterChatLiveRoom(roomId);
            waitFor(() -> reconnects.size() > entered);
        }

        List<?> history(int page, int size) {
            Result result = new Result();
            service.getChatRemoteMessage(page, size, result);
            waitFor(() -> result.value != null);
            return (List<?>) result.value;
        }

        private void record(List<LiveMessageContent> list, Object message) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            list.add((LiveMessageContent) message);
        }

        @Override
        public void messageChat(Object message, int needReconnect) {
            record(chat, message);
        }

        @Override
        public void messageLiveHost(Object message, int needReconnect) {
            record(live, message);
        }

        @Override
        public void messagePraise(Object message) {
            record(praises, message);
        }

        @Override
        public void enterChatRoomResult(boolean result, boolean reconnect) {
            // Every enter in these tests is expected to succeed.
            assertTrue(result);
            reconnects.add(reconnect);
        }

        @Override
        public void userAttention(Object message) {
        }

        @Override
        public void messageChatRoomHost(Object message, int needReconnect) {
        }

        @Override
        public void chatRoomMessageOperation(Object message) {
        }

        @Override
        public void chatRoomAllUnSilent() {
        }

        @Override
        public void currentUserUnSilent() {
        }

        @Override
        public void chatRoomAllSilent() {
        }

        @Override
        public void currentUserSilent() {
        }

        @Override
        public void liveBarrageClose() {
        }

        @Override
        public void liveBarrageOpen() {
        }

        @Override
        public void messageLiveOperation(Object message) {
        }
    }
}
