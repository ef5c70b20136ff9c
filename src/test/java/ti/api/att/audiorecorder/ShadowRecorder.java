package ti.api.att.audiorecorder;

import android.media.MediaRecorder;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Robolectric's MediaRecorder shadow that hands the tests the last recorder, tells whether it was
 * stopped, and can fail in prepare(), start() or stop() as a device does.
 */
@Implements(MediaRecorder.class)
public class ShadowRecorder extends ShadowMediaRecorder
{
	static ShadowRecorder last;
	// "prepare", "start" or "stop": where the next recorder fails.
	static String failIn;
	boolean stopped;

	@Implementation
	protected void reset()
	{
		last = this;
		super.reset();
	}

	@Implementation
	protected void prepare()
	{
		if ("prepare".equals(failIn)) {
			ShadowRecorder.<RuntimeException>sneakyThrow(new IOException("prepare failed"));
		}
		super.prepare();
	}

	@Implementation
	protected void start()
	{
		if ("start".equals(failIn)) {
			// A busy microphone fails with a plain RuntimeException.
			throw new RuntimeException("start failed");
		}
		super.start();
	}

	@Implementation
	protected void stop()
	{
		stopped = true;
		if ("stop".equals(failIn)) {
			// A recording that holds no data yet fails to stop.
			throw new RuntimeException("stop failed");
		}
		super.stop();
	}

	// MediaRecorder.prepare() throws IOException, which the inherited signature doesn't declare.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void sneakyThrow(Throwable t) throws T
	{
		throw (T) t;
	}
}
