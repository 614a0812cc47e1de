package com.mirevio.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirevio.R;
import com.mirevio.Utils.DialogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Records a voice message from the microphone into the cache folder and sends it.
 */
public class VoiceRecordActivity extends MediaSendActivity {
    Button btn_record;
    MediaRecorder recorder;
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_voice_record, "Send Voice", "Please record a voice message first");
        file = new File(getCacheDir(), "voice_message.m4a");
        btn_record = findViewById(R.id.btn_record);
        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recorder != null) {
                    stopRecording();
                } else if (ContextCompat.checkSelfPermission(VoiceRecordActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VoiceRecordActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    startRecording();
                }
            }
        });
    }

    void startRecording() {
        // A new recording replaces the last one.
        fileName = null;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
            btn_record.setText("Stop");
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            DialogUtils.appToastLong(this, "The microphone could not be started");
        }
    }

    void stopRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;
        fileName = file.getName();
        btn_record.setText("Record again");
    }

    @Override
    byte[] readFile() throws IOException {
        return readAll(new FileInputStream(file));
    }
}
