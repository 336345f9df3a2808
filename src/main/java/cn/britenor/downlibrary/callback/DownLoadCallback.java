/*
 * Hooks for one transfer: lifecycle events, failure reporting, the content length, and writing a
 * byte buffer into a RandomAccessFile.
 */
package cn.britenor.downlibrary.callback;

import java.io.RandomAccessFile;

public interface DownLoadCallback {

    void taskFinish();

    void downLoadPause();

    void taskCancel();


    void start();

    void finish();

    void failed(Exception e);

    void writeFile(RandomAccessFile raf, byte[] buffer, int len);

    void  setContentLength(long length);

}
