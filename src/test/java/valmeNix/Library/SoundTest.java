/*
 * Tests the Sound helper from a started Main: background music through a MediaPlayer, short
 * effects through a SoundPool, volume and vibration. The sound pool is shadowed so every play,
 * pause, resume, stop and volume change lands in one ordered list, which lets the tests assert
 * exact sequences. The music player is read by reflection from the private field music, and the
 * assertions follow its state across load, play, pause, stop and reload.
 */
package valmeNix.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import engine.NativeEngine;
import valmeNix.RainyDay2.Main;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundTest.ShadowEffectPool.class)
public class SoundTest
{
	/** The device's sound pool: each play is a new stream, and what is done to the streams is kept in order. */
	@Implements(SoundPool.class)
	public static class ShadowEffectPool extends ShadowSoundPool
	{
		/**
		 * Static so the log outlives each shadow instance; the setup clears it before every test.
		 */
		static final List<String> _streams = new ArrayList<String>();

		/**
		 * The stream id is the list's length after adding, so in effectsAndVolume the two plays,
		 * logged first, get streams 1 and 2.
		 */
		@Implementation protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId)
		{
			_streams.add("play " + (_streams.size() + 1) + " at " + leftVolume);
			return _streams.size();
		}
		@Implementation protected void pause(int streamID) { _streams.add("pause " + streamID); }
		@Implementation protected void resume(int streamID) { _streams.add("resume " + streamID); }
		@Implementation protected void stop(int streamID) { _streams.add("stop " + streamID); }
		@Implementation protected void setVolume(int streamID, float leftVolume, float rightVolume) { _streams.add("volume " + streamID + " at " + leftVolume); }
	}

	Sound _sound;

	@Before
	public void start()
	{
		// stands for the device's decoder
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowEffectPool._streams.clear();
		_sound = Robolectric.buildActivity(Main.class).setup().get()._sound;
	}

	MediaPlayer player()
	{
		return ReflectionHelpers.getField(_sound, "music");
	}

	@Test
	public void music()
	{
		_sound.LoadMusic("assets/test.ogg");
		// EMULATE has the shadow treat calls made in a wrong player state as a device would, so
		// isPlaying follows the real state sequence.
		shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		_sound.PlayMusic(0);
		assertTrue(player().isPlaying());
		_sound.PauseMusic();
		assertFalse(player().isPlaying());
		_sound.ResumeMusic();
		assertTrue(player().isPlaying());
		_sound.StopMusic();
		assertFalse(player().isPlaying());
		// Playing again after StopMusic must start the music once more.
		_sound.PlayMusic(0);
		assertTrue(player().isPlaying());

		_sound.LoadMusic("assets/test.ogg");
		_sound.PlayMusic(0);
		NativeEngine._calls.clear();
		// The media reports a length of 1000 ms, so two seconds of looper time lets the track end,
		// and the engine must get exactly one end callback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList("nativeSoundMusicEndCallBack"), NativeEngine._calls);

		_sound.LoadMusic("assets/missing.ogg");
		_sound.PlayMusic(0);
		// A file that cannot be opened must leave no player at all.
		assertNull(player());
	}

	@Test
	public void effectsAndVolume()
	{
		// Effect ids are handed out from 0 in load order, even for the same file loaded twice.
		assertEquals(0, _sound.LoadEffect("assets/test.ogg"));
		assertEquals(1, _sound.LoadEffect("assets/test.ogg"));
		_sound.PlayEffect(0, 0);
		// The second PlayEffect on effect 1 does not start a new stream: the log shows resume 2
		// for it after play 1 and play 2.
		_sound.PlayEffect(1, -1);
		_sound.PlayEffect(1, -1);
		// StopEffect only pauses effect 0's stream, logged as pause 1, so the later Resume resumes
		// stream 2 alone and StopAllEffect then stops both streams.
		_sound.StopEffect(0);
		_sound.Pause();
		_sound.Resume();
		_sound.StopAllEffect();
		assertEquals(Arrays.asList("play 1 at 1.0", "play 2 at 1.0", "resume 2", "pause 1", "pause 1", "pause 2", "resume 2", "stop 1", "stop 2"),
				ShadowEffectPool._streams);

		_sound.LoadMusic("assets/test.ogg");
		_sound.PlayMusic(1);
		_sound.SetMasterVolume(0.5f);
		assertEquals(0.5f, shadowOf(player()).getLeftVolume(), 0.001f);
		// SetMasterVolume must set the music and each existing stream, logged as entries 10 and 11
		// after the nine above.
		assertEquals(Arrays.asList("volume 1 at 0.5", "volume 2 at 0.5"), ShadowEffectPool._streams.subList(9, 11));
		_sound.SetMusicVolume(0.5f);
		// Music volume multiplies with the master: 0.5 times 0.5 gives 0.25.
		assertEquals(0.25f, shadowOf(player()).getRightVolume(), 0.001f);
		_sound.LoadMusic("assets/test.ogg");
		// A newly loaded player must start at the combined 0.25 volume.
		assertEquals(0.25f, shadowOf(player()).getLeftVolume(), 0.001f);
	}

	@Test
	public void vibration()
	{
		_sound.Vibration();
		// One Vibration call must vibrate for 200 ms.
		assertEquals(200, shadowOf((Vibrator)_sound._context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
