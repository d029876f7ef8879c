/*
 * Writes PCM audio into a WAV file in three steps: start writes a 44-byte header with placeholder
 * sizes, write appends raw sample bytes, and stop fills in the sizes and reports the path through
 * onSaved. setPath and setRecordConfig must be called before start; without them start only logs
 * and opens no file, so later writes are ignored and stop reports an error. Each IOException is
 * caught and passed to onError as text, and cancel deletes the partly written file.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup.audio;

import android.media.AudioFormat;
import android.text.TextUtils;
import android.util.Log;

import com.ralveza.caiwoapp.xuqiu.activity.popup.AudioRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavFileWriter {

    private WavFileCallback callback;
    private AudioRecorder.AudioConfig recordConfig;

    public WavFileWriter(WavFileCallback callback) {
        this.callback = callback;
    }

    private File file;
    private RandomAccessFile randomFile;

    private String filePath;
    public void setPath(String path) {
        filePath = path;
    }
    public void setRecordConfig(AudioRecorder.AudioConfig recordConfig) {
        this.recordConfig = recordConfig;
    }
    public void start() {
        try {
                writeHeader(filePath);
            } catch (IOException e) {
                e.printStackTrace();
                if(callback != null) {
                    callback.onError(e.toString());
                }
            }
    }
    /**
     * Drops data without notice when no file is open; RandomAccessFile.write treats end as a byte
     * count from start, not as an end index.
     */
    public void write(byte[] data, int start, int end) {
        if(randomFile == null) {
            return;
        }
        try {
            writeData(randomFile, data, start, end);
        } catch (IOException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onError(e.toString());
            }
        }
    }
    public void stop() {
        try {
            finishWrite();
        } catch (IOException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onError(e.toString());
            }
        }
    }
    private void writeHeader(String path) throws IOException {
        if(TextUtils.isEmpty(path)) {
            Log.d("AudioFileHelper", "Path not set , data will not save");
            return;
        }
        if(recordConfig == null) {
            Log.d("AudioFileHelper", "RecordConfig not set , data will not save");
            return;
        }
        file = new File(path);
        // An existing file is deleted so the recording starts fresh; otherwise any missing parent
        // directories are created.
        if(file.exists()) {
            file.delete();
        } else {
            File dir = file.getParentFile();
            if(!dir.exists()) {
                dir.mkdirs();
            }
        }
        /*
        Wave头主要分为三个数据块：
        RIFF WAVE chunk（RIFF块）
        FMT Chunk（FMT块）
        DATA Chunk（音频数据块）
         */
        int encode = recordConfig.getEncoding()==AudioFormat.ENCODING_PCM_16BIT?16:8; // 采样位数
        int channel = recordConfig.getChannelConfig() == AudioFormat.CHANNEL_IN_MONO?1:2; // 声道数
        int rate = recordConfig.getSampleRate(); // 采样率
        randomFile = new RandomAccessFile(file, "rw");
        // Truncating ensures the header starts at offset 0 of an empty file.
        randomFile.setLength(0);
        /*
        4-7   atom length = file lenght – 8
         */
        randomFile.writeBytes("RIFF");//0-3
        // Size placeholder; finishWrite seeks back here and to offset 40 to write the real sizes.
        randomFile.writeInt(0);//4-7
        randomFile.writeBytes("WAVE");//8-11

        randomFile.writeBytes("fmt ");//12-15
        // RandomAccessFile writes big-endian, so each number is byte-reversed into the
        // little-endian order WAV requires; 16 is the fmt chunk size and 1 marks uncompressed PCM.
        randomFile.writeInt(Integer.reverseBytes(16));//16-19
        randomFile.writeShort(Short.reverseBytes((short)1));//20-21
        randomFile.writeShort(Short.reverseBytes((short) channel));//22-23
        randomFile.writeInt(Integer.reverseBytes(rate));//24-27
        // Byte rate and block align. Example: 16000 Hz, 16-bit mono gives 16000*16*1/8 = 32000
        // bytes per second and 1*16/8 = 2 bytes per frame.
        randomFile.writeInt(Integer.reverseBytes(rate * encode * channel / 8));//28-31
        randomFile.writeShort(Short.reverseBytes((short)(channel * encode / 8)));//32-33
        randomFile.writeShort(Short.reverseBytes((short) encode));//34-35

        randomFile.writeBytes("data");//36-39
        randomFile.writeInt(0);//40-43
        Log.d("AudioFileHelper", "wav path: "+path);
    }
    private void writeData(RandomAccessFile randomFile, byte[] data, int start, int end) throws IOException {
        randomFile.write(data, start, end);
    }
    private void finishWrite() throws IOException {
        try {
            // A stop without a successful start reports an error instead of onSaved.
            if(randomFile == null) {
                // 未开始
                if(callback != null) {
                    callback.onError("File save error exception occurs");
                }
                return;
            }
            // 写文件大小（文件大小 - 8）
            randomFile.seek(4);
            // Both sizes come from the final file length. Example: 32000 data bytes make a
            // 32044-byte file, so 32036 goes at offset 4 and 32000 at offset 40.
            randomFile.writeInt(Integer.reverseBytes((int)(randomFile.length() - 8)));
            // 写数据大小（文件大小 - 44）
            randomFile.seek(40);
            randomFile.writeInt(Integer.reverseBytes((int)(randomFile.length() - 44)));
            Log.d("AudioFileHelper", "wav size: "+randomFile.length());
            if(callback != null) {
                callback.onSaved(filePath);
            }
        } finally {
            // Closing and clearing the file in finally means later write calls are ignored even
            // when patching the sizes failed.
            if(randomFile != null) {
                randomFile.close();
                randomFile = null;
            }
        }
    }

    /**
     * Deletes the file and clears both references, so afterwards write does nothing and stop
     * reports an error.
     */
    public void cancel() {
        if(randomFile == null) {
            return;
        }
        if(file == null) {
            return;
        }
        if(file.exists()) {
            file.delete();
        }
        randomFile = null;
        file = null;
    }
}
