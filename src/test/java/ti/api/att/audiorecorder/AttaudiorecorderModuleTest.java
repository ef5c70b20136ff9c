/*
 * Drives the audio recorder module end to end from JavaScript. Each test boots a new Rhino scope
 * through ExampleApp, requires the module as rec and runs scripts against it, while ShadowRecorder
 * stands in for Android's MediaRecorder. Assertions compare a script's result, turned to a string,
 * with the expected values, and inspect the last recorder that the shadow captured. Failures are
 * injected through the shadow's static failIn field and read back as the message of the wrapped
 * Java exception. Static shadow fields are cleared before each test and the bindings are disposed
 * after it, so one test's recorders don't leak into the next.
 */
package ti.api.att.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.WrappedException;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Each job of the module, driven by scripts through the host of example/app.js.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRecorder.class)
public class AttaudiorecorderModuleTest
{
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Scriptable scope;
	private String path;

	@Before
	public void setUp()
	{
		// Mounts the shadow SD card and loads the module's bindings, so every test starts with a
		// mounted card.
		scope = ExampleApp.boot();
		// Both fields are static and outlive a test, so they are cleared here; a leftover failIn
		// would make the next recorder fail.
		ShadowRecorder.last = null;
		ShadowRecorder.failIn = null;
		// The a/b folders don't exist yet, so start() has to create them, which
		// startRecordsFromMicrophoneIntoFile checks.
		path = temp.getRoot() + "/a/b/rec.3gp";
		run("var rec = require('ti.api.att.audiorecorder'); rec.filePath = 'file://" + path + "'");
	}

	@After
	public void tearDown()
	{
		// Disposes each used prototype's shared instance, so the next boot() gets a new module
		// object.
		ExampleApp.shutdown();
	}

	// The script's value as a string; rec is the module that setUp() required.
	private String run(String script)
	{
		// Arrays come back comma-joined and booleans as true or false, which is why the expected
		// values are plain strings.
		return Context.toString(ExampleApp.eval(scope, script, "test"));
	}

	// The message of the Java exception that a script's call ended with.
	private String failure(String script)
	{
		// Rhino wraps a Java exception thrown by a module method; the message returned is that of
		// the exception inside.
		return assertThrows(WrappedException.class, () -> run(script)).getWrappedException().getMessage();
	}

	@Test
	public void loadGivesModuleWithConstantsAndMethods()
	{
		assertEquals(AttaudiorecorderModule.OUTPUT_FORMAT_DEFAULT + "," + AttaudiorecorderModule.OUTPUT_FORMAT_THREE_GPP + ","
			+ AttaudiorecorderModule.OUTPUT_FORMAT_MPEG_4 + "," + AttaudiorecorderModule.OUTPUT_FORMAT_RAW_AMR + ","
			+ AttaudiorecorderModule.AUDIO_ENCODER_DEFAULT + "," + AttaudiorecorderModule.AUDIO_ENCODER_AMR_NB,
			run("[rec.OUTPUT_FORMAT_DEFAULT, rec.OUTPUT_FORMAT_THREE_GPP, rec.OUTPUT_FORMAT_MPEG_4, rec.OUTPUT_FORMAT_RAW_AMR,"
				+ " rec.AUDIO_ENCODER_DEFAULT, rec.AUDIO_ENCODER_AMR_NB].join()"));
		assertEquals("constructor,stop,getAudioEncoder,start,setFilePath,getOutputFormat,getFilePath,setOutputFormat,"
			+ "setAudioEncoder,getRecording",
			run("['constructor', 'stop', 'getAudioEncoder', 'start', 'setFilePath', 'getOutputFormat', 'getFilePath',"
				+ " 'setOutputFormat', 'setAudioEncoder', 'getRecording']"
				+ ".filter(function (n) { return typeof rec[n] == 'function' && rec[n].name == n; }).join()"));
		// Near-miss spellings of the member names must read as undefined.
		assertEquals("undefined,undefined,undefined", run("[typeof rec.stopp, typeof rec.getFilePatx, typeof rec.setAudioEncodex].join()"));
	}

	@Test
	public void configureByPropertiesAndMethods()
	{
		assertEquals("file://x.3gp,2,1", run("rec.filePath = 'file://x.3gp'; rec.outputFormat = rec.OUTPUT_FORMAT_MPEG_4;"
			+ " rec.audioEncoder = rec.AUDIO_ENCODER_AMR_NB; [rec.getFilePath(), rec.getOutputFormat(), rec.getAudioEncoder()].join()"));
		assertEquals("y.3gp,3,0", run("rec.setFilePath('y.3gp'); rec.setOutputFormat(3); rec.setAudioEncoder(0);"
			+ " [rec.filePath, rec.outputFormat, rec.audioEncoder].join()"));
		assertEquals("setFilePath: Invalid number of arguments. Expected 1 but got 0", failure("rec.setFilePath()"));
	}

	@Test
	public void startRecordsFromMicrophoneIntoFile()
	{
		assertEquals("true", run("rec.outputFormat = rec.OUTPUT_FORMAT_MPEG_4; rec.audioEncoder = rec.AUDIO_ENCODER_AMR_NB;"
			+ " rec.start(); rec.recording"));
		assertTrue(new File(temp.getRoot(), "a/b").isDirectory());
		// The shadow stores a recorder when reset() is called on it, so this is the one that
		// start() set up.
		ShadowRecorder recorder = ShadowRecorder.last;
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
		assertEquals(path, recorder.getOutputPath());
		assertEquals(ShadowRecorder.STATE_RECORDING, recorder.getState());
	}

	@Test
	public void stopReleasesRecorderAndReturnsPath()
	{
		// stop() hands back the path as the script set it, prefix included.
		assertEquals("file://" + path + ",false", run("rec.start(); [rec.stop(), rec.recording].join()"));
		assertTrue(ShadowRecorder.last.stopped);
		assertEquals(ShadowRecorder.STATE_RELEASED, ShadowRecorder.last.getState());

		// A failed stop still releases the recorder and ends the recording.
		run("rec.start()");
		// Set only after start() has succeeded, so that just the stop() call fails.
		ShadowRecorder.failIn = "stop";
		assertEquals("stop failed", failure("rec.stop()"));
		assertEquals(ShadowRecorder.STATE_RELEASED, ShadowRecorder.last.getState());
		assertEquals("false", run("rec.recording"));
	}

	@Test
	public void recordingIsReadFromTheModule()
	{
		// Assigning recording from a script has no effect, because the value is read from the
		// module's own state.
		assertEquals("false,false", run("rec.recording = true; [rec.recording, rec.getRecording()].join()"));
	}

	@Test
	public void secondStartIsRefused()
	{
		run("rec.start()");
		assertEquals("A recording is already in progress", failure("rec.start()"));
		assertEquals("true", run("rec.recording"));
	}

	@Test
	public void unmountedCardRefusesStart()
	{
		// Overrides the mounted state that boot() set; the expected message names the card's
		// state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("SD Card is not mounted.  It is removed.", failure("rec.start()"));
		assertEquals("false", run("rec.recording"));
	}

	@Test
	public void folderThatCannotBeMadeRefusesStart() throws Exception
	{
		// A regular file where a folder is needed makes blocker/sub impossible to create.
		File blocker = temp.newFile("blocker");
		run("rec.filePath = '" + blocker + "/sub/rec.3gp'");
		assertEquals("Path to file could not be created.", failure("rec.start()"));
		assertEquals("false", run("rec.recording"));
	}

	@Test
	public void failedRecorderLeavesNoRecordingAndStartWorksAgain()
	{
		for (String step : new String[] {"prepare", "start"}) {
			// prepare fails with an IOException and start with a RuntimeException, so both kinds
			// of failure are covered.
			ShadowRecorder.failIn = step;
			assertEquals(step + " failed", failure("rec.start()"));
			assertEquals("false", run("rec.recording"));
			assertEquals(ShadowRecorder.STATE_RELEASED, ShadowRecorder.last.getState());
		}
		// With failures off, a new start must succeed, which shows that the failed attempts left
		// no recording behind.
		ShadowRecorder.failIn = null;
		assertEquals("true", run("rec.start(); rec.recording"));
	}
}
