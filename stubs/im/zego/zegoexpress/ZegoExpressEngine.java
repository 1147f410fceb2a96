// Stand-in for the Zego Express RTC SDK's engine (im.zego.zegoexpress.ZegoExpressEngine): a connected room with no media.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

/**
 * One engine, one room at a time. Every call answers through the event handler on the main thread
 * as a connected room would. Nobody else is in the room until a test brings the other person in
 * with {@link #remoteUserJoinsForTest}; {@link #remoteUserLeavesForTest},
 * {@link #remoteCommandForTest} and {@link #remoteCameraForTest} act for that person.
 */
public final class ZegoExpressEngine {
    /** sendCustomCommand outside the room it names. */
    public static final int ERROR_ROOM_NOT_LOGGED_IN = 1002001;

    private static ZegoExpressEngine engine;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, ZegoStream> remoteStreams = new LinkedHashMap<>();
    private IZegoEventHandler eventHandler;
    private String roomID;
    private String publishingStreamID;
    private boolean microphoneMuted;
    private boolean cameraEnabled = true;
    private boolean frontCamera = true;
    private boolean previewing;

    private ZegoExpressEngine(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        // The profile is ignored, so neither app ID nor scenario takes effect as it would in the
        // SDK.
        if (engine == null) engine = new ZegoExpressEngine(eventHandler);
        return engine;
    }

    /** The created engine, or null before createEngine. */
    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        if (engine != null) {
            engine.logoutRoom();
            engine = null;
        }
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    private void emit(Consumer<IZegoEventHandler> event) {
        mainHandler.post(() -> {
            if (eventHandler != null) event.accept(eventHandler);
        });
    }

    /** Leaves any other room, then reports CONNECTING and CONNECTED for this one. */
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        if (this.roomID != null) logoutRoom();
        this.roomID = roomID;
        // Always connects with error code 0 and never drops on its own, where the SDK can report
        // failures and disconnects.
        emit(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject()));
        emit(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
    }

    /** Leaves the room, stopping publishing and playing, and reports DISCONNECTED. */
    public void logoutRoom() {
        String left = roomID;
        if (left == null) return;
        roomID = null;
        publishingStreamID = null;
        remoteStreams.clear();
        emit(h -> h.onRoomStateUpdate(left, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    public void startPublishingStream(String streamID) {
        // Only records the ID: nothing is sent and no publisher state update follows, unlike the
        // SDK.
        publishingStreamID = streamID;
    }

    public void stopPublishingStream() {
        publishingStreamID = null;
    }

    /** Plays nothing; a stream of the other person in the room reports its camera open. */
    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        // Nothing is rendered on the canvas, where the SDK plays and shows the stream.
        if (streamID != null && remoteStreams.containsKey(streamID)) {
            emit(h -> h.onRemoteCameraStateUpdate(streamID, ZegoRemoteDeviceState.OPEN));
        }
    }

    /** Delivered to the room's other users (only ever the stand-in's remote person); 0 inside the named room. */
    public void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList, IZegoIMSendCustomCommandCallback callback) {
        // Only the room is checked and nothing is delivered, where the SDK sends the command to
        // the listed users.
        int errorCode = roomID != null && roomID.equals(this.roomID) ? 0 : ERROR_ROOM_NOT_LOGGED_IN;
        if (callback != null) mainHandler.post(() -> callback.onIMSendCustomCommandResult(errorCode));
    }

    public void startPreview(ZegoCanvas canvas) {
        // No camera opens and the canvas stays blank, unlike the SDK's preview.
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void enableCamera(boolean enable) {
        cameraEnabled = enable;
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    public void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }

    public boolean isMicrophoneMuted() {
        return microphoneMuted;
    }

    public ZegoMediaPlayer createMediaPlayer() {
        return new ZegoMediaPlayer();
    }

    public void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        // Only stops the player, which stays usable, where the SDK releases it.
        if (mediaPlayer != null) mediaPlayer.stop();
    }

    /** Test control: the room this engine is logged into, or null. */
    public String getRoomIDForTest() {
        return roomID;
    }

    /** Test control: the stream this engine publishes, or null. */
    public String getPublishingStreamIDForTest() {
        return publishingStreamID;
    }

    /** Test control: local camera switches as set through the engine. */
    public boolean isCameraEnabledForTest() {
        return cameraEnabled;
    }

    public boolean isFrontCameraForTest() {
        return frontCamera;
    }

    public boolean isPreviewingForTest() {
        return previewing;
    }

    /** Test control: the connection to the current room drops and comes back (CONNECTING, then CONNECTED). */
    public void roomReconnectsForTest() {
        String room = requireRoom();
        emit(h -> h.onRoomStateUpdate(room, ZegoRoomState.CONNECTING, 0, new JSONObject()));
        emit(h -> h.onRoomStateUpdate(room, ZegoRoomState.CONNECTED, 0, new JSONObject()));
    }

    /** Test control: the other person joins the current room and publishes {@code streamID}. */
    public void remoteUserJoinsForTest(String userID, String streamID) {
        String room = requireRoom();
        ZegoUser user = new ZegoUser(userID);
        ZegoStream stream = new ZegoStream(user, streamID);
        remoteStreams.put(streamID, stream);
        emit(h -> h.onRoomUserUpdate(room, ZegoUpdateType.ADD, listOf(user)));
        emit(h -> h.onRoomStreamUpdate(room, ZegoUpdateType.ADD, listOf(stream), new JSONObject()));
    }

    /** Test control: the other person stops publishing and leaves the current room. */
    public void remoteUserLeavesForTest(String userID) {
        String room = requireRoom();
        for (ZegoStream stream : new ArrayList<>(remoteStreams.values())) {
            if (!stream.user.userID.equals(userID)) continue;
            remoteStreams.remove(stream.streamID);
            emit(h -> h.onRoomStreamUpdate(room, ZegoUpdateType.DELETE, listOf(stream), new JSONObject()));
        }
        emit(h -> h.onRoomUserUpdate(room, ZegoUpdateType.DELETE, listOf(new ZegoUser(userID))));
    }

    /** Test control: the other person sends a custom command into the current room. */
    public void remoteCommandForTest(String userID, String command) {
        String room = requireRoom();
        emit(h -> h.onIMRecvCustomCommand(room, new ZegoUser(userID), command));
    }

    /** Test control: the other person turns the camera of {@code streamID} on or off. */
    public void remoteCameraForTest(String streamID, boolean open) {
        requireRoom();
        emit(h -> h.onRemoteCameraStateUpdate(streamID, open ? ZegoRemoteDeviceState.OPEN : ZegoRemoteDeviceState.DISABLE));
    }

    private String requireRoom() {
        if (roomID == null) throw new IllegalStateException("not logged into a room");
        return roomID;
    }

    private static <T> ArrayList<T> listOf(T item) {
        ArrayList<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }
}
