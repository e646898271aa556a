/*
 * Plays background music and sound effects from the app's assets for native code, and drives
 * vibration. One MediaPlayer holds the current music track. A SoundPool holds up to 128 effect
 * slots, tracked in three parallel arrays indexed by slot: _effectID holds the loaded sound,
 * _effectPool the last stream (0 if never played), and _effectStatus whether the effect should be
 * playing. Every volume sent to the players is the master volume times the music or effect volume.
 * Pause and Resume are for app lifecycle changes and use _pauseMusic and _effectStatus to restart
 * only what was playing.
 */
package valmeNix.Library;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import java.io.IOException;

public class Sound {	
	public Sound(Context context){
		_context = context; 

		nativeSoundCallBack();
		
		for(int i = 0; i < _effectCount; i++){
			_effectID[i] = -1;
		}
		
		for(int i = 0; i < _effectCount; i++){
			_effectPool[i] = 0;
		}
		
		for(int i = 0; i < _effectCount; i++){
			_effectStatus[i] = 0;
		}
		
		// At most 20 effect streams sound at once, on the music audio stream.
		sounds = new SoundPool(soundPoolCount, AudioManager.STREAM_MUSIC, 0);
		music = new MediaPlayer();
	}


	/////////////////////// Music /////////////////////////////////////////

	public void LoadMusic(String fileName){
		
		if (music != null){
			music.release();
			// The old player is released first. If opening the asset then fails, music stays null
			// and the music methods do nothing.
			music = null;
		}
		
		try	{
			AssetManager am = _context.getAssets();
			// AssetManager paths are relative to the assets root, so the prefix is removed.
			String tempFile = fileName.replace("assets/", "");
			System.out.println("file : "+tempFile);
			AssetFileDescriptor afd = am.openFd(tempFile);
			
			music = new MediaPlayer();
			music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					MusicPlayEndCallback();
				}
			});
			music.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// A synchronous prepare, so PlayMusic can start at once.
			music.prepare();
			
			float musicVolume = _masterVolume * _musicVolume;
			music.setVolume(musicVolume, musicVolume);
		}
		catch(IOException e)
		{			
			e.printStackTrace();
		}


	}

	public void PlayMusic(int loop){

		if (music != null && !music.isPlaying()){
			try {
				// A loop of 0 plays once and any other value loops forever.
				if(loop == 0)
					music.setLooping(false);
				else
					music.setLooping(true);
				music.start();						
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void StopMusic(){
		if(music != null && music.isPlaying()){
			music.pause();
			// Pausing and rewinding keeps the player prepared, so PlayMusic can start it again
			// without reloading.
			music.seekTo(0);
		}
	}

	public void PauseMusic(){
		if (music != null && music.isPlaying()){
			// The flag separates a lifecycle pause from StopMusic, so ResumeMusic restarts only
			// music that PauseMusic paused.
			if(!_pauseMusic){
				_pauseMusic = true;
				music.pause();
			}
		}
	}

	public void ResumeMusic(){
		if (music != null && !music.isPlaying()){
			if(_pauseMusic){
				music.start();
				_pauseMusic = false;
			}
		}
	}

	public void MusicPlayEndCallback(){
		nativeSoundMusicEndCallBack();
	}

	/////////////////////// Volume Control /////////////////////////////////

	public void SetMasterVolume(float volume){
		_masterVolume = volume;		
		SetMusicVolume(_musicVolume);
		SetEffectVolume(_effectVolume);
	}
	
	public void SetMusicVolume(float volume){
		_musicVolume = volume;
		// A new volume is applied only while music is playing. Otherwise it is stored and applied
		// by the next LoadMusic.
		if (music != null && music.isPlaying()){
			float musicVolume = _masterVolume * _musicVolume;
			music.setVolume(musicVolume, musicVolume);
		}
	}

	public void SetEffectVolume(float volume){
		_effectVolume = volume;
		float effectVolume = _masterVolume * _effectVolume;

		for(int i = 0; i < _effectCount; i++){
			// Only slots that have been played have a stream whose volume can be set.
			if(_effectPool[i] > 0)
				sounds.setVolume(_effectPool[i], effectVolume, effectVolume);
		}
	}

	/////////////////////// Effect /////////////////////////////////////////

	public int LoadEffect(String fileName){

		AssetManager am = _context.getAssets();
		String tempFile = fileName.replace("assets/", "");

		try {
			_effectID[_currentEffectIndex] = sounds.load(am.openFd(tempFile), 1);
			_currentEffectIndex++;
		} catch (IOException e) {
			System.out.println("effect sound error");
			System.out.println(e);
		}

		// Returns the slot just filled. On an IOException the index does not advance, so it
		// returns the previous slot, or -1 if nothing has loaded yet.
		return _currentEffectIndex - 1;
	}

	public void PlayEffect(int effectIndex, int loop)	{
		// A loop of -1 loops forever in SoundPool. If the slot already has a stream, it is
		// resumed, so a looping effect keeps one stream instead of stacking new ones.
		if(loop == -1 && _effectPool[effectIndex] > 0){
			System.out.println("already play effect");
			sounds.resume(_effectPool[effectIndex]);
			_effectStatus[effectIndex] = 1;
		}
		else{
			float effectVolume = _masterVolume * _effectVolume;
			// Priority 1 and rate 1.0. SoundPool returns 0 when play fails, which the "> 0" checks
			// elsewhere treat as no stream.
			_effectPool[effectIndex] = sounds.play(_effectID[effectIndex], effectVolume, effectVolume, 1, loop, 1.0f);
			_effectStatus[effectIndex] = 1;
			System.out.println("streamID"+_effectPool[effectIndex]);
		}
	}

	public void StopEffect(int effectIndex){
		if(_effectPool[effectIndex] > 0){
			// Paused rather than stopped, so PlayEffect with loop -1 can resume the same stream.
			sounds.pause(_effectPool[effectIndex]);
			_effectStatus[effectIndex] = 0;
		}
	}

	public void StopAllEffect(){
		if(sounds != null){
			for(int i = 0; i < _effectCount; i++){
				if(_effectPool[i] > 0){
					sounds.stop(_effectPool[i]);				
				}
				_effectStatus[i] = 0;
			}
		}
	}
	
	/////////////////////// release /////////////////////////////////////////

	public void release(){

		if(sounds != null){
			// Effects are stopped before the pool is released and set to null, which the null
			// checks elsewhere rely on.
			StopAllEffect();
			sounds.release();
			sounds = null;
		}

		if(music != null){
			StopMusic();
			music.release();			
			music = null;
		}

	}
	
	/////////////////////// multi task /////////////////////////////////////////
	public void Pause(){
		if(sounds != null){
			for(int i = 0; i < _effectCount; i++){
				if(_effectPool[i] > 0)
					sounds.pause(_effectPool[i]);
			}
		}
		PauseMusic();
	}
	
	public void Resume(){
		if(sounds != null){
			for(int i = 0; i < _effectCount; i++){
				// Only effects still marked as playing are resumed, so an effect stopped by
				// StopEffect stays silent.
				if(_effectPool[i] > 0 && _effectStatus[i] == 1)
					sounds.resume(_effectPool[i]);
			}
		}
		ResumeMusic();
	}
	
	/////////////////////// Vibration /////////////////////////////////////////

	public void Vibration(){
		Vibrator oVibrator = (Vibrator)_context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 200 milliseconds.
		oVibrator.vibrate(200);	
	}

	////////////////////////////////////////////////////////////////////////////

	public Context _context;

	private MediaPlayer music;
	private SoundPool sounds;

	/**
	 * Fixed number of effect slots. LoadEffect fills them in order from _currentEffectIndex.
	 */
	public static final int _effectCount		= 128;
	private int[] _effectID				= new int[_effectCount];
	private int[] _effectPool			= new int[_effectCount];
	private int[] _effectStatus			= new int[_effectCount];
	
	public static final int soundPoolCount		= 20;
	public float _masterVolume = 1.0f;
	public float _musicVolume = 1.0f;
	public float _effectVolume = 1.0f;

	public boolean _pauseMusic			= false;

	public int _currentEffectIndex = 0;
	
	// Native method ///////////////////////////////////////////////////////////
	private native void nativeSoundCallBack();
	private native void nativeSoundMusicEndCallBack();
}
