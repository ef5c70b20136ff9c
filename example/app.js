// What an app's script does with the module: record from the microphone into a file, then stop.
var recorder = require('ti.api.att.audiorecorder');

// The folder does not exist yet: start() creates it.
recorder.filePath = 'file://target/recordings/' + Date.now() + '/memo.3gp';
recorder.outputFormat = recorder.OUTPUT_FORMAT_THREE_GPP;
recorder.audioEncoder = recorder.AUDIO_ENCODER_AMR_NB;

recorder.start();
print('recording: ' + recorder.recording);

var path = recorder.stop();
print('saved to: ' + path);
print('recording: ' + recorder.recording);
