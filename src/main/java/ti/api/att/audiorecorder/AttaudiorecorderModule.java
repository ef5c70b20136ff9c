/*
 * Records microphone audio to a file with Android's MediaRecorder. Callers set filePath, and
 * optionally outputFormat and audioEncoder, then call start(). start() checks storage and the
 * path, then builds and starts a recorder. stop() stops and releases it and returns the path. The
 * recorder field is the only recording state: it is non-null exactly between a successful start()
 * and the next stop(), and getRecording() reports that.
 */
package ti.api.att.audiorecorder;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;

public class AttaudiorecorderModule extends KrollModule
{
	//Values for setOutputFormat() method.
	public static final int OUTPUT_FORMAT_DEFAULT = 0;
	public static final int OUTPUT_FORMAT_THREE_GPP = 1;
	public static final int OUTPUT_FORMAT_MPEG_4 = 2;
	public static final int OUTPUT_FORMAT_RAW_AMR = 3;

	//Values for setAudioEncoder() Method.
	public static final int AUDIO_ENCODER_DEFAULT = 0;
	public static final int AUDIO_ENCODER_AMR_NB = 1;

	//File Protocol
	private static final String FILE_PROTOCOL = "file://";

	// Standard Debugging variables
	private static final String LCAT = "AttrecorderModule";
	
	// Media Recorder
	private MediaRecorder recorder;
	
	//Path to file that recording will be written.
	private String filePath = null;
	
	//Output Format
	private int outputFormat = OUTPUT_FORMAT_DEFAULT;
	
	//Audio Encoder
	private int audioEncoder = AUDIO_ENCODER_DEFAULT;
	
	public AttaudiorecorderModule()
	{
		super();

	}
	
	public boolean getRecording()
	{
		return recorder != null;
	}

	public int getOutputFormat()
	{
		return outputFormat;
	}
	
	public void setOutputFormat(int outputFormat) {
		this.outputFormat = outputFormat;
	}
	
	public int getAudioEncoder()
	{
		return audioEncoder;
	}
	
	public void setAudioEncoder(int audioEncoder)
	{
		this.audioEncoder = audioEncoder;
	}

	public String getFilePath()
	{
		return filePath;
	}
	
	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}
	
	public void start() throws IllegalStateException, IOException
	{
		Log.d(LCAT, "Started audio recording");
		
		if (getRecording()) {
			throw new IllegalStateException("A recording is already in progress");
			
		}
		
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			throw new IOException("SD Card is not mounted.  It is " + state + ".");
		}
		
		String file = filePath;
		if (file == null) {
			throw new IOException("No file path is set.");
		}
		if (file.indexOf(FILE_PROTOCOL) == 0) {			
			//Strip off file protocol for MediaRecorder.setOutputFile().
			file = file.substring(FILE_PROTOCOL.length());
			
		}
		
		File recordingFileFolder = new File(file).getParentFile();
		boolean folderExists = recordingFileFolder.exists();
		if (!folderExists) {
			boolean created = recordingFileFolder.mkdirs();
			if (!created) {
				throw new IOException("Path to file could not be created.");
			}			
		}
		
		recorder = new MediaRecorder();
		recorder.reset();
		
		try {
			// MediaRecorder needs the source first, then the format, then the encoder and output
			// file, and prepare() before start().
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(outputFormat);
			recorder.setAudioEncoder(audioEncoder);
			
			recorder.setOutputFile(file);
			recorder.prepare();
			recorder.start();
		} catch(RuntimeException | IOException e) {			
			// Releasing the recorder frees the microphone, and clearing the field keeps
			// getRecording() false after a failed start, so start() can be tried again.
			recorder.release();
			recorder = null;
			throw e;
		}
		
	}
		
	public String stop()
	{
		Log.d(LCAT, "Stopped audio recording");

		if (!getRecording()) {
			throw new IllegalStateException("No recording is in progress");
		}
		
		// The finally block releases and clears the recorder even if stop() throws, so
		// getRecording() turns false either way.
		try {
			recorder.stop();
		} finally {
			recorder.release();
			recorder = null;
		}
		
		return getFilePath();
	}
}
