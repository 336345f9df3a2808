/*
 * Binder IPC contract for a callback that reports success with a list of Message objects or
 * failure with an int error code across processes. On the receiving side, Stub maps each incoming
 * transaction code back to a call on the implementing object. On the calling side, asInterface
 * returns either the local object itself or a Proxy that packs the arguments into a Parcel and
 * sends them through transact. Default ignores both calls, and setDefaultImpl installs one
 * fallback that the Proxy uses when transact reports the code was not handled.
 */
package cn.wildfirechat.client;

public interface IGetRemoteMessageCallback extends android.os.IInterface
{
  /**
   * Local-side IPC implementation stub class.
   */
  public static abstract class Stub extends android.os.Binder implements cn.wildfirechat.client.IGetRemoteMessageCallback
  {
    private static final java.lang.String DESCRIPTOR = "cn.wildfirechat.client.IGetRemoteMessageCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
      // returns it instead of a proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an cn.wildfirechat.client.IGetRemoteMessageCallback interface,
     * generating a proxy if needed.
     */
    public static cn.wildfirechat.client.IGetRemoteMessageCallback asInterface(android.os.IBinder obj)
    {
      // A null binder yields null rather than a proxy, so callers must check the result.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof cn.wildfirechat.client.IGetRemoteMessageCallback))) {
        return ((cn.wildfirechat.client.IGetRemoteMessageCallback)iin);
      }
      return new cn.wildfirechat.client.IGetRemoteMessageCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers the standard interface query with the descriptor, so the other side can confirm
        // which contract this binder implements.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onSuccess:
        {
          // Throws SecurityException when the parcel's interface token, written by the proxy's
          // writeInterfaceToken, does not match DESCRIPTOR.
          data.enforceInterface(descriptor);
          java.util.List<cn.wildfirechat.message.Message> _arg0;
          // The read order must mirror the proxy's writes: one typed list built with
          // Message.CREATOR here, and one int for onFailure.
          _arg0 = data.createTypedArrayList(cn.wildfirechat.message.Message.CREATOR);
          this.onSuccess(_arg0);
          // Writes the no-exception header that the proxy's readException expects to find in the
          // reply.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFailure:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onFailure(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes fall back to Binder's base handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements cn.wildfirechat.client.IGetRemoteMessageCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onSuccess(java.util.List<cn.wildfirechat.message.Message> messages) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedList(messages);
          // Flags 0 makes this a blocking two-way call that waits for the reply. transact returns
          // false when the remote side does not handle the code; only then, and only if a default
          // implementation is set, is the call passed to that implementation locally.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onSuccess(messages);
            return;
          }
          // Rethrows, on this side, an exception that the remote side recorded in the reply.
          _reply.readException();
        }
        finally {
          // Both parcels are recycled in finally, even when transact throws, so the pooled parcels
          // are always returned.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFailure(int errorCode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(errorCode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFailure, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onFailure(errorCode);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static cn.wildfirechat.client.IGetRemoteMessageCallback sDefaultImpl;
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, and both sides must use the same numbering:
     * onSuccess is +0 and onFailure is +1.
     */
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    public static boolean setDefaultImpl(cn.wildfirechat.client.IGetRemoteMessageCallback impl) {
      // Only the first non-null implementation is kept; later calls return false and change
      // nothing.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static cn.wildfirechat.client.IGetRemoteMessageCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onSuccess(java.util.List<cn.wildfirechat.message.Message> messages) throws android.os.RemoteException;
  public void onFailure(int errorCode) throws android.os.RemoteException;
  /** Default implementation for IGetRemoteMessageCallback. */
  public static class Default implements cn.wildfirechat.client.IGetRemoteMessageCallback
  {
    @Override public void onSuccess(java.util.List<cn.wildfirechat.message.Message> messages) throws android.os.RemoteException
    {
    }
    @Override public void onFailure(int errorCode) throws android.os.RemoteException
    {
    }
    /**
     * Returns null because this object is not backed by any binder.
     */
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
}
