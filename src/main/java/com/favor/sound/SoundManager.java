package com.favor.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.comm.init.Prefs;
import com.lib.with.vtil.ViewUtil.ViewNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game's sounds and background music. Each short sound is the raw resource "sound_" + name,
 * played through a SoundPool; the music is the raw resource "music", looped by a MediaPlayer. The
 * music and sound switches are kept in Prefs ("music", "sound"; both on at first).
 */
public class SoundManager {
	static final String[] SOUNDS = {"click", "tap", "clear", "fail", "error", "pop", "notice", "start", "cell",
			"effect", "use", "step", "select"};
	static final int MAX_STREAMS = 8;

	private static SoundManager instance;

	final Context context;
	final SoundPool pool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
	final HashMap<String, Integer> soundIds = new HashMap<>();
	// The streams that may still be playing, for stopAll.
	final ArrayList<Integer> streams = new ArrayList<>();
	final Handler handler = new Handler(Looper.getMainLooper());
	MediaPlayer music;
	double delaySeconds;
	ViewNode musicToggle, soundToggle;

	private SoundManager(Context context) {
		this.context = context;
		for (String name : SOUNDS) {
			soundIds.put(name, pool.load(context, raw("sound_" + name), 1));
		}
	}

	public static SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context.getApplicationContext());
		}
		return instance;
	}

	private int raw(String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	private boolean isMusicOn() {
		return Prefs.getInstance(context).getBoolean("music", true);
	}

	private boolean isSoundOn() {
		return Prefs.getInstance(context).getBoolean("sound", true);
	}

	/** The next sound starts after the given seconds. */
	public SoundManager delay(double seconds) {
		delaySeconds = seconds;
		return this;
	}

	private void play(final String name, final float rate) {
		if (!isSoundOn()) {
			return;
		}
		Runnable start = () -> {
			streams.add(pool.play(soundIds.get(name), 1f, 1f, 1, 0, rate));
			if (streams.size() > MAX_STREAMS) {
				streams.remove(0);
			}
		};
		if (delaySeconds > 0) {
			handler.postDelayed(start, (long) (delaySeconds * 1000));
			delaySeconds = 0;
		} else {
			start.run();
		}
	}

	// The pitch rises with the count: 1 plays at normal speed, 11 and more at double.
	private static float rateFor(int count) {
		return Math.min(2f, 0.9f + 0.1f * count);
	}

	public void playClick() {
		play("click", 1f);
	}

	public void playTap() {
		play("tap", 1f);
	}

	public void playClear() {
		play("clear", 1f);
	}

	public void playFailSound() {
		play("fail", 1f);
	}

	public void playError() {
		play("error", 1f);
	}

	public void playPop() {
		play("pop", 1f);
	}

	public void playNotice() {
		play("notice", 1f);
	}

	public void playStart() {
		play("start", 1f);
	}

	public void playCell() {
		play("cell", 1f);
	}

	public void playEffect() {
		play("effect", 1f);
	}

	public void playUseSound() {
		play("use", 1f);
	}

	public void playStep(int count) {
		play("step", rateFor(count));
	}

	public void playSelect(int count) {
		play("select", rateFor(count));
	}

	/** Stops the playing sounds and drops the delayed ones. */
	public void stopAll() {
		handler.removeCallbacksAndMessages(null);
		for (int stream : streams) {
			pool.stop(stream);
		}
		streams.clear();
	}

	/** Starts or continues the music when it is switched on. */
	public void resumeBgm() {
		if (!isMusicOn()) {
			return;
		}
		if (music == null) {
			// create answers null when the file cannot be played.
			music = MediaPlayer.create(context, raw("music"));
			if (music == null) {
				return;
			}
			music.setLooping(true);
		}
		music.start();
	}

	public void pauseBgm() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	/** Binds the settings switches: a tap stores the new state and applies it. */
	public SoundManager bindToggles(final ViewNode musicToggle, final ViewNode soundToggle) {
		this.musicToggle = musicToggle;
		this.soundToggle = soundToggle;
		musicToggle.setOnClick(() -> {
			Prefs.getInstance(context).putBoolean("music", musicToggle.isChecked());
			updateMusic();
			resumeBgm();
		});
		soundToggle.setOnClick(() -> {
			Prefs.getInstance(context).putBoolean("sound", soundToggle.isChecked());
			updateSound();
		});
		return this;
	}

	/** Shows the music switch as stored and stops the music when it is off. */
	public SoundManager updateMusic() {
		musicToggle.setChecked(isMusicOn());
		if (!isMusicOn()) {
			pauseBgm();
		}
		return this;
	}

	/** Shows the sound switch as stored and stops the sounds when it is off. */
	public SoundManager updateSound() {
		soundToggle.setChecked(isSoundOn());
		if (!isSoundOn()) {
			stopAll();
		}
		return this;
	}
}
