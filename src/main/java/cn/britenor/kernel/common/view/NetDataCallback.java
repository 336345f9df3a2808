/*
 * A pair of callbacks: onReceive passes a tag, title, dt string and payload, and onFail passes the
 * tag and a payload.
 */
package cn.britenor.kernel.common.view;

public interface NetDataCallback {

    public void onReceive(int tag, String title, String dt, Object serializableData);
    public void onFail(int tag,Object serializableData);
}
