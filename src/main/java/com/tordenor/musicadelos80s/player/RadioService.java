/*
 * Plays a station's stream inside a bound Android service, and RadioController drives it through
 * playOrToggle, which chooses between play, pause and resume. The state lives in the
 * playbackStatus string. pause and resume set it directly, and PlayerListener sets it as the
 * player changes state; changes go to the notification through mNotifier and out on EventHub.
 * Audio focus changes, the audio-becoming-noisy broadcast, phone calls and media session transport
 * controls all end in the same pause, resume and stop methods. Each station's last position is
 * stored in Preferences under "station-" plus its id and read back when that station is played
 * again, while ProgressTicker mirrors progress onto a shared SeekBar.
 */
package com.tordenor.musicadelos80s.player;

import a6.b0_2;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.exoplayer2.Player;
import com.tordenor.musicadelos80s.R;

import models.Station;

import notification.PlaybackNotifier;

import e6.c_2;

import events.EventHub;

import java.util.Iterator;
import java.util.List;

import r6.e0_2;
import r6.n_2;

import s6.q_2;

import storage.Preferences;

import z4.c0_2;
import z4.g1_2;
import z4.j1_2;
import z4.l2_2;
import z4.n0_2;
import z4.o;
import z4.q2_2;
import z4.u1_2;
import z4.v1_2;
import z4.v_2;
import z4.w0_2;
import z4.x1_2;
import z4.y0_2;
import z4.z0_2;
import z4.z1_2;

public class RadioService extends Service implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Holds PlaybackStatus_IDLE, _LOADING, _PLAYING, _PAUSED or _STOPPED, and isPlaying, onUnbind
     * and the focus and call handlers branch on it. "PlaybackStatus_ERROR" is only posted and is
     * never stored by this class.
     */
    public String playbackStatus;

    /**
     * Set only below Android 12 (S), so it stays null on newer platforms, and onDestroy checks for
     * that before unregistering phoneListener.
     */
    public TelephonyManager telephonyManager;

    public AudioManager audioManager;
    public n0_2 player;
    public MediaSessionCompat mMediaSession;
    public MediaControllerCompat.TransportControls transportControls;
    public PlaybackNotifier mNotifier;
    public final LocalBinder binder = new LocalBinder();
    /**
     * Created in onCreate but held only from play until pause or stop; the isHeld checks keep
     * acquire and release from being repeated.
     */
    public WifiManager.WifiLock wifiLock;
    /**
     * Set only when a call interrupts active playback, so the end of a call resumes only what the
     * call paused.
     */
    public boolean pausedByCall = false;
    /**
     * playOrToggle compares URLs against this station to choose between toggling and switching.
     * Position saving builds its key from this station's id, so it must be non-null whenever
     * saveStationPosition runs. stop and the ended state clear it.
     */
    public Station currentStation = null;
    public SeekBar seekBar;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, its
     * main thread, so ProgressTicker updates the SeekBar on that thread.
     */
    public final Handler handler = new Handler();
    public boolean updatingProgress = true;
    public final PlayerListener playerListener = new PlayerListener();
    public final NoisyReceiver noisyReceiver = new NoisyReceiver();
    public final PhoneCallListener phoneListener = new PhoneCallListener();
    public final SessionCallback sessionCallback = new SessionCallback();
    public final ProgressTicker progressTicker = new ProgressTicker();


    /**
     * Full loss stops playback and clears the station. The two transient cases act only while
     * isPlaying is true, so a stream that is already paused stays paused. Gain passes 0.8f to
     * player.L and resumes, and the duck case passes 0.1f.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                player.L(0.8f);
                resume();
                break;


            case AudioManager.AUDIOFOCUS_LOSS:
                stop();
                break;


            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Focus lost temporarily - pause the playback
                if (isPlaying()) {
                    pause();
                }
                break;


            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Focus lost temporarily - lower the volume
                if (isPlaying()) {
                    player.L(0.1f);
                }
                break;
        }
    }

    /**
     * Every binding gets the same LocalBinder, through which RadioController reaches this instance
     * directly.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onRebind(Intent intent) {
    }

    /**
     * Called once all clients have unbound. The service stops itself only while playbackStatus is
     * IDLE, so a loading, playing, paused or stopped stream keeps it running. The base
     * implementation returns false, so later clients go through onBind again.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        if (playbackStatus.equals("PlaybackStatus_IDLE")) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    /**
     * Builds everything the playback methods rely on before any of them can run. playbackStatus
     * must be set at the end, because isPlaying and onUnbind call equals on it.
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        String notificationTitle = getResources().getString(R.string.live_broadcast);

        pausedByCall = false;

        // Reference to system service audio
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Create the player notifier
        mNotifier = new PlaybackNotifier(this);

        // Reference to the Wi-Fi manager to configure the wifi lock
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Create the wifi lock (this does not acquire the lock)
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "mcScPAmpLock");

        // Initialize the MediaSession mode
        mMediaSession = new MediaSessionCompat(this, this.getClass().getSimpleName());

        // Obtain a MediaControllerCompat so you can interact with MediaSessionCompat
        // through MediaControllerCompat.TransportControls
        // Chooses the controller variant for the platform level: 29 and up, 24 and up, 23, or the
        // base one below that.
        transportControls = mMediaSession.getController().getTransportControls();

        // Activate the session and notify its active-state listeners
        // Listeners are told only after the session has been made active.
        this.mMediaSession.setActive(true);

        // Set the metadata
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString("android.media.metadata.ARTIST", "...");
        builder.putString("android.media.metadata.ALBUM", this.getResources().getString(R.string.app_name));
        builder.putString("android.media.metadata.TITLE", notificationTitle);
        // The metadata is fixed at creation: the album is the app name and the title is the
        // live-broadcast string. Nothing in this class updates it per station.
        this.mMediaSession.setMetadata(builder.build());

        // Attach a new Callback to receive MediaSessionCompat callbacks
        this.mMediaSession.setCallback(this.sessionCallback, null);

        // Get the telephony manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // The call-state listener is registered only below Android 12 (S); on newer levels,
            // calls never pause playback through phoneListener.
            this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Start listening for PhoneState changes.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // Create the Simple ExoPlayer player
        v_2 builder2 = new v_2(getApplicationContext());
        r6.a_2.d(!builder2.p);
        builder2.p = true;
        player = new n0_2(builder2);
        player.u(playerListener);

        // Create the AudioNoisyReceiver
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        // Registered once here and unregistered in onDestroy. Each ACTION_AUDIO_BECOMING_NOISY
        // broadcast, such as unplugging headphones, reaches NoisyReceiver.
        registerReceiver(noisyReceiver, intentFilter);

        // Set the playback status to IDLE
        this.playbackStatus = "PlaybackStatus_IDLE";
        mNotifier.notifyStatus(this.playbackStatus);
    }

    public final class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    /**
     * Of all the player callbacks, only W and u have bodies; every other one is empty.
     */
    private class PlayerListener implements z1_2.b_2 {

        @Override
        public void B(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void G(o error) {}

        @Override
        public void H(int reason) {}

        @Override
        public void I(x1_2 mediaMetadata) {}

        @Override
        public void J(z1_2.a_2 events) {}

        @Override
        public void K() {}

        @Override
        public void M(z1_2.c_2 oldPosition, z1_2.c_2 newPosition, int reason) {}

        @Override
        public void N(j1_2 mediaItem) {}

        @Override
        public void O(boolean isLoading) {}

        @Override
        public void T(float volume) {}

        @Override
        public void X(boolean playWhenReady, int reason) {}

        /**
         * Maps the player's state to playbackStatus, updates the notification for every status
         * except IDLE, and posts the status on EventHub. A state outside the four cases keeps the
         * previous status but still reposts it.
         */
        @Override
        public void W(int playbackState) {
            switch (playbackState) {
                // Buffering
                case Player.STATE_BUFFERING:
                    playbackStatus = "PlaybackStatus_LOADING";
                    break;


                // Idle
                case Player.STATE_IDLE:
                    playbackStatus = "PlaybackStatus_IDLE";
                    break;


                // Ready
                case Player.STATE_READY:
                    playbackStatus = player.e() ? "PlaybackStatus_PLAYING" : "PlaybackStatus_PAUSED";
                    // When z() returns 0, updateSeekBarVisibility sets the bar to GONE and no
                    // ticker is posted. When it returns a positive value, the bar becomes visible
                    // and ProgressTicker starts after 1 ms.
                    if (player.z() > 0) { // Stream duration exists
                        seekBar.setVisibility(View.VISIBLE);
                        handler.postDelayed(progressTicker, 1);
                    }
                    updateSeekBarVisibility(seekBar);
                    break;


                // Ended
                case Player.STATE_ENDED:
                    playbackStatus = "PlaybackStatus_STOPPED";
                    handler.removeCallbacks(progressTicker);
                    // This must run before currentStation is cleared, because the key is built
                    // from the station's id. Storing 0 means the next play of this station reads
                    // back 0 instead of the old value.
                    saveStationPosition(0);
                    seekBar.setProgress(0);
                    currentStation = null;
                    break;
            }
            // Update the notifier
            if (!playbackStatus.equals("PlaybackStatus_IDLE")) {
                mNotifier.notifyStatus(playbackStatus);
            }
            // Inform listeners that something has changed
            EventHub.getDefault().post(playbackStatus);
        }

        @Override
        public void b(q_2 videoSize) {}

        @Override
        public void e0(int windowIndex, int windowCount) {}

        @Override
        public void f() {}

        @Override
        public void g0(g1_2 mediaItem, int mediaItemTransitionReason) {}

        @Override
        public void h(c_2 cues) {}

        @Override
        public void i0(q2_2 tracks) {}

        @Override
        public void j() {}

        @Override
        public void j0(u1_2 tracksInfo) {}

        @Override
        public void k() {}

        @Override
        public void l(boolean isSkipSilenceModeEnabled) {}

        @Override
        public void l0(int shuffleModeEnabled, boolean targetState) {}

        @Override
        public void m0(boolean repeatModeEnabled) {}

        @Override
        public void o(List cues) {}

        @Override
        public void p(r5.a_2 metadata) {}

        @Override
        public void r() {}

        /**
         * Errors are only broadcast; playbackStatus and the notification keep their previous
         * values.
         */
        @Override
        public void u(u1_2 error) {
            EventHub.getDefault().post("PlaybackStatus_ERROR");
        }

        @Override
        public void z(int playbackSuppressionReason) {}
    }

    /**
     * pause runs on every broadcast, even when nothing is playing, so the status still becomes
     * PAUSED.
     */
    private class NoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Pause the playback
            pause();
        }
    }

    private class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing and off-hook share one branch, so answering a call that already rang does
            // not pause twice: the second event finds isPlaying false and returns.
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    // Only active playback is paused, and pausedByCall records it so the idle
                    // state resumes it.
                    if (!isPlaying()) {
                        return;
                    }
                    pausedByCall = true;
                    pause();
                    break;


                case TelephonyManager.CALL_STATE_IDLE:
                    if (pausedByCall) {
                        pausedByCall = false;
                        resume();
                    }
                    break;
            }
        }

    }

    /**
     * Transport callbacks: onPause pauses, onPlay resumes, onStop stops and tears down the
     * notification and progress display.
     */
    private class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPause() {
            pause();
        }

        @Override
        public void onPlay() {
            resume();
        }

        @Override
        public void onStop() {
            // stop clears currentStation, so the next playOrToggle of any station goes straight to
            // play. stopForeground(true) also removes the notification.
            stop();
            mNotifier.service.stopForeground(true);
            handler.removeCallbacks(progressTicker);
            seekBar.setVisibility(View.GONE);
            seekBar.setProgress(0);
        }

    }


    /**
     * Reposts itself every 200 ms before doing any work, so it keeps running until
     * handler.removeCallbacks is called on the ended state, in onStop or in onDestroy.
     */
    private class ProgressTicker implements Runnable {

        @Override
        public void run() {
            handler.postDelayed(progressTicker, 200);
            if (updatingProgress) {
                // Both values are divided by 100 as whole numbers before becoming floats, and the
                // ratio is then scaled by 100. For example, q() at 45000 and z() at 180000 give
                // 450 / 1800 * 100 = 25.
                float currentPosFloat = (float) (player.q() / 100);
                float totalDurationFloat = (float) (player.z() / 100);
                int progress = (int) (currentPosFloat / totalDurationFloat * 100f);
                seekBar.setProgress(progress);
            }
        }
    }

    /**
     * An empty action returns START_NOT_STICKY before focus is requested, and this is the path for
     * the action-less intent RadioController starts. A refused focus request stops playback. The
     * three actions go through transportControls to sessionCallback, so they behave like
     * media-session buttons. Any exception is printed, and START_STICKY is returned.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Get the action out from the intent
            String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return START_NOT_STICKY;
            }

            // Request the media focus
            int result = this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                this.stop();
                return START_NOT_STICKY;
            }

            if (action.equalsIgnoreCase("com.example.musicadelos80s.player.ACTION_PLAY")) {
                this.transportControls.play();
            }
            else if (action.equalsIgnoreCase("com.example.musicadelos80s.player.ACTION_PAUSE")) {
                this.transportControls.pause();
            }
            else if (action.equalsIgnoreCase("com.example.musicadelos80s.player.ACTION_STOP")) {
                this.transportControls.stop();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return START_STICKY;
    }


    /**
     * Only PLAYING counts, and LOADING, PAUSED, IDLE and STOPPED all return false, so the focus
     * and call handlers ignore a stream that is still buffering.
     */
    public final boolean isPlaying() {
        return this.playbackStatus.equals("PlaybackStatus_PLAYING");
    }

    /**
     * With station A playing, choosing A pauses it and choosing A again resumes it. Choosing B
     * pauses first, which saves A's position under A's key because currentStation changes only
     * inside play, and then loads B. With no current station, the given one is simply played.
     */
    public final void playOrToggle(Station station, SeekBar seekBar) {
        this.seekBar = seekBar;
        if (currentStation != null) {
            if (currentStation.getUrl().equals(station.getUrl())) {
                if (!isPlaying()) {
                    this.resume();
                }
                else {
                    this.pause();
                }
            }
            else {
                this.pause();
                this.play(station, seekBar);
            }
        }
        else {
            this.play(station, seekBar);
        }
    }

    /**
     * playbackStatus is not set here; it arrives later through PlayerListener.W. The saved value
     * is read from Preferences with default "0" (id 7 reads "station-7"). A value Long.parseLong
     * rejects lands in the catch after the media source has already been given to the player.
     */
    public final void play(Station station, SeekBar seekBar) {
        try {
            this.seekBar = seekBar;
            currentStation = station; // update the current station!
            // Acquire the wifi lock
            if (wifiLock != null && !wifiLock.isHeld()) {
                wifiLock.acquire();
            }
            // Represents a media item.
            Uri uri = Uri.parse(station.getUrl()); // radioUrl
            g1_2.b_2 mediaItemBuilder = new g1_2.b_2();
            mediaItemBuilder.b = uri;
            g1_2 mediaItem = mediaItemBuilder.a();
            q6.q_2.a_2 httpDataSourceFactory = new q6.q_2.a_2(this);
            b0_2 mediaSource = new b0_2.b_2(httpDataSourceFactory).a(mediaItem);
            player.I(mediaSource);
            player.F();
            player.s(Long.parseLong(Preferences.get("station-" + currentStation.getId(), "0")));
            player.J(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pause() {
        // If currentStation is null, as when NoisyReceiver or onDestroy calls this with nothing
        // loaded, saving does nothing, but the status still becomes PAUSED.
        savePlaybackPosition();
        player.J(false);
        // Abandon the audio focus
        this.audioManager.abandonAudioFocus(this);
        // Set the playback status to pause
        this.playbackStatus = "PlaybackStatus_PAUSED";
        this.mNotifier.notifyStatus("PlaybackStatus_PAUSED");
        // Inform listeners that something has changed
        EventHub.getDefault().post(playbackStatus);
        // Release the wifi lock
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Sets PLAYING directly, and PlayerListener may overwrite it on the next state change, for
     * example with LOADING while buffering.
     */
    public final void resume() {
        player.J(true);
        // Set the playback status to playing
        this.playbackStatus = "PlaybackStatus_PLAYING";
        this.mNotifier.notifyStatus("PlaybackStatus_PLAYING");
        // Inform listeners that something has changed
        EventHub.getDefault().post(playbackStatus);
    }


    /**
     * Unlike pause, this sets no playbackStatus and sends no notification. The position is saved
     * before currentStation is cleared, because saveStationPosition needs the station's id.
     */
    public final void stop() {
        savePlaybackPosition();
        // Stop the player
        player.R();
        player.R();
        player.y.e(player.e(), 1);
        player.N(null);
        // Abandon the audio focus
        this.audioManager.abandonAudioFocus(this);
        // Release the wifi lock
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        currentStation = null;
    }


    /**
     * pause runs first because it still calls into the player, and it also gives up audio focus
     * and the Wi-Fi lock. Only after that are the ticker stopped, the player released, and the
     * listeners, foreground notification, media session and noisy receiver detached.
     */
    @Override
    public final void onDestroy() {
        pause();
        handler.removeCallbacks(progressTicker);

        // Release the player
        StringBuilder releaseMessage = new StringBuilder().append("Release ")
                .append(Integer.toHexString(System.identityHashCode(player))).append(" [").append("ExoPlayerLib/2.18.1")
                .append("] [").append(e0_2.e).append("] [");
        String registeredModules;
        synchronized (z0_2.class) {
            registeredModules = z0_2.b;
        }
        r6.o.e("ExoPlayerImpl", releaseMessage.append(registeredModules).append("]").toString());
        player.R();
        if (e0_2.a < 21) {
            AudioTrack track = player.L;
            if (track != null) {
                track.release();
                player.L = null;
            }
        }
        player.x.a();
        l2_2 volumeManager = player.z;
        l2_2.b_2 volumeReceiver = volumeManager.e;
        if (volumeReceiver != null) {
            try {
                volumeManager.a.unregisterReceiver(volumeReceiver);
            } catch (RuntimeException e) {
                r6.o.g("StreamVolumeManager", "Error unregistering stream volume receiver", e);
            }
            volumeManager.e = null;
        }
        player.A.b = false;
        player.B.b = false;
        z4.d_2 audioFocusManager = player.y;
        audioFocusManager.c = null;
        audioFocusManager.a();
        y0_2 internalPlayer = player.k;
        boolean released;
        synchronized (internalPlayer) {
            if (!internalPlayer.W && internalPlayer.F.isAlive()) {
                internalPlayer.E.f(7);
                internalPlayer.n0(new w0_2(internalPlayer), internalPlayer.S);
                released = internalPlayer.W;
            } else {
                released = true;
            }
        }
        if (!released) {
            player.l.d(10, c0_2.y);
        }
        player.l.c();
        player.i.a();
        player.t.a(player.r);
        v1_2 playbackInfo = player.Z.e(1);
        player.Z = playbackInfo;
        v1_2 resetPlaybackInfo = playbackInfo.a(playbackInfo.b);
        player.Z = resetPlaybackInfo;
        resetPlaybackInfo.p = resetPlaybackInfo.r;
        player.Z.q = 0L;
        player.r.a();
        player.h.b();
        Surface surface = player.N;
        if (surface != null) {
            surface.release();
            player.N = null;
        }

        // Remove the player listener
        z1_2.b_2 removedListener = playerListener;
        n_2 listeners = player.l;
        // Matching uses equals against this service's own playerListener, so other listeners
        // registered on the player stay in place.
        for (Iterator iterator = listeners.d.iterator(); iterator.hasNext();) {
            n_2.c_2 holder = (n_2.c_2) iterator.next();
            if (holder.a.equals(removedListener)) {
                n_2.b_2 flagsEvent = listeners.c;
                holder.d = true;
                if (holder.c) {
                    flagsEvent.b(holder.a, holder.b.b());
                }
                listeners.d.remove(holder);
            }
        }

        // Stop listening for PhoneState changes
        if (telephonyManager != null) {
            // Null on Android 12 (S) and later, because onCreate registers the listener only below
            // that level.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        mNotifier.service.stopForeground(true);

        // Release the media session
        mMediaSession.release();
        // Unregister the noisy receiver
        unregisterReceiver(noisyReceiver);
        super.onDestroy();
    }


    /**
     * Also replaces the shared seekBar field, so later ticker updates go to this view. The bar is
     * GONE whenever player.z() is 0 or less.
     */
    public final void updateSeekBarVisibility(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setVisibility(player.z() > 0 ? View.VISIBLE : View.GONE);
    }


    public final void savePlaybackPosition() {
        // For station id 3 with q() at 42000, "42000" is stored under "station-3". With z() at 0
        // nothing is written, and the earlier value stays.
        if (currentStation != null && player.z() > 0) {
            saveStationPosition(player.q());
        }
    }
    public final void saveStationPosition(long position) {
        // Requires currentStation to be non-null. The value is stored as a decimal string, which
        // play reads back with Long.parseLong.
        String key = "station-" + currentStation.getId();
        Preferences.put(key, String.valueOf(position));
    }
}
